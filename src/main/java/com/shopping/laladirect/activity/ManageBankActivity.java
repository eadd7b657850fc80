/*
 * Shows the signed-in member's profile header and saved bank account, and lets them submit new
 * bank details to the member web service. onCreate fills the header from the shared StaticDatas
 * maps and sets up the account-type spinner. It then either fills the form from
 * StaticDatas.bankDetailsMap or, when that map is empty, calls MainActivity.bankDetailsListener;
 * it also starts a background wallet-balance fetch. Tapping update runs validation, which turns
 * the form into a one-element JSON array and hands it to UpdateBank. UpdateBank treats a positive
 * numeric reply as success, then closes the screen and notifies the same listener.
 */
package com.shopping.laladirect.activity;

import static com.shopping.laladirect.utils.GlobalMethods.formValue;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.shopping.laladirect.MainActivity;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.model.BankDetailsModel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManageBankActivity extends AppCompatActivity {

    private final static String TAG = "ManageBankActivity";
    private TextView txtuserCode, txtEmail;
    private EditText txtAccountName, txtAccountNumber, txtBankName, txtBranchName, txtIFSC;
    private BankModel bankModel;
    TextView txtTotal, txtUserID;
    /**
     * acctype starts as "1" (Current) and is overwritten by the spinner listener; balance and pwd
     * are filled only by GetBalance.
     */
    String acctype = "1", balance, pwd;
    ArrayList<String> acclist = new ArrayList<>();
    /**
     * floatbal holds the parsed Balance from GetBalance; it stays 0 until a reply parses.
     */
    float floatbal, floatmat;
    Spinner spinner;
    String jsonData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);

        txtTotal = (TextView) findViewById(R.id.txt_total);
        txtUserID = (TextView) findViewById(R.id.txtuserid);
        spinner = (Spinner) findViewById(R.id.spinner3);

        txtuserCode = (TextView) findViewById(R.id.txt_name);
        // Both header texts come from maps that must already be filled before this screen opens.
        txtTotal.setText(StaticDatas.userProfileData.get("Firstname"));
        txtuserCode.setText(StaticDatas.userBasicData.get("Username"));

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        acclist.add("Current");
        acclist.add("Savings");

        // Any failure here is caught and logged, so the rest of onCreate still runs. That includes
        // a missing Photo entry or one shorter than three characters.
        try {
            CircleImageView imageView = findViewById(R.id.imgProfile);
            // The stored photo path loses its first three characters before it is appended to
            // hostURL. The DateModified signature changes Glide's cache key, so an updated photo
            // is loaded again instead of being served from cache.
            Glide.with(this)
                    .load(StaticDatas.hostURL + StaticDatas.userBasicData.get("Photo").substring(3))
                    .signature(new ObjectKey(StaticDatas.userProfileData.get("DateModified")))
                    .placeholder(R.drawable.blankprofile)
                    .into(imageView);

        } catch (Exception e) {
            Log.e(TAG, "onCreate: Glide Exception: ", e);
        }

        // The adapter is backed by acclist, so "Current" must stay at position 0 and "Savings" at
        // 1 to match the acctype mapping below.
        final ArrayAdapter<String> spinAdapter = new ArrayAdapter<>(
                getApplicationContext(), R.layout.item_spinner_dropdown_siva, acclist);
        spinAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner.setAdapter(spinAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // "1" = Current, "2" = Savings
                if (i == 0) {
                    acctype = "1";
                } else {
                    acctype = "2";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        findViewById(R.id.btnupdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });

        // findViews must run before setData, which writes into the fields it looks up.
        findViews();
        // With no saved bank data, the form is left empty and editable, and the listener on
        // MainActivity is called instead.
        if (StaticDatas.bankDetailsMap.isEmpty()) {
            MainActivity.bankDetailsListener.onBankDataChange();
        } else {
            // A saved AccountType of "1" or "2" locks the form through setData("1"). Any other
            // value passes "0" and leaves it editable.
            if (StaticDatas.bankDetailsMap.get("AccountType").equals("1") || StaticDatas.bankDetailsMap.get("AccountType").equals("2"))
                setData("1");
            else
                setData("0");
        }

        // The balance request runs on every create, whatever the bank-data branch did.
        new GetBalance().execute();
    }


    /**
     * Checks the five fields in order and stops at the first empty one with its own toast; the
     * email field is not checked. When all are filled, builds a BankDetailsModel from the user ID,
     * username, form values and acctype. It then submits it only if the network is reachable.
     */
    private void validation() {

        String strAccountName = txtAccountName.getText().toString();
        String strAccountNumber = txtAccountNumber.getText().toString();
        String strBankName = txtBankName.getText().toString();
        String strBranchName = txtBranchName.getText().toString();
        String strIFSC = txtIFSC.getText().toString();


        if (TextUtils.isEmpty(txtAccountName.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Name is empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(txtAccountNumber.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Account Number is empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(txtBankName.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Bank Name is empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(txtBranchName.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Branch Name is empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(txtIFSC.getText().toString())) {
            Toast.makeText(getApplicationContext(), "IFSC Code is empty", Toast.LENGTH_SHORT).show();

        } else {
            BankDetailsModel bankDetailsModel = new BankDetailsModel(
                    StaticDatas.userBasicData.get("UserID"),
                    StaticDatas.userBasicData.get("Username"),
                    strAccountName,
                    strAccountNumber,
                    strBankName,
                    strBranchName,
                    strIFSC,
                    acctype
            );

            // Gson output is wrapped in brackets so the service receives a one-element array, e.g.
            // "[{...}]" for a single account.
            jsonData = "[" + new Gson().toJson(bankDetailsModel) + "]";
            Log.d(TAG, "validate: jsonData: " + jsonData);

            if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
                new UpdateBank().execute(jsonData);
            } else
                Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

    }


    private void findViews() {
        txtAccountName = findViewById(R.id.txtAccountName);
        txtAccountNumber = findViewById(R.id.txtAccountNumber);
        txtBankName = findViewById(R.id.txtBankName);
        txtBranchName = findViewById(R.id.txtBranchName);
        txtIFSC = findViewById(R.id.txtIFSC);
        txtEmail = findViewById(R.id.txtEmail);
    }

    // "1" or "2" shows the saved details read-only; anything else leaves them editable
    private void setData(String count) {
        Log.e("S", count);
        // Both branches fill the same fields from bankDetailsMap; the first also turns off focus
        // on the text fields and disables the spinner.
        if (count.equals("1") || count.equals("2")) {
            txtAccountName.setText(StaticDatas.bankDetailsMap.get("Customername"));
            txtAccountNumber.setText(StaticDatas.bankDetailsMap.get("AccountNumber"));
            txtBankName.setText(StaticDatas.bankDetailsMap.get("BankName"));
            txtBranchName.setText(StaticDatas.bankDetailsMap.get("Branch"));
            txtIFSC.setText(StaticDatas.bankDetailsMap.get("BankCode"));
            txtEmail.setText(StaticDatas.bankDetailsMap.get("Email"));
            txtUserID.setText(StaticDatas.userBasicData.get("Username"));

            // AccountType "1" selects "Current"; every other value selects "Savings".
            if (StaticDatas.bankDetailsMap.get("AccountType").equals("1"))
                spinner.setSelection(0);
            else
                spinner.setSelection(1);
            txtAccountName.setFocusable(false);
            txtAccountNumber.setFocusable(false);
            txtBankName.setFocusable(false);
            txtBranchName.setFocusable(false);
            txtIFSC.setFocusable(false);
            spinner.setClickable(false);
            spinner.setEnabled(false);
        } else {
            txtAccountName.setFocusable(true);
            txtAccountNumber.setFocusable(true);
            txtBankName.setFocusable(true);
            txtBranchName.setFocusable(true);
            txtIFSC.setFocusable(true);
            spinner.setClickable(true);
            spinner.setEnabled(true);
            txtAccountName.setText(StaticDatas.bankDetailsMap.get("Customername"));
            txtAccountNumber.setText(StaticDatas.bankDetailsMap.get("AccountNumber"));
            txtBankName.setText(StaticDatas.bankDetailsMap.get("BankName"));
            txtBranchName.setText(StaticDatas.bankDetailsMap.get("Branch"));
            txtIFSC.setText(StaticDatas.bankDetailsMap.get("BankCode"));
            txtEmail.setText(StaticDatas.bankDetailsMap.get("Email"));
            txtUserID.setText(StaticDatas.userBasicData.get("Username"));

            if (StaticDatas.bankDetailsMap.get("AccountType").equals("1"))
                spinner.setSelection(0);
            else
                spinner.setSelection(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only the first time it is shown.
        MainActivity.bankDetailsListener.onBankDataChange();
    }

    /**
     * Plain holder for customer profile fields, set once through the constructor and read through
     * getters.
     */
    private class BankModel {
        String CustomerID;
        String FirstName;
        String LastName;
        String DateOfBirth;
        String Gender;
        String Marital;
        String address1;
        String address2;

        public BankModel(String customerID, String firstName, String lastName, String dateOfBirth, String gender, String marital,
                         String address1, String address2) {
            CustomerID = customerID;
            FirstName = firstName;
            LastName = lastName;
            DateOfBirth = dateOfBirth;
            Gender = gender;
            Marital = marital;
            this.address1 = address1;
            this.address2 = address2;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public String getFirstName() {
            return FirstName;
        }

        public String getLastName() {
            return LastName;
        }

        public String getDateOfBirth() {
            return DateOfBirth;
        }

        public String getGender() {
            return Gender;
        }

        public String getMarital() {
            return Marital;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }
    }

    /**
     * Posts the JSON array to the MemberbankSave action, showing a progress dialog from start to
     * finish.
     */
    private class UpdateBank extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(ManageBankActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            Log.d(TAG, "onPostExecute: " + data);
            progressDialog.dismiss();
            // Only a count of one or more saved rows is a success.
            if (data.equals("NODATA") || !data.matches("[0-9]+") || Integer.parseInt(data) < 1) {
                Toast.makeText(getApplicationContext(), "Unable to update details", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Bank details updated successfully", Toast.LENGTH_SHORT).show();
                // finish is called first and the listener is notified after it, from the same
                // callback.
                finish();
                MainActivity.bankDetailsListener.onBankDataChange();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d(TAG, "doInBackground: " + strings[0]);
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // The JSON goes through formValue before it is placed in the form body; KeyValue is
            // sent empty.
            return extractfromReply.performPost("WSMember", "MemberbankSave", "jsonString="+ formValue(strings[0]) + "&KeyValue=");
        }
    }


    /**
     * Fetches the wallet balance and transaction password for the current UserID.
     */
    private class GetBalance extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // A "NODATA" reply leaves balance, pwd and floatbal unchanged.
            if (!data.equals("NODATA")) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    // Each row overwrites the previous values, so with several rows only the last
                    // one is kept.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        balance = jsonObject.getString("Balance");
                        pwd = jsonObject.getString("TransactionPassword");
                        floatbal = Float.parseFloat(balance);
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply extractfromReply = new ExtractfromReply();
            return extractfromReply.performPost("WSMember", "GetEwalletbalanceTranspwd", "MemberId=" + StaticDatas.userBasicData.get("UserID"));
        }
    }


}
