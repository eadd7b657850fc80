/*
 * Lists affiliates in a vertical RecyclerView backed by TotalAffliatorAdapter, and the back layout
 * closes the screen with finish().
 */
package com.shopping.laladirect.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.adapters.TotalAffliatorAdapter;

public class TotalAffliatorsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TotalAffliatorAdapter totalAffliatorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_affliators);
        recyclerView=findViewById(R.id.recyclerview);
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only the application context is passed to the adapter, so the rows it shows are not
        // supplied from this activity.
        totalAffliatorAdapter=new TotalAffliatorAdapter(getApplicationContext());
        recyclerView.setAdapter(totalAffliatorAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }
}
