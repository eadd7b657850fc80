/*
 * Loads shop locations from the WSMember GetLocation service, shows their names in a spinner, and
 * records the picked one in StaticDatas.selectloc and selectlocid. The GetLocation task fills two
 * index-aligned lists, with IDs in options and names in name, and the spinner listener reads both
 * at the same position. The shopping button then opens CategoryNewActivity with no extras, so the
 * chosen location reaches later screens only through those static fields.
 */
package com.shopping.laladirect.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectLocationActivity extends AppCompatActivity {

    Spinner spinner;
    String locationid,locname;
    Button btnShopping;
    /**
     * options and name grow in step, one entry each per JSON object, so index i in both refers to
     * the same location.
     */
    ArrayList<String> options, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);

        spinner = findViewById(R.id.spinner);
        btnShopping = findViewById(R.id.btn_shopping);

        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Offline, only a toast shows; the spinner stays empty and StaticDatas keeps whatever
        // location it held before.
        if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
            new GetLocation().execute();
        } else Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();

        // Opens the category screen whatever the spinner shows; the location used there is the one
        // the listener below last wrote to StaticDatas.
        btnShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLocationActivity.this, CategoryNewActivity.class);
                startActivity(intent);
            }
        });
    }

    private class GetLocation extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Fresh lists are created on the main thread before each request, so a rerun starts
            // from empty.
            options = new ArrayList<>();
            name = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Posts with an empty body. The reply is either the text "NODATA" or a JSON array of
            // objects carrying LocationID and Location.
            return new ExtractfromReply().performPost("WSMember", "GetLocation", "");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!s.equals("NODATA")) {
                try {
                    JSONArray array = new JSONArray(s);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        options.add(object.getString("LocationID"));
                        name.add(object.getString("Location"));

                        // The adapter wraps the growing name list, so after the last pass the
                        // spinner shows every parsed name in reply order.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SelectLocationActivity.this, R.layout.item_spinner_dropdown_siva3, name);
                        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown3);
                        spinner.setAdapter(adapter);
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // With reply entries {LocationID "3", Location "A"} and
                                // {LocationID "7", Location "B"}, picking position 1 stores
                                // selectloc "B" and selectlocid "7". The initial position 0 is
                                // also reported, so the first location is stored without a tap.
                                locationid = options.get(position);
                                locname = name.get(position);
                                StaticDatas.selectloc = locname;
                                StaticDatas.selectlocid = locationid;
                                Log.e("Loc",StaticDatas.selectloc+"::"+StaticDatas.selectlocid);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
