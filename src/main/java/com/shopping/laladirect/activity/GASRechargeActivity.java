/*
 * Takes a gas account number, an amount, an operator and a circle, posts them as a gas recharge to
 * the "WSMember"/"Gas" service, and acts on the reply. onCreate fills two spinners, and their
 * selection listeners store the operator name, operator code and circle code in fields. The
 * recharge button runs validate(), which copies the user's details, the typed text and today's
 * date into more fields, then starts a GasRecharge task if both inputs are non-empty and a network
 * is available. The task sends the post off the main thread and then reads a status word from the
 * reply.
 */
package com.shopping.laladirect.activity;

import static com.shopping.laladirect.utils.GlobalMethods.formValue;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GASRechargeActivity extends AppCompatActivity {

    EditText edtAmt, edtNo;
    Button btnCancel, btnRecharge;
    /**
     * validate() writes these fields on the UI thread before the task starts, and GasRecharge
     * reads them in doInBackground and onPostExecute, so they carry the request from the tap to
     * the background call.
     */
    String cid, username, name, rechargeamt, mobileno, svalue;
    TextView txtTotal;
    /**
     * Only the first spinner's listener sets operatorname and opid, only the second sets circleid,
     * and only validate() sets rechargerdate.
     */
    String operatorname, opid, rechargerdate, circleid;
    private Spinner spinner, spinner2;
    /**
     * The order of this list must match the position checks in the first listener: reordering one
     * without the other sends one operator's name with another's code.
     */
    private ArrayList<String> Operators = new ArrayList<>();
    /**
     * The order of this list decides the circle code sent, because list position n is sent as code
     * n+1.
     */
    private ArrayList<String> Circles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_recharge);

        spinner = (Spinner) findViewById(R.id.spinner);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnRecharge = (Button) findViewById(R.id.btn_recharge);
        edtAmt = (EditText) findViewById(R.id.txt_amt);
        edtNo = (EditText) findViewById(R.id.edt_consumerid);
        txtTotal = (TextView) findViewById(R.id.txt_total);
        // Shows the currency value with the balance appended directly, with no separator; it is
        // read once here, so it does not refresh while the screen is open.
        txtTotal.setText(StaticDatas.userBasicData.get("Currency") + StaticDatasN.Balance);
        spinner2 = (Spinner) findViewById(R.id.spinner2);


        Operators.add("ADANI GAS");
        Operators.add("GUJARAT GAS");
        Operators.add("INDRAPRASTHA GAS");
        Operators.add("Mahanagar Gas");
        Operators.add("Bharat Petroleum Corporation Limited (BPCL)");

        // The first layout draws the closed spinner and the second draws each row of the open
        // drop-down; the circle spinner below uses the same pair.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.item_spinner_dropdown_siva, Operators);
        adapter1.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner.setAdapter(adapter1);
        // A Spinner reports its initial selection through onItemSelected once it is laid out, so
        // the first operator's name and code are set even if the user never touches it.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Each branch sets the display name and the code together; a position outside 0 to
                // 4 leaves both at their previous values.
                if (position == 0) {
                    operatorname = "ADANI GAS";
                    opid = "ADG";
                } else if (position == 1) {
                    operatorname = "GUJARAT GAS";
                    opid = "GJG";
                } else if (position == 2) {
                    operatorname = "INDRAPRASTHA GAS";
                    opid = "IPG";
                } else if (position == 3) {
                    operatorname = "Mahanagar Gas";
                    opid = "MAHGA";
                } else if (position == 4) {
                    operatorname = "Bharat Petroleum Corporation Limited (BPCL)";
                    opid = "BPCL";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The list has 41 entries, so positions run from 0 to 40, and each position has its own
        // branch in the listener below.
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

        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getApplicationContext(), R.layout.item_spinner_dropdown_siva, Circles);
        adapter2.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner2.setAdapter(adapter2);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // The chain amounts to circleid = position + 1 as text: for example, position 9
                // gives "10" and position 40 gives "41". A position outside 0 to 40 keeps the
                // previous code.
                if (position == 0) {
                    circleid = "1";
                } else if (position == 1) {
                    circleid = "2";
                } else if (position == 2) {
                    circleid = "3";
                } else if (position == 3) {
                    circleid = "4";
                } else if (position == 4) {
                    circleid = "5";
                } else if (position == 5) {
                    circleid = "6";
                } else if (position == 6) {
                    circleid = "7";
                } else if (position == 7) {
                    circleid = "8";
                } else if (position == 8) {
                    circleid = "9";
                } else if (position == 9) {
                    circleid = "10";
                } else if (position == 10) {
                    circleid = "11";
                } else if (position == 11) {
                    circleid = "12";
                } else if (position == 12) {
                    circleid = "13";
                } else if (position == 13) {
                    circleid = "14";
                } else if (position == 14) {
                    circleid = "15";
                } else if (position == 15) {
                    circleid = "16";
                } else if (position == 16) {
                    circleid = "17";
                } else if (position == 17) {
                    circleid = "18";
                } else if (position == 18) {
                    circleid = "19";
                } else if (position == 19) {
                    circleid = "20";
                } else if (position == 20) {
                    circleid = "21";
                } else if (position == 21) {
                    circleid = "22";
                } else if (position == 22) {
                    circleid = "23";
                } else if (position == 23) {
                    circleid = "24";
                } else if (position == 24) {
                    circleid = "25";
                } else if (position == 25) {
                    circleid = "26";
                } else if (position == 26) {
                    circleid = "27";
                } else if (position == 27) {
                    circleid = "28";
                } else if (position == 28) {
                    circleid = "29";
                } else if (position == 29) {
                    circleid = "30";
                } else if (position == 30) {
                    circleid = "31";
                } else if (position == 31) {
                    circleid = "32";
                } else if (position == 32) {
                    circleid = "33";
                } else if (position == 33) {
                    circleid = "34";
                }else if (position == 34) {
                    circleid = "35";
                }else if (position == 35) {
                    circleid = "36";
                }else if (position == 36) {
                    circleid = "37";
                }else if (position == 37) {
                    circleid = "38";
                }else if (position == 38) {
                    circleid = "39";
                }else if (position == 39) {
                    circleid = "40";
                }else if (position == 40) {
                    circleid = "41";
                }
                // Logs the chosen circle code under the tag "CC" at error level.
                Log.e("CC", circleid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Cancel closes the screen without sending anything.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Reads every input at tap time, so edits made after the tap do not change a request that is
     * already running.
     */
    private void validate() {
        cid = StaticDatas.userBasicData.get("UserID");
        mobileno = edtNo.getText().toString();
        username = StaticDatas.userBasicData.get("Username");
        name = StaticDatas.userBasicData.get("Name");
        rechargeamt = edtAmt.getText().toString();

        Date date = Calendar.getInstance().getTime();
        // Uses month/day/year with two-digit month and day, so the fifth of March becomes "03/05/"
        // followed by the four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        rechargerdate = sdf.format(date);

        // Only emptiness is checked, and only the first empty field is reported; any non-empty
        // text goes out exactly as typed.
        boolean stopExec = false;
        if (TextUtils.isEmpty(mobileno)) {
            stopExec = true;
            Toast.makeText(getApplicationContext(), "Gas Account Number is empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(rechargeamt)) {
            stopExec = true;
            Toast.makeText(getApplicationContext(), "Amount is empty", Toast.LENGTH_SHORT).show();
        }

        if (!stopExec) {
            // Without a network no task is created and only a toast is shown.
            if (!GlobalMethods.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
            } else {
                // A new task object is created on each tap because an AsyncTask instance can
                // execute only once.
                new GasRecharge().execute();
            }
        }
    }

    /**
     * The type parameters are unused by the callers; the result is the raw reply string that
     * performPost returns.
     */
    private class GasRecharge extends AsyncTask<String, String, String> {

        /**
         * The dialog is built when the task object is created, tied to this activity rather than
         * the application.
         */
        ProgressDialog progressDialog = new ProgressDialog(GASRechargeActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up from before the post until onPostExecute dismisses it.
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Sends every field as one string of key=value pairs joined by '&', in this fixed key
            // order, each value URL-encoded. The values are the ones captured by validate() when the
            // button was tapped.
            return new ExtractfromReply().performPost("WSMember", "Gas", "MobileNumber=" + formValue(mobileno) + "&CustomerID=" + formValue(cid) + "&Username=" + formValue(username) + "&Name=" + formValue(name) + "&OperatorName=" + formValue(operatorname) + "&OperatorID=" + formValue(opid) + "&CircleCode=" + formValue(circleid) + "&Date=" + formValue(rechargerdate) + "&Amount=" + formValue(rechargeamt));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before parsing, so it closes even if the parsing below
            // throws.
            progressDialog.dismiss();
            try {
                // keep the last quoted value of the reply as the status
                Matcher m = Pattern.compile("\"([^\"]*)\"").matcher(s);
                // Each match overwrites svalue, so a reply such as {"Status":"Success"} leaves
                // "Success", the last quoted value. svalue is cleared first, so a reply with no
                // quotes shows nothing.
                svalue = null;
                // Each match replaces the previous value, so the loop ends holding the last quoted
                // string; every match is also printed to standard output.
                while (m.find()) {
                    svalue = m.group(1);
                    System.out.println(m.group(1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A reply of exactly "NODATA" skips both outcomes. A last quoted value other than
            // Success or Failure (compared without regard to case) also leaves the screen open
            // with no message.
            if (!s.equals("NODATA")) {
                if ("Failure".equalsIgnoreCase(svalue)) {
                    Toast.makeText(getApplicationContext(), "Recharge Failed", Toast.LENGTH_SHORT).show();
                } else if ("Success".equalsIgnoreCase(svalue)) {
                    // The success path opens MainActivity with the extras page "1" and from "pref"
                    // instead of staying on this screen.
                    Intent frechargeintent = new Intent(GASRechargeActivity.this, MainActivity.class);
                    frechargeintent.putExtra("page", "1");
                    frechargeintent.putExtra("from", "pref");
                    startActivity(frechargeintent);
                    // The toast uses the application context, so it still shows after this
                    // activity finishes.
                    finish();
                    Toast.makeText(getApplicationContext(), "Recharge done successfully", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
