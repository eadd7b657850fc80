/*
 * Shows direct tree entries from the WSMember DirectTree service for the member whose UserID is in
 * StaticDatas.userBasicData, filtered by a month spinner and a year spinner. onCreateView fills
 * the month names and the years 2020 to 2040, preselects the current month, and starts a first
 * request with month and year 0. After that, a change on either spinner or a tap on the refresh
 * area sends a request built from the fields month1 and year1. Each request runs in
 * GetDirectViewDetails: onPreExecute empties the shared directViewDetails list, doInBackground
 * posts the query, and onPostExecute parses the reply's Table array into that list and binds a new
 * adapter over it.
 */
package com.shopping.laladirect.subfragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.DirectViewAdd;
import com.shopping.laladirect.model.DirectViewModels;
import com.shopping.laladirect.utils.ExtractfromReply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentGenDirect extends Fragment {
    private View rootView;

    private ArrayList<DirectViewModels> directViewDetails = new ArrayList<>();
    private DirectViewAdd directViewAdd;
    private static final String TAG = "FragmentGenDirect";
    /**
     * spinner1 is the month picker and spinner2 the year picker, whatever their layout ids say.
     */
    Spinner spinner1, spinner2;

    ArrayList<String> options1 = new ArrayList<>();
    ArrayList<Integer> yearlist=new ArrayList<>();
    LinearLayout refreshlayout1;
    /**
     * The month and year the next request uses; month1 starts as curmonth's two digits, year1 as
     * "2020".
     */
    String month1,year1;
    String reportid;

    public FragmentGenDirect() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragmennt_genealogy_direct, container, false);
        spinner1 = (Spinner) rootView.findViewById(R.id.spinner2);
        spinner2= (Spinner) rootView.findViewById(R.id.spinner3);
        refreshlayout1 =rootView.findViewById(R.id.refreshlayout1);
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
        // Formatting as MM/dd/yyyy puts the month first, so its first two characters are the
        // two-digit current month, e.g. "07" in July.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        currentdate = df.format(c);
        curmonth = currentdate.substring(0,2);
        // Tapping the refresh area repeats the request for the month and year shown.
        refreshlayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetDirectViewDetails getDirectViewDetails = new GetDirectViewDetails();
                // Resends whatever month1 and year1 hold; before any pick that is e.g. "07" and
                // "2020".
                getDirectViewDetails.execute(month1, year1);
            }
        });


        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.item_spinner_dropdown_siva, options1);
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner1.setAdapter(adapter);
        // Selects the current month before the listener is attached.
        months();
        month1=curmonth;
        year1="2020";
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first callback comes from the initial selection, not from the user
                if(!firstLoadMonth){
                    // Spinner positions are 0-based, so March at position 2 gives "3"; unlike
                    // curmonth, picked months carry no leading zero.
                    month1 = String.valueOf(i+1);
                    GetDirectViewDetails getDirectViewDetails = new GetDirectViewDetails();
                    getDirectViewDetails.execute(month1, year1);

                }
                firstLoadMonth = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Each pass adds one year and replaces spinner2's adapter and listener, so after the 21
        // passes (2020 to 2040) only the last adapter, holding all 21 years, and the last listener
        // remain; the shared firstLoadYear flag is what skips one callback.
        for(int i=2020;i<=2040;i++) {
            yearlist.add(i);
            ArrayAdapter adapter1 = new ArrayAdapter(getContext(), R.layout.item_spinner_dropdown_siva, yearlist);
            adapter1.setDropDownViewResource(R.layout.item_spinner_dropdown);
            spinner2.setAdapter(adapter1);
            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int p, long l) {
                    // year1 is set even on the skipped first callback, so position 0 stores "2020"
                    // without a request.
                    year1=String.valueOf(yearlist.get(p));
                    if (!firstLoadYear) {
                        GetDirectViewDetails getDirectViewDetails = new GetDirectViewDetails();
                        getDirectViewDetails.execute(month1, year1);
                    }
                    firstLoadYear = false;
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        // Initial load, of every month and year. The first month and year callbacks are skipped so
        // they do not repeat this request.
        setData();

        return rootView;
    }
    /**
     * curmonth keeps the zero-padded form, e.g. "09", which months() matches as text.
     */
    String currentdate,curmonth;
    boolean firstLoad = true;
    /**
     * firstLoadMonth and firstLoadYear start true and are set false by the first callback of their
     * spinner, after which every selection sends a request.
     */
    boolean firstLoadMonth = true;
    boolean firstLoadYear = true;
    /**
     * Maps "01" to "12" onto positions 0 to 11 by string comparison; any other value leaves the
     * selection unchanged.
     */
    private void months(){

        try{
            if(curmonth.equals("01")){
                spinner1.setSelection((0));
            }
            else if(curmonth.equals("02")){
                spinner1.setSelection((1));
            }
            else if(curmonth.equals("03")){
                spinner1.setSelection((2));
            }
            else if(curmonth.equals("04")){
                spinner1.setSelection((3));
            }
            else if(curmonth.equals("05")){
                spinner1.setSelection((4));
            }
            else if(curmonth.equals("06")){
                spinner1.setSelection((5));
            }
            else if(curmonth.equals("07")){
                spinner1.setSelection((6));
            }
            else if(curmonth.equals("08")){
                spinner1.setSelection((7));
            }
            else if(curmonth.equals("09")){
                spinner1.setSelection((8));
            }
            else if(curmonth.equals("10")){
                spinner1.setSelection((9));
            }
            else if(curmonth.equals("11")){
                spinner1.setSelection((10));
            }
            else if(curmonth.equals("12")){
                spinner1.setSelection((11));
            }

        }catch (NumberFormatException e)
        {
            e.printStackTrace();
        }


    }

    private void setData() {

        GetDirectViewDetails getDirectViewDetails = new GetDirectViewDetails();
        // This is the only request sent without a spinner change or a refresh tap.
        getDirectViewDetails.execute("0", "0");

    }


    /**
     * Builds a fresh DirectViewAdd over directViewDetails and binds it; it runs from onPostExecute
     * after each parsed reply, so directViewAdd stays null until the first one.
     */
    private void initRecycler() {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerDiretctTree);

        directViewAdd = new DirectViewAdd(getContext(), directViewDetails);
        recyclerView.setAdapter(directViewAdd);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


    }



    private class GetDirectViewDetails extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Emptied before each request, and the RecyclerView told, so on NODATA or a parse
            // failure it shows no rows.
            directViewDetails.clear();
            if (directViewAdd != null) directViewAdd.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Stops when the fragment is no longer attached to an activity, since the toasts and
            // views below need its context.
            if (getActivity() == null) return;
            // NODATA, in any letter case, gives a toast and leaves the list empty from
            // onPreExecute.
            if (s.equalsIgnoreCase("NODATA")) {
                Toast.makeText(getContext(), "Nodata", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    JSONObject jsonObjectMain = new JSONObject(s);

                    // The reply is an object whose "Table" member holds the rows; a missing key or
                    // a non-JSON reply throws into the catch.
                    JSONArray jsonArray = jsonObjectMain.getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String username = jsonObject.getString("username");
                        String name = jsonObject.getString("name");
                        String email = jsonObject.getString("email");
                        String phone = jsonObject.getString("phone");
                        String datecreated = jsonObject.getString("datecreated");
                        String amount = jsonObject.getString("amount");
                        String referid = jsonObject.getString("referid");

                        // Fields pass to DirectViewModels in the order they are read.
                        directViewDetails.add(new DirectViewModels(username, name, email, phone,
                                datecreated, amount, referid));

                    }


                    initRecycler();
                    // The new adapter is notified at once, which shows the rows it was built over.
                    directViewAdd.notifyDataSetChanged();

                } catch (Exception e) {
                    // Parse failures show the exception message as a toast; rows added before the
                    // failure stay in the list.
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {

            ExtractfromReply extractfromReply = new ExtractfromReply();

            // Month and Year are what execute was given: 0 and 0 (all) on the first load, else the
            // picked ones; the member id comes from the shared user data map.
            String data = "MemberId=" + StaticDatas.userBasicData.get("UserID") +
                    "&Month=" + strings[0] + "&Year=" + strings[1];

            // The reply string goes to onPostExecute unchanged.
            return extractfromReply.performPost("WSMember", "DirectTree", data);
        }
    }
}
