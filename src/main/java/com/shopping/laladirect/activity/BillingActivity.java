/*
 * Builds a receipt from state left by the cart screen. Item rows come from
 * StaticDatas.orderSummaryDetails, and the tax and BV figures arrive as string extras. Each item
 * is inflated into layoutItems and its amount is added to a subtotal. The total is the subtotal
 * plus CGST plus SGST, and each figure is printed to two decimals after the currency prefix.
 */
package com.shopping.laladirect.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.model.OrderSummaryModel;

/**
 * The order summary the cart hands over: each item with its quantity and amount
 * (StaticDatas.orderSummaryDetails), the comments, the BV and the CGST and SGST amounts from the
 * extras, and the total.
 */
public class BillingActivity extends AppCompatActivity {

    TextView txtSubtotal, txtCgst, txtSgst, txtTotal, txtBV, txtComments;
    LinearLayout layoutItems;
    String finalbv, cgst, sgst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);

        layoutItems = findViewById(R.id.layoutItems);
        txtSubtotal = findViewById(R.id.txtSubtotal);
        txtCgst = findViewById(R.id.txtCgst);
        txtSgst = findViewById(R.id.txtSgst);
        txtTotal = findViewById(R.id.txtTotal);
        txtBV = findViewById(R.id.txtBV);
        txtComments = findViewById(R.id.txtComments);

        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Missing extras stay null. The tax amounts then count as zero and the BV line is hidden.
        if (getIntent() != null) {
            finalbv = getIntent().getStringExtra("finalbv");
            cgst = getIntent().getStringExtra("cgst");
            sgst = getIntent().getStringExtra("sgst");
        }

        String currency = StaticDatas.userBasicData.get("Currency");
        // Example: amounts 10.50 and 4.25 give a subtotal of 14.75. With cgst "1.33" and sgst
        // "1.33", the total shows 17.41.
        float subtotal = 0.0f;
        for (OrderSummaryModel item : StaticDatas.orderSummaryDetails) {
            // Inflated with attachToRoot false and then added explicitly, so each row gets
            // layoutItems' layout params and is added exactly once.
            View row = LayoutInflater.from(this).inflate(R.layout.item_billing_summary, layoutItems, false);
            ((TextView) row.findViewById(R.id.txtItemName)).setText(item.getItemName());
            ((TextView) row.findViewById(R.id.txtQty)).setText("x " + item.getQty());
            ((TextView) row.findViewById(R.id.txtAmount)).setText(currency + String.format("%.2f", item.getAmount()));
            layoutItems.addView(row);
            subtotal = subtotal + item.getAmount();
        }
        // A non-numeric tax extra makes Float.parseFloat throw NumberFormatException, and nothing
        // here catches it.
        float cgstAmount = cgst == null ? 0.0f : Float.parseFloat(cgst);
        float sgstAmount = sgst == null ? 0.0f : Float.parseFloat(sgst);

        txtSubtotal.setText(currency + String.format("%.2f", subtotal));
        txtCgst.setText(currency + String.format("%.2f", cgstAmount));
        txtSgst.setText(currency + String.format("%.2f", sgstAmount));
        txtTotal.setText(currency + String.format("%.2f", subtotal + cgstAmount + sgstAmount));
        if (finalbv != null) {
            txtBV.setText(finalbv + " BV");
        } else {
            txtBV.setVisibility(View.GONE);
        }
        txtComments.setText(StaticDatas.cartComments);
    }
}
