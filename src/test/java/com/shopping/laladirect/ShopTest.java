/*
 * Walks the shopping screens under Robolectric against the test server, starting each next screen
 * from the intent the previous one recorded, as Android would. setUp logs in and empties the cart,
 * order and La cash state held in StaticDatas, because those static fields outlive every activity
 * and would otherwise carry items from one test into the next. The helpers wait for lists that
 * fill asynchronously, force a layout so RecyclerView rows exist, and pick spinner sizes. The
 * tests then check names, prices, taxes and totals on the cart and billing screens, the
 * out-of-stock and nothing-found states, per-row quantities and BV, and that the banner timer
 * threads end when their screens close.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidpagecontrol.PageControl;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.StaticData.StaticVariables;
import com.shopping.laladirect.activity.BillingActivity;
import com.shopping.laladirect.activity.CategoryNewActivity;
import com.shopping.laladirect.activity.ItemDescriptionActivity;
import com.shopping.laladirect.activity.ProductListNewActivity2;
import com.shopping.laladirect.activity.ProductListNewActivity3;
import com.shopping.laladirect.activity.SelectLocationActivity;
import com.shopping.laladirect.activity.SubCategoryNewActivity;
import com.shopping.laladirect.activity.ViewCartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Shop: location → categories → subcategories → products → cart → billing. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        // The server is started first, because the login below already sends a request.
        TestServer.start();
        // Granted as a user would, so the screens' permission requests don't come in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Logs in before each test, so every test starts from a signed-in user.
        TestServer.login("LD10001", "Secret12");
        // These static collections and counters survive between tests in the same JVM, and
        // clearing them here keeps assertions such as cartCount == 1 from counting items added by
        // an earlier test.
        StaticDatas.addedItemIds.clear();
        StaticDatas.cartDetails.clear();
        StaticDatas.cartDetailsNew.clear();
        StaticDatas.orderSummaryDetails.clear();
        StaticDatas.myarray.clear();
        StaticDatas.cartCount = 0;
        StaticDatas.lacash = 0;
    }

    /** Starts the screen the activity asked for last, as Android would, and returns it. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the recorded intent, so each call to follow takes one
        // start and a second call needs a second start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from the recorded intent hands its extras, such as catid and subid, to the new
        // screen's onCreate.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static RecyclerView filledList(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // The adapter appears only after the server reply has been handled, so the wait requires
        // both an adapter and at least one item.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Robolectric performs no real layout pass, and measuring 1080 by 4000 pixels and then
        // laying out gives the list room to bind its first rows, so
        // findViewHolderForAdapterPosition can find positions 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The always-true condition is used only to let work queued during the layout run before
        // the rows are read.
        TestServer.waitFor(() -> true);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Only works for positions bound by the layout in filledList, because an unbound position
        // has no view holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The product list of a subcategory at a location, as SubCategoryNewActivity opens it. */
    private static ProductListNewActivity3 products(String locationId, String catid, String subid) {
        // The intent carries only catid and subid, so the location reaches the screen through the
        // static selectlocid, which has to be set before the screen is built.
        StaticDatas.selectlocid = locationId;
        Intent intent = new Intent().putExtra("catid", catid).putExtra("subid", subid);
        // An explicit component, the same one the subcategory screen would target.
        intent.setClassName("com.shopping.laladirect", ProductListNewActivity3.class.getName());
        return Robolectric.buildActivity(ProductListNewActivity3.class, intent).setup().get();
    }

    /** A product list screen of Apparel → T-Shirts, as SubCategoryNewActivity opens one. */
    private static <T extends Activity> ActivityController<T> productScreen(Class<T> screen) {
        // Always Apparel → T-Shirts (catid 1, subid 11), while the location is whatever
        // selectlocid holds at the time.
        Intent intent = new Intent().putExtra("catid", "1").putExtra("subid", "11");
        intent.setClassName("com.shopping.laladirect", screen.getName());
        // Returns the controller rather than the activity, so the caller can still drive pause,
        // stop and destroy.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its thread "Timer-" plus a number by default, so this collects
            // every Timer thread in the JVM, the screens' banner timers included.
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    private static void pickSize(View row, int position) {
        Spinner spinner = row.findViewById(R.id.spinner);
        // Android delivers a spinner's item-selected callback through a posted message, so the
        // wait below lets that listener run before the row is read.
        spinner.setSelection(position);
        TestServer.waitFor(() -> true);
    }

    @Test
    public void locationCategoriesSubcategoriesLeadToThatLocationsProductsWithSizesAndPrices() {
        SelectLocationActivity location = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
        Spinner spinner = location.findViewById(R.id.spinner);
        // The three locations load asynchronously, so the wait is for the full count of 3, not
        // just for an adapter.
        TestServer.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        spinner.setSelection(0);
        // The selection listener stores the id and the name in StaticDatas, and seeing the id
        // change to "1" shows the listener has run.
        TestServer.waitFor(() -> "1".equals(StaticDatas.selectlocid));
        assertEquals("Bengaluru", StaticDatas.selectloc);
        location.findViewById(R.id.btn_shopping).performClick();

        CategoryNewActivity categories = follow(location, CategoryNewActivity.class);
        RecyclerView categoryList = filledList(categories, R.id.recyclerCategory);
        assertEquals(2, categoryList.getAdapter().getItemCount()); // Bengaluru stocks Apparel and Wellness
        assertEquals("Apparel", text(row(categoryList, 0), R.id.itemName));
        row(categoryList, 0).performClick();

        SubCategoryNewActivity subcategories = follow(categories, SubCategoryNewActivity.class);
        assertEquals("Apparel", text(subcategories.getWindow().getDecorView(), R.id.txt_title));
        RecyclerView subList = filledList(subcategories, R.id.recyclerSubCategory);
        assertEquals("T-Shirts", text(row(subList, 0), R.id.itemName));
        assertEquals("Shirts", text(row(subList, 1), R.id.itemName));
        row(subList, 0).performClick();

        ProductListNewActivity3 products = follow(subcategories, ProductListNewActivity3.class);
        assertEquals("Bengaluru", text(products.getWindow().getDecorView(), R.id.txt_city));
        RecyclerView productList = filledList(products, R.id.recyclerview);
        assertEquals(2, productList.getAdapter().getItemCount());
        View polo = row(productList, 0);
        assertEquals("Cotton Polo T-Shirt", text(polo, R.id.txt_itemname));
        Spinner sizes = polo.findViewById(R.id.spinner);
        // The polo offers four sizes, and index 3, XL, is the size picked next.
        assertEquals(4, sizes.getAdapter().getCount());
        assertEquals("XL", sizes.getAdapter().getItem(3));
        // Picking XL changes the row's prices to cost 480 and MRP 640.
        pickSize(polo, 3);
        assertEquals("₹480", text(polo, R.id.itemcp));
        assertEquals("₹640", text(polo, R.id.itemmrp));
        // No stock of the round-neck tee in Bengaluru: shown out of stock, Add disabled.
        View tee = row(productList, 1);
        assertEquals(View.VISIBLE, tee.findViewById(R.id.layoutoutofstock).getVisibility());
        assertFalse(tee.findViewById(R.id.btnadd).isEnabled());
    }

    @Test
    public void twoProductsWithChosenSizesGoToTheCartAndTheBillingSummary() {
        // Location 1, category 1 and subcategory 11 are Bengaluru → Apparel → T-Shirts, the same
        // path the first test reaches by tapping.
        ProductListNewActivity3 tees = products("1", "1", "11");
        RecyclerView teeList = filledList(tees, R.id.recyclerview);
        pickSize(row(teeList, 0), 3);   // polo in XL (480)
        pickSize(row(teeList, 1), 0);   // then the other row's size (300): Add must keep the polo's
        row(teeList, 0).findViewById(R.id.btnadd).performClick();
        // The add is recorded in the static cart, and the count label of the screen shows 1.
        assertEquals("Added to Cart", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(tees.getWindow().getDecorView(), R.id.txt_cartcount));
        // The list is laid out again before the second tap, and the same item is refused, so
        // cartCount stays at 1.
        row(filledList(tees, R.id.recyclerview), 0).findViewById(R.id.btnadd).performClick();
        assertEquals("Item is already in the cart", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StaticDatas.cartCount);

        // A new subcategory screen shares the same static cart, so its count goes on from 1 to 2.
        ProductListNewActivity3 shirts = products("1", "1", "12");
        RecyclerView shirtList = filledList(shirts, R.id.recyclerview);
        pickSize(row(shirtList, 0), 1);  // formal shirt in L (650)
        row(shirtList, 0).findViewById(R.id.btnadd).performClick();
        assertEquals("2", text(shirts.getWindow().getDecorView(), R.id.txt_cartcount));
        filledList(shirts, R.id.recyclerview); // the rows are drawn again, totalling the La cash
        shirts.findViewById(R.id.layout_cart).performClick();

        ViewCartActivity cart = follow(shirts, ViewCartActivity.class);
        RecyclerView cartList = filledList(cart, R.id.recyclerCartItems);
        assertEquals(2, cartList.getAdapter().getItemCount());
        assertEquals("Cotton Polo T-Shirt", text(row(cartList, 0), R.id.txtItemName));
        assertEquals("₹480.00", text(row(cartList, 0), R.id.txtPrice));
        assertEquals("Formal Shirt", text(row(cartList, 1), R.id.txtItemName));
        // 480 for the XL polo plus 650 for the shirt in L gives 1130.
        assertEquals("₹1130.00", text(cart.getWindow().getDecorView(), R.id.txtTotalcost));
        assertEquals("₹135.60", text(cart.getWindow().getDecorView(), R.id.txtCalesTax));  // 12 % CGST
        assertEquals("₹56.50", text(cart.getWindow().getDecorView(), R.id.txtSalesTax));   // 5 % SGST
        assertEquals("₹70.00", text(cart.getWindow().getDecorView(), R.id.txtDeliverycharge));
        // The total asserted is 1130 + 135.60 + 56.50 = 1322.10, without the 70.00 delivery line.
        assertEquals("₹1322.10", text(cart.getWindow().getDecorView(), R.id.txtTotal));
        assertEquals("113.0", text(cart.getWindow().getDecorView(), R.id.txtlacash)); // XL 48 + L 65

        // A second polo raises the line and the totals.
        row(cartList, 0).findViewById(R.id.layoutplus).performClick();
        // The plus tap raises the polo to 2, and the list is laid out again so that the rebound
        // row shows the new quantity.
        assertEquals("2", text(row(filledList(cart, R.id.recyclerCartItems), 0), R.id.txt_qty));
        // 2 × 480 + 650 = 1610.
        assertEquals("₹1610.00", text(cart.getWindow().getDecorView(), R.id.txtTotalcost));

        ((TextView) cart.findViewById(R.id.txtComments)).setText("Leave at the gate");
        // The comment typed on the cart must arrive on the billing screen, which is checked at the
        // end.
        cart.findViewById(R.id.btnCheckout).performClick();
        BillingActivity billing = follow(cart, BillingActivity.class);
        LinearLayout items = billing.findViewById(R.id.layoutItems);
        assertEquals(2, items.getChildCount());
        assertEquals("Cotton Polo T-Shirt", text(items.getChildAt(0), R.id.txtItemName));
        assertEquals("x 2", text(items.getChildAt(0), R.id.txtQty));
        assertEquals("₹960.00", text(items.getChildAt(0), R.id.txtAmount));
        assertEquals("₹1610.00", text(billing.getWindow().getDecorView(), R.id.txtSubtotal));
        // 12 % of 1610 is 193.20 and 5 % is 80.50, so the total is 1610 + 193.20 + 80.50 =
        // 1883.70, again with no delivery line.
        assertEquals("₹193.20", text(billing.getWindow().getDecorView(), R.id.txtCgst));
        assertEquals("₹80.50", text(billing.getWindow().getDecorView(), R.id.txtSgst));
        assertEquals("₹1883.70", text(billing.getWindow().getDecorView(), R.id.txtTotal));
        assertEquals("Leave at the gate", text(billing.getWindow().getDecorView(), R.id.txtComments));
    }

    @Test
    public void checkoutOfAnEmptyCartIsRefused() {
        // setUp emptied the static cart, so the cart screen opens with no rows.
        ViewCartActivity cart = Robolectric.buildActivity(ViewCartActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.recyclerCartItems)).getAdapter().getItemCount());
        cart.findViewById(R.id.btnCheckout).performClick();
        assertEquals("Cart is Empty!!!", ShadowToast.getTextOfLatestToast());
        // Null shows that the refused checkout started no screen.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void productImageOpensItsDescriptionWithTheChosenSize() {
        ProductListNewActivity3 tees = products("1", "1", "11");
        RecyclerView list = filledList(tees, R.id.recyclerview);
        pickSize(row(list, 0), 3);   // after both rows' first sizes were reported
        row(list, 0).findViewById(R.id.image).performClick();

        ItemDescriptionActivity item = follow(tees, ItemDescriptionActivity.class);
        View screen = item.getWindow().getDecorView();
        assertEquals("Cotton Polo T-Shirt", text(screen, R.id.txt_itemname));
        assertEquals("₹480", text(screen, R.id.txt_price));
        assertEquals("Size: XL", text(screen, R.id.txt_size));
        assertEquals("Colour: Navy", text(screen, R.id.txt_color));
        assertEquals("Pique cotton polo with a two-button placket", text(screen, R.id.txt_description));
    }

    @Test
    public void bannerPagesFollowTheIndicator() {
        ProductListNewActivity3 tees = products("1", "1", "11");
        ViewPager pager = tees.findViewById(R.id.view_pager);
        // The banner adapter arrives with a server reply, so the page counts are read only after
        // it exists.
        TestServer.waitFor(() -> pager.getAdapter() != null);
        PageControl dots = tees.findViewById(R.id.page_controller);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        // Passing false moves to page 1 at once without smooth scrolling, and the page control
        // must then select the matching dot.
        pager.setCurrentItem(1, false);
        assertTrue(dots.getChildAt(1).isSelected());
    }

    @Test
    public void aLocationWithoutProductsShowsNothingFound() {
        // Location 3 has no products in this subcategory, so the screen shows the not-found text
        // and hides the list.
        ProductListNewActivity3 chennai = products("3", "1", "11");
        TestServer.waitFor(() -> chennai.findViewById(R.id.txtnotfound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chennai.findViewById(R.id.recyclerview).getVisibility());

        // The category screen also takes its location from the static field.
        StaticDatas.selectlocid = "3";
        CategoryNewActivity categories = Robolectric.buildActivity(CategoryNewActivity.class).setup().get();
        TestServer.waitFor(() -> categories.findViewById(R.id.txtnotfound).getVisibility() == View.VISIBLE);
        categories.findViewById(R.id.layout_back).performClick();
        // layout_back finishes the screen instead of starting another one.
        assertTrue(categories.isFinishing());
    }

    @Test
    public void eachProductRowKeepsItsOwnQuantityAndBv() {
        // The sibling screen ProductListNewActivity2, opened with the same T-Shirts extras.
        ProductListNewActivity2 shop = productScreen(ProductListNewActivity2.class).get();
        RecyclerView list = filledList(shop, R.id.recyclerview);
        View polo = row(list, 0);   // BV 45; the round-neck tee below has BV 30
        polo.findViewById(R.id.layoutplus).performClick();
        polo.findViewById(R.id.layoutplus).performClick();
        shop.findViewById(R.id.layout_cart).performClick();
        // Two plus taps raise the polo from 1 to 3, and 3 × 45 = 135 BV is sent as the finalbv
        // extra.
        assertEquals("135.0", shadowOf(shop).getNextStartedActivity().getStringExtra("finalbv"));

        // Redrawing the other row must leave the polo's quantity of 3 unchanged.
        list.getAdapter().notifyItemChanged(1);   // the other row is drawn again
        filledList(shop, R.id.recyclerview);
        assertEquals("3", text(polo, R.id.txt_qty));
        polo.findViewById(R.id.btnadd).performClick();
        // Adding afterwards puts quantity 3 in the cart and leaves the static bvvalue at 135.
        assertEquals("3", StaticDatas.cartDetails.get(0).getItemQty());
        assertEquals("135.0", StaticVariables.bvvalue);
    }

    @Test
    public void bannerTimersStopWhenTheProductScreensClose() {
        // Both product screens go through the same steps in turn.
        for (Class<? extends Activity> screen : List.of(ProductListNewActivity2.class, ProductListNewActivity3.class)) {
            // Timer threads already running, from earlier screens or tests, are set aside so that
            // only the new screen's thread is counted.
            Set<Thread> before = timerThreads();
            ActivityController<? extends Activity> controller = productScreen(screen);
            ViewPager pager = controller.get().findViewById(R.id.view_pager);
            TestServer.waitFor(() -> pager.getAdapter() != null);
            Set<Thread> started = timerThreads();
            started.removeAll(before);
            // Exactly one new Timer thread shows that the screen starts a single banner timer.
            assertEquals(1, started.size());
            controller.pause().stop().destroy();
            // The thread's end is waited for rather than checked at once, because a cancelled
            // Timer's thread exits on its own shortly after the cancel.
            TestServer.waitFor(() -> !started.iterator().next().isAlive());
        }
    }
}
