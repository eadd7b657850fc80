/*
 * Holds one payout row of eleven strings combining the user, the amount and status, and bank
 * account details; all are set in the constructor and read through getters.
 */
package com.shopping.laladirect.model;

public class PayouModelTwo {

    /**
     * These fields are package-private and non-final with no setters, so only classes in this
     * package can alter them after construction.
     */
    String username,name,date,amount,status,accname,accno,bname,branch,code,id;

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getAccname() {
        return accname;
    }

    public String getAccno() {
        return accno;
    }

    public String getBname() {
        return bname;
    }

    public String getBranch() {
        return branch;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    /**
     * The id comes last of the eleven String parameters, after code; with this many arguments, one
     * shifted value compiles and misplaces every value after it.
     */
    public PayouModelTwo(String username, String name, String date, String amount, String status, String accname, String accno, String bname, String branch, String code, String id) {
        this.username = username;
        this.name = name;
        this.date = date;
        this.amount = amount;
        this.status = status;
        this.accname = accname;
        this.accno = accno;
        this.bname = bname;
        this.branch = branch;
        this.code = code;
        this.id = id;
    }
}
