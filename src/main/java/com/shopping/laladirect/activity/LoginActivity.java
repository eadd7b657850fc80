/*
 * Runs a login screen that checks the username and password fields, posts them to the WSMember
 * Login call on a background thread, and on success copies the first JSON record of the reply into
 * StaticDatas.userBasicData and the MyPref shared preferences before opening MainActivity. A
 * forgot-password dialog reuses a login-style layout, hides its password field and posts the typed
 * username to ForgotPassword, showing the raw reply in a toast. On creation it also asks for
 * storage, camera, location and contacts permissions on API 23 and later, and the result callback
 * shows a toast when any of them is denied. pref and editor are set in onCreate and later written
 * by the login task.
 */
package com.shopping.laladirect.activity;

import static com.shopping.laladirect.utils.GlobalMethods.formValue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.laladirect.MainActivity;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.utils.ExtractfromReply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * Tag used by every Log call in this activity.
     */
    private static final String TAG = "LoginActivity";
    /**
     * These are the login screen's own fields; openviewdialog declares locals with the same names
     * that shadow them inside the dialog.
     */
    private EditText txtUsername, txtPassword;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Assigned only when the forgot-password dialog opens, and GetForgetPasswordLink reads it in
     * onPreExecute, so that task relies on openviewdialog having run first.
     */
    private ProgressBar progressLoginLoading;
    /**
     * A new dialog is built and stored here each time the forgot-password link is tapped.
     */
    Dialog forgetdialog;
    ImageView imgClose;
    ImageView imgEye;
    /**
     * onRequestPermissionsResult matches on 124 to tell this activity's own request from codes it
     * passes to super.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Password visibility flag: "0" means masked and "1" means shown; it starts at "0" to match
     * the field's default masking and only the eye icon's listener flips it.
     */
    String status = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mv2);

        txtUsername = findViewById(R.id.txtUsername);
        txtPassword = findViewById(R.id.txtPassword);
        imgEye = findViewById(R.id.img_eye);
        // The private MyPref file and its single editor are reused by LoginAsync when a login
        // succeeds.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View noName) {
                // Either marks the first empty field or starts the login task.
                validate();

            }
        });

        findViewById(R.id.lblSignUP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View noName) {
                startActivity(new Intent(LoginActivity.this, Login_test.class));
            }
        });

        findViewById(R.id.txt_forgotpwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openviewdialog();
            }

        });

        imgEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the transformation method shows plain text, and setting a new
                // PasswordTransformationMethod masks it again; both branches then place the cursor
                // after the last character so typing continues at the end.
                if (status.equals("0")) {
                    status = "1";
                    imgEye.setImageResource(R.drawable.eye1);
                    txtPassword.setTransformationMethod(null);
                    txtPassword.setSelection(txtPassword.getText().length());
                } else {
                    status = "0";
                    imgEye.setImageResource(R.drawable.hide);
                    txtPassword.setTransformationMethod(new PasswordTransformationMethod());
                    txtPassword.setSelection(txtPassword.getText().length());
                }
            }
        });
        // Runs on every creation; addPermission skips permissions already granted, so only missing
        // ones are requested.
        callMultiplePermissions();
    }

    private void openviewdialog() {

        forgetdialog = new Dialog(this);
        forgetdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgetdialog.setContentView(R.layout.dialog_forget_password);
        forgetdialog.setCancelable(true);
        // A transparent window background leaves only the layout's own drawn content visible.
        forgetdialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        forgetdialog.show();
        // The progress bar is looked up inside the dialog and hidden until a request starts.
        progressLoginLoading = forgetdialog.findViewById(R.id.progressLoginLoading);
        progressLoginLoading.setVisibility(View.GONE);

        Button btnlogin = forgetdialog.findViewById(R.id.btnLogin);
        // These locals are what the click listener captures, so the username sent comes from the
        // dialog, not from the login screen.
        TextView txtUsername = forgetdialog.findViewById(R.id.txtUsername);
        TextView txtPassword = forgetdialog.findViewById(R.id.txtPassword);
        TextView txtHeading = forgetdialog.findViewById(R.id.txtHeading);
        txtHeading.setText("Password");
        btnlogin.setText("Forget Password");
        txtPassword.setVisibility(View.GONE);
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View noName) {
                String username = String.valueOf(txtUsername.getText());

                // An empty username only marks the field; no request is sent.
                if (username.isEmpty()) {
                    txtUsername.requestFocus();
                    txtUsername.setError("Required");
                } else {
                    new GetForgetPasswordLink().execute(username);
                }
            }
        });
    }

    /**
     * Checks username first, then password, so only the first empty field is flagged; if setError
     * throws, a toast carries the same message instead.
     */
    private void validate() {
        String username = String.valueOf(txtUsername.getText());
        String password = String.valueOf(txtPassword.getText());

        if (username.isEmpty()) {
            try {
                txtUsername.requestFocus();
                txtUsername.setError("Enter UserName");
            } catch (Exception ex) {
                Log.d(TAG, "validate: Exception: " + ex);
                Toast.makeText(LoginActivity.this, "Enter Username", Toast.LENGTH_SHORT).show();
            }
        } else if (password.isEmpty()) {
            try {
                txtPassword.requestFocus();
                txtPassword.setError("Enter Password");
            } catch (Exception ex) {
                Log.d(TAG, "validate: Exception: " + ex);
                Toast.makeText(LoginActivity.this, "Enter Password", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Example: "alice" with an empty password stops at the password branch and sends
            // nothing; both filled reaches here.
            login(username, password);
        }
    }

    private void login(String username, String password) {
        new LoginAsync().execute(username, password);
    }

    /**
     * Takes username as args[0] and password as args[1]; an AsyncTask runs only once, so login
     * creates a new instance for each attempt.
     */
    private class LoginAsync extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        public LoginAsync() {
            progressDialog = new ProgressDialog(LoginActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            // The response carries the user's passwords, so its body is not logged
            Log.d(TAG, "onPostExecute: response received");
            // Replies are sorted by exact text: "NODATA" is only logged, "Invalid call" in any
            // case gives the signature toast, "[]" means no matching user, and anything else is
            // parsed as a JSON array.
            if (res.equals("NODATA")) {
                Log.d(TAG, "onPostExecute: NODATA");
            } else if (res.equalsIgnoreCase("Invalid call")) {
                Toast.makeText(LoginActivity.this, "Signature mismatch", Toast.LENGTH_SHORT).show();
            } else if (res.equals("[]")) {
                Toast.makeText(LoginActivity.this, "Invalid Login!!!", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONArray jArr = new JSONArray(res);
                    // Only the first record is used; getString throws when a key is absent, which
                    // jumps to the catch, shows the exception message and skips the rest, though
                    // map entries put before that key stay set.
                    JSONObject o = jArr.getJSONObject(0);

                    StaticDatas.userBasicData.put("UserType", o.getString("UserType"));
                    StaticDatas.userBasicData.put("UserTypeId", o.getString("UserTypeId"));
                    StaticDatas.userBasicData.put("UserID", o.getString("UserID"));
                    StaticDatas.userBasicData.put("Username", o.getString("Username"));
                    StaticDatas.userBasicData.put("Name", o.getString("Name"));
                    StaticDatas.userBasicData.put("Password", o.getString("Password"));
                    StaticDatas.userBasicData.put("TransactionPassword", o.getString("TransactionPassword"));
                    StaticDatas.userBasicData.put("Email", o.getString("Email"));
                    StaticDatas.userBasicData.put("Mobile", o.getString("Mobile"));
                    StaticDatas.userBasicData.put("Timein", o.getString("Timein"));
                    StaticDatas.userBasicData.put("Timeout", o.getString("Timeout"));
                    StaticDatas.userBasicData.put("Status", o.getString("Status"));
                    StaticDatas.userBasicData.put("Two", o.getString("Two"));
                    StaticDatas.userBasicData.put("Photo", o.getString("Photo"));
                    StaticDatas.userBasicData.put("Paypal", o.getString("Paypal"));
                    StaticDatas.userBasicData.put("Payza", o.getString("Payza"));
                    StaticDatas.userBasicData.put("Datecreated", o.getString("Datecreated"));
                    StaticDatas.userBasicData.put("Currency", o.getString("Currency"));
                    // The stored login password is read from the field when the reply arrives, not
                    // from the arguments that were sent.
                    StaticDatas.loginPassword = String.valueOf(txtPassword.getText());
                    // Preferences use lowercase keys and keep a subset of the map's fields;
                    // neither password value is written here.
                    editor.putString("username", o.getString("Username"));
                    editor.putString("userid", o.getString("UserID"));
                    editor.putString("name", o.getString("Name"));
                    editor.putString("email", o.getString("Email"));
                    editor.putString("mobile", o.getString("Mobile"));
                    editor.putString("usertypeid", o.getString("UserTypeId"));
                    editor.putString("usertype", o.getString("UserType"));
                    editor.putString("photo", o.getString("Photo"));
                    editor.putString("timein", o.getString("Timein"));
                    editor.putString("timeout", o.getString("Timeout"));
                    editor.putString("datecreated", o.getString("Datecreated"));
                    editor.putString("currency", o.getString("Currency"));
                    editor.putString("payza", o.getString("Payza"));
                    editor.putString("paypal", o.getString("Paypal"));
                    editor.putString("two", o.getString("Two"));
                    editor.putString("status", o.getString("Status"));
                    // commit writes synchronously, so the values are on disk before MainActivity
                    // starts.
                    editor.commit();

                    Intent i = new Intent(LoginActivity.this, MainActivity.class);
                    i.putExtra("from", "static");
                    startActivity(i);
                    // Finishing removes the login screen, so going back from MainActivity does not
                    // return here.
                    finish();
                } catch (Exception ex) {
                    Log.e(TAG, "onPostExecute: Exception : " + ex);
                    Toast.makeText(LoginActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected String doInBackground(String... args) {
            ExtractfromReply r = new ExtractfromReply();
            // The body is key=value pairs joined by "&", with each value passed through formValue
            // first.
            return r.performPost("WSMember", "Login", "username=" + formValue(args[0]) + "&"
                    + "password=" + formValue(args[1]));
        }
    }

    /**
     * Sends the forgot-password request for the username given to execute and shows whatever text
     * comes back.
     */
    private class GetForgetPasswordLink extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressLoginLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            try {
                // Hiding the bar is wrapped so a failure here still lets the reply be logged and
                // shown.
                progressLoginLoading.setVisibility(View.GONE);
            } catch (Exception ex) {
                Log.e(TAG, "onPostExecute: ", ex);
            }

            Log.d(TAG, "onPostExecute: Response: " + res);
            // The reply is shown as-is, whether it reports success or an error.
            Toast.makeText(LoginActivity.this, res, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(String... args) {
            ExtractfromReply r = new ExtractfromReply();
            // The key here is capitalised Username and the value is sent as typed, with no
            // formValue call.
            return r.performPost("WSMember", "ForgotPassword", "Username=" + args[0]);
        }
    }

    /**
     * Each of six permissions goes through addPermission, which collects the missing ones; a
     * display name is also gathered when addPermission returns false. On API 23 and later, any
     * non-empty list is requested with the same array and code on both branches; below 23 nothing
     * is ever added, so nothing is requested.
     */
    private void callMultiplePermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        List<String> listPermissionRational = new ArrayList<>();

        if (!addPermission(listPermissionsNeeded, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            listPermissionRational.add("WRITE EXTERNAL STORAGE");

        if (!addPermission(listPermissionsNeeded, android.Manifest.permission.READ_EXTERNAL_STORAGE))
            listPermissionRational.add("READ EXTERNAL STORAGE");

        if (!addPermission(listPermissionsNeeded, android.Manifest.permission.CAMERA))
            listPermissionRational.add("CAMERA");

        if (!addPermission(listPermissionsNeeded, android.Manifest.permission.ACCESS_COARSE_LOCATION))
            listPermissionRational.add("ACCESS COARSE LOCATION");

        if (!addPermission(listPermissionsNeeded, android.Manifest.permission.ACCESS_FINE_LOCATION))
            listPermissionRational.add("ACCESS FINE LOCATION");

        if (!addPermission(listPermissionsNeeded, android.Manifest.permission.READ_CONTACTS))
            listPermissionRational.add("READ CONTACTS");

        if (listPermissionsNeeded.size() > 0) {
            if (listPermissionRational.size() > 0) {
                // Example: if only CAMERA is missing and no rationale is due, the message becomes
                // "You need to grant access to CAMERA" and the request array holds CAMERA alone.
                String message = "You need to grant access to ";
                message += listPermissionRational.get(0);

                for (int i = 1; i < listPermissionRational.size(); i++)
                    message += ", " + listPermissionRational.get(i);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                    return;
                } else
                    return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }
    }

    /**
     * Returns false only on API 23+ when the permission is not granted and no rationale should be
     * shown; it returns true when the permission is granted, when it was added but a rationale is
     * due, and always below API 23.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All six permissions are first marked granted and then overwritten with the actual
        // results, so any permission not in this request counts as granted. Example: a request for
        // CAMERA alone that is denied leaves CAMERA as PERMISSION_DENIED and produces the toast.
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check that every requested permission was granted
                if (perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // Denial only shows a toast; nothing is requested again and the screen stays
                    // usable.
                    Toast.makeText(LoginActivity.this, "Permission is Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes are passed to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also closes the activities below this one in the same task, so back
        // leaves the app rather than returning to an earlier screen.
        finishAffinity();
    }
}
