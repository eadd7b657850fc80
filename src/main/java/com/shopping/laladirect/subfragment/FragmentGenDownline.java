/*
 * Shows the signed-in member's downline as a list fetched from the "DownlineTree" service,
 * filtered by the All, Left and Right radio buttons. onCreateView inflates the layout, starts a
 * first fetch with place "A", fills the month and year spinners and wires the listeners. Each
 * radio change starts a new GetDownlineViewDetails task, which empties the shared
 * downlineViewModels list, posts the member id and place off the main thread, then parses the
 * "Table" array into models and binds a fresh DownlineViewAdd to the RecyclerView. Month and year
 * picks only empty the list and refresh the adapter.
 */
package com.shopping.laladirect.subfragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.DownlineViewAdd;
import com.shopping.laladirect.model.DownlineViewModels;
import com.shopping.laladirect.utils.ExtractfromReply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentGenDownline extends Fragment {
    private View rootView;
    private RadioGroup radioGroupAllLeftRight;
    private RadioButton radAll, radLeft, radRight;
    private final static String TAG = "FragmentGenDownline";

    /**
     * Shared by the spinner listeners and every GetDownlineViewDetails task; it is emptied in
     * onPreExecute and filled on the main thread in onPostExecute.
     */
    private ArrayList<DownlineViewModels> downlineViewModels = new ArrayList<>();
    DownlineViewAdd downlineViewAdd;
    Spinner spinner1, spinner2;

    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    ArrayList<String> options1 = new ArrayList<>();
    String reportid;
    String currentdate;
    String month1, year1;
    String curmonth;
    ArrayList<Integer> yearlist = new ArrayList<>();
    boolean firstLoad = true;
    /**
     * A spinner calls onItemSelected once when its adapter or selection is first set, so these
     * flags let that first call pass without emptying the list.
     */
    boolean firstLoadMonth = true;
    boolean firstLoadYear = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragmennt_genealogy_downline, container, false);
        radioGroupAllLeftRight = rootView.findViewById(R.id.radioGroupAllLeftRight);
        radAll = rootView.findViewById(R.id.radAll);
        radLeft = rootView.findViewById(R.id.radLeft);
        radRight = rootView.findViewById(R.id.radRight);

        spinner1 = rootView.findViewById(R.id.spinner2);
        spinner2 = rootView.findViewById(R.id.spinner3);
        recyclerView = rootView.findViewById(R.id.recyclerDiretctTree);


        // The fetch runs in the background, so its reply is handled in onPostExecute after
        // onCreateView has returned and the spinners are set up.
        setData("A");
        // The fields outlive a recreated view, so the lists are emptied before they are filled.
        options1.clear();
        yearlist.clear();
        options1.add("January");
        options1.add("February");
        options1.add("March");
        options1.add("April");
        options1.add("May");
        options1.add("June");
        options1.add("July");
        options1.add("August");
        options1.add("September");
        options1.add("October");
        options1.add("November");
        options1.add("December");

        Date todayDate = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        currentdate = formatter.format(todayDate);
        // Month comes first in the "MM/dd/yyyy" pattern, so the first two characters are the
        // two-digit month; a March date gives "03".
        curmonth = currentdate.substring(0, 2);


        ArrayAdapter<String> adapterValue = new ArrayAdapter<String>(getContext(), R.layout.item_spinner_dropdown_siva, options1);
        adapterValue.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner1.setAdapter(adapterValue);
        // Runs after the adapter is attached and curmonth is set, because months() reads curmonth
        // and setSelection needs the twelve items in place.
        months();


        // Starts as the two-digit form such as "03", while later picks store pos + 1 without
        // padding, such as "3".
        month1 = curmonth;
        year1 = "2020";
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
                if (!firstLoadMonth) {
                    // pos is zero-based, so picking "March" at position 2 stores "3".
                    month1 = String.valueOf(pos + 1);
                    downlineViewModels.clear();
                    if (downlineViewAdd != null) downlineViewAdd.notifyDataSetChanged();
                }
                firstLoadMonth = false;
            }

            public void onNothingSelected(AdapterView<?> arg0) {


            }
        });

        // Builds the years 2020 through 2040, 21 entries; each pass adds one year and attaches a
        // new adapter and listener, replacing the previous ones, so the adapter and listener from
        // the last pass are the ones that stay.
        for (int i = 2020; i <= 2040; i++) {
            yearlist.add(i);
            ArrayAdapter<Integer> adapterValues = new ArrayAdapter(getContext(), R.layout.item_spinner_dropdown_siva, yearlist);
            adapterValues.setDropDownViewResource(R.layout.item_spinner_dropdown);
            spinner2.setAdapter(adapterValues);
            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
                    // Set even on the first callback, so year1 follows the spinner from the start;
                    // index 0 gives "2020".
                    year1 = String.valueOf(yearlist.get(pos));

                    if (!firstLoadYear) {
                        downlineViewModels.clear();
                        if (downlineViewAdd != null) downlineViewAdd.notifyDataSetChanged();
                        Log.e("MM", year1);
                    }
                    firstLoadYear = false;
                }

                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        }


        radioGroupAllLeftRight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads which button is checked rather than using checkedId, and maps All, Left
                // and Right to the place codes "A", "L" and "R".
                if (radAll.isChecked()) {
                    setData("A");
                } else if (radLeft.isChecked()) {
                    setData("L");
                } else if (radRight.isChecked()) {
                    setData("R");
                }
            }
        });


        return rootView;
    }

    /**
     * Maps the month string "01" to "12" onto indexes 0 to 11, so "12" selects index 11, December;
     * any other string leaves the selection unchanged.
     */
    private void months() {
        try {
            if (curmonth.equals("01")) {
                spinner1.setSelection(0);
            } else if (curmonth.equals("02")) {
                spinner1.setSelection(1);
            } else if (curmonth.equals("03")) {
                spinner1.setSelection(2);
            } else if (curmonth.equals("04")) {
                spinner1.setSelection(3);
            } else if (curmonth.equals("05")) {
                spinner1.setSelection(4);
            } else if (curmonth.equals("06")) {
                spinner1.setSelection(5);
            } else if (curmonth.equals("07")) {
                spinner1.setSelection(6);
            } else if (curmonth.equals("08")) {
                spinner1.setSelection(7);
            } else if (curmonth.equals("09")) {
                spinner1.setSelection(8);
            } else if (curmonth.equals("10")) {
                spinner1.setSelection(9);
            } else if (curmonth.equals("11")) {
                spinner1.setSelection(10);
            } else if (curmonth.equals("12")) {
                spinner1.setSelection(11);
            }
        } catch (NumberFormatException ex) {

            ex.printStackTrace();
        }


    }

    private void setData(String place) {
        // A new task is created on each call, since an AsyncTask instance can be executed only
        // once.
        new GetDownlineViewDetails().execute(place);
    }

    private void initRecycler() {
        RecyclerView treeView = rootView.findViewById(R.id.recyclerDiretctTree);

        downlineViewAdd = new DownlineViewAdd(getContext(), downlineViewModels);

        treeView.setAdapter(downlineViewAdd);

        treeView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    //Build Tree
    private class GetDownlineViewDetails extends AsyncTask<String, String, String> {
        /**
         * The dialog is built from getContext() when the task object is created, so setData must
         * be called while the fragment is attached.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // Clears the list before each request, so results from different filters do not pile
            // up, and tells the RecyclerView, so a NODATA reply leaves no stale rows.
            downlineViewModels.clear();
            if (downlineViewAdd != null) downlineViewAdd.notifyDataSetChanged();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // If the fragment has left its activity before the reply arrives, the method returns
            // before touching the dialog, the toast or the views.
            if (getActivity() == null) return;
            progressDialog.dismiss();

            // The service signals an empty result with the text "NODATA", compared here ignoring
            // case; any other reply is parsed as a JSON object.
            if (s.equalsIgnoreCase("NODATA")) {
                Toast.makeText(getContext(), "Nodata", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(s); // main json object
                    JSONArray jsonArray = jsonObject.getJSONArray("Table"); //json array
                    for (int i = 0; i < jsonArray.length(); i++) { // for loop till json array length
                        JSONObject object = jsonArray.getJSONObject(i); // index all object in json array and store in json object
                        String username = object.getString("username");
                        String firstname = object.getString("name");
                        String email = object.getString("email");
                        String datecreated = object.getString("datecreated");
                        String place = object.getString("place");
                        String placeid = object.getString("placementid");
                        String bvText = object.getString("bv");
                        // A bv value that is not a number throws here and lands in the catch
                        // below; rows added before it stay in the list, but no new adapter is
                        // bound.
                        double bvValue = Double.parseDouble(bvText);
                        // Rounded to two places: 12.345 becomes round(1234.5) = 1235, then
                        // 1235 / 100.0 = 12.35.
                        double BVCredit = Math.round(bvValue * 100) / 100.0;
                        String bv = String.valueOf(BVCredit);
                        downlineViewModels.add(new DownlineViewModels(username, firstname, email, bv, datecreated, place, placeid));

                    }
                    //recyclerSet
                    downlineViewAdd = new DownlineViewAdd(getContext(), downlineViewModels);
                    recyclerView.setAdapter(downlineViewAdd);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    downlineViewAdd.notifyDataSetChanged();

                } catch (Exception ex) {
                    // Any parse failure, such as a missing key or a reply that is not JSON, is
                    // shown to the user as the exception's message.
                    Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }


        @Override
        protected String doInBackground(String... place) {
            // Form-encoded body: the member id comes from the shared static user map and place[0]
            // is the letter given to setData.
            String content = "MemberId=" + StaticDatas.userBasicData.get("UserID") + "&Place=" + place[0];
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // The reply string from performPost is what onPostExecute receives as s.
            return extractfromReply.performPost("WSMember", "DownlineTree", content);
        }
    }
}
