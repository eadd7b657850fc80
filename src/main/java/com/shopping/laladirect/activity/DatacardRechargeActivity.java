/*
 * Shows a form for paying a broadband or data card recharge: the user enters a number and an
 * amount, then picks an operator and a circle from two spinners. The spinner listeners turn each
 * pick into the operator name, operator id and circle code, which are kept in fields, so a
 * selection must have been reported before the recharge is sent. Pressing recharge runs validate,
 * which reads the inputs and the logged-in user's details from StaticDatas, checks them and the
 * network, then starts BBRecharge. That task posts the form off the main thread and, when the
 * reply arrives, reads a status from its text and either shows a failure message or returns to
 * MainActivity.
 */
package com.shopping.laladirect.activity;

import static com.shopping.laladirect.utils.GlobalMethods.formValue;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.laladirect.MainActivity;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.StaticData.StaticDatasN;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fields carry request values between the spinner callbacks, validate and the background task.
 * All of them are written on the main thread before execute is called.
 */
public class DatacardRechargeActivity extends AppCompatActivity {
    Button btnCancel,btnRecharge;
    private Spinner spinner,spinner2;
    EditText edtNo,edtAmt;
    /**
     * opid, circleid and operatorname are set by the spinner listeners and the rest by validate,
     * and each is sent as one form field. opid and circleid stay null until their spinner reports
     * a selection.
     */
    String mobileno,circleid,opid,cid,username,name,rechargerdate,rechargeamt,operatorname;
    TextView txtTotal;
    /**
     * Holds the last quoted value found in the server reply and is reset to null before each
     * parse.
     */
    String svalue;

    /**
     * These are the display lists for the two spinners. Their order is tied to the position checks
     * in the listeners, so adding or moving an entry means editing the matching branch too.
     */
    private ArrayList<String> Operators = new ArrayList<String>();
    private ArrayList<String> Circles = new ArrayList<String>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datacard_recharge);
        btnCancel =(Button) findViewById(R.id.btn_cancel);
        spinner = (Spinner) findViewById(R.id.spinner);
        btnRecharge =(Button) findViewById(R.id.btn_recharge);
        edtAmt = (EditText) findViewById(R.id.txt_amt);
        edtNo = (EditText) findViewById(R.id.edt_dcno);
        txtTotal =(TextView) findViewById(R.id.txt_total);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        // The balance text is the currency value from the user map followed directly by the
        // balance, with no separator.
        txtTotal.setText(StaticDatas.userBasicData.get("Currency")+ StaticDatasN.Balance);

        // There are forty-one circles. List position n maps to circle code n+1 in the second
        // listener, so the first entry sends 1 and the last sends 41.
        Circles.add("Andhra Pradesh");
        Circles.add("Assam");
        Circles.add("Bihar");
        Circles.add("Chennai");
        Circles.add("Delhi");
        Circles.add("Gujarat");
        Circles.add("Haryana");
        Circles.add("Himachal Pradesh");
        Circles.add("Jammu & Kashmir");
        Circles.add("Karnataka");
        Circles.add("Kerala");
        Circles.add("Kolkata");
        Circles.add("Maharashtra");
        Circles.add("Madhya Pradesh");
        Circles.add("Mumbai");
        Circles.add("North East");
        Circles.add("Odisha");
        Circles.add("Punjab");
        Circles.add("Rajasthan");
        Circles.add("Tamil Nadu");
        Circles.add("Uttar Pradesh - East");
        Circles.add("Uttar Pradesh - West");
        Circles.add("West Bengal");
        Circles.add("Jharkhand");
        Circles.add("TRIPURA");
        Circles.add("ARUNACHAL PRADESH");
        Circles.add("CHHATTISGARH");
        Circles.add("GOA");
        Circles.add("MANIPUR");
        Circles.add("MEGHALAYA");
        Circles.add("MIZORAM");
        Circles.add("NAGALAND");
        Circles.add("SIKKIM");
        Circles.add("UTTAR PRADESH");
        Circles.add("UTTARAKHAND");
        Circles.add("ANDAMAN AND NICOBAR ISLANDS");
        Circles.add("TELANGANA");
        Circles.add("PUDUCHERRY");
        Circles.add("LAKSHADWEEP");
        Circles.add("DAMAN AND DIU");
        Circles.add("DADRA AND NAGAR");

        // There are nine operators. Positions 0 to 8 map to the ids in the first listener, which
        // do not follow list order, so each branch pairs a name with its own id.
        Operators.add("Comway Broadband");
        Operators.add("Connect Broadband");
        Operators.add("Fusionnet Broadband");
        Operators.add("Hathway Broadband");
        Operators.add("ION Broadband");
        Operators.add("Nextra Broadband");
        Operators.add("Spectranet Broadband");
        Operators.add("Tikona Broadband");
        Operators.add("TTN Broadband");

        // The closed spinner uses one row layout and the open dropdown uses another.
        ArrayAdapter opadapter = new ArrayAdapter(getApplicationContext(), R.layout.item_spinner_dropdown_siva,Operators);
        opadapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

        spinner.setAdapter(opadapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A position outside 0 to 8 matches no branch and leaves the earlier name and id
                // in place.
                if (position == 0) {
                    operatorname = "Comway Broadband";
                    opid = "258";
                } else  if (position == 1) {
                    operatorname = "Connect Broadband";
                    opid = "252";
                } else if  (position == 2) {
                    operatorname = "Fusionnet Broadband";
                    opid = "259";
                } else if  (position == 3) {
                    operatorname = "Hathway Broadband";
                    opid = "253";
                } else  if (position == 4) {
                    operatorname = "ION Broadband";
                    opid = "260";
                } else if (position == 5) {
                    operatorname = "Nextra Broadband";
                    opid = "255";
                } else if (position == 6) {
                    operatorname = "Spectranet Broadband";
                    opid = "256";
                } else if (position == 7) {
                    operatorname = "Tikona Broadband";
                    opid = "251";
                } else  if (position == 8) {
                    operatorname = "TTN Broadband";
                    opid = "257";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter cricadapter = new ArrayAdapter(getApplicationContext(), R.layout.item_spinner_dropdown_siva,Circles);
        cricadapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

        spinner2.setAdapter(cricadapter);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The code is always the position plus one, so position 9 gives "10". A position
                // past 40 keeps the previous code.
                if (position == 0) {
                    circleid = "1";
                } else  if (position == 1) {
                    circleid = "2";
                } else if  (position == 2) {
                    circleid = "3";
                } else if  (position == 3) {
                    circleid = "4";
                } else  if (position == 4) {
                    circleid = "5";
                } else if (position == 5) {
                    circleid = "6";
                } else if (position == 6) {
                    circleid = "7";
                } else if (position == 7) {
                    circleid = "8";
                } else  if (position == 8) {
                    circleid = "9";
                } else if(position == 9) {
                    circleid = "10";
                } else if(position == 10) {
                    circleid = "11";
                } else if(position == 11) {
                    circleid = "12";
                } else if(position == 12) {
                    circleid = "13";
                } else if(position == 13) {
                    circleid = "14";
                } else if(position == 14) {
                    circleid = "15";
                } else if(position == 15) {
                    circleid = "16";
                } else if(position == 16) {
                    circleid = "17";
                } else if(position == 17) {
                    circleid = "18";
                } else if(position == 18) {
                    circleid = "19";
                } else if(position == 19) {
                    circleid = "20";
                } else if(position == 20) {
                    circleid = "21";
                } else if(position == 21) {
                    circleid = "22";
                } else if(position == 22) {
                    circleid = "23";
                } else if(position == 23) {
                    circleid = "24";
                } else if(position == 24) {
                    circleid = "25";
                } else if(position == 25) {
                    circleid = "26";
                } else if(position == 26) {
                    circleid = "27";
                } else if(position == 27) {
                    circleid = "28";
                } else if(position == 28) {
                    circleid = "29";
                } else if(position == 29) {
                    circleid = "30";
                } else if(position == 30) {
                    circleid = "31";
                } else if(position == 31) {
                    circleid = "32";
                } else if(position == 32) {
                    circleid = "33";
                } else if(position == 33) {
                    circleid = "34";
                } else if(position == 34) {
                    circleid = "35";
                } else if(position == 35) {
                    circleid = "36";
                } else if(position == 36) {
                    circleid = "37";
                } else if(position == 37) {
                    circleid = "38";
                } else if(position == 38) {
                    circleid = "39";
                } else if(position == 39) {
                    circleid = "40";
                } else if (position == 40) {
                    circleid = "41";
                }
                // Logs the chosen code under the tag CC at error level on every selection.
                Log.e("CC",circleid);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without sending anything.
                finish();
            }
        });

        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
    }

    /**
     * Gathers the inputs and user data and stamps today's date. It starts the request only if both
     * text fields are non-empty and the network is up; otherwise it shows one toast and returns.
     */
    private void validate() {
        cid = StaticDatas.userBasicData.get("UserID");
        mobileno = edtNo.getText().toString();
        username = StaticDatas.userBasicData.get("Username");
        name = StaticDatas.userBasicData.get("Name");
        rechargeamt=edtAmt.getText().toString();
        // The date uses the device's current time and default locale, formatted as
        // month/day/four-digit year, so month 3 day 5 becomes 03/05 followed by the year.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        rechargerdate = df.format(c);

        boolean cancel = false;
        // The checks run in order and stop at the first empty field, so only one message shows
        // even when both fields are blank. A field holding only spaces counts as not empty.
        if (TextUtils.isEmpty(mobileno)) {
            cancel = true;
            Toast.makeText(getApplicationContext(), "Data Card Number is empty", Toast.LENGTH_SHORT).show();
        } else   if (TextUtils.isEmpty(rechargeamt)) {
            cancel = true;
            Toast.makeText(getApplicationContext(), "Amount is empty", Toast.LENGTH_SHORT).show();
        }
        if (!cancel) {
            if (!GlobalMethods.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
            } else {
                // A new task is created for each press because an AsyncTask instance can run only
                // once.
                new BBRecharge().execute();
            }
        }

    }
    /**
     * doInBackground posts the form and returns the reply text, and onPostExecute reads that text
     * on the main thread.
     */
    private class BBRecharge extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The status is the last quoted value in the reply
            try {
                // For example, the reply {"Status":"Success"} matches Status and then Success, so
                // svalue ends as Success. A reply with no quotes leaves svalue null.
                Matcher m = Pattern.compile("\"([^\"]*)\"").matcher(result);
                svalue = null;
                while (m.find()) {
                    svalue = m.group(1);
                    System.out.println(m.group(1));
                }
            } catch (Exception e) {
                // A parse error is printed, and svalue keeps whatever the loop had set so far.
                e.printStackTrace();
            }
            // NODATA is treated as no reply and shows nothing. Any other text is judged by svalue,
            // compared ignoring case, and a status that is neither Failure nor Success, or
            // missing, also shows nothing.
            if (!result.equals("NODATA")) {
                if("Failure".equalsIgnoreCase(svalue)){
                    Toast.makeText(getApplicationContext(), "Recharge Failed", Toast.LENGTH_SHORT).show();
                }else  if ("Success".equalsIgnoreCase(svalue)){
                    // On success the app opens MainActivity with page 1 and from pref as extras,
                    // then this screen is closed.
                    Intent prefpage = new Intent(DatacardRechargeActivity.this, MainActivity.class);
                    prefpage.putExtra("page", "1");
                    prefpage.putExtra("from", "pref");
                    startActivity(prefpage);
                    finish();
                    // The toast uses the application context, so it still appears after finish.
                    Toast.makeText(getApplicationContext(), "Recharge done successfully", Toast.LENGTH_SHORT).show();
                }

            }
        }
        @Override
        protected String doInBackground(String... strings) {
            // This runs off the main thread, and the reply string is passed unchanged to
            // onPostExecute.
            ExtractfromReply  server = new ExtractfromReply ();
            // The form fields go in this order: number, customer id, username, name, operator
            // name, operator id, circle code, date and amount, each URL-encoded. The operator and
            // circle choices come from the spinner listeners.
            return server.performPost("WSMember", "Broadband", "MobileNumber="+ formValue(mobileno)+"&CustomerID="+formValue(cid)+"&Username="+formValue(username)+"&Name="+formValue(name)+"&OperatorName="+formValue(operatorname)+"&OperatorID="+formValue(opid)+"&CircleCode="+formValue(circleid)+"&Date="+formValue(rechargerdate)+"&Amount="+formValue(rechargeamt));
        }
    }
}
