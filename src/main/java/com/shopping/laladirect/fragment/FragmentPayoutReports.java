/*
 * Shows a member's income report for a month and year chosen in two spinners, loading it from the
 * WSMember web service on background tasks. onCreateView fills both spinners, presets them to the
 * current month and year through month1 and year1, and starts GetReports; later spinner picks and
 * taps on the refresh layout start it again with those same two fields. GetReports empties
 * incomeModels before its request, and on reply parses the JSON array into IncomeModel rows shown
 * through an IncomeAdapter in the RecyclerView, with txtNotFound marking an empty reply. GetDates
 * and GetPayout form a second path: a list of payout dates fills a spinner, and picking one loads
 * that date's payout rows into a PayoutHistoryTwoAdapter.
 */
package com.shopping.laladirect.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.IncomeAdapter;
import com.shopping.laladirect.adapters.PayoutHistoryTwoAdapter;
import com.shopping.laladirect.model.IncomeModel;
import com.shopping.laladirect.model.PaymentHistoryModel2;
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
 * onPreExecute and onPostExecute of the tasks below run on the main thread and write the row lists
 * and views; doInBackground reads month1 and year1 when it builds its request.
 */
public class FragmentPayoutReports extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    String curmonth, currentdate;
    private View rootView;
    private String mParam1;
    private String mParam2;
    RecyclerView recyclerView;
    /**
     * Holds no rows until a reply arrives; GetReports and GetPayout fill incomeModels and
     * payouModelTwos, which the RecyclerView shows.
     */
    List<PaymentHistoryModel2> payoutHistoryModels = new ArrayList<>();
    List<PayouModelTwo> payouModelTwos = new ArrayList<>();
    PayoutHistoryTwoAdapter payoutHistoryAdapter;
    IncomeAdapter incomeAdapter;
    /**
     * On each parsed reply GetReports puts a new list object in this field, so an adapter built
     * earlier keeps the older list.
     */
    List<IncomeModel> incomeModels = new ArrayList<>();
    Spinner spinner, spinner1, spinner2,spinner3;
    TextView txtCalendar, txtTotalpayout;
    LinearLayout layout1, layout2;
    RelativeLayout layoutBack;
    int year, month, day, hour, minute;
    Calendar calendar;
    /**
     * Month names in calendar order, so spinner position p stands for month p + 1.
     */
    ArrayList<String> options1 = new ArrayList<String>();
    /**
     * Holds Integer values, so looking up the current year needs an Integer rather than the String
     * in year1.
     */
    ArrayList<Integer> yearlist = new ArrayList<Integer>();
    ArrayList<String> options2 = new ArrayList<String>();
    /**
     * Payout dates from GetDates; a new list is made for each run of that task.
     */
    ArrayList<String> options;

    /**
     * month1 and year1 are the Month and Year values that GetReports sends.
     */
    String reportid, torespdatetime, selected_date, dateselect, month1, year1;

    LinearLayout refreshlayout,linearLayoutCalendar;

    TextView txtNotFound;

    // Skip the selection events fired when the spinners are first laid out
    boolean firstLoad = true, firstLoadMonth = true, firstLoadYear = true;

    /**
     * The Bundle it attaches is empty, so onCreate finds neither argument key.
     */
    public static FragmentPayoutReports newInstance() {
        FragmentPayoutReports fragment = new FragmentPayoutReports();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentPayoutReports() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the Bundle from newInstance, getString finds no value for either key and both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_payout_reports, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerview);
        txtNotFound = rootView.findViewById(R.id.txt_notfound);
        spinner1 = rootView.findViewById(R.id.spinner2);
        spinner2 = rootView.findViewById(R.id.spinner3);
        spinner3 = rootView.findViewById(R.id.spinner4);
        refreshlayout = rootView.findViewById(R.id.refreshlayout1);
        linearLayoutCalendar = rootView.findViewById(R.id.linear_calendar);
        layout1 = rootView.findViewById(R.id.layout1);
        layout2 = rootView.findViewById(R.id.layout2);
        txtCalendar = rootView.findViewById(R.id.txt_calendar);
        txtTotalpayout = rootView.findViewById(R.id.txt_totalpayout);



        calendar = Calendar.getInstance();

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

        // Formatting as "MM/dd/yyyy" puts the zero-padded month first, so substring(0,2) yields
        // "07" in July.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        currentdate = df.format(c);

        curmonth = currentdate.substring(0,2);

        // The month adapter must be set before months() runs, because setSelection picks among its
        // items.
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.item_spinner_dropdown_siva, options1);
        arrayAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner1.setAdapter(arrayAdapter);

        months();

        // The first request sends the padded form, such as Month=07; a later pick sends position +
        // 1 unpadded, such as Month=7.
        month1 = curmonth;
        // The current year; the year spinner is set to it below.
        year1 = String.valueOf(calendar.get(Calendar.YEAR));

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // This flag works like firstLoadYear: the first event, fired on layout, only
                // clears the flag, so it does not start a second request beside the one started
                // below.
                if (!firstLoadMonth) {

                    // Position 0 to 11 becomes "1" to "12"; picking March, at position 2, gives
                    // "3".
                    month1 = String.valueOf(position + 1);

                    // GetReports.onPreExecute also empties this list, so both clears leave it
                    // empty before the request.
                    incomeModels.clear();
                    new GetReports().execute();
                }

                firstLoadMonth = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each pass sets a new adapter and listener on spinner2; the ones set on the last pass,
        // listing all 21 years from 2020 to 2040, are the ones left in place.
        for (int i = 2020; i <= 2040; i++) {

            yearlist.add(i);

            ArrayAdapter arrayAdapter1 = new ArrayAdapter(getContext(), R.layout.item_spinner_dropdown_siva, yearlist);
            arrayAdapter1.setDropDownViewResource(R.layout.item_spinner_dropdown);
            spinner2.setAdapter(arrayAdapter1);

            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // year1 is set before the flag check, so even the skipped first event copies
                    // the shown year into it.
                    year1 = String.valueOf(yearlist.get(position));

                    // Only the first event, fired on layout, is skipped; every later pick reloads
                    // the report. It may come after the first report has arrived, so the list is
                    // cleared only with the fetch.
                    if (!firstLoadYear) {
                        incomeModels.clear();
                        new GetReports().execute();
                    }

                    Log.e("MM",year1);

                    firstLoadYear = false;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // The year is turned back into an Integer so indexOf can match it in yearlist.
        spinner2.setSelection(yearlist.indexOf(Integer.valueOf(year1)));

        // The network check guards only this first load; spinner picks and the refresh tap start
        // GetReports without it.
        if (GlobalMethods.isNetworkAvailable(getContext()))
            new GetReports().execute();
        else
            Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        refreshlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reloads with whatever month1 and year1 hold now; onPreExecute clears the rows
                // already shown.
                new GetReports().execute();
            }
        });

        return rootView;
    }

    /**
     * Maps the two-digit month "01" to "12" onto spinner positions 0 to 11, so "07" selects
     * position 6, July; any other text leaves the selection as it is.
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
     * Builds the income report for month1 and year1 and shows it in the RecyclerView, with a
     * progress dialog open from onPreExecute until onPostExecute.
     */
    private class GetReports extends AsyncTask<String, String, String> {

        /**
         * getContext() is read when the task object is made, so a task must be created while the
         * fragment is attached.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait");
            progressDialog.show();
            // The list is emptied on the main thread before the request, and the rows shown with
            // it.
            incomeModels.clear();
            if (incomeAdapter != null) {
                incomeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // month1 and year1 are read here after the reply, so a pick made during the request
            // shows its new values.
            Log.e("ReportValues", month1 + "::" + year1);
            progressDialog.dismiss();

            // A "NODATA" reply leaves the emptied list as it is; "[]" also shows the not-found text.
            if (!s.equals("NODATA")) {

                    // An empty JSON array shows the not-found text and builds no adapter, leaving
                    // the list cleared in onPreExecute on screen.
                    if (s.equals("[]")) {

                        txtNotFound.setVisibility(View.VISIBLE);
                    } else {

                        // JSONObject.getString throws JSONException on a missing key; the catch
                        // below ends the loop then, and rows added before it stay shown.
                        try {

                            JSONArray jsonArray = new JSONArray(s);
                            // A new list per reply, so rows of an earlier month, or of a fetch
                            // that overlapped this one, do not mix with it.
                            incomeModels = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String username = jsonObject.getString("Username");
                                String name = jsonObject.getString("Name");
                                String tds = jsonObject.getString("TDS");
                                String amount = jsonObject.getString("Amount");
                                String servicetax = jsonObject.getString("ServiceTax");
                                String netamount = jsonObject.getString("NETAmount");

                                    // After each row the adapter is built and set anew over the
                                    // same list, so once the loop ends it shows every row; a
                                    // three-item array sets the adapter three times.
                                    incomeModels.add(new IncomeModel(name, username, amount, tds, servicetax, netamount));

                                    if (incomeModels.size() > 0) {
                                        // "12" matches the ReportTypeId sent in the request below.
                                        incomeAdapter = new IncomeAdapter(getContext(), incomeModels, "12");
                                        recyclerView.setAdapter(incomeAdapter);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                        txtNotFound.setVisibility(View.GONE);
                                    } else {
                                        txtNotFound.setVisibility(View.VISIBLE);
                                    }
                                }

                        } catch (Exception e) {
                        }
                    }


            }
        }

        @Override
        protected String doInBackground(String... strings) {

            ExtractfromReply webServiceReferences = new ExtractfromReply();
            // The form body carries the user id from StaticDatas.userBasicData, ReportTypeId=12,
            // month1, year1 and page 1, so the first load sends Month=07 in July.
            return webServiceReferences.performPost("WSMember", "GetIncomereport", "MemberId=" + StaticDatas.userBasicData.get("UserID") + "&ReportTypeId=12&Month=" + month1 + "&Year=" + year1 + "&PageIndex=1");
        }
    }


    /**
     * Fetches the list of payout dates, fills spinner with them, and on each pick starts GetPayout
     * for the chosen date.
     */
    private class GetDates extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A fresh list each run, so dates from an earlier run are not appended to.
            options = new ArrayList<>();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (!s.equals("NODATA")) {

                try {
                    JSONArray jsonArray = new JSONArray(s);

                    // With no dates both layouts are hidden and only the not-found text shows.
                    if (jsonArray.length() == 0) {
                        txtNotFound.setVisibility(View.VISIBLE);
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.GONE);
                    } else {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            options.add(jsonObject.getString("payoutdate"));


                            // As in GetReports, the adapter is rebuilt after each date; the last
                            // one holds all of them.
                            ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.item_spinner_dropdown_siva, options);
                            arrayAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                            spinner.setAdapter(arrayAdapter);

                            // This listener has no first-event flag like firstLoadMonth, so every
                            // selection event it receives starts a GetPayout.
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    dateselect = options.get(position);

                                    payouModelTwos.clear();

                                    // The chosen date reaches doInBackground as strings[0].
                                    new GetPayout().execute(dateselect);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });


                        }

                        txtNotFound.setVisibility(View.GONE);
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                }
            }


        }

        @Override
        protected String doInBackground(String... strings) {

            ExtractfromReply webServiceReferences = new ExtractfromReply();
            // The request sends an empty body; the dates depend on no member or month.
            return webServiceReferences.performPost("WSMember", "GetPayoutddl", "");
        }
    }


    /**
     * Loads the payout rows for one date given to execute() and shows them through a
     * PayoutHistoryTwoAdapter.
     */
    private class GetPayout extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait");
            progressDialog.show();

            // A new list is made before the request, so the list cleared by the spinner listener
            // stays with any adapter built from it earlier.
            payouModelTwos = new ArrayList<>();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            progressDialog.dismiss();

            if (!s.equals("NODATA")) {

                if (s.equals("[]")) {


                    txtNotFound.setVisibility(View.VISIBLE);
                } else {

                    try {

                        // Hidden before parsing, so a reply that fails to parse still leaves the
                        // not-found text hidden.
                        txtNotFound.setVisibility(View.GONE);
                        JSONArray jsonArray = new JSONArray(s);


                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String username = jsonObject.getString("username");
                            String customerName = jsonObject.getString("CustomerName");
                            String payoutDate = jsonObject.getString("PayoutDate");
                            String amount = jsonObject.getString("Amount");
                            String accName = jsonObject.getString("AccountName");
                            String accNo = jsonObject.getString("AccountNumber");
                            String bankName = jsonObject.getString("BankName");
                            String bankBranch = jsonObject.getString("Branch");
                            String ifscCode = jsonObject.getString("Bankcode");

                            // Each row overwrites this text, so after the loop it shows the Amount
                            // of the last row.
                            txtTotalpayout.setText(amount);

                            // The fifth constructor argument is always passed as an empty string;
                            // CustomerId is read last, after the other fields of the row.
                            payouModelTwos.add(new PayouModelTwo(username, customerName, payoutDate, amount, "", accName, accNo, bankName, bankBranch, ifscCode, jsonObject.getString("CustomerId")));

                            if (payouModelTwos.size() > 0) {
                                payoutHistoryAdapter = new PayoutHistoryTwoAdapter(getContext(), payouModelTwos);
                                recyclerView.setAdapter(payoutHistoryAdapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                txtNotFound.setVisibility(View.GONE);
                            } else {
                                txtNotFound.setVisibility(View.VISIBLE);
                            }

                        }

                    } catch (Exception e) {
                        // A parse failure or missing key is logged under the tag "ES" and ends the
                        // loop, leaving the rows added so far shown.
                        Log.e("ES", e.getMessage());
                    }
                }

            }


        }

        @Override
        protected String doInBackground(String... strings) {

            ExtractfromReply webServiceReferences = new ExtractfromReply();
            // Sends the user id, the payout date from strings[0] and page 1; with no argument
            // passed to execute(), strings[0] throws ArrayIndexOutOfBoundsException.
            return webServiceReferences.performPost("WSMember", "GetPayoutreport", "MemberId=" + StaticDatas.userBasicData.get("UserID") + "&PayoutDate=" + strings[0] + "&PageIndex=1");
        }
    }
}
