/*
 * Collects up to three shirt choices, each a size and a fabric type, and submits them for the
 * signed-in user. onCreate fills two option lists and shares one adapter per list across three
 * spinners. Sizes go in spinner1, spinner3 and spinner5, and types in spinner2, spinner4 and
 * spinner6. Each spinner's listener writes its choice into one of the six string fields. The
 * submit button runs GetShirtSize, which posts those fields with the UserID from StaticDatas. It
 * opens MainActivity on a "success" reply.
 */
package com.shopping.laladirect.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.laladirect.MainActivity;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.util.ArrayList;

public class ShirtSizeActivity extends AppCompatActivity {

    /**
     * Odd-numbered spinners pick sizes and even-numbered ones pick types; spinner1 and spinner2
     * form the first choice, and so on.
     */
    Spinner spinner1, spinner2, spinner3, spinner4, spinner5, spinner6;
    ArrayList<String> size = new ArrayList<>();
    ArrayList<String> type = new ArrayList<>();
    /**
     * The six values sent on submit. Each starts as "none", and each resets to "none" when its
     * spinner is on the placeholder.
     */
    String size1 = "none", option1 = "none", size2 = "none", option2 = "none", size3 = "none", option3 = "none";
    Button btnSubmit;
    RelativeLayout layoutback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shirt_size);

        spinner1 = findViewById(R.id.spinner1);
        spinner2 = findViewById(R.id.spinner2);
        spinner3 = findViewById(R.id.spinner3);
        spinner4 = findViewById(R.id.spinner4);
        spinner5 = findViewById(R.id.spinner5);
        spinner6 = findViewById(R.id.spinner6);
        btnSubmit = findViewById(R.id.btnSumit);
        layoutback = findViewById(R.id.layout_back);

        layoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Index 0 is a placeholder, so real sizes occupy positions 1 to 6 and the listeners map
        // positions against this exact order.
        size.add("-- Select Size --");
        size.add("S");
        size.add("M");
        size.add("L");
        size.add("XL");
        size.add("XXL");
        size.add("XXXL");

        // Same layout as the size list: the placeholder at 0, then three fabric types at 1 to 3.
        type.add("-- Select Type --");
        type.add("Linen");
        type.add("Cotton");
        type.add("Premium Cotton");


        // One adapter instance backs all three size spinners; changing the size list changes all
        // three at once.
        ArrayAdapter<String> arrayAdapterSize = new ArrayAdapter<>(ShirtSizeActivity.this, R.layout.item_spinner_dropdown_siva, size);
        arrayAdapterSize.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner1.setAdapter(arrayAdapterSize);
        spinner3.setAdapter(arrayAdapterSize);
        spinner5.setAdapter(arrayAdapterSize);

        ArrayAdapter<String> arrayAdapterType = new ArrayAdapter<>(ShirtSizeActivity.this, R.layout.item_spinner_dropdown_siva, type);
        arrayAdapterType.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner2.setAdapter(arrayAdapterType);
        spinner4.setAdapter(arrayAdapterType);
        spinner6.setAdapter(arrayAdapterType);


        // Every tap starts a new GetShirtSize task with whatever the six fields hold at that
        // moment.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GlobalMethods.isNetworkAvailable(ShirtSizeActivity.this)) {
                    new GetShirtSize().execute();
                } else {
                    Toast.makeText(ShirtSizeActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Translates a position back to the size text, for example position 3 gives "L"; if the
        // size list is reordered these branches must follow.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if (position == 0) {
                    size1 = "none";
                } else if (position == 1) {
                    size1 = "S";
                } else if (position == 2) {
                    size1 = "M";
                } else if (position == 3) {
                    size1 = "L";
                } else if (position == 4) {
                    size1 = "XL";
                } else if (position == 5) {
                    size1 = "XXL";
                } else if (position == 6) {
                    size1 = "XXXL";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Position to fabric for the first choice, for example position 2 gives "Cotton" and
        // position 0 gives "none".
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if (position == 0) {

                    option1 = "none";
                } else if (position == 1) {
                    option1 = "Linen";
                } else if (position == 2) {
                    option1 = "Cotton";
                } else if (position == 3) {
                    option1 = "Premium Cotton";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same mapping as spinner1, but it fills size2 for the second choice.
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if (position == 0) {
                    size2 = "none";
                } else if (position == 1) {
                    size2 = "S";
                } else if (position == 2) {
                    size2 = "M";
                } else if (position == 3) {
                    size2 = "L";
                } else if (position == 4) {
                    size2 = "XL";
                } else if (position == 5) {
                    size2 = "XXL";
                } else if (position == 6) {
                    size2 = "XXXL";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Same mapping as spinner2, filling option2.
        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if (position == 0) {
                    option2 = "none";
                } else if (position == 1) {
                    option2 = "Linen";
                } else if (position == 2) {
                    option2 = "Cotton";
                } else if (position == 3) {
                    option2 = "Premium Cotton";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same mapping as spinner1 for the third choice, filling size3.
        spinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if (position == 0) {
                    size3 = "none";
                } else if (position == 1) {
                    size3 = "S";
                } else if (position == 2) {
                    size3 = "M";
                } else if (position == 3) {
                    size3 = "L";
                } else if (position == 4) {
                    size3 = "XL";
                } else if (position == 5) {
                    size3 = "XXL";
                } else if (position == 6) {
                    size3 = "XXXL";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Same mapping as spinner2, filling option3.
        spinner6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if (position == 0) {
                    option3 = "none";
                } else if (position == 1) {
                    option3 = "Linen";
                } else if (position == 2) {
                    option3 = "Cotton";
                } else if (position == 3) {
                    option3 = "Premium Cotton";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Posts the six selections to the ShirtSize method. The dialog is built when the task object
     * is created on the UI thread, and it is closed in onPostExecute.
     */
    private class GetShirtSize extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog = new ProgressDialog(ShirtSizeActivity.this);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Logs the six values and the user id separated by "::" before sending.
            Log.e("SS2",size1+"::"+option1+"::"+size2+"::"+option2+"::"+size3+"::"+option3+"::"+StaticDatas.userBasicData.get("UserID"));
            String methodname = "ShirtSize";
            // UserID is read from the shared user data. A sample body is
            // Customerid=<id>&Size1=M&Option1=Cotton&Size2=none&Option2=none&Size3=none&Option3=none.
            String args = "Customerid=" + StaticDatas.userBasicData.get("UserID")
                    + "&Size1=" + size1
                    + "&Option1=" + option1
                    + "&Size2=" + size2
                    + "&Option2=" + option2
                    + "&Size3=" + size3
                    + "&Option3=" + option3;
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // The reply is the raw string returned by performPost, and onPostExecute compares it
            // directly.
            return extractfromReply.performPost("WSMember", methodname, args);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            try {
                // Only a reply equal to "success", ignoring case, counts as accepted. A null reply
                // throws here and is caught below without any toast.
                if (s.equalsIgnoreCase("success")) {
                    Intent intent=new Intent(ShirtSizeActivity.this,MainActivity.class);
                    // The "page" extra set to "1" is passed to MainActivity; this screen is not
                    // finished, so it stays on the back stack.
                    intent.putExtra("page","1");
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Shirt Size Submitted Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to process request", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }
}
