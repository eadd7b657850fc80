/*
 * Holds one bank account record as eight strings that are set in the constructor and read back
 * through getters; with no setters, changing a value means building a new instance.
 */
package com.shopping.laladirect.model;

public class BankDetailsModel {


    /**
     * These fields are package-private and not final, so other classes in this package can still
     * overwrite them directly.
     */
    String CustomerID,Username,AccountName,AccountNumber,BankName,BranchName,IFSCCode,Accounttype;

    public String getCustomerID() {
        return CustomerID;
    }

    public String getUsername() {
        return Username;
    }

    public String getAccountName() {
        return AccountName;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBranchName() {
        return BranchName;
    }

    public String getIFSCCode() {
        return IFSCCode;
    }

    public String getAccounttype() {
        return Accounttype;
    }

    /**
     * Every argument is a String, so swapping two in a positional call still compiles and silently
     * misfiles the data; nulls are stored as given.
     */
    public BankDetailsModel(String customerID, String username, String accountName, String accountNumber, String bankName, String branchName, String ifscCode, String accounttype) {
        CustomerID = customerID;
        Username = username;
        AccountName = accountName;
        AccountNumber = accountNumber;
        BankName = bankName;
        BranchName = branchName;
        IFSCCode = ifscCode;
        Accounttype = accounttype;
    }
}
