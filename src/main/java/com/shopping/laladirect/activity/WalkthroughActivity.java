/*
 * Runs a full-screen walkthrough carousel of five image slides through a ViewPager wired to a
 * PageControl indicator. A Timer ticks every three seconds and posts to a Handler made in
 * onCreate, which advances the pager one slide and wraps to the first. The skip label opens
 * LoginActivity, and the timer is cancelled in onDestroy.
 */
package com.shopping.laladirect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.androidpagecontrol.PageControl;
import com.shopping.laladirect.R;
import com.shopping.laladirect.adapters.Slider6Adapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WalkthroughActivity extends AppCompatActivity {
    ViewPager viewPager;
    PageControl pageController;
    Slider6Adapter adapter;

    TextView txtmainContent;
    TextView txtContent,txtSkip;
    /**
     * The length of this array sets both the slide count and the wrap point of the auto-advance.
     */
    int[] images = {
            R.drawable.wslider_3, R.drawable.thailandbanner, R.drawable.wslider1,R.drawable.wslider2,R.drawable.wslider4
       };
    ArrayList<String> contentarray = new ArrayList<>();
    ArrayList<String> maincontentarray = new ArrayList<>();

    /**
     * Being static, the position survives across instances in the same process, so a reopened
     * walkthrough starts where the last one stopped.
     */
    private static  int currentPage = 0;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_walkthrough);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageController = (PageControl) findViewById(R.id.page_controller);
        txtSkip = (TextView)findViewById(R.id.txt_skip);

        // Five empty strings, one per image, so the adapter gets text lists matching the image
        // count.
        contentarray.add("");
        contentarray.add("");
        contentarray.add("");
        contentarray.add("");
        contentarray.add("");


        maincontentarray.add("");
        maincontentarray.add("");
        maincontentarray.add("");
        maincontentarray.add("");
        maincontentarray.add("");

        adapter = new Slider6Adapter(getApplicationContext(), images,maincontentarray,contentarray);
        viewPager.setAdapter(adapter);
        pageController.setViewPager(viewPager);
        viewPager.setCurrentItem(currentPage,false);

        // Auto-advance the slides, wrapping back to the first one
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Resets after the last index is passed, giving the sequence 0, 1, 2, 3, 4, 0 for
                // five images.
                if (currentPage == images.length) {
                    currentPage = 0;
                }
                try{
                    // Post-increment shows the current slide and then moves the counter on for the
                    // next tick.
                    viewPager.setCurrentItem(currentPage++, false);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        swipeTimer = new Timer();
        // TimerTask runs on a background thread, so it posts Update to the Handler created on the
        // main thread, where the ViewPager may be changed.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        txtSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(WalkthroughActivity.this,LoginActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /** The slides stop with the screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        swipeTimer.cancel();
    }

    /**
     * Created in onCreate; onDestroy relies on it being set there.
     */
    private Timer swipeTimer;

}
