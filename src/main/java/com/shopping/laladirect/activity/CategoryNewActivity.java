/*
 * Hosts FragmentAllcategoryHome in categoryContainer and adds a back control that finishes the
 * screen.
 */
package com.shopping.laladirect.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.laladirect.R;
import com.shopping.laladirect.fragment.FragmentAllcategoryHome;

/**
 * The shop's categories (FragmentAllcategoryHome) on a screen of their own, with a back control.
 */
public class CategoryNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_new);

        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This runs only on first creation. After a configuration change, the fragment manager
        // restores the existing fragment, and replacing it again would discard that restored
        // instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.categoryContainer, new FragmentAllcategoryHome())
                    .commit();
        }
    }
}
