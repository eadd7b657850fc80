/*
 * Loads the signed-in member's completed orders from the WSMember service and lists them. onCreate
 * starts GetCompletedOrders only when a network is available. Its doInBackground posts the
 * member's UserID, and onPostExecute parses the JSON reply into BillOrderModel rows appended to
 * completedOrderModel, the list the BillingOrderAdapter displays. A progress dialog covers the
 * request from onPreExecute until the reply arrives.
 */
package com.shopping.laladirect.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.BillingOrderAdapter;
import com.shopping.laladirect.model.BillOrderModel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompletedOrdersActivity extends AppCompatActivity {

    BillingOrderAdapter completedOrdersAdapter;
    RecyclerView recyclerView;
    /**
     * Shared between the task that fills it and the adapter that reads it; in this class rows are
     * only appended, never removed.
     */
    private ArrayList<BillOrderModel> completedOrderModel = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completedorders);

        recyclerView = findViewById(R.id.recyclerCompleted);

        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
            new GetCompletedOrders().execute();
        } else
            Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new adapter over completedOrderModel, so whatever the list holds when this runs is
     * what the RecyclerView shows.
     */
    private void initRecyclerView() {
        completedOrdersAdapter = new BillingOrderAdapter(CompletedOrdersActivity.this, completedOrderModel);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(completedOrdersAdapter);
    }

    private class GetCompletedOrders extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(CompletedOrdersActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // A reply of NODATA, in any letter case, ends the handler quietly with no rows and no
            // message.
            if (!s.equalsIgnoreCase("NODATA")) {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    // An empty array skips the loop and shows a no-orders message instead.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Every listed key must be present in each object; a missing one makes
                            // getString throw, which jumps to the catch and drops the remaining
                            // objects of the reply.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String orderId = jsonObject.getString("OrderId");
                            String name = jsonObject.getString("Name");
                            String username = jsonObject.getString("Username");
                            String date = jsonObject.getString("OrderDate");
                            String status = jsonObject.getString("Ostatus");
                            String paymentMode = jsonObject.getString("PaymentMethod");
                            String amount = jsonObject.getString("Total");

                            // Arguments follow the BillOrderModel constructor's parameter
                            // order; its last slot is the status the row shows.
                            completedOrderModel.add(new BillOrderModel(orderId, jsonObject.getString("TotalQty"), amount, jsonObject.getString("Pv"), paymentMode, date, name, status));
                            initRecyclerView();
                        }
                    } else
                        Toast.makeText(getApplicationContext(), "No Completed Orders", Toast.LENGTH_SHORT).show();
                    // The adapter is null only if no row was ever added, because initRecyclerView
                    // runs just inside the loop.
                    if (completedOrdersAdapter != null)
                        completedOrdersAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Parse errors surface as a short toast of the exception message; rows added
                    // before the failing object stay in the list.
                    Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply extractreply = new ExtractfromReply();
            String id = StaticDatas.userBasicData.get("UserID");
            // Only the first page is requested, since PageIndex is fixed at 1. The body is built
            // by plain concatenation, so a null id goes out as the text null.
            String response = extractreply.performPost("WSMember", "MyCompletedOrder", "MemberId=" + id + "&PageIndex=" + 1);
            return response;
        }
    }
}
