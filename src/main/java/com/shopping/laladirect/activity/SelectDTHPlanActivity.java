/*
 * Fetches recharge plans from the WSMember GetOperatorDetails service for the number, operator and
 * circle given in the launching intent, then lets the user filter them by recharge type. onCreate
 * reads the extras and starts PlanDetails only when a network is available. The task posts on a
 * worker thread and parses the reply on the main thread into mobileRechargeModels and the distinct
 * type list values, which feed the spinner. Each spinner selection rebuilds
 * tmpmobileRechargeModels for the RecyclerView, and a tapped plan's amount reaches the recharge
 * screen through static fields.
 */
package com.shopping.laladirect.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.PlanRechargeAdapter;
import com.shopping.laladirect.model.MobileRechargeModel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists recharge plans for the mobile number, operator and circle passed in the intent, grouped by
 * recharge type through the spinner. Tapping a plan copies its amount into StaticDatas.rechargeamt
 * and DTHRechargeActivity.edtAmt.
 */
public class SelectDTHPlanActivity extends AppCompatActivity {

    RelativeLayout layoutBack;
    RecyclerView recyclerView;
    Spinner spinner;
    /**
     * The parse loop overwrites idd, oppid, amt and the other scratch fields for every JSON entry
     * before building a model from them. spinnervalue keeps the last selected type, and mobileno,
     * opid and circlecode hold the intent extras sent in the request.
     */
    String mobileno, opid, circlecode, shortdesc, longdesc, oppid, idd, type, amt, circleid, talktime, validity, spinnervalue;
    PlanRechargeAdapter planRechargeAdapter;
    PlanRechargeAdapter.ItemClickListener itemClickListener;
    LinearLayout layoutSpinner;
    TextView txtSelct;

    /**
     * Holds every parsed plan. Nothing in this class clears it, so it is the source that each
     * spinner selection filters from.
     */
    List<MobileRechargeModel> mobileRechargeModels = new ArrayList<>();
    /**
     * The filtered list handed to the plan adapter. It is created in onPreExecute, so it already
     * exists when the spinner listener first calls clear on it.
     */
    List<MobileRechargeModel> tmpmobileRechargeModels;
    /**
     * Each recharge type appears once here, in first-seen order, and spinner positions index
     * straight into this list.
     */
    ArrayList<String> values = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectplan);
        layoutBack = findViewById(R.id.layout_back);
        recyclerView = findViewById(R.id.recyclerview);
        spinner = findViewById(R.id.spinner2);
        layoutSpinner = findViewById(R.id.spinnerlayout);
        txtSelct = findViewById(R.id.txt_labelselct);


        // A missing extra leaves its field null, and the string concatenation in doInBackground
        // then sends the text "null" for that field.
        try {
            if (getIntent() != null) {
                mobileno = getIntent().getStringExtra("mobile");
                opid = getIntent().getStringExtra("opid");
                circlecode = getIntent().getStringExtra("circlecode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This writes through a static field of DTHRechargeActivity, so that activity must have
        // assigned edtAmt before a plan is tapped.
        itemClickListener = new PlanRechargeAdapter.ItemClickListener() {
            @Override
            public void itemClick(String rechargeamt) {
                StaticDatas.rechargeamt = rechargeamt;
                DTHRechargeActivity.edtAmt.setText(rechargeamt);
            }
        };

        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Offline, only a toast is shown and no request runs, so the list and spinner stay empty.
        if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
            new PlanDetails().execute();
        } else Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
    }


    /**
     * Closes the screen both for the system back key and for the layout_back tap wired above.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Takes no parameters and returns the raw reply text. Activity fields are touched only in
     * onPreExecute and onPostExecute, which run on the main thread.
     */
    private class PlanDetails extends AsyncTask<String, String, String> {
        /**
         * Built along with the task, shown before the request, and dismissed first in
         * onPostExecute so it closes before any parsing can throw.
         */
        ProgressDialog progressDialog = new ProgressDialog(SelectDTHPlanActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait");
            progressDialog.show();
            tmpmobileRechargeModels = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.e("SelectPlanvalues", mobileno + "::" + opid + "::" + circlecode);
            // Form-style body of four fields. With mobile "M", opid "5" and circlecode "C" it
            // reads MobileNumber=M&OperatorID=5&Rctype=&CircleCode=C.
            return new ExtractfromReply().performPost("WSMember", "GetOperatorDetails", "MobileNumber=" + mobileno + "&OperatorID=" + opid + "&" + "Rctype=" + "&CircleCode=" + circlecode);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            Log.e("prepaiddata:", s);

            try {
                JSONObject object = new JSONObject(s);
                Log.e("S",object.getString("Status"));
                // Status "0" is the only success case; any other status takes the else branch
                // below.
                if (object.getString("Status").equals("0")) {
                    JSONArray array = object.getJSONArray("PlanDescription");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        idd = object1.getString("id");
                        oppid = object1.getString("operator_id");
                        circleid = object1.getString("circle_id");
                        amt = object1.getString("recharge_amount");
                        talktime = object1.getString("recharge_talktime");
                        validity = object1.getString("recharge_validity");
                        shortdesc = object1.getString("recharge_short_desc");
                        longdesc = object1.getString("recharge_long_desc");
                        type = object1.getString("recharge_type");
                        // contains is case-sensitive, so types "Topup", "Data", "Topup" give
                        // values ["Topup", "Data"], while "Data" and "data" would become two
                        // entries.
                        if (!values.contains(type)) {
                            values.add(type);
                        }
                        mobileRechargeModels.add(new MobileRechargeModel(idd, oppid, circleid, amt, talktime, validity, shortdesc, longdesc, type));

                    }

                    Log.e("values",""+values);
                    // The adapter wraps values itself, so a spinner position is the same index the
                    // listener reads from values.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_spinner_dropdown_siva, values);
                    adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                    spinner.setAdapter(adapter);

                    // Android reports the initial position 0 once the adapter is set, so the first
                    // type's plans appear without a tap.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            spinnervalue = values.get(position);
                            Log.e("Svalue", spinnervalue);
                            // Show only the plans of the selected recharge type
                            tmpmobileRechargeModels.clear();
                            for (int i = 0; i < mobileRechargeModels.size(); i++) {
                                // Matching ignores case, so with spinner entries "Data" and "data"
                                // either choice lists the plans of both.
                                if (spinnervalue.equalsIgnoreCase(mobileRechargeModels.get(i).getType())) {
                                    String idd = mobileRechargeModels.get(i).getId();
                                    String opid = mobileRechargeModels.get(i).getOpid();
                                    String circleid = mobileRechargeModels.get(i).getCircleid();
                                    String amt = mobileRechargeModels.get(i).getAmt();
                                    String talktime = mobileRechargeModels.get(i).getTalktime();
                                    String validity = mobileRechargeModels.get(i).getValidity();
                                    String shortdesc = mobileRechargeModels.get(i).getShortdesc();
                                    String longdesc = mobileRechargeModels.get(i).getLongdesc();
                                    String type = mobileRechargeModels.get(i).getType();
                                    // Each match is copied into a new model object rather than
                                    // sharing the parsed one.
                                    tmpmobileRechargeModels.add(new MobileRechargeModel(idd, opid, circleid, amt, talktime, validity, shortdesc,longdesc, type));
                                }
                                // The adapter is built over the tmp list itself, so later clear
                                // and add calls change what it shows. It is created only once the
                                // filtered list holds at least one plan.
                                if(tmpmobileRechargeModels.size() > 0) {
                                    planRechargeAdapter = new PlanRechargeAdapter(SelectDTHPlanActivity.this, tmpmobileRechargeModels, itemClickListener);
                                    recyclerView.setAdapter(planRechargeAdapter);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(SelectDTHPlanActivity.this));
                                }
                            }
                            // Redraws the rows after the tmp list has been rebuilt for the newly
                            // selected type.
                            planRechargeAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
                 else {
                    // On failure the reply's ErrorDescription is toasted, and the plan list, type
                    // spinner and its label are hidden, leaving nothing to pick.
                    Toast.makeText(getApplicationContext(), object.getString("ErrorDescription"), Toast.LENGTH_SHORT).show();
                    recyclerView.setVisibility(View.GONE);
                    layoutSpinner.setVisibility(View.GONE);
                    txtSelct.setVisibility(View.GONE);

                }
            } catch (Exception e) {
                // A non-JSON reply, a missing key or any other parse error ends here and is only
                // logged; the dialog has already been dismissed.
                Log.e("EX", e.getMessage());
            }
        }
    }

}
