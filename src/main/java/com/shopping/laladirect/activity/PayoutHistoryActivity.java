/*
 * Shows a member's income report for a chosen month and year, plus a separate payout-by-date view.
 * onCreate fills the month and year spinners with today's values and reads the "status" extra,
 * which picks the report type. It then starts GetReports, and later spinner picks and refresh taps
 * start it again. GetReports reads month1, year1 and status when it runs, posts to the member web
 * service through ExtractfromReply, and fills the RecyclerView with IncomeAdapter rows. GetDates
 * and GetPayout form a second path: payout dates fill the first spinner, and picking one loads
 * that date's payouts into the same RecyclerView with PayoutHistoryTwoAdapter.
 */
package com.shopping.laladirect.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.IncomeAdapter;
import com.shopping.laladirect.adapters.PayoutHistoryTwoAdapter;
import com.shopping.laladirect.model.IncomeModel;
import com.shopping.laladirect.model.PayouModelTwo;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The three AsyncTasks are inner classes that read and write this activity's fields. Only their
 * posts run in the background; onPreExecute and onPostExecute touch the views and lists on the
 * main thread.
 */
public class PayoutHistoryActivity extends AppCompatActivity {

    /**
     * Payout rows for the RecyclerView. GetPayout swaps in a new list in onPreExecute, so the
     * spinner listener's clear() acts on the list from before.
     */
    List<PayouModelTwo> payouModelTwos = new ArrayList<>();

    PayoutHistoryTwoAdapter payoutHistoryAdapter;

    /**
     * Twelve month names in calendar order, so a spinner position plus one is the month number
     * (position 2, "March", gives 3).
     */
    ArrayList<String> options1 = new ArrayList<>();
    RecyclerView recyclerView;
    TextView txtNotFound;
    RelativeLayout layoutBack;

    TextView txtID, txtNAme;

    Spinner spinner, spinner1, spinner2;

    /**
     * Payout dates from GetDates; a spinner position indexes straight into this list.
     */
    ArrayList<String> options;

    /**
     * month1 and year1 are the Month and Year that GetReports sends; status holds the intent's
     * "status" extra; dateselect is the payout date picked last.
     */
    String currentdate, status, month1, year1, dateselect;

    LinearLayout linearLayoutCalendar;
    TextView txtCalendar;
    Calendar calendar;

    int day, month, year, hour, minute;

    /**
     * Years 2020 to 2040 inclusive, 21 entries, backing the year spinner; year 2020 sits at index
     * 0.
     */
    ArrayList<Integer> yearlist = new ArrayList<>();

    /**
     * curmonth is the two-digit month cut from currentdate, e.g. "07" in July; months() reads it,
     * and it becomes the first month1.
     */
    String selected_date, curmonth;

    String torespdatetime;

    boolean firstLoad = true;

    LinearLayout refreshlayout;

    TextView txtTotalpayout;

    LinearLayout layout1, layout2;

    /**
     * A spinner calls onItemSelected once for its initial item. These flags let that call pass
     * without a fetch, since onCreate already starts one.
     */
    boolean firstLoadMonth = true, firstLoadYear = true;

    /**
     * Rows of the income report. The spinner listeners and GetReports clear them before each
     * fetch, and each non-empty reply replaces them with a new list.
     */
    List<IncomeModel> incomeModels = new ArrayList<>();

    IncomeAdapter incomeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payouthistory_m);

        layoutBack = findViewById(R.id.layoutback);

        recyclerView = findViewById(R.id.recyclerview);

        txtNotFound = findViewById(R.id.txt_notfound);

        spinner = findViewById(R.id.spinner);

        txtID = findViewById(R.id.txtID3);
        txtNAme = findViewById(R.id.txtName3);

        // Header values come from the shared StaticDatas.userBasicData map; both report tasks take
        // UserID from the same map.
        txtNAme.setText(StaticDatas.userBasicData.get("Name"));
        txtID.setText(StaticDatas.userBasicData.get("Username"));


        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        linearLayoutCalendar = findViewById(R.id.linear_calendar);
        txtCalendar = findViewById(R.id.txt_calendar);

        calendar = Calendar.getInstance();

        refreshlayout = findViewById(R.id.refreshlayout1);

        txtTotalpayout = findViewById(R.id.txt_totalpayout);

        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);

        spinner1 = findViewById(R.id.spinner2);

        spinner2 = findViewById(R.id.spinner3);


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

        // Formatting today as MM/dd/yyyy puts the zero-padded month in the first two characters,
        // which substring(0, 2) takes.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        currentdate = sdf.format(date);
        curmonth = currentdate.substring(0, 2);

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_spinner_dropdown_siva, options1);
        dataAdapter1.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner1.setAdapter(dataAdapter1);

        // months() runs before the listener below is attached and sets the starting item. The
        // spinner's first callback for that item is then skipped by firstLoadMonth.
        months();

        // The first request uses the padded month, e.g. "09". After a pick, month1 is position + 1
        // without padding, e.g. "9".
        month1 = curmonth;
        // The current year; the year spinner is set to it below.
        year1 = String.valueOf(calendar.get(Calendar.YEAR));

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (!firstLoadMonth) {

                    // Position 0 (January) gives "1"; position 11 gives "12".
                    month1 = String.valueOf(position + 1);
                    incomeModels.clear();
                    new GetReports().execute();
                }

                firstLoadMonth = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        try {

            // The extra picks the report type GetReports loads: "15" the club bonus, anything
            // else (12) the level income.
            if (getIntent() != null) {

                status = getIntent().getStringExtra("status");

            }

        } catch (Exception e) {

            e.printStackTrace();
        }


        // Each pass rebuilds the adapter over the growing yearlist and sets the listener again.
        // After the loop, spinner2 keeps the final adapter over all 21 years and the last
        // listener.
        for (int i = 2020; i <= 2040; i++) {

            yearlist.add(i);
            ArrayAdapter<Integer> dataAdapter2 = new ArrayAdapter<Integer>(getApplicationContext(), R.layout.item_spinner_dropdown_siva, yearlist);
            dataAdapter2.setDropDownViewResource(R.layout.item_spinner_dropdown);
            spinner2.setAdapter(dataAdapter2);


            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // year1 is set even on the skipped first callback. That callback reports the
                    // item preset by setSelection below, so the value does not change.
                    year1 = String.valueOf(yearlist.get(position));

                    // The first, skipped callback may come after the first report has arrived, so
                    // the list is cleared only with the fetch.
                    if (!firstLoadYear) {
                        incomeModels.clear();
                        new GetReports().execute();
                    }

                    Log.e("MM", year1);

                    firstLoadYear = false;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // indexOf needs an Integer to match yearlist entries, hence the conversion of the String
        // year1.
        spinner2.setSelection(yearlist.indexOf(Integer.valueOf(year1)));


        // GetReports runs here for the intent's status, once.
        if (GlobalMethods.isNetworkAvailable(getApplicationContext()))
            new GetReports().execute();
        else
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        // A refresh tap reruns GetReports with the current month1, year1 and status. It skips the
        // network check used above.
        refreshlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new GetReports().execute();
            }
        });

    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    /**
     * Income report of type 12, or 15 with status "15", for the selected month1/year1, first page
     * only.
     */
    private class GetReports extends AsyncTask<String, String, String> {
        /**
         * One dialog per task object; each fetch makes a new GetReports, since an AsyncTask
         * instance can execute only once.
         */
        ProgressDialog progressDialog = new ProgressDialog(PayoutHistoryActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            // Emptying the shown rows before the post keeps the previous month's rows off screen
            // while the request runs.
            incomeModels.clear();
            if (incomeAdapter != null) {
                incomeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected String doInBackground(String... strings) {

            // "15".equals(status) is false for null, so any status other than "15", including a
            // missing extra, sends ReportTypeId=12. Only page 1 is requested.
            return new ExtractfromReply().performPost("WSMember", "GetIncomereport", "MemberId=" + StaticDatas.userBasicData.get("UserID") + "&ReportTypeId=" + ("15".equals(status) ? "15" : "12") + "&Month=" + month1 + "&Year=" + year1 + "&PageIndex=1");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("ReportValues", month1 + "::" + year1);
            progressDialog.dismiss();

            // A "NODATA" reply leaves the screen as onPreExecute left it: the dialog dismissed and
            // the rows cleared.
            if (!s.equals("NODATA")) {
                if (s.equals("[]")) {
                    txtNotFound.setVisibility(View.VISIBLE);
                    // The rows of the month shown before are not kept under "not found".
                    recyclerView.setAdapter(null);

                } else {
                    try {

                        JSONArray jsonArray = new JSONArray(s);
                        // A new list per reply, so a fetch that overlapped this one adds no rows.
                        incomeModels = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // getString throws when a key is absent, which ends the loop through
                            // the catch below. Rows added before that point may already be on
                            // screen, since the adapter is set per row.
                            String Username = jsonObject.getString("Username");
                            String Name = jsonObject.getString("Name");
                            String TDS = jsonObject.getString("TDS");
                            String Amount = jsonObject.getString("Amount");
                            String ServiceTax = jsonObject.getString("ServiceTax");
                            String NETAmount = jsonObject.getString("NETAmount");


                            incomeModels.add(new IncomeModel(Name, Username, Amount, TDS, ServiceTax, NETAmount));


                            if (incomeModels.size() > 0) {
                                // The adapter is rebuilt after every added row with the same 15/12
                                // rule as the request. After the last row it holds the whole list.
                                incomeAdapter = new IncomeAdapter(getApplicationContext(), incomeModels, "15".equals(status) ? "15" : "12");
                                recyclerView.setAdapter(incomeAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                txtNotFound.setVisibility(View.GONE);
                            } else
                                txtNotFound.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {


                    }

                }
            }
        }
    }

    /**
     * Posts GetPayoutddl with an empty body and makes the returned "payoutdate" values the choices
     * of spinner. Picking a date starts GetPayout for it.
     */
    private class GetDates extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh list per run, so dates from an earlier run are not kept.
            options = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {

            return new ExtractfromReply().performPost("WSMember", "GetPayoutddl", "");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (!s.equals("NODATA")) {

                try {

                    JSONArray jsonArray = new JSONArray(s);

                    // An empty array hides both report layouts and shows only the not-found text.
                    if (jsonArray.length() == 0) {
                        Log.e("TAG", "VISIBLE");
                        txtNotFound.setVisibility(View.VISIBLE);
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.GONE);
                    } else {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String payoutdate = jsonObject.getString("payoutdate");

                            options.add(payoutdate);

                            // The adapter and listener are rebuilt per date; the ones left after
                            // the loop cover every date.
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_spinner_dropdown_siva, options);
                            dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                            spinner.setAdapter(dataAdapter);


                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    // No first-load flag here, so the callback the spinner makes
                                    // for its initial item also starts GetPayout.
                                    dateselect = options.get(position);

                                    payouModelTwos.clear();

                                    new GetPayout().execute(dateselect);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }

                        // Any non-empty list shows both layouts again and hides the not-found
                        // text.
                        txtNotFound.setVisibility(View.GONE);
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.VISIBLE);

                    }


                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Loads the payout rows for one date, passed as the first execute argument, into
     * payouModelTwos and the RecyclerView.
     */
    private class GetPayout extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(PayoutHistoryActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            payouModelTwos = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {

            // strings[0] is the date from execute(dateselect); only page 1 is requested.
            return new ExtractfromReply().performPost("WSMember", "GetPayoutreport", "MemberId=" + StaticDatas.userBasicData.get("UserID") + "&PayoutDate=" + strings[0] + "&PageIndex=1");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (!s.equals("NODATA")) {
                try {
                    JSONArray jsonArray = new JSONArray(s);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Key case differs from the income reply: "username" here, "Username" in
                        // GetReports.
                        String Username = jsonObject.getString("username");
                        String CustomerName = jsonObject.getString("CustomerName");
                        String PayoutDate = jsonObject.getString("PayoutDate");
                        String Amount = jsonObject.getString("Amount");
                        String AccountName = jsonObject.getString("AccountName");
                        String AccountNumber = jsonObject.getString("AccountNumber");
                        String BankName = jsonObject.getString("BankName");
                        String Branch = jsonObject.getString("Branch");
                        String Bankcode = jsonObject.getString("Bankcode");

                        // Set once per row, so the total field ends up showing the last row's
                        // Amount.
                        txtTotalpayout.setText(Amount);

                        // The fifth constructor argument is an empty string, and CustomerId is
                        // passed last.
                        payouModelTwos.add(new PayouModelTwo(Username, CustomerName, PayoutDate, Amount, "",
                                AccountName, AccountNumber, BankName, Branch, Bankcode, jsonObject.getString("CustomerId")));


                        if (payouModelTwos.size() > 0) {

                            // Uses the activity as context, where GetReports passes the
                            // application context.
                            payoutHistoryAdapter = new PayoutHistoryTwoAdapter(PayoutHistoryActivity.this, payouModelTwos);
                            recyclerView.setAdapter(payoutHistoryAdapter);
                            recyclerView.setLayoutManager(new LinearLayoutManager(PayoutHistoryActivity.this));
                            txtNotFound.setVisibility(View.GONE);

                        } else
                            txtNotFound.setVisibility(View.VISIBLE);


                    }

                } catch (Exception e) {

                    Log.e("ES", e.getMessage());

                }
            }
        }
    }


    // Preselects the current month in the month spinner
    private void months() {

        try {

            // Maps "01" to "12" onto positions 0 to 11, e.g. "07" gives 6 (July). Any other value
            // leaves the spinner on its default item.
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
