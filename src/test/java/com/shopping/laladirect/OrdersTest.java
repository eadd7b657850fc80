/*
 * Drives the My Orders screens under Robolectric against TestServer, logged in as member LD10001.
 * It checks the completed-orders list in MainActivity and in CompletedOrdersActivity, an order's
 * detail screens and the bill-upload screen. Rows are reached through filledList, which waits for
 * data and then lays the list out so its view holders exist. Started activities are read back from
 * the launching activity with next and built by hand, because Robolectric does not start them.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.activity.CompletedOrdersActivity;
import com.shopping.laladirect.activity.OrderDetailActivity;
import com.shopping.laladirect.activity.OrderDetailsNew;
import com.shopping.laladirect.activity.UploadBillActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My Orders: the member's completed orders, an order's details and its bill. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void setUp() {
        // The server must be running before login, and login must come before any screen is built,
        // since every screen here fetches the member's orders.
        TestServer.start();
        // The permissions are granted up front so that no screen stops on a runtime permission
        // request before it loads its data.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestServer.login("LD10001", "Secret12");
    }

    /**
     * Waits until the adapter has at least one item, then measures and lays out the list; without
     * the layout pass, findViewHolderForAdapterPosition returns null for every row.
     */
    private static RecyclerView filledList(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The exact 1080 by 4000 size is tall enough for every row asserted here to be bound, not
        // only the first few.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so each call reads the next launch
     * in order; if nothing was started it returns null, and the getComponent call then fails the
     * test.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The two completed orders of LD10001, newest first; the open order ORD1003 is not listed. */
    private static void assertCompletedOrders(RecyclerView list) {
        // Exactly two rows: ORD1002 at position 0 and ORD1001 at position 1, so a duplicated fetch
        // or a listed open order changes the count.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ORD1002", text(first, R.id.txtOrderId));
        assertEquals("Completed", text(first, R.id.txtOrderstatus));
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("ORD1001", text(second, R.id.txtOrderId));
        assertEquals("Asha Rao", text(second, R.id.txtName));
        assertEquals("Delivered", text(second, R.id.txtOrderstatus));
        assertEquals("E-Wallet", text(second, R.id.txtPaymentType));
        assertEquals("3 items", text(second, R.id.txtItemsCount));
        assertEquals("180 BV", text(second, R.id.txtBV));
        // The cost shown is the order total with delivery, which matches txtTotal on the detail
        // screen, 1799.00 + 50.00.
        assertEquals("1849.00", text(second, R.id.txtCost));
    }

    @Test
    public void myOrdersListsCompletedOrdersAndARowOpensItsDetailsAndBill() {
        // The "page" extra "5" is what makes MainActivity show the completed-orders list this test
        // reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", "5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = filledList(main, R.id.recyclerCompleted);
        assertCompletedOrders(list);
        // The row for ORD1001 (position 1) is kept, because both the detail click and the
        // upload-button click below go through it.
        View order = list.findViewHolderForAdapterPosition(1).itemView;

        order.performClick();
        // The details intent is consumed here, so the later next call on main finds the upload
        // intent and not this one.
        OrderDetailsNew details = Robolectric.buildActivity(OrderDetailsNew.class, next(main, OrderDetailsNew.class)).setup().get();
        RecyclerView items = filledList(details, R.id.orderdetailRecycler);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("Cotton Polo T-Shirt", text(items.findViewHolderForAdapterPosition(0).itemView, R.id.txtProductName));
        assertEquals("Herbal Protein Powder", text(items.findViewHolderForAdapterPosition(1).itemView, R.id.txtProductName));
        View screen = details.getWindow().getDecorView();
        assertEquals("₹1799.00", text(screen, R.id.txtSubtotal));
        assertEquals("₹50.00", text(screen, R.id.txtDeliverycharge));
        // Total = subtotal + delivery charge: 1799.00 + 50.00 = 1849.00.
        assertEquals("₹1849.00", text(screen, R.id.txtTotal));
        assertEquals("Order Status: Delivered", text(screen, R.id.txt_status));
        assertEquals("Invoice Number: INV1001", text(screen, R.id.txt_invoiceno));

        // The upload button sits inside the same list row and starts its own activity from main,
        // separate from the row's own click.
        order.findViewById(R.id.btnupload).performClick();
        UploadBillActivity bill = Robolectric.buildActivity(UploadBillActivity.class, next(main, UploadBillActivity.class)).setup().get();
        assertEquals("Order ID: ORD1001", text(bill.getWindow().getDecorView(), R.id.txtOrderId));
    }

    @Test
    public void myOrdersAreListedOnceWhenTheirViewIsCreatedAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", "5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        filledList(main, R.id.recyclerCompleted);
        FragmentManager fragments = main.getSupportFragmentManager();
        // The fragment in frame_container is the one holding recyclerCompleted.
        Fragment orders = fragments.findFragmentById(R.id.frame_container);
        // Detaching and then reattaching destroys and recreates the fragment's view, which runs
        // the view's setup and its orders fetch a second time.
        fragments.beginTransaction().detach(orders).commitNow();
        fragments.beginTransaction().attach(orders).commitNow();
        // Waits for the second fetch to finish, so a reply appended to the old rows would already
        // be in the adapter when it is counted.
        TestServer.waitForRequests();
        // assertCompletedOrders requires exactly two items, so rows added again on recreation fail
        // here.
        assertCompletedOrders(filledList(main, R.id.recyclerCompleted));
    }

    @Test
    public void completedOrdersAndOrderDetailScreensByIntentShowTheSameData() {
        // The same list and expectations as inside MainActivity, this time hosted by a separate
        // activity started without extras.
        CompletedOrdersActivity orders = Robolectric.buildActivity(CompletedOrdersActivity.class).setup().get();
        assertCompletedOrders(filledList(orders, R.id.recyclerCompleted));

        // Both orderId and orderStatus are passed; the status extra drives the progress images
        // checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", "ORD1001").putExtra("orderStatus", "Delivered");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        assertEquals(2, filledList(detail, R.id.orderdetailRecycler).getAdapter().getItemCount());
        View screen = detail.getWindow().getDecorView();
        assertEquals("Order ID: ORD1001", text(screen, R.id.txtOrderId));
        assertEquals("₹1799.00", text(screen, R.id.txtSubtotal));
        assertEquals("₹1849.00", text(screen, R.id.txtTotal));     // items and delivery
        // 9 % of 899 is 80.91; only the last item's tax is shown, not a sum over the order.
        assertEquals("₹80.91", text(screen, R.id.txtTax));         // the last item's CGST (9 % of 899)
        // Delivered: the first three steps are marked, Completed is not yet.
        assertNotNull(((ImageView) detail.findViewById(R.id.img_3)).getColorFilter());
        assertNull(((ImageView) detail.findViewById(R.id.img_4)).getColorFilter());
    }

    @Test
    public void anUnknownOrderShowsNoData() {
        // ORD9999 has no data on TestServer, so the detail fetch returns nothing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsNew.class).putExtra("orderId", "ORD9999");
        OrderDetailsNew details = Robolectric.buildActivity(OrderDetailsNew.class, intent).setup().get();
        // The screen reports the empty reply only with the "Nodata" toast, so the test waits for
        // that text before it looks at the list.
        TestServer.waitFor(() -> "Nodata".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter exists but stays empty, so the list shows no rows for an unknown order.
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.orderdetailRecycler)).getAdapter().getItemCount());
    }
}
