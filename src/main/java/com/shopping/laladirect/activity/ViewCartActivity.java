/*
 * Shows the shopping cart held in the shared StaticDatas lists through a CartAdapter-backed
 * RecyclerView and recomputes the price summary whenever the adapter reports a quantity change
 * through the CartQuantityChanged callback. Totals come from per-line price, quantity and per-unit
 * taxes, and a delivery charge is picked from price bands and stored on the first cartDetailsNew
 * entry. Checkout copies each cart line into StaticDatas.orderSummaryDetails, saves the comment
 * text, and opens BillingActivity with the BV string and the tax figures from the latest
 * recomputation.
 */
package com.shopping.laladirect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.Interfaces.CartQuantityChanged;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.CartAdapter;
import com.shopping.laladirect.model.CartItemsModels;
import com.shopping.laladirect.model.OrderSummaryModel;
import com.shopping.laladirect.utils.MyToastClass;

import java.util.ArrayList;

public class ViewCartActivity extends AppCompatActivity implements CartQuantityChanged {
    /**
     * Holds this activity as the callback handed to CartAdapter, so adapter-side quantity edits
     * run OncartQuantityChanged here.
     */
    CartQuantityChanged cartQuantityChanged;
    private TextView txtTotalcost, txtItemtotal, txtSalesTax, txtDeliverycharge, txtTotal;
    private EditText txtComments;

    private CartAdapter cartAdapter;
    private ArrayList<CartItemsModels> cartItems = new ArrayList<CartItemsModels>();
    private TextView txtlacash, txtTotalBV;
    private TextView txtSubtotal, taxCGST;

    /**
     * bv, cgst and sgst are read from the launching intent; finalcgst and finalsgst are only set
     * inside the OncartQuantityChanged loop and stay null while the cart has no lines.
     */
    String bv, finalsgst, finalcgst, cgst, sgst;
TextView txtBV;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_cart);

        cartQuantityChanged = this;

        txtTotalcost = (TextView) findViewById(R.id.txtTotalcost);
        txtItemtotal = (TextView) findViewById(R.id.txtSubtotal);
        txtSalesTax = (TextView) findViewById(R.id.txtSalesTax);
        txtDeliverycharge = (TextView) findViewById(R.id.txtDeliverycharge);
        txtTotal = (TextView) findViewById(R.id.txtTotal);
        txtComments = (EditText) findViewById(R.id.txtComments);
        txtlacash = (TextView) findViewById(R.id.txtlacash);
        txtBV = (TextView)findViewById(R.id.txtBV);
        txtTotalBV = (TextView) findViewById(R.id.txtTotalBV);
        txtSubtotal= (TextView) findViewById(R.id.txtSub);
        taxCGST = (TextView) findViewById(R.id.txtCalesTax);

        txtlacash.setText(String.valueOf(StaticDatas.lacash));

        findViewById(R.id.btnBack).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finishing after the start keeps this cart screen off the back stack.
                        Intent intent= new Intent(ViewCartActivity.this, CategoryNewActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        try {
            if (getIntent() != null) {
                // A missing extra yields null here; bv is forwarded to billing unchanged.
                bv = getIntent().getStringExtra("finalbv");
                cgst=getIntent().getStringExtra("cgst");
                sgst=getIntent().getStringExtra("sgst");
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        findViewById(R.id.btnCheckout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checkout
                        StaticDatas.orderSummaryDetails.clear();
                        // Each summary amount is quantity parsed as a float times cart price, e.g.
                        // quantity "3" at 50.0 gives 150.0; the list is cleared first so repeated
                        // taps do not duplicate lines.
                        for(int i=0;i<StaticDatas.cartDetails.size();i++){
                            StaticDatas.orderSummaryDetails.add(new OrderSummaryModel(StaticDatas.cartDetails.get(i).getItemName(),StaticDatas.cartDetails.get(i).getItemQty(),
                                    Float.parseFloat(StaticDatas.cartDetails.get(i).getItemQty())* StaticDatas.cartDetails.get(i).getCartprice()));

                        }
                        StaticDatas.cartComments = String.valueOf(txtComments.getText());
                        // Emptiness is judged from addedItemIds, not from cartDetails.
                        if(StaticDatas.addedItemIds.isEmpty()){
                            MyToastClass.infoToast(ViewCartActivity.this,"Cart is Empty!!!");
                        }else{
                            Intent intent=new Intent(ViewCartActivity.this, BillingActivity.class);
                            intent.putExtra("finalbv",bv);
                            // These strings hold the values from the most recent
                            // OncartQuantityChanged run.
                            intent.putExtra("cgst",finalcgst);
                            intent.putExtra("sgst",finalsgst);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
        );
        initRecycler();
        // Called once directly so the summary is filled before any quantity change arrives.
        cartQuantityChanged.OncartQuantityChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code other than 2601 leaves this screen open.
        if(resultCode==2601){
            finish();
        }
    }

    private void initRecycler() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerCartItems);

        cartAdapter = new CartAdapter( ViewCartActivity.this,cartQuantityChanged);
        rv.setLayoutManager(new LinearLayoutManager(ViewCartActivity.this));
        rv.setAdapter(cartAdapter);
    }

    /**
     * Sums every cart line into cost, taxes and BV, chooses the delivery band and writes all
     * figures to the summary views.
     */
    @Override
    public void OncartQuantityChanged() {

        float totalCost = 0.0f;
        float totaltax = 0.0f;
        float totalShipping = 0.0f;
        float totalbv =0.0f;
        float totalCost1=0.0f;
        float itemcgst=0.0f;

        float itemsgst=0.0f;
        float grandTotal=0.0f;
        // cartDetailsNew is read at the same index, so it must hold at least as many entries as
        // cartDetails; a quantity that is not integer text makes Integer.parseInt throw.
        for(int i=0;i< StaticDatas.cartDetails.size();i++){
            totalCost = totalCost + ((Integer.parseInt(StaticDatas.cartDetails.get(i).getItemQty())) * StaticDatas.cartDetails.get(i).getCartprice()) ;
            totaltax = totaltax + StaticDatas.cartDetails.get(i).getItemTax();
            totalShipping = totalShipping + StaticDatas.cartDetails.get(i).getItemShipping();
            totalbv = totalbv + Float.parseFloat(StaticDatas.cartDetailsNew.get(i).getPv());
            totalCost1 = totalCost1+(StaticDatas.cartDetails.get(i).getCartprice()*Integer.parseInt(StaticDatas.cartDetails.get(i).getItemQty()));
            // Per-unit taxes are scaled by quantity: quantity 2 at price 100 with taxes 9 and 9
            // gives cost 200, cgst 18, sgst 18 and grandTotal 236.
            itemcgst=itemcgst+(StaticDatas.cartDetails.get(i).getItemTax()*Integer.parseInt(StaticDatas.cartDetails.get(i).getItemQty()));

            itemsgst=itemsgst+(StaticDatas.cartDetails.get(i).getItemstax()*Integer.parseInt(StaticDatas.cartDetails.get(i).getItemQty()));
            grandTotal=itemcgst+itemsgst+totalCost1;
            finalcgst=String.valueOf(itemcgst);
            finalsgst=String.valueOf(itemsgst);

        }

        // The band uses unscaled per-line tax, so the example above gives 200 + 9 = 209, which
        // selects the 70 charge.
        float totalPrice = totalCost + totaltax;
        // An empty cart gives 0, matches no band, and the charge stays at the summed item
        // shipping, which is 0 for no lines.
        if(totalPrice >= 1 && totalPrice <=5000){
            totalShipping = 70;
            // The chosen charge is stored only on the first cartDetailsNew entry, which must exist
            // whenever the total reaches 1.
            StaticDatas.cartDetailsNew.get(0).setShipcharges("70");
        }else if(totalPrice >= 5001 && totalPrice <=8000){
            totalShipping = 100;
            StaticDatas.cartDetailsNew.get(0).setShipcharges("100");
        }else if(totalPrice >= 8001){
            totalShipping = 200;
            StaticDatas.cartDetailsNew.get(0).setShipcharges("200");
        }
        Log.e("BV",""+totalbv+"::"+totalPrice+"::"+(totalPrice+totalShipping)+"::"+itemcgst+"::"+itemsgst);
        txtTotalBV.setText(String.format("%.2f",totalbv)+" BV");
        txtTotalcost.setText(StaticDatas.userBasicData.get("Currency") + String.format("%.2f",totalCost) );
        txtItemtotal.setText(StaticDatas.userBasicData.get("Currency") + String.format("%.2f",totalCost) );
        txtSalesTax.setText(StaticDatas.userBasicData.get("Currency") + String.format("%.2f",itemsgst) );
        taxCGST.setText(StaticDatas.userBasicData.get("Currency") + String.format("%.2f",itemcgst) );
        txtDeliverycharge.setText(StaticDatas.userBasicData.get("Currency") + String.format("%.2f",totalShipping));
        // The displayed total is item cost plus both taxes; the delivery charge is shown on its
        // own line and not added here.
        txtTotal.setText(StaticDatas.userBasicData.get("Currency") + String.format("%.2f",(grandTotal)));
        // The subtotal view shows the same grandTotal, while the item-total and total-cost views
        // both show totalCost.
        txtSubtotal.setText(StaticDatas.userBasicData.get("Currency") + String.format("%.2f",(grandTotal)));
    }
}
