/*
 * Shows a member's payout figures for a single day. On view creation it works out yesterday's
 * date, shows it in the date row and title, and, if the network is up, starts a GetPayout request
 * for that date. Tapping the date row shows or hides a month calendar, and clicking a calendar day
 * fetches that day instead. GetPayout posts the member ID and date on a background thread. It then
 * fills the bonus, tax and total views from the first record of the JSON array it gets back, or
 * shows the not-found text for an empty array.
 */
package com.shopping.laladirect.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.darwindeveloper.onecalendar.clases.Day;
import com.darwindeveloper.onecalendar.views.OneCalendarView;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentPayoutReportsNew extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView txtNotfound;
    TextView txtDate;
    OneCalendarView calendarView;
    String status = "1";
    /**
     * Calendar toggle flag: "0" means the next tap on the date row shows the calendar, "1" means
     * the next tap hides it.
     */
    String datestatus = "0";
    String PlacementID;
    TextView txtIDate,txtTeamBonus,txtMentorBonus,txtGross,txtTDS,txtServiceTax,txtDeduction,txtNetAmt,txtTitle;
    LinearLayout contentlayout,datelayout;
    /**
     * The dialog and the date fields below are used only by calldatedialog, which reads year,
     * month and day as the dialog's starting date.
     */
    DatePickerDialog dpd;
    Calendar calendar ;
    int year ;
    int month;
    int day ;

    private String mParam1;
    private String mParam2;
    public FragmentPayoutReportsNew() {
        // Required empty public constructor
    }
    /**
     * The Bundle attached here is empty, so onCreate finds arguments but both getString calls
     * return null.
     */
    public static FragmentPayoutReportsNew newInstance() {
        FragmentPayoutReportsNew fragment = new FragmentPayoutReportsNew();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_payout_reports_new, container, false);

        // This Calendar starts at the current time; calldatedialog moves it to each picked date
        // and uses it as the picker's lower bound.
        calendar = Calendar.getInstance();
        datelayout = (LinearLayout) v.findViewById(R.id.datelayout);
        txtDate = (TextView) v.findViewById(R.id.txt_date);
        txtNotfound = (TextView) v.findViewById(R.id.txtNotfound);
        txtIDate = (TextView) v.findViewById(R.id.txt_idate);
        txtTeamBonus = (TextView) v.findViewById(R.id.txt_tb);
        txtMentorBonus = (TextView) v.findViewById(R.id.txt_mb);
        txtGross = (TextView) v.findViewById(R.id.txt_gross);
        txtTDS = (TextView) v.findViewById(R.id.txt_tds);
        txtServiceTax = (TextView) v.findViewById(R.id.txt_st);
        txtDeduction = (TextView) v.findViewById(R.id.txtdeduction);
        txtNetAmt = (TextView) v.findViewById(R.id.txtnetamt);
        contentlayout = (LinearLayout) v.findViewById(R.id.contentlayout);
        calendarView = (OneCalendarView)v.findViewById(R.id.oneCalendar);
        txtTitle = (TextView) v.findViewById(R.id.txt_title);

        // Both branches hide the not-found text, so opening or closing the calendar clears an
        // earlier no-data message.
        datelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datestatus.equals("0")){
                    datestatus = "1";
                    calendarView.setVisibility(View.VISIBLE);
                    txtNotfound.setVisibility(View.GONE);
                }else {
                    datestatus = "0";
                    calendarView.setVisibility(View.GONE);
                    txtNotfound.setVisibility(View.GONE);
                }
            }
        });

        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, -1);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        // selected_date is the field declared below calldatedialog, so a later picker choice
        // overwrites this startup value.
        selected_date = sdf.format(date.getTime());
        String arr[] = selected_date.split("/");
        // arr is {MM, dd, yyyy} of the day before today (the report is for yesterday; on the 1st
        // that is the last day of the previous month). The day is not zero-padded, so "03/09/2024"
        // gives "03/9/2024".
        int dayOfMonth = Integer.parseInt(arr[1]);
        // Example: if yesterday was 5 January 2024, sdf gives "01/05/2024" and reportDate becomes
        // "01/5/2024", which is what both the date row and the request use.
        String reportDate = arr[0]+"/"+ dayOfMonth+"/"+arr[2];
        txtDate.setText(reportDate);
        txtTitle.setText("Payout Report for ("+reportDate+")");
        // The title is already set above, so an offline start still shows the date, with only a
        // toast and no request.
        if (GlobalMethods.isNetworkAvailable(getContext())) {
            txtTitle.setText("Payout Report for ("+reportDate+")");
            new GetPayout().execute(reportDate);
        } else {
            Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        // Both month-change callbacks are empty, so paging the calendar sends no request; only a
        // day click does.
        calendarView.setOnCalendarChangeListener(new OneCalendarView.OnCalendarChangeListener() {
            @Override
            public void nextMonth() {

            }
            @Override
            public void prevMonth() {

            }
        });

        calendarView.setOneCalendarClickListener(new OneCalendarView.OneCalendarClickListener() {
            @Override
            public void dateOnClick(Day day, int pos) {
                // The clicked day is recoloured before its date is parsed, so the highlight
                // appears even if the request later fails.
                day.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.siva_green));
                day.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                String dateStr = String.valueOf(day.getDate());
                // The text of day.getDate() must match this pattern. Date's text is English in every
                // locale, so the pattern reads it in English; if parsing fails, simpledate stays
                // null and is handed to cal.setTime.
                DateFormat originalFormat = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
                Date simpledate = null;
                try {
                    simpledate = originalFormat.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.e("da",""+simpledate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(simpledate);

                // creat is day/month/year with a 1-based month, so after the split arr[2] holds
                // the year. Example: 7 August 2024 gives "7/8/2024", pickedYear 2024 and
                // clickedDate "8/7/2024", with the month not zero-padded, unlike the startup date.
                String creat = cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" +
                        cal.get(Calendar.YEAR);
                String arr[] = creat.split("/");
                int pickedYear = Integer.parseInt(arr[2]);
                // The clicked date is sent as month/day/year, the same field order and four-digit
                // year as the startup request.
                String clickedDate = (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE)+"/"+pickedYear;
                txtDate.setText(clickedDate);
                txtTitle.setText("Payout Report for ("+clickedDate+")");
                // Unlike the startup request, no network check comes before this one.
                new GetPayout().execute(clickedDate);
            }

            @Override
            public void dateOnLongClick(Day day, int pos) {

            }
        });
        return v;
    }

    String selected_date;
    /**
     * A picked date is built as year-month-day text, passed through
     * GlobalMethods.DateConverdionDate, shown in the date row and sent to GetPayout. It is also
     * stored in calendar. When x is "1" the earliest selectable day is today; otherwise it is the
     * date currently held in calendar.
     */
    private void calldatedialog(final String x) {
        dpd = new DatePickerDialog(getContext(), R.style.DialogTheme_m, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                // monthOfYear is 0-based, hence the +1. Example: 5 January 2024 gives "2024-1-5",
                // with no zero padding.
                String date = (new StringBuilder().append(year).append("-")
                        .append((monthOfYear + 1) ).append("-").append(dayOfMonth))
                        .toString();
                selected_date = GlobalMethods.DateConverdionDate(date);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
               txtDate.setText(selected_date);
                new GetPayout().execute(selected_date);
            }

        }, year, month, day);
        if (x.equals("1")){
            // Taking 1000 ms off the current time keeps today itself selectable while earlier days
            // are blocked.
            dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }else
        dpd.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
        dpd.show();
    }

    /**
     * An AsyncTask instance can run only once, so each request creates a new GetPayout.
     * doInBackground runs off the main thread, while onPreExecute and onPostExecute run on it and
     * may touch the fragment's views.
     */
    private class GetPayout extends AsyncTask<String,String,String>{

        /**
         * The dialog is built from the fragment's context when new GetPayout() is called, and it
         * is shown in onPreExecute and dismissed first in onPostExecute.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());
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
            // "NODATA" only hides the calendar and leaves the content and not-found views as they
            // were.
            if(s.equals("NODATA")){
                calendarView.setVisibility(View.GONE);
            }
            else if(s.equals("[]")){
                txtNotfound.setVisibility(View.VISIBLE);
                contentlayout.setVisibility(View.GONE);
                calendarView.setVisibility(View.GONE);

            }else {
                try {
                    txtNotfound.setVisibility(View.GONE);
                    // Content is made visible before parsing, so if parsing fails the views keep
                    // the figures from the previous successful request.
                    contentlayout.setVisibility(View.VISIBLE);
                    calendarView.setVisibility(View.GONE);

                    JSONArray jr = new JSONArray(s);
                    // Only the first record of the array is read; any further records are ignored.
                    JSONObject jb = jr.getJSONObject(0);
                   String incomedate = jb.getString("IncomeEarnedDate");
                  String tsbonus = jb.getString("TSBonus");
                 String mentorbonus = jb.getString("MentorBonus");
                 // Gross is worked out here rather than read from the reply. String.valueOf on a
                 // double always includes a decimal part, so "150" and "50" give "200.0", and
                 // "150" and "50.5" give "200.5".
                 String gross = String.valueOf(Double.parseDouble(tsbonus)+Double.parseDouble(mentorbonus));
                 String tds = jb.getString("ST");
                 String servicetax = jb.getString("Tax");
                 String netamt = jb.getString("Total");
                 // Deduction is the sum of the ST and Tax fields, while the net amount is taken as
                 // sent in Total and is not recomputed. Example: ST "10" and Tax "5" show as
                 // "15.0".
                 String deduction = String.valueOf(Double.parseDouble(tds)+Double.parseDouble(servicetax));

                    txtIDate.setText(incomedate);
                    txtTeamBonus.setText("\u20b9"+tsbonus);
                    txtMentorBonus.setText("\u20b9"+mentorbonus);
                    txtGross.setText("\u20b9"+gross);
                    txtTDS.setText("\u20b9"+tds);
                    txtServiceTax.setText("\u20b9"+servicetax);
                    txtDeduction.setText("\u20b9"+deduction);
                    txtNetAmt.setText("\u20b9"+netamt);
                } catch (Exception e) {
                    // A missing key or a non-numeric amount throws here, and the error is only
                    // logged without telling the user.
                    Log.e("ES",e.getMessage());
                }

            }
        }

        @Override
        protected String doInBackground(String... params) {
            ExtractfromReply post = new ExtractfromReply();
            // Fromdt and todt are both set to the one date passed in, so the report covers a
            // single day, and only the first page is requested.
            return post.performPost("WSMember","PayoutReport","MemberId="+StaticDatas.userBasicData.get("UserID")+"&Fromdt="+params[0]+"&todt="+params[0]+"&PageIndex=1");
        }
    }

}
