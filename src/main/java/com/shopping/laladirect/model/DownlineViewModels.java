/*
 * Holds one person row shaped like DirectViewModels, but with an alignment value where that class
 * has an amount, fixed at construction.
 */
package com.shopping.laladirect.model;

public class DownlineViewModels {

    private String userName;
    private String name;
    private String email;
    private String phone;
    private String datecreated;
    /**
     * Kept as free text; no set of allowed values is enforced here.
     */
    private String alignment;
    private String referid;

    /**
     * The parameter order matches DirectViewModels except that alignment sits sixth, so a call
     * written for one type compiles against the other while meaning something different.
     */
    public DownlineViewModels(String userName, String name, String email, String phone, String datecreated,String alignment,String referid) {
        this.userName = userName;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.datecreated = datecreated;
        this.alignment = alignment;
        this.referid = referid;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getDatecreated() {
        return datecreated;
    }

    public String getAlignment() {
        return alignment;
    }

    public String getReferid() {
        return referid;
    }

}
