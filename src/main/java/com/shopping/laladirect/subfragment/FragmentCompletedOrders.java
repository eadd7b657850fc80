/*
 * Lists the member's completed orders from the WSMember MyCompletedOrder service. onCreateView
 * binds a BillingOrderAdapter to the completedOrderModel list, then starts GetCompletedOrders.
 * That task shows a progress dialog and posts the query off the main thread. Back on the main
 * thread, it turns each JSON array entry into a BillOrderModel in that same list before telling
 * the adapter.
 */
package com.shopping.laladirect.subfragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.BillingOrderAdapter;
import com.shopping.laladirect.model.BillOrderModel;
import com.shopping.laladirect.utils.ExtractfromReply;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentCompletedOrders extends Fragment {

    private View rootView;
    private static final String TAG = "FragmentCompletedOrders";

    public FragmentCompletedOrders() {
        // Required empty public constructor
    }

    /**
     * Shared by the adapter and the task: the adapter is given this list object, so rows the task
     * adds show up after notifyDataSetChanged without a new adapter.
     */
    private ArrayList<BillOrderModel> completedOrderModel = new ArrayList<>();
    BillingOrderAdapter completedOrdersAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_completed_orders, container, false);

        // Runs before setData so completedOrdersAdapter exists by the time onPostExecute calls
        // notifyDataSetChanged on it.
        initRecyclerView();

        setData();

        return rootView;
    }

    private void setData() {

        GetCompletedOrders getCompletedOrders = new GetCompletedOrders();
        // The argument is not read by doInBackground; the request is built from StaticDatas alone.
        getCompletedOrders.execute("");

    }

    private void initRecyclerView() {

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerCompleted);
        completedOrdersAdapter = new BillingOrderAdapter(getContext(), completedOrderModel);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(completedOrdersAdapter);
    }

    private class GetCompletedOrders extends AsyncTask<String, String, String> {

        /**
         * Made when the task object is built in setData, using the fragment's context at that
         * moment.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The fragment keeps its list when its view is created again, so a reload starts empty.
            completedOrderModel.clear();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before any branch, so the dialog closes whether the reply is NODATA, a
            // list or unparseable.
            progressDialog.dismiss();

            // A NODATA reply, in any letter case, is only logged; the list stays as onPreExecute
            // left it, empty, and the adapter is not notified.
            if (s.equalsIgnoreCase("NODATA")) {
                Log.d(TAG, "onPostExecute:  " + s);
            } else {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // getString throws when a key is absent, which ends the loop and goes
                            // to the catch below, where it is logged.
                            String orderid = jsonObject.getString("OrderId");
                            String name = jsonObject.getString("Name");
                            String username = jsonObject.getString("Username");
                            String pv = jsonObject.getString("Pv");
                            String orderdate = jsonObject.getString("OrderDate");
                            String orderstatus = jsonObject.getString("Ostatus");
                            String qty = jsonObject.getString("TotalQty");
                            String paymentmethod = jsonObject.getString("PaymentMethod");
                            String total = jsonObject.getString("Total");

                            // Rows are appended to the list emptied in onPreExecute.
                            completedOrderModel.add(new BillOrderModel(orderid,
                                    qty, total, pv, paymentmethod, orderdate, name, orderstatus));
                        }
                    } else {
                        // An empty array gives a toast; notifyDataSetChanged still runs after it.
                        Toast.makeText(getContext(), "No Completed Orders", Toast.LENGTH_SHORT).show();
                    }

                    completedOrdersAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: ", e);
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {

            ExtractfromReply extractfromReply = new ExtractfromReply();

            // Posts to WSMember/MyCompletedOrder with the UserID entry from
            // StaticDatas.userBasicData and only the first page; the reply string goes to
            // onPostExecute unchanged.
            String response = extractfromReply.performPost("WSMember", "MyCompletedOrder",
                    "MemberId=" + StaticDatas.userBasicData.get("UserID") + "&PageIndex=1");

            return response;
        }
    }

}
