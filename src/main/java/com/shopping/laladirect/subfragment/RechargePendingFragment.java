/*
 * Shows the signed-in customer's pending recharges, fetched from the WSMember service's
 * PendingRecharges method. onCreateView starts GetPendingRecharge when a network is available. It
 * then fills a month spinner preset to the current month and a year spinner of 2020 to 2040 preset
 * to the current year. The task clears rechargePendingModels on the main thread and posts in the
 * background. It then turns each row of the reply's "Table" array into a RechargePendingModel and
 * calls initData to bind them. The selections are kept in month1 and year1, while the request body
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
import com.shopping.laladirect.adapters.RechargePendingAdapter;
import com.shopping.laladirect.model.RechargePendingModel;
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

public class RechargePendingFragment extends Fragment {

    private View rootView;
    TextView txtNotFound;

    /**
     * Rows from the latest reply. onPreExecute clears it and onPostExecute fills it on the main
     * thread, and initData passes it to RechargePendingAdapter.
     */
    List<RechargePendingModel> rechargePendingModels = new ArrayList<RechargePendingModel>();

    /**
     * Month names in spinner order, so position i stands for month i + 1.
     */
    ArrayList<String> options1 = new ArrayList<>();

    Spinner spinner1, spinner2;

    ArrayList<Integer> yearlist = new ArrayList<>();


    /**
     * month1 starts as the zero-padded current month, such as "03". After a user pick it becomes
     * unpadded, such as "3".
     */
    String month1, year1;
    String currentdate, curmonth;

    String reportid;


    boolean firstLoad = true;

    /**
     * The first onItemSelected call for each spinner comes from layout, not the user. These flags
     * tell it apart.
     */
    boolean firstLoadMonth = true;

    boolean firstLoadYear = true;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_recharge_pending, container, false);

        txtNotFound = rootView.findViewById(R.id.txtnotfound);


        // Without a network only a toast is shown, and the list stays empty.
        if (GlobalMethods.isNetworkAvailable(getContext())) {

            // onPostExecute is posted to the main thread, so it cannot run before onCreateView
            // returns and the views below exist.
            new GetPendingRecharge().execute();

        } else {

            Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();

        }

        spinner1 = (Spinner) rootView.findViewById(R.id.spinner2);

        spinner2 = (Spinner) rootView.findViewById(R.id.spinner3);

        // The lists are fields: a view created again (back from the back stack) fills them anew.
        options1.clear();
        yearlist.clear();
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

        // "MM/dd/yyyy" output starts with the zero-padded month, "01" to "12", the form months()
        // expects.
        curmonth = currentdate.substring(0, 2);


        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.item_spinner_dropdown_siva, options1);

        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

        // Set the ArrayAdapter data on the
        // Spinner which binds data to spinner

        spinner1.setAdapter(adapter);

        // This must follow setAdapter so position 0 to 11 exists.
        months();

        // get current month
        month1 = curmonth;

        /*********** SETTING YEAR FOR SPINNER ***********/
        year1 = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Skipping the layout callback keeps month1 zero-padded as curmonth. A user pick
                // maps position to month, e.g. position 9 gives "10".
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

            // Each pass adds one year and installs a new adapter and listener over the list so
            // far. The last pass leaves the 21 years 2020 to 2040.
            yearlist.add(i);

            ArrayAdapter adapter1 = new ArrayAdapter(getContext(), R.layout.item_spinner_dropdown_siva, yearlist);

            adapter1.setDropDownViewResource(R.layout.item_spinner_dropdown);

            // Set the ArrayAdapter data on the
            // Spinner which binds data to spinner

            spinner2.setAdapter(adapter1);


            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // This also runs on the initial callback, with the current year set below.
                    year1 = String.valueOf(yearlist.get(i));

                    // Only calls after the first one are logged.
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
        // This runs after the loop, so the final adapter with all 21 years is in place. The index
        // is the current year minus 2020, and indexOf returns -1 for a year outside 2020 to 2040.
        spinner2.setSelection(yearlist.indexOf(Integer.valueOf(year1)));


        return rootView;

    }

    private class GetPendingRecharge extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        public GetPendingRecharge() {

            // The constructor runs on the main thread inside onCreateView, while the fragment is
            // attached and getContext() returns its context.
            progressDialog = new ProgressDialog(getContext());

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait");

            progressDialog.show();

            // Starting from an empty list means a reply's rows are never added to those of an
            // earlier reply.
            rechargePendingModels.clear();


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();

            // "NODATA" leaves the screen as it is, "[]" shows the not-found text, and any other
            // reply is parsed as an object holding a "Table" array.
            if (!s.equals("NODATA")) {

                if (s.equals("[]")) {

                    txtNotFound.setVisibility(View.VISIBLE);
                } else {

                    // Any JSON error or missing key shows the not-found text. Rows parsed before
                    // it remain, but the screen is not refreshed.
                    try {

                        JSONObject rootObj = new JSONObject(s);

                        JSONArray jsonArray = rootObj.getJSONArray("Table");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String Firstname = jsonObject.getString("Firstname");

                            String Lastname = jsonObject.getString("Lastname");

                            // The display name joins the two fields with one space, e.g. "A" and
                            // "B" give "A B". An empty Lastname leaves a trailing space.
                            String name = Firstname + " " + Lastname;

                            RechargePendingModel pendingRecharge = new RechargePendingModel(
                                    name,
                                    jsonObject.getString("Username"),
                                    jsonObject.getString("Phone"),
                                    jsonObject.getString("Operator"),
                                    jsonObject.getString("RechargeAmount"),
                                    jsonObject.getString("RechargeDate"),
                                    jsonObject.getString("Status")

                            );

                            rechargePendingModels.add(pendingRecharge);


                        }

                        // An empty "Table" array shows the not-found text and skips binding.
                        if (rechargePendingModels.size() > 0) {

                            initData();

                            txtNotFound.setVisibility(View.GONE);

                        } else {

                            txtNotFound.setVisibility(View.VISIBLE);
                        }


                    } catch (Exception e) {

                        txtNotFound.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {

            String url = "WSMember";

            String methodname = "PendingRecharges";

            // Form-encoded body with the user ID from StaticDatas.userBasicData.
            String httpbody = "CustomerID=" + StaticDatas.userBasicData.get("UserID");

            ExtractfromReply replyclass = new ExtractfromReply();

            // Runs on the worker thread, and the string is handed as-is to onPostExecute.
            return replyclass.performPost(url, methodname, httpbody);

        }
    }

    /**
     * Each call creates a new RechargePendingAdapter over the shared list and a new
     * LinearLayoutManager, so the RecyclerView shows a vertical list.
     */
    private void initData() {

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerRecharge);

        RechargePendingAdapter adapter = new RechargePendingAdapter(getContext(), rechargePendingModels);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);


    }


    /**
     * Selects spinner position month minus one, e.g. "12" gives 11. A curmonth matching none of
     * "01" to "12" changes nothing.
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


}
