/*
 * Builds a home dashboard screen: it inflates the layout, wires tiles that open other screens,
 * starts two auto-advancing image carousels, fills three fixed grids of service menus, and starts
 * three background requests that copy account figures into the static StaticDatas holder. The name
 * and ID shown come from StaticDatas maps that are read, not fetched, when the view is created.
 * Each carousel pairs a static page counter with a Timer that posts to a main-thread Handler,
 * which is why onDestroyView cancels both timers. Each server reply is a string: "NODATA" means
 * there is nothing to parse, and any other text is parsed as JSON in onPostExecute on the main
 * thread.
 */
package com.shopping.laladirect.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.androidpagecontrol.PageControl;
import com.shopping.laladirect.Interfaces.MyTeamClicked;
import com.shopping.laladirect.MainActivity;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.activity.AffliationHomeActivity;
import com.shopping.laladirect.activity.FundTransferActivity;
import com.shopping.laladirect.activity.FundTransferHistoryActivity;
import com.shopping.laladirect.activity.GiftsOffersActivity;
import com.shopping.laladirect.activity.LapayHelpActivity;
import com.shopping.laladirect.activity.ReferandearnActivity;
import com.shopping.laladirect.activity.SellersPanelActivity;
import com.shopping.laladirect.adapters.BookingMenuAdapter;
import com.shopping.laladirect.adapters.MenuAdapter;
import com.shopping.laladirect.adapters.ShoppingMenuAdapter;
import com.shopping.laladirect.adapters.Slider2Adapter;
import com.shopping.laladirect.adapters.Slider3Adapter;
import com.shopping.laladirect.model.MenuModel;
import com.shopping.laladirect.utils.ExtractfromReply;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentRechargeHome extends Fragment {

    private static final String TAG = "FragmentRechargeHome";
    private View rootView;
    private TextView txtID, txtName;
    /**
     * The same four drawables feed both carousels, and their count is the wrap point for both page
     * counters; with 4 images a counter runs 0, 1, 2, 3 and then resets to 0.
     */
    int[] images = {R.drawable.ban1, R.drawable.ban2, R.drawable.ban3, R.drawable.ban4};
    ViewPager viewPager, viewPager1;
    InstallReferrerClient mReferrerClient;
    PageControl pageController, pageController1;
    Slider2Adapter adapter;
    Slider3Adapter adapter3;
    LinearLayout layouthelp, layoutaffliation, layoutsellers, layoutgifts;
    private MyTeamClicked myTeamClicked;
    /**
     * Each Timer runs its task on its own background thread; the task only posts to a Handler, so
     * the ViewPager itself is changed on the UI thread.
     */
    Timer swipeTimer, swipeTimer1;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recharge_home, container, false);
        mReferrerClient = InstallReferrerClient.newBuilder(getContext()).build();
        txtID = rootView.findViewById(R.id.txtID);
        txtName = rootView.findViewById(R.id.txtName);
        viewPager = rootView.findViewById(R.id.view_pager);
        pageController = rootView.findViewById(R.id.page_controller);
        viewPager1 = rootView.findViewById(R.id.view_pager1);
        pageController1 = rootView.findViewById(R.id.page_controller1);
        // The preference file and its editor are kept as fields so GetDashBoard can later store
        // the available balance from its reply.
        pref = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        rootView.findViewById(R.id.imgFundTransfer).setOnClickListener(view1 ->
                startActivity(new Intent(getContext(), FundTransferActivity.class)));

        rootView.findViewById(R.id.imgExpemse).setOnClickListener(view1 ->
                startActivity(new Intent(getContext(), FundTransferHistoryActivity.class)));

        rootView.findViewById(R.id.imgMyTeam).setOnClickListener(view1 -> {
            // The extras page="3" and from="static" are the only difference between this launch
            // and a plain start of MainActivity.
            startActivity(new Intent(getContext(), MainActivity.class)
                    .putExtra("page", "3").putExtra("from", "static"));
        });

        rootView.findViewById(R.id.layoutgifts).setOnClickListener(view5 -> {
            Intent myIntent1 = new Intent(getContext(), GiftsOffersActivity.class);
            startActivity(myIntent1);
        });
        rootView.findViewById(R.id.layouthelp).setOnClickListener(view2 -> {
            Intent myIntent = new Intent(getContext(), LapayHelpActivity.class);
            startActivity(myIntent);
        });
        rootView.findViewById(R.id.layoutaffliation).setOnClickListener(view3 -> {
            Intent myIntent2 = new Intent(getContext(), AffliationHomeActivity.class);
            startActivity(myIntent2);
        });
        rootView.findViewById(R.id.layoutsellers).setOnClickListener(view4 -> {
            Intent myIntent3 = new Intent(getContext(), SellersPanelActivity.class);
            startActivity(myIntent3);
        });

        rootView.findViewById(R.id.sharelayout).setOnClickListener(view5 -> {
            Intent myIntent1 = new Intent(getContext(), ReferandearnActivity.class);
            startActivity(myIntent1);
        });

        // Each banner method uses its own counter, timer and pager, so calling them in either
        // order gives the same result.
        banner1();
        banner2();
        // Name and ID are taken from data already cached in StaticDatas; no request is made for
        // them here.
        txtName.setText(StaticDatas.userProfileData.get("Firstname"));
        txtID.setText(StaticDatas.userBasicData.get("Username"));
        // With execute(), AsyncTasks share the serial executor, so these three requests run one
        // after another in this order, each on a background thread.
        new GetDashBoard().execute();
        new GetLacash().execute();
        new GetusedLacash().execute();
        rootView.findViewById(R.id.imgMenu).setOnClickListener(v -> {

        });

        // The three grids are built from fixed lists; none of them depends on the dashboard
        // requests above.
        initRechargeRecycler();
        initBookingRecycler();
        initShoppingRecycler();

        return rootView;
    }

    /**
     * Static, so the carousel positions survive when the view is recreated and are shared by every
     * instance of this fragment.
     */
    private static int currentPage = 0, currentPage2 = 0;

    /**
     * Every 3000 ms, after a first delay of 3000 ms, the timer posts Update, which shows page
     * currentPage2 and then increments it. Trace with 4 images: pages 0, 1, 2 and 3 are shown, the
     * counter reaches 4, it is reset to 0, and page 0 is shown again.
     */
    private void banner2() {
        adapter = new Slider2Adapter(getContext(), images);
        viewPager.setAdapter(adapter);
        pageController.setViewPager(viewPager);
        // Starts from the saved static position instead of page 0 when the view is rebuilt.
        viewPager.setCurrentItem(currentPage2, true);
        // Created in onCreateView on the main thread, so runnables posted from the timer thread
        // run on the UI thread.
        final Handler handler = new Handler();
        final Runnable Update = () -> {
            if (currentPage2 == images.length) {
                currentPage2 = 0;
            }
            try {
                // Post-increment: the current index is shown and the counter then points at the
                // next page.
                viewPager.setCurrentItem(currentPage2++, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    /**
     * Same scheme as banner2, but for viewPager1 with currentPage and swipeTimer1.
     */
    private void banner1() {
        adapter3 = new Slider3Adapter(getContext(), images);
        viewPager1.setAdapter(adapter3);
        pageController1.setViewPager(viewPager1);
        viewPager1.setCurrentItem(currentPage, true);
        final Handler handler = new Handler();
        final Runnable Update = () -> {
            if (currentPage == images.length) {
                currentPage = 0;
            }
            try {
                viewPager1.setCurrentItem(currentPage++, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        swipeTimer1 = new Timer();
        swipeTimer1.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stop both carousels with their view, or old timers keep advancing the shared counters.
        swipeTimer.cancel();
        swipeTimer1.cancel();
    }

    /**
     * Opens an asynchronous connection to the install referrer service; the referrer details are
     * requested and the connection ended only when setup reports OK.
     */
    private void startReferrerConnection() {

        mReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        mReferrerClient.getInstallReferrer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mReferrerClient.endConnection();
                }

            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });

    }

    /**
     * Twelve entries in a 4-column grid make three full rows; MenuAdapter receives the list as
     * built.
     */
    private void initRechargeRecycler() {
        ArrayList<MenuModel> arrayList = new ArrayList<>();
        arrayList.add(new MenuModel("Prepaid", R.drawable.postpaid_icon));
        arrayList.add(new MenuModel("Postpaid", R.drawable.prepaid_icon));
        arrayList.add(new MenuModel("DTH", R.drawable.dth_icon));
        arrayList.add(new MenuModel("Broadband", R.drawable.broadband_icon));
        arrayList.add(new MenuModel("Electricity", R.drawable.electricity_icon));
        arrayList.add(new MenuModel("Gas", R.drawable.gas_icon));
        arrayList.add(new MenuModel("Water", R.drawable.water_icon));
        arrayList.add(new MenuModel("Insurance", R.drawable.insurance_icon));
        arrayList.add(new MenuModel("Gift Cards", R.drawable.giftcard_icon));
        arrayList.add(new MenuModel("Loan", R.drawable.loan_icon));
        arrayList.add(new MenuModel("Education", R.drawable.education_icon));
        arrayList.add(new MenuModel("Payment", R.drawable.payment_iocn));
        RecyclerView recyclerRecharge = rootView.findViewById(R.id.recyclerRecharge);
        MenuAdapter menuAdapter = new MenuAdapter(getContext(), arrayList);
        recyclerRecharge.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerRecharge.setAdapter(menuAdapter);
    }

    /**
     * Four entries fill exactly one row of the 4-column grid.
     */
    private void initShoppingRecycler() {
        ArrayList<MenuModel> arrayList = new ArrayList<>();
        arrayList.add(new MenuModel("Appliances", R.drawable.momaaa));
        arrayList.add(new MenuModel("Trends", R.drawable.momaa));
        arrayList.add(new MenuModel("Groceries", R.drawable.moma_grocery));
        arrayList.add(new MenuModel("Meds", R.drawable.moma_med));
        RecyclerView recyclerShopping = rootView.findViewById(R.id.recyclershopping);
        ShoppingMenuAdapter menuAdapter = new ShoppingMenuAdapter(getContext(), arrayList);
        recyclerShopping.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerShopping.setAdapter(menuAdapter);
    }

    /**
     * Eight entries give two full rows of four.
     */
    private void initBookingRecycler() {
        ArrayList<MenuModel> arrayList = new ArrayList<>();
        arrayList.add(new MenuModel("Train", R.drawable.train_icon));
        arrayList.add(new MenuModel("Bus", R.drawable.bus_icon));
        arrayList.add(new MenuModel("Taxi", R.drawable.taxi_icon));
        arrayList.add(new MenuModel("Flight", R.drawable.flight_icon));
        arrayList.add(new MenuModel("Rooms", R.drawable.rooms_icon));
        arrayList.add(new MenuModel("Tickets", R.drawable.movies_icon));
        arrayList.add(new MenuModel("Gold", R.drawable.gold_icon));
        arrayList.add(new MenuModel("Food", R.drawable.food_icon));
        RecyclerView recyclerBooking = rootView.findViewById(R.id.recyclerBooking);
        BookingMenuAdapter bookingAdapter = new BookingMenuAdapter(getContext(), arrayList);
        recyclerBooking.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerBooking.setAdapter(bookingAdapter);
    }

    /**
     * Posts the member ID with PageIndex=1 to GetMemberdashboardApp. If the reply is anything
     * other than NODATA, the first object of the JSON array is copied both into
     * StaticDatas.dashboardMap and into separate StaticDatas fields.
     */
    private class GetDashBoard extends AsyncTask<String, String, String> {
        /**
         * Built when the task object is constructed, which happens on the main thread in
         * onCreateView, so getContext() is read while the fragment is attached.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be closed by touching outside it; only onPostExecute dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Form-encoded body, for example UserID 123 gives "MemberId=123&PageIndex=1".
            String parameter = "MemberId=" + StaticDatas.userBasicData.get("UserID") + "&PageIndex=1";
            ExtractfromReply extractfromReply = new ExtractfromReply();
            return extractfromReply.performPost("WSMember", "GetMemberdashboardApp", parameter);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (!s.equalsIgnoreCase("NODATA")) {

                // These flags are set before any parsing, so they stay true even if the JSON below
                // fails to parse.
                StaticDatas.dashboadrdLoaded = true;
                StaticDatas.isSecondTime = true;
                try {
                    // Only element 0 is read. JSONObject.getString throws if a key is absent,
                    // which skips the remaining puts but keeps the ones already made.
                    JSONArray jsonArray = new JSONArray(s);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);


                    StaticDatas.dashboardMap.put("TotalEarnings", jsonObject.getString("TotalEarnings"));
                    StaticDatas.dashboardMap.put("AvailableBalance", jsonObject.getString("AvailableBalance"));
                    StaticDatas.dashboardMap.put("DirectIncome", jsonObject.getString("DirectIncome"));
                    StaticDatas.dashboardMap.put("LevelIncome", jsonObject.getString("LevelIncome"));
                    StaticDatas.dashboardMap.put("BinaryIncome", jsonObject.getString("BinaryIncome"));
                    StaticDatas.dashboardMap.put("Notification", jsonObject.getString("Notification"));
                    StaticDatas.dashboardMap.put("Kyc", jsonObject.getString("Kyc"));
                    StaticDatas.dashboardMap.put("UnusedEpins", jsonObject.getString("UnusedEpins"));
                    StaticDatas.dashboardMap.put("UsedEpins", jsonObject.getString("UsedEpins"));
                    StaticDatas.dashboardMap.put("TransferedEpins", jsonObject.getString("TransferedEpins"));
                    StaticDatas.dashboardMap.put("ReceivedEpins", jsonObject.getString("ReceivedEpins"));
                    StaticDatas.dashboardMap.put("TotalWithdrawals", jsonObject.getString("TotalWithdrawals"));
                    StaticDatas.dashboardMap.put("FundTrasnfered", jsonObject.getString("FundTrasnfered"));
                    StaticDatas.dashboardMap.put("FundReceived", jsonObject.getString("FundReceived"));
                    StaticDatas.dashboardMap.put("MessageSent", jsonObject.getString("MessageSent"));
                    StaticDatas.dashboardMap.put("Inbox", jsonObject.getString("Inbox"));
                    StaticDatas.dashboardMap.put("TotalOrders", jsonObject.getString("TotalOrders"));
                    StaticDatas.dashboardMap.put("NewOrders", jsonObject.getString("NewOrders"));
                    StaticDatas.dashboardMap.put("CompletedOrders", jsonObject.getString("CompletedOrders"));


                    // Kyc is upper-cased only in the separate field; the copy in dashboardMap
                    // keeps the server's case.
                    StaticDatas.AvailableBalance = jsonObject.getString("AvailableBalance");
                    StaticDatas.TotalEarnings = jsonObject.getString("TotalEarnings");
                    StaticDatas.DirectIncome = jsonObject.getString("DirectIncome");
                    StaticDatas.BinaryIncome = jsonObject.getString("BinaryIncome");
                    StaticDatas.LevelIncome = jsonObject.getString("LevelIncome");
                    StaticDatas.TotalWithdrawals = jsonObject.getString("TotalWithdrawals");
                    StaticDatas.FundTrasnfered = jsonObject.getString("FundTrasnfered");
                    StaticDatas.FundReceived = jsonObject.getString("FundReceived");
                    StaticDatas.TotalOrders = jsonObject.getString("TotalOrders");
                    StaticDatas.NewOrders = jsonObject.getString("NewOrders");
                    StaticDatas.UsedEpins = jsonObject.getString("UsedEpins");
                    StaticDatas.CompletedOrders = jsonObject.getString("CompletedOrders");
                    StaticDatas.UnusedEpins = jsonObject.getString("UnusedEpins");
                    StaticDatas.Kyc = jsonObject.getString("Kyc").toUpperCase();
                    // commit() writes the preference synchronously, so the balance is on disk
                    // before onPostExecute returns.
                    editor.putString("availablebalance",jsonObject.getString("AvailableBalance"));
                    editor.commit();
                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: ", e);
                }
            }
            Log.d(TAG, "onPostExecute: Response: " + s);
        }
    }

    public class InstallReferrerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("referrer");
        }
    }

    /**
     * Posts customerid to LacashGet and expects a JSON object holding a "Table" array. Each row
     * overwrites StaticDatas.availablelacash, so the last row's Balance is the value kept, and an
     * empty Table leaves the previous value unchanged.
     */
    private class GetLacash extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String parameter = "customerid=" + StaticDatas.userBasicData.get("UserID");
            ExtractfromReply extractfromReply = new ExtractfromReply();
            return extractfromReply.performPost("WSMember", "LacashGet", parameter);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!s.equalsIgnoreCase("NODATA")) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        StaticDatas.availablelacash = object.getString("Balance");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: ", e);
                }
            }
            Log.d(TAG, "onPostExecute: Response: " + s);
        }
    }

    /**
     * Same flow as GetLacash, but it calls LacashUsedGet and the last row's Balance ends up in
     * StaticDatas.usedlacash.
     */
    private class GetusedLacash extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String parameter = "customerid=" + StaticDatas.userBasicData.get("UserID");
            ExtractfromReply extractfromReply = new ExtractfromReply();
            return extractfromReply.performPost("WSMember", "LacashUsedGet", parameter);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!s.equalsIgnoreCase("NODATA")) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        StaticDatas.usedlacash = object.getString("Balance");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: ", e);
                }
            }
            Log.d(TAG, "onPostExecute: Response: " + s);
        }
    }
}
