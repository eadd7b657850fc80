/*
 * Splash screen that fades two text views, then after 4000 ms opens the walkthrough or the main
 * screen. The choice depends on whether a username is stored in the "MyPref" preferences.
 * animation1 runs first and calls animation2 at its end, so txt2 is the view left visible when
 * onCreate returns.
 */
package com.shopping.laladirect.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.laladirect.MainActivity;
import com.shopping.laladirect.R;

public class SplashActivity extends AppCompatActivity {

    Intent intent;
    TextView txt1, txt2;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        txt1 = (TextView) findViewById(R.id.txt_1);
        txt2 = (TextView) findViewById(R.id.txt_2);

        // The username is read once here; the delayed task uses this value, not a fresh read.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        username = pref.getString("username", "");

        animation1();

        // The delayed task finishes the splash in both branches, so Back from the next screen does
        // not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /* No stored user: show the walkthrough, otherwise go straight to the main screen. */
                if (TextUtils.isEmpty(username)) {
                    Intent intent = new Intent(SplashActivity.this, WalkthroughActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    // The "from" extra marks this launch as coming from a stored login.
                    intent.putExtra("from", "pref");
                    startActivity(intent);
                    finish();
                }
            }
        }, 4000);
    }

    private void animation1() {
        txt1.setVisibility(View.VISIBLE);
        txt2.setVisibility(View.GONE);

        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);

        txt1.startAnimation(fadeOut);
        txt1.startAnimation(fadeIn);

        fadeOut.setDuration(2000);
        fadeOut.setFillAfter(true);

        fadeIn.setDuration(1200);
        fadeIn.setFillAfter(true);
        // fadeOut has no start offset of its own, so fadeIn begins 1000 ms after starting and
        // lasts 1200 ms.
        fadeIn.setStartOffset(1000 + fadeOut.getStartOffset());

        animation2();
    }

    private void animation2() {
        txt2.setVisibility(View.VISIBLE);
        // Hides txt1 right after animation1 made it visible, so only txt2 shows when both methods
        // have run.
        txt1.setVisibility(View.GONE);

        AlphaAnimation fadeOut1 = new AlphaAnimation(1.0f, 0.0f);
        AlphaAnimation fadeIn1 = new AlphaAnimation(0.0f, 1.0f);

        txt2.startAnimation(fadeOut1);
        txt2.startAnimation(fadeIn1);

        fadeOut1.setDuration(1200);
        fadeOut1.setFillAfter(true);

        fadeIn1.setDuration(1200);
        fadeIn1.setFillAfter(true);
        // The offset works out to 1500 + 0, a 1500 ms delay before the 1200 ms fade-in.
        fadeIn1.setStartOffset(1500 + fadeOut1.getStartOffset());
    }

}
