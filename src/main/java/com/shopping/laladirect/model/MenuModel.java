/*
 * Pairs a tile's label with its icon id; both are fixed at construction and read through getters.
 */
package com.shopping.laladirect.model;

/**
 * One menu tile: its name and the drawable resource id of its icon.
 */
public class MenuModel {

    String name;
    int intImg;

    public MenuModel(String name, int intImg) {
        this.name = name;
        this.intImg = intImg;
    }

    public String getName() {
        return name;
    }

    public int getIntImg() {
        return intImg;
    }
}
