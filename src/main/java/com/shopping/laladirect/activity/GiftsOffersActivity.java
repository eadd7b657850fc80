/*
 * Shows StaticDatas.availablelacash and StaticDatas.usedlacash in two labels and closes the screen
 * when the back layout is tapped.
 */
package com.shopping.laladirect.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;

public class GiftsOffersActivity extends AppCompatActivity {

    TextView txtLacash, txtUsedlacsh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lapaygiftsoffers);

        txtLacash = (TextView) findViewById(R.id.txtlacsh);
        txtUsedlacsh = (TextView) findViewById(R.id.txtusedlacash);


        // The values are read only here in onCreate, so changes to StaticDatas while the screen is
        // open don't appear until the activity is created again.
        txtLacash.setText(StaticDatas.availablelacash);
        txtUsedlacsh.setText(StaticDatas.usedlacash);



        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
