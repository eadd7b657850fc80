/*
 * Holds one person row of seven strings, including an amount and a referid, set in the constructor
 * and read through getters.
 */
package com.shopping.laladirect.model;

public class DirectViewModels {

    /**
     * The fields are private and have no setters, so unlike the package-private models beside it,
     * these values cannot change after construction.
     */
    private String userName;
    private String name;
    private String email;
    private String phone;
    private String datecreated;
    private String amount;
    private String referid;

    /**
     * Amount comes sixth and referid last; because every parameter is a String, a mixed-up order
     * still compiles.
     */
    public DirectViewModels(String userName, String name, String email, String phone, String datecreated,String amount,String referid) {
        this.userName = userName;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.datecreated = datecreated;

        this.amount = amount;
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

    public String getAmount() {
        return amount;
    }

    public String getReferid() {
        return referid;
    }
}
