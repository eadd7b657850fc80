/*
 * Lets a member pay a DTH recharge from their balance: they pick an operator and a circle from two
 * spinners, enter a consumer number and an amount, and submit. The spinner listeners turn
 * positions into the code fields opid, planid and circleid, so later steps use whatever was last
 * selected. validate copies the form and user data into fields and, when both inputs are filled
 * and a network is up, starts the DTHRecharge task. That task posts the values to the WSMember
 * service and reacts to the status in the reply. The plan link instead opens SelectDTHPlanActivity
 * with the number, planid and circleid.
 */
package com.shopping.laladirect.activity;

import android.app.ProgressDialog;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DTHRechargeActivity extends AppCompatActivity {

    private Spinner spinner, spinner2;
    private ArrayList<String> Operators = new ArrayList<>();
    private ArrayList<String> Circles = new ArrayList<>();
    /**
     * Form state shared between the listeners, validate and the background task; the operator and
     * circle codes stay null until a spinner reports a selection.
     */
    String operatorname, opid, circleid, mobileno, username, name, rechargeamt, rechargerdate, svalue, cid, planid;

    Button btnCancel, btnRecharge;
    /**
     * Public and static, so the amount field is reachable through the class from outside this
     * activity; it refers to the view set by the most recent onCreate.
     */
    public static EditText edtAmt;
    EditText edtNo;
    TextView txtTotal, txtSelect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dth_recharge);

        spinner = (Spinner) findViewById(R.id.spinner);
        btnCancel = findViewById(R.id.btn_cancel);
        btnRecharge = findViewById(R.id.btn_recharge);
        edtNo = (EditText) findViewById(R.id.edt_dthnumber);
        edtAmt = (EditText) findViewById(R.id.txt_amount);
        txtTotal = (TextView) findViewById(R.id.txt_total);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        txtSelect = findViewById(R.id.txt_selectplan);

        // Shows the currency string followed directly by the balance with no separator, so a
        // currency of $ and a balance of 500 display as $500.
        txtTotal.setText(StaticDatas.userBasicData.get("Currency") + StaticDatasN.Balance);

        txtSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plan selection needs the number typed into edtNo. That value goes out as the
                // "mobile" extra.
                if (TextUtils.isEmpty(edtNo.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Enter your consumer number",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(DTHRechargeActivity.this, SelectDTHPlanActivity.class);
                    intent.putExtra("mobile", edtNo.getText().toString());
                    // planid, not opid, goes out under the opid key; for positions 0 and 3 it is
                    // the empty string.
                    intent.putExtra("opid", planid);
                    intent.putExtra("circlecode", circleid);
                    startActivity(intent);
                }
            }
        });

        // The order of these seven entries must match the position branches in the listener below,
        // which assign codes by index alone.
        Operators.add("JIO DTH");
        Operators.add("Airtel Digital TV");
        Operators.add("DishTV");
        Operators.add("Reliance Digital TV");
        Operators.add("Sun Direct");
        Operators.add("Tata Sky");
        Operators.add("Videocon d2h");

        // There are 41 circles, at positions 0 to 40; the second listener maps each position to
        // its code by index, so reordering or inserting here changes the code sent.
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


        ArrayAdapter<String> arrayadapter = new ArrayAdapter<>(this.getApplicationContext(), R.layout.item_spinner_dropdown_siva, Operators);
        arrayadapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner.setAdapter(arrayadapter);

        // The listener only records codes; nothing is sent until Recharge is pressed.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {

                // Each position sets three values: the display name, the opid sent with the
                // recharge and the planid used for plan lookup. For example, position 2 gives opid
                // DD and planid DTD.
                if (pos == 0) {
                    operatorname = "JIO DTH";
                    opid = "JIO D";
                    planid = "";
                } else if (pos == 1) {
                    operatorname = "Airtel Digital TV";
                    opid = "DA";
                    planid = "ATD";
                } else if (pos == 2) {
                    operatorname = "DishTV";
                    opid = "DD";
                    planid = "DTD";
                } else if (pos == 3) {
                    operatorname = "Reliance Digital TV";
                    opid = "BT";
                    planid = "";
                } else if (pos == 4) {
                    operatorname = "Sun Direct";
                    opid = "DS";
                    planid = "SD";
                } else if (pos == 5) {
                    operatorname = "Tata Sky";
                    opid = "DT";
                    planid = "TSD";
                } else if (pos == 6) {
                    operatorname = "Videocon d2h";
                    opid = "DV";
                    planid = "VDD";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        ArrayAdapter<String> arrayadapter2 = new ArrayAdapter<>(this.getApplicationContext(), R.layout.item_spinner_dropdown_siva, Circles);
        arrayadapter2.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner2.setAdapter(arrayadapter2);

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {

                // Each position n yields circleid n + 1 as text, so position 0 gives 1 and the
                // last position, 40, gives 41. A position outside 0 to 40 would leave the previous
                // value in place.
                if (pos == 0) {
                    circleid = "1";
                } else if (pos == 1) {
                    circleid = "2";
                } else if (pos == 2) {
                    circleid = "3";
                } else if (pos == 3) {
                    circleid = "4";
                } else if (pos == 4) {
                    circleid = "5";
                } else if (pos == 5) {
                    circleid = "6";
                } else if (pos == 6) {
                    circleid = "7";
                } else if (pos == 7) {
                    circleid = "8";
                } else if (pos == 8) {
                    circleid = "9";
                } else if (pos == 9) {
                    circleid = "10";
                } else if (pos == 10) {
                    circleid = "11";
                } else if (pos == 11) {
                    circleid = "12";
                } else if (pos == 12) {
                    circleid = "13";
                } else if (pos == 13) {
                    circleid = "14";
                } else if (pos == 14) {
                    circleid = "15";
                } else if (pos == 15) {
                    circleid = "16";
                } else if (pos == 16) {
                    circleid = "17";
                } else if (pos == 17) {
                    circleid = "18";
                } else if (pos == 18) {
                    circleid = "19";
                } else if (pos == 19) {
                    circleid = "20";
                } else if (pos == 20) {
                    circleid = "21";
                } else if (pos == 21) {
                    circleid = "22";
                } else if (pos == 22) {
                    circleid = "23";
                } else if (pos == 23) {
                    circleid = "24";
                } else if (pos == 24) {
                    circleid = "25";
                } else if (pos == 25) {
                    circleid = "26";
                } else if (pos == 26) {
                    circleid = "27";
                } else if (pos == 27) {
                    circleid = "28";
                } else if (pos == 28) {
                    circleid = "29";
                } else if (pos == 29) {
                    circleid = "30";
                } else if (pos == 30) {
                    circleid = "31";
                } else if (pos == 31) {
                    circleid = "32";
                } else if (pos == 32) {
                    circleid = "33";
                } else if (pos == 33) {
                    circleid = "34";
                } else if (pos == 34) {
                    circleid = "35";
                } else if (pos == 35) {
                    circleid = "36";
                } else if (pos == 36) {
                    circleid = "37";
                } else if (pos == 37) {
                    circleid = "38";
                } else if (pos == 38) {
                    circleid = "39";
                } else if (pos == 39) {
                    circleid = "40";
                } else if (pos == 40) {
                    circleid = "41";
                }

                Log.e("CC", circleid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DTHRechargeActivity.this.finish();
            }
        });

        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
    }

    private void validate() {
        // Copies the user fields and form inputs into the shared fields at submit time, so the
        // background task sends these values even if the form changes while it runs.
        cid = StaticDatas.userBasicData.get("UserID");
        mobileno = edtNo.getText().toString();
        username = StaticDatas.userBasicData.get("Username");
        name = StaticDatas.userBasicData.get("Name");
        rechargeamt = edtAmt.getText().toString();
        Calendar c = Calendar.getInstance();
        // The recharge date is today as month/day/year, with zero-padded month and day and a
        // four-digit year, using the default time zone and locale.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        Date d = c.getTime();
        rechargerdate = df.format(d);
        boolean cancel = false;
        // Only emptiness is checked, and the number is checked first, so when both are blank only
        // the number message appears; the amount is sent as typed.
        if (TextUtils.isEmpty(mobileno)) {
            Toast.makeText(getApplicationContext(), "DTH Number is empty", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(rechargeamt)) {
            Toast.makeText(getApplicationContext(), "Amount is empty", Toast.LENGTH_SHORT).show();
            cancel = true;
        }

        // No task starts when a field was empty or when the network is down; in the second case
        // the no-internet message shows.
        if (!cancel) {
            if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
                new DTHRecharge().execute();
            } else
                Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Percent-encodes a value as UTF-8 for the form body, so "a b&c" becomes "a+b%26c".
     * String.valueOf turns null into the text null before encoding, and if UTF-8 were unsupported
     * the raw value would be returned.
     */
    private static String formValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private class DTHRecharge extends AsyncTask<String, String, String> {
        /**
         * Created with the task, so each submission gets its own dialog, shown before the request
         * and dismissed when the reply arrives.
         */
        ProgressDialog progressDialog = new ProgressDialog(DTHRechargeActivity.this);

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
            try {
                // the last quoted value in the reply is the recharge status
                Pattern MY_PATTERN = Pattern.compile("\"([^\"]*)\"");
                Matcher mat = MY_PATTERN.matcher(s);
                // svalue is cleared for each reply, so a reply with no quoted text shows nothing.
                svalue = null;
                while (mat.find()) {
                    svalue = mat.group(1);
                    // Every captured value is also printed to standard output.
                    System.out.println(mat.group(1));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any status other than Failure or Success shows nothing.
            if (!s.equals("NODATA")) {
                // The literal comes first in the comparison, so a null svalue simply matches
                // neither branch.
                if ("Failure".equalsIgnoreCase(svalue)) {
                    Toast.makeText(DTHRechargeActivity.this.getApplicationContext(), "Recharge Failed", Toast.LENGTH_SHORT).show();
                } else if ("Success".equalsIgnoreCase(svalue)) {

                    // On success the main screen opens with page 1 and from pref extras, and this
                    // activity finishes so back navigation does not return to the filled form.
                    Intent intent = new Intent(DTHRechargeActivity.this, MainActivity.class);
                    intent.putExtra("page", "1");
                    intent.putExtra("from", "pref");
                    DTHRechargeActivity.this.startActivity(intent);
                    DTHRechargeActivity.this.finish();
                    Toast.makeText(DTHRechargeActivity.this.getApplicationContext(), "Recharge done successfully", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Runs off the main thread; the reply string from performPost is handed unchanged to
         * onPostExecute.
         */
        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply extractreply = new ExtractfromReply();
            // All eight values pass through formValue and are joined as key=value pairs with &, so
            // an & or a space in a name cannot split a field; operatorname and opid come from the
            // last spinner selection.
            return extractreply.performPost("WSMember", "DTH", "MobileNumber=" + formValue(mobileno) + "&CustomerID=" + formValue(cid) + "&Username=" + formValue(username) + "&Name=" + formValue(name) + "&OperatorName=" + formValue(operatorname) + "&OperatorID=" + formValue(opid) + "&Date=" + formValue(rechargerdate) + "&Amount=" + formValue(rechargeamt));
        }
    }
}
