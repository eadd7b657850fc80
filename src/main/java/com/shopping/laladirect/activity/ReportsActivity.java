/*
 * Shows one of three bonus reports for the logged-in member, chosen by the "status" intent extra:
 * "1" is a team bonus pair report picked by week, "2" is a team sales bonus report and any other
 * value is a mentor bonus report, the last two filtered by day, month and year spinners. onCreate
 * fills the spinners and sets the starting filters to day 1 of the current month and year. It then
 * starts the first fetch. Later spinner picks clear the shown rows and, for status "2" or "3",
 * start a new fetch. Each fetch is an AsyncTask that posts to the "WSMember" service through
 * ExtractfromReply off the UI thread, then parses the JSON array reply on the UI thread into a
 * model list and a fresh adapter for the single RecyclerView. The day, month and year live in
 * shared fields that the listeners write and the tasks read.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.MentorBonusReportsAdapter;
import com.shopping.laladirect.adapters.TeamBonusPairReportsAdapter;
import com.shopping.laladirect.adapters.TeamSalesBonusReportsAdapter;
import com.shopping.laladirect.model.IncomeModel;
import com.shopping.laladirect.model.TeamBonusmodel;
import com.shopping.laladirect.model.WeekList;
import com.shopping.laladirect.utils.ExtractfromReply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TeamSalesBonusReportsAdapter teamSalesBonusReportsAdapter;
    TextView txtNamel;
    TeamBonusPairReportsAdapter teamBonusPairReportsAdapter;
    RelativeLayout layoutback;
    /**
     * Rows for the sales and mentor reports. Both tasks replace it with a new list per reply, and
     * the spinner listeners clear whichever list is current so the adapter on screen empties
     * before a refetch.
     */
    List<IncomeModel> incomeModels = new ArrayList<>();
    /**
     * Week labels for the week spinner with a placeholder at index 0, so label i+1 belongs to
     * weekLists entry i.
     */
    ArrayList<String> weeks;
    /**
     * Month names for the month spinner; position p stands for month p+1.
     */
    ArrayList<String> options1 = new ArrayList<>();
    List<WeekList> weekLists;
    /**
     * Picks the report. onCreate treats "1" as team pair, "2" as team sales and anything else as
     * mentor, while the spinner listeners refetch only for "2" and "3".
     */
    String status;
    Spinner spinner, spinner1, spinner2, spinner3, spinner5;
    TextView txtNotfound;
    /**
     * month1 and year1 are the filters sent to the server. month1 starts as the two-digit current
     * month such as "03" and becomes an unpadded number such as "3" after a month pick.
     * currentdate is today as MM/dd/yyyy and curmonth is its first two characters.
     */
    String month1, year1, currentdate, curmonth;
    Calendar calendar;
    /**
     * Years 2020 to 2040 inclusive, 21 entries, backing the year spinner.
     */
    ArrayList<Integer> yearlist = new ArrayList<>();
    /**
     * Day of month sent with the sales and mentor requests, kept as the day spinner's text. It
     * starts at "1", matching that spinner's first entry.
     */
    String dateselect;
    String reportid;
    MentorBonusReportsAdapter mentorBonusReportsAdapter;

    LinearLayout linearLayoutCalendar, refreshlayout, layout1, layout2;
    LinearLayout layout5, layout3;
    /**
     * Each flag swallows the first selection callback of its spinner (day, month, year). That
     * callback reports the selection made in onCreate, not a user pick.
     */
    boolean firstLoad = true;
    boolean firstLoadMonth = true;
    boolean firstLoadYear = true;
    /**
     * Day numbers 1 to 31 for the day spinner, the same list for every month.
     */
    ArrayList<String> options2 = new ArrayList<>();

    /**
     * Rows of the team pair report. GetTeamPair replaces it per reply, and the week listener
     * clears the current one.
     */
    List<TeamBonusmodel> teamBonusmodels=new ArrayList<>();


    /**
     * Wires the views and spinners, sets the starting filters and starts the first fetch for the
     * chosen report. Adapters and selections are set before the listeners, so the initial
     * selections arrive as the first callbacks, which the firstLoad flags ignore.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        recyclerView = findViewById(R.id.recyclerview);
        txtNamel = findViewById(R.id.txtName3);
        layoutback = findViewById(R.id.layoutback);
        spinner1 = findViewById(R.id.spinner2);
        spinner2 = findViewById(R.id.spinner3);
        spinner3 = findViewById(R.id.spinner4);
        spinner5 = findViewById(R.id.spinner5);
        txtNotfound = findViewById(R.id.txt_notfound);
        refreshlayout = findViewById(R.id.refreshlayout1);

        layout5 = findViewById(R.id.layout5);
        layout3 = findViewById(R.id.layout3);
        linearLayoutCalendar = findViewById(R.id.linear_calendar);
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);

        calendar = Calendar.getInstance();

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

        options2.add("1");
        options2.add("2");
        options2.add("3");
        options2.add("4");
        options2.add("5");
        options2.add("6");
        options2.add("7");
        options2.add("8");
        options2.add("9");
        options2.add("10");
        options2.add("11");
        options2.add("12");
        options2.add("13");
        options2.add("14");
        options2.add("15");
        options2.add("16");
        options2.add("17");
        options2.add("18");
        options2.add("19");
        options2.add("20");
        options2.add("21");
        options2.add("22");
        options2.add("23");
        options2.add("24");
        options2.add("25");
        options2.add("26");
        options2.add("27");
        options2.add("28");
        options2.add("29");
        options2.add("30");
        options2.add("31");

        // Today's date as MM/dd/yyyy. Its first two characters give the current month, e.g. a date
        // in March gives "03", which months() maps to spinner position 2.
        Date myDate = Calendar.getInstance().getTime();
        SimpleDateFormat iso = new SimpleDateFormat("MM/dd/yyyy");
        currentdate = iso.format(myDate);
        curmonth = currentdate.substring(0, 2);

        // Reads which report to show; status has to be known before the branch near the end of
        // onCreate and before any listener fires.
        try {
            if (getIntent() != null) {
                status = getIntent().getStringExtra("status");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The month spinner needs its adapter before months() runs, or setSelection would have no
        // entries to pick from.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_spinner_dropdown_siva, options1);
        dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner1.setAdapter(dataAdapter);

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_spinner_dropdown_siva, options2);
        dataAdapter1.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner5.setAdapter(dataAdapter1);

        months();

        // Starts the month filter at the padded current month, matching the position months() just
        // selected.
        month1=curmonth;

        // The current year; the year spinner is set to it below.
        year1=String.valueOf(calendar.get(Calendar.YEAR));

        // Day 1 matches the day spinner's default first entry, so the filter and the shown day
        // agree at start.
        dateselect="1";

        // Once the loop ends, the year spinner holds an adapter over all 21 years.
        for (int i = 2020; i <= 2040; i++) {
            yearlist.add(i);

            ArrayAdapter<Integer> dataAdapter2 = new ArrayAdapter<Integer>(getApplicationContext(), R.layout.item_spinner_dropdown_siva, yearlist);
            dataAdapter2.setDropDownViewResource(R.layout.item_spinner_dropdown);
            spinner2.setAdapter(dataAdapter2);


        }
        // Selects the current year, which sits at index year minus 2020, e.g. index 0 for 2020 and
        // index 20 for 2040.
        spinner2.setSelection(yearlist.indexOf(Integer.valueOf(year1)));
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // year1 is written before the first-load check, so even the initial callback
                // leaves it equal to the shown year.
                year1 = String.valueOf(yearlist.get(position));
                // The first callback is the spinner reporting its initial selection after layout;
                // onCreate has already fetched for it (the same holds for the other two spinners).
                if (firstLoadYear) {
                    firstLoadYear = false;
                    return;
                }
                // Empties the current rows at once, so the old data is not shown while the new
                // fetch runs.
                incomeModels.clear();
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                // GetSalesBonus reads month1, year1 and dateselect from the fields when it runs,
                // while GetMentorBonus takes them as execute arguments. For any other status a
                // pick only clears the rows.
                if(status.equals("2")){
                    new GetSalesBonus().execute();
                }
                else if(status.equals("3")){
                    new GetMentorBonus().execute(dateselect,month1,year1);

                }

                Log.e("MM",year1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (firstLoad) {
                    firstLoad = false;
                    return;
                }
                incomeModels.clear();
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }

                // Takes the day as the entry's text, e.g. the eleventh entry (index 10) gives
                // "11".
                dateselect=spinner5.getSelectedItem().toString();

                if(status.equals("2")){
                    new GetSalesBonus().execute();
                }
                else if(status.equals("3")){
                    new GetMentorBonus().execute(dateselect,month1,year1);

                }

                Log.e("MM",year1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (firstLoadMonth) {
                    firstLoadMonth = false;
                    return;
                }
                incomeModels.clear();
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                // Positions are zero-based, so the third entry (March) gives "3". From here on
                // month1 carries no leading zero.
                month1 = String.valueOf((position + 1));
                if(status.equals("2")){
                    new GetSalesBonus().execute();
                }
                else if(status.equals("3")){
                    new GetMentorBonus().execute(dateselect,month1,year1);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shows the week picker for the pair report, or the day, month and year pickers for the
        // other two, then starts the first fetch. The pair report loads weeks first and loads its
        // rows only after a week is picked.
        if (status.equals("1")) {
            txtNamel.setText("Team Bonus Pair Report");
            txtNotfound.setVisibility(View.GONE);
            layout5.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);
            new GetWeeks().execute();
        } else if (status.equals("2")) {
            txtNamel.setText("Team Sales Bonus Report");
            txtNotfound.setVisibility(View.GONE);
            layout5.setVisibility(View.GONE);
            layout3.setVisibility(View.VISIBLE);
            new GetSalesBonus().execute();

        } else {
            txtNamel.setText("Mentor Bonus Report");
            txtNotfound.setVisibility(View.GONE);
            layout5.setVisibility(View.GONE);
            layout3.setVisibility(View.VISIBLE);
            // The first mentor request sends day 1 with the padded current month and the current
            // year.
            new GetMentorBonus().execute(dateselect,month1,year1);

        }

        layoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        refreshlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Runs the default back handling, then finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Moves the month spinner to the entry for curmonth, from "01" at position 0 up to "12" at
     * position 11. Any other text leaves the selection unchanged.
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
     * Fetches the team bonus pair rows for one week, given as the first execute argument (the
     * WeekDate picked in the week spinner), with a progress dialog shown while it waits.
     */
    private class GetTeamPair extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog = new ProgressDialog(ReportsActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.e("HH",strings[0]);
            ExtractfromReply extractJson = new ExtractfromReply();
            // This request names the member by the "Username" entry, while the week list request
            // sends the "UserID" entry.
            return extractJson.performPost("WSMember", "TeamBonusPair",
                    "UserName=" + StaticDatas.userBasicData
                            .get("Username")+"&Week="+strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // A "NODATA" reply leaves the screen as it was. So does an empty array, which adds no
            // rows and sets no adapter, so the list cleared by the week listener stays empty.
            if (!s.equals("NODATA")) {
                try {
                    JSONArray jsonArray=new JSONArray(s);
                    // A new list per reply, so a fetch that overlapped this one adds no rows.
                    teamBonusmodels=new ArrayList<>();

                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);

                        String strtdate=jsonObject.getString("StartDate");

                        // Keeps only the part of StartDate before the first "T", dropping any time
                        // part.
                        String []split=strtdate.split("T");

                        double amount=Double.parseDouble(jsonObject.getString("Amount"));

                        double tds=Double.parseDouble(jsonObject.getString("TDS"));

                        double serviceTax=Double.parseDouble(jsonObject.getString("ST"));

                        // Gross total for the row is Amount + TDS + ST as doubles, e.g. 100, 5 and
                        // 2 give "107.0". A non-numeric value throws and ends the loop in the
                        // catch below, keeping the rows already shown.
                        String sum=String.valueOf(amount+tds+serviceTax);

                        teamBonusmodels.add(new TeamBonusmodel(jsonObject.getString("Days"),split[0],
                                jsonObject.getString("cfl"),jsonObject.getString("cfr"),
                                jsonObject.getString("cflamt"),jsonObject.getString("cframt"),sum,
                                jsonObject.getString("TDS"),jsonObject.getString("ST"),jsonObject.getString("Amount")));

                        // A fresh adapter is set after each row, so when the loop ends the
                        // RecyclerView shows every parsed row.
                        if (teamBonusmodels.size() > 0) {

                            teamBonusPairReportsAdapter = new TeamBonusPairReportsAdapter(getApplicationContext(),
                                    teamBonusmodels,status);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            recyclerView.setAdapter(teamBonusPairReportsAdapter);
                            txtNotfound.setVisibility(View.GONE);
                        } else {
                            txtNotfound.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (Exception e) {
                    Log.e("ES", e.getMessage());
                }
            }
        }
    }


    /**
     * Loads the member's bonus pair weeks and fills the week spinner. It then attaches the week
     * listener, which starts GetTeamPair for the picked week.
     */
    private class GetWeeks extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog = new ProgressDialog(ReportsActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            // Both lists are rebuilt per fetch, so a rerun keeps no earlier weeks.
            weekLists = new ArrayList<>();
            weeks = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply extractJson = new ExtractfromReply();
            // Only the first page is requested, with ReportTypeId, Month and Year left empty.
            return extractJson.performPost("WSMember", "TeamBonusPairWeek",
                    "UserName=" + StaticDatas.userBasicData
                            .get("UserID")
                            + "&ReportTypeId=&Month=&Year=&PageIndex=1");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (!s.equals("NODATA")) {
                try {
                    JSONArray jsonArray = new JSONArray(s);

                    // The placeholder at index 0 keeps weeks one entry ahead of weekLists.
                    weeks.add("---Select Week---");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        weekLists.add(new WeekList(jsonObject.getString("WeekDate"), jsonObject.getString("weeks"),
                                jsonObject.getString("Weekno")));
                        weeks.add(jsonObject.getString("weeks"));
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_spinner_dropdown_siva, weeks);
                    dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                    spinner3.setAdapter(dataAdapter);

                    // The listener is attached only after a reply parses. Its first callback
                    // reports the placeholder, which starts no fetch. If parsing fails, the
                    // spinner gets no listener at all.
                    spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                          // The rows shown go with each pick, the placeholder's too; GetTeamPair
                          // shows its reply in a list of its own.
                          teamBonusmodels.clear();
                          if (teamBonusPairReportsAdapter != null) {
                              teamBonusPairReportsAdapter.notifyDataSetChanged();
                          }
                          // position 0 is the "Select Week" placeholder
                          if(position!=0){
                              // Maps the spinner position back to weekLists, e.g. position 3 reads
                              // entry 2, and sends that entry's WeekDate rather than its label.
                              String strdate=weekLists.get(position-1).getWeekdate();

                              new GetTeamPair().execute(strdate);
                          }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (Exception e) {
                }
            }
        }
    }



    /**
     * Fetches mentor bonus rows for the day, month and year passed as execute arguments 0, 1 and
     * 2, and shows them through incomeModels.
     */
    private class GetMentorBonus extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog = new ProgressDialog(ReportsActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.e("FDJJDD",strings[0]+"::"+strings[1]+"::"+strings[2]+"::"+status);
            ExtractfromReply extractJson = new ExtractfromReply();
            // MemberId is the "UserID" entry of the logged-in member's data.
            return extractJson.performPost("WSMember", "MentorBonusGet",
                    "MemberId=" + StaticDatas.userBasicData
                            .get("UserID")+"&Day="+strings[0]+"&Month="+strings[1]+"&Year="+strings[2]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            Log.e("S",s);
            // There are three outcomes. "NODATA" leaves the screen as it was, "[]" hides the list
            // and shows the not-found text, and anything else is parsed as a JSON array of rows.
            if (!s.equals("NODATA")) {
                if (s.equals("[]")) {

                    recyclerView.setVisibility(View.GONE);
                    txtNotfound.setVisibility(View.VISIBLE);

                } else {
                    try {

                        JSONArray jsonArray = new JSONArray(s);
                        // A new list per reply, so a fetch that overlapped this one adds no rows.
                        incomeModels = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // IncomeModel gets Name, Amount, Datecreated, TDS, ServiceTax and
                            // NETAmount in that order.
                            String name = jsonObject.getString("Name");
                            String tds = jsonObject.getString("TDS");
                            String datecreated = jsonObject.getString("Datecreated");
                            String serviceTax = jsonObject.getString("ServiceTax");
                            String netAmount = jsonObject.getString("NETAmount");
                            String amount = jsonObject.getString("Amount");

                            // Shows the list again for each parsed row, undoing the hide left by
                            // an earlier empty reply.
                            recyclerView.setVisibility(View.VISIBLE);

                            incomeModels.add(new IncomeModel(name, amount,
                                    datecreated, tds, serviceTax, netAmount));

                            // The adapter is rebuilt after each row, and the layout manager is set
                            // after it, so the last adapter holds every row. A missing key throws
                            // into the catch, which keeps the rows added so far.
                            if (incomeModels.size() > 0) {

                                mentorBonusReportsAdapter = new MentorBonusReportsAdapter(ReportsActivity.this,
                                        incomeModels, status);
                                recyclerView.setAdapter(mentorBonusReportsAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));
                                txtNotfound.setVisibility(View.GONE);
                                mentorBonusReportsAdapter.notifyDataSetChanged();
                            } else {
                                txtNotfound.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ES", e.getMessage());
                    }
                }
            }
        }
    }


    /**
     * Fetches team sales bonus rows for the dateselect, month1 and year1 fields. It takes no
     * execute arguments and reads the fields on the background thread when it runs, not when the
     * task is created.
     */
    private class GetSalesBonus extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog = new ProgressDialog(ReportsActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.e("DJJDD",month1+"::"+year1+"::"+dateselect+"::"+status);
            ExtractfromReply extractJson = new ExtractfromReply();
            // MemberId is the "UserID" entry, as in the mentor request, with the day, month and
            // year added as given.
            return extractJson.performPost("WSMember", "TeamSalesBonus",
                    "MemberId=" + StaticDatas.userBasicData
                            .get("UserID")+ "&Day="+dateselect+"&Month="+month1+"&Year="+year1);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (!s.equals("NODATA")) {
                // As in the mentor task, "NODATA" changes nothing, "[]" shows the not-found text
                // and any other reply is parsed.
                if (s.equals("[]")) {

                    recyclerView.setVisibility(View.GONE);
                    txtNotfound.setVisibility(View.VISIBLE);

                } else {
                    try {

                        JSONArray jsonArray = new JSONArray(s);
                        // A new list per reply, so a fetch that overlapped this one adds no rows.
                        incomeModels = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String name = jsonObject.getString("Name");
                            String username = jsonObject.getString("Username");
                            String amount = jsonObject.getString("Amount");
                            String tds = jsonObject.getString("TDS");
                            String serviceTax = jsonObject.getString("ServiceTax");
                            String netAmount = jsonObject.getString("NETAmount");

                            recyclerView.setVisibility(View.VISIBLE);

                            // Unlike the mentor rows, the second IncomeModel argument here is
                            // Username, and Datecreated is not stored in the model.
                            incomeModels.add(new IncomeModel(name, username,
                                    amount, tds, serviceTax, netAmount));

                            if (incomeModels.size() > 0) {

                                // The adapter gets the Datecreated of the row just parsed, so the
                                // adapter left in place carries the last row's value for the whole
                                // list.
                                teamSalesBonusReportsAdapter = new TeamSalesBonusReportsAdapter(ReportsActivity.this,
                                        incomeModels, jsonObject.getString("Datecreated"));
                                recyclerView.setAdapter(teamSalesBonusReportsAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));
                                txtNotfound.setVisibility(View.GONE);
                                teamSalesBonusReportsAdapter.notifyDataSetChanged();
                            } else {
                                txtNotfound.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ES", e.getMessage());
                    }
                }
            }
        }
    }


}
