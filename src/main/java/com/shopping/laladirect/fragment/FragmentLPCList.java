/*
 * Loads the member's rows from the WSMember service on a background task and turns each JSON
 * object into an LPCListModel. It hands the list to showRows, which binds it and returns the
 * adapter's name filter. From then on the search box drives that filter on every edit. listMethod
 * and showRows are protected, so a subclass can override them to reuse the loading and parsing for
 * another list. The load starts only when GlobalMethods reports a network; otherwise a toast
 * appears and the list stays empty.
 */
package com.shopping.laladirect.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.LPCListAdapter;
import com.shopping.laladirect.model.LPCListModel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The member's LPC list (WSMember LPCListGet), searched by name through the adapter's filter.
 * FragmentAddGacIncentive shows the GAC list the same way.
 */
public class FragmentLPCList extends Fragment {
    private View rootView;
    protected RecyclerView recyclerView;
    TextView txtNotFound;
    EditText edtSearch;
    /**
     * Null until a load succeeds, so typing before then filters nothing.
     */
    Filter nameFilter;
    /**
     * A fresh list is made each time a load starts, so rows never double up across loads.
     */
    List<LPCListModel> lpcListModels = new ArrayList<>();

    public FragmentLPCList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lpclist, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        txtNotFound = rootView.findViewById(R.id.txtNotFound);
        edtSearch = rootView.findViewById(R.id.edt_search);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box restores every row.
                if (nameFilter != null)
                    nameFilter.filter(editable.toString());
            }
        });

        if (GlobalMethods.isNetworkAvailable(getContext()))
            new GetLPCList().execute();
        else
            Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        return rootView;
    }

    /** The WSMember method that lists this screen's rows. */
    protected String listMethod() {
        return "LPCListGet";
    }

    /** Shows the rows and returns the filter that searches them by name. */
    protected Filter showRows(List<LPCListModel> rows) {
        LPCListAdapter lpcListAdapter = new LPCListAdapter(getContext(), rows);
        recyclerView.setAdapter(lpcListAdapter);
        return lpcListAdapter.getFilter();
    }

    private class GetLPCList extends AsyncTask<String, String, String> {
        /**
         * Built with the fragment's context when the task object is constructed, which is before
         * onPreExecute shows it.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            lpcListModels = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // The member id is read from StaticDatas.userBasicData under "UserID" and sent as the
            // single field MemberId. listMethod chooses which service method answers.
            return extractfromReply.performPost("WSMember", listMethod(), "MemberId=" + StaticDatas.userBasicData.get("UserID"));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // The reply is checked against two fixed texts before parsing. "NODATA" leaves the
            // screen untouched, "[]" shows the not-found label, and anything else is parsed as a
            // JSON array.
            if (!s.equals("NODATA")) {
                if (s.equals("[]")) {
                    txtNotFound.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // If a row lacks Name, MemberID or PA, getString throws and the catch logs
                        // it. The adapter is set only after the loop, so rows read before the bad
                        // one are kept in the list but nothing is shown.
                        JSONArray jsonArray = new JSONArray(s);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Status is "1", "0" or null; a JSON null reads as the text "null".
                            // GAC rows carry no status or serial number.
                            lpcListModels.add(new LPCListModel(jsonObject.getString("Name"), jsonObject.getString("MemberID"),
                                    jsonObject.getString("PA"), jsonObject.optString("Pin"),
                                    jsonObject.optString("Status"), jsonObject.optString("SNo")));
                        }
                        txtNotFound.setVisibility(View.GONE);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        // The returned filter is kept so that later edits in the search box reach
                        // the rows now shown.
                        nameFilter = showRows(lpcListModels);
                    } catch (Exception e) {
                        Log.e("ES", "" + e.getMessage());
                    }
                }
            }
        }
    }
}
