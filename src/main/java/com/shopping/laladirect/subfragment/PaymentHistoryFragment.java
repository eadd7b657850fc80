/*
 * Shows the signed-in member's payment history for one month and year, chosen with two spinners.
 * onCreateView builds the month and year lists, preselects the current month and year and starts a
 * first fetch. After that, each spinner pick and each tap on the refresh layout starts a new
 * GetPaymentHistory task. The task reads month1 and year1 when it runs in the background, posts
 * them to the server, and back on the main thread turns the JSON reply into rows for the
 * RecyclerView. The progressDialog field holds only the dialog of the most recent task, so that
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
import com.shopping.laladirect.adapters.PaymentHistoryAdapter;
import com.shopping.laladirect.model.PaymentHistoryModel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentHistoryFragment extends Fragment {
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
     * month1 and year1 are the filter sent with each fetch. month1 starts as the two-digit current
     * month, such as "03", but becomes "3" after a spinner pick; the server receives either form
     * as it stands.
     */
    String reportid, currentdate, curmonth, year1, month1;
    List<PaymentHistoryModel> paymentHistoryModels;
    PaymentHistoryAdapter paymentHistoryAdapter;
    ArrayList<Integer> yearlist = new ArrayList<>();
    /**
     * firstLoadMonth and firstLoadYear swallow the selection callback each spinner fires for its
     * initial setting, so only later picks start a fetch. They start true once per fragment
     * instance, and onCreateView does not set them back.
     */
    boolean firstLoad = true, firstLoadMonth = true, firstLoadYear = true;
    // The dialog of the latest fetch, dismissed with the view if that fetch is still running.
    ProgressDialog progressDialog;

    /**
     * The arguments Bundle is empty, so onCreate finds no param1 or param2 and both fields stay
     * null.
     */
    public static PaymentHistoryFragment newInstance() {
        PaymentHistoryFragment fragment = new PaymentHistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public PaymentHistoryFragment() {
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
        View view = inflater.inflate(R.layout.fragment_payment_history, container, false);

        recyclerView = view.findViewById(R.id.recyclerview);
        txtNotFound = view.findViewById(R.id.txt_notfound);
        spinner1 = view.findViewById(R.id.spinner2);
        spinner2 = view.findViewById(R.id.spinner3);
        refreshlayout1 = view.findViewById(R.id.refreshlayout1);

        // Each tap starts a new task even while another is running, and makes no network check,
        // unlike the first fetch below.
        refreshlayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GetPaymentHistory().execute();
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
        // The formatted string starts with the month, so for any day in March curmonth is "03".
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        currentdate = formatter.format(currentTime);
        curmonth = currentdate.substring(0, 2);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getContext(), R.layout.item_spinner_dropdown_siva, options1);
        adapter2.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner1.setAdapter(adapter2);
        // months() selects by index into options1, so it must run after the adapter is set.
        months();
        month1 = curmonth;
        // The current year; the year spinner is set to it below.
        year1 = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        // The first fetch starts once month1 and year1 hold the month and year shown.
        if (GlobalMethods.isNetworkAvailable(getContext())) {
            // The task runs asynchronously; doInBackground reads month1 and year1 later, and both
            // are already set above.
            new GetPaymentHistory().execute();
        } else {
            Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback reports the preselection done by months() and is skipped,
                // since the first fetch already covers that month; position 0 (January) gives
                // month1 "1".
                if (!firstLoadMonth) {
                    month1 = String.valueOf(position + 1);
                    new GetPaymentHistory().execute();
                }
                firstLoadMonth = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each pass adds one year and sets a new adapter and listener over the same yearlist.
        // After the last pass the spinner holds the 21 years 2020 to 2040, and only the last
        // listener is attached.
        for (int year = 2020; year <= 2040; year++) {
            yearlist.add(year);
            ArrayAdapter<Integer> adapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_dropdown_siva, yearlist);
            adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            spinner2.setAdapter(adapter);
            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // year1 is set even on the first callback, which reports the position chosen
                    // by setSelection below, so it matches the shown year before any fetch starts.
                    year1 = String.valueOf(yearlist.get(position));
                    if (!firstLoadYear) {
                        new GetPaymentHistory().execute();
                    }
                    Log.e("MM", year1);
                    firstLoadYear = false;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
        // indexOf returns -1 when the current year lies outside 2020 to 2040.
        spinner2.setSelection(yearlist.indexOf(Integer.valueOf(year1)));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a dialog still showing when the view goes away; when the task ends first,
        // onPostExecute has already dismissed it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Takes no parameters. The String result is the raw server reply, which onPostExecute treats
     * as "NODATA", as "[]" or as a JSON array.
     */
    private class GetPaymentHistory extends AsyncTask<String, String, String> {
        /**
         * Built from the fragment's context when the task is constructed, so the fragment must be
         * attached at that moment.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait");
            progressDialog.show();
            PaymentHistoryFragment.this.progressDialog = progressDialog;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The dialog closes on every reply, before the isAdded check.
            progressDialog.dismiss();
            // On "NODATA" nothing changes, and both the list and the label keep the state of the
            // previous fetch; nor once the fragment has left its screen.
            if (isAdded() && !s.equals("NODATA")) {
                if (s.equals("[]")) {
                    txtNotFound.setVisibility(View.VISIBLE);
                    // The rows of the month shown before are not kept under "not found".
                    recyclerView.setAdapter(null);
                } else {
                    try {
                        // The label is hidden before parsing, so a reply that is not a JSON array
                        // leaves it hidden while the exception below is swallowed.
                        txtNotFound.setVisibility(View.GONE);

                        JSONArray jsonArray = new JSONArray(s);
                        // A fresh list per reply keeps rows of an earlier month, or of a fetch
                        // that overlapped this one, out of the new result.
                        paymentHistoryModels = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString throws when a key is missing, and the catch then ends the
                            // loop. Rows added before the bad entry stay on screen, because the
                            // adapter is set inside the loop.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String UserName = jsonObject.getString("username");
                            String CustomerName = jsonObject.getString("CustomerName");
                            String date = jsonObject.getString("Datecreated");
                            String Debit = jsonObject.getString("Debit");
                            String Message = jsonObject.getString("Message");

                            // The model takes Debit before date, not in the order the fields are
                            // read.
                            paymentHistoryModels.add(new PaymentHistoryModel(UserName, CustomerName, Debit, date, Message));
                            if (paymentHistoryModels.size() > 0) {
                                // A new adapter and layout manager are set after each row, so the
                                // last pass leaves one adapter over the full list; the signed-in
                                // user's name from StaticDatas goes with it.
                                paymentHistoryAdapter = new PaymentHistoryAdapter(getContext(), paymentHistoryModels, StaticDatas.userBasicData.get("Username"));
                                recyclerView.setAdapter(paymentHistoryAdapter);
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
            Log.e("MM", month1 + "::" + year1);
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // Posts a form-encoded body with MemberId from the stored user data, a fixed PageIndex
            // of 1, and the chosen Month and Year. For example, month1 "3" puts "&Month=3" into
            // the body.
            return extractfromReply.performPost("WSMember", "GetPaymentHistory", "MemberId=" + StaticDatas.userBasicData.get("UserID") + "&PageIndex=" + "1" + "&Month=" + month1 + "&Year=" + year1);
        }
    }

    /**
     * Maps curmonth to a spinner row: "01" to index 0 (January) up to "12" to index 11, so "07"
     * selects July at index 6. Any other value leaves the selection as it is.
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
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
    }

}
