/*
 * Lets a user pay an electricity bill. One spinner picks a provider, which sets its display name
 * and two provider codes; another picks a region, which sets a numeric circle code; text fields
 * take a consumer number, a mobile number and an amount. The recharge button validates the fields,
 * stamps today's date and, when the network is up, posts them in a background task. That task
 * reads the reply's last quoted value as a status and either shows a failure toast or returns to
 * the main screen. Tapping the bill-fetch label posts the consumer number with the second provider
 * code and the circle code. Listeners and tasks share state only through the activity's string
 * fields.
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
import com.shopping.laladirect.adapters.CustomAdapter;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Both spinner listeners write the operator and circle fields. validate() fills the remaining
 * request fields just before starting ElecRecharge, which reads them on a background thread.
 */
public class ElectricityRechargeActivity extends AppCompatActivity {
    Button btnCancel, btnRecharge;
    EditText edtAmt, edtNo, edtMobile;
    TextView txtTotal;


    /**
     * These are plain per-activity fields, not per-request copies. Until a spinner reports a
     * selection, operatorname, opid, planid and circleid stay null.
     */
    String mobileno, edtmobile, username, name,
            rechargerdate, rechargeamt, operatorname, opid, planid, circleid, cid;
    /**
     * Holds the status taken from the last recharge reply. onPostExecute resets it before scanning
     * each reply.
     */
    String svalue;

    /**
     * Index order matters. The provider spinner shows opname[n] with icons[n] at position n, and
     * the listener's branch for position n sets operatorname to this same text. There are 29
     * entries, positions 0 to 28, and the icons array must stay the same length.
     */
    String[] opname = {"ASSAM ELECTRICITY", "BENGALURU ELECTRICITY", "MUMBAI ELECTRICITY",
            "BSES Rajdhani - DELHI ELECTRICITY", "BSES Yamuna - DELHI ELECTRICITY", "CESC - WEST BENGAL ELECTRICITY",
            "CSEB - CHHATTISGARH ELECTRICITY", "HARYANA ELECTRICITY", "DADRA & NAGAR HAVELI",
            "India Power ELECTRICITY", "Ajmer Vidyut Vitran Nigam - RAJASTHAN", "Jaipur Vidyut Vitran Nigam - RAJASTHAN",
            "Jamshedpur Utilities & Services", "Jodhpur Vidyut Vitran Nigam - RAJASTHAN", "Kerala Electricity (KSEBL)",
            "Madhya Kshetra Vitaran - MADHYA PRADESH", "Mahavitran-MSEDCL (For subdivisions 0019 to 4540)", "Mahavitran-MSEDCL (For subdivisions 4541 to 9148)",
            "Noida Power - NOIDA ELECTRICITY", "ODISHA ELECTRICITY", "Paschim Kshetra Vitaran - MADHYA PRADESH",
            "Reliance Energy - MUMBAI ELECTRICITY", "Southern Power - ANDHRA PRADESH",
            "Southern Power - TELANGANA ELECTRICITY", "Tamil Nadu Electricity Board (TNEB)",
            "Tata Power - DELHI ELECTRICITY", "Torrent Power ELECTRICITY",
            "Uttar Pradesh Power Corp Ltd (UPPCL) - RURAL", "Uttar Pradesh Power Corp Ltd (UPPCL) - URBAN"};
    /**
     * Parallel to opname, 29 entries. Positions 16 and 17 reuse one drawable, as do 27 and 28, so
     * the pairs look alike and differ only by their label.
     */
    int[] icons = {R.drawable.assamekec, R.drawable.bengaluruelec, R.drawable.mumbaielec, R.drawable.bsesrajdhani,
            R.drawable.bsesyamuna, R.drawable.westbengalelec, R.drawable.chattisgarhelec,
            R.drawable.haryanaelec, R.drawable.dadraelec, R.drawable.indiapower, R.drawable.ajmerelec
            , R.drawable.jaipurelec, R.drawable.jamshedpurelec,
            R.drawable.jodhpurelec, R.drawable.kerelaelec, R.drawable.madhyakshetraelec, R.drawable.mahavitaran1elec
            , R.drawable.mahavitaran1elec, R.drawable.noidaelec, R.drawable.odishaelec, R.drawable.paschimkshetra,
            R.drawable.reliance, R.drawable.andhraelec, R.drawable.telenganaelec, R.drawable.tneb
            , R.drawable.tataelec, R.drawable.torrentpoerelec, R.drawable.uppclelec, R.drawable.uppclelec};
    private Spinner spinner, spinner2;
    TextView txtBillFetch;
    private ArrayList<String> Operators = new ArrayList<>();
    /**
     * 41 regions. Their order defines the circle codes, because the region listener maps position
     * p to the code p + 1.
     */
    private ArrayList<String> Circles = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_recharge);

        spinner = (Spinner) findViewById(R.id.spinner);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnRecharge = (Button) findViewById(R.id.btn_recharge);

        edtAmt = (EditText) findViewById(R.id.txt_amt);
        edtNo = (EditText) findViewById(R.id.edt_cid);
        edtMobile = (EditText) findViewById(R.id.edt_number);
        txtTotal = (TextView) findViewById(R.id.txt_total);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        txtBillFetch = (TextView) findViewById(R.id.txt_selectplan);

        // The currency text and the balance are joined with no separator. Both come from static
        // user data loaded elsewhere.
        txtTotal.setText(StaticDatas.userBasicData.get("Currency") + StaticDatasN.Balance);

        txtBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The consumer-number text travels as params[0]. planid and circleid are not
                // passed; the task reads whatever the spinners last set when it runs. A new task
                // is built per tap, since an AsyncTask instance can only be executed once.
                new PlanDetails().execute(edtNo.getText().toString());

            }
        });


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


        // CustomAdapter receives the icon and name arrays side by side, so both must keep matching
        // positions.
        CustomAdapter adapter = new CustomAdapter(getApplicationContext(),
                icons, opname);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each branch sets three fields. operatorname repeats opname[position], opid goes
                // to the recharge post as OperatorID, and planid goes to the bill lookup as
                // OperatorID. For positions 6 and 9 planid is empty, so the lookup sends
                // OperatorID with no value. A position outside 0 to 28 leaves the previous values
                // unchanged.
                if (position == 0) {
                    operatorname = "ASSAM ELECTRICITY";
                    opid = "93";
                    planid = "AAE";
                } else if (position == 1) {
                    operatorname = "BENGALURU ELECTRICITY";
                    opid = "BBE";
                    planid = "BESCOM";
                } else if (position == 2) {
                    operatorname = "MUMBAI ELECTRICITY";
                    opid = "BET";
                    planid = "MSEDCL";
                } else if (position == 3) {
                    operatorname = "BSES Rajdhani - DELHI ELECTRICITY";
                    opid = "BRE";
                    planid = "BRP";
                } else if (position == 4) {
                    operatorname = "BSES Yamuna - DELHI ELECTRICITY";
                    opid = "BSY";
                    planid = "BYP";
                } else if (position == 5) {
                    operatorname = "CESC - WEST BENGAL ELECTRICITY";
                    opid = "CES";
                    planid = "CWE";
                } else if (position == 6) {
                    operatorname = "CSEB - CHHATTISGARH ELECTRICITY";
                    opid = "CCE";
                    planid = "";
                } else if (position == 7) {
                    operatorname = "HARYANA ELECTRICITY";
                    opid = "DHBVN";
                    planid = "DHE";
                } else if (position == 8) {
                    operatorname = "DADRA & NAGAR HAVELI";
                    opid = "DNHPDCL";
                    planid = "DNE";
                } else if (position == 9) {
                    operatorname = "India Power ELECTRICITY";
                    opid = "IPE";
                    planid = "";
                } else if (position == 10) {
                    operatorname = "Ajmer Vidyut Vitran Nigam - RAJASTHAN";
                    opid = "ARE";
                    planid = "AVVN";
                } else if (position == 11) {
                    operatorname = "Jaipur Vidyut Vitran Nigam - RAJASTHAN";
                    opid = "JRE";
                    planid = "JVVNL";
                } else if (position == 12) {
                    operatorname = "Jamshedpur Utilities & Services";
                    opid = "JUE";
                    planid = "JUSCL";
                } else if (position == 13) {
                    operatorname = "Jodhpur Vidyut Vitran Nigam - RAJASTHAN";
                    opid = "DRE";
                    planid = "JOVVNL";
                } else if (position == 14) {
                    operatorname = "Kerala Electricity (KSEBL)";
                    opid = "319";
                    planid = "KSE";
                } else if (position == 15) {
                    operatorname = "Madhya Kshetra Vitaran - MADHYA PRADESH";
                    opid = "MME";
                    planid = "MPMKUVCL";
                } else if (position == 16) {
                    operatorname = "Mahavitran-MSEDCL (For subdivisions 0019 to 4540)";
                    opid = "MDE";
                    planid = "MPMKVVCL";
                } else if (position == 17) {
                    operatorname = "Mahavitran-MSEDCL (For subdivisions 4541 to 9148)";
                    opid = "MDEL";
                    planid = "MPMKVVCL";
                } else if (position == 18) {
                    operatorname = "Noida Power - NOIDA ELECTRICITY";
                    opid = "NUE";
                    planid = "NPCL";
                } else if (position == 19) {
                    operatorname = "ODISHA ELECTRICITY";
                    opid = "Odisha Discoms";
                    planid = "SOE";
                } else if (position == 20) {
                    operatorname = "Paschim Kshetra Vitaran - MADHYA PRADESH";
                    opid = "MPE";
                    planid = "MPPKVI";
                } else if (position == 21) {
                    operatorname = "Reliance Energy - MUMBAI ELECTRICITY";
                    opid = "REE";
                    planid = "REE";
                } else if (position == 22) {
                    operatorname = "Southern Power - ANDHRA PRADESH";
                    opid = "SAE";
                    planid = "APSPDCL";
                } else if (position == 23) {
                    operatorname = "Southern Power - TELANGANA ELECTRICITY";
                    opid = "STE";
                    planid = "APEPDCL";
                } else if (position == 24) {
                    operatorname = "Tamil Nadu Electricity Board (TNEB)";
                    opid = "TNEB";
                    planid = "TNEB";
                } else if (position == 25) {
                    operatorname = "Tata Power - DELHI ELECTRICITY";
                    opid = "NDE";
                    planid = "TPD";
                } else if (position == 26) {
                    operatorname = "Torrent Power ELECTRICITY";
                    opid = "TPE";
                    planid = "TP";
                } else if (position == 27) {
                    operatorname = "Uttar Pradesh Power Corp Ltd (UPPCL) - RURAL";
                    opid = "337";
                    planid = "URE";
                } else if (position == 28) {
                    operatorname = "Uttar Pradesh Power Corp Ltd (UPPCL) - URBAN";
                    opid = "367";
                    planid = "UPPCL";

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // The closed spinner and its drop-down list use two different row layouts.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>
                (getApplicationContext(), R.layout.item_spinner_dropdown_siva, Circles);
        arrayAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner2.setAdapter(arrayAdapter);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    // Every branch yields the position plus one, as a string. For example,
                    // position 12 ("Maharashtra") gives "13" and position 40 ("DADRA AND NAGAR")
                    // gives "41". Adding or reordering regions shifts these codes.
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
                    } else if (position == 34) {
                        circleid = "35";
                    } else if (position == 35) {
                        circleid = "36";
                    } else if (position == 36) {
                        circleid = "37";
                    } else if (position == 37) {
                        circleid = "38";
                    } else if (position == 38) {
                        circleid = "39";
                    } else if (position == 39) {
                        circleid = "40";
                    } else if (position == 40) {
                        circleid = "41";
                    }

                // Logs the code for each selection. Since all 41 positions set circleid, it is
                // non-null here.
                Log.e("CC", circleid);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without sending anything.
                finish();
            }
        });

        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only path that starts a recharge post.
                validate();
            }
        });

    }

    /**
     * Copies the inputs and user data into fields, then checks the three text fields in a fixed
     * order. Only the first empty one is reported, and the post starts only when all three are
     * filled and the network is available. Nothing checks that the amount is numeric or positive.
     */
    private void validate() {
        // User ID, username and display name come from the static user map, looked up by key. They
        // are not validated here.
        cid = StaticDatas.userBasicData.get("UserID");
        // mobileno holds the consumer (CA) number and is sent as MobileNumber. edtmobile holds the
        // mobile-number field, which is only checked for emptiness and is not part of the post.
        mobileno = edtNo.getText().toString();
        edtmobile = edtMobile.getText().toString();
        username = StaticDatas.userBasicData.get("Username");
        name = StaticDatas.userBasicData.get("Name");

        rechargeamt = edtAmt.getText().toString();

        Calendar c = Calendar.getInstance();
        Date currentTime = c.getTime();

        // Produces a two-digit month, two-digit day and four-digit year separated by slashes. It
        // uses the device's default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        rechargerdate = simpleDateFormat.format(currentTime);


        boolean cancel = false;
        // The else-if chain stops at the first empty field, so at most one toast appears per tap.
        if (TextUtils.isEmpty(mobileno)) {

            Toast.makeText(getApplicationContext(), "Electricity CA Number is empty", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(edtmobile)) {

            Toast.makeText(getApplicationContext(), "Mobile Number is empty", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(rechargeamt)) {

            Toast.makeText(getApplicationContext(), "Amount is empty", Toast.LENGTH_SHORT).show();
            cancel = true;
        }

        if (!cancel) {
            // When the network check fails, a toast shows and no task is created. The fields
            // filled above stay set but are not used.
            if (!GlobalMethods.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
            } else {
                // Each tap creates a fresh task, since an AsyncTask instance can only be executed
                // once.
                new ElecRecharge().execute();
            }
        }
    }


    /**
     * Posts the recharge and turns the reply into user feedback. The progress dialog is built with
     * the activity as its context when the task is constructed, which happens on the UI thread in
     * validate().
     */
    private class ElecRecharge extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(ElectricityRechargeActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // The dialog is dismissed before parsing, so it closes whatever the reply contains.
            progressDialog.dismiss();
            try {
                // keeps the last quoted value of the reply as the status
                Pattern pattern = Pattern.compile("\"([^\"]*)\"");
                Matcher matcher = pattern.matcher(response);
                // Every quoted token is visited in order and each overwrites svalue. For a reply
                // like {"Message":"Done","Status":"Success"}, svalue ends as "Success", so the
                // status has to be the last quoted value. svalue is cleared for each reply.
                svalue = null;
                while (matcher.find()) {
                    svalue = matcher.group(1);
                    System.out.println(matcher.group(1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A reply of exactly "NODATA" shows nothing. Any status other than Failure or Success,
            // compared case-insensitively, also shows nothing and keeps the user on this screen.
            if (!response.equals("NODATA")) {
                if ("Failure".equalsIgnoreCase(svalue)) {
                    Toast.makeText(getApplicationContext(), "Recharge Failed", Toast.LENGTH_SHORT).show();

                } else if ("Success".equalsIgnoreCase(svalue)) {
                    // Returns to the main activity with the "page" and "from" extras, then
                    // finishes this screen so back navigation does not come back to a completed
                    // payment.
                    Intent intent = new Intent(ElectricityRechargeActivity.this, MainActivity.class);
                    intent.putExtra("page", "1");
                    intent.putExtra("from", "pref");
                    startActivity(intent);
                    finish();
                    // The toast uses the application context, so it still appears after finish()
                    // has closed this activity.
                    Toast.makeText(getApplicationContext(), "Recharge done successfully", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // performPost receives a service name, a method name and the form body as a single
            // string. Its result is handed to onPostExecute as the response.
            ExtractfromReply reply = new ExtractfromReply();

            // The body is key=value pairs joined with &, each value URL-encoded. They come from the
            // fields filled by validate() and the operator listener.
            return reply.performPost("WSMember", "Electricity",
                    "MobileNumber=" + formValue(mobileno) + "" +
                            "&CustomerID=" + formValue(cid) + "" +
                            "&Username=" + formValue(username) + "" +
                            "&Name=" + formValue(name) + "" +
                            "&OperatorName=" + formValue(operatorname) + "" +
                            "&OperatorID=" + formValue(opid) + "" +
                            "&Date=" + formValue(rechargerdate) + "" +
                            "&Amount=" + formValue(rechargeamt));

        }
    }


    /**
     * Looks up bill details for the entered consumer number. The reply is checked only to decide
     * whether to show a no-data toast; its content is never displayed or stored.
     */
    private class PlanDetails extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(ElectricityRechargeActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            // The dialog appears before the background post starts and is dismissed when a result
            // arrives.
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Logs the raw reply before parsing.
            Log.e("prepaiddata:", result);


            try {
                // A reply that is not a JSON object, or that lacks "Status", throws here. The
                // catch only logs the message, so the user sees no toast.
                JSONObject jsonObj = new JSONObject(result);

                Log.e("S", jsonObj.getString("Status"));


                // A Status of "0" is treated as data found and shows nothing. Any other value,
                // e.g. "1", shows "No Data".
                if (!jsonObj.getString("Status").equals("0"))
                    Toast.makeText(getApplicationContext(), "No Data", Toast.LENGTH_SHORT).show();


            } catch (Exception e) {
                Log.e("EX", e.getMessage());

            }
        }

        @Override
        protected String doInBackground(String... params) {

            // Logs the three values actually sent, which is useful when a lookup returns no data.
            Log.e("SelectPlanvalues", params[0] + "::" + planid + "::" + circleid);
            ExtractfromReply reply = new ExtractfromReply();

            // These values are appended as they are, without formValue. Rctype is always sent with
            // no value, and a null planid or circleid would be written as the text "null".
            return reply.performPost("WSMember", "GetOperatorDetails",
                    "MobileNumber=" + params[0] + "" +
                            "&OperatorID=" + planid + "" +
                            "&Rctype=" +
                            "&CircleCode=" + circleid);
        }
    }


}
