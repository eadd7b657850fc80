/*
 * Shows the fund transfer layout. Its only logic is a back row that finishes the activity.
 */
package com.shopping.laladirect.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.laladirect.R;

/**
 * Fund transfer screen (the home's Fund Transfer tile): a titled screen; the back row closes it.
 */
public class FundTransferActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer);

        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing removes this screen and returns to whichever screen started it.
                finish();
            }
        });
    }
}
