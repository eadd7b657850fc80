/*
 * Lets the user top up a prepaid mobile number by posting a recharge request to a member web
 * service. The number can be typed or picked from contacts, the operator and circle come from two
 * spinners, and the amount is typed. The spinner listeners turn the selected position into code
 * strings kept in fields (operatorname, opid, planid, circleid), which the plan link and the
 * PrepaidRecharge task read later. validate() fills the remaining request fields from
 * StaticDatas.userBasicData and the input boxes, then starts the background post. onPostExecute
 * judges the outcome from the last quoted string in the reply.
 */
package com.shopping.laladirect.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrepaidRechargeActivity extends AppCompatActivity {
	private Spinner spinner;
	Button btnCancel,btnRecharge;
	/**
	 * Public and static, so other classes can reach it without an instance; each onCreate
	 * reassigns it to the newest screen's amount box.
	 */
	public static EditText edtAmt;
	EditText edtMobileno;
	/**
	 * Shared request state: the listeners set the operator and circle codes, validate() sets the
	 * rest, and the background task reads them all. opid is sent with the recharge, while planid
	 * is only handed to plan selection.
	 */
	String planid,rechargeamt,cid,mobileno,username,operatorname,opid,rechargerdate,svalue,cNumber;
    String name,circleid;
	TextView txtTotal,txtSelect;
    ImageView imgContactBook;
	/**
	 * Request code that onActivityResult matches to recognise the contact picker's reply.
	 */
	static final int PICK_CONTACT=1;
    private Spinner spinner2;

	/**
	 * Order matters: the operator listener maps positions 0 to 9 onto these entries, so reordering
	 * or inserting here needs a matching change there.
	 */
	private ArrayList<String> Operators = new ArrayList<>();
	/**
	 * Order matters: position i in this list is sent as circle code i+1 by the circle listener.
	 */
	private ArrayList<String> Circles = new ArrayList<>();
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_recharge);
		spinner = (Spinner) findViewById(R.id.spinner);
		btnCancel=(Button)findViewById(R.id.btn_cancel);
		edtMobileno=(EditText)findViewById(R.id.edt_mobileno);
		edtAmt=(EditText)findViewById(R.id.edt_amt);
		btnRecharge=(Button)findViewById(R.id.btn_recharge);
		txtTotal=(TextView)findViewById(R.id.txt_total);
        spinner2 = (Spinner)findViewById(R.id.spinner2);
		txtSelect=(TextView)findViewById(R.id.txt_selectplan);
        imgContactBook=(ImageView)findViewById(R.id.img_contactbook);

		txtTotal.setText(StaticDatas.userBasicData.get("Currency")+StaticDatasN.Balance);
		// Spinner Drop down elements

		Operators.add("AIRTEL");
		Operators.add("IDEA");
		Operators.add("JIO");
		Operators.add("VODAFONE");
		Operators.add("BSNL GSM");
        Operators.add("BSNL-STV");
        Operators.add("Jio Special");
        Operators.add("TATA DOCOMO GSM-SPECIAL");
        Operators.add("MTNL");
        Operators.add("MTNL-SPECIAL");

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

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_spinner_dropdown_siva, Operators);
		
		// Drop down layout style
		dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
		
		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);

        // A spinner normally reports its initial position 0 once laid out, so the operator codes
        // get the first entry's values before the user touches it.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each branch sets the display name, the recharge code and the plan code together.
                // Position 6 reuses position 2's plan code but has its own recharge code. A
                // position above 9 would leave the previous values in place.
                if(i==0){
                    operatorname="AIRTEL";
                    opid="RA";
                    planid="AT";
                }else if(i==1){
                    operatorname="IDEA";
                    opid="RI";
                    planid="ID";
                }else if(i==2){
                    operatorname="JIO";
                    opid="RJ";
                    planid="JIO";
                }else if(i==3){
                    operatorname="VODAFONE";
                    opid="RV";
                    planid="VF";
                }else if(i==4){
                    operatorname="BSNL GSM";
                    opid="TB";
                    planid="BSG";
                }else if(i==5){
                    operatorname="BSNL-STV";
                    opid="RB";
                    planid="BSS";
                }else if(i==6){
                    operatorname="Jio Special";
                    opid="JS";
                    planid="JIO";
                }else if(i==7){
                    operatorname="TATA DOCOMO GSM-SPECIAL";
                    opid="TL";
                    planid="TSP";
                }else if(i==8){
                    operatorname="MTNL";
                    opid="M";
                    planid="MD";
                }else if(i==9){
                    operatorname="MTNL-SPECIAL";
                    opid="MR";
                    planid="MDS";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        // Opens the system contact picker; the chosen contact comes back through onActivityResult
        // with PICK_CONTACT.
        imgContactBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, PICK_CONTACT);
            }
        });
		// All checks and the network call go through validate(); each accepted tap starts a new
		// task.
		btnRecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				validate();
			}
		});


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(getApplicationContext(), R.layout.item_spinner_dropdown_siva, Circles);

        // Drop down layout style
        dataAdapter2.setDropDownViewResource(R.layout.item_spinner_dropdown);

        // attaching data adapter to spinner
        spinner2.setAdapter(dataAdapter2);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each branch stores the position plus one as text, so "Delhi" at position 4
                // becomes "5". The list has 41 entries and the last branch covers position 40, so
                // every selectable circle gets a code.
                if(i==0) {
                    circleid = "1";
                }else if(i==1){
                    circleid="2";
                }else if(i==2){
                    circleid="3";
                }else if(i==3){
                    circleid="4";
                }else if(i==4){
                    circleid="5";
                }else if(i==5){
                    circleid="6";
                }else if(i==6){
                    circleid="7";
                }else if(i==7){
                    circleid="8";
                }else if(i==8){
                    circleid="9";
                }else if(i==9){
                    circleid="10";
                }else if(i==10){
                    circleid="11";
                }else if(i==11){
                    circleid="12";
                }else if(i==12){
                    circleid="13";
                }else if(i==13){
                    circleid="14";
                }else if(i==14){
                    circleid="15";
                }else if(i==15){
                    circleid="16";
                }else if(i==16){
                    circleid="17";
                }else if(i==17){
                    circleid="18";
                }else if(i==18){
                    circleid="19";
                }else if(i==19){
                    circleid="20";
                }else if(i==20){
                    circleid="21";
                }else if(i==21){
                    circleid="22";
                }else if(i==22){
                    circleid="23";
                }else if(i==23){
                    circleid="24";
                }else if(i==24){
                    circleid="25";
                }else if(i==25){
                    circleid="26";
                }else if(i==26){
                    circleid="27";
                }else if(i==27){
                    circleid="28";
                }else if(i==28){
                    circleid="29";
                }else if(i==29){
                    circleid="30";
                }else if(i==30){
                    circleid="31";
                }else if(i==31){
                    circleid="32";
                }else if(i==32){
                    circleid="33";
                }else if(i==33){
                    circleid="34";
                }else if(i==34){
                    circleid="35";
                }else if(i==35){
                    circleid="36";
                }else if(i==36){
                    circleid="37";
                }else if(i==37){
                    circleid="38";
                }else if(i==38){
                    circleid="39";
                }else if(i==39){
                    circleid="40";
                }else if(i==40){
                    circleid="41";
                }


                Log.e("CC",circleid);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Plan selection needs only a non-empty number. The extra named "opid" carries planid, not
        // opid, and circleid goes under "circlecode".
        txtSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(edtMobileno.getText().toString())){
                    Toast.makeText(getApplicationContext(),"Enter your mobile number",Toast.LENGTH_SHORT).show();
                }else{
                    Intent in = new Intent(PrepaidRechargeActivity.this,SelectPlanActivity.class);
                    in.putExtra("mobile",edtMobileno.getText().toString());
                    in.putExtra("opid",planid);
                    in.putExtra("circlecode",circleid);
                    startActivity(in);
                }

            }
        });

	}
	/**
	 * Snapshots the user's identity, the typed number and amount, and today's date into fields
	 * before checks, because the background task reads these fields rather than the views.
	 */
	private void validate(){
		cid= StaticDatas.userBasicData.get("UserID");
		mobileno=edtMobileno.getText().toString();
		username=StaticDatas.userBasicData.get("Username");
		name=StaticDatas.userBasicData.get("Name");
		rechargeamt=edtAmt.getText().toString();
		//Current Date
		DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		Date today = Calendar.getInstance().getTime();
		rechargerdate = df.format(today);

		Log.e("CurrentDate", rechargerdate);

		// Only the first empty field is reported, with the number checked before the amount. No
		// format or range check is made on either value.
		boolean cancel = false;
		if (TextUtils.isEmpty(mobileno)) {
			Toast.makeText(getApplicationContext(),"Mobile Number is empty",Toast.LENGTH_SHORT).show();
			cancel = true;
		} else if (TextUtils.isEmpty(rechargeamt)) {
			Toast.makeText(getApplicationContext(),"Amount is empty",Toast.LENGTH_SHORT).show();
			cancel = true;
		}

		if (!cancel) {
			// Without a network the request is not started and only a toast is shown.
			if(!GlobalMethods.isNetworkAvailable(getApplicationContext())){
				Toast.makeText(getApplicationContext(),R.string.no_internet,Toast.LENGTH_SHORT).show();
			}else{
				new PrepaidRecharge().execute();
			}
		}
	}

    @Override

    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Other request codes, and a cancelled picker (any result other than RESULT_OK), leave the
        // number field unchanged.
        if (reqCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                // managedQuery lets the activity manage this cursor's lifecycle instead of closing
                // it here.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                if (cursor.moveToFirst()) {
                    String id =cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String hasPhone =cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // The contacts provider stores this flag as "1" or "0", so the comparison is
                    // on text.
                    if (hasPhone.equalsIgnoreCase("1")) {
                        // Looks up the phone rows for the chosen contact id and uses the first row
                        // only, so a contact with several numbers yields whichever row the
                        // provider returns first.
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = " + id, null, null);
                        phones.moveToFirst();
                        // In ContactsContract, Phone.NUMBER is the "data1" column, so cNumber and
                        // number hold the same value here.
                        cNumber = phones.getString(phones.getColumnIndex("data1"));
                        String number=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        Log.e("ContactN",cNumber+"::"+number);
                        edtMobileno.setText(cNumber);
                        // Moves the cursor to the end of the inserted number so further typing
                        // appends.
                        edtMobileno.setSelection(edtMobileno.getText().length());
                    }
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                }
            }
        }
    }

	/**
	 * String.valueOf turns a null field into the text "null" before encoding. Form encoding turns
	 * a space into "+", so "BSNL GSM" is sent as "BSNL+GSM". UTF-8 is always available in Java, so
	 * the catch only satisfies the checked exception.
	 */
	private static String formValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the form post off the main thread, then updates the UI with the reply on the main
	 * thread.
	 */
	private class PrepaidRecharge extends AsyncTask<String, String, String> {
		/**
		 * One dialog per task instance: shown in onPreExecute and dismissed in onPostExecute.
		 */
		ProgressDialog progressDialog = new ProgressDialog(PrepaidRechargeActivity.this);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
                ExtractfromReply ext = new ExtractfromReply();
                String ptype = "Recharge";
                // Eight form fields in a fixed order, each value encoded. For example, the date's
                // slashes become %2F, so a month-first date arrives as MM%2Fdd%2Fyyyy.
                String pdata = "MobileNumber=" + formValue(mobileno) + "&CustomerID=" + formValue(cid) + "&Username=" + formValue(username) + "&Name=" + formValue(name) + "&OperatorName=" + formValue(operatorname) + "&OperatorID=" + formValue(opid) + "&Date=" + formValue(rechargerdate) + "&Amount=" + formValue(rechargeamt);
                // The reply string is returned as-is and handed to onPostExecute.
                return ext.performPost("WSMember", ptype, pdata);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
            progressDialog.dismiss();
            Log.e("prepaiddata:",result);
            Log.e("PValues",username+"::"+name+"::"+rechargeamt+"::"+rechargerdate+"::"+opid+"::"
                    +operatorname+"::"+mobileno);
			try {
                // the last quoted value in the reply is the recharge status
                String regex = "\"([^\"]*)\"";
                Pattern pat=Pattern.compile(regex);
                Matcher matcher = pat.matcher(result);
                // Reset first so a reply with no quoted text leaves svalue null instead of reusing
                // an earlier task's value.
                svalue=null;
                while (matcher.find()) {
                    svalue=matcher.group(1);
                    System.out.println(matcher.group(1));
                    Log.e("Frouo1",matcher.group(1));

                }

			} catch (Exception e) {
				e.printStackTrace();
			}
			// "NODATA" must be the whole reply to count as a failure. After that, only a last
			// quoted value of Failure or Success shows a message; any other value gives no
			// feedback.
			if(result.equals("NODATA")) {
                Toast.makeText(getApplicationContext(),"Recharge Failed",Toast.LENGTH_SHORT).show();
			}else if(svalue!=null){
                if(svalue.equalsIgnoreCase("Failure")){
                    Toast.makeText(getApplicationContext(),"Recharge Failed",Toast.LENGTH_SHORT).show();
                }else if(svalue.equalsIgnoreCase("Success")){
                    Toast.makeText(getApplicationContext(),"Recharge done successfully",Toast.LENGTH_SHORT).show();
                    // On success the user goes to MainActivity with page and origin extras, and
                    // finish() removes this screen so Back does not return to it.
                    Intent in = new Intent(PrepaidRechargeActivity.this, MainActivity.class);
                    in.putExtra("page","1");
                    in.putExtra("from","pref");
                    startActivity(in);
                    finish();
                }
			}
			
		}
	}


}
