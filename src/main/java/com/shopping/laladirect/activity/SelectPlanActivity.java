/*
 * Shows prepaid recharge plans for the number, operator and circle in the launching intent, and
 * feeds the chosen amount back to PrepaidRechargeActivity. onCreate reads the extras and, when a
 * network is available, runs PlanDetails, which posts to WSMember GetOperatorDetails on a worker
 * thread and parses the reply on the main thread. The parse keeps every plan in
 * mobileRechargeModels and each distinct recharge type in values for the spinner. Each selection
 * refills tmpmobileRechargeModels, which the RecyclerView shows, and a tapped plan writes its
 * amount to StaticDatas.rechargeamt and the static PrepaidRechargeActivity.edtAmt.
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

public class SelectPlanActivity extends AppCompatActivity {

    RelativeLayout layoutBack;
    RecyclerView recyclerView;
    Spinner spinner;
    /**
     * The scratch fields idd through validity are overwritten for each parsed plan. mobileno, opid
     * and circlecode carry the intent extras into the request, and spinnervalue holds the last
     * chosen type.
     */
    String mobileno, opid, circlecode, shortdesc, longdesc, oppid, idd, type, amt, circleid, talktime, validity, spinnervalue;
    PlanRechargeAdapter planRechargeAdapter;
    PlanRechargeAdapter.ItemClickListener itemClickListener;
    LinearLayout layoutSpinner;
    TextView txtSelct;

    /**
     * The full parsed plan set, which each spinner selection filters. This class never clears it.
     */
    List<MobileRechargeModel> mobileRechargeModels = new ArrayList<>();
    /**
     * The filtered list shown by the adapter. It is created in onPreExecute, before the spinner
     * listener can clear it.
     */
    List<MobileRechargeModel> tmpmobileRechargeModels;
    /**
     * Distinct recharge types in first-seen order; spinner positions index directly into it.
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


        // Absent extras stay null and are sent as the text "null" in the request body.
        try {
            if (getIntent() != null) {
                mobileno = getIntent().getStringExtra("mobile");
                opid = getIntent().getStringExtra("opid");
                circlecode = getIntent().getStringExtra("circlecode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Writes through the static edtAmt of PrepaidRechargeActivity, so that field must already
        // hold a view when a plan is tapped. The amount string is passed on unchanged.
        itemClickListener = new PlanRechargeAdapter.ItemClickListener() {
            @Override
            public void itemClick(String rechargeamt) {
                StaticDatas.rechargeamt = rechargeamt;
                PrepaidRechargeActivity.edtAmt.setText(rechargeamt);
            }
        };

        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without a connection only a toast appears and no request is made, leaving the screen
        // empty.
        if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
            new PlanDetails().execute();
        } else Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();

    }

    /**
     * Both the system back key and the layout_back tap end here and close the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Runs once per screen. The request goes out on a worker thread, and the parse and all view
     * changes happen in onPostExecute on the main thread.
     */
    private class PlanDetails extends AsyncTask<String, String, String> {
        /**
         * Shown in onPreExecute and dismissed at the start of onPostExecute, before parsing, so a
         * parse error cannot leave it open.
         */
        ProgressDialog progressDialog = new ProgressDialog(SelectPlanActivity.this);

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
            // For mobile "M", opid "5" and circlecode "C" the body becomes
            // MobileNumber=M&OperatorID=5&Rctype=&CircleCode=C.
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
                // Only status "0" reads PlanDescription; any other value shows the reply's
                // ErrorDescription instead.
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
                        // The check is case-sensitive: "Topup", "Data", "Topup" leaves values as
                        // ["Topup", "Data"].
                        if (!values.contains(type)) {
                            values.add(type);
                        }
                        mobileRechargeModels.add(new MobileRechargeModel(idd, oppid, circleid, amt, talktime, validity, shortdesc, longdesc, type));

                    }

                    Log.e("values",""+values);
                    // Backed by values itself, so the position passed to onItemSelected is a valid
                    // index into values.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_spinner_dropdown_siva, values);
                    adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
                    spinner.setAdapter(adapter);

                    // The spinner reports its initial position 0 after the adapter is set, so the
                    // first type's plans load without user action.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            spinnervalue = values.get(position);
                            Log.e("Svalue", spinnervalue);
                            // Show only the plans of the selected recharge type
                            tmpmobileRechargeModels.clear();
                            for (int i = 0; i < mobileRechargeModels.size(); i++) {
                                // Comparison ignores case, while the values list does not, so
                                // differently cased types share their plans.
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
                                    tmpmobileRechargeModels.add(new MobileRechargeModel(idd, opid, circleid, amt, talktime, validity, shortdesc,longdesc, type));
                                }
                                // The adapter holds the tmp list itself, so clearing and refilling
                                // that list changes its rows. It is only built once at least one
                                // plan matches.
                                if(tmpmobileRechargeModels.size() > 0) {
                                    planRechargeAdapter = new PlanRechargeAdapter(SelectPlanActivity.this, tmpmobileRechargeModels, itemClickListener);
                                    recyclerView.setAdapter(planRechargeAdapter);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(SelectPlanActivity.this));
                                }
                            }
                            // Refreshes the rows from the rebuilt tmp list after each selection.
                            planRechargeAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
                 else {
                    // A non-zero status toasts ErrorDescription and hides the list, the spinner
                    // layout and its label.
                    Toast.makeText(getApplicationContext(), object.getString("ErrorDescription"), Toast.LENGTH_SHORT).show();
                    recyclerView.setVisibility(View.GONE);
                    layoutSpinner.setVisibility(View.GONE);
                    txtSelct.setVisibility(View.GONE);

                }
            } catch (Exception e) {
                // Reached for a non-JSON reply or a missing key; the error is only logged and the
                // dialog is already gone.
                Log.e("EX", e.getMessage());
            }
        }
    }
}
