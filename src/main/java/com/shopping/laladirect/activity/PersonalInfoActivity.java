/*
 * Shows the signed-in member's personal details. onCreate binds the views, starts a
 * GetPersonalInfo request if a network is available, loads the profile photo and starts blinking
 * animations on four labels. The task posts the member id, shows a progress dialog during the
 * call, then fills the text views from the first object of the JSON array reply, using fallback
 * text for fields that read "null". The getPersonalInfo field links the task to the activity so
 * onDestroy can cancel it and close its dialog.
 */
package com.shopping.laladirect.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalInfoActivity extends AppCompatActivity {

    ImageView imgBack, imgProfile;
    TextView txtName, txtUserid, txtRank, txtAmt, txtDOA, txtBV, txtDOJ;
    TextView txtBrand, txtGAC, txtSponsorID;

    TextView txtLabel1, txtLabel2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personalinf0);

        imgBack = findViewById(R.id.img_back);
        imgProfile = findViewById(R.id.imgProfile);
        txtName = findViewById(R.id.txt_name);
        txtUserid = findViewById(R.id.txt_userid);
        txtRank = findViewById(R.id.txt_rank);
        txtDOJ = findViewById(R.id.txt_doj);
        txtDOA = findViewById(R.id.txt_doa);
        txtAmt = findViewById(R.id.txt_purchaseamt);
        txtBV = findViewById(R.id.txt_bv);
        txtBrand = findViewById(R.id.txt_brand);
        txtGAC = findViewById(R.id.txt_gac);
        txtSponsorID = findViewById(R.id.txt_sponsorid);

        txtLabel1 = findViewById(R.id.txt_label1);
        txtLabel2 = findViewById(R.id.txt_label2);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without a network only a toast appears, the views keep their layout text, and
        // getPersonalInfo stays null.
        if(GlobalMethods.isNetworkAvailable(getApplicationContext())){
            // execute returns the task itself, which is kept so onDestroy can reach it.
            getPersonalInfo = (GetPersonalInfo) new GetPersonalInfo().execute();
        }else{
            Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        try {
            // The first three characters of the stored photo path are dropped before it is
            // appended to the host URL. A missing or shorter path throws here, and the catch
            // leaves the layout's image in place.
            Glide.with(getApplicationContext()).load(StaticDatas.hostURL+StaticDatas.userProfileData.get("ProfilePhoto").substring(3)).placeholder(R.drawable.blankprofile).into(imgProfile);
        }catch (Exception e){
            // no usable profile photo; keep the default image
        }

        // A 50 ms fade-in that reverses and repeats forever makes the label blink quickly. Each
        // view gets its own Animation object.
        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(50);
        animation1.setStartOffset(20);
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setRepeatCount(Animation.INFINITE);
        txtLabel1.startAnimation(animation1);

        Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
        animation2.setDuration(50);
        animation2.setStartOffset(20);
        animation2.setRepeatMode(Animation.REVERSE);
        animation2.setRepeatCount(Animation.INFINITE);
        txtLabel2.startAnimation(animation2);

        Animation greenAnim = new AlphaAnimation(0.0f, 1.0f);
        greenAnim.setDuration(50);
        greenAnim.setStartOffset(20);
        greenAnim.setRepeatMode(Animation.REVERSE);
        greenAnim.setRepeatCount(Animation.INFINITE);
        txtGAC.startAnimation(greenAnim);

        Animation brandAnim = new AlphaAnimation(0.0f, 1.0f);
        brandAnim.setDuration(50);
        brandAnim.setStartOffset(20);
        brandAnim.setRepeatMode(Animation.REVERSE);
        brandAnim.setRepeatCount(Animation.INFINITE);
        txtBrand.startAnimation(brandAnim);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /** A request still running ends with the screen: its dialog closes and no reply fills it. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the no-network case, where no task was started.
        if (getPersonalInfo != null) {
            getPersonalInfo.cancel(true);
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the dialog
            // must be dismissed here or it would stay open.
            getPersonalInfo.progressDialog.dismiss();
        }
    }

    private GetPersonalInfo getPersonalInfo;

    private class GetPersonalInfo extends AsyncTask<String, String, String> {
        /**
         * The dialog is built when the task object is constructed, using the activity as its
         * context.
         */
        private ProgressDialog progressDialog = new ProgressDialog(PersonalInfoActivity.this);

        @Override
        protected String doInBackground(String... params) {
            ExtractfromReply rep = new ExtractfromReply();
            // Runs off the UI thread and only builds and sends the request, asking for page 1 for
            // the stored UserID. The reply string goes to onPostExecute.
            return rep.performPost("WSMember","GetPersonalInfo", "MemberId=" + StaticDatas.userBasicData.get("UserID") + "&PageIndex=1");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is visible for the whole
            // call.
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            try {
                // The reply must be a JSON array, and only its first object is read. A null or
                // non-JSON reply, or an empty array, throws and is caught, leaving every label
                // unchanged. A missing key stops filling at that field, and earlier fields keep
                // their new text.
                JSONArray jArray=new JSONArray(result);
                JSONObject jObject = jArray.getJSONObject(0);

                txtName.setText(jObject.getString("Name"));
                txtUserid.setText(jObject.getString("UserID"));
                // getString returns the text "null" for a JSON null, so a reply with
                // "PurchaseAmount": null shows "Rs.0".
                if(jObject.getString("PurchaseAmount").equalsIgnoreCase("null")) {
                    txtAmt.setText("Rs.0");
                }else{
                    txtAmt.setText(jObject.getString("PurchaseAmount"));
                }
                if(jObject.getString("DateActivation").equalsIgnoreCase("null")) {
                    txtDOA.setText("Date not available");
                }else{
                    txtDOA.setText(jObject.getString("DateActivation"));
                }
                if(jObject.getString("BV").equalsIgnoreCase("null")){
                    txtBV.setText("0 BV");
                }else{
                    txtBV.setText(jObject.getString("BV"));
                }
                if(jObject.getString("Rank").equalsIgnoreCase("null")){
                    txtRank.setText("No Rank");
                }else{
                    txtRank.setText(jObject.getString("Rank"));
                }
                // These four fields are shown as received, with no fallback for null values.
                txtDOJ.setText(jObject.getString("DateofJoining"));

                txtBrand.setText(jObject.getString("BrandAmbassador"));
                txtGAC.setText(jObject.getString("GAC"));
                txtSponsorID.setText(jObject.getString("SponsorID"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
