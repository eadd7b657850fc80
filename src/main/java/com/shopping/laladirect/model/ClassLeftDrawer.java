/*
 * Holds a drawer row's icon resource and title, both fixed at construction, plus a counter that
 * stays null until setCounter is called.
 */
package com.shopping.laladirect.model;

/**
 * One drawer row: its icon and title, and a counter value that the drawer refreshes when it opens.
 */
public class ClassLeftDrawer {

    private Integer icon;
    private String title;
    /**
     * Written only through setCounter; this type has no getter for it.
     */
    private String counter;

    public ClassLeftDrawer(Integer icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public Integer getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    /** Sets the row's counter. */
    public void setCounter(String counter) {
        this.counter = counter;
    }
}
