/*
 * Lists the members who achieved a rank, for the rank type passed in the "from" extra, as a
 * two-column grid. onCreate reads the extra and, when the network is up, starts GetRanks, which
 * posts RankAchieversGet with that type and turns each row of the reply into a Ranktreemodel. The
 * back layout simply finishes the screen.
 */
package com.shopping.laladirect.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.adapters.RanktreeListAdapter;
import com.shopping.laladirect.model.Ranktreemodel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankTreeActivity extends AppCompatActivity {
    RanktreeListAdapter ranktreeListAdapter;
    RecyclerView recyclerView;
    TextView txtNotFound;
    /**
     * Created once with the screen and never cleared, so every parsed row is appended here.
     */
    List<Ranktreemodel> ranktreemodels = new ArrayList<>();
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranktree);
        recyclerView = findViewById(R.id.recyclerCompleted);
        txtNotFound = findViewById(R.id.txtNotFound);

        try {
            // A missing extra leaves from null, which is sent as the text "null" in RankTypeID.
            if (getIntent() != null)
                from = getIntent().getStringExtra("from");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
            GetRanks getRanks = new GetRanks();
            getRanks.execute();
        } else Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        findViewById(R.id.layout_back).setOnClickListener(v -> {
            finish();
        });
    }


    private class GetRanks extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(RankTreeActivity.this);

        @Override
        protected String doInBackground(String... arg0) {
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // The rank type is the only parameter, appended as RankTypeID to the form string.
            return extractfromReply.performPost("WSMember", "RankAchieversGet", "RankTypeID="+from);
        }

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
            // Exact, case-sensitive match on the "NODATA" marker; only other replies are parsed.
            if (!s.equals("NODATA")) {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int m = 0; m < jsonArray.length(); m++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(m);
                            // Each row needs all six keys; a missing one throws, ends the loop,
                            // and keeps the rows added before it on screen.
                            ranktreemodels.add(new Ranktreemodel(jsonObject.getString("ID"), jsonObject.getString("RankName"),
                                    jsonObject.getString("Username"), jsonObject.getString("Name"),
                                    jsonObject.getString("Status"), jsonObject.getString("PhotoUrl")));
                            // This runs after every added row, so the adapter and layout manager
                            // are rebuilt each time and the grid ends up showing all rows parsed
                            // so far.
                            if (ranktreemodels.size() > 0) {
                                txtNotFound.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                ranktreeListAdapter = new RanktreeListAdapter(getApplicationContext(), ranktreemodels);
                                recyclerView.setAdapter(ranktreeListAdapter);
                                // Two columns; an empty reply array never enters the loop, so the
                                // not-found text keeps its layout visibility.
                                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                            } else {
                                txtNotFound.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);

                            }

                        }
                } catch (Exception e) {

                    // Parse errors are only logged; the screen keeps whatever the loop had shown.
                    Log.e("ES", e.getMessage());
                }
            }

        }
    }
}
