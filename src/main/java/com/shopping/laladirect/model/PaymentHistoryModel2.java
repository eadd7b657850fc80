package com.shopping.laladirect.model;

/**
 * Element type of a list FragmentPayoutReports declares and never fills; it has no members.
 */
public class PaymentHistoryModel2 {
}
