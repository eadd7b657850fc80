/*
 * Shows the signed-in customer's transactions from the WSMember service's CheckTransaction method.
 * Each row becomes a RechargeHistoryModel, shown through RechargeCheckTransAdapter in a
 * RecyclerView. onCreateView first builds a month spinner preset to the current month and a year
 * spinner of 2020 to 2040. It then starts GetCheckTransaction when a network is available. The
 * task clears the shared list on the main thread and posts in the background. It then parses the
 * reply's "Table" array on the main thread and calls initData to bind the rows.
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
import com.shopping.laladirect.adapters.RechargeCheckTransAdapter;
import com.shopping.laladirect.model.RechargeHistoryModel;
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

public class RechargePendingTransaction extends Fragment {

    private View rootView;
    TextView txtNotFound;

    /**
     * Rows from the latest reply, cleared in onPreExecute, filled in onPostExecute and passed to
     * the adapter by initData.
     */
    List<RechargeHistoryModel> rechargeHistoryModels = new ArrayList<RechargeHistoryModel>();

    /**
     * Month names in spinner order, so position i is month i + 1.
     */
    ArrayList<String> options1 = new ArrayList<>();

    Spinner spinner1, spinner2;

    ArrayList<Integer> yearlist = new ArrayList<>();


    /**
     * month1 begins as the zero-padded current month, such as "05". A user pick stores it
     * unpadded, such as "5".
     */
    String month1, year1;
    String currentdate, curmonth;

    String reportid;


    boolean firstLoad = true;

    /**
     * These flags mark the first onItemSelected call of each spinner, which layout fires rather
     * than the user.
     */
    boolean firstLoadMonth = true;

    boolean firstLoadYear = true;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_recharge_transaction, container, false);

        txtNotFound = rootView.findViewById(R.id.txtnotfound);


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

        // The first two characters of "MM/dd/yyyy" output are the month, "01" to "12".
        curmonth = currentdate.substring(0, 2);


        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.item_spinner_dropdown_siva, options1);

        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

        // Set the ArrayAdapter data on the
        // Spinner which binds data to spinner

        spinner1.setAdapter(adapter);

        // This must come after setAdapter, because the selected index refers to the twelve month
        // entries.
        months();

        // get current month
        month1 = curmonth;

        /*********** SETTING YEAR FOR SPINNER ***********/
        year1 = "2020";

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The layout callback is skipped so month1 stays as curmonth. Later, position i
                // stores i + 1, e.g. position 0 gives "1".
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

            // Each pass adds a year and swaps in a new adapter and listener over the list so far.
            // The last pass leaves 21 entries, 2020 to 2040.
            yearlist.add(i);

            ArrayAdapter adapter1 = new ArrayAdapter(getContext(), R.layout.item_spinner_dropdown_siva, yearlist);

            adapter1.setDropDownViewResource(R.layout.item_spinner_dropdown);

            // Set the ArrayAdapter data on the
            // Spinner which binds data to spinner

            spinner2.setAdapter(adapter1);


            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // The position indexes yearlist, e.g. 1 gives "2021". The layout callback also
                    // sets year1 here, to the first shown entry.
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


        // The fetch starts after both spinners are set up. Without a network only a toast is
        // shown.
        if (GlobalMethods.isNetworkAvailable(getContext())) {

            new GetCheckTransaction().execute();

        } else {

            Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();

        }


        return rootView;

    }

    private class GetCheckTransaction extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        public GetCheckTransaction() {

            // The constructor runs on the main thread inside onCreateView, while getContext()
            // returns the attached fragment's context.
            progressDialog = new ProgressDialog(getContext());

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait");

            progressDialog.show();

            // Emptying the list first means it holds only this reply's rows.
            rechargeHistoryModels.clear();


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            // "NODATA" leaves the screen unchanged and "[]" shows the not-found text. Any other
            // reply must be an object with a "Table" array.
            if (!s.equals("NODATA")) {

                if (s.equals("[]")) {

                    Log.e("TAG", "[]");

                    txtNotFound.setVisibility(View.VISIBLE);
                } else {

                    // A JSON error or missing key jumps to the empty catch. Rows parsed so far
                    // stay in the list, but initData is not called and the not-found text is left
                    // as it was.
                    try {

                        JSONObject rootObj = new JSONObject(s);

                        JSONArray jsonArray = rootObj.getJSONArray("Table");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // All eight keys must be present, because getString throws on a
                            // missing one and ends the loop at that row.
                            RechargeHistoryModel rechargeHistoryModel = new RechargeHistoryModel(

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

                        // An empty "Table" array shows the not-found text instead of binding.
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
        protected String doInBackground(String... strings) {

            String url = "WSMember";

            String methodname = "CheckTransaction";

            // Form-encoded body with the user ID from StaticDatas.userBasicData.
            String httpbody = "CustomerID=" + StaticDatas.userBasicData.get("UserID");

            ExtractfromReply replyclass = new ExtractfromReply();

            // Runs on the worker thread, and the reply string goes directly to onPostExecute.
            return replyclass.performPost(url, methodname, httpbody);

        }
    }

    /**
     * Selects position month minus one, e.g. "04" gives 3. Any other value leaves the spinner as
     * it was.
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

    /**
     * Each call builds a new RechargeCheckTransAdapter over rechargeHistoryModels and a new
     * LinearLayoutManager, showing the rows as a vertical list.
     */
    private void initData() {

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerRecharge);

        RechargeCheckTransAdapter adapter = new RechargeCheckTransAdapter(getContext(), rechargeHistoryModels);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);


    }


}
