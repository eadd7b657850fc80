/*
 * Shows the legal text that its layout holds, justifies it where the platform supports it, and
 * closes the screen when the back layout is tapped.
 */
package com.shopping.laladirect.activity;

import android.graphics.text.LineBreaker;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.laladirect.R;

public class LegalActivity extends AppCompatActivity {


    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);


        textView = (TextView) findViewById(R.id.trxtvire);
        // setJustificationMode exists only from API 26, so older devices skip this call and keep
        // the layout's normal alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        }


        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
