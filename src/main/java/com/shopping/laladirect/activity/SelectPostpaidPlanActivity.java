/*
 * Lists the recharge plans for a mobile number, operator and circle, and lets the user filter them
 * by plan type and pick one. onCreate reads the three values from the launching Intent and starts
 * PlanDetails when a network is available. PlanDetails posts them to the GetOperatorDetails
 * service. It parses every plan into mobileRechargeModels and collects the distinct types into
 * values, which back the spinner. Choosing a type refills tmpmobileRechargeModels and shows it in
 * the RecyclerView. Tapping a plan hands its amount to PostpaidRechargeActivity through
 * itemClickListener.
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

public class SelectPostpaidPlanActivity extends AppCompatActivity {

    RelativeLayout layoutBack;

    String mobileno, opid, circlecode;
    RecyclerView recyclerView;
    PlanRechargeAdapter planRechargeAdapter;
    /**
     * Every plan parsed from the reply, in reply order; entries are only added, so it keeps all
     * plans while the spinner filters copies out of it.
     */
    List<MobileRechargeModel> mobileRechargeModels = new ArrayList<>();
    /**
     * Filtered plans for the selected type, shown by the adapter; created fresh in onPreExecute
     * before any reply can arrive.
     */
    List<MobileRechargeModel> tmpmobileRechargeModels;
    Spinner spinner;
    /**
     * Scratch holders that are overwritten for each array entry during parsing; the selection
     * handler declares its own locals with the same names.
     */
    String idd, oppid, circleid, amt, talktime, validity, shortdesc, longdesc, type;
    /**
     * Distinct recharge types in first-seen order; a spinner position indexes straight into this
     * list.
     */
    ArrayList<String> values = new ArrayList<>();
    String spinnervalue;
    LinearLayout layoutSpinner;
    TextView txtSelct;

    PlanRechargeAdapter.ItemClickListener itemClickListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectplan);

        layoutBack = findViewById(R.id.layout_back);

        recyclerView = findViewById(R.id.recyclerview);
        spinner = findViewById(R.id.spinner2);
        layoutSpinner = findViewById(R.id.spinnerlayout);
        txtSelct = findViewById(R.id.txt_labelselct);
        try {
            // The extras may be absent, in which case the fields stay null and are sent as the
            // text "null" in the request.
            if (getIntent() != null) {
                mobileno = getIntent().getStringExtra("mobile");
                opid = getIntent().getStringExtra("opid");
                circlecode = getIntent().getStringExtra("circlecode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stores the tapped amount in the shared StaticDatas field and writes it into the static
        // amount field of PostpaidRechargeActivity.
        itemClickListener = new PlanRechargeAdapter.ItemClickListener() {
            @Override
            public void itemClick(String rechargeamt) {
                StaticDatas.rechargeamt = rechargeamt;
                PostpaidRechargeActivity.edtAmtPost.setText(rechargeamt);
            }
        };

        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Without a network no request is made and the screen stays empty apart from the toast.
        if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
            new PlanDetails().execute();
        } else {
            Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Runs one plan lookup: shows a progress dialog, posts off the UI thread, then parses the
     * reply and wires up the spinner and list on the UI thread.
     */
    private class PlanDetails extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(SelectPostpaidPlanActivity.this);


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

            String wsURL = "GetOperatorDetails";
            // Rctype is sent with an empty value, for example
            // MobileNumber=<mobile>&OperatorID=<opid>&Rctype=&CircleCode=<circle>.
            String args = "MobileNumber=" + mobileno
                    + "&OperatorID=" + opid
                    + "&Rctype="
                    + "&CircleCode=" + circlecode;
            ExtractfromReply extractfromReply = new ExtractfromReply();
            return extractfromReply.performPost("WSMember", wsURL, args);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            Log.e("prepaiddata:", s);

            try {
                JSONObject jsonObject = new JSONObject(s);

                Log.e("S", jsonObject.getString("Status"));

                // A Status of "0" is the only case that fills the list; any other value shows
                // ErrorDescription and hides the list, spinner and label.
                if (jsonObject.getString("Status").equals("0")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("PlanDescription");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        idd = jsonObject1.getString("id");
                        oppid = jsonObject1.getString("operator_id");
                        circleid = jsonObject1.getString("circle_id");
                        amt = jsonObject1.getString("recharge_amount");
                        talktime = jsonObject1.getString("recharge_talktime");
                        validity = jsonObject1.getString("recharge_validity");
                        shortdesc = jsonObject1.getString("recharge_short_desc");
                        longdesc = jsonObject1.getString("recharge_long_desc");
                        type = jsonObject1.getString("recharge_type");

                        // Keeps the type list unique, so types A, B, A across three plans give a
                        // spinner of A and B.
                        if (!values.contains(type)) {
                            values.add(type);
                        }
                        mobileRechargeModels.add(new MobileRechargeModel(idd, oppid, circleid, amt, talktime, validity, shortdesc, longdesc, type));


                    }
                    Log.e("values", "" + values);

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_spinner_dropdown_siva, values);
                    arrayAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

                    spinner.setAdapter(arrayAdapter);


                    // The spinner reports its initial selection once it is laid out, so the first
                    // type's plans appear without a tap.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                            spinnervalue = values.get(position);
                            Log.e("Svalue", spinnervalue);


                            // Emptied first so switching types never mixes plans from the previous
                            // choice.
                            tmpmobileRechargeModels.clear();

                            for (int i = 0; i < mobileRechargeModels.size(); i++) {
                                // Matching ignores case, so a type of "Data" also selects plans
                                // tagged "DATA".
                                if (spinnervalue.equalsIgnoreCase(mobileRechargeModels.get(i).getType())) {

                                    String idd = mobileRechargeModels.get(i).getId();
                                    String oppid = mobileRechargeModels.get(i).getOpid();
                                    String circleid = mobileRechargeModels.get(i).getCircleid();
                                    String amt = mobileRechargeModels.get(i).getAmt();
                                    String talktime = mobileRechargeModels.get(i).getTalktime();
                                    String validity = mobileRechargeModels.get(i).getValidity();
                                    String shortdesc = mobileRechargeModels.get(i).getShortdesc();
                                    String longdesc = mobileRechargeModels.get(i).getLongdesc();
                                    String type = mobileRechargeModels.get(i).getType();

                                    tmpmobileRechargeModels.add(new MobileRechargeModel(idd, oppid, circleid, amt, talktime, validity, shortdesc, longdesc, type));
                                }
                                // Once at least one plan has matched, a new adapter over the
                                // filtered list is set along with a vertical LinearLayoutManager.
                                if (tmpmobileRechargeModels.size() > 0) {
                                    planRechargeAdapter = new PlanRechargeAdapter(SelectPostpaidPlanActivity.this, tmpmobileRechargeModels, itemClickListener);
                                    recyclerView.setAdapter(planRechargeAdapter);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(SelectPostpaidPlanActivity.this));
                                }
                            }
                            planRechargeAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                } else {
                    Toast.makeText(getApplicationContext(), jsonObject.getString("ErrorDescription"), Toast.LENGTH_SHORT).show();
                    recyclerView.setVisibility(View.GONE);
                    layoutSpinner.setVisibility(View.GONE);
                    txtSelct.setVisibility(View.GONE);

                }


            } catch (Exception ex) {
                // Any parse failure, such as a missing key or a non-JSON reply, is only logged and
                // leaves the screen as it was after the dialog closed.
                Log.e("EX", ex.getMessage());
            }


        }


    }
}
