/*
 * Shows the startup incentives layout. Its only logic is a back row that finishes the activity.
 */
package com.shopping.laladirect.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.laladirect.R;

/**
 * The Startup Incentives screen: its title, and a back row that closes it.
 */
public class StartupIncentivesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup_incentives);

        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing removes this screen and returns to whichever screen started it.
                finish();
            }
        });
    }
}
