/*
 * Shows a category's product list with a rotating banner and a cart badge, and resolves the user's
 * city from a location fix. onCreate reads catid and subid from the launching intent and, when the
 * network is up, starts GetProducts and GetBanner together. GetProducts parses the product rows
 * into two parallel lists for ProdNewAdapter, whose callbacks bump the shared cart count and
 * record the latest BV and tax figures. The cart button forwards those figures to
 * ViewCartActivity. GetBanner fills the slider and starts a timer that advances it on the main
 * thread until onDestroy cancels it.
 */
package com.shopping.laladirect.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidpagecontrol.PageControl;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.StaticData.StaticVariables;
import com.shopping.laladirect.adapters.ProdNewAdapter;
import com.shopping.laladirect.adapters.SliderAdapter;
import com.shopping.laladirect.model.Newmodel;
import com.shopping.laladirect.model.PnewModel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;
import com.shopping.laladirect.utils.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own location callback through Tracker, plus map and navigation callbacks; only the
 * location and list parts feed the screen's text.
 */
public class ProductListNewActivity2 extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,OnMapReadyCallback, Tracker.LocationCallback{
    GoogleMap my_map;
    RelativeLayout layoutCart;
    TextView txtName,txtID,txtCartCount,txtCity,txtNotfound;
    RecyclerView recyclerView;
    ArrayList<PnewModel>categoryItemModels;
    ArrayList<Newmodel>cartPrices;

    private Tracker tracker;
    /**
     * Stays 0 until a fix has been geocoded without error, so only that first fix sets the city.
     */
    int count;

    Geocoder geocoder;
    LatLng current_latLng;
    Double latitude;
    Double longitude;
    List<Address> addresses;
    String location, country, city;

    String catid,subid,categoryId;

    ViewPager viewPager;
    PageControl pageController;
    ArrayList<String>images=new ArrayList<>();
    SliderAdapter adapter;
    /**
     * Static, so the slider position is kept across instances of this screen within the process.
     */
    private static int currentPage = 0;
    ProdNewAdapter.ItemClickListener itemClickListener;
    ProdNewAdapter.BVChange bvChange;
    ProdNewAdapter.Taxchange taxchange;
    /**
     * Filled as strings by the adapter callbacks and stay null until the adapter first reports a
     * change; bv holds the last parsed row's Pv.
     */
    String sgstt,bv,cgst,finalbv;

    ProdNewAdapter productNewAdapter;
    Timer swipeTimer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plistnew);

        // The tracker is connected and disconnected in onResume and onPause, so it must exist
        // before those run.
        tracker = new Tracker(this, this);

        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        layoutCart=(RelativeLayout)findViewById(R.id.layout_cart);
        txtNotfound=(TextView)findViewById(R.id.txtnotfound);

        txtCity=(TextView)findViewById(R.id.txt_city);
        txtID=(TextView)findViewById(R.id.txtID);
        txtName=(TextView)findViewById(R.id.txtName);
        // Assumes userBasicData is already filled; a missing key sets an empty label through the
        // null value.
        txtName.setText(StaticDatas.userBasicData.get("Name"));
        txtID.setText(StaticDatas.userBasicData.get("Username"));
        txtCartCount=(TextView)findViewById(R.id.txt_cartcount);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        pageController = (PageControl)findViewById(R.id.page_controller);

        layoutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent toCart = new Intent(ProductListNewActivity2.this, ViewCartActivity.class);
                startActivity(toCart);
            }
        });

        findViewById(R.id.layoutback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Ignores pos: every item click adds exactly one to the shared cart count, which other
        // screens also read.
        itemClickListener=new ProdNewAdapter.ItemClickListener() {
            @Override
            public void itemClick(int pos) {

                StaticDatas.cartCount=StaticDatas.cartCount+1;
                txtCartCount.setText(String.valueOf(StaticDatas.cartCount));


            }
        };

        bvChange=new ProdNewAdapter.BVChange() {
            @Override
            public void onBvchange(double bvTotal) {
               // The adapter passes the chosen row's BV total, its Pv times its quantity: Pv "2.5"
               // at quantity 3 gives finalbv "7.5".
               finalbv=(String.valueOf(bvTotal));
            }
        };


        // Stores the doubles as text, so 9.0 becomes "9.0" in the cart intent extras.
        taxchange=new ProdNewAdapter.Taxchange() {
            @Override
            public void ontaxchange(double atcgst, double atsgst) {
            cgst=String.valueOf(atcgst);
            sgstt=String.valueOf(atsgst);

            }
        };


        // Either extra may be null; the request then sends the text "null" for that id.
        try {
            if (getIntent() != null) {
                catid = getIntent().getStringExtra("catid");
                subid = getIntent().getStringExtra("subid");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            txtCartCount.setText(String.valueOf(StaticDatas.cartCount));

        }catch (Exception e){
            e.printStackTrace();
        }
        // Without a connection neither task starts, so the list, banner and progress dialogs never
        // appear.
        if (
                GlobalMethods.isNetworkAvailable(getApplicationContext()))
        {
            // Arguments are catid, subid, ProductId and PageIndex: catid "5" and subid "12" post
            // "CategoryId=5&SubCategoryId=12&ProductId=0&PageIndex=1".
            new GetProducts().execute(new String[]{catid,subid,"0","1"});
            new GetBanner().execute();

        }
        else{
            Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        // Replaces the listener set earlier, so a cart click passes the latest finalbv, cgst and
        // sgst, each null if no callback has fired yet.
        layoutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent toCart = new Intent(ProductListNewActivity2.this, ViewCartActivity.class);
                toCart.putExtra("finalbv",finalbv);
                toCart.putExtra("cgst",cgst);
                toCart.putExtra("sgst",sgstt);
                startActivity(toCart);
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        my_map=googleMap;
        Log.e("Map Ready","test");
        my_map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // Without either location permission the method ends here, leaving the my-location layer
        // and toolbar setting unapplied.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        my_map.setMyLocationEnabled(true);
        my_map.getUiSettings().setMapToolbarEnabled(false);


    }

    /**
     * Returning false tells the navigation view the item was not handled, so nothing is selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return false;
    }




    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the disconnect in onPause, so location callbacks arrive only while the screen
        // is in the foreground.
        tracker.connectClient();
    }

    @Override
    public void onPause() {
        super.onPause();
        tracker.disConnectClient();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner timer would otherwise keep posting to this screen's pager.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    /**
     * Geocodes the first non-null fix into country and city, shows the city and saves it globally
     * for other screens.
     */
    @Override
    public void onLocationReceived(Location location) {
        if (location != null) {
            try {
                // Resolve the city only for the first fix received
                if (count == 0) {
                    current_latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    Log.e("LAT", "" + latitude + " " + longitude);
                    geocoder = new Geocoder(this, Locale.getDefault());
                    // Asks for one address; an empty list makes get(0) throw, the catch logs it,
                    // and count stays 0.
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    Log.e("ADDRESS", "" + addresses.get(0).getAddressLine(0) + "1");
                    country = addresses.get(0).getCountryName();
                    city = addresses.get(0).getLocality();
                    // Saved even when getLocality returns null, which then also clears the city
                    // label.
                    StaticVariables.currentCity=city;
                    txtCity.setText(city);
                    Log.e("CCC",city +" "+country);
                    count++;

                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Runs after any non-null fix, even when geocoding failed, so a failed lookup is not
            // retried from further updates.
            tracker.stopLocationUpdates();
        }
    }

    /**
     * Posts the category request off the main thread and builds the list adapter from the reply.
     */
    private class GetProducts extends AsyncTask<String, String, String>{

        ProgressDialog progressDialog = new ProgressDialog(ProductListNewActivity2.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both lists are recreated before each request, so results from an earlier run are not
            // mixed in.
            categoryItemModels=new ArrayList<>();
            cartPrices=new ArrayList<>();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // A reply of "NODATA" in any case leaves the list untouched and shows no not-found
            // text.
            if (!result.equalsIgnoreCase("NODATA")) {
                try {

                    // The reply must be a JSON array of product objects; anything else jumps to
                    // the catch and shows the parse message.
                    JSONArray jsonArray=new JSONArray(result);
                    for (int i = 0; i <jsonArray.length() ; i++) {

                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        // The value is discarded, but getString throws when the key is absent, so
                        // a row missing it stops parsing and no adapter is set.
                        jsonObject.getString("SlNo");

                        String pId = jsonObject.getString("Id");
                        String catName = jsonObject.getString("ProductName");
                        String catImage = jsonObject.getString("photo1");
                        String memberPrice = jsonObject.getString("memberprice");
                        String mrpPrice = jsonObject.getString("mrpprice");
                        String shippingCharge=jsonObject.getString("shipCharges");
                        String taxStatus=jsonObject.getString("Tax");

                        jsonObject.getString("AvailableQuantity");

                        jsonObject.getString("costprice");
                        String description = jsonObject.getString("description");
                        String sizes = jsonObject.getString("size");
                        String colr = jsonObject.getString("color");
                        // Overwritten on each row, so after the loop it holds the last row's
                        // CategoryId.
                        categoryId = jsonObject.getString("CategoryId");
                        jsonObject.getString("SubCategoryId");
                        bv = jsonObject.getString("Pv");
                        // The model takes the activity's catid and subid, not the row's
                        // CategoryId. Both lists get one entry per row, so index i in
                        // cartPrices matches index i in categoryItemModels.
                        PnewModel pnewModel1=new PnewModel(catid,subid,catName,description,jsonObject.getString("Pv"),
                                mrpPrice,memberPrice,sizes,catImage,pId,taxStatus,shippingCharge,colr,jsonObject.getString("STax"));
                        categoryItemModels.add(pnewModel1);
                        Newmodel newmodel=new Newmodel(jsonObject.getString("cartprice"));
                        cartPrices.add(newmodel);
                    }
                    // The size check follows the loop, so an empty array hides the list and shows
                    // the not-found text.
                    if (categoryItemModels.size()>0){
                         productNewAdapter=new ProdNewAdapter(ProductListNewActivity2.this
                                 ,categoryItemModels,itemClickListener,bvChange,taxchange,cartPrices);
                        recyclerView.setAdapter(productNewAdapter);
                        // The layout manager is set after the adapter; both must be set before the
                        // list can lay out rows.
                        recyclerView.setLayoutManager(new LinearLayoutManager(ProductListNewActivity2.this));
                        productNewAdapter.notifyDataSetChanged();
                        txtNotfound.setVisibility(View.GONE);
                    }
                    else {
                        recyclerView.setVisibility(View.GONE);
                        txtNotfound.setVisibility(View.VISIBLE);
                    }

                }
                catch (Exception e){
                    Toast.makeText(getApplicationContext(), ""+ e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.e("PID",strings[0]+"::"+strings[1]);
            // Runs on a background thread; the returned text is handed to onPostExecute on the
            // main thread.
            String response=new ExtractfromReply().performPost("WSMember","GetAvailableProduct",
                    "CategoryId="+strings[0]+"&SubCategoryId="+strings[1]+"&ProductId="+strings[2]+"&PageIndex="+strings[3]);
            return response;
          }
    }


    /**
     * Loads banner image URLs and drives the auto-scrolling slider.
     */
    private class GetBanner extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog = new ProgressDialog(ProductListNewActivity2.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (!result.equalsIgnoreCase("NODATA")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Banner rows are read from the Table2 array of the reply object, taking each
                    // row's photo1.
                    JSONArray jsonArray = jsonObject.getJSONArray("Table2");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        images.add(jsonObject1.getString("photo1"));
                    }
                    // images is never cleared, so each run appends to the URLs already held.
                    adapter = new SliderAdapter(ProductListNewActivity2.this, images);
                    viewPager.setAdapter(adapter);
                    pageController.setViewPager(viewPager);
                    // Shows the saved position at once; the timer then moves it from there.
                    viewPager.setCurrentItem(currentPage, true);
                    // Created on the main thread here, so posts from the timer thread run Update
                    // where the pager may be touched.
                    final Handler handler = new Handler();
                    final Runnable Update = new Runnable() {
                        public void run() {
                            // With 3 images the pager shows 0, 1, 2, then currentPage reaches 3,
                            // resets to 0, and the cycle repeats.
                            if (currentPage == images.size()) {
                                currentPage = 0;
                            }
                            try {
                                // Post-increment shows the current page and leaves the counter
                                // pointing at the next one.
                                viewPager.setCurrentItem(currentPage++, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    // Advance the banner slider every 3 seconds
                    swipeTimer = new Timer();
                    // Waits 3000 ms before the first tick, then repeats every 3000 ms on the
                    // timer's own thread.
                    swipeTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(Update);
                        }
                    }, 3000, 3000);

                }
                catch (Exception e){

                }

            }

        }

        @Override
        protected String doInBackground(String... strings) {
            // Sends an empty parameter string; the banner list does not depend on the category.
            String response=new ExtractfromReply().performPost("WSMember","GetBanner","");
            return response;
        }
    }

}
