/*
 * Shows the products for the category and subcategory passed in the intent, under a rotating
 * banner slider, and keeps a cart badge in step with the shared cart count. onCreate wires the
 * views, clears the shared per-product option map and, when the network is up, starts two
 * background tasks. GetProducts posts GetAvailableProduct, builds one PnewModel per row and one
 * option list per product id, then hands both to ProdNewAdapter3. GetBanner loads the banner
 * photos and starts a Timer that moves the ViewPager forward every 3 seconds; onDestroy cancels
 * that timer. Location tracking connects in onResume and disconnects in onPause, and only the
 * first fix is reverse-geocoded into StaticVariables.currentCity.
 */
package com.shopping.laladirect.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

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

import androidx.annotation.NonNull;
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
import com.shopping.laladirect.adapters.ProdNewAdapter3;
import com.shopping.laladirect.adapters.SliderAdapter;
import com.shopping.laladirect.model.PnewModel;
import com.shopping.laladirect.model.SizeDDlModel;
import com.shopping.laladirect.model.SizeModel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;
import com.shopping.laladirect.utils.SizePrizeArrayList;
import com.shopping.laladirect.utils.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListNewActivity3 extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback, Tracker.LocationCallback {


    private static final String TAG = "ProductListNewActivity3";
    RelativeLayout layoutCart;
    GoogleMap my_map;
    Geocoder geocoder;
    List<Address> addresses;
    String country, city, location;

    /**
     * Static, so the slider index is shared by every instance of this screen and keeps its value
     * while the process lives; a reopened list resumes the banner where it stopped.
     */
    private static int currentPage = 0;

    /**
     * Stays 0 until a fix is geocoded, so onLocationReceived resolves an address at most once per
     * screen.
     */
    int count = 0;
    RecyclerView recyclerView;
    TextView txtID, txtName, txtCity, txtNotfound, txtCartCount;
    String catid, subid;
    ProdNewAdapter3 productNewAdapter;
    Timer swipeTimer;
    ArrayList<String> tmpSizes = new ArrayList<>();
    SliderAdapter adapter;
    ViewPager viewPager;
    PageControl pageController;

    ArrayList<String> images = new ArrayList<>();

    ArrayList<PnewModel> categoryItemModels;

    ProdNewAdapter3.ItemClickListener itemClickListener;
    String status;
    List<SizeModel> sizeModels = new ArrayList<>();
    private Tracker tracker;
    Double latitude, longitude;
    LatLng current_latLng;
    ArrayList<String> sizenamelist = new ArrayList<>();
    ArrayList<String> sizeData = new ArrayList<>();

    /**
     * Product id to the option strings kept for that product, filled by GetProducts and passed to
     * the adapter.
     */
    Map<String, ArrayList<String>> Sizeddl = new HashMap<String, ArrayList<String>>();
    Map<String, ArrayList<String>> Prizeddl = new HashMap<String, ArrayList<String>>();
    List<SizeDDlModel> sizeDDlModels;
    String productid;
    String sizeoptions;
    String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plistnew);
        tracker = new Tracker(this, this);
        recyclerView = findViewById(R.id.recyclerview);
        layoutCart = findViewById(R.id.layout_cart);
        txtNotfound = findViewById(R.id.txtnotfound);
        txtCity = findViewById(R.id.txt_city);
        txtID = findViewById(R.id.txtID);
        txtName = findViewById(R.id.txtName);
        // The header name and username come from the shared user map filled elsewhere.
        txtName.setText(StaticDatas.userBasicData.get("Name"));
        txtID.setText(StaticDatas.userBasicData.get("Username"));
        txtCartCount = findViewById(R.id.txt_cartcount);
        // Empties the shared option map before GetProducts refills it, so entries from a
        // previously opened list do not linger under old product ids.
        SizePrizeArrayList.sizePrizeArrayList.clear();
        txtCity.setText(StaticDatas.selectloc);
        viewPager = findViewById(R.id.view_pager);
        pageController = findViewById(R.id.page_controller);
        layoutCart.setOnClickListener(v -> {
            Intent i = new Intent(ProductListNewActivity3.this, ViewCartActivity.class);
            startActivity(i);
        });
        findViewById(R.id.layoutback).setOnClickListener(v -> finish());
        // Each add reported by the adapter bumps the global cart count by one and redraws the
        // badge; the position argument is not used.
        itemClickListener = new ProdNewAdapter3.ItemClickListener() {
            @Override
            public void itemClick(int pos) {
                ++StaticDatas.cartCount;
                txtCartCount.setText(String.valueOf(StaticDatas.cartCount));
            }
        };
        try {
            // A missing extra leaves catid or subid null, and string concatenation then sends the
            // text "null" in the product request.
            if (getIntent() != null) {
                catid = getIntent().getStringExtra("catid");
                subid = getIntent().getStringExtra("subid");
                Log.d(TAG, "onCreate: catid: "+catid);
                Log.d(TAG, "onCreate: subid: "+subid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            txtCartCount.setText(String.valueOf(StaticDatas.cartCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
            GetProducts getProducts = new GetProducts();
            // The four arguments land in doInBackground as arg0[0..3]: category, subcategory,
            // ProductId "0" and PageIndex "1".
            getProducts.execute(catid, subid, "0", "1");
            GetBanner getBanner = new GetBanner();
            getBanner.execute();
        } else
            Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        // This replaces the listener set earlier, so a cart tap opens ViewCartActivity and also
        // closes this list.
        layoutCart.setOnClickListener(v -> {
            Intent i = new Intent(ProductListNewActivity3.this, ViewCartActivity.class);
            startActivity(i);
            finish();
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        my_map = googleMap;
        Log.e("Map Ready", "test");
        my_map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        // The my-location layer is turned on only when fine or coarse location is granted; without
        // either the map keeps satellite mode and default UI.
        if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        my_map.setMyLocationEnabled(true);
        my_map.getUiSettings().setMapToolbarEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location updates run only while the screen is in the foreground; onPause disconnects the
        // same client.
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

    @Override
    public void onLocationReceived(Location location) {
        // Updates are stopped after any non-null fix, even when geocoding throws, so a failed
        // lookup is not retried and count stays 0.
        if (null != location) {
            try {
                if (count == 0) {
                    current_latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    Log.e("LAT", latitude + " " + longitude);
                    geocoder = new Geocoder(this, Locale.getDefault());
                    // At most one address is asked for; an empty result makes get(0) throw, which
                    // the catch below absorbs before city is set.
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    Log.e("ADDRESS", addresses.get(0).getAddressLine(0) + "1");
                    country = addresses.get(0).getCountryName();
                    city = addresses.get(0).getLocality();
                    StaticVariables.currentCity = city;
                    Log.e("CCC", city + " " + country);
                    count++;
                    Log.e(TAG, "onBindViewHolder: SizeDDLAc" + SizePrizeArrayList.sizePrizeArrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tracker.stopLocationUpdates();
        }

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    /**
     * Fetches banner photo URLs with an empty parameter string and turns them into an
     * auto-advancing slider.
     */
    private class GetBanner extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(ProductListNewActivity3.this);

        @Override
        protected String doInBackground(String... arg0) {
            return new ExtractfromReply().performPost("WSMember", "GetBanner", "");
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
            if (!s.equalsIgnoreCase("NODATA")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The reply must be an object holding a "Table" array whose rows each carry
                    // "Photo"; a missing key aborts the rest silently.
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        images.add(jsonObject1.getString("Photo"));
                    }
                    adapter = new SliderAdapter(ProductListNewActivity3.this, images);
                    viewPager.setAdapter(adapter);
                    pageController.setViewPager(viewPager);
                    viewPager.setCurrentItem(currentPage, true);
                    // Auto-advance the banner slider every 3 seconds
                    final Handler handler = new Handler();
                    // Wraps to 0 once currentPage reaches the image count, and the post-increment
                    // shows the current index before advancing: with 3 images the pages go 0, 1,
                    // 2, then 3 resets to 0.
                    final Runnable Update = new Runnable() {
                        @Override
                        public void run() {
                            if (currentPage == images.size()) {
                                currentPage = 0;
                            }
                            try {
                                viewPager.setCurrentItem(currentPage++, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // The Timer fires on its own thread, so it only posts Update to the Handler
                    // created here on the main thread, where the pager may be touched.
                    swipeTimer = new Timer();
                    swipeTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(Update);
                        }
                    }, 3000, 3000);
                } catch (Exception e) {

                }
            }

        }
    }

    /**
     * Loads one page of products for the category, subcategory and the location in
     * StaticDatas.selectlocid.
     */
    private class GetProducts extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(ProductListNewActivity3.this);

        @Override
        protected String doInBackground(String... arg0) {
            Log.e("PID", arg0[0] + "::" + arg0[1]);
            return new ExtractfromReply().performPost("WSMember", "GetAvailableProduct", "CategoryId=" + arg0[0] + "&SubCategoryId=" + arg0[1] + "&ProductId=" + arg0[2] + "&Locationid=" + StaticDatas.selectlocid + "&PageIndex=" + arg0[3]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Fresh lists on each run keep a repeated request from appending to the previous
            // result.
            categoryItemModels = new ArrayList<>();
            sizeDDlModels = new ArrayList<>();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (!s.equalsIgnoreCase("NODATA")) {
                try {
                    JSONObject jsonObject;
                    // The product reply must be a top-level JSON array; any other shape lands in
                    // the catch and is shown as a toast.
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);
                        productid = jsonObject.getString("Id");
                        sizeoptions = jsonObject.getString("HasSizeOptions");
                        JSONArray jsonArray1 = jsonObject.getJSONArray("ddlSize");
                        boolean isSizeOptionHas = jsonObject.getBoolean("HasSizeOptions");
                        // A new list per product matters because the same instance is stored in
                        // both Sizeddl and the shared map; reusing one list would give every
                        // product the last product's options.
                        tmpSizes = new ArrayList<>();
                        if (isSizeOptionHas){
                            tmpSizes.clear();
                            for (int k = 0; k < jsonArray1.length(); k++) {
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(k);
                                String sizeName = jsonObject1.getString("Option");
                                // Only the part before the first "@" is compared, but the full
                                // option string is what gets kept.
                                String[] sizeNamesplit = sizeName.split("@");
                                // Options prefixed with "ZZZ" are skipped
                                if (!sizeNamesplit[0].equalsIgnoreCase("ZZZ")){
                                    tmpSizes.add(jsonObject1.getString("Option"));
                                }
                            }

                            Sizeddl.put(productid, tmpSizes);
                        }else {
                            tmpSizes.clear();
                            JSONArray jsonArray2 = jsonObject.getJSONArray("ddlSize");
                            String size = jsonArray2.getJSONObject(0).getString("Option");
                            tmpSizes.add(size);
                            Sizeddl.put(productid, tmpSizes);
                        }

                        // Calls whose results are discarded still throw when the key is absent, so
                        // every row must carry these fields.
                        jsonObject.getString("SlNo");
                        String pid = jsonObject.getString("Id");
                        String catName = jsonObject.getString("ProductName");
                        String catImage = jsonObject.getString("photo1");
                        String memberprice = jsonObject.getString("memberprice");
                        String mrpprice = jsonObject.getString("mrpprice");
                        String shipcharges = jsonObject.getString("shipCharges");
                        String tax = jsonObject.getString("Tax");
                        String qty = jsonObject.getString("AvailableQuantity");
                        jsonObject.getString("costprice");
                        String desc = jsonObject.getString("description");
                        String size = jsonObject.getString("size");
                        String color = jsonObject.getString("color");
                        jsonObject.getString("memberprice1");
                        jsonObject.getString("shipcharges1");
                        categoryId = jsonObject.getString("CategoryId");
                        jsonObject.getString("SubCategoryId");
                        Log.d(TAG, "onPostExecute: itemId: "+pid);
                        // Publishes the same option list under the product id for code outside
                        // this screen.
                        SizePrizeArrayList.sizePrizeArrayList.put(pid,tmpSizes);
                        Log.d(TAG, "onPostExecute: sizePrizeArrayList get: "+SizePrizeArrayList.sizePrizeArrayList.get(pid));
                        String CategoryTax = jsonObject.getString("STax");
                        // The model takes catid and subid from the intent, not the CategoryId read
                        // from the row.
                        categoryItemModels.add(new PnewModel(catid, subid, catName, desc, qty, mrpprice, memberprice, size, catImage, pid, tax, shipcharges, color,CategoryTax));

                    }
                    // Logs the option list for each product; it reads only, changing no state.
                    for (int i = 0 ; i<SizePrizeArrayList.sizePrizeArrayList.size(); i++){
                        String pid = categoryItemModels.get(i).getPid();
                        Log.d(TAG, "onPostExecute: sizePrizeArrayList Items: "+ Sizeddl.get(pid) + " : "+pid + " i: "+i);
                    }
                    // The adapter gets Sizeddl directly, so its option lists are the ones built
                    // above.
                    if (categoryItemModels.size() > 0) {
                        productNewAdapter = new ProdNewAdapter3(ProductListNewActivity3.this, categoryItemModels, itemClickListener, "", Sizeddl);
                        recyclerView.setAdapter(productNewAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(ProductListNewActivity3.this));
                        productNewAdapter.notifyDataSetChanged();
                        txtNotfound.setVisibility(View.GONE);
                    } else {
                        // An empty array hides the list and shows the not-found text; a "NODATA"
                        // reply skips both, leaving the layout as inflated.
                        recyclerView.setVisibility(View.GONE);
                        txtNotfound.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any parse failure is logged with its stack and its message toasted; products
                    // parsed before it are not displayed.
                    Log.e(TAG, "onPostExecute: ", e);
                    Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }

    }
}
