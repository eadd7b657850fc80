/*
 * Collects a user's personal details and identity-document images and submits them as a KYC
 * application in two network stages. The user picks one of three document types by tapping its
 * panel, which shows that type's image pickers. Each picker button stores a slot code in `status`
 * and opens a gallery/camera chooser. The chosen bitmap is shown, compressed and Base64-encoded
 * into one of seven slots, and `selectstatus` records the slot's document group. Verify checks the
 * fields in order and the group's required slots, then `KYCApplication` posts the form; a reply
 * other than NODATA starts `KYCUploadImageSave`, which posts that group's images one at a time.
 */
package com.shopping.laladirect.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * All form state lives in fields shared by the UI listeners, the activity-result callback and the
 * two background tasks. The most important are `status`, `selectstatus`, the seven encoded-image
 * slots and `click`.
 */
public class KYCProcessingActivity extends AppCompatActivity {

    /**
     * Inputs that validation() copies into the String fields below, which KYCApplication then
     * posts.
     */
    EditText edtFname, edtLname, edtPhno, edtAddress1, edtAddress2, edtState, edtCity, edtUsername, edtZip, edtCountry;
    Button btnIDfront, btnIDback, btnPassport, btnPhoto, btnVerify, btnDriverphoto, btnNationalphoto, btnLicense;
    LinearLayout passportlayout, nationalidlayout, driverlicenselayout, passportselectlayout, idfrontlayout, idbacklayout, driverphotolayout, nationalphotolayout;
    /**
     * These values are filled by validation() just before KYCApplication starts, and its
     * doInBackground reads them on the worker thread. They must be assigned before execute() is
     * called. curdate is formatted once in onCreate and sent as both date and submitdate.
     */
    String fname, lname, phno, address1, address2, state, city, country, username, dob, zip, selected_date, curdate, application_id;
    Button btnBack;
    Spinner spinner;
    /**
     * tcstatus and pstatus mirror the two checkboxes as "1" or "0", and validation refuses to
     * continue while either is "0". gender stays null until the spinner listener runs.
     */
    String gender, tcstatus = "0", pstatus = "0", kyc_id;
    /**
     * Holds a two-letter code that onActivityResult assigns next to each slot, one code per status
     * value.
     */
    String keytype;
    TextView txtDob, txtLicense, txtNationalid, txtPassport;
    CheckBox chkTC, chkPersonalInfo;
    ImageView imgIDriver, imgIIDBack, imgIIDFront, imgIPassport, imgIPhoto, imgiDriverphoto, imginationalphoto;
    /**
     * The two gender labels; their positions 0 and 1 are what the spinner listener maps back to
     * gender.
     */
    ArrayList<String> options = new ArrayList<>();
    Calendar calendar;
    int year, month, day;
    /**
     * Holds the slot that the next picker result belongs to, "1" to "7". Each upload button sets
     * it before opening the chooser, and onActivityResult and encodeTobase64 read it afterwards.
     * Mapping: 1 passport, 2 ID front, 3 ID back, 4 license, 5 face photo, 6 driver photo, 7
     * national photo.
     */
    String status = "1";

    private static final String TAG = "KYCProcessingActivity";
    /**
     * Request codes that let onActivityResult tell a camera result (0) from a gallery result (1).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private String keyID;

    /**
     * Replaced with a new dialog each time setVerifiedDialog runs.
     */
    Dialog camera_dialog;
    ImageView imgLicenseicon, imgnationalidicon, imgPassportIcon;
    LinearLayout licenselayout, commonlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_kycprocesstwo);

        // A View keeps only its last click listener, so the listener set on btnBack further down
        // replaces this one. The visible behaviour is still that the activity closes.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Starts at today and is updated on each date pick, so reopening the DOB picker shows the
        // last chosen date.
        calendar = Calendar.getInstance();
        // Resets the double-submit guard for a fresh instance of the screen.
        click = false;
        btnBack = findViewById(R.id.btn_back);
        btnVerify = findViewById(R.id.btn_verify);
        spinner = findViewById(R.id.spinner);
        passportlayout = findViewById(R.id.passportlayout);
        nationalidlayout = findViewById(R.id.nationallayout);
        driverlicenselayout = findViewById(R.id.driverlicneselayout);

        imgLicenseicon = findViewById(R.id.img_licenseicon);
        imgnationalidicon = findViewById(R.id.img_nationalidicon);
        imgPassportIcon = findViewById(R.id.img_passporticon);

        txtLicense = findViewById(R.id.txt_drivinglicense);
        txtNationalid = findViewById(R.id.txt_nationalid);
        txtPassport = findViewById(R.id.txt_passport);

        passportselectlayout = findViewById(R.id.passportselectlayout);
        idfrontlayout = findViewById(R.id.idfrontlayout);
        idbacklayout = findViewById(R.id.idbacklayout);
        licenselayout = findViewById(R.id.driverlicenselayout);
        commonlayout = findViewById(R.id.commonlayout);

        txtDob = findViewById(R.id.txt_dob);

        edtFname = findViewById(R.id.edt_fname);
        edtLname = findViewById(R.id.edt_lname);
        edtPhno = findViewById(R.id.edt_phno);
        edtAddress1 = findViewById(R.id.edt_address);
        edtAddress2 = findViewById(R.id.edt_address2);
        edtCity = findViewById(R.id.edt_city);
        edtCountry = findViewById(R.id.edt_country);
        edtState = findViewById(R.id.edt_state);
        edtUsername = findViewById(R.id.edt_uname);
        edtZip = findViewById(R.id.edt_zip);

        btnPassport = findViewById(R.id.btn_passport);
        btnIDback = findViewById(R.id.btn_nationalidback);
        btnIDfront = findViewById(R.id.btn_nationalidfront);
        btnPhoto = findViewById(R.id.btn_photo);
        btnLicense = findViewById(R.id.btn_license);

        imgIDriver = findViewById(R.id.img_iddriver);
        imgIIDBack = findViewById(R.id.img_idiback);
        imgIIDFront = findViewById(R.id.img_idifront);
        imgIPassport = findViewById(R.id.img_ipassport);
        imgIPhoto = findViewById(R.id.img_iphotoface);

        chkTC = findViewById(R.id.checktc);
        chkPersonalInfo = findViewById(R.id.checkpersonalinfo);

        imgiDriverphoto = findViewById(R.id.img_idriverphotoface);
        imginationalphoto = findViewById(R.id.img_inationalphotoface);

        btnDriverphoto = findViewById(R.id.btn_driverphoto);
        btnNationalphoto = findViewById(R.id.btn_nationalphoto);

        driverphotolayout = findViewById(R.id.driverphotolayout);
        nationalphotolayout = findViewById(R.id.nationalphotolayout);

        // Resets the shared StaticDatas.statuscheck flag to false whenever this screen is created.
        StaticDatas.statuscheck = false;

        // Formats as yyyy-MM-dd using the device locale.
        curdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        options.add("Male");
        options.add("Female");

        // The order of options decides which position the listener maps to each gender, so adding
        // a label here also requires a new branch there.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_spinner_dropdown_three_m, options);
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner.setAdapter(adapter);

        // Position 0 gives "Male" and 1 gives "Female"; any other position leaves gender
        // unchanged.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    gender = "Male";
                } else if (position == 1) {
                    gender = "Female";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Prefilled from the shared user data under "Name" and still editable. The final text is
        // posted as both telegram and submitkby.
        edtUsername.setText(StaticDatas.userBasicData.get("Name"));

        // Keeps tcstatus in step with the checkbox so validation can read it as a string.
        chkTC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    tcstatus = "1";
                else
                    tcstatus = "0";
            }
        });

        chkPersonalInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    pstatus = "1";
                else
                    pstatus = "0";
            }
        });

        // Tapping the DOB text opens the date picker, whose result fills both txtDob and dob.
        txtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calldatedialog("1");
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Verify runs validation, which may start the KYCApplication task.
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });

        // Highlights the passport panel, returns the other two panels to the outline style with
        // black text and icon, and shows the passport picker plus the common face-photo picker.
        // Switching panels only changes visibility. Images already encoded and selectstatus are
        // left as they were.
        passportlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passportlayout.setBackgroundResource(R.drawable.btn_bg_darkblue_curve);
                txtPassport.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                imgPassportIcon.setColorFilter(Color.argb(255, 255, 255, 255));

                nationalidlayout.setBackgroundResource(R.drawable.btn_bg_darkblueoutline_curve);
                txtNationalid.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                imgnationalidicon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff.Mode.MULTIPLY);

                driverlicenselayout.setBackgroundResource(R.drawable.btn_bg_darkblueoutline_curve);
                txtLicense.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                imgLicenseicon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff.Mode.MULTIPLY);

                passportselectlayout.setVisibility(View.VISIBLE);
                idfrontlayout.setVisibility(View.GONE);
                idbacklayout.setVisibility(View.GONE);
                licenselayout.setVisibility(View.GONE);
                commonlayout.setVisibility(View.VISIBLE);
                driverphotolayout.setVisibility(View.GONE);
                nationalphotolayout.setVisibility(View.GONE);

            }
        });

        // Same highlight pattern for national ID, showing the front, back and national-photo
        // pickers and hiding the rest.
        nationalidlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nationalidlayout.setBackgroundResource(R.drawable.btn_bg_darkblue_curve);
                txtNationalid.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                imgnationalidicon.setColorFilter(Color.argb(255, 255, 255, 255));

                passportlayout.setBackgroundResource(R.drawable.btn_bg_darkblueoutline_curve);
                txtPassport.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                imgPassportIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff.Mode.MULTIPLY);

                driverlicenselayout.setBackgroundResource(R.drawable.btn_bg_darkblueoutline_curve);
                txtLicense.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                imgLicenseicon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff.Mode.MULTIPLY);

                passportselectlayout.setVisibility(View.GONE);
                idfrontlayout.setVisibility(View.VISIBLE);
                idbacklayout.setVisibility(View.VISIBLE);
                licenselayout.setVisibility(View.GONE);
                commonlayout.setVisibility(View.GONE);
                nationalphotolayout.setVisibility(View.VISIBLE);
                driverphotolayout.setVisibility(View.GONE);
            }
        });

        // Same highlight pattern for driver license, showing the license and driver-photo pickers.
        driverlicenselayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                driverlicenselayout.setBackgroundResource(R.drawable.btn_bg_darkblue_curve);
                txtLicense.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                imgLicenseicon.setColorFilter(Color.argb(255, 255, 255, 255));

                passportlayout.setBackgroundResource(R.drawable.btn_bg_darkblueoutline_curve);
                txtPassport.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                imgPassportIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff.Mode.MULTIPLY);

                nationalidlayout.setBackgroundResource(R.drawable.btn_bg_darkblueoutline_curve);
                txtNationalid.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                imgnationalidicon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black), PorterDuff.Mode.MULTIPLY);

                passportselectlayout.setVisibility(View.GONE);
                idfrontlayout.setVisibility(View.GONE);
                idbacklayout.setVisibility(View.GONE);
                licenselayout.setVisibility(View.VISIBLE);
                commonlayout.setVisibility(View.GONE);
                driverphotolayout.setVisibility(View.VISIBLE);
                nationalphotolayout.setVisibility(View.GONE);

            }
        });

        // Every picker button follows one rule: set status to its slot code, then open the
        // chooser. That way the later activity result is written to the right ImageView and
        // encoded slot.
        btnLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "4";
                setVerifiedDialog();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "5";
                setVerifiedDialog();
            }
        });
        btnIDfront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "2";
                setVerifiedDialog();
            }
        });
        btnIDback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "3";
                setVerifiedDialog();
            }
        });

        btnPassport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "1";
                setVerifiedDialog();
            }
        });

        btnDriverphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "6";
                setVerifiedDialog();
            }
        });
        btnNationalphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "7";
                setVerifiedDialog();
            }
        });
    }

    /**
     * Reads every field, then runs one chain of checks in which only the first failure produces a
     * toast. It then checks the network, that at least one slot holds an image, the `click` guard,
     * and the slots required by the current `selectstatus` group.
     */
    private void validation() {

        fname = edtFname.getText().toString();
        lname = edtLname.getText().toString();
        phno = edtPhno.getText().toString();
        dob = txtDob.getText().toString();
        username = edtUsername.getText().toString();
        address1 = edtAddress1.getText().toString();
        address2 = edtAddress2.getText().toString();
        zip = edtZip.getText().toString();
        state = edtState.getText().toString();
        city = edtCity.getText().toString();
        country = edtCountry.getText().toString();
        // Example: if first name and phone are both empty, only "First name is empty" is shown,
        // because the else-if chain stops at the first match.
        boolean hasError = false;

        if (TextUtils.isEmpty(fname)) {
            hasError = true;
            Toast.makeText(getApplicationContext(), "First name is empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(lname)) {
            hasError = true;
            Toast.makeText(getApplicationContext(), "Last name is empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phno)) {
            hasError = true;
            Toast.makeText(getApplicationContext(), "Phone number is empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(dob)) {
            hasError = true;
            Toast.makeText(getApplicationContext(), "DOB is empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(username)) {
            hasError = true;
            Toast.makeText(getApplicationContext(), "Username is empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(address1)) {
            hasError = true;
            Toast.makeText(getApplicationContext(), "Address Line1 is empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(state)) {
            hasError = true;
            Toast.makeText(getApplicationContext(), "State is empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(city)) {
            hasError = true;
            Toast.makeText(getApplicationContext(), "City is empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(zip)) {
            hasError = true;
            Toast.makeText(getApplicationContext(), "Zipcode is empty", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(country)) {
            hasError = true;
            Toast.makeText(getApplicationContext(), "Country is empty", Toast.LENGTH_SHORT).show();
        } else if (tcstatus.equals("0")) {
            hasError = true;
            Toast.makeText(getApplicationContext(), "Please accept Terms and Conditions", Toast.LENGTH_SHORT).show();
        } else if (pstatus.equals("0")) {
            hasError = true;
            Toast.makeText(getApplicationContext(), "Please accept that you have entered correct Personal Information", Toast.LENGTH_SHORT).show();
        }

        if (!hasError) {
            if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
                // Example of the group check: picking a passport image and then a national ID
                // front leaves selectstatus at 2. Slots 2, 3 and 7 are then required, even though
                // slot 1 is filled.
                if (imageEncoded.isEmpty() && imageEncoded2.isEmpty() && imageEncoded3.isEmpty()
                        && imageEncoded4.isEmpty() && imageEncoded5.isEmpty() && imageEncoded6.isEmpty() && imageEncoded7.isEmpty()) {

                    Toast.makeText(getApplicationContext(), "Please select and upload any one Proof", Toast.LENGTH_SHORT).show();

                } else {
                    // guards against submitting the application twice
                    if (!click) {
                        click = true;
                        // selectstatus is at least 1 here, because a non-empty slot can only come
                        // from encodeTobase64, and that method sets it.
                        if (selectstatus == 1) {
                            if (!imageEncoded.isEmpty() && !imageEncoded5.isEmpty()) {
                                new KYCApplication().execute();
                            } else {
                                // Clears the guard so the user can retry after adding the missing
                                // images.
                                click = false;
                                Toast.makeText(getApplicationContext(), "Please upload Passport Documents", Toast.LENGTH_SHORT).show();
                            }
                        } else if (selectstatus == 2) {
                            if (!imageEncoded2.isEmpty() && !imageEncoded3.isEmpty() && !imageEncoded7.isEmpty()) {
                                new KYCApplication().execute();
                            } else {
                                click = false;
                                Toast.makeText(getApplicationContext(), "Please upload National ID Documents", Toast.LENGTH_SHORT).show();
                            }
                        } else if (selectstatus == 3) {
                            if (!imageEncoded4.isEmpty() && !imageEncoded6.isEmpty()) {
                                new KYCApplication().execute();
                            } else {
                                click = false;
                                Toast.makeText(getApplicationContext(), "Please upload Driver License Documents", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens a themed DatePickerDialog seeded from calendar. DatePicker months are zero-based, so
     * the month gets +1 before the string is built. Example: month index 4 and day 7 give
     * "...-5-7", which is passed to GlobalMethods.DateConverdionDate, and its output is displayed
     * and stored in dob.
     */
    private void calldatedialog(String check) {
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DialogTheme_m, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {

                selected_date = GlobalMethods.DateConverdionDate(year + "-" + (month + 1) + "-" + day);
                Log.e("firstpickda", selected_date);
                // Saves the picked date so the next dialog opens on it instead of today.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                txtDob.setText(selected_date);
                dob = selected_date;
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * uri and bitmap hold the most recent picker result; each new result overwrites them.
     */
    private Uri uri;
    private Bitmap bitmap;
    private String encodedimage;

    //File Proof Dialog
    private void setVerifiedDialog() {
        camera_dialog = new Dialog(this);
        camera_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        camera_dialog.setContentView(R.layout.dialog_photo_m);
        camera_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        camera_dialog.show();
        // With cancelable off, the back key and outside touches do not close the dialog, so one of
        // its three buttons must be used.
        camera_dialog.setCancelable(false);

        TextView txtGallery = camera_dialog.findViewById(R.id.txt_gallery);
        TextView txtTakePhoto = camera_dialog.findViewById(R.id.txt_take_photo);
        Button btnCancel = camera_dialog.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camera_dialog.dismiss();
            }
        });

        txtGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camera_dialog.dismiss();
                galleryIntent();
            }
        });
        txtTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camera_dialog.dismiss();
                cameraIntent();
            }
        });
    }


    /**
     * Opens the image picker on external media, and the result comes back under SELECT_FILE. Any
     * exception while starting it, such as no app handling ACTION_PICK, is printed and nothing
     * else happens.
     */
    private void galleryIntent() {
        try {
            Intent i = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, SELECT_FILE);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns only a small thumbnail Bitmap under the
     * "data" extra, which is what onActivityResult reads.
     */
    private void cameraIntent() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Returns a new bitmap rotated by angle degrees, with filtering on. Example: rotating a
     * 400x300 image by 90 gives a 300x400 result.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Handles only RESULT_OK, so a cancelled pick leaves every slot as it was. Gallery results
     * decode the full image through the content resolver, while camera results use the thumbnail.
     * Then status picks the ImageView, the encoded slot and keytype. status holds a single value,
     * so at most one of the seven blocks runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception in handling, for example a missing data intent, is caught and printed, and
        // the slot keeps its previous content.
        if (resultCode == Activity.RESULT_OK)
            try {
                if (requestCode == SELECT_FILE) {
                    uri = data.getData();
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        Log.e("StatusG", status);
                        if (status.equals("1")) {
                            Glide.with(this).load(bitmap).into(imgIPassport);
                            // encodeTobase64 reads status again to pick the slot, so status must
                            // not change between these two calls.
                            encodeTobase64(bitmap);
                            keytype = "PT";
                        }
                        if (status.equals("2")) {
                            Glide.with(this).load(bitmap).into(imgIIDFront);
                            encodeTobase64(bitmap);
                            keytype = "NF";
                        }
                        if (status.equals("3")) {
                            Glide.with(this).load(bitmap).into(imgIIDBack);
                            encodeTobase64(bitmap);
                            keytype = "NB";
                        }
                        if (status.equals("4")) {
                            Glide.with(this).load(bitmap).into(imgIDriver);
                            encodeTobase64(bitmap);
                            keytype = "DR";
                        }
                        if (status.equals("5")) {
                            Glide.with(this).load(bitmap).into(imgIPhoto);
                            encodeTobase64(bitmap);
                            keytype = "PP";
                        }
                        if (status.equals("6")) {
                            Glide.with(this).load(bitmap).into(imgiDriverphoto);
                            encodeTobase64(bitmap);
                            keytype = "DP";
                        }
                        if (status.equals("7")) {
                            Glide.with(this).load(bitmap).into(imginationalphoto);
                            encodeTobase64(bitmap);
                            keytype = "NP";
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (requestCode == REQUEST_CAMERA) {
                    // The camera returns its thumbnail in the extras rather than as a URI.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    Log.e("StatusC", status);
                    if (status.equals("1")) {
                        Glide.with(this).load(bitmap).into(imgIPassport);
                        encodeTobase64(bitmap);
                        keytype = "PT";
                    }
                    if (status.equals("2")) {
                        Glide.with(this).load(bitmap).into(imgIIDFront);
                        encodeTobase64(bitmap);
                        keytype = "NF";
                    }
                    if (status.equals("3")) {
                        Glide.with(this).load(bitmap).into(imgIIDBack);
                        encodeTobase64(bitmap);
                        keytype = "NB";
                    }
                    if (status.equals("4")) {
                        Glide.with(this).load(bitmap).into(imgIDriver);
                        encodeTobase64(bitmap);
                        keytype = "DR";
                    }
                    if (status.equals("5")) {
                        Glide.with(this).load(bitmap).into(imgIPhoto);
                        encodeTobase64(bitmap);
                        keytype = "PP";
                    }
                    if (status.equals("6")) {
                        Glide.with(this).load(bitmap).into(imgiDriverphoto);
                        encodeTobase64(bitmap);
                        keytype = "DP";
                    }
                    if (status.equals("7")) {
                        Glide.with(this).load(bitmap).into(imginationalphoto);
                        encodeTobase64(bitmap);
                        keytype = "NP";
                    }
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
    }

    /**
     * One slot per status value: imageEncoded for 1 and imageEncodedN for N from 2 to 7. An empty
     * string means no image has been chosen, which is what validation tests with isEmpty.
     */
    private String imageEncoded = "", imageEncoded2 = "", imageEncoded3 = "", imageEncoded4 = "", imageEncoded5 = "", imageEncoded6 = "", imageEncoded7 = "";

    /**
     * Compresses the image to JPEG at quality 80 in memory and Base64-encodes it with DEFAULT
     * flags, which break lines with newlines. It stores the result in the slot chosen by status
     * and sets selectstatus to that slot's group: 1 and 5 give 1; 2, 3 and 7 give 2; 4 and 6 give
     * 3. Slots 1 to 4 are also written to ImageLog.txt. A status outside 1 to 7 returns "0" and
     * changes nothing.
     */
    public String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] b = baos.toByteArray();

        if (status.equals("1")) {
            Log.e("TAG", "INSIDE ONE");
            // Base64 grows the data by a third, so a 30,000-byte JPEG becomes about 40,000
            // characters plus line breaks.
            imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
            selectstatus = 1;
            Log.e("MU", imageEncoded);
            save(imageEncoded);
            return imageEncoded;
        } else if (status.equals("2")) {
            Log.e("TAG", "INSIDE TWO");
            imageEncoded2 = Base64.encodeToString(b, Base64.DEFAULT);
            selectstatus = 2;
            save(imageEncoded2);
            return imageEncoded2;
        } else if (status.equals("3")) {
            Log.e("TAG", "INSIDE THREE");
            imageEncoded3 = Base64.encodeToString(b, Base64.DEFAULT);
            selectstatus = 2;
            save(imageEncoded3);
            return imageEncoded3;
        } else if (status.equals("4")) {
            Log.e("TAG", "INSIDE FOUR");
            imageEncoded4 = Base64.encodeToString(b, Base64.DEFAULT);
            selectstatus = 3;
            save(imageEncoded4);
            return imageEncoded4;
        } else if (status.equals("5")) {
            Log.e("TAG", "INSIDE FIVE");
            imageEncoded5 = Base64.encodeToString(b, Base64.DEFAULT);
            selectstatus = 1;
            return imageEncoded5;
        } else if (status.equals("6")) {
            Log.e("TAG", "INSIDE SIX");
            imageEncoded6 = Base64.encodeToString(b, Base64.DEFAULT);
            selectstatus = 3;
            return imageEncoded6;
        } else if (status.equals("7")) {
            Log.e("TAG", "INSIDE SEVEN");
            imageEncoded7 = Base64.encodeToString(b, Base64.DEFAULT);
            selectstatus = 2;
            return imageEncoded7;
        } else
            return "0";

    }

    /**
     * Stays -1 until the first image is encoded, then follows the group of the most recent image.
     * It decides both what validation requires and which slots KYCUploadImageSave is given.
     */
    int selectstatus = -1;
    /**
     * Guards against submitting twice. Once a KYCApplication is started it stays true, so later
     * Verify taps do nothing for this activity instance.
     */
    boolean click = false;

    /**
     * Form-encodes a value as UTF-8, so spaces become '+' and reserved characters become %XX; for
     * example "New York" becomes "New+York". String.valueOf turns null into the text "null" before
     * encoding. Java guarantees UTF-8 support, so the catch branch only returns the raw text.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Receives the Base64 strings of one document set, in the order chosen in
     * KYCApplication.onPostExecute, and posts each to webserviceimages.asmx/SaveImage. The
     * progress dialog cannot be dismissed by touching outside it.
     */
    private class KYCUploadImageSave extends AsyncTask<String, String, String> {

        /**
         * Created when the task object is constructed on the UI thread, before execute runs.
         */
        ProgressDialog progressDialog = new ProgressDialog(KYCProcessingActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Uploading Images...");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.d(TAG, "onPostExecute: Image Response: " + result);
        }

        /**
         * Posts each string in argument order as its own SaveImage request with body KeyId=value.
         * encodeParam percent-encodes the Base64 characters '+', '/', '=' and the newlines. The
         * replies are concatenated with no separator and are only logged in onPostExecute.
         */
        @Override
        protected String doInBackground(String... strings) {

            StringBuilder replies = new StringBuilder();
            for (int i = 0; i < strings.length; i++) {
                Log.d(TAG, "doInBackground: strings: " + strings[i]);
                replies.append(new ExtractfromReply().performPost("webserviceimages", "SaveImage", "KeyId=" + encodeParam(strings[i])));
            }


            return replies.toString();
        }
    }

    /**
     * MODE_PRIVATE opens ImageLog.txt in app-private storage and truncates it. Each call therefore
     * replaces the earlier content, and the file holds only the last of slots 1 to 4 that was
     * encoded. I/O errors are printed, and the finally block closes the stream whenever it was
     * opened.
     */
    public void save(String s) {
        FileOutputStream fos = null;

        try {
            fos = this.openFileOutput("ImageLog.txt", MODE_PRIVATE);
            fos.write(s.getBytes());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the personal details only; images go in the second stage, which this task's
     * onPostExecute starts.
     */
    private class KYCApplication extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(KYCProcessingActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Log.d(TAG, "onPostExecute: " + result);

            // Only the exact reply "NODATA", ignoring case, counts as failure. Any other reply
            // starts the image upload.
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(KYCProcessingActivity.this, "Error!!!", Toast.LENGTH_SHORT).show();
            } else {
                // The slots sent depend on selectstatus when the form post finishes: passport then
                // face photo; or ID front, ID back and national photo; or license then driver
                // photo.
                if (selectstatus == 1) {
                    new KYCUploadImageSave().execute(imageEncoded, imageEncoded5);
                } else if (selectstatus == 2) {
                    new KYCUploadImageSave().execute(imageEncoded2, imageEncoded3, imageEncoded7);
                } else if (selectstatus == 3) {
                    new KYCUploadImageSave().execute(imageEncoded4, imageEncoded6);
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply ext = new ExtractfromReply();

            // Each value passes through encodeParam. username is sent as both telegram and
            // submitkby, and curdate as both date and submitdate. A gender that was never set is
            // sent as "null".
            String postdata = "customerid=" + encodeParam(StaticDatas.userBasicData.get("UserID")) + "&date=" + encodeParam(curdate) + "&firstname=" + encodeParam(fname) + "&lastname=" + encodeParam(lname) + "&phone=" +
                    encodeParam(phno) + "&dob=" + encodeParam(dob) + "&gender=" + encodeParam(gender) + "&telegram=" + encodeParam(username) + "&address1=" + encodeParam(address1) + "&address2=" + encodeParam(address2) + "&state=" +
                    encodeParam(state) + "&city=" + encodeParam(city) + "&zip=" + encodeParam(zip) + "&country=" + encodeParam(country) + "&submitdate=" + encodeParam(curdate) + "&submitkby=" + encodeParam(username);


            // Posts to the KYCAdd method of the WSMember service, and the reply string becomes the
            // result passed to onPostExecute.
            return ext.performPost("WSMember", "KYCAdd", postdata);
        }
    }
}
