/*
 * Lists one category's subcategories in a two-column grid and opens a product list when one is
 * tapped. onCreate reads the category id and name from the extras and attaches an adapter over
 * subCategoryModels. If the network is up, it then runs GetSubCategories. That task posts the
 * category id and StaticDatas.selectlocid to the WSMember SubCategoryGet call and parses the JSON
 * array reply into the same list. It then notifies the adapter, whose click handler passes catid
 * and the tapped subcategory id on.
 */
package com.shopping.laladirect.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.CategoryNewAdapter;
import com.shopping.laladirect.model.CategoryNewModel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The subcategories of the category passed as "id" (titled with "name"). Tapping one opens its
 * product list for the chosen location.
 */
public class SubCategoryNewActivity extends AppCompatActivity {

    private static final String TAG = "SubCategoryNewActivity";
    String catid, catname;
    TextView txtTitle, txtNotfound;
    /**
     * The task and the adapter share this one list object. The task must therefore fill it in
     * place rather than replace it, or the grid would keep showing the old list.
     */
    private ArrayList<CategoryNewModel> subCategoryModels = new ArrayList<>();
    SubCategoryAdapter subCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory_new);

        txtTitle = findViewById(R.id.txt_title);
        txtNotfound = findViewById(R.id.txtnotfound);
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        catid = getIntent().getStringExtra("id");
        catname = getIntent().getStringExtra("name");
        txtTitle.setText(catname);

        RecyclerView recyclerView = findViewById(R.id.recyclerSubCategory);
        subCategoryAdapter = new SubCategoryAdapter(this, subCategoryModels);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(subCategoryAdapter);

        // With no network, only a toast is shown. The grid stays empty and the not-found text
        // keeps its layout default.
        if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
            new GetSubCategories().execute(catid);
        } else
            Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
    }

    /**
     * The request runs on a background thread. onPreExecute and onPostExecute run on the main
     * thread, so the list is only changed there, where the adapter reads it.
     */
    private class GetSubCategories extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(SubCategoryNewActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before each load so that running the task again does not append duplicate
            // tiles.
            subCategoryModels.clear();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Form-encoded body. For example, category 5 at location 12 gives
            // "CategoryId=5&Locationid=12". The values are not URL-encoded here.
            return new ExtractfromReply().performPost("WSMember", "SubCategoryGet", "CategoryId=" + strings[0] + "&Locationid=" + StaticDatas.selectlocid);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // A "NODATA" reply, in any letter case, skips parsing, and the not-found text is left
            // unchanged. A null reply would throw a NullPointerException here.
            if (!s.equalsIgnoreCase("NODATA")) {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        subCategoryModels.add(new CategoryNewModel(jsonObject.getString("SubCategoryId"),
                                jsonObject.getString("SubCategoryName"), jsonObject.getString("Image")));
                    }
                    // The not-found text appears only when a reply parsed cleanly and gave no
                    // rows, for example "[]".
                    txtNotfound.setVisibility(subCategoryModels.isEmpty() ? View.VISIBLE : View.GONE);
                    subCategoryAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A malformed reply or a missing key stops the loop. Rows parsed before that
                    // point stay in the list, but the adapter is not notified.
                    Log.e(TAG, "onPostExecute: ", e);
                }
            }
        }
    }

    /**
     * One tile per subcategory, shown as CategoryNewAdapter shows a category; a tap opens
     * ProductListNewActivity3 with catid and subid.
     */
    private class SubCategoryAdapter extends CategoryNewAdapter {
        /**
         * Kept in this subclass because its click handler needs both the context and the list.
         */
        private Context context;
        private List<CategoryNewModel> menuModel;

        SubCategoryAdapter(Context context, List<CategoryNewModel> menuModel) {
            super(context, menuModel);
            this.context = context;
            this.menuModel = menuModel;
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, final int position) {
            // The base adapter binds the tile first. The click listener set next overrides any
            // that the base class put on itemView.
            super.onBindViewHolder(holder, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductListNewActivity3.class);
                    intent.putExtra("catid", catid);
                    // position is the value captured at bind time. The list changes only through
                    // the task, which notifies a full change, so every tile is rebound with fresh
                    // positions.
                    intent.putExtra("subid", menuModel.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
