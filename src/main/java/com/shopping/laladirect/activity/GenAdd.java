/*
 * Collects a new member's details and registers them under a sponsor and a placement by posting
 * one JSON record to the WSMember JoinnowSave service. On start it turns the logged-in user's
 * username and the "placeid" extra into customer ids through MemberID lookups, then shows those
 * members' first names found by MemberSearch. It also loads postal pins, and each chosen pin loads
 * its postal areas into a second spinner. A photo from the gallery or camera is shown and kept as
 * Base64 JPEG text. Pressing Create checks the required fields in order, looks up the entered
 * sponsor ID again, and only on a match builds the record in validate2, posts it with the photo
 * and ends in a success or failure dialog; the Firebase phone-OTP helpers need StartFirebaseLogin
 * to set auth and mCallback first, and a verified code leads into the same sponsor lookup.
 */
package com.shopping.laladirect.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.Gson;
import com.shopping.laladirect.MainActivity;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the main-thread listeners and the AsyncTask results
 * below; every field write happens in a UI callback or in onPreExecute/onPostExecute, which run on
 * the main thread, while doInBackground only reads.
 */
public class GenAdd extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "Login_test";

    private ImageView imgProfile, imgEye1, imgEye2, imgEye3, imgEye4;
    private CheckBox chkAgreement;
    private Uri uri;
    private Bitmap bitmap;
    private Button btnCreate;

    private EditText txtUsername, txtSponserId, txtFirstName, txtLastName, txtEmail, txtPhone, txtAddressLine1, txtAddressLine2, txtCity, txtState, txtPostalarea;
    private EditText txtPincode, txtPassword, txtConfirmPassword, txtTransPassword, txtConfirmTransPassword;
    /**
     * Base64 JPEG of the chosen photo, written by encodeTobase64 and sent by validate2 as the
     * KeyValue form field; it keeps its previous value until another photo is encoded.
     */
    private String imageEncoded = "";
    private Dialog camera_dialog;
    /**
     * Request codes that onActivityResult uses to tell a camera capture (0) from a gallery pick
     * (1).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    RelativeLayout layoutResend;

    TextView txtsponsorfname;
    /**
     * placeid is the side sent as Place: "L" by default, changed to "R" only when the "mode" extra
     * is "R".
     */
    String mobile, placeid = "L";
    Dialog otpdialog,joindialog;
    EditText edtOtp;
    /**
     * status1 to status4 track the four eye toggles, "0" meaning the matching password field is
     * masked and "1" meaning it shows plain text; verificationCode is the id from onCodeSent that
     * a typed OTP is checked against.
     */
    String verificationCode, finalotp, selected_date, DateOfBirth, status = "1",status1="0",status2="0",status3="0",status4="0";
    /**
     * Built with the activity on the main thread, so runnables posted here run on the UI thread;
     * SigninWithPhone posts its follow-up work through it.
     */
    Handler mHandler = new Handler();
    String pid;
    FirebaseAuth auth;
    EditText txtPAN;
    /**
     * Customer id of the placement member found by GetUserID3; the record sends it as its
     * PlacementID field.
     */
    String newplaceid;
    String mode;
    TextView txtplacename,txtplacementid;
    Spinner spinner,spinner1,spinner2,spinner3;
    private EditText edtMonth,edtDay;
    int year, month, day;
    Calendar calendar;
    /**
     * Years 1900 to 2020 inclusive, 121 entries, backing the year spinner.
     */
    ArrayList<Integer> yearlist = new ArrayList<>();
    /**
     * Parts of the date of birth that validate2 joins as month/day/year; yaer1 follows the year
     * spinner's selection.
     */
    String yaer1, month1, day1;
    /**
     * PlacementID holds the customer id from the latest MemberID lookup by GetUserID2 or
     * GetUserID, and validate2 sends it as SponsorID rather than as PlacementID.
     */
    String jsonData, PlacementID;

    ArrayList<String> placement = new ArrayList<>();

    /**
     * postalpins holds six-character pin codes for spinner1; postalarea holds the areas of the
     * last chosen pin for spinner2.
     */
    ArrayList<String> postalpins = new ArrayList<>();
    ArrayList<String> postalarea = new ArrayList<>();
    /**
     * finalpin and finalpostalarea are the current spinner choices sent as Zipcode and PostalArea;
     * KeyValue receives imageEncoded in validate2; sponsid is the "sponsorid" extra shown in the
     * sponsor field.
     */
    String finalpin, finalpostalarea, KeyValue, sponsid;
    RelativeLayout layoutBack;
    TextView txtDOB;
    private Bitmap imageFromPrevios;


    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genadd);

        txtDOB = findViewById(R.id.txt_dob);

        txtSponserId = findViewById(R.id.txtSponserId);
        txtFirstName = findViewById(R.id.txtFirstName);
        txtLastName = findViewById(R.id.txtLastName);
        txtEmail = findViewById(R.id.txtEmail);
        txtPhone = findViewById(R.id.txtPhone);
        txtAddressLine1 = findViewById(R.id.txtAddressLine1);
        txtAddressLine2 = findViewById(R.id.txtAddressLine2);
        txtCity = findViewById(R.id.txtCity);
        txtState = findViewById(R.id.txtState);
        txtPincode = findViewById(R.id.txtPincode);
        txtPassword = findViewById(R.id.txtPassword);
        txtConfirmPassword = findViewById(R.id.txtConfirmPassword);
        txtTransPassword = findViewById(R.id.txtTransPassword);
        txtConfirmTransPassword = findViewById(R.id.txtConfirmTransPassword);
        chkAgreement = findViewById(R.id.chkAgreement);
        btnCreate = findViewById(R.id.btnCreate);
        txtUsername = findViewById(R.id.txtusername);
        imgProfile = findViewById(R.id.imgProfile);
        spinner3 = findViewById(R.id.spinner3);
        txtsponsorfname = findViewById(R.id.txtsponsorfname2);
        txtPAN = findViewById(R.id.txtPAN);
        txtplacementid = findViewById(R.id.txtplacementid);
       spinner1 = findViewById(R.id.spinner1);
        spinner2 = findViewById(R.id.spinner4);
        layoutBack = findViewById(R.id.layoutback);
        calendar = Calendar.getInstance();
        spinner = findViewById(R.id.spinner2);
        edtMonth = findViewById(R.id.edtmonth);
        edtDay = findViewById(R.id.edtday);
        imgEye1 = findViewById(R.id.img_eye1);
        imgEye2 = findViewById(R.id.img_eye2);
        imgEye3 = findViewById(R.id.img_eye3);
        imgEye4 = findViewById(R.id.img_eye4);
        txtPostalarea = findViewById(R.id.txtPostalarea);

        txtplacename = findViewById(R.id.txtplacename);

        // Without a network spinner1 gets no adapter, so finalpin and finalpostalarea stay null
        // and Gson, which skips null fields by default, leaves Zipcode and PostalArea out of the
        // record.
        if(GlobalMethods.isNetworkAvailable(getApplicationContext())) {

            new GetPostalPin().execute();
        }

        txtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calldatedialog("1");
            }
        });



        findViewById(R.id.imgCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVerifiedDialog();
            }
        });

        findViewById(R.id.imgProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVerifiedDialog();
            }
        });

        // Index 0 is Left and 1 is Right; the mode check below depends on this order.
        placement.add("Left");
        placement.add("Right");
        try {
            if (getIntent() != null) {
                sponsid = getIntent().getStringExtra("sponsorid");
                mode = getIntent().getStringExtra("mode");

            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // The side is set by the caller through "mode", so the user cannot change it here.
        spinner3.setClickable(false);
        spinner3.setEnabled(false);

        ArrayAdapter arrayItem = new ArrayAdapter(getApplicationContext(), R.layout.item_spinner_dropdown_siva, placement);
        arrayItem.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner3.setAdapter(arrayItem);



        // Resolves the logged-in user's Username, not the sponsor field, to fill PlacementID and,
        // through GetProfileDetails, the sponsor name shown at start.
        new GetUserID2().execute(StaticDatas.userBasicData.get("Username"));
        // Resolves the "placeid" extra to newplaceid and shows that member's first name through
        // GetProfileDetails2.
        new GetUserID3().execute(getIntent().getStringExtra("placeid"));


        txtplacementid.setText(getIntent().getStringExtra("placeid"));

        // Only "L" and "R" change the selection; any other value, or no "mode" extra, leaves Left
        // selected and placeid at its default "L".
        if ("L".equals(mode)) {
            spinner3.setSelection(0);
             placeid = "L";
        } else if ("R".equals(mode)) {
            spinner3.setSelection(1);
            placeid = "R";
        }

        // The adapter and listener are set again on each pass; after the last pass the spinner
        // holds all 121 years with 2020 selected, and each selection copies the chosen year into
        // yaer1.
        for (int i = 1900; i <= 2020; i++) {
            yearlist.add(i);

            ArrayAdapter arrayItem1 = new ArrayAdapter(getApplicationContext(), R.layout.item_spinner_dropdown_siva, yearlist);
            arrayItem1.setDropDownViewResource(R.layout.item_spinner_dropdown);
            spinner.setAdapter(arrayItem1);
            spinner.setSelection(yearlist.size() - 1);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    yaer1 = String.valueOf(yearlist.get(i));

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });



        }

        // Each eye icon flips its status flag and swaps its field between masked and plain text;
        // the three toggles below do the same for their own field and flag.
        imgEye1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status1.equals("0")) {
                    status1 = "1";
                    imgEye1.setImageResource(R.drawable.eye1);

                    // A null transformation method shows the text as typed.
                    txtPassword.setTransformationMethod(null);
                    // Puts the cursor back at the end, since swapping the transformation method
                    // resets it.
                    txtPassword.setSelection(txtPassword.getText().length());
                } else {
                    status1 = "0";
                    imgEye1.setImageResource(R.drawable.hide);

                    txtPassword.setTransformationMethod(new PasswordTransformationMethod());
                    txtPassword.setSelection(txtPassword.getText().length());
                }
            }
        });

        imgEye2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status2.equals("0")) {
                    status2 = "1";
                    imgEye2.setImageResource(R.drawable.eye1);

                    txtConfirmPassword.setTransformationMethod(null);
                    txtConfirmPassword.setSelection(txtConfirmPassword.getText().length());
                } else {
                    status2 = "0";
                    imgEye2.setImageResource(R.drawable.hide);

                    txtConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
                    txtConfirmPassword.setSelection(txtConfirmPassword.getText().length());
                }
            }
        });

        imgEye3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status3.equals("0")) {
                    status3 = "1";
                    imgEye3.setImageResource(R.drawable.eye1);

                    txtTransPassword.setTransformationMethod(null);
                    txtTransPassword.setSelection(txtTransPassword.getText().length());
                } else {
                    status3 = "0";
                    imgEye3.setImageResource(R.drawable.hide);

                    txtTransPassword.setTransformationMethod(new PasswordTransformationMethod());
                    txtTransPassword.setSelection(txtTransPassword.getText().length());
                }
            }
        });

        imgEye4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status4.equals("0")) {
                    status4 = "1";
                    imgEye4.setImageResource(R.drawable.eye1);

                    txtConfirmTransPassword.setTransformationMethod(null);
                    txtConfirmTransPassword.setSelection(txtConfirmTransPassword.getText().length());
                } else {
                    status4 = "0";
                    imgEye4.setImageResource(R.drawable.hide);

                    txtConfirmTransPassword.setTransformationMethod(new PasswordTransformationMethod());
                    txtConfirmTransPassword.setSelection(txtConfirmTransPassword.getText().length());
                }
            }
        });

        // Set before the TextWatcher is added below, so this initial value does not start a
        // GetUserID2 lookup.
        txtSponserId.setText(sponsid);

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pid is kept so a successful OTP sign-in can repeat the sponsor lookup with the
                // same ID; mobile gets the +91 prefix that generateotp expects.
                pid = txtSponserId.getText().toString();
                mobile = "+91" + txtPhone.getText().toString();
                // Checks run in this order and only the first failing one shows a toast; the
                // sponsor name field, filled by GetProfileDetails, must not be empty.
                if (TextUtils.isEmpty(txtsponsorfname.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Sponsor Name is empty", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtFirstName.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "First Name is empty", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtLastName.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Last Name is empty", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtEmail.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Email is empty", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtPhone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Mobile Number is empty", Toast.LENGTH_SHORT).show();
                } else  if (TextUtils.isEmpty(txtPAN.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "PAN Number is empty", Toast.LENGTH_SHORT).show();
                }  else if (TextUtils.isEmpty(txtPassword.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Password is empty", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtConfirmPassword.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Confirm Password is empty", Toast.LENGTH_SHORT).show();
                } else if (!String.valueOf(txtPassword.getText()).equals(txtConfirmPassword.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Passwords do not match", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtTransPassword.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Transaction Password is empty", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtConfirmTransPassword.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Confirm Transaction Password is empty", Toast.LENGTH_SHORT).show();
                } else if (!String.valueOf(txtTransPassword.getText()).equals(txtConfirmTransPassword.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Transaction Passwords do not match", Toast.LENGTH_SHORT).show();
                } else {
                    // Looks up the sponsor ID once more; only a matching reply lets GetUserID call
                    // validate2 and submit.
                    new GetUserID().execute(txtSponserId.getText().toString());
                }
            }
        });

        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txtSponserId.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Lookups start once the sponsor ID has at least six characters and run again on
                // every further keystroke; shorter input replaces the shown sponsor name with a
                // single space.
                if(s.length() >= 6){
                    String sponsorId = txtSponserId.getText().toString();
                    new GetUserID2().execute(sponsorId);
                }else if(s.length() < 6){
                    txtsponsorfname.setText(" ");
                }
        }
        });
    }



    /**
     * Builds the registration record from the form and posts it. It is reached from GetUserID
     * after a successful sponsor lookup, which has just set PlacementID.
     */
    private void validate2() {

        String Firstname = txtFirstName.getText().toString();

        String Lastname = txtLastName.getText().toString();

        String AddressLine1 = txtAddressLine1.getText().toString();

        String AddressLine2 = txtAddressLine2.getText().toString();

        String City = txtCity.getText().toString();

        String State = txtState.getText().toString();

        // finalpin is the pin chosen in spinner1, not the text of txtPincode.
        String Zipcode = finalpin;


        String Phone = txtPhone.getText().toString();
        mobile = "+91"+txtPhone.getText().toString();

        String Email = txtEmail.getText().toString();

        // The phone number doubles as the username.
        String Username = txtPhone.getText().toString();


        // The confirmation fields are read; after the Create checks they equal the password
        // fields.
        String Password = txtConfirmPassword.getText().toString();

        String TransactionPassword = txtConfirmTransPassword.getText().toString();

        // Date of birth comes from the month and day fields and the year spinner, so month text
        // "4" and day text "9" give "4/9/" followed by the selected year; the local DateOfBirth
        // hides the field set by the date picker.
        month1 = edtMonth.getText().toString();
        day1 = edtDay.getText().toString();
        String DateOfBirth = month1 + "/" + day1 + "/" + yaer1;

        // Every record from this screen carries CustomerID "0".
        String CustomerID = "0";

        String SponsorID = txtSponserId.getText().toString();
        String Place = placeid;
        KeyValue = imageEncoded;
        String Pin = finalpostalarea;


        // The record is wrapped in brackets to send a one-element JSON array. Arguments map to
        // constructor parameters by position: newplaceid becomes PlacementID, PlacementID becomes
        // SponsorID, finalpostalarea becomes PostalArea, "0" becomes PinID, and the empty strings
        // fill the gender, marital, rank, account, bank, photo, nominee, expiry and status fields.
        jsonData = "[" + new Gson().toJson(new NewUserModeltwo(CustomerID, Firstname, Lastname, DateOfBirth, "", "", AddressLine1,
                AddressLine2, City, State, Zipcode, "India", Phone, Email, Username, Password, TransactionPassword, newplaceid, Place, "", "", "", "", "", "",
                "", "", "", "", "", "", "", "0",KeyValue,Pin,PlacementID)) + "]";

        // The photo travels as a second form field next to the JSON, not inside it.
        new JoinAsync().execute(jsonData,imageEncoded);

    }



    /**
     * Shows the photo-source chooser; back and outside taps do not close it, only Cancel or
     * picking a source does.
     */
    private void setVerifiedDialog() {

        camera_dialog = new Dialog(GenAdd.this);
        camera_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        camera_dialog.setContentView(R.layout.dialog_photo_m);
        camera_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        camera_dialog.show();
        camera_dialog.setCancelable(false);

        TextView txt_gallery = (TextView) camera_dialog.findViewById(R.id.txt_gallery);
        TextView txt_take_photo = (TextView) camera_dialog.findViewById(R.id.txt_take_photo);

        final Button btn_cancel = (Button) camera_dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera_dialog.dismiss();
            }
        });

        txt_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camera_dialog.dismiss();
                galleryIntent();
            }
        });

        txt_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camera_dialog.dismiss();
                cameraIntent();
            }
        });
    }


    /**
     * Opens a picker over external image media, returning to onActivityResult with SELECT_FILE; if
     * no app can handle it, the exception is logged and nothing happens.
     */
    private void galleryIntent() {
        try {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    SELECT_FILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks a camera app for a photo without an output URI, so the result carries only a small
     * bitmap in the "data" extra, returned under REQUEST_CAMERA.
     */
    private void cameraIntent() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Results other than RESULT_OK are ignored, leaving the previous photo and imageEncoded in
     * place. Both paths load the bitmap, show it in imgProfile and encode it; any exception is
     * logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            try {
                if (requestCode == SELECT_FILE) {
                    uri = data.getData();

                    try {
                        // Decodes the full image behind the picked URI; an IOException leaves
                        // bitmap as it was.
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                        Glide.with(this).load(bitmap).into(imgProfile);
                        encodeTobase64(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Encodes the bitmap a second time just for this log line.
                    Log.d(TAG, "onActivityResult: " + encodeTobase64(bitmap));
                    Log.d(TAG, "onActivityResult: Bitmap " + imageEncoded);

                } else if (requestCode == REQUEST_CAMERA) {

                    // The camera's thumbnail bitmap, not a full-size file.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    Glide.with(this).load(bitmap).into(imgProfile);
                    Log.d(TAG, "AfterGlide ");
                    encodeTobase64(bitmap);
                }

            }
            catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onActivityResult: Exception " + e);
            }
        }
    }


    /**
     * Compresses the bitmap as JPEG at quality 80, Base64-encodes the bytes and stores the text in
     * imageEncoded as well as returning it. Base64.DEFAULT breaks lines every 76 characters, and
     * formValue percent-encodes those line breaks for the form post.
     */
    public String encodeTobase64(Bitmap image) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        return imageEncoded;
    }

    /**
     * URL-encodes a value as UTF-8 for a form body, so "a b&c" becomes "a+b%26c" and a null
     * becomes the text "null". UTF-8 is always available, so the checked exception is only
     * rethrown unchecked.
     */
    private static String formValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens a date picker starting from the year, month and day fields; the chosen date is shown
     * in txtDOB and kept in DateOfBirth and calendar.
     */
    private void calldatedialog(final String str2) {

        final Dialog dialog;
        dialog = new DatePickerDialog(this, R.style.DialogTheme_m, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // DatePicker months are 0-based, so month index 3 is written as 4 in the
                // year-month-day text handed to DateConverdionDate.
                selected_date = GlobalMethods.DateConverdionDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                Log.e("firstpickda", selected_date);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                txtDOB.setText(selected_date);

                DateOfBirth = selected_date;




            }
        }, year, month, day);

        dialog.show();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows the OTP dialog and requests a code for the number at once. StartFirebaseLogin must
     * have run first, since generateotp passes mCallback and SigninWithPhone uses auth.
     */
    private void otpdialog(final String mobile) {
        otpdialog = new Dialog(this);
        otpdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpdialog.setContentView(R.layout.dialog_otp);
        otpdialog.setCancelable(true);
        otpdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        otpdialog.show();
        edtOtp = (EditText) otpdialog.findViewById(R.id.edt_otp);
        TextView txttimer = (TextView) otpdialog.findViewById(R.id.txt_timer);

        TextView txtresendotp = (TextView) otpdialog.findViewById(R.id.txt_resendotp);

        Button btnsubmit = (Button) otpdialog.findViewById(R.id.btnsubmit);
        layoutResend = (RelativeLayout) otpdialog.findViewById(R.id.layoutResend);

        generateotp(mobile);

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finalotp = edtOtp.getText().toString();

                // Pairs the typed code with verificationCode from onCodeSent; submitting before a
                // code was sent leaves verificationCode null.
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationCode, finalotp);
                SigninWithPhone(credential);

            }
        });

        txtresendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the resend link for 30 seconds while the timer ticks once per second, then
                // shows it again; a new code is requested right away, not when the timer ends.
                new CountDownTimer(30000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        // Whole seconds by integer division, so 29,400 ms shows 29.
                        txttimer.setText("secs remaining: " + millisUntilFinished / 1000);
                        layoutResend.setVisibility(View.GONE);
                        txttimer.setVisibility(View.VISIBLE);


                    }

                    public void onFinish() {
                        layoutResend.setVisibility(View.VISIBLE);
                        txttimer.setVisibility(View.GONE);


                    }

                }.start();
                generateotp(mobile);

            }
        });


    }

    /**
     * Signs in with the OTP credential. On success it repeats the sponsor lookup with pid, which
     * leads to validate2 and the join, and closes the OTP dialog; on failure it only shows a
     * toast, so the user can enter another code.
     */
    private void SigninWithPhone(PhoneAuthCredential credential) {
        auth.signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                        new GetUserID().execute(pid);
                                        otpdialog.dismiss();



                                }
                            });

                        } else {

                            Toast.makeText(GenAdd.this, "Incorrect OTP", Toast.LENGTH_SHORT).show();


                        }
                    }
                });
    }


    /**
     * Sets up auth and mCallback, which generateotp and SigninWithPhone rely on. onCodeSent stores
     * the verification id needed to build credentials, while onVerificationCompleted and
     * onVerificationFailed only show toasts and do not sign in.
     */
    private void StartFirebaseLogin() {
        auth = FirebaseAuth.getInstance();

        mCallback = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                Toast.makeText(GenAdd.this, "Verification completed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Toast.makeText(GenAdd.this, "Verification failed", Toast.LENGTH_SHORT).show();
                Log.e("EX", e.getMessage());
            }

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(s, forceResendingToken);
                verificationCode = s;
                Toast.makeText(GenAdd.this, "OTP sent to your mobile number", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Requests a code for a number in +91 form with a 60-second timeout, reporting to mCallback;
     * passing the activity ties the callbacks to it.
     */
    private void generateotp(String mobile) {
        Log.e("MOB", mobile);


        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                mobile,
                60,
                TimeUnit.SECONDS,
                GenAdd.this,
                mCallback
        );


    }



    /**
     * Shows the join result. Status "0" shows only the failure text; any other status shows
     * success with name labelled "User ID" and email labelled "Username", and JoinAsync passes the
     * reply's Username as name and its Name as email.
     */
    private void openviewdialog(String status,String name,String email) {
        joindialog = new Dialog(this);
        joindialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        joindialog.setContentView(R.layout.activity_joinstatus);
        joindialog.setCancelable(true);
        joindialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        joindialog.show();

        ImageView imgstatus = (ImageView) joindialog.findViewById(R.id.image);

        TextView txtstatus = (TextView) joindialog.findViewById(R.id.txt_data);

        Button close = (Button) joindialog.findViewById(R.id.btn_ok);
        TextView username = joindialog.findViewById(R.id.txt_orderud);
        TextView date = joindialog.findViewById(R.id.txt_date);
        TextView amount = joindialog.findViewById(R.id.txt_amt);

        if (status.equals("0")) {
            imgstatus.setImageResource(R.drawable.orderfailed);
            txtstatus.setText("Sorry!Unable to add new user");
            date.setVisibility(View.GONE);
            amount.setVisibility(View.GONE);
            username.setVisibility(View.GONE);

        } else {
            imgstatus.setImageResource(R.drawable.greentick2);
            txtstatus.setText("New User Joined Successfully!");
            date.setVisibility(View.GONE);
            amount.setVisibility(View.VISIBLE);
            username.setVisibility(View.VISIBLE);
            username.setText("User ID: "+name);
            amount.setText("Username: "+email);

        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to MainActivity with page "9" and finishes this screen, after
                // success and failure alike.
                Intent i = new Intent(GenAdd.this, MainActivity.class);
                i.putExtra("page", "9");
                startActivity(i);

                joindialog.dismiss();


               finish();
            }
        });


    }


    /**
     * Registration record that Gson turns into JSON for JoinnowSave; the field names become the
     * keys, and Gson skips the synthetic outer-class reference of this inner class, so only the
     * declared fields are written.
     */
    private class NewUserModeltwo {
        String CustomerID, Firstname, Lastname, DateOfBirth, Gender, Marital, AddressLine1, AddressLine2, City, State, Zipcode, Country,
                Phone, Email, Username, Password, TransactionPassword, PlacementID, Place, RankName, AccountName, AccountNumber,
                BankName, Branch, BankCode, AccountType, photo1, Nominee, Relation, NomineeaAge, Expiry, Status, PinID,PostalArea,SponsorID;

        public String getSponsorID() {
            return SponsorID;
        }

        /**
         * Takes 36 strings by position, so callers must keep this exact order; pin is stored as
         * PostalArea and photo as photo1.
         */
        public NewUserModeltwo(String customerID, String firstname, String lastname, String dateOfBirth, String gender,
                               String marital, String addressLine1, String addressLine2, String city,
                               String state, String zipcode, String country, String phone, String email, String username,
                               String password, String transactionPassword, String placementID, String place, String rankName,
                               String accountName, String accountNumber, String bankName, String branch, String bankCode,
                               String accountType, String photo, String nominee, String relation, String nomineeaAge,
                               String expiry, String status, String pinID, String keyValue, String pin,String sponsorID) {

            CustomerID = customerID;
            Firstname = firstname;
            Lastname = lastname;
            DateOfBirth = dateOfBirth;
            Gender = gender;
            Marital = marital;
            AddressLine1 = addressLine1;
            AddressLine2 = addressLine2;
            City = city;
            State = state;
            Zipcode = zipcode;
            Country = country;
            Phone = phone;
            Email = email;
            Username = username;
            Password = password;
            TransactionPassword = transactionPassword;
            PlacementID = placementID;
            Place = place;
            RankName = rankName;
            AccountName = accountName;
            AccountNumber = accountNumber;
            BankName = bankName;
            Branch = branch;
            BankCode = bankCode;
            AccountType = accountType;
            photo1 = photo;
            Nominee = nominee;
            Relation = relation;
            NomineeaAge = nomineeaAge;
            Expiry = expiry;
            Status = status;
            PinID = pinID;
            // stored on the activity, not on the model
            KeyValue = keyValue;
            PostalArea = pin;
            SponsorID = sponsorID;
        }

        public String getCustomerID() {
            return CustomerID;
        }

        public String getFirstname() {
            return Firstname;
        }

        public String getLastname() {
            return Lastname;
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

        public String getAddressLine1() {
            return AddressLine1;
        }

        public String getAddressLine2() {
            return AddressLine2;
        }

        public String getCity() {
            return City;
        }

        public String getState() {
            return State;
        }

        public String getZipcode() {
            return Zipcode;
        }

        public String getCountry() {
            return Country;
        }

        public String getPhone() {
            return Phone;
        }

        public String getEmail() {
            return Email;
        }

        public String getUsername() {
            return Username;
        }

        public String getPassword() {
            return Password;
        }

        public String getTransactionPassword() {
            return TransactionPassword;
        }

        public String getPlacementID() {
            return PlacementID;
        }

        public String getPlace() {
            return Place;
        }

        public String getRankName() {
            return RankName;
        }

        public String getAccountName() {
            return AccountName;
        }

        public String getAccountNumber() {
            return AccountNumber;
        }

        public String getBankName() {
            return BankName;
        }

        public String getBranch() {
            return Branch;
        }

        public String getBankCode() {
            return BankCode;
        }

        public String getAccountType() {
            return AccountType;
        }

        public String getPhoto() {
            return photo1;
        }

        public String getNominee() {
            return Nominee;
        }

        public String getRelation() {
            return Relation;
        }

        public String getNomineeaAge() {
            return NomineeaAge;
        }

        public String getExpiry() {
            return Expiry;
        }

        public String getStatus() {
            return Status;
        }

        public String getPinID() {
            return PinID;
        }

        /**
         * Returns the activity's KeyValue, as the model has no field of that name.
         */
        public String getKeyValue() {
            return KeyValue;
        }

        public String getPostalArea() {
            return PostalArea;
        }




    }

    /**
     * Posts the record and photo to WSMember JoinnowSave behind a progress dialog, then opens the
     * result dialog.
     */
    private class JoinAsync extends AsyncTask<String,String,String> {

        ProgressDialog progressDialog = new ProgressDialog(GenAdd.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            Log.e("JOIN",s);

            try{


                // Only the first element of the reply array is read; a Status other than "1" or
                // "0", or a reply that is not a JSON array, closes the progress dialog with no
                // result shown.
                JSONObject jsonObject = new JSONArray(s).getJSONObject(0);

                if(jsonObject.getString("Status").equals("1")){

                    openviewdialog("1",jsonObject.getString("Username"),jsonObject.getString("Name"));
                }
                else if(jsonObject.getString("Status").equals("0")){
                    openviewdialog("0",jsonObject.getString("Username"),jsonObject.getString("Name"));
                }

            }
            catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        protected String doInBackground(String... strings) {

            ExtractfromReply ext = new ExtractfromReply();
            // strings[0] is the JSON array text and strings[1] the Base64 photo, each URL-encoded
            // into its own form field.
            return ext.performPost("WSMember", "JoinnowSave",  "jsonString=" + formValue(strings[0]) + "&KeyValue=" + formValue(strings[1]));


        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Posts imageEncoded alone to the image web service at StaticDatas.hostURL; nothing from its
     * reply is passed back to the activity.
     */
    public class SaveImage extends AsyncTask<String,String,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


        }

        /**
         * imageEncoded is posted URL-encoded as the KeyId form field, and doInBackground returns ""
         * whatever the reply.
         */
        @Override
        protected String doInBackground(String... strings) {
            performPost("KeyId=" + formValue(imageEncoded));
            return "";
        }


        /**
         * Sends urlParameters as the POST body and reads the reply line by line; it returns
         * "NODATA" on every path, including a successful reply.
         */
        private String performPost(String urlParameters) {

            try {

                URL url = new URL(StaticDatas.hostURL + "webserviceimages.asmx/SaveImage");

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);

                OutputStream os = connection.getOutputStream();
                // getBytes uses the platform charset, but formValue output is plain ASCII, so the
                // bytes match in any ASCII-compatible charset.
                os.write(urlParameters.getBytes());
                os.flush();
                os.close();

                int responseCode = connection.getResponseCode();

                // Any status other than 200 skips reading the body.
                if (responseCode == HttpURLConnection.HTTP_OK) {


                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    String inputLine;
                    StringBuilder response = new StringBuilder();

                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }

                    // The reply goes through ExtractfromReply.parseData and its "Table" array is
                    // walked; a parse error lands in the catch below.
                    JSONObject reply = new JSONObject(ExtractfromReply.parseData(response));
                    JSONArray jsonArray = reply.getJSONArray("Table");
                    for (int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(jsonIndex);

                    }

                    return "NODATA";


                } else {
                    return "NODATA";
                }

            } catch (Exception e) {

                return "NODATA";

            }

        }
    }


    /**
     * Loads the pin list into spinner1 and serves as spinner1's listener, so choosing a pin
     * records it and loads that pin's areas.
     */
    private class GetPostalPin extends AsyncTask<String,String,String> implements AdapterView.OnItemSelectedListener{
        ProgressDialog progressDialog = new ProgressDialog(GenAdd.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // NODATA skips filling, and a malformed reply is caught silently, leaving spinner1
            // without an adapter.
            if (!s.equalsIgnoreCase("NODATA")) {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String pincode = jsonObject.getString("Pincode");

                        // Keeps the first six characters; a shorter pin throws, which the catch
                        // absorbs before the adapter is set.
                        postalpins.add(pincode.substring(0,6));

                    }

                    ArrayAdapter arrayItem = new ArrayAdapter(getApplicationContext(), R.layout.item_spinner_dropdown_siva, postalpins);
                    arrayItem.setDropDownViewResource(R.layout.item_spinner_dropdown);
                    spinner1.setAdapter(arrayItem);
                    spinner1.setOnItemSelectedListener(this);
                } catch (Exception e) {

                }
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply ext = new ExtractfromReply();
            return ext.performPost("WSMember", "PostalPinsGet", "");
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            // Positions line up with postalpins because the adapter was built on that same list.
            String pin = postalpins.get(i);
            Log.e("PIN",pin);


            finalpin = pin;

            // Each new pin starts a fresh area lookup; finalpostalarea keeps the earlier area
            // until spinner2 reports a new selection.
            new GetPostalArea().execute(pin);

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Fetches the postal areas for one pin into spinner2 and listens to it, storing the chosen
     * area in finalpostalarea.
     */
    private class GetPostalArea extends AsyncTask<String,String,String> implements AdapterView.OnItemSelectedListener{
        ProgressDialog progressDialog = new ProgressDialog(GenAdd.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new list per task, so an adapter from an earlier task keeps its own list.
            postalarea = new ArrayList<>();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            postalarea.clear();
            if (!s.equalsIgnoreCase("NODATA")) {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String area = jsonObject.getString("postalarea");

                        postalarea.add(area);

                    }

                    ArrayAdapter arrayItem = new ArrayAdapter(getApplicationContext(), R.layout.item_spinner_dropdown_siva, postalarea);
                    arrayItem.setDropDownViewResource(R.layout.item_spinner_dropdown);
                   spinner2.setAdapter(arrayItem);
                   spinner2.setOnItemSelectedListener(this);
                } catch (Exception e) {

                }
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply ext = new ExtractfromReply();
            // Pincode is the six-character pin chosen in spinner1.
            return ext.performPost("WSMember", "PostalAreaGet", "Pincode=" + formValue(strings[0]));
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Reads the label from the adapter rather than from the postalarea field, which a
            // later lookup may have replaced.
            String area = adapterView.getItemAtPosition(i).toString();
            Log.e("PINA",area);

            finalpostalarea = area;

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Resolves a username, here the "placeid" extra, to a customer id with MemberID; the id
     * becomes newplaceid, and GetProfileDetails2 shows that member's first name.
     */
    private class GetUserID3 extends AsyncTask<String,String,String>{
        private ProgressDialog progressDialog = new ProgressDialog(GenAdd.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.d(TAG, "onPostExecute: " + s);

            progressDialog.dismiss();


            // NODATA is shown as is, an empty array means no match, and a reply that does not
            // parse is ignored silently.
            if(s.equalsIgnoreCase("NODATA")){
                Toast.makeText(GenAdd.this, s, Toast.LENGTH_SHORT).show();
            }else {
                if(s.equals("[]")){
                    Toast.makeText(GenAdd.this, "Incorrect Sponsor ID", Toast.LENGTH_SHORT).show();

                } else {


                    try {



                        JSONObject jsonObject = new JSONArray(s).getJSONObject(0);

                        newplaceid = jsonObject.getString("customerid");
                        new GetProfileDetails2().execute(newplaceid);


                    }
                    catch (Exception ex)
                    {

                    }

                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply ext = new ExtractfromReply();
            return ext.performPost("WSMember", "MemberID", "Username="+formValue(strings[0]));
        }
    }

    /**
     * Same MemberID lookup, run for the logged-in user at start and for the sponsor field while it
     * is typed; it overwrites PlacementID and shows the member's first name through
     * GetProfileDetails.
     */
    private class GetUserID2 extends AsyncTask<String,String,String>{
        private ProgressDialog progressDialog = new ProgressDialog(GenAdd.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();

            if(s.equalsIgnoreCase("NODATA")){
                Log.d(TAG, "onPostExecute: " + s);
                Toast.makeText(GenAdd.this, s, Toast.LENGTH_SHORT).show();
            }else {
                if(s.equals("[]")){
                    Toast.makeText(GenAdd.this, "Incorrect Sponsor ID", Toast.LENGTH_SHORT).show();

                } else {


                    try {



                        JSONObject jsonObject = new JSONArray(s).getJSONObject(0);

                        PlacementID = jsonObject.getString("customerid");
                        Log.e("PID",PlacementID);

                        new GetProfileDetails().execute(PlacementID);



                    }   catch (Exception e) {
                        Log.e(TAG, "onPostExecute: ", e);
                        Toast.makeText(GenAdd.this, "User ID not found", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply ext = new ExtractfromReply();
            return ext.performPost("WSMember", "MemberID", "Username="+formValue(strings[0]));
        }
    }

    /**
     * The submit-time lookup: NODATA, an empty array and a reply without customerid all end in
     * "Incorrect Sponsor ID", and only a match stores PlacementID and calls validate2.
     */
    private class GetUserID extends AsyncTask<String,String,String>{
        private ProgressDialog progressDialog = new ProgressDialog(GenAdd.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();

            if(s.equalsIgnoreCase("NODATA")){
                Log.d(TAG, "onPostExecute: " + s);
                Toast.makeText(GenAdd.this, "Incorrect Sponsor ID", Toast.LENGTH_SHORT).show();
            }else {
                if(s.equals("[]")){
                    Toast.makeText(GenAdd.this, "Incorrect Sponsor ID", Toast.LENGTH_SHORT).show();

                } else {


                    try {



                        JSONObject jsonObject = new JSONArray(s).getJSONObject(0);

                        // Set right before validate2, so the record's SponsorID comes from the ID
                        // passed to this task, whatever GetUserID2 stored earlier.
                        PlacementID = jsonObject.getString("customerid");
                        Log.e("PID",PlacementID);

                        validate2();

                    }   catch (Exception e) {
                        Log.e(TAG, "onPostExecute: ", e);
                        Toast.makeText(GenAdd.this, "Incorrect Sponsor ID", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply ext = new ExtractfromReply();
            return ext.performPost("WSMember", "MemberID", "Username="+formValue(strings[0]));
        }
    }

    /**
     * Looks up a member by customer id with MemberSearch and shows the first result's Firstname as
     * the sponsor name; a reply that is not an array holding a Firstname leaves the text as it
     * was.
     */
    private class GetProfileDetails extends AsyncTask<String, String, String>{



        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.d(TAG, "onPostExecute: " + s);


            try {

                JSONArray jsonArray = new JSONArray(s);

                JSONObject jsonObject = jsonArray.getJSONObject(0);

                String fName = jsonObject.getString("Firstname");
                txtsponsorfname.setText(fName);
            } catch (JSONException e) {
            }

        }

        @Override
        protected String doInBackground(String... strings) {

            ExtractfromReply ext = new ExtractfromReply();
            return ext.performPost("WSMember", "MemberSearch", "MemberId="+formValue(strings[0]));
        }
    }

    /**
     * Same MemberSearch lookup, writing the first result's Firstname into the placement name field
     * instead.
     */
    private class GetProfileDetails2 extends AsyncTask<String, String, String>{



        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.d(TAG, "onPostExecute: " + s);


            try {

                JSONArray jsonArray = new JSONArray(s);

                JSONObject jsonObject = jsonArray.getJSONObject(0);

                String fName = jsonObject.getString("Firstname");
               txtplacename.setText(fName);
            } catch (JSONException e) {
            }

        }

        @Override
        protected String doInBackground(String... strings) {

            ExtractfromReply ext = new ExtractfromReply();
            return ext.performPost("WSMember", "MemberSearch", "MemberId="+formValue(strings[0]));
        }
    }
}
