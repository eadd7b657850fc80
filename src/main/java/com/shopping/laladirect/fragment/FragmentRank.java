/*
 * Fetches the member's ranks from the WSMember RankGet method on a background task while a
 * progress dialog is shown, then binds them to a RankListAdapter. Each JSON object becomes a
 * CommomModel holding RankID and RankName. The request runs only when GlobalMethods finds a
 * network; without one a toast appears and the list stays empty.
 */
package com.shopping.laladirect.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.RankListAdapter;
import com.shopping.laladirect.model.CommomModel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The rank list (WSMember RankGet). A row opens RankTreeActivity with that rank's id.
 */
public class FragmentRank extends Fragment {
    private View rootView;
    RecyclerView recyclerView;
    TextView txtNotFound;
    RankListAdapter rankListAdapter;
    /**
     * Reset at the start of each load so that repeated loads do not stack rows.
     */
    List<CommomModel> commomModels = new ArrayList<>();

    public FragmentRank() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rank, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        txtNotFound = rootView.findViewById(R.id.txtNotFound);

        if (GlobalMethods.isNetworkAvailable(getContext()))
            new GetRankList().execute();
        else
            Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        return rootView;
    }

    private class GetRankList extends AsyncTask<String, String, String> {
        /**
         * Created with the fragment's context when the task object is built, which is before
         * onPreExecute shows it.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            commomModels = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // The member id is taken from userBasicData under "UserID" and sent as the only field,
            // MemberId.
            return extractfromReply.performPost("WSMember", "RankGet", "MemberId=" + StaticDatas.userBasicData.get("UserID"));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // "NODATA" leaves the list and the not-found label as they are. "[]" reveals the
            // label. Any other reply is parsed as a JSON array of rank objects.
            if (!s.equals("NODATA")) {
                if (s.equals("[]")) {
                    txtNotFound.setVisibility(View.VISIBLE);
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // A row missing RankID or RankName makes getString throw. The catch
                            // then logs the error and no adapter is set, so the list stays blank,
                            // even for rows read before the bad one.
                            commomModels.add(new CommomModel(jsonObject.getString("RankID"), jsonObject.getString("RankName")));
                        }
                        txtNotFound.setVisibility(View.GONE);
                        // The adapter is built only after every row has been parsed, so the list
                        // is bound once per successful load.
                        rankListAdapter = new RankListAdapter(getContext(), commomModels);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(rankListAdapter);
                    } catch (Exception e) {
                        Log.e("ES", "" + e.getMessage());
                    }
                }
            }
        }
    }
}
