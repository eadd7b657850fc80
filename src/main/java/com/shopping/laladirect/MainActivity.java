/*
 * Runs the signed-in member's main screen: a header strip, a bottom navigation bar and a left
 * drawer whose taps either swap a fragment into one container or start another activity. onCreate
 * binds the views, shows the recharge home fragment, may jump to another screen chosen by the
 * intent's "page" extra, and fills the member's name and ID either from the in-memory StaticDatas
 * maps or, when "from" is "pref", from the "MyPref" shared preferences. Background tasks then
 * fetch profile, bank details and wallet balance from the "WSMember" service into static maps and
 * fields that other screens read, and the profile task writes part of its result back to "MyPref".
 * Other screens reach this instance through the static bankDetailsListener and profileUpdated
 * fields to re-run those fetches. A location tracker, connected in onResume and disconnected in
 * onPause, supplies a fix that is reverse-geocoded into the city label.
 */
package com.shopping.laladirect;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.shopping.laladirect.Interfaces.BankDetailsListener;
import com.shopping.laladirect.Interfaces.MyTeamClicked;
import com.shopping.laladirect.Interfaces.ProfileUpdated;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.StaticData.StaticDatasN;
import com.shopping.laladirect.StaticData.StaticVariables;
import com.shopping.laladirect.activity.CompensationActivity;
import com.shopping.laladirect.activity.KYCProcessingActivity;
import com.shopping.laladirect.activity.LoginActivity;
import com.shopping.laladirect.activity.PersonalInfoActivity;
import com.shopping.laladirect.activity.SelectLocationActivity;
import com.shopping.laladirect.activity.StartupIncentivesActivity;
import com.shopping.laladirect.activity.ThailandTourActivity;
import com.shopping.laladirect.adapters.LeftNavAdapter;
import com.shopping.laladirect.fragment.DashboardFragment;
import com.shopping.laladirect.fragment.FragmentAllcategoryHome;
import com.shopping.laladirect.fragment.FragmentGenalogy;
import com.shopping.laladirect.fragment.FragmentLPCList;
import com.shopping.laladirect.fragment.FragmentPayoutReportsNew;
import com.shopping.laladirect.fragment.FragmentRechargeHome;
import com.shopping.laladirect.fragment.FragmentProfile;
import com.shopping.laladirect.fragment.FragmentRank;
import com.shopping.laladirect.fragment.FragmentReceipts;
import com.shopping.laladirect.fragment.FragmentReports;
import com.shopping.laladirect.fragment.FragmentWallet;
import com.shopping.laladirect.model.ClassLeftDrawer;
import com.shopping.laladirect.subfragment.FragmentAddGacIncentive;
import com.shopping.laladirect.subfragment.FragmentCompletedOrders;
import com.shopping.laladirect.subfragment.FragmentOutboxMessage;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, ProfileUpdated, BankDetailsListener, NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback, Tracker.LocationCallback {
    /**
     * Static hook other screens call to ask for a bank-details refresh; onCreate points it at the
     * instance being created, so the most recently created MainActivity receives the call. It
     * stays null until the first onCreate, so a call before that throws a NullPointerException.
     */
    public static BankDetailsListener bankDetailsListener;

    /**
     * Static hook for profile refreshes, set in onCreate next to bankDetailsListener; it is also
     * handed to each new FragmentProfile, so the fragment gets whatever instance the field holds
     * when the fragment is built.
     */
    public static ProfileUpdated profileUpdated;

    private static final String TAG = "MainActivity";

    /**
     * Parallel to titles: setupnavigation pairs images[i] with titles[i], and onItemClick switches
     * on that same index. Both arrays hold 14 entries; adding a title needs an image at the same
     * index and a matching case in onItemClick, or setupnavigation throws
     * ArrayIndexOutOfBoundsException. account_menu is used for both "Accounts" and "Payout
     * Report", so icons are not unique per row.
     */
    public static final Integer[] images = {R.drawable.home_menu, R.drawable.personalinfo, R.drawable.account_menu,
            R.drawable.resume, R.drawable.myteam_icon, R.drawable.receipt, R.drawable.cart,
            R.drawable.payment, R.drawable.account_menu, R.drawable.ranking, R.drawable.startup, R.drawable.certificate, R.drawable.report_icon, R.drawable.logout_new};

    /**
     * The order here fixes what each drawer row does, because onItemClick matches on position:
     * position 0 opens the dashboard and position 13, "Logout", opens the logout dialog. The array
     * is public, static and not final, so any reassignment or edit made before setupnavigation
     * runs changes the drawer rows.
     */
    public static String[] titles = {"Dashboard", "Personal Info", "Accounts", "KYC Details", "Genealogy",
            "Receipts", "Buy Now", "Reports", "Payout Report", "Rank", "Startup Incentives", "Add GAC Incentives", "LPC List", "Logout"};

    /**
     * Created in setupDrawer and registered as the drawer's listener, so its overridden open and
     * closed callbacks run on every drawer open and close.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Rebuilt on each openpop call; kept in a field so the close button's listener can dismiss the
     * dialog that was just shown.
     */
    Dialog popup;
    BottomNavigationView bottomNavigationView;
    TextView txtTitle;
    ListView lstNave;
    ClassLeftDrawer item;
    List<ClassLeftDrawer> rowItems;
    LeftNavAdapter leftNavAdapter;
    DrawerLayout drawerLayoutNew;
    /**
     * The header area has several alternative strips (home, grocery, left-menu, new-home); each
     * navigation branch below shows the one it needs and hides the others, so any new screen must
     * set all of them to avoid leaving a previous strip visible.
     */
    RelativeLayout relativeLayoutMenu, relativeLogo3Layout;
    RelativeLayout layoutheader;
    LinearLayout layoutHome, layoutGrocery, layoutLeftmenu, layoutNewHome;
    TextView txtLeftTitle;
    ImageView imgMenu, imgNotification;
    AlertDialog.Builder builder;
    ImageView imgClose;
    ImageView imgLeftMenuImage;
    private TextView txtName, txtName2, txtName3, txtID, txtID2, txtID3, txtNavName, txtEmail, txtCity;
    /**
     * Value of the intent's "page" extra; onCreate opens a screen for "1", "2", "3", "4", "5",
     * "7", "8", "9", "10", "11" and "12", and any other value keeps the recharge home.
     */
    String page;
    /**
     * Private "MyPref" store: the profile task writes lowercase keys into it through editor,
     * onCreate reads them back on the "pref" path, and logout clears the whole file through the
     * same editor.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    MyTeamClicked myTeamClicked;
    /**
     * Supplies location fixes to onLocationReceived; its connection is tied to onResume and
     * onPause.
     */
    private Tracker tracker;
    GoogleMap my_map;
    private LinearLayout layoutTotalEarning;
    Geocoder geocoder;
    List<Address> addresses;
    /**
     * Filled by the first successful onLocationReceived; latitude and longitude keep the same fix
     * as boxed doubles for the geocoder call.
     */
    LatLng current_latLng;
    String city;
    Double latitude, longitude;
    /**
     * from holds the intent's "from" extra; "pref", compared ignoring case, selects restoring the
     * session from MyPref instead of using the StaticDatas maps as they are.
     */
    String country, from;
    /**
     * Gate for geocoding: starts at 0, and onLocationReceived looks up the city only while it is
     * 0, incrementing it after a lookup succeeds, so later fixes do not repeat the lookup.
     */
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call below; without the layout set those lookups
        // return null and the later setVisibility calls throw.
        setContentView(R.layout.activity_main_m);
        builder = new AlertDialog.Builder(this);
        // The activity is passed both as context and as the LocationCallback that receives fixes;
        // the tracker is not connected here, only in onResume.
        tracker = new Tracker(this, this);
        // Uses the application context so the preferences object does not depend on this activity;
        // MODE_PRIVATE keeps the file readable by this app alone.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        bottomNavigationView = (BottomNavigationView)
                findViewById(R.id.navigation);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        lstNave = (ListView) findViewById(R.id.lst_nave);
        drawerLayoutNew = (DrawerLayout) findViewById(R.id.drawer_layout_new);
        relativeLayoutMenu = findViewById(R.id.relativemenu);
        relativeLogo3Layout = findViewById(R.id.logo3layout);
        layoutheader = findViewById(R.id.header);
        txtID = findViewById(R.id.txtID);
        txtName = findViewById(R.id.txtName);
        txtID2 = findViewById(R.id.txtID2);
        txtName2 = findViewById(R.id.txtName2);
        txtID3 = findViewById(R.id.txtID3);
        txtName3 = findViewById(R.id.txtName3);
        layoutHome = findViewById(R.id.layoutHome);
        layoutGrocery = findViewById(R.id.layoutGrocery);
        layoutLeftmenu = findViewById(R.id.layoutLeftmenu);
        txtLeftTitle = findViewById(R.id.txt_leftmenutitle);
        // Looked up through the drawer layout because these labels sit in the drawer's header
        // rather than in the main content.
        txtNavName = drawerLayoutNew.findViewById(R.id.txtNavName);
        txtEmail = drawerLayoutNew.findViewById(R.id.txtEmail);
        imgMenu = (ImageView) findViewById(R.id.image);
        layoutNewHome = findViewById(R.id.layoutNewHome);
        txtCity = findViewById(R.id.txt_city);

        imgNotification = findViewById(R.id.imagebell);
        imgLeftMenuImage = findViewById(R.id.imgProfile);

        try {
            // Builds the photo URL by dropping the first three characters of the stored path and
            // appending the rest to hostURL, so a value such as "../img/p.jpg" loads hostURL +
            // "img/p.jpg". If Photo is null or shorter than three characters, the exception is
            // swallowed before into() runs and the view keeps its layout image. The same load is
            // repeated on the "pref" path and after the profile fetch.
            Glide.with(getApplicationContext())
                    .load(StaticDatas.hostURL + StaticDatas.userBasicData.get("Photo").substring(3))
                    .placeholder(R.drawable.blankprofile)
                    .into(imgLeftMenuImage);

        } catch (Exception e) {
        }
        // Starting header state before any navigation: only the plain header is shown. Several of
        // these settings are changed again before onCreate returns.
        layoutHome.setVisibility(View.GONE);
        layoutGrocery.setVisibility(View.GONE);
        layoutheader.setVisibility(View.VISIBLE);
        layoutLeftmenu.setVisibility(View.GONE);
        layoutNewHome.setVisibility(View.GONE);
        imgNotification.setVisibility(View.VISIBLE);
        imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
        // Tapping the bell replaces the content with the outbox messages fragment. The icon is
        // hidden again before onCreate returns, and none of the navigation branches in this class
        // show it, so the listener only fires if something else makes the icon visible.
        imgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beginTransction(new FragmentOutboxMessage());
            }
        });
        imgNotification.setVisibility(View.VISIBLE);
        // First content shown. A "page" branch further down may queue another replace; commits run
        // in the order they were made, so the last one decides the visible fragment.
        beginTransction(new FragmentRechargeHome());
        imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
        txtLeftTitle.setTextColor(Color.parseColor("#000000"));
        layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
        layoutNewHome.setVisibility(View.VISIBLE);
        txtID3.setTextColor(Color.parseColor("#000000"));
        txtName3.setTextColor(Color.parseColor("#000000"));
        // Hidden in the starting state only; every header branch in the bottom bar, the "page"
        // handling and the drawer sets this layout VISIBLE.
        relativeLogo3Layout.setVisibility(View.GONE);
        // setElevation exists from API 21 on, so the check keeps older devices from calling a
        // missing method; the value is in pixels, not dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //FOR LOLLIPOP AND EVOVE OS

            layoutheader.setElevation(2);
        }
        imgNotification.setVisibility(View.GONE);
        // setupDrawer runs before setupnavigation even though the drawer callback reads rowItems
        // and leftNavAdapter; this works because onDrawerOpened only runs once the user opens the
        // drawer, after both have been set.
        setupDrawer();
        setupnavigation();
        relativeLayoutMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The custom menu area opens the drawer from the start edge, which is the left in
                // left-to-right layouts.
                drawerLayoutNew.openDrawer(GravityCompat.START);
            }
        });

        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Turns checking back on for menu group 0, exclusive, because onItemClick
                        // switches it off when a drawer screen is chosen; without this the tapped
                        // bottom item would not show as selected after a drawer visit.
                        bottomNavigationView.getMenu().setGroupCheckable(0, true, true);
                        // Each case replaces the content, sets the header title and applies the
                        // same white header styling. An item id with no case changes nothing but
                        // still returns true, which marks that item selected.
                        switch (item.getItemId()) {
                            case R.id.nav_home:
                                beginTransction(new FragmentRechargeHome());
                                txtLeftTitle.setText("Home");
                                layoutheader.setVisibility(View.VISIBLE);
                                layoutLeftmenu.setVisibility(View.GONE);
                                layoutGrocery.setVisibility(View.GONE);
                                layoutHome.setVisibility(View.GONE);
                                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                                layoutNewHome.setVisibility(View.VISIBLE);
                                txtID3.setTextColor(Color.parseColor("#000000"));
                                txtName3.setTextColor(Color.parseColor("#000000"));
                                relativeLogo3Layout.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    //FOR LOLLIPOP AND EVOVE OS

                                    layoutheader.setElevation(2);
                                }

                                imgNotification.setVisibility(View.GONE);
                                break;
                            case R.id.nav_news:
                                // The fragment receives profileUpdated so it can call
                                // onProfileUpdated after an edit, which re-runs GetProfileDetails
                                // in this activity.
                                beginTransction(new FragmentProfile(profileUpdated));
                                txtLeftTitle.setText("Account");
                                layoutheader.setVisibility(View.VISIBLE);
                                layoutLeftmenu.setVisibility(View.GONE);
                                layoutGrocery.setVisibility(View.GONE);
                                layoutHome.setVisibility(View.GONE);
                                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                                layoutNewHome.setVisibility(View.VISIBLE);
                                txtID3.setTextColor(Color.parseColor("#000000"));
                                txtName3.setTextColor(Color.parseColor("#000000"));
                                relativeLogo3Layout.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    //FOR LOLLIPOP AND EVOVE OS

                                    layoutheader.setElevation(2);
                                }

                                imgNotification.setVisibility(View.GONE);
                                break;
                            case R.id.nav_msg:
                                beginTransction(new FragmentGenalogy());
                                txtLeftTitle.setText("Genealogy");
                                layoutheader.setVisibility(View.VISIBLE);
                                layoutLeftmenu.setVisibility(View.GONE);
                                layoutGrocery.setVisibility(View.GONE);
                                layoutHome.setVisibility(View.GONE);
                                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                                layoutNewHome.setVisibility(View.VISIBLE);
                                txtID3.setTextColor(Color.parseColor("#000000"));
                                txtName3.setTextColor(Color.parseColor("#000000"));
                                relativeLogo3Layout.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    //FOR LOLLIPOP AND EVOVE OS

                                    layoutheader.setElevation(2);
                                }

                                imgNotification.setVisibility(View.GONE);
                                break;
                            case R.id.nav_history:
                                beginTransction(new FragmentCompletedOrders());
                                layoutheader.setVisibility(View.VISIBLE);
                                layoutGrocery.setVisibility(View.GONE);
                                layoutHome.setVisibility(View.GONE);
                                txtLeftTitle.setText("My Orders");
                                layoutLeftmenu.setVisibility(View.GONE);
                                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                                layoutNewHome.setVisibility(View.VISIBLE);
                                txtID3.setTextColor(Color.parseColor("#000000"));
                                txtName3.setTextColor(Color.parseColor("#000000"));
                                relativeLogo3Layout.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    //FOR LOLLIPOP AND EVOVE OS

                                    layoutheader.setElevation(2);
                                }

                                imgNotification.setVisibility(View.GONE);
                                break;
                        }
                        return true;
                    }
                });

        // Opens a specific screen when the starting intent carries a "page" extra. With no extra,
        // page is null and equals throws; the catch then leaves FragmentRechargeHome in place. Values with
        // no branch, such as "6", also keep FragmentRechargeHome.
        try {
            // Every branch below also fills the ID and name labels from userBasicData; a missing
            // key gives setText(null), which TextView shows as empty text. The "from" block that
            // follows may overwrite these labels again.
            if (getIntent() != null) {
                page = getIntent().getStringExtra("page");
                if (page.equals("2")) {
                    // Opens the wallet without setting a header title, so the title keeps whatever
                    // text the layout or an earlier step gave it.
                    beginTransction(new FragmentWallet());
                    layoutheader.setVisibility(View.VISIBLE);
                    layoutLeftmenu.setVisibility(View.GONE);
                    layoutGrocery.setVisibility(View.GONE);
                    layoutHome.setVisibility(View.GONE);
                    txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                    layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                    imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                    layoutNewHome.setVisibility(View.VISIBLE);
                    txtID3.setTextColor(Color.parseColor("#000000"));
                    txtName3.setTextColor(Color.parseColor("#000000"));
                    relativeLogo3Layout.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //FOR LOLLIPOP AND EVOVE OS

                        layoutheader.setElevation(2);
                    }

                    imgNotification.setVisibility(View.GONE);
                    txtID.setText(StaticDatas.userBasicData.get("Username"));
                    txtID2.setText(StaticDatas.userBasicData.get("Username"));
                    txtID3.setText(StaticDatas.userBasicData.get("Username"));
                    txtName.setText(StaticDatas.userBasicData.get("Name"));
                    txtName2.setText(StaticDatas.userBasicData.get("Name"));
                    txtName3.setText(StaticDatas.userBasicData.get("Name"));
                } else if (page.equals("3")) {
                    Log.e("TAG", "FROM PAGE");
                    beginTransction(new FragmentGenalogy());
                    txtLeftTitle.setText("Genealogy");
                    layoutheader.setVisibility(View.VISIBLE);
                    layoutLeftmenu.setVisibility(View.GONE);
                    layoutGrocery.setVisibility(View.GONE);
                    layoutHome.setVisibility(View.GONE);
                    imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                    txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                    layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNewHome.setVisibility(View.VISIBLE);
                    txtID3.setTextColor(Color.parseColor("#000000"));
                    txtName3.setTextColor(Color.parseColor("#000000"));
                    relativeLogo3Layout.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //FOR LOLLIPOP AND EVOVE OS

                        layoutheader.setElevation(2);
                    }

                    imgNotification.setVisibility(View.GONE);
                    txtID.setText(StaticDatas.userBasicData.get("Username"));
                    txtID2.setText(StaticDatas.userBasicData.get("Username"));
                    txtID3.setText(StaticDatas.userBasicData.get("Username"));
                    txtName.setText(StaticDatas.userBasicData.get("Name"));
                    txtName2.setText(StaticDatas.userBasicData.get("Name"));
                    txtName3.setText(StaticDatas.userBasicData.get("Name"));
                } else if (page.equals("4")) {
                    // The grocery variant: the title goes to txtTitle in the grocery strip, not
                    // txtLeftTitle, and the new-home strip is hidden instead of shown.
                    beginTransction(new FragmentAllcategoryHome());
                    txtTitle.setText("Groceries");
                    layoutheader.setVisibility(View.VISIBLE);
                    layoutHome.setVisibility(View.GONE);
                    layoutGrocery.setVisibility(View.VISIBLE);
                    layoutNewHome.setVisibility(View.GONE);
                    layoutLeftmenu.setVisibility(View.GONE);
                    imgNotification.setVisibility(View.GONE);
                    txtID.setText(StaticDatas.userBasicData.get("Username"));
                    txtID2.setText(StaticDatas.userBasicData.get("Username"));
                    txtID3.setText(StaticDatas.userBasicData.get("Username"));
                    txtName.setText(StaticDatas.userBasicData.get("Name"));
                    txtName2.setText(StaticDatas.userBasicData.get("Name"));
                    txtName3.setText(StaticDatas.userBasicData.get("Name"));
                } else if (page.equals("5")) {
                    // "5" matches the bottom bar's history item: completed orders with the title
                    // "My Orders".
                    beginTransction(new FragmentCompletedOrders());
                    txtLeftTitle.setText("My Orders");
                    layoutheader.setVisibility(View.VISIBLE);
                    layoutLeftmenu.setVisibility(View.GONE);
                    layoutGrocery.setVisibility(View.GONE);
                    layoutHome.setVisibility(View.GONE);
                    imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                    txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                    layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNewHome.setVisibility(View.VISIBLE);
                    txtID3.setTextColor(Color.parseColor("#000000"));
                    txtName3.setTextColor(Color.parseColor("#000000"));
                    relativeLogo3Layout.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //FOR LOLLIPOP AND EVOVE OS

                        layoutheader.setElevation(2);
                    }

                    imgNotification.setVisibility(View.GONE);
                    txtID.setText(StaticDatas.userBasicData.get("Username"));
                    txtID2.setText(StaticDatas.userBasicData.get("Username"));
                    txtID3.setText(StaticDatas.userBasicData.get("Username"));
                    txtName.setText(StaticDatas.userBasicData.get("Name"));
                    txtName2.setText(StaticDatas.userBasicData.get("Name"));
                    txtName3.setText(StaticDatas.userBasicData.get("Name"));
                } else if (page.equals("1")) {
                    beginTransction(new FragmentRechargeHome());
                    txtLeftTitle.setText("Home");
                    layoutheader.setVisibility(View.VISIBLE);
                    layoutLeftmenu.setVisibility(View.GONE);
                    layoutGrocery.setVisibility(View.GONE);
                    layoutHome.setVisibility(View.GONE);
                    imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                    txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                    layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNewHome.setVisibility(View.VISIBLE);
                    txtID3.setTextColor(Color.parseColor("#000000"));
                    txtName3.setTextColor(Color.parseColor("#000000"));
                    relativeLogo3Layout.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //FOR LOLLIPOP AND EVOVE OS

                        layoutheader.setElevation(2);
                    }

                    imgNotification.setVisibility(View.GONE);
                    txtID.setText(StaticDatas.userBasicData.get("Username"));
                    txtID2.setText(StaticDatas.userBasicData.get("Username"));
                    txtID3.setText(StaticDatas.userBasicData.get("Username"));
                    txtName.setText(StaticDatas.userBasicData.get("Name"));
                    txtName2.setText(StaticDatas.userBasicData.get("Name"));
                    txtName3.setText(StaticDatas.userBasicData.get("Name"));

                } else if (page.equals("7")) {
                    // Starts SelectLocationActivity on top of this one; this activity keeps the
                    // recharge home fragment underneath, and the header changes below are what the
                    // user sees on coming back.
                    startActivity(new Intent(this, SelectLocationActivity.class));
                    txtLeftTitle.setText("Buy Now");
                    layoutheader.setVisibility(View.VISIBLE);
                    layoutLeftmenu.setVisibility(View.GONE);
                    layoutGrocery.setVisibility(View.GONE);
                    layoutHome.setVisibility(View.GONE);
                    imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                    txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                    layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNewHome.setVisibility(View.VISIBLE);
                    txtID3.setTextColor(Color.parseColor("#000000"));
                    txtName3.setTextColor(Color.parseColor("#000000"));
                    relativeLogo3Layout.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //FOR LOLLIPOP AND EVOVE OS

                        layoutheader.setElevation(2);
                    }

                    imgNotification.setVisibility(View.GONE);
                    txtID.setText(StaticDatas.userBasicData.get("Username"));
                    txtID2.setText(StaticDatas.userBasicData.get("Username"));
                    txtID3.setText(StaticDatas.userBasicData.get("Username"));
                    txtName.setText(StaticDatas.userBasicData.get("Name"));
                    txtName2.setText(StaticDatas.userBasicData.get("Name"));
                    txtName3.setText(StaticDatas.userBasicData.get("Name"));
                } else if (page.equals("8")) {

                    // "8" and "12" both show FragmentRank; they differ only in the title, "Rank"
                    // against "Ranks".
                    beginTransction(new FragmentRank());
                    layoutheader.setVisibility(View.VISIBLE);
                    layoutGrocery.setVisibility(View.GONE);
                    layoutHome.setVisibility(View.GONE);
                    txtLeftTitle.setText("Rank");
                    layoutLeftmenu.setVisibility(View.GONE);
                    imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                    txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                    layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNewHome.setVisibility(View.VISIBLE);
                    txtID3.setTextColor(Color.parseColor("#000000"));
                    txtName3.setTextColor(Color.parseColor("#000000"));
                    relativeLogo3Layout.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //FOR LOLLIPOP AND EVOVE OS

                        layoutheader.setElevation(2);
                    }

                    imgNotification.setVisibility(View.GONE);
                    txtID.setText(StaticDatas.userBasicData.get("Username"));
                    txtID2.setText(StaticDatas.userBasicData.get("Username"));
                    txtID3.setText(StaticDatas.userBasicData.get("Username"));
                    txtName.setText(StaticDatas.userBasicData.get("Name"));
                    txtName2.setText(StaticDatas.userBasicData.get("Name"));
                    txtName3.setText(StaticDatas.userBasicData.get("Name"));
                } else if (page.equals("9")) {
                    beginTransction(new FragmentGenalogy());
                    txtLeftTitle.setText("Genealogy");
                    layoutheader.setVisibility(View.VISIBLE);
                    layoutLeftmenu.setVisibility(View.GONE);
                    layoutGrocery.setVisibility(View.GONE);
                    layoutHome.setVisibility(View.GONE);
                    imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                    txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                    layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNewHome.setVisibility(View.VISIBLE);
                    txtID3.setTextColor(Color.parseColor("#000000"));
                    txtName3.setTextColor(Color.parseColor("#000000"));
                    relativeLogo3Layout.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //FOR LOLLIPOP AND EVOVE OS

                        layoutheader.setElevation(2);
                    }

                    imgNotification.setVisibility(View.GONE);
                    txtID.setText(StaticDatas.userBasicData.get("Username"));
                    txtID2.setText(StaticDatas.userBasicData.get("Username"));
                    txtID3.setText(StaticDatas.userBasicData.get("Username"));
                    txtName.setText(StaticDatas.userBasicData.get("Name"));
                    txtName2.setText(StaticDatas.userBasicData.get("Name"));
                    txtName3.setText(StaticDatas.userBasicData.get("Name"));
                } else if (page.equals("10")) {
                    // Like "7", "10" and "11" start another activity and still restyle this
                    // activity's header with a title for when the user returns.
                    startActivity(new Intent(this, CompensationActivity.class));
                    layoutheader.setVisibility(View.VISIBLE);
                    layoutGrocery.setVisibility(View.GONE);
                    layoutHome.setVisibility(View.GONE);
                    txtLeftTitle.setText("Compensation Plan");
                    layoutLeftmenu.setVisibility(View.GONE);
                    imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                    txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                    layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNewHome.setVisibility(View.VISIBLE);
                    txtID3.setTextColor(Color.parseColor("#000000"));
                    txtName3.setTextColor(Color.parseColor("#000000"));
                    relativeLogo3Layout.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //FOR LOLLIPOP AND EVOVE OS

                        layoutheader.setElevation(2);
                    }

                    imgNotification.setVisibility(View.GONE);
                    txtID.setText(StaticDatas.userBasicData.get("Username"));
                    txtID2.setText(StaticDatas.userBasicData.get("Username"));
                    txtID3.setText(StaticDatas.userBasicData.get("Username"));
                    txtName.setText(StaticDatas.userBasicData.get("Name"));
                    txtName2.setText(StaticDatas.userBasicData.get("Name"));
                    txtName3.setText(StaticDatas.userBasicData.get("Name"));
                } else if (page.equals("11")) {
                    startActivity(new Intent(this, ThailandTourActivity.class));
                    layoutheader.setVisibility(View.VISIBLE);
                    layoutGrocery.setVisibility(View.GONE);
                    layoutHome.setVisibility(View.GONE);
                    txtLeftTitle.setText("Extra Perks");
                    layoutLeftmenu.setVisibility(View.GONE);
                    imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                    txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                    layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNewHome.setVisibility(View.VISIBLE);
                    txtID3.setTextColor(Color.parseColor("#000000"));
                    txtName3.setTextColor(Color.parseColor("#000000"));
                    relativeLogo3Layout.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //FOR LOLLIPOP AND EVOVE OS

                        layoutheader.setElevation(2);
                    }

                    imgNotification.setVisibility(View.GONE);
                    txtID.setText(StaticDatas.userBasicData.get("Username"));
                    txtID2.setText(StaticDatas.userBasicData.get("Username"));
                    txtID3.setText(StaticDatas.userBasicData.get("Username"));
                    txtName.setText(StaticDatas.userBasicData.get("Name"));
                    txtName2.setText(StaticDatas.userBasicData.get("Name"));
                    txtName3.setText(StaticDatas.userBasicData.get("Name"));
                } else if (page.equals("12")) {

                    beginTransction(new FragmentRank());
                    layoutheader.setVisibility(View.VISIBLE);
                    layoutGrocery.setVisibility(View.GONE);
                    layoutHome.setVisibility(View.GONE);
                    txtLeftTitle.setText("Ranks");
                    layoutLeftmenu.setVisibility(View.GONE);
                    imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                    txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                    layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                    layoutNewHome.setVisibility(View.VISIBLE);
                    txtID3.setTextColor(Color.parseColor("#000000"));
                    txtName3.setTextColor(Color.parseColor("#000000"));
                    relativeLogo3Layout.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //FOR LOLLIPOP AND EVOVE OS

                        layoutheader.setElevation(2);
                    }
                    imgNotification.setVisibility(View.GONE);
                    txtID.setText(StaticDatas.userBasicData.get("Username"));
                    txtID2.setText(StaticDatas.userBasicData.get("Username"));
                    txtID3.setText(StaticDatas.userBasicData.get("Username"));
                    txtName.setText(StaticDatas.userBasicData.get("Name"));
                    txtName2.setText(StaticDatas.userBasicData.get("Name"));
                    txtName3.setText(StaticDatas.userBasicData.get("Name"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no "from" extra, from is null and equalsIgnoreCase throws; the catch below then
        // skips all label filling here, leaving the labels as any "page" branch set them.
        try {
            if (getIntent() != null) {
                from = getIntent().getStringExtra("from");
                // Non-"pref" path: userBasicData is expected to be filled already in memory.
                // userProfileData is seeded from MyPref as a stand-by until GetProfileDetails
                // clears and refills it.
                if (!from.equalsIgnoreCase("pref")) {
                    txtID.setText(StaticDatas.userBasicData.get("Username"));
                    txtID2.setText(StaticDatas.userBasicData.get("Username"));
                    txtID3.setText(StaticDatas.userBasicData.get("Username"));
                    txtName.setText(StaticDatas.userBasicData.get("Name"));
                    txtName2.setText(StaticDatas.userBasicData.get("Name"));
                    txtName3.setText(StaticDatas.userBasicData.get("Name"));

                    // Takes the text before the first space as the drawer name: "Asha Rani" gives
                    // "Asha", a name with no space gives the whole name, and a name starting with
                    // a space gives an empty first piece and so an empty label. A null Name throws
                    // here and the outer catch skips the profile seeding that follows.
                    String pieces[] = StaticDatas.userBasicData.get("Name").split(" ");
                    txtNavName.setText(pieces[0]);
                    txtEmail.setText(StaticDatas.userBasicData.get("Username"));

                    StaticDatas.userProfileData.put("Firstname", pref.getString("firstname", ""));
                    StaticDatas.userProfileData.put("Lastname", pref.getString("lastname", ""));
                    StaticDatas.userProfileData.put("Email", pref.getString("email", ""));
                    StaticDatas.userProfileData.put("Phone", pref.getString("mobile", ""));
                    StaticDatas.userProfileData.put("AddressLine1", pref.getString("addressline1", ""));
                    StaticDatas.userProfileData.put("AddressLine2", pref.getString("addressline2", ""));
                    StaticDatas.userProfileData.put("State", pref.getString("state", ""));
                    StaticDatas.userProfileData.put("City", pref.getString("city", ""));
                    StaticDatas.userProfileData.put("Zipcode", pref.getString("zipcode", ""));
                    StaticDatas.userProfileData.put("Country", pref.getString("country", ""));
                } else {
                    // Restore the saved session from the shared preferences
                    try {
                        // Same three-character trim as the earlier photo load, now reading the
                        // path saved by GetProfileDetails; a missing key reads as "", so
                        // substring(3) throws and the image is left as it was.
                        Glide.with(getApplicationContext())
                                .load(StaticDatas.hostURL + pref.getString("photo", "").substring(3))
                                .placeholder(R.drawable.blankprofile)
                                .into(imgLeftMenuImage);
                    } catch (Exception e) {
                    }
                    try {
                        txtID.setText(pref.getString("username", ""));
                        txtID2.setText(pref.getString("username", ""));
                        txtID3.setText(pref.getString("username", ""));
                        // Rebuilds userBasicData from MyPref before any label reads it. Every read
                        // defaults to "", so absent keys give empty strings rather than null, and
                        // the fetches started at the end of onCreate then send "MemberId=" with an
                        // empty id.
                        StaticDatas.userBasicData.put("UserID", pref.getString("userid", ""));
                        StaticDatas.userBasicData.put("Username", pref.getString("username", ""));
                        StaticDatas.userBasicData.put("Name", pref.getString("name", ""));
                        StaticDatas.userBasicData.put("Email", pref.getString("email", ""));
                        StaticDatas.userProfileData.put("Firstname", pref.getString("firstname", ""));
                        StaticDatas.userBasicData.put("Photo", pref.getString("photo", ""));
                        StaticDatas.userBasicData.put("Password", pref.getString("password", ""));
                        StaticDatas.userBasicData.put("TransactionPassword", pref.getString("transactionpassword", ""));
                        StaticDatas.userBasicData.put("UserType", pref.getString("usertype", ""));
                        StaticDatas.userBasicData.put("UserTypeId", pref.getString("usertypeid", ""));
                        StaticDatas.userBasicData.put("Currency", pref.getString("currency", ""));
                        StaticDatas.userBasicData.put("Mobile", pref.getString("mobile", ""));
                        StaticDatas.userBasicData.put("Status", pref.getString("status", ""));
                        StaticDatas.userBasicData.put("Timein", pref.getString("timein", ""));
                        StaticDatas.userBasicData.put("Timeout", pref.getString("timeout", ""));
                        // The saved balance is restored as the stored string, without parsing or
                        // reformatting.
                        StaticDatas.AvailableBalance = pref.getString("availablebalance", "");
                        txtID.setText(StaticDatas.userBasicData.get("Username"));
                        txtID2.setText(StaticDatas.userBasicData.get("Username"));
                        txtID3.setText(StaticDatas.userBasicData.get("Username"));
                        txtName.setText(StaticDatas.userBasicData.get("Name"));
                        txtName2.setText(StaticDatas.userBasicData.get("Name"));
                        txtName3.setText(StaticDatas.userBasicData.get("Name"));

                        String pieces[] = StaticDatas.userBasicData.get("Name").split(" ");
                        txtNavName.setText(pieces[0]);
                        txtEmail.setText(StaticDatas.userBasicData.get("Username"));

                        // The same profile seeding as the non-"pref" path, so both ways into this
                        // activity leave userProfileData populated from MyPref until the profile
                        // fetch replaces it.
                        StaticDatas.userProfileData.put("Firstname", pref.getString("firstname", ""));
                        StaticDatas.userProfileData.put("Lastname", pref.getString("lastname", ""));
                        StaticDatas.userProfileData.put("Email", pref.getString("email", ""));
                        StaticDatas.userProfileData.put("Phone", pref.getString("mobile", ""));
                        StaticDatas.userProfileData.put("AddressLine1", pref.getString("addressline1", ""));
                        StaticDatas.userProfileData.put("AddressLine2", pref.getString("addressline2", ""));
                        StaticDatas.userProfileData.put("State", pref.getString("state", ""));
                        StaticDatas.userProfileData.put("City", pref.getString("city", ""));
                        StaticDatas.userProfileData.put("Zipcode", pref.getString("zipcode", ""));
                        StaticDatas.userProfileData.put("Country", pref.getString("country", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener must be set before the fetch so that later callbacks from other screens
        // reach this instance. Like the profile below, the bank fetch comes after the session
        // restore: it reads UserID, which on the "pref" path is filled only from preferences.
        bankDetailsListener = this;
        // Each call starts its own GetBankDetails, whose onPreExecute clears bankDetailsMap at
        // once on this thread. AsyncTask.execute runs tasks one at a time in submission order on
        // API 11 and later, so the two fetches run back to back and the later response's values
        // overwrite the earlier ones.
        onBankDataChange();
        onBankDataChange();
        profileUpdated = this;
        // onProfileUpdated reads UserID here on the main thread and passes it in, whereas the bank
        // and balance tasks read UserID on the worker thread when they run.
        onProfileUpdated();
        // The formatted balance ends up in StaticDatasN.Balance; nothing on this screen displays
        // it.
        new GetBalance().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connected on each resume and disconnected in onPause, so fixes are requested only while
        // this activity is in the foreground.
        tracker.connectClient();
    }

    @Override
    public void onPause() {
        super.onPause();
        tracker.disConnectClient();
    }

    /**
     * Replaces the content of the frame container with the given fragment.
     */

    public void beginTransction(Fragment fragment) {
        // The replace is not added to the back stack, so Back leaves the activity instead of
        // returning to the previous fragment. commit only schedules the change; it runs after the
        // current main-thread work. Any exception, such as an IllegalStateException from
        // committing after state has been saved, is logged and the old content stays.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.frame_container, fragment);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("EX", e.getMessage());
        }
    }

    private void setupDrawer() {

        // The two string resources are the accessibility descriptions for the open and closed
        // states.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayoutNew, R.string.drawer_open,
                R.string.drawer_close) {

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                // On every open, resets the counter of the first row, the Dashboard, to "0" and
                // redraws the list. This relies on rowItems holding at least one row, which
                // setupnavigation guarantees while titles is non-empty.
                super.onDrawerOpened(drawerView);
                // Set changing value of counter and notify the adapter.
                rowItems.get(0).setCounter("0");

                leftNavAdapter.notifyDataSetChanged();

            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Sets the toggle as the drawer's only listener, replacing any earlier one.
        drawerLayoutNew.setDrawerListener(mDrawerToggle);
    }

    private void setupnavigation() {
        // Builds a fresh row list each call, one ClassLeftDrawer per title; the item field is left
        // pointing at the last row built.
        rowItems = new ArrayList<ClassLeftDrawer>();
        for (int i = 0; i < titles.length; i++) {
            item = new ClassLeftDrawer(images[i], titles[i]);
            rowItems.add(item);
        }

        leftNavAdapter = new LeftNavAdapter(this, R.layout.activity_main_left_drawer_menu_m, rowItems);
        lstNave.setAdapter(leftNavAdapter);
        // Drawer clicks come back to onItemClick, where the row position decides the action.
        lstNave.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Closes the drawer, then switches off checking for the bottom bar's group so no bottom
        // tab appears active while a drawer screen is shown; the bottom listener turns it back on.
        drawerLayoutNew.closeDrawer(GravityCompat.START);
        bottomNavigationView.getMenu().setGroupCheckable(0, false, true);
        Log.d(TAG, "onItemClick: " + pos);
        switch (pos) {
            case 0:
                // Two replace transactions are queued; they run in order, so the second
                // DashboardFragment is the one that stays.
                beginTransction(new DashboardFragment());
                beginTransction(new DashboardFragment());
                txtLeftTitle.setText("Dashboard");
                layoutheader.setVisibility(View.VISIBLE);
                layoutLeftmenu.setVisibility(View.GONE);
                layoutGrocery.setVisibility(View.GONE);
                layoutHome.setVisibility(View.GONE);
                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutNewHome.setVisibility(View.VISIBLE);
                txtID3.setTextColor(Color.parseColor("#000000"));
                txtName3.setTextColor(Color.parseColor("#000000"));
                relativeLogo3Layout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //FOR LOLLIPOP AND EVOVE OS

                    layoutheader.setElevation(2);
                }
                imgNotification.setVisibility(View.GONE);
                break;
            case 1:

                // Positions 1 and 10 only start an activity and leave this activity's header as it
                // was.
                startActivity(new Intent(this, PersonalInfoActivity.class));
                break;
            case 2:
                beginTransction(new FragmentProfile(profileUpdated));
                txtLeftTitle.setText("Account");
                layoutheader.setVisibility(View.VISIBLE);
                layoutLeftmenu.setVisibility(View.GONE);
                layoutGrocery.setVisibility(View.GONE);
                layoutHome.setVisibility(View.GONE);
                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutNewHome.setVisibility(View.VISIBLE);
                txtID3.setTextColor(Color.parseColor("#000000"));
                txtName3.setTextColor(Color.parseColor("#000000"));
                relativeLogo3Layout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //FOR LOLLIPOP AND EVOVE OS

                    layoutheader.setElevation(2);
                }
                imgNotification.setVisibility(View.GONE);
                break;
            case 3:
                // Starts the KYC activity and also retitles this activity's header to "KYC", while
                // the content keeps whatever fragment was already showing.
                startActivity(new Intent(this, KYCProcessingActivity.class));
                txtLeftTitle.setText("KYC");
                layoutheader.setVisibility(View.VISIBLE);
                layoutLeftmenu.setVisibility(View.GONE);
                layoutGrocery.setVisibility(View.GONE);
                layoutHome.setVisibility(View.GONE);
                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutNewHome.setVisibility(View.VISIBLE);
                txtID3.setTextColor(Color.parseColor("#000000"));
                txtName3.setTextColor(Color.parseColor("#000000"));
                relativeLogo3Layout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //FOR LOLLIPOP AND EVOVE OS

                    layoutheader.setElevation(2);
                }
                imgNotification.setVisibility(View.GONE);
                break;
            case 4:
                beginTransction(new FragmentGenalogy());
                txtLeftTitle.setText("Genealogy");
                layoutheader.setVisibility(View.VISIBLE);
                layoutLeftmenu.setVisibility(View.GONE);
                layoutGrocery.setVisibility(View.GONE);
                layoutHome.setVisibility(View.GONE);
                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutNewHome.setVisibility(View.VISIBLE);
                txtID3.setTextColor(Color.parseColor("#000000"));
                txtName3.setTextColor(Color.parseColor("#000000"));
                relativeLogo3Layout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //FOR LOLLIPOP AND EVOVE OS

                    layoutheader.setElevation(2);
                }
                imgNotification.setVisibility(View.GONE);
                break;
            case 5:
                beginTransction(new FragmentReceipts());
                txtLeftTitle.setText("Receipts");
                layoutheader.setVisibility(View.VISIBLE);
                layoutLeftmenu.setVisibility(View.GONE);
                layoutGrocery.setVisibility(View.GONE);
                layoutHome.setVisibility(View.GONE);
                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutNewHome.setVisibility(View.VISIBLE);
                txtID3.setTextColor(Color.parseColor("#000000"));
                txtName3.setTextColor(Color.parseColor("#000000"));
                relativeLogo3Layout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //FOR LOLLIPOP AND EVOVE OS

                    layoutheader.setElevation(2);
                }
                imgNotification.setVisibility(View.GONE);
                break;

            case 6:
                // Same handling as the "7" page value: SelectLocationActivity opens on top and the
                // header shows "Buy Now" on return.
                startActivity(new Intent(this, SelectLocationActivity.class));
                txtLeftTitle.setText("Buy Now");
                layoutheader.setVisibility(View.VISIBLE);
                layoutLeftmenu.setVisibility(View.GONE);
                layoutGrocery.setVisibility(View.GONE);
                layoutHome.setVisibility(View.GONE);
                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutNewHome.setVisibility(View.VISIBLE);
                txtID3.setTextColor(Color.parseColor("#000000"));
                txtName3.setTextColor(Color.parseColor("#000000"));
                relativeLogo3Layout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //FOR LOLLIPOP AND EVOVE OS

                    layoutheader.setElevation(2);
                }

                imgNotification.setVisibility(View.GONE);
                break;
            case 7:
                beginTransction(new FragmentReports());
                layoutheader.setVisibility(View.VISIBLE);
                layoutGrocery.setVisibility(View.GONE);
                layoutHome.setVisibility(View.GONE);
                txtLeftTitle.setText("Reports");
                layoutLeftmenu.setVisibility(View.GONE);
                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutNewHome.setVisibility(View.VISIBLE);
                txtID3.setTextColor(Color.parseColor("#000000"));
                txtName3.setTextColor(Color.parseColor("#000000"));
                relativeLogo3Layout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //FOR LOLLIPOP AND EVOVE OS

                    layoutheader.setElevation(2);
                }

                imgNotification.setVisibility(View.GONE);
                break;

            case 8:
                beginTransction(new FragmentPayoutReportsNew());
                txtLeftTitle.setText("Payout Report");
                layoutheader.setVisibility(View.VISIBLE);
                layoutLeftmenu.setVisibility(View.GONE);
                layoutGrocery.setVisibility(View.GONE);
                layoutHome.setVisibility(View.GONE);
                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutNewHome.setVisibility(View.VISIBLE);
                txtID3.setTextColor(Color.parseColor("#000000"));
                txtName3.setTextColor(Color.parseColor("#000000"));
                relativeLogo3Layout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //FOR LOLLIPOP AND EVOVE OS

                    layoutheader.setElevation(2);
                }

                imgNotification.setVisibility(View.GONE);
                break;
            case 9:
                beginTransction(new FragmentRank());
                layoutheader.setVisibility(View.VISIBLE);
                layoutGrocery.setVisibility(View.GONE);
                layoutHome.setVisibility(View.GONE);
                txtLeftTitle.setText("Rank");
                layoutLeftmenu.setVisibility(View.GONE);
                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutNewHome.setVisibility(View.VISIBLE);
                txtID3.setTextColor(Color.parseColor("#000000"));
                txtName3.setTextColor(Color.parseColor("#000000"));
                relativeLogo3Layout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //FOR LOLLIPOP AND EVOVE OS

                    layoutheader.setElevation(2);
                }
                imgNotification.setVisibility(View.GONE);
                break;
            case 10:
                startActivity(new Intent(MainActivity.this, StartupIncentivesActivity.class));
                break;
            case 11:
                beginTransction(new FragmentAddGacIncentive());
                layoutheader.setVisibility(View.VISIBLE);
                layoutGrocery.setVisibility(View.GONE);
                layoutHome.setVisibility(View.GONE);
                txtLeftTitle.setText("Add GAC Incentives");
                layoutLeftmenu.setVisibility(View.GONE);
                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutNewHome.setVisibility(View.VISIBLE);
                txtID3.setTextColor(Color.parseColor("#000000"));
                txtName3.setTextColor(Color.parseColor("#000000"));
                relativeLogo3Layout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //FOR LOLLIPOP AND EVOVE OS

                    layoutheader.setElevation(2);
                }
                imgNotification.setVisibility(View.GONE);
                break;

            case 12:
                beginTransction(new FragmentLPCList());
                layoutheader.setVisibility(View.VISIBLE);
                layoutGrocery.setVisibility(View.GONE);
                layoutHome.setVisibility(View.GONE);
                txtLeftTitle.setText("LPC List");
                layoutLeftmenu.setVisibility(View.GONE);
                imgMenu.setColorFilter(Color.argb(0, 0, 0, 0));
                txtLeftTitle.setTextColor(Color.parseColor("#000000"));
                layoutheader.setBackgroundColor(Color.parseColor("#ffffff"));
                layoutNewHome.setVisibility(View.VISIBLE);
                txtID3.setTextColor(Color.parseColor("#000000"));
                txtName3.setTextColor(Color.parseColor("#000000"));
                relativeLogo3Layout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //FOR LOLLIPOP AND EVOVE OS

                    layoutheader.setElevation(2);
                }
                imgNotification.setVisibility(View.GONE);
                break;
            case 13:
                // builder is the single field created in onCreate; each logout tap sets its
                // message and buttons again, overwriting the previous settings. Not cancelable, so
                // Back and outside taps leave the dialog open until Yes or No is pressed.
                builder.setMessage("Do you want to Logout ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Resets the two StaticDatas flags, opens the login screen and
                                // finishes this activity, then clears every key in MyPref and
                                // commits synchronously, so a later "pref" restore reads only
                                // empty strings. userBasicData and the other static maps are not
                                // cleared here.
                                dialog.cancel();
                                StaticDatas.dashboadrdLoaded = false;
                                StaticDatas.isSecondTime = false;
                                Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                                startActivity(loginIntent);
                                finish();
                                editor.clear();
                                editor.commit();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Logout");
                alert.show();
                break;

        }

    }

    @Override
    public void onBankDataChange() {
        // The "" argument is ignored; GetBankDetails reads UserID itself when its background work
        // runs.
        new GetBankDetails().execute("");
    }

    @Override
    public void onProfileUpdated() {
        // UserID is read at call time and joined into the request body; a null value becomes the
        // text "MemberId=null" through string concatenation.
        new GetProfileDetails().execute(StaticDatas.userBasicData.get("UserID"));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map and switches it to satellite imagery before the permission check, so the
        // map type is set even without location access.
        my_map = googleMap;
        Log.e("Map Ready", "test");
        my_map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        // setMyLocationEnabled needs fine or coarse location permission; when neither is granted
        // the method returns early and the map shows no my-location layer or toolbar change.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        my_map.setMyLocationEnabled(true);
        my_map.getUiSettings().setMapToolbarEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false tells NavigationView not to mark the item selected, and nothing else
        // happens for the item.
        return false;
    }

    @Override
    public void onLocationReceived(Location location) {
        if (location != null) {
            try {
                // Geocodes only the first fix. getFromLocation asks for at most one address; an
                // empty result makes get(0) throw and an I/O failure throws IOException, and
                // either is caught with count still 0, so a later fix tries again and the city
                // label stays unchanged.
                if (count == 0) {
                    current_latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    Log.e("LAT", latitude + " " + longitude);
                    geocoder = new Geocoder(this, Locale.getDefault());
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    Log.e("ADDRESS", addresses.get(0).getAddressLine(0) + "1");
                    country = addresses.get(0).getCountryName();
                    city = addresses.get(0).getLocality();
                    // Shared with other screens through StaticVariables; getLocality can return
                    // null, which leaves currentCity null and the label empty.
                    StaticVariables.currentCity = city;
                    txtCity.setText(city);
                    Log.e("CCC", city + " " + country);
                    count++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs for every non-null fix, including ones whose geocoding failed; a null location
            // leaves updates running.
            tracker.stopLocationUpdates();
        }

    }

    private void openpop() {
        // Builds a fresh untitled dialog from dialog_inro; the transparent window background lets
        // the layout's own shape show. Cancelable, so Back or an outside tap also closes it
        // besides the close image.
        popup = new Dialog(this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.dialog_inro);
        popup.setCancelable(true);
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.show();
        imgClose = (ImageView) popup.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });

    }

    //------------------------get profile details webserive---AsyncTask-------------------------
    private class GetProfileDetails extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Posts to the "WSMember" service's "MemberSearch" method with the form-style body
            // "MemberId=<id>", off the main thread; the reply string is handed to onPostExecute on
            // the main thread.
            ExtractfromReply extractfromReply = new ExtractfromReply();
            return extractfromReply.performPost("WSMember", "MemberSearch", "MemberId=" + strings[0]);
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            Log.d(TAG, "onPostExecute: GetProfileDetails: " + string);
            // Cleared before parsing: if the reply is not a JSON array, the map stays empty and
            // the values seeded from MyPref in onCreate are lost until the next successful fetch.
            StaticDatas.userProfileData.clear();
            try {
                JSONArray mainArray = new JSONArray(string);
                // Only the first element is read; an empty array makes getJSONObject(0) throw
                // JSONException.
                JSONObject jsonObject = mainArray.getJSONObject(0);
                // getString throws on a missing key, so one absent field keeps the entries put
                // before it, skips the rest, and skips the preferences commit. Some keys are
                // renamed on the way in: gender1 to Gender, Name to Country, passportphoto to
                // PhotoinPassport, driverphoto to photoindriverLiscense, DateModify to
                // DateModified, photo to ProfilePhoto.
                StaticDatas.userProfileData.put("CustomerID", jsonObject.getString("CustomerID"));
                StaticDatas.userProfileData.put("Sponsorname", jsonObject.getString("Sponsorname"));
                StaticDatas.userProfileData.put("PlacementID", jsonObject.getString("PlacementID"));
                StaticDatas.userProfileData.put("Firstname", jsonObject.getString("Firstname"));
                StaticDatas.userProfileData.put("Lastname", jsonObject.getString("Lastname"));
                StaticDatas.userProfileData.put("Dateofbirth", jsonObject.getString("Dateofbirth"));
                StaticDatas.userProfileData.put("AddressLine1", jsonObject.getString("AddressLine1"));
                StaticDatas.userProfileData.put("AddressLine2", jsonObject.getString("AddressLine2"));
                StaticDatas.userProfileData.put("City", jsonObject.getString("City"));
                StaticDatas.userProfileData.put("State", jsonObject.getString("State"));
                StaticDatas.userProfileData.put("Zipcode", jsonObject.getString("Zipcode"));
                StaticDatas.userProfileData.put("Gender", jsonObject.getString("gender1"));
                StaticDatas.userProfileData.put("Country", jsonObject.getString("Name"));
                StaticDatas.userProfileData.put("Phone", jsonObject.getString("Phone"));
                StaticDatas.userProfileData.put("Username", jsonObject.getString("Username"));
                StaticDatas.userProfileData.put("Passport", jsonObject.getString("passport"));
                StaticDatas.userProfileData.put("PhotoinPassport", jsonObject.getString("passportphoto"));
                StaticDatas.userProfileData.put("idfront", jsonObject.getString("idfront"));
                StaticDatas.userProfileData.put("idback", jsonObject.getString("idback"));
                StaticDatas.userProfileData.put("nationalidphoto", jsonObject.getString("nationalidphoto"));
                StaticDatas.userProfileData.put("driver", jsonObject.getString("driver"));
                StaticDatas.userProfileData.put("photoindriverLiscense", jsonObject.getString("driverphoto"));
                StaticDatas.userProfileData.put("kycapply", jsonObject.getString("kycapply"));
                StaticDatas.userProfileData.put("DateModified", jsonObject.getString("DateModify"));
                StaticDatas.userProfileData.put("Customername", jsonObject.getString("Customername"));
                StaticDatas.userProfileData.put("ProfilePhoto", jsonObject.getString("photo"));
                StaticDatas.userProfileData.put("Email", jsonObject.getString("Email"));

                // Ten fields are saved under the lowercase keys that onCreate's "pref" path reads
                // back; commit writes synchronously on the main thread before the labels update.
                editor.putString("firstname", jsonObject.getString("Firstname"));
                editor.putString("lastname", jsonObject.getString("Lastname"));
                editor.putString("email", jsonObject.getString("Email"));
                editor.putString("mobile", jsonObject.getString("Phone"));
                editor.putString("addressline1", jsonObject.getString("AddressLine1"));
                editor.putString("addressline2", jsonObject.getString("AddressLine2"));
                editor.putString("state", jsonObject.getString("State"));
                editor.putString("city", jsonObject.getString("City"));
                editor.putString("zipcode", jsonObject.getString("Zipcode"));
                editor.putString("photo", jsonObject.getString("photo"));
                editor.commit();

                // Replaces the drawer name taken from the first word of Name with the server's
                // Firstname.
                txtNavName.setText(StaticDatas.userProfileData.get("Firstname"));
                txtEmail.setText(StaticDatas.userBasicData.get("Username"));
                try {
                    Glide.with(getApplicationContext())
                            .load(StaticDatas.hostURL + StaticDatas.userProfileData.get("ProfilePhoto").substring(3))
                            .placeholder(R.drawable.blankprofile)
                            .into(imgLeftMenuImage);
                } catch (Exception e) {
                }
                try {
                    // FragmentProfile.txtName is a static view that is null until the profile
                    // fragment has built its layout; the resulting exception is logged and the
                    // header labels above are still updated.
                    FragmentProfile.txtName.setText(StaticDatas.userProfileData.get("Firstname") + " " + StaticDatas.userProfileData.get("Lastname"));
                } catch (Exception e) {
                    Log.e(TAG, "Text View onPostExecute: ", e);
                }
            } catch (JSONException e) {

                Log.e(TAG, "onPostExecute: ", e);
            }
        }
    }

    //------------------------get bank details webserive---AsyncTask-------------------------

    private class GetBankDetails extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // Ignores its arguments and reads UserID when the worker runs, so a UserID changed
            // between execute and run is the one sent.
            return extractfromReply.performPost("WSMember", "MemberbankSearch", "MemberId=" + StaticDatas.userBasicData.get("UserID"));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread at execute time, so screens reading bankDetailsMap during
            // the fetch see it empty.
            StaticDatas.bankDetailsMap.clear();
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);

            Log.d(TAG, "onPostExecute: Response: " + string);
            try {
                JSONArray mainArray = new JSONArray(string);
                // Reads the first element's seven fields; any failure, such as a non-array reply,
                // an empty array or a missing key, leaves the map with only the entries put before
                // the failure.
                JSONObject jsonObject = mainArray.getJSONObject(0);
                StaticDatas.bankDetailsMap.put("Customername", jsonObject.getString("Customername"));
                StaticDatas.bankDetailsMap.put("AccountNumber", jsonObject.getString("AccountNumber"));
                StaticDatas.bankDetailsMap.put("BankName", jsonObject.getString("BankName"));
                StaticDatas.bankDetailsMap.put("Branch", jsonObject.getString("Branch"));
                StaticDatas.bankDetailsMap.put("AccountType", jsonObject.getString("AccountType"));
                StaticDatas.bankDetailsMap.put("BankCode", jsonObject.getString("BankCode"));
                StaticDatas.bankDetailsMap.put("Email", jsonObject.getString("Email"));
                Log.e("TT", "" + jsonObject);

            } catch (Exception e) {
                Log.e(TAG, "onPostExecute: JSON: ", e);

            }
        }
    }

    private class GetBalance extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // Posts "MemberId=<id>" to the "GetEwalletbalanceTranspwd" method, with UserID read on
            // the worker thread as in the bank task.
            return extractfromReply.performPost("WSMember", "GetEwalletbalanceTranspwd", "MemberId=" + StaticDatas.userBasicData.get("UserID"));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);

            // A reply of exactly "NODATA" skips parsing and leaves StaticDatasN.Balance with its
            // previous value.
            if (!string.equals("NODATA")) {
                try {
                    JSONArray mainArray = new JSONArray(string);
                    // Every row writes the same field, so with several rows the last row's balance
                    // is the one kept.
                    for (int i = 0; i < mainArray.length(); i++) {
                        JSONObject jsonObject = mainArray.getJSONObject(i);
                        String b = jsonObject.getString("Balance");
                        // Parsing to float and formatting with two decimals turns "1234.5" into
                        // "1234.50". A float keeps about seven significant digits, so
                        // "12345678.91" becomes "12345679.00", and String.format follows the
                        // default locale, giving "1234,50" where commas mark decimals. A
                        // non-numeric Balance is caught silently, keeping whatever earlier rows
                        // set.
                        float value = Float.parseFloat(b);
                        String balance = String.format("%.2f", value);
                        StaticDatasN.Balance = balance;
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
