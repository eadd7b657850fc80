/*
 * Shows a menu screen whose only actions are navigation. One row starts TotalAffliatorsActivity,
 * and the back row finishes this activity to return to its caller.
 */
package com.shopping.laladirect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.laladirect.R;

/**
 * Affiliation screen (the home's Affiliation tile): a titled screen whose entry opens the total
 * affiliators list; the back row closes it.
 */
public class AffliationHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affliation_home);

        findViewById(R.id.layoutTotalAffliators).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen stays in the back stack, so pressing back on the affiliators list
                // returns here.
                startActivity(new Intent(AffliationHomeActivity.this, TotalAffliatorsActivity.class));
            }
        });

        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
