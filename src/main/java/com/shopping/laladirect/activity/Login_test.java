/*
 * Registers a new member through a sign-up form that first proves the user owns the phone number
 * with a Firebase SMS code. The create button checks the form and opens a code dialog. A
 * successful sign-in looks up the sponsor's customer id, and validate2 packs the form into a
 * one-element JSON array. SaveImage then posts the Base64 photo, and only after that post ends
 * does JoinAsync send the JSON and photo text to the join service. Each step hands data to the
 * next through activity fields (pid, mobile, verificationCode, PlacementID, imageEncoded,
 * KeyValue, jsonData), so each step relies on earlier ones having set them.
 */
package com.shopping.laladirect.activity;

import static com.shopping.laladirect.utils.GlobalMethods.formValue;

import android.app.Activity;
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
import android.text.TextUtils;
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
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login_test extends AppCompatActivity {

    /**
     * Log tag used by the photo-result logging.
     */
    private static final String TAG = "Login_test";

    TextView txtDOB;
    Calendar calendar;
    int year;
    int month;
    int day;

    /**
     * Base64 JPEG text of the most recently picked or captured photo. It stays "" if the user
     * never picks one, and validate2 copies it into KeyValue.
     */
    private String imageEncoded = "";
    /**
     * Request code for startActivityForResult; onActivityResult compares against it and
     * REQUEST_CAMERA to tell a gallery pick (1) from a camera capture (0).
     */
    private int SELECT_FILE = 1;


    private int REQUEST_CAMERA = 0;
    private Bitmap imageFromPrevios;
    private Bitmap bitmap;
    private Dialog camera_dialog;
    private Uri uri;

    /**
     * Year chosen in the spinner, as text. validate2 joins it with the month and day boxes into
     * the birth date.
     */
    String year1;

    private EditText txtSponserId, txtFirstName, txtLastName, txtEmail, txtPhone, txtAddressLine1, txtAddressLine2, txtCity, txtState, txtPincode,
            txtPassword, txtConfirmPassword, txtTransPassword, txtConfirmTransPassword, txtPostalarea, txtUsername;

    private CheckBox chkAgreement;
    private Button btnCreate;
    /**
     * pid is the sponsor id typed by the user, later sent to the MemberID lookup. mobile is the
     * typed number with "+91" in front, which is the form verifyPhoneNumber is given.
     */
    String pid, mobile;
    Dialog otpdialog;

    FirebaseAuth auth;
    /**
     * verificationCode is the id from the latest onCodeSent, and finalotp is the code typed into
     * the dialog.
     */
    String verificationCode, finalotp;
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallback;


    RelativeLayout layoutBack, layoutResend;

    /**
     * KeyValue and jsonData are filled by validate2 and read by SaveImage.onPostExecute when it
     * starts JoinAsync.
     */
    String KeyValue, DateOfBirth, jsonData;
    String status = "1";

    String selected_date;


    /**
     * Customer id that GetUserID returns for the sponsor; it goes into the JSON as PlacementID.
     */
    String PlacementID;

    /**
     * Created while the activity is constructed, so posted runnables run on the main thread, which
     * is where AsyncTask.execute is called.
     */
    Handler mHandler = new Handler();

    private ImageView imgProfile;
    Spinner spinner;

    EditText edtMonth, edtDay;
    ArrayList<Integer> yearlist = new ArrayList<>();

    String month1, day1;

    /**
     * Visibility flags for the four password boxes: "0" means masked and "1" means shown as plain
     * text. Each eye icon flips its own flag.
     */
    String status1 = "0";
    String status2 = "0";
    String status3 = "0";
    String status4 = "0";

    ImageView imgEye1, imgEye2, imgEye3, imgEye4;


    /**
     * Binds the form views and wires every listener. No network call happens until the user acts.
     * StartFirebaseLogin runs here so that FirebaseAuth and the callbacks exist before the first
     * code request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_test);
        txtDOB = (TextView) findViewById(R.id.txt_dob);
        txtSponserId = (EditText) findViewById(R.id.txtSponserId);
        txtFirstName = (EditText) findViewById(R.id.txtFirstName);
        txtLastName = (EditText) findViewById(R.id.txtLastName);
        txtEmail = (EditText) findViewById(R.id.txtEmail);
        txtPhone = (EditText) findViewById(R.id.txtPhone);
        txtAddressLine1 = (EditText) findViewById(R.id.txtAddressLine1);
        txtAddressLine2 = (EditText) findViewById(R.id.txtAddressLine2);
        txtCity = (EditText) findViewById(R.id.txtCity);
        txtState = (EditText) findViewById(R.id.txtState);
        txtPincode = (EditText) findViewById(R.id.txtPincode);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        txtConfirmPassword = (EditText) findViewById(R.id.txtConfirmPassword);
        txtTransPassword = (EditText) findViewById(R.id.txtTransPassword);
        txtConfirmTransPassword = (EditText) findViewById(R.id.txtConfirmTransPassword);
        txtPostalarea = (EditText) findViewById(R.id.txtPostalarea);
        chkAgreement = (CheckBox) findViewById(R.id.chkAgreement);
        btnCreate = (Button) findViewById(R.id.btnCreate);
        txtUsername = (EditText) findViewById(R.id.txtusername);
        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        layoutBack = (RelativeLayout) findViewById(R.id.layoutback);
        txtSponserId = (EditText) findViewById(R.id.txtSponserId);
        // Starts at today and is updated by the date picker, so reopening the picker shows the
        // last chosen date.
        calendar = Calendar.getInstance();

        spinner = (Spinner) findViewById(R.id.spinner2);
        edtMonth = (EditText) findViewById(R.id.edtmonth);
        edtDay = (EditText) findViewById(R.id.edtday);

        imgEye1 = (ImageView) findViewById(R.id.img_eye1);
        imgEye2 = (ImageView) findViewById(R.id.img_eye2);
        imgEye3 = (ImageView) findViewById(R.id.img_eye3);
        imgEye4 = (ImageView) findViewById(R.id.img_eye4);

        // The picker fills txtDOB and DateOfBirth. The birth date that validate2 sends is built
        // from edtMonth, edtDay and the year spinner, not from this picker.
        txtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calldatedialog("1");
            }
        });

        // Both the camera icon and the profile picture open the same dialog offering gallery or
        // camera.
        findViewById(R.id.imgCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVerifiedDialog();
            }
        });
        findViewById(R.id.imgProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVerifiedDialog();
            }
        });


        // When the loop ends, the spinner lists every year from 1900 to 2020 (121 entries) with
        // the last one, 2020, selected. The listener copies whichever year is chosen into year1.
        for (int i = 1900; i <= 2020; i++) {
            yearlist.add(i);

            ArrayAdapter<Integer> adapter =
                    new ArrayAdapter<Integer>(
                            this.getApplicationContext(), R.layout.item_spinner_dropdown_siva, yearlist);

            adapter.setDropDownViewResource(
                    R.layout.item_spinner_dropdown);

            spinner.setAdapter(adapter);
            spinner.setSelection(yearlist.size() - 1);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    year1 = String.valueOf(yearlist.get(position));


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }


        // Each eye icon toggles its password box between masked and plain. Removing the
        // transformation shows the text, and setSelection puts the cursor back at the end after
        // the swap.
        imgEye1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status1.equals("0")) {
                    status1 = "1";
                    imgEye1.setImageResource(R.drawable.eye1);
                    txtPassword.setTransformationMethod(null);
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


        // Runs the checks in a fixed order and toasts only the first problem; ch ends true on any
        // failure. If every check passes, it opens the code dialog. Address, city, state, pincode,
        // username, photo and birth date are not checked here.
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean ch = false;
                pid = txtSponserId.getText().toString();
                // Adds the Indian country code in front, so "9876543210" becomes "+919876543210".
                // validate2 later rebuilds the same value.
                mobile = "+91" + txtPhone.getText().toString();
                String password = String.valueOf(txtPassword.getText());
                String password1 = String.valueOf(txtTransPassword.getText());


                if (TextUtils.isEmpty(pid)) {
                    ch = true;
                    Toast.makeText(getApplicationContext(), "Sponsor ID is empty", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtFirstName.getText().toString())) {
                    ch = true;
                    Toast.makeText(getApplicationContext(), "First Name is empty", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtLastName.getText().toString())) {
                    ch = true;
                    Toast.makeText(getApplicationContext(), "Last Name is empty", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtEmail.getText().toString())) {
                    ch = true;
                    Toast.makeText(getApplicationContext(), "Email is empty", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtPhone.getText().toString())) {
                    ch = true;
                    Toast.makeText(getApplicationContext(), "Mobile Number is empty", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtPassword.getText().toString())) {
                    ch = true;
                    Toast.makeText(getApplicationContext(), "Password is empty", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtConfirmPassword.getText().toString())) {
                    ch = true;
                    Toast.makeText(getApplicationContext(), "Confirm Password is empty", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(txtConfirmPassword.getText().toString())) {
                    ch = true;
                    Toast.makeText(getApplicationContext(), "Passwords do not match", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtTransPassword.getText().toString())) {
                    ch = true;
                    Toast.makeText(getApplicationContext(), "Transaction Password is empty", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(txtConfirmTransPassword.getText().toString())) {
                    ch = true;
                    Toast.makeText(getApplicationContext(), "Confirm Transaction Password is empty", Toast.LENGTH_SHORT).show();
                } else if (!password1.equals(txtConfirmTransPassword.getText().toString())) {
                    ch = true;
                    Toast.makeText(getApplicationContext(), "Transaction Passwords do not match", Toast.LENGTH_SHORT).show();
                }

                if (!ch) {
                    otpdialog(mobile);
                }
            }
        });


        StartFirebaseLogin();


        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    /**
     * Sends the final join request behind a progress dialog; params are jsonData and then
     * KeyValue. On the main thread, a reply of "1" sets result code 2601 and closes the activity.
     * "Not Allowed", in any letter case, closes it with a failure toast. Every other reply is
     * treated as a registration and opens LoginActivity.
     */
    private class JoinAsync extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(Login_test.this);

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
            Log.e("JOIN", s);
            if (s.equals("1")) {
                Toast.makeText(Login_test.this, "Joined successfully", Toast.LENGTH_SHORT).show();
                // Hands 2601 back to the starting activity if it launched this one with
                // startActivityForResult.
                setResult(2601);
                finish();
            } else if (s.equalsIgnoreCase("Not Allowed")) {
                Toast.makeText(Login_test.this, "Unable to join", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(Login_test.this, "Registered successfully", Toast.LENGTH_SHORT).show();
                // finish only marks the activity to close after this callback returns, so the
                // startActivity call that follows still runs.
                finish();
                Intent intent = new Intent(Login_test.this, LoginActivity.class);
                startActivity(intent);


            }

        }

        @Override
        protected String doInBackground(String... params) {
            ExtractfromReply parser = new ExtractfromReply();
            // params[0] is the one-element JSON array from validate2, and params[1] is the Base64
            // photo text, which may be "". Both are URL-encoded.
            return parser.performPost("WSMember", "JoinnowSave", "jsonString=" + formValue(params[0]) +
                    "&KeyValue=" + formValue(params[1]));
        }
    }


    /**
     * Looks up the sponsor by the typed id through the MemberID service. A reply of "NODATA" is
     * shown as a toast. Any other reply is parsed as a JSON array, and its first object's
     * customerid becomes PlacementID; only then does the flow move on to validate2. A parse
     * failure, such as an empty array or no customerid key, toasts the exception message and stops
     * the flow.
     */
    private class GetUserID extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(Login_test.this);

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

            if (s.equalsIgnoreCase("NODATA")) {
                Log.d("Login_test", "onPostExecute: " + s);
                Toast.makeText(Login_test.this, s, Toast.LENGTH_SHORT).show();

            } else {
                try {
                    JSONObject sponsor = new JSONArray(s).getJSONObject(0);
                    PlacementID = sponsor.getString("customerid");
                    Log.e("PID", PlacementID);
                    validate2();
                } catch (Exception e) {
                    Log.e("Login_test", "onPostExecute: ", e);
                    Toast.makeText(Login_test.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply parser = new ExtractfromReply();
            return parser.performPost("WSMember", "MemberID", "Username=" + strings[0]);
        }
    }


    /**
     * Reads the form into NewUserModeltwo and serializes it with Gson, wrapped in square brackets
     * so the server gets a one-element JSON array. Fields the form doesn't collect are sent as "",
     * Country is fixed to "India", Place to "L" and pinID to "0". Username is the bare phone
     * number, without "+91". The confirm boxes supply the passwords, which the button check has
     * already matched to the first boxes. It then starts SaveImage, which in turn starts
     * JoinAsync.
     */
    private void validate2() {


        String Firstname = txtFirstName.getText().toString();
        String Lastname = txtLastName.getText().toString();
        String Gender = "";
        String Marital = "";
        String AddressLine1 = txtAddressLine1.getText().toString();
        String AddressLine2 = txtAddressLine2.getText().toString();
        String City = txtCity.getText().toString();
        String State = txtState.getText().toString();
        String Zipcode = txtPincode.getText().toString();
        String Country = "India";
        String Phone = txtPhone.getText().toString();
        mobile = "+91" + txtPhone.getText().toString();
        String Email = txtEmail.getText().toString();
        String Username = txtPhone.getText().toString();
        String Password = txtConfirmPassword.getText().toString();
        String TransactionPassword = txtConfirmTransPassword.getText().toString();
        month1 = edtMonth.getText().toString();
        day1 = edtDay.getText().toString();
        // Month and day are used exactly as typed, so 3, 7 and year 1995 give "3/7/1995", with no
        // padding or range check.
        String DateB = month1 + "/" + day1 + "/" + year1;
        String Place = "L";
        String RankName = "";
        String AccountName = "";
        String AccountNumber = "";
        String BankName = "";
        String Branch = "";
        String BankCode = "";
        String AccountType = "";
        String photo1 = "";
        String Nominee = "";
        String Relation = "";
        String NomineeaAge = "";
        String Expiry = "";
        String Status = "";
        String pinID = "0";
        // JoinAsync sends this copy as its second parameter.
        KeyValue = imageEncoded;
        String PostalArea = txtPostalarea.getText().toString();


        // Gson names the JSON keys after the model's field names, so renaming a field in
        // NewUserModeltwo changes what the server receives.
        jsonData = "[" + new Gson().
                toJson(new NewUserModeltwo("0", Firstname, Lastname, DateB, Gender, Marital, AddressLine1,
                        AddressLine2, City, State, Zipcode, Country, Phone, Email, Username,
                        Password, TransactionPassword, PlacementID, Place,
                        RankName, AccountName, AccountNumber, BankName, Branch, BankCode, AccountType,
                        photo1, Nominee, Relation, NomineeaAge, Expiry, Status, pinID, KeyValue, PostalArea)) + "]";


        // jsonData holds the passwords, so only its length is logged
        Log.e("JSONDATA", "length " + jsonData.length() + "::" + KeyValue);

        new SaveImage().execute();

    }

    /**
     * Shows a title-less dialog on a transparent background with gallery, camera and cancel
     * choices. setCancelable(false) means neither the back button nor an outside tap closes it.
     * Each choice dismisses it before starting its intent.
     */
    private void setVerifiedDialog() {
        camera_dialog = new Dialog(this);
        camera_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        camera_dialog.setContentView(R.layout.dialog_photo_m);
        camera_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        camera_dialog.show();
        camera_dialog.setCancelable(false);
        TextView txt_gallery = (TextView) camera_dialog.findViewById(R.id.txt_gallery);
        TextView txt_take_photo = (TextView) camera_dialog.findViewById(R.id.txt_take_photo);
        Button btn_cancel = (Button) camera_dialog.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                camera_dialog.dismiss();

            }

        });
        txt_gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                camera_dialog.dismiss();

                galleryIntent();
            }

        });
        txt_take_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                camera_dialog.dismiss();

                cameraIntent();
            }

        });


    }

    /**
     * Asks the system picker for an image from shared storage; the result comes back to
     * onActivityResult under SELECT_FILE. If starting the picker throws, for example because no
     * app handles the intent, the exception is printed and nothing else happens.
     */
    private void galleryIntent() {

        try {

            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(intent, SELECT_FILE);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * No output file is given, so the camera app returns only a small thumbnail bitmap in the
     * "data" extra, which onActivityResult reads.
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
     * Does nothing unless the result is RESULT_OK. A gallery result is loaded at full size from
     * its content Uri, and a camera result comes from the thumbnail extra. Either way the image is
     * shown in imgProfile, and encodeTobase64 overwrites imageEncoded. Any exception, such as from
     * null data, is caught and logged, which leaves the previous photo text in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == SELECT_FILE) {

                    uri = data.getData();
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                        Glide.with(Login_test.this).load(bitmap).into(imgProfile);
                        encodeTobase64(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Log.d(TAG, "onActivityResult: " + encodeTobase64(bitmap));
                    Log.d(TAG, "onActivityResult: " + "Bitmap " + imageEncoded);
                } else if (requestCode == REQUEST_CAMERA) {
                    bitmap = (Bitmap) data.getExtras().get("data");

                    Glide.with(Login_test.this).load(bitmap).into(imgProfile);

                    Log.d(TAG, "AfterGlide " + "");

                    encodeTobase64(bitmap);

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onActivityResult: " + "Exception " + e);
            }
        }
    }


    /**
     * Compresses the bitmap to JPEG at quality 80 and Base64-encodes it with the DEFAULT flags,
     * which break the output into lines. The text is stored in imageEncoded and also returned. A
     * null bitmap throws here.
     */
    public String encodeTobase64(Bitmap image) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, stream);

        imageEncoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

        return imageEncoded;
    }


    /**
     * Opens a date picker that starts at the calendar's date. The listener builds year-month-day,
     * shifting the zero-based month up by one, so 1995, 2, 7 gives "1995-3-7". It passes that
     * string to GlobalMethods.DateConverdionDate before showing it. The count argument is not
     * read.
     */
    private void calldatedialog(String count) {
        new DatePickerDialog(this, R.style.DialogTheme_m, new DatePickerDialog.OnDateSetListener() {

            @Override

            public void onDateSet(DatePicker view, int year, int monthOfYear,

                                  int dayOfMonth) {

                selected_date = year + "-" + (monthOfYear + 1) + "-" + (dayOfMonth);

                selected_date = GlobalMethods.DateConverdionDate(selected_date);

                Log.e("firstpickda", selected_date);
                // Storing the picked date in calendar makes the next opening of the picker start
                // from it.
                calendar.set(Calendar.YEAR, year);

                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                txtDOB.setText(selected_date);
                DateOfBirth = selected_date;

            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

    }


    /**
     * Closes the activity after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Opens the code dialog and immediately requests an SMS code for the given number; the dialog
     * can be closed with back or an outside tap. The submit button turns the typed code into a
     * credential. The resend link requests a new code while a 30-second countdown hides the link.
     * edtOtp and layoutResend are kept in fields so the listeners can reach them.
     */
    private void otpdialog(final String mobile) {
        otpdialog = new Dialog(Login_test.this);
        otpdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpdialog.setContentView(R.layout.dialog_otp);
        otpdialog.setCancelable(true);
        otpdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        otpdialog.show();
        edtOtp = otpdialog.findViewById(R.id.edt_otp);
        TextView txtTimer = otpdialog.findViewById(R.id.txt_timer);
        final TextView txtResend = otpdialog.findViewById(R.id.txt_resendotp);
        Button submit = otpdialog.findViewById(R.id.btnsubmit);
        layoutResend = otpdialog.findViewById(R.id.layoutResend);
        generateotp(mobile);
        submit.setOnClickListener((view) -> {
            finalotp = edtOtp.getText().toString();
            // verificationCode holds whatever onCodeSent stored last, so a resend switches the
            // check over to the newest code. With no code sent or typed there is no credential.
            if (verificationCode == null || finalotp.isEmpty()) {
                Toast.makeText(Login_test.this, "Incorrect OTP", Toast.LENGTH_SHORT).show();
                return;
            }
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationCode, finalotp);
            SigninWithPhone(credential);
        });

        txtResend.setOnClickListener(view -> {
            // Ticks every 1000 ms for 30000 ms, and the text shows whole seconds left, so 29400 ms
            // shows 29. Each tick hides the resend link, and onFinish shows it again.
            CountDownTimer timer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    txtTimer.setText("secs remaining: " + millisUntilFinished / 1000);
                    layoutResend.setVisibility(View.GONE);
                    txtTimer.setVisibility(View.VISIBLE);

                }

                @Override
                public void onFinish() {
                    layoutResend.setVisibility(View.VISIBLE);
                    txtTimer.setVisibility(View.GONE);
                }
            }.start();
            // This request runs alongside the countdown, and its onCodeSent replaces
            // verificationCode with the newest id.
            generateotp(mobile);
        });
    }

    // Otp
    EditText edtOtp;

    /**
     * Signs into Firebase with the credential and is reached both from submit and from automatic
     * verification. On success it posts a runnable that starts GetUserID with the sponsor id and
     * closes the code dialog. Any failure, whether a wrong code or an expired session, shows
     * "Incorrect OTP" and leaves the dialog open.
     */
    private void SigninWithPhone(PhoneAuthCredential credential) {
        auth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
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
                    Toast.makeText(Login_test.this, "Incorrect OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Sets up FirebaseAuth and the callbacks that verifyPhoneNumber reports to. It must run before
     * generateotp, which passes mCallback. A failed verification only toasts and logs, so the user
     * can still resend from the open dialog.
     */
    private void StartFirebaseLogin() {
        auth = FirebaseAuth.getInstance();
        mCallback = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                Toast.makeText(Login_test.this, "Verification completed", Toast.LENGTH_SHORT).show();
                // Instant verification or an auto-retrieved code: sign in with it as with a typed one.
                SigninWithPhone(phoneAuthCredential);


            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Toast.makeText(Login_test.this, "Verification failed", Toast.LENGTH_SHORT).show();
                Log.e("EX", e.getMessage());
            }

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(s, forceResendingToken);
                verificationCode = s;
                Toast.makeText(Login_test.this, "OTP sent to your mobile number", Toast.LENGTH_SHORT).show();


            }
        };
    }

    /**
     * Starts phone verification with a 60-second timeout, scoped to this activity so the callbacks
     * stop when it is destroyed. The number must be in international form, which is why callers
     * add "+91" in front.
     */
    private void generateotp(String num) {
        Log.e("MOB", num);

        PhoneAuthProvider.getInstance().verifyPhoneNumber(num, 60, TimeUnit.SECONDS, this, mCallback);
    }

    /**
     * Posts the current photo text to the image service on a background thread. Once that post
     * finishes, it starts JoinAsync on the main thread with jsonData and KeyValue, whatever the
     * upload's outcome.
     */
    public class SaveImage extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            new JoinAsync().execute(jsonData, KeyValue);


        }


        @Override
        protected String doInBackground(String... strings) {

            // When imageEncoded is "", the KeyId value is empty.
            performPost("KeyId=" + formValue(imageEncoded));

            return "";
        }


        /**
         * Sends requestData as a raw POST body to the SaveImage endpoint under
         * StaticDatas.hostURL. On HTTP 200 it reads the reply lines into one string, has
         * ExtractfromReply.parseData pull out the JSON, and walks its "Table" array. Any exception
         * or other status code falls through to the same "NODATA" return.
         */
        private String performPost(String requestData) {
            String apiUrl = StaticDatas.hostURL + "webserviceimages.asmx/SaveImage";

            try {
                URL url = new URL(apiUrl);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("POST");


                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                outputStream.write(requestData.getBytes());
                outputStream.flush();
                outputStream.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                    StringBuilder response = new StringBuilder();
                    String line;

                    // readLine strips line breaks, so the reply lines are joined without them.
                    while ((line = bufferedReader.readLine()) != null) {
                        response.append(line);
                    }


                    JSONObject jsonObject = new JSONObject(ExtractfromReply.parseData(response));
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonArray.getJSONObject(i);
                    }
                    return "NODATA";
                }
            } catch (Exception e) {
            }


            return "NODATA";
        }
    }

    /**
     * Holds one member record, which Gson turns into JSON using its field names. It declares no
     * KeyValue field, so the constructor's keyValue argument and getKeyValue both go to the
     * activity's KeyValue field. That value is therefore sent as its own form parameter rather
     * than inside the JSON.
     */
    private class NewUserModeltwo {
        String CustomerID;
        String Firstname;
        String Lastname;
        String DateOfBirth;
        String Gender;
        String Marital;
        String AddressLine1;
        String AddressLine2;
        String City;
        String State;
        String Zipcode;
        String Country;
        String Phone;
        String Email;
        String Username;
        String Password;
        String TransactionPassword;
        String PlacementID;
        String Place;
        String RankName;
        String AccountName;
        String AccountNumber;
        String BankName;
        String Branch;
        String BankCode;
        String AccountType;
        String photo1;
        String Nominee;
        String Relation;
        String NomineeaAge;
        String Expiry;
        String Status;
        String PinID;
        String PostalArea;

        public NewUserModeltwo(String customerID, String firstname, String lastname, String dateOfBirth, String gender, String marital, String addressLine1, String addressLine2, String city, String state, String zipcode, String country, String phone, String email, String username, String password, String transactionPassword, String placementID, String place, String rankName, String accountName, String accountNumber, String bankName, String branch, String bankCode, String accountType, String photo, String nominee, String relation, String nomineeaAge, String expiry, String status, String pinID, String keyValue, String postalarea) {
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
            // The photo argument lands in photo1, which validate2 passes as "".
            photo1 = photo;
            Nominee = nominee;
            Relation = relation;
            NomineeaAge = nomineeaAge;
            Expiry = expiry;
            Status = status;
            PinID = pinID;
            KeyValue = keyValue;
            PostalArea=postalarea;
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
         * Returns the enclosing activity's KeyValue, not a field of this model.
         */
        public String getKeyValue() {
            return KeyValue;
        }

        public String getPostalArea() {return PostalArea;}
    }
}
