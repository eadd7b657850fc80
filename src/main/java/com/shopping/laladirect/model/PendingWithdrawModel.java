/*
 * Carries a withdrawal request and its payout account as ten strings set once by the constructor.
 * Every field but credit has a getter, so credit can be read only inside this package.
 */
package com.shopping.laladirect.model;

/**
 * One pending withdrawal request with the bank account it is paid to. The caller always passes ""
 * as credit.
 */
public class PendingWithdrawModel {

    String username, customerName, credit, datecreated, debit, accountName, accountNumber, bankName, branch, bankcode;

    /**
     * All ten parameters are Strings, so the compiler cannot catch a swapped pair. The order puts
     * credit third and debit fifth, with datecreated between them, and bankcode last after branch.
     */
    public PendingWithdrawModel(String username, String customerName, String credit, String datecreated, String debit,
                                String accountName, String accountNumber, String bankName, String branch, String bankcode) {
        this.username = username;
        this.customerName = customerName;
        this.credit = credit;
        this.datecreated = datecreated;
        this.debit = debit;
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.bankName = bankName;
        this.branch = branch;
        this.bankcode = bankcode;
    }

    public String getUsername() {
        return username;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDatecreated() {
        return datecreated;
    }

    public String getDebit() {
        return debit;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranch() {
        return branch;
    }

    public String getBankcode() {
        return bankcode;
    }
}
