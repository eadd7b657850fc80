/*
 * Fills a product page entirely from string extras set by the caller; only the image is fetched.
 * Text fields get a label or the currency prefix, and the BV line is hidden when no "BV" extra was
 * sent. The image URL is the host followed by the image path without its first three characters.
 */
package com.shopping.laladirect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.StaticData.StaticDatasN;

/**
 * One product's details, from the extras the product lists send: name, image, price, size,
 * colour, description, shipping and (when sent) BV.
 */
public class ItemDescriptionActivity extends AppCompatActivity {

    TextView txtItemName, txtPrice, txtSize, txtColor, txtDescription, txtShipping, txtBV;
    ImageView imgItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_description);

        txtItemName = findViewById(R.id.txt_itemname);
        txtPrice = findViewById(R.id.txt_price);
        txtSize = findViewById(R.id.txt_size);
        txtColor = findViewById(R.id.txt_color);
        txtDescription = findViewById(R.id.txt_description);
        txtShipping = findViewById(R.id.txt_shipping);
        txtBV = findViewById(R.id.txt_bv);
        imgItem = findViewById(R.id.img_item);

        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra shows as "null" in its line, for example "Size: null", because string
        // concatenation prints null.
        Intent intent = getIntent();
        txtItemName.setText(intent.getStringExtra("itemName"));
        txtPrice.setText(StaticDatas.userBasicData.get("Currency") + intent.getStringExtra("itemPrice"));
        txtSize.setText("Size: " + intent.getStringExtra("itemSize"));
        txtColor.setText("Colour: " + intent.getStringExtra("itemColor"));
        txtDescription.setText(intent.getStringExtra("itemDescription"));
        txtShipping.setText("Shipping: " + intent.getStringExtra("floatShipping"));
        if (intent.getStringExtra("BV") != null) {
            txtBV.setText("BV: " + intent.getStringExtra("BV"));
        } else {
            txtBV.setVisibility(View.GONE);
        }

        // If the image extra is missing or shorter than three characters, the exception is thrown
        // inside this try and Glide never starts. The image view then keeps whatever the layout
        // gave it.
        try {
            // The path keeps a three-character prefix ("../") that is dropped before the host.
            Glide.with(this)
                    .load(StaticDatasN.hostURL + intent.getStringExtra("itemImage").substring(3))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.noimage)
                    .into(imgItem);
        } catch (Exception e) {
            // The failure is only printed to the log, and the text fields filled above stay as
            // they are.
            e.printStackTrace();
        }
    }
}
