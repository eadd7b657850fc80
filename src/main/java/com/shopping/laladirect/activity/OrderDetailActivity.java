/*
 * Shows one order: its line items, tax, shipping and totals, plus a row of status icons tinted
 * green up to the order's current stage. onCreate reads the order ID and status from the launching
 * Intent, binds the RecyclerView to the shared orderDetails list and starts GetOrderDetails. It
 * then tints icons by status. GetOrderDetails posts the ID to the MyOrderSearch action and parses
 * a JSON object holding Table2 (item rows) and Table1 (order totals). It refills orderDetails and
 * the price labels on the UI thread.
 */
package com.shopping.laladirect.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.OrderDetailAdapter;
import com.shopping.laladirect.model.OrderDetailModel;
import com.shopping.laladirect.utils.ExtractfromReply;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailActivity extends AppCompatActivity {

    private static final String TAG = "OrderDetailActivity";
    private TextView txtSubtotal, txtTax, txtDeliverycharge, txtTotal, txtOrderId, txtSTax;
    ImageView imgOne, imgTwo, imgThree, imgFour;
    /**
     * The adapter holds this same list instance, so GetOrderDetails refreshes the screen by
     * clearing and refilling it, never by replacing it.
     */
    private ArrayList<OrderDetailModel> orderDetails = new ArrayList<>();
    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Both start empty but are overwritten from the Intent extras in onCreate.
     */
    private String orderId = "", orderStatus = "";
    private ImageView imgSt1, imgSt2, imgSt3, imgSt4, imgSt5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details_m);
        txtSubtotal = findViewById(R.id.txtSubtotal);
        txtTax = findViewById(R.id.txtTax);
        txtDeliverycharge = findViewById(R.id.txtDeliverycharge);
        txtTotal = findViewById(R.id.txtTotal);
        txtOrderId = findViewById(R.id.txtOrderId);
        txtSTax = findViewById(R.id.txtSTax);

        imgOne = findViewById(R.id.img_1);
        imgTwo = findViewById(R.id.img_2);
        imgThree = findViewById(R.id.img_3);
        imgFour = findViewById(R.id.img_4);
        imgSt1 = findViewById(R.id.imgSt1);
        imgSt2 = findViewById(R.id.imgSt2);
        imgSt3 = findViewById(R.id.imgSt3);
        imgSt4 = findViewById(R.id.imgSt4);
        imgSt5 = findViewById(R.id.imgSt5);

        Intent intent = getIntent();
        // Both extras are expected. orderStatus is read with equalsIgnoreCase further down, and
        // orderId is sent as-is in the request.
        orderId = intent.getStringExtra("orderId");
        orderStatus = intent.getStringExtra("orderStatus");
        txtOrderId.setText("Order ID: " + orderId);

        // The adapter is created before the request starts, so onPostExecute always has an adapter
        // to notify.
        initRecycler();
        getData();

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The status is matched case-insensitively, and each later stage tints more icons.
        // Processing tints imgOne and imgSt1 to imgSt2. Packed tints imgOne to imgTwo and imgSt1
        // to imgSt3. Delivered tints imgOne to imgThree and imgSt1 to imgSt4. Completed tints all
        // four and imgSt1 to imgSt5. Any other status leaves every icon untinted.
        if (orderStatus.equalsIgnoreCase("Processing")) {
            imgOne.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgSt1.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgSt2.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
        } else if (orderStatus.equalsIgnoreCase("Packed")) {
            imgOne.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgTwo.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgSt1.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgSt2.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgSt3.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
        } else if (orderStatus.equalsIgnoreCase("Completed")) {
            imgOne.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgTwo.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgThree.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgFour.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgSt1.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgSt2.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgSt3.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgSt4.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgSt5.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
        } else if (orderStatus.equalsIgnoreCase("Delivered")) {
            imgOne.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgTwo.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgThree.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgSt1.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgSt2.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgSt3.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
            imgSt4.setColorFilter(ContextCompat.getColor(OrderDetailActivity.this, R.color.siva_green));
        }
    }

    private void getData() {
        new GetOrderDetails().execute(orderId);
    }

    private void initRecycler() {
        RecyclerView recycler = findViewById(R.id.orderdetailRecycler);
        orderDetailAdapter = new OrderDetailAdapter(this, orderDetails);
        recycler.setAdapter(orderDetailAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    private class GetOrderDetails extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(OrderDetailActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing here, before the reply arrives, keeps rows from an earlier run from mixing
            // with the new ones.
            orderDetails.clear();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            progressDialog.dismiss();
            // A "NODATA" reply only shows a toast, so the list stays empty and the labels keep
            // their layout text.
            if (data.equalsIgnoreCase("NODATA")) {
                Toast.makeText(OrderDetailActivity.this, "Nodata", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject object = new JSONObject(data);
                    JSONArray array = object.getJSONArray("Table2");

                    // Tax labels are set inside the loop, so with several rows they end up showing
                    // the last row's CGST and SGST.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String productName = jsonObject.getString("ProductName");
                        String price = jsonObject.getString("TotalAmount");
                        String qty = jsonObject.getString("Quantity");
                        // Amounts are parsed as float and shown to two decimals after the user's
                        // currency, e.g. CGST "12.5" becomes currency + "12.50".
                        String cgst = StaticDatas.userBasicData.get("Currency") + String.format("%.2f", Float.parseFloat(jsonObject.getString("CGST")));
                        txtTax.setText(cgst);
                        String sgst = StaticDatas.userBasicData.get("Currency") + String.format("%.2f", Float.parseFloat(jsonObject.getString("SGST")));
                        txtSTax.setText(sgst);

                        // Each item keeps its raw quantity and Pv text; only its TotalAmount is
                        // reformatted to two decimals.
                        orderDetails.add(new OrderDetailModel(
                                productName,
                                qty,
                                String.format("%.2f", Float.parseFloat(price)),
                                "",
                                jsonObject.getString("Pv")));
                    }
                    // Skipped if any row throws while parsing. Rows added before that point stay
                    // in the list without a refresh.
                    orderDetailAdapter.notifyDataSetChanged();

                    // Totals are read only from the first row of Table1; a missing or empty Table1
                    // ends in the catch block.
                    JSONArray array2 = object.getJSONArray("Table1");
                    JSONObject object1 = array2.getJSONObject(0);
                    String subtotal = StaticDatas.userBasicData.get("Currency") + String.format("%.2f", Float.parseFloat(object1.getString("SumTotalAmount")));
                    txtSubtotal.setText(subtotal);
                    String deliverycharges= StaticDatas.userBasicData.get("Currency") + String.format("%.2f", Float.parseFloat(object1.getString("Shipping")));
                    txtDeliverycharge.setText(deliverycharges);
                    String total = StaticDatas.userBasicData.get("Currency") + String.format("%.2f", Float.parseFloat(object1.getString("TotalOrderAmount")));
                    txtTotal.setText(total);
                } catch (Exception e) {
                    Toast.makeText(OrderDetailActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onPostExecute: ", e);
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // The order ID is placed into the form body as given, with no encoding step.
            return new ExtractfromReply().performPost("WSMember", "MyOrderSearch", "OrderId=" + strings[0]);
        }
    }
}
