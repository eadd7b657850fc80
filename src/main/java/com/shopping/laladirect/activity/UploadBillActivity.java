/*
 * Shows the order id from the "orderid" extra in a labelled text view, with a back row that
 * finishes the screen.
 */
package com.shopping.laladirect.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.laladirect.R;

/**
 * The bill of the order passed as "orderid", with a back control.
 */
public class UploadBillActivity extends AppCompatActivity {

    TextView txtOrderId;
    String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_bill);

        txtOrderId = findViewById(R.id.txtOrderId);
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getIntent() != null) {
            orderid = getIntent().getStringExtra("orderid");
        }
        // Without the extra, the label reads "Order ID: null".
        txtOrderId.setText("Order ID: " + orderid);
    }
}
