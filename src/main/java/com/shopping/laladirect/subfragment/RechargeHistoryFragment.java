/*
 * Shows the signed-in customer's recharge history as a list, fetched from the WSMember service's
 * RechargeHistory method. onCreateView starts GetRechargeHistory when a network is available. It
 * then fills a month spinner, preset to the current month, and a year spinner holding 2020 to
 * 2040. The task clears the shared list on the main thread, posts in the background, and parses
 * the reply's "Table" array back on the main thread. It then calls initData to bind the rows to
 * the RecyclerView. The spinner choices are kept in month1 and year1, while the request body
 * carries only the customer ID.
 */
package com.shopping.laladirect.subfragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.RechargeHistoryAdapter;
import com.shopping.laladirect.model.RechargeCheckTransModel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeHistoryFragment extends Fragment {

    private View rootView;
    TextView txtNotFound;

    /**
     * Rows from the latest reply. onPreExecute clears it and onPostExecute refills it, both on the
     * main thread, and initData hands it to the adapter.
     */
    List<RechargeCheckTransModel> rechargeHistoryModels = new ArrayList<RechargeCheckTransModel>();

    /**
     * Month names in spinner order, so position i stands for month i + 1.
     */
    ArrayList<String> options1 = new ArrayList<>();

    Spinner spinner1, spinner2;

    ArrayList<Integer> yearlist = new ArrayList<>();


    /**
     * month1 starts as the zero-padded current month, such as "03". After a user pick it holds the
     * unpadded number instead, such as "3" for March.
     */
    String month1, year1;
    String currentdate, curmonth;

    String reportid;


    boolean firstLoad = true;

    /**
     * A spinner fires onItemSelected once when it is first laid out. These flags let that first
     * call through without treating it as a user pick.
     */
    boolean firstLoadMonth = true;

    boolean firstLoadYear = true;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_recharge_history, container, false);

        txtNotFound = rootView.findViewById(R.id.txtnotfound);


        // The fetch starts only when this check passes. Otherwise a toast is shown and the list
        // stays empty.
        if (GlobalMethods.isNetworkAvailable(getContext())) {

            // The task starts before the spinners are set up. Its onPostExecute is posted to the
            // main thread, so it runs only after onCreateView has returned and the views exist.
            new GetRechargeHistory().execute();

        } else {

            Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();

        }

        spinner1 = (Spinner) rootView.findViewById(R.id.spinner2);

        spinner2 = (Spinner) rootView.findViewById(R.id.spinner3);

        options1.add("January");
        options1.add("February");
        options1.add("March");
        options1.add("April");
        options1.add("May");
        options1.add("June");
        options1.add("July");
        options1.add("August");
        options1.add("September");
        options1.add("October");
        options1.add("November");
        options1.add("December");


        Date date = Calendar.getInstance().getTime();

        // Display a date in month/day/year format
        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

        currentdate = formatter.format(date);

        // The first two characters of "MM/dd/yyyy" output are the zero-padded month, "01" to "12",
        // which is the form months() compares against.
        curmonth = currentdate.substring(0, 2);


        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.item_spinner_dropdown_siva, options1);

        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

        // Set the ArrayAdapter data on the
        // Spinner which binds data to spinner

        spinner1.setAdapter(adapter);

        // This must follow setAdapter, because the selection index refers to the adapter's twelve
        // entries.
        months();

        // get current month
        month1 = curmonth;

        /*********** SETTING YEAR FOR SPINNER ***********/
        year1 = "2020";

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The first callback comes from layout with the preselected month, and skipping it
                // keeps month1 equal to curmonth. Later picks map position to month, e.g. position
                // 2 gives "3".
                if (!firstLoadMonth) {
                    month1 = String.valueOf(i + 1);
                }
                firstLoadMonth = false;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        /*********** SETTING YEAR SPINNER VALUES DYNAMICALLY TILL 2040 ***********/

        for (int i = 2020; i <= 2040; i++) {

            // Each pass adds one year, then replaces the spinner's adapter and listener with new
            // ones over the list so far. After the last pass the spinner shows the 21 years 2020
            // to 2040.
            yearlist.add(i);

            ArrayAdapter adapter1 = new ArrayAdapter(getContext(), R.layout.item_spinner_dropdown_siva, yearlist);

            adapter1.setDropDownViewResource(R.layout.item_spinner_dropdown);

            // Set the ArrayAdapter data on the
            // Spinner which binds data to spinner

            spinner2.setAdapter(adapter1);


            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // The position indexes yearlist directly, e.g. 0 gives "2020" and 20 gives
                    // "2040". This also runs on the first layout callback, so year1 becomes the
                    // first shown entry.
                    year1 = String.valueOf(yearlist.get(i));

                    if (!firstLoadYear) {

                        Log.e("MM", year1);
                    }

                    firstLoadYear = false;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }


        return rootView;

    }

    /**
     * Converts curmonth to a position as month minus one, e.g. "07" selects position 6, "July". A
     * value that is not "01" to "12" leaves the selection unchanged.
     */
    private void months() {
        try {
            if (curmonth.equals("01")) {
                spinner1.setSelection(0);
            } else if (curmonth.equals("02")) {
                spinner1.setSelection(1);
            } else if (curmonth.equals("03")) {
                spinner1.setSelection(2);
            } else if (curmonth.equals("04")) {
                spinner1.setSelection(3);
            } else if (curmonth.equals("05")) {
                spinner1.setSelection(4);
            } else if (curmonth.equals("06")) {
                spinner1.setSelection(5);
            } else if (curmonth.equals("07")) {
                spinner1.setSelection(6);
            } else if (curmonth.equals("08")) {
                spinner1.setSelection(7);
            } else if (curmonth.equals("09")) {
                spinner1.setSelection(8);
            } else if (curmonth.equals("10")) {
                spinner1.setSelection(9);
            } else if (curmonth.equals("11")) {
                spinner1.setSelection(10);
            } else if (curmonth.equals("12")) {
                spinner1.setSelection(11);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    private class GetRechargeHistory extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        public GetRechargeHistory() {

            // The constructor runs on the main thread inside onCreateView, where getContext()
            // returns the attached fragment's context.
            progressDialog = new ProgressDialog(getContext());

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait");

            progressDialog.show();

            // Clearing before the fetch means the list holds only rows from this reply.
            rechargeHistoryModels.clear();


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("DD", s);

            progressDialog.dismiss();

            // "NODATA" changes nothing on screen and "[]" shows the not-found text. Any other
            // reply is parsed as an object whose "Table" array holds one row per recharge.
            if (!s.equals("NODATA")) {

                if (s.equals("[]")) {

                    txtNotFound.setVisibility(View.VISIBLE);
                } else {

                    // A JSON error or missing key lands in the empty catch. Rows added before it
                    // stay in the list, but neither initData nor any not-found change runs.
                    try {

                        JSONObject rootObj = new JSONObject(s);

                        JSONArray jsonArray = rootObj.getJSONArray("Table");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // Each row needs all eight keys, because getString throws on a missing
                            // one and stops the loop at that row.
                            RechargeCheckTransModel rechargeHistoryModel = new RechargeCheckTransModel(
                                    jsonObject.getString("CustomerName"),
                                    jsonObject.getString("UserName"),
                                    jsonObject.getString("Mobile"),
                                    jsonObject.getString("Operator"),
                                    jsonObject.getString("RechargeAmount"),
                                    jsonObject.getString("RechargeDate"),
                                    jsonObject.getString("Status"),
                                    jsonObject.getString("TransactionId")
                            );

                            rechargeHistoryModels.add(rechargeHistoryModel);

                        }

                        // An empty "Table" array leaves the list empty, so the not-found text is
                        // shown instead of binding.
                        if (rechargeHistoryModels.size() > 0) {

                            initData();

                            txtNotFound.setVisibility(View.GONE);

                        } else {

                            txtNotFound.setVisibility(View.VISIBLE);
                        }


                    } catch (Exception e) {


                    }
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {

            String url = "WSMember";

            String methodname = "RechargeHistory";

            // Form-encoded body holding the user ID read from StaticDatas.userBasicData.
            String httpbody = "CustomerID=" + StaticDatas.userBasicData.get("UserID");

            ExtractfromReply replyclass = new ExtractfromReply();

            // Runs on the worker thread, and the returned string goes unchanged to onPostExecute.
            return replyclass.performPost(url, methodname, httpbody);

        }
    }

    /**
     * Each call builds a new adapter over rechargeHistoryModels and a new LinearLayoutManager,
     * giving a vertical list of the parsed rows.
     */
    private void initData() {

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerRecharge);

        RechargeHistoryAdapter adapter = new RechargeHistoryAdapter(getContext(), rechargeHistoryModels);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);


    }


}
