/*
 * Shows the compensation plan layout as a read-only screen whose only action is the back control,
 * which finishes the activity.
 */
package com.shopping.laladirect.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.laladirect.R;

public class CompensationActivity extends AppCompatActivity {
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compensationplan);

        textView = findViewById(R.id.trxtvire);
        // Inter-word justification exists only from API 26; earlier versions skip the call and
        // keep the text's default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }
}
