/*
 * Shows one order's details. It reads an order id from the launching intent, posts that id to the
 * "MyOrderSearch" service on a background task, and fills the screen from the JSON reply. onCreate
 * binds every view and builds the product list before GetOrderDetails starts, because the task's
 * result callback writes into orderDetails, the adapter and the text views. The reply is read as
 * three tables: "Table2" gives product rows and tax, "Table1" gives totals, addresses and status,
 * and "Table" gives the company block. A "NODATA" reply or any parse error ends in a toast.
 */
package com.shopping.laladirect.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.OrderDetailAdapter;
import com.shopping.laladirect.model.OrderDetailModel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailsNew extends AppCompatActivity{
    /**
     * Holds the "orderId" intent extra, or null when the extra is absent; a null id still gets
     * sent, as the text "OrderId=null".
     */
    String orderid;
    Button btnBack;

    TextView txtAddress1, txtAddress2, txtAddress3,
            txtBAddress1, txtBAddress2, txtBAddress3, txtBAddress4,
            txtSAddress1, txtSAddress2, txtSAdress3, txtSAddress4,
            txtPAN, txtTAN,
            txtOrderNo,txtInvoiceno, txtOrderDate, txtOrderStatus, txtDDate,txtDeliveryMode,txtSTax;

    /**
     * The same list instance is handed to the adapter, so rows added here appear once
     * notifyDataSetChanged runs.
     */
    private ArrayList<OrderDetailModel> orderDetails = new ArrayList<>();
    private OrderDetailAdapter orderDetailAdapter;

    private TextView txtSubtotal, txtTax, txtDeliverycharge,txtOrderId, txtTotal;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail_new);

        btnBack = findViewById(R.id.btnBack);

        txtAddress1 = findViewById(R.id.txt_address1);
        txtAddress2 = findViewById(R.id.txt_address2);
        txtAddress3 = findViewById(R.id.txt_address3);

        txtBAddress1 = findViewById(R.id.txt_baddress1);
        txtBAddress2 = findViewById(R.id.txt_baddress2);
        txtBAddress3 = findViewById(R.id.txt_baddress3);
        txtBAddress4 = findViewById(R.id.txt_baddress4);

        txtSAddress1 = findViewById(R.id.txt_saddress1);
        txtSAddress2 = findViewById(R.id.txt_saddress2);
        txtSAdress3 = findViewById(R.id.txt_saddress3);
        txtSAddress4 = findViewById(R.id.txt_saddress4);

        txtPAN = findViewById(R.id.txt_pan);
        txtTAN = findViewById(R.id.txt_tan);

        txtOrderNo = findViewById(R.id.txt_ono);
        txtOrderDate = findViewById(R.id.txt_odate);
        txtOrderStatus = findViewById(R.id.txt_status);

        txtSubtotal = findViewById(R.id.txtSubtotal);
        txtTax = findViewById(R.id.txtTax);
        txtDeliverycharge = findViewById(R.id.txtDeliverycharge);
        txtTotal = findViewById(R.id.txtTotal);
        txtOrderId = findViewById(R.id.txtOrderId);
        txtInvoiceno = findViewById(R.id.txt_invoiceno);
        txtDeliveryMode = findViewById(R.id.txt_deliverymode);
        txtDDate = findViewById(R.id.txt_ddate);
        txtSTax = findViewById(R.id.txtSTax);



        // getStringExtra returns null rather than throwing when the key is missing, so a missing
        // id falls through to the request unchanged.
        try{
            if (getIntent()!=null){
                orderid = getIntent().getStringExtra("orderId");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });




        // This must run before the task starts, because onPostExecute calls notifyDataSetChanged
        // on orderDetailAdapter, which is only assigned here.
        initRecycler();

        // With no network, no request is made and every field keeps its layout default.
        if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
            new GetOrderDetails().execute(orderid);
        } else {
            Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initRecycler(){
        RecyclerView orderDetailRecycler = findViewById(R.id.orderdetailRecycler);
        // The assignment inside the call stores the adapter in the field and attaches it to the
        // RecyclerView in one step.
        orderDetailRecycler.setAdapter(orderDetailAdapter = new OrderDetailAdapter(OrderDetailsNew.this,orderDetails));
        orderDetailRecycler.setLayoutManager(new LinearLayoutManager(OrderDetailsNew.this));
    }


    private class GetOrderDetails extends AsyncTask<String, String, String>{
        /**
         * The dialog is built when the task object is created in onCreate, on the main thread,
         * with the activity as its window context.
         */
        ProgressDialog progressDialog = new ProgressDialog(OrderDetailsNew.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the main thread, so the list the adapter reads is emptied there
            // and not from the worker thread.
            orderDetails.clear();

            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            // The check ignores case, so "nodata" is treated the same as "NODATA"; any other reply
            // is parsed as a JSON object.
            if (result.equalsIgnoreCase("NODATA")){
                Toast.makeText(OrderDetailsNew.this, "Nodata", Toast.LENGTH_SHORT).show();
            }else {
                try{
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table2");
                    // Each product row adds one model; amounts are parsed as float and shown with
                    // two decimals, e.g. "1234.5" becomes "1234.50".
                    for (int p=0; p<jsonArray.length(); p++){

                        JSONObject tab2 = jsonArray.getJSONObject(p);

                        String productName = tab2.getString("ProductName");
                        String amount = tab2.getString("TotalAmount");
                        String quantity = tab2.getString("Quantity");
                        String pv = tab2.getString("Pv");

                        orderDetails.add(new OrderDetailModel(productName,quantity, String.format("%.2f",Float.parseFloat(amount)),"",pv));

                        // The tax views are overwritten on every pass, so they end up showing the
                        // last row's CGST and SGST, not a sum. If Table2 is empty, they keep their
                        // layout text.
                        txtTax.setText(StaticDatas.userBasicData.get("Currency")+String.format("%.2f",Float.parseFloat(tab2.getString("CGST"))));
                        txtSTax.setText(StaticDatas.userBasicData.get("Currency")+String.format("%.2f",Float.parseFloat(tab2.getString("SGST"))));

                    }
                    // A single notify after the loop redraws the whole list once instead of once
                    // per row.
                    orderDetailAdapter.notifyDataSetChanged();

                    JSONArray jsonArray1 = jsonObject.getJSONArray("Table1");
                    // Only the first row of Table1 is read; an empty array throws, and that is
                    // reported by the catch below.
                    JSONObject tab1 = jsonArray1.getJSONObject(0);

                    // Each money field gets the user's "Currency" value as a prefix, followed by
                    // the amount formatted the same way as the product amounts.
                    txtSubtotal.setText(StaticDatas.userBasicData.get("Currency")+String.format("%.2f",Float.parseFloat(tab1.getString("SumTotalAmount"))));
                    txtDeliverycharge.setText(StaticDatas.userBasicData.get("Currency")+String.format("%.2f",Float.parseFloat(tab1.getString("Shipping"))));
                    txtTotal.setText(StaticDatas.userBasicData.get("Currency")+String.format("%.2f",Float.parseFloat(tab1.getString("TotalOrderAmount"))));

                    txtOrderId.setText("Order Number: "+tab1.getString("OrderId"));

                    txtBAddress1.setText(tab1.getString("billName"));
                    txtBAddress2.setText(tab1.getString("billAdd1") +","+ tab1.getString("billCity"));
                    txtBAddress3.setText(tab1.getString("billstate") +","+ tab1.getString("billCountry"));
                    txtBAddress4.setText(tab1.getString("billPhone") +","+ tab1.getString("billEmail"));

                    txtSAddress1.setText(tab1.getString("ShipName"));
                    txtSAddress2.setText(tab1.getString("ShipAdd1") +","+ tab1.getString("ShipCity"));
                    txtSAdress3.setText(tab1.getString("Shipstate") +","+ tab1.getString("ShipCountry"));
                    txtSAddress4.setText(tab1.getString("ShipPhone") + "," + tab1.getString("ShipEmail"));

                    txtOrderDate.setText("Order Date: "+tab1.getString("OrderDate"));

                    txtInvoiceno.setText("Invoice Number: "+tab1.getString("invoiceno"));
                    txtDeliveryMode.setText("Delivery Mode: "+tab1.getString("DeliveryName"));
                    txtDDate.setText("Delivery Date: "+tab1.getString("deliverydate"));

                    txtOrderNo.setText("Order Number: "+tab1.getString("OrderId"));
                    txtOrderDate.setText("Order Date: " + tab1.getString("OrderDate"));
                    txtOrderStatus.setText("Order Status: " + tab1.getString("ostatus"));

                    // The company block comes from the first row of "Table". It is read last, so a
                    // failure earlier in this method leaves it unfilled.
                    JSONArray jsonArray2 = jsonObject.getJSONArray("Table");
                    JSONObject company = jsonArray2.getJSONObject(0);

                    txtAddress1.setText(company.getString("CompanyName"));
                    txtAddress2.setText(company.getString("AddresCity"));
                    txtAddress3.setText(company.getString("StateCountryZip"));

                    txtPAN.setText("PAN: "+company.getString("Companypan"));
                    txtTAN.setText("TAN: "+company.getString("companytan"));


                }catch (Exception e){
                    // Views set before the failing key keep their new values; the toast shows only
                    // the exception message.
                    Toast.makeText(OrderDetailsNew.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected String doInBackground(String... values) {
            // values[0] is the orderid passed to execute, sent as a form-style body.
            String postData = "OrderId=" + values[0];
            // The post runs on the worker thread; whatever it returns is handed unchanged to
            // onPostExecute on the main thread.
            String reply = new ExtractfromReply().performPost("WSMember", "MyOrderSearch", postData);
            return reply;
        }
    }
}
