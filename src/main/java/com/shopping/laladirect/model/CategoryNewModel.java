/*
 * Keeps a category's id, name and image path as text that cannot change after construction, each
 * read through its getter.
 */
package com.shopping.laladirect.model;

/**
 * A category (or subcategory): its id, name and image path ("../Uploads/...").
 */
public class CategoryNewModel {

    String id, name, image;

    public CategoryNewModel(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
