/*
 * Collects a life-insurance payment and posts it to the server. Two spinners pick an insurer and a
 * region, and their listeners store the matching insurer name, insurer code and region code in
 * fields. The Recharge button runs validate, which copies the typed policy number and amount, the
 * stored user data and today's date into more fields and then starts an InsuranceRecharge task.
 * That task posts all of these fields in the background, then reads the status in the reply to
 * show a message or open MainActivity. The fields are shared state, so validate and the listeners
 * must fill them before the task runs.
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

public class LifeInsuranceRechargeActivity extends AppCompatActivity {

    /**
     * spinner lists insurers and spinner2 lists regions; each selection only sets fields, and
     * nothing is sent until Recharge is tapped.
     */
    private Spinner spinner, spinner2;
    /**
     * Display names only; the index of each entry is what the selection listeners turn into the
     * codes that are sent.
     */
    private ArrayList<String> Operators = new ArrayList<>();
    private ArrayList<String> Circles = new ArrayList<>();

    EditText edtAmt, edtNo;
    TextView txtTotal;
    Button btnCancel, btnRecharge;
    /**
     * Filled by validate and by the spinner listeners, then read by doInBackground on a background
     * thread.
     */
    String mobileno, name, username, cid, svalue;
    String rechargerdate, rechargeamt, opid, operatorname, circleid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_insurance_recharge);

        spinner = (Spinner) findViewById(R.id.spinner);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnRecharge = (Button) findViewById(R.id.btn_recharge);
        edtAmt = (EditText) findViewById(R.id.txt_amt);
        edtNo = (EditText) findViewById(R.id.edt_no);
        txtTotal = (TextView) findViewById(R.id.txt_total);
        // The balance is the currency text from userBasicData followed by StaticDatasN.Balance,
        // set once here, so it doesn't change after a recharge while the screen stays open.
        txtTotal.setText(StaticDatas.userBasicData.get("Currency") + StaticDatasN.Balance);
        spinner2 = (Spinner) findViewById(R.id.spinner2);


        // The order of these four names must match the position checks in the listener below:
        // adding or moving an insurer here without changing that switch sends the wrong code.
        Operators.add("LIC India");
        Operators.add("ICICI Prudential Life Insurance");
        Operators.add("Tata AIA Life Insurance");
        Operators.add("Max Life Insurance");
        // The closed spinner uses item_spinner_dropdown_siva and the open list uses
        // item_spinner_dropdown.
        ArrayAdapter adapter = new ArrayAdapter<>(getApplicationContext(),
                R.layout.item_spinner_dropdown_siva, Operators);
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Maps the chosen position to the name and code that are posted; for example,
                // position 1 gives "ICICI Prudential Life Insurance" with code "icic". A position
                // above 3 matches no branch, so the previous values stay.
                if (position == 0) {
                    operatorname = "LIC India";
                    opid = "LIC";

                } else if (position == 1) {
                    operatorname = "ICICI Prudential Life Insurance";

                    opid = "icic";

                } else if (position == 2) {
                    operatorname = "Tata AIA Life Insurance";
                    opid = "TLI";

                } else if (position == 3) {
                    operatorname = "Max Life Insurance";
                    opid = "MAX";

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });



        // 41 regions whose index decides the code sent, so inserting or reordering an entry shifts
        // the code of every entry after it.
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

        ArrayAdapter adapter_1 = new ArrayAdapter<>(getApplicationContext(),
                R.layout.item_spinner_dropdown_siva, Circles);
        adapter_1.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner2.setAdapter(adapter_1);

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int posi, long id) {
                // Each branch sets the region code to the position plus one, as text: "Delhi" at
                // index 4 gives "5", and the last entry, at index 40, gives "41".
                if (posi == 0) {
                    circleid = "1";

                } else if (posi == 1) {
                    circleid = "2";

                } else if (posi == 2) {
                    circleid = "3";

                } else if (posi == 3) {
                    circleid = "4";

                } else if (posi == 4) {
                    circleid = "5";

                } else if (posi == 5) {
                    circleid = "6";

                } else if (posi == 6) {
                    circleid = "7";

                } else if (posi == 7) {
                    circleid = "8";

                } else if (posi == 8) {
                    circleid = "9";

                } else if (posi == 9) {
                    circleid = "10";

                } else if (posi == 10) {
                    circleid = "11";

                } else if (posi == 11) {
                    circleid = "12";

                } else if (posi == 12) {
                    circleid = "13";

                } else if (posi == 13) {
                    circleid = "14";

                } else if (posi == 14) {
                    circleid = "15";

                } else if (posi == 15) {
                    circleid = "16";

                } else if (posi == 16) {
                    circleid = "17";

                } else if (posi == 17) {
                    circleid = "18";

                } else if (posi == 18) {
                    circleid = "19";

                } else if (posi == 19) {
                    circleid = "20";

                } else if (posi == 20) {
                    circleid = "21";

                } else if (posi == 21) {
                    circleid = "22";

                } else if (posi == 22) {
                    circleid = "23";

                } else if (posi == 23) {
                    circleid = "24";

                } else if (posi == 24) {
                    circleid = "25";

                } else if (posi == 25) {
                    circleid = "26";

                } else if (posi == 26) {
                    circleid = "27";

                } else if (posi == 27) {
                    circleid = "28";

                } else if (posi == 28) {
                    circleid = "29";

                } else if (posi == 29) {
                    circleid = "30";

                } else if (posi == 30) {
                    circleid = "31";

                } else if (posi == 31) {
                    circleid = "32";

                } else if (posi == 32) {
                    circleid = "33";

                } else if (posi == 33) {
                    circleid = "34";

                } else if (posi == 34) {
                    circleid = "35";

                } else if (posi == 35) {
                    circleid = "36";

                } else if (posi == 36) {
                    circleid = "37";

                } else if (posi == 37) {
                    circleid = "38";

                } else if (posi == 38) {
                    circleid = "39";

                } else if (posi == 39) {
                    circleid = "40";

                } else if (posi == 40) {
                    circleid = "41";

                }

                // Logs the chosen region code at error level under the tag "CC".
                Log.e("CC", circleid);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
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
     * Gathers every value the request needs into fields, checks the two typed inputs, and starts
     * the upload only if they pass and a network is available.
     */
    private void validate() {
        cid = StaticDatas.userBasicData.get("UserID");
        mobileno = edtNo.getText().toString();
        username = StaticDatas.userBasicData.get("Username");
        name = StaticDatas.userBasicData.get("Name");
        rechargeamt = edtAmt.getText().toString();
        // The date is the device's current time formatted as month/day/four-digit year, with two
        // digits each for month and day.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        rechargerdate = dateFormat.format(date);
        boolean cancel = false;
        // The policy number is checked before the amount, so when both are empty only the
        // policy-number message shows. Only emptiness is checked here; any other text is sent as
        // typed.
        if (TextUtils.isEmpty(mobileno)) {
            Toast.makeText(getApplicationContext(), "Policy Number is empty", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(rechargeamt)) {
            Toast.makeText(getApplicationContext(), "Amount is empty", Toast.LENGTH_SHORT).show();
            cancel = true;
        }

        if (!cancel) {
            // Without a network a message is shown and no task starts; the fields keep the values
            // just read.
            if (!GlobalMethods.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), R.string
                        .no_internet, Toast.LENGTH_SHORT).show();
            } else {

                // An AsyncTask can run only once, so each tap builds a new task and sends its own
                // request; the button is off until its reply arrives.
                new InsuranceRecharge().execute();

            }
        }
    }


    /**
     * Sends one recharge request off the main thread; the String parameters and progress values
     * are not used, and the result is the raw reply text.
     */
    private class InsuranceRecharge extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work starts, so the button is already
            // disabled when the request goes out.
            btnRecharge.setEnabled(false);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The button comes back for every reply, including failures and unrecognised replies,
            // so the user can try again.
            btnRecharge.setEnabled(true);
            try {

                // svalue is cleared for each reply, so a reply with no quoted value shows nothing.
                svalue = null;

                // the last quoted value in the reply is the recharge status
                String regex = "\"([^\"]*)\"";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(result);
                while (matcher.find()) {
                    svalue = matcher.group(1);

                    System.out.println(matcher.group(1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A "NODATA" reply shows no message. Otherwise the status is compared ignoring case,
            // so "success" also counts, and any status other than Success or Failure shows nothing
            // and leaves the user on this screen.
            if (!result.equals("NODATA")) {

                if ("Failure".equalsIgnoreCase(svalue)) {

                    Toast.makeText(getApplicationContext(), "Recharge Failed", Toast.LENGTH_SHORT).show();

                } else if ("Success".equalsIgnoreCase(svalue)) {

                    // On success MainActivity opens with page "1" and from "pref"; this activity
                    // is not finished, so it stays below MainActivity in the back stack.
                    Intent intent = new Intent(LifeInsuranceRechargeActivity.this, MainActivity.class);
                    intent.putExtra("page", "1");
                    intent.putExtra("from", "pref");
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Recharge done successfully", Toast.LENGTH_SHORT).show();

                }
            }
        }

        @Override
        protected String doInBackground(String... pa) {


            // Service and method names handed to ExtractfromReply.performPost, which builds and
            // sends the request and returns its reply as text.
            String service = "WSMember";
            String methodname = "Insurance";


            ExtractfromReply extractfromReply = new ExtractfromReply();
            // Values are URL-encoded, so an "&" or "=" inside a name or number stays in its value.
            return extractfromReply.performPost(service, methodname, "MobileNumber=" + formValue(mobileno)
                    + "&" + "CustomerID=" + formValue(cid)
                    + "&" + "Username=" + formValue(username)
                    + "&" + "Name=" + formValue(name)
                    + "&" + "OperatorName=" + formValue(operatorname)
                    + "&" + "OperatorID=" + formValue(opid)
                    + "&" + "CircleCode=" + formValue(circleid)
                    + "&" + "Date=" + formValue(rechargerdate)
                    + "&" + "Amount=" + formValue(rechargeamt));
        }
    }
}
