/*
 * Lets the user pay a postpaid mobile bill. Two spinners pick an operator and a circle, and each
 * change sets the operatorname, opid, planid and circleid fields. Text boxes and an optional
 * contact pick supply the number, account and amount. Pressing recharge runs validate, which
 * copies the form and user data into fields, stamps the date and, if the checks pass and a network
 * is available, starts the PostpaidRecharge task. That task posts the fields to the MobilePostpaid
 * method of the WSMember service off the UI thread, then reads a status from the reply to either
 * show a failure toast or return to MainActivity.
 */
package com.shopping.laladirect.activity;

import static com.shopping.laladirect.utils.GlobalMethods.formValue;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostpaidRechargeActivity extends AppCompatActivity {

	/**
	 * Request code used both to start the contact picker and to recognise its reply in
	 * onActivityResult.
	 */
	static final int PICK_CONTACT = 1;
	Button btnCancel,btnRecharge;
	/**
	 * Public and static, so code outside this class can reach the amount box; it always points at
	 * the view of the most recently created instance.
	 */
	public static EditText edtAmtPost;
	/**
	 * Filled by the spinner listeners and by validate, then read by doInBackground when the
	 * request is built; svalue holds the status parsed from the reply.
	 */
	String rechargeamt,mobileno,rechargerdate,cid,name,username,operatorname,opid,circleid,planid,svalue;
	TextView txtTotal,txtSelect;
	private Spinner spinner,spinner2;
	ImageView imgContactBook;
	EditText edtAccount,edtMobileno;
	/**
	 * The order of this list fixes the ids, because the first spinner listener picks operator
	 * codes by position, not by text.
	 */
	private ArrayList<String> Operators = new ArrayList<>();
	/**
	 * Replaced in validate by the account box text, which may be empty; it is sent as the Account
	 * parameter.
	 */
	String account="";
	private ArrayList<String> Circles = new ArrayList<>();
	/**
	 * Last phone number taken from a picked contact, copied into the mobile number box.
	 */
	String cNumber;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_recharge_post);

		spinner = (Spinner) findViewById(R.id.spinner);
		btnCancel=(Button)findViewById(R.id.btn_cancel);
		btnRecharge=(Button)findViewById(R.id.btn_recharge);
		edtAmtPost=(EditText)findViewById(R.id.txt_amt);
		edtMobileno=(EditText)findViewById(R.id.edt_mobileno);
		txtTotal=(TextView)findViewById(R.id.txt_total);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		imgContactBook=(ImageView)findViewById(R.id.img_contactbook);
		edtAccount=(EditText)findViewById(R.id.edt_accno);


		// Shows the wallet balance prefixed by the user's currency value.
		txtTotal.setText(StaticDatas.userBasicData.get("Currency")+StaticDatasN.Balance);
		txtSelect=(TextView)findViewById(R.id.txt_selectplan);

		imgContactBook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, PICK_CONTACT);
			}
		});

		// Holds 41 entries, at positions 0 to 40, and each position has its own branch in the
		// second spinner listener.
		Circles.add("Andhra Pradesh");
		Circles.add("Assam");
		Circles.add("Bihar"); Circles.add("Chennai"); Circles.add("Delhi");
		Circles.add("Gujarat"); Circles.add("Haryana");Circles.add("Himachal Pradesh"); Circles.add("Jammu & Kashmir");
		Circles.add("Karnataka"); Circles.add("Kerala");  Circles.add("Kolkata"); Circles.add("Maharashtra");
		Circles.add("Madhya Pradesh"); Circles.add("Mumbai"); Circles.add("North East"); Circles.add("Odisha");
		Circles.add("Punjab"); Circles.add("Rajasthan"); Circles.add("Tamil Nadu"); Circles.add("Uttar Pradesh - East");
		Circles.add("Uttar Pradesh - West"); Circles.add("West Bengal"); Circles.add("Jharkhand");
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

		// Holds 11 entries, at positions 0 to 10, matching the 11 branches in the first spinner
		// listener.
		Operators.add("AIRTEL");
		Operators.add("Airtel PostPaid");
		Operators.add("BSNL POSTPAID");
		Operators.add("IDEA POSTPAID");
		Operators.add("Jio Postpaid");
		Operators.add("RELIANCE POSTPAID");
		Operators.add("VODAFONE POSTPAID");
		Operators.add("Aircel Postpaid");
		Operators.add("MTS POSTPAID");
		Operators.add("TATA DOCOMO POSTPAID");
		Operators.add("TATA INDICOM POSTPAID");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.item_spinner_dropdown_siva, Operators);

		adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);

		// attaching data adapter to spinner
		spinner.setAdapter(adapter);
		// Android also reports the initial selection, so these fields get the position 0 values
		// without the user touching the spinner.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
									   long id) {

				// opid is sent as OperatorID in the recharge request, while planid only goes to
				// the plan screen. Jio and Reliance share the same planid, as do the two TATA
				// entries, and Aircel and MTS pass an empty one.
				if(position==0){
					operatorname="AIRTEL";
					opid="RA";
					planid="ATP";
				}else if(position==1){
					operatorname="Airtel PostPaid";
					opid="ATC";
					planid="ATPFP";
				}
				else if(position==2){
					operatorname="BSNL POSTPAID";
					opid="104";
					planid="BSP";
				}
				else if(position==3){
					operatorname="IDEA POSTPAID";
					opid="IDC";
					planid="IDP";
				}
				else if(position==4){
					operatorname="Jio Postpaid";
					opid="JP";
					planid="RJC";
				}
				else if(position==5){
					operatorname="RELIANCE POSTPAID";
					opid="83";
					planid="RJC";
				}
				else if(position==6){
					operatorname="VODAFONE POSTPAID";
					opid="VFC";
					planid="VFP";
				}
				else if(position==7){
					operatorname="Aircel Postpaid";
					opid="ACC";
					planid="";
				}
				else if(position==8){
					operatorname="MTS POSTPAID";
					opid="MTC";
					planid="";
				}
				else if(position==9){
					operatorname="TATA DOCOMO POSTPAID";
					opid="85";
					planid="TDCMP";
				}
				else if(position==10){
					operatorname="TATA INDICOM POSTPAID";
					opid="TDC";
					planid="TDCMP";
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.item_spinner_dropdown_siva, Circles);

		adapter2.setDropDownViewResource(R.layout.item_spinner_dropdown);

		// attaching data adapter to spinner
		spinner2.setAdapter(adapter2);
		// Each branch sets circleid to the position plus one. For example, Mumbai at index 14
		// gives "15". The recharge request never sends circleid; only the plan screen receives it.
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
									   long id) {

				if(position==0){
					circleid="1";
				}else if(position==1){
					circleid="2";
				}else if(position==2){
					circleid="3";
				}else if(position==3){
					circleid="4";
				}else if(position==4){
					circleid="5";
				}else if(position==5){
					circleid="6";
				}
				else if(position==6){
					circleid="7";
				}else if(position==7){
					circleid="8";
				}else if(position==8){
					circleid="9";
				}else if(position==9){
					circleid="10";
				}else if(position==10){
					circleid="11";
				}else if(position==11){
					circleid="12";
				}else if(position==12){
					circleid="13";
				}else if(position==13){
					circleid="14";
				}else if(position==14){
					circleid="15";
				}else if(position==15){
					circleid="16";
				}else if(position==16){
					circleid="17";
				}else if(position==17){
					circleid="18";
				}else if(position==18){
					circleid="19";
				}else if(position==19){
					circleid="20";
				}else if(position==20){
					circleid="21";
				}else if(position==21){
					circleid="22";
				}else if(position==22){
					circleid="23";
				}else if(position==23){
					circleid="24";
				}else if(position==24){
					circleid="25";
				}else if(position==25){
					circleid="26";
				}else if(position==26){
					circleid="27";
				}else if(position==27){
					circleid="28";
				}else if(position==28){
					circleid="29";
				}else if(position==29){
					circleid="30";
				}else if(position==30){
					circleid="31";
				}else if(position==31){
					circleid="32";
				}else if(position==32){
					circleid="33";
				}else if(position==33){
					circleid="34";
				}else if(position==34){
					circleid="35";
				}else if(position==35){
					circleid="36";
				}else if(position==36){
					circleid="37";
				}else if(position==37){
					circleid="38";
				}else if(position==38){
					circleid="39";
				}else if(position==39){
					circleid="40";
				}else if(position==40){
					circleid="41";
				}

				Log.e("CC",circleid);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	
		 
		 // Closes the screen without sending anything.
		 btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 
		 btnRecharge.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the number and amount are checked; the spinner choices are taken as
					// they are.
					validate();
					
				}
			});
		 
		 // The plan screen needs a number, and it gets the planid and circleid of the current
		 // spinner choices. No result is read back here.
		 txtSelect.setOnClickListener(new View.OnClickListener() {
		
				@Override
				public void onClick(View v) {
					if(TextUtils.isEmpty(edtMobileno.getText().toString())){
						Toast.makeText(getApplicationContext(), "Enter your mobile number", Toast.LENGTH_SHORT).show();
					}else{
						Intent select=new Intent(PostpaidRechargeActivity.this,SelectPostpaidPlanActivity.class);
						select.putExtra("mobile",edtMobileno.getText().toString());
						select.putExtra("opid",planid);
						select.putExtra("circlecode",circleid);
						startActivity(select);
					}
				}
		 });
	}

	/**
	 * Copies the form and user data into the fields that doInBackground reads. Only the first
	 * missing item, number before amount, is reported. The account may be empty, and the amount is
	 * passed as typed, without parsing.
	 */
	private void validate(){

		cid= StaticDatas.userBasicData.get("UserID");
		mobileno=edtMobileno.getText().toString();
		username=StaticDatas.userBasicData.get("Username");
		name=StaticDatas.userBasicData.get("Name");
		rechargeamt=edtAmtPost.getText().toString();
		account=edtAccount.getText().toString();

		Date d = Calendar.getInstance().getTime();
		// Month first, then day, then a four-digit year, each with leading zeros, taken from the
		// device clock.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		rechargerdate=dateFormat.format(d);


		boolean cancel=false;

		if(TextUtils.isEmpty(mobileno)){
			Toast.makeText(getApplicationContext(), "Mobile Number is empty", Toast.LENGTH_SHORT).show();
			cancel=true;

		}else if(TextUtils.isEmpty(rechargeamt)){
			Toast.makeText(getApplicationContext(), "Recharge Amount is empty", Toast.LENGTH_SHORT).show();
			cancel=true;
		}


		// The network check runs only after both fields are present, so an offline device with an
		// empty field sees the empty-field message.
		if(!cancel){
			if (!GlobalMethods.isNetworkAvailable(getApplicationContext())) {
				Toast.makeText(getApplicationContext(), R.string.no_internet,
						Toast.LENGTH_SHORT).show();

			} else {
				new PostpaidRecharge().execute();
			}

		}

	}
	
	
	/**
	 * Only a PICK_CONTACT reply with RESULT_OK is handled; anything else just goes to super.
	 */
	@Override  
	  public void onActivityResult(int reqCode, int resultCode, Intent data) {  
	    super.onActivityResult(reqCode, resultCode, data);  

	  
	    switch (reqCode) {  
	       case (PICK_CONTACT) :  
	       if (resultCode == RESULT_OK) {  
	          Uri contactData = data.getData();  
	          // The picker returns a single contact URI, so the first row of this cursor is that
	          // contact.
	          Cursor c = managedQuery(contactData, null, null, null, null);  
	          if (c.moveToFirst()) {  
	        	  
	            String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));  
	  
	            String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));  
	  
	            // HAS_PHONE_NUMBER is "1" when the contact has at least one number; otherwise the
	            // number box is left unchanged.
	            if (hasPhone.equalsIgnoreCase("1")) {  
	              // Selects the phone rows whose CONTACT_ID equals the picked contact's id, with
	              // the id written straight into the selection string.
	              Cursor phones = getContentResolver().query(  
	              ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,   
	              ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);  
	              phones.moveToFirst();  
	              // "data1" is the column that Phone.NUMBER names, so cNumber and number hold the
	              // same value. Only the first phone row of the contact is used.
	              cNumber = phones.getString(phones.getColumnIndex("data1"));  
	              String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));  
	             Log.e("ContactN", cNumber + "::" + number);
	              edtMobileno.setText(cNumber);
				  // Moves the cursor to the end of the inserted number so further typing appends.
				  edtMobileno.setSelection(edtMobileno.getText().length());
	            }  
	            String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));  
	          
	          }  
	      
	    }
	  }
	}
		
	

	/**
	 * onPreExecute shows the dialog on the UI thread, and doInBackground posts the request off it.
	 * onPostExecute then runs on the UI thread, where it dismisses the dialog and acts on the
	 * reply. The dialog is created with the task, so a new task is needed for each recharge.
	 */
	private class PostpaidRecharge extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog = new ProgressDialog(
				PostpaidRechargeActivity.this);

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait");
			progressDialog.show();
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			try {
				
				 // the status is the last quoted value in the reply
				 Matcher m1=Pattern.compile("\"([^\"]*)\"").matcher(result);
					  // svalue is cleared first, so a reply with no quoted value shows nothing.
					  svalue = null;
					  // When the reply holds several quoted strings, the last one wins. For
					  // example, {"Status":"Success"} matches Status, then Success, leaving svalue
					  // as "Success".
					  while (m1.find()) {
						  svalue = m1.group(1);
						   System.out.println(m1.group(1));
						 
					  }
				
			} catch (Exception e) {
				// An error while matching is only printed, and the status checks below still run
				// with whatever svalue holds.
				e.printStackTrace();
			}
			
			// A NODATA reply changes nothing on screen. Any status other than Failure or Success
			// also ends without a message.
			if(result.equals("NODATA"))
			{
				
			}else{
				
				if("Failure".equalsIgnoreCase(svalue))
				{
					Toast.makeText(getApplicationContext(), "Recharge Failed",Toast.LENGTH_SHORT).show();
				}else if("Success".equalsIgnoreCase(svalue))
				{
					// On success, MainActivity is opened with page 1 and from pref, and this
					// screen finishes so Back does not return to the filled form.
					Intent load=new Intent(PostpaidRechargeActivity.this,MainActivity.class);
				load.putExtra("page","1");
				load.putExtra("from","pref");
					startActivity(load);
					finish();
					Toast.makeText(getApplicationContext(), "Recharge done successfully",Toast.LENGTH_SHORT).show();
				}
				
			}
			
		}

		/**
		 * The varargs are not read; every value comes from fields set by validate and the spinner
		 * listeners. Othervalue is always a single space, and neither circleid nor planid is sent.
		 */
		protected String doInBackground(String... param) {
			String Method = "MobilePostpaid";
			String Service = "WSMember";
			String params = "MobileNumber=" + formValue(mobileno)
					+ "&CustomerID=" + formValue(cid)
					+ "&Username=" + formValue(username)
					+ "&Name=" + formValue(name)
					+ "&OperatorName=" + formValue(operatorname)
					+ "&Account=" + formValue(account)
					+ "&Othervalue=" + formValue(" ")
					+ "&OperatorID=" + formValue(opid)
					+ "&Date=" + formValue(rechargerdate)
					+ "&Amount=" + formValue(rechargeamt);
			ExtractfromReply extract = new ExtractfromReply();
			// The returned reply string becomes the result that onPostExecute parses.
			return extract.performPost(Service, Method, params);
		}

	}
	


}
