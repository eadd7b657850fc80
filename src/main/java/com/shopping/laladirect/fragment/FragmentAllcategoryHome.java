/*
 * Loads the category list for StaticDatas.selectlocid from the WSMember service and shows it in a
 * two-column grid. onCreateView wires the adapter to categoryNewModels and starts GetCategories.
 * That task clears the list, posts the request off the main thread, parses the JSON reply into
 * CategoryNewModel entries and notifies the adapter. Adapter and task share this one list, and the
 * list is changed only in onPreExecute and onPostExecute, which run on the main thread.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.CategoryNewAdapter;
import com.shopping.laladirect.model.CategoryNewModel;
import com.shopping.laladirect.utils.ExtractfromReply;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All categories of the shop at the chosen location; tapping one opens its subcategories.
 */
public class FragmentAllcategoryHome extends Fragment {

    private static final String TAG = "FragmentAllcategoryHome";
    private View rootView;
    /**
     * Shared by reference with categoryNewAdapter, which shows whatever this list holds at its
     * next notify.
     */
    private ArrayList<CategoryNewModel> categoryNewModels = new ArrayList<>();
    CategoryNewAdapter categoryNewAdapter;
    TextView txtNotfound;

    public FragmentAllcategoryHome() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_allcategory_home, container, false);
        txtNotfound = rootView.findViewById(R.id.txtnotfound);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerCategory);
        categoryNewAdapter = new CategoryNewAdapter(getContext(), categoryNewModels);
        // A span count of 2 gives each category half the grid's width.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(categoryNewAdapter);

        // A new task runs every time the view is created, so returning to the fragment fetches the
        // categories again.
        new GetCategories().execute();
        return rootView;
    }

    private class GetCategories extends AsyncTask<String, String, String> {
        /**
         * The dialog takes the fragment's context when the task is built, so the task must be
         * created while the fragment is attached.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            categoryNewModels.clear();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only page 1 is requested, with the body "Locationid=<selectlocid>&PageIndex=1" for
            // the location chosen earlier.
            return new ExtractfromReply().performPost("WSMember", "CategoryGet", "Locationid=" + StaticDatas.selectlocid + "&PageIndex=1");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // The literal NODATA, in any case, means no categories. In that case only a log line
            // is written, and the not-found text and the grid are left untouched.
            if (s.equalsIgnoreCase("NODATA")) {
                Log.d(TAG, "onPostExecute:  " + s);
            } else {
                try {
                    // The reply must be a JSON array of objects that each hold CategoryId,
                    // CategoryName and Image. getString throws JSONException when a key is absent,
                    // the catch logs it, and the visibility and notify steps are skipped.
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        categoryNewModels.add(new CategoryNewModel(jsonObject.getString("CategoryId"),
                                jsonObject.getString("CategoryName"), jsonObject.getString("Image")));
                    }
                    // An empty array shows the not-found text; one or more categories hide it.
                    txtNotfound.setVisibility(categoryNewModels.isEmpty() ? View.VISIBLE : View.GONE);
                    categoryNewAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: ", e);
                }
            }
        }
    }
}
