/*
 * Shows the tour rows for the rank picked in a spinner. onCreate fills the spinner with seven rank
 * labels, and each selection starts a GetTour task that posts the matching status number to the
 * WSMember ThailandTour call through ExtractfromReply. The task's onPostExecute parses the JSON
 * reply into ExtraPeksModel rows and shows them with ExtraPerksAdapter, or shows the not-found
 * text instead. The activity field extraPeksModels is shared with each task, which replaces it
 * before every request.
 */
package com.shopping.laladirect.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.adapters.ExtraPerksAdapter;
import com.shopping.laladirect.model.ExtraPeksModel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThailandTourActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ExtraPerksAdapter thailandTourAdapter;
    List<ExtraPeksModel> extraPeksModels;
    ArrayList<String> options=new ArrayList<>();
    TextView txtNotfound;
    Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tour);
        recyclerView=findViewById(R.id.recyclerview);
        txtNotfound=findViewById(R.id.txtNotfound);
        spinner=findViewById(R.id.spinner);
        options.add("Beginner (1500BV)");
        options.add("Team Leader (3500BV)");
        options.add("Team Manager (4500BV)");
        options.add("Team Director (5500BV)");
        options.add("Team Executive Director (6500BV)");
        options.add("Team Royal Director (7500BV)");
        options.add("Vice President (9500BV)");
        ArrayAdapter<String> adapter;
        // The closed spinner draws its label with item_spinner_dropdown_siva, while the opened
        // list uses item_spinner_dropdown.
        adapter=new ArrayAdapter<>(this.getApplicationContext(),R.layout.item_spinner_dropdown_siva,options);
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner.setAdapter(adapter);
        // Being offline only shows a toast; the listener is still attached and selections still
        // start requests.
        if(!GlobalMethods.isNetworkAvailable(this)){
            Toast.makeText(this,R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The status sent is the position plus one: "Beginner" at position 0 sends "1",
                // and "Vice President" at position 6 sends "7". Positions outside 0 to 6 start no
                // request.
                if(i==0){
                    new GetTour().execute("1");
                }else if(i==1){
                    new GetTour().execute("2");
                }else if(i==2){
                    new GetTour().execute("3");
                }else if(i==3){
                    new GetTour().execute("4");
                }else if(i==4){
                    new GetTour().execute("5");
                }else if(i==5){
                    new GetTour().execute("6");
                }else if(i==6){
                    new GetTour().execute("7");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        findViewById(R.id.layoutback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button takes the same path as the hardware back key.
                onBackPressed();
            }
        });



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * A new task, with its own progress dialog, is created for each selection, but the row list it
     * fills is the activity's extraPeksModels field.
     */
    private class GetTour extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(ThailandTourActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            // The list is replaced rather than cleared, so an adapter built by an earlier task
            // keeps its own list.
            extraPeksModels=new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply extractfromReply = new ExtractfromReply();
            String ServiceName = "WSMember";
            String MethodName = "ThailandTour";
            // strings[0] is the status value ("1" to "7") passed to execute from the spinner
            // listener.
            String Parameter = "status=" + strings[0];
            return extractfromReply.performPost(ServiceName, MethodName, Parameter);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // "NODATA" leaves the current list and not-found text unchanged; "[]" shows the
            // not-found text and drops the previous level's rows.
            if (!s.equals("NODATA")) {
                if (s.equals("[]")) {
                    txtNotfound.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(null);
                } else {
                    try {
                        txtNotfound.setVisibility(View.GONE);
                        extraPeksModels.clear();
                        // A reply that is not "NODATA", not "[]" and not JSON array text throws
                        // here and is handled by the catch.
                        JSONArray jsonArray=new JSONArray(s);
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            // Every object needs all five keys; a missing one throws and stops
                            // parsing, and the catch shows the not-found text instead of the rows.
                            extraPeksModels.add(new ExtraPeksModel(jsonObject.getString("Column1"),jsonObject.getString("status"),jsonObject.getString("leftbv"),jsonObject.getString("rightbv"),jsonObject.getString("username")));
                            // This check runs inside the loop, so the adapter and layout manager
                            // are rebuilt after each added row. With three objects, three adapters
                            // are built, and the last one covers all three rows.
                            if (extraPeksModels.size()>0){
                                thailandTourAdapter=new ExtraPerksAdapter(ThailandTourActivity.this,extraPeksModels,"");
                                recyclerView.setLayoutManager(new LinearLayoutManager(ThailandTourActivity.this));
                                recyclerView.setAdapter(thailandTourAdapter);
                                txtNotfound.setVisibility(View.GONE);
                            }else{
                                txtNotfound.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        // Removing the adapter also hides any rows of the previous level, and any
                        // rows added before the failure.
                        txtNotfound.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(null);
                    }
                }
            }
        }
    }

}
