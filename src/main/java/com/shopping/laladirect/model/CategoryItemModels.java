/*
 * Carries a catalogue item's ten fields as read-only text, set once in the constructor, with a
 * getter for each. Nothing is parsed or checked. Price, MRP, tax and shipping therefore stay text
 * and must be parsed by any code that does arithmetic on them.
 */
package com.shopping.laladirect.model;

/**
 * An item of a category as CategoryAdapter shows it; all values are kept as the text given.
 */
public class CategoryItemModels {

    String itemId, itemName, itemImage, itemPrice, itemColor, itemSize, itemDescription, mrpprice1, itemTax, shipcharges1;

    /**
     * All ten parameters are String, so order matters: after the description come mrpprice1, then
     * itemTax, then shipcharges1.
     */
    public CategoryItemModels(String itemId, String itemName, String itemImage, String itemPrice, String itemColor, String itemSize, String itemDescription, String mrpprice1, String itemTax, String shipcharges1) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemImage = itemImage;
        this.itemPrice = itemPrice;
        this.itemColor = itemColor;
        this.itemSize = itemSize;
        this.itemDescription = itemDescription;
        this.mrpprice1 = mrpprice1;
        this.itemTax = itemTax;
        this.shipcharges1 = shipcharges1;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getItemColor() {
        return itemColor;
    }

    public String getItemSize() {
        return itemSize;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getMrpprice1() {
        return mrpprice1;
    }

    public String getItemTax() {
        return itemTax;
    }

    public String getShipcharges1() {
        return shipcharges1;
    }
}
