/*
 * Lists the signed-in member's pending withdrawal requests for a chosen month and year, with the
 * bank details of each request. onCreateView fills a month spinner and a year spinner, preselects
 * today's month and year and starts the first fetch. After that, a spinner pick or a tap on the
 * refresh layout starts a new GetPendingFunds task. The task sends month1 and year1, as they stand
 * when it runs in the background, to the server. On the main thread it builds PendingWithdrawModel
 * rows from the JSON reply. The progressDialog field keeps the dialog of the latest task, so that
 * onDestroyView can close it.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.PendingWFundAdapter;
import com.shopping.laladirect.model.PendingWithdrawModel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingWithdrawFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    RecyclerView recyclerView;
    TextView txtNotFound;
    Spinner spinner1, spinner2;
    ArrayList<String> options1 = new ArrayList<String>();
    LinearLayout refreshlayout1;
    /**
     * month1 and year1 form the filter of every fetch. month1 begins as the two-digit current
     * month, such as "09", and turns into an unpadded number such as "9" after a spinner pick; the
     * server receives whichever form is stored.
     */
    String reportid, currentdate, curmonth, year1, month1;
    List<PendingWithdrawModel> pendingWithdrawModels;
    PendingWFundAdapter pendingWFundAdapter;
    ArrayList<Integer> yearlist = new ArrayList<>();
    /**
     * firstLoadMonth and firstLoadYear let each spinner's first selection callback, caused by the
     * code's own preselection, pass without a fetch. They begin true once per fragment instance
     * and onCreateView leaves them as they are.
     */
    boolean firstLoad = true, firstLoadMonth = true, firstLoadYear = true;
    // The dialog of the latest fetch, dismissed with the view if that fetch is still running.
    ProgressDialog progressDialog;

    /**
     * No values go into the arguments Bundle, so mParam1 and mParam2 remain null after onCreate.
     */
    public static PendingWithdrawFragment newInstance() {
        PendingWithdrawFragment fragment = new PendingWithdrawFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public PendingWithdrawFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_withdraw, container, false);

        recyclerView = view.findViewById(R.id.recyclerview);
        txtNotFound = view.findViewById(R.id.txt_notfound);
        spinner1 = view.findViewById(R.id.spinner2);
        spinner2 = view.findViewById(R.id.spinner3);
        refreshlayout1 = view.findViewById(R.id.refreshlayout1);

        // A tap always starts a fresh task, even with one still running; unlike the first fetch,
        // it makes no network check.
        refreshlayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GetPendingFunds().execute();
            }
        });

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
        // The month is the first two characters of the "MM/dd/yyyy" string, so any day in
        // September gives curmonth "09".
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        currentdate = formatter.format(currentTime);
        curmonth = currentdate.substring(0,2);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getContext(), R.layout.item_spinner_dropdown_siva, options1);
        adapter2.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner1.setAdapter(adapter2);
        // months() chooses a row by index in options1, which requires the adapter to be set first.
        months();
        month1 = curmonth;
        // The current year; the year spinner is set to it below.
        year1 = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        // The first fetch starts once month1 and year1 hold the month and year shown.
        if (GlobalMethods.isNetworkAvailable(getContext())) {
            // month1 and year1 are both assigned above, before doInBackground can read them on its
            // thread.
            new GetPendingFunds().execute();
        } else {
            Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The initial callback from the months() preselection does not fetch again. Later
                // picks store position + 1, so December at position 11 gives month1 "12".
                if(!firstLoadMonth) {
                    month1 = String.valueOf(position + 1);
                    new GetPendingFunds().execute();
                }
                firstLoadMonth=false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Every pass appends a year, then sets a new adapter and a new listener, all over the one
        // shared yearlist. The spinner ends with the 21 years 2020 to 2040, and only the listener
        // from the last pass stays attached.
        for (int year =2020; year<=2040; year++) {
            yearlist.add(year);
            ArrayAdapter<Integer> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_dropdown_siva, yearlist);
            adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            spinner2.setAdapter(adapter);
            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Assigned before the firstLoadYear check, so the first callback, which
                    // reports the row picked by setSelection below, also sets year1 to the shown
                    // year.
                    year1 = String.valueOf(yearlist.get(position));
                    if (!firstLoadYear) {
                        new GetPendingFunds().execute();
                    }
                    Log.e("MM", year1);
                    firstLoadYear = false;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
        // If the current year is not between 2020 and 2040, indexOf yields -1.
        spinner2.setSelection(yearlist.indexOf(Integer.valueOf(year1)));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A task still running when the view is destroyed leaves its dialog open; it is closed
        // here.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Runs without parameters and returns the server reply as a String, which onPostExecute
     * matches against "NODATA" and "[]" before parsing it as a JSON array.
     */
    private class GetPendingFunds extends AsyncTask<String, String, String> {
        /**
         * Created from getContext() when the task object is constructed, so the fragment must be
         * attached when the task is constructed.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait");
            progressDialog.show();
            PendingWithdrawFragment.this.progressDialog = progressDialog;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Dismissed for every reply, whether or not the fragment is still added.
            progressDialog.dismiss();
            // On "NODATA" the list and label keep whatever the previous fetch left; nor is anything
            // shown once the fragment has left its screen.
            if (isAdded() && !s.equals("NODATA")) {
                if (s.equals("[]")) {
                    txtNotFound.setVisibility(View.VISIBLE);
                    // The rows of the month shown before are not kept under "not found".
                    recyclerView.setAdapter(null);
                } else {
                    try {
                        // The label is hidden only after this parse succeeds, so a reply that is
                        // not a JSON array leaves the label and list as they were.
                        JSONArray jsonArray = new JSONArray(s);
                        // A new list per reply keeps entries of another month, or of a fetch that
                        // overlapped this one, out of the result.
                        pendingWithdrawModels = new ArrayList<>();
                        txtNotFound.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // A missing key makes getString throw, which the empty catch turns
                            // into the end of the loop. Entries parsed before it remain shown,
                            // since the adapter is set inside the loop.
                            String UserName = jsonObject.getString("username");
                            String CustomerName = jsonObject.getString("CustomerName");
                            String date = jsonObject.getString("Datecreated");
                            String Debit = jsonObject.getString("Debit");
                            // Read only so that an entry without "Bank" is rejected
                            jsonObject.getString("Bank");
                            String AccountName = jsonObject.getString("AccountName");
                            String AccountNumber = jsonObject.getString("AccountNumber");
                            String BankName = jsonObject.getString("BankName");
                            String Branch = jsonObject.getString("Branch");
                            String Bankcode = jsonObject.getString("Bankcode");

                            // The third argument is an empty string, and Debit follows date, not
                            // the order in which the fields are read.
                            pendingWithdrawModels.add(new PendingWithdrawModel(UserName, CustomerName, "", date, Debit, AccountName, AccountNumber, BankName, Branch, Bankcode));
                            // After each entry, a new adapter and layout manager replace the
                            // previous ones, so the final pass shows the whole list, labelled with
                            // the stored user name from StaticDatas.
                            if (pendingWithdrawModels.size() > 0) {
                                pendingWFundAdapter = new PendingWFundAdapter(getContext(), pendingWithdrawModels, StaticDatas.userBasicData.get("Username"));
                                recyclerView.setAdapter(pendingWFundAdapter);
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
            Log.e("MM", month1+"::"+year1);
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // The form body carries MemberId from the stored user data, a fixed PayoutDate of 0
            // and PageIndex of 1, then Month and Year. For example, month1 "9" adds "&Month=9".
            return extractfromReply.performPost("WSMember", "GetPendingWithdrawfund", "MemberId=" + StaticDatas.userBasicData.get("UserID")+ "&PayoutDate=0&PageIndex="+"1" + "&Month="+month1+"&Year="+year1);
        }
    }

    /**
     * Turns curmonth into a row index: "01" is row 0 (January) and "12" is row 11, so "04" selects
     * April at row 3. A value outside "01" to "12" changes nothing.
     */
    private void months(){
        try {
            if (curmonth.equals("01")){
                spinner1.setSelection(0);
            } else if(curmonth.equals("02")){
                spinner1.setSelection(1);
            } else if(curmonth.equals("03")){
                spinner1.setSelection(2);
            } else if(curmonth.equals("04")){
                spinner1.setSelection(3);
            } else if(curmonth.equals("05")){
                spinner1.setSelection(4);
            } else if(curmonth.equals("06")){
                spinner1.setSelection(5);
            } else if(curmonth.equals("07")){
                spinner1.setSelection(6);
            } else if(curmonth.equals("08")){
                spinner1.setSelection(7);
            } else if(curmonth.equals("09")){
                spinner1.setSelection(8);
            } else if(curmonth.equals("10")){
                spinner1.setSelection(9);
            } else if(curmonth.equals("11")){
                spinner1.setSelection(10);
            } else if(curmonth.equals("12")){
                spinner1.setSelection(11);
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
    }

}
