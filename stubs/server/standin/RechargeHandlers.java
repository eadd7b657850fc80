/*
 * STAND-IN, not the real service: part of a small working replacement for the app's web service,
 * which can't be had (see WSMemberServer). Recharge and bill payments from the e-wallet, plans and
 * bills, and the recharge reports.
 */
package standin;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import standin.Store.Row;

final class RechargeHandlers {

    private RechargeHandlers() {
    }

    /** Every parameter any recharge screen sends (the union keeps raw values whole when splitting). */
    static final String[] RECHARGE_PARAMS = {"MobileNumber", "CustomerID", "Username", "Name", "OperatorName",
            "OperatorID", "CircleCode", "Account", "Othervalue", "Date", "Amount"};

    /** Pending recharges older than this many days are settled by CheckTransaction. */
    static final int SETTLE_AFTER_DAYS = 2;

    static void register(WSMemberServer.Registry r) {
        // Every recharge screen URL-encodes its values.
        for (String method : new String[]{"Recharge", "DTH", "MobilePostpaid", "Broadband", "Electricity", "Gas", "Insurance"}) {
            r.addEncoded(method, q -> recharge(q, method), RECHARGE_PARAMS);
        }
        r.add("GetOperatorDetails", RechargeHandlers::operatorDetails, "MobileNumber", "OperatorID", "Rctype", "CircleCode");
        r.add("RechargeHistory", q -> history(q, false), "CustomerID");
        r.add("CheckTransaction", q -> history(q, true), "CustomerID");
        r.add("PendingRecharges", RechargeHandlers::pending, "CustomerID");
    }

    /**
     * Checks that Username is the CustomerID's member's username, the operator code, the amount
     * and the e-wallet balance, debits the wallet and records the recharge. The reply's last quoted
     * value is the status the app reads: Success, Pending (an operator marked * in the data) or
     * Failure (recorded as Failed, nothing debited).
     */
    static String recharge(Request q, String method) {
        Store s = q.store;
        Row m = q.member("CustomerID");
        if (m == null || !m.s("username").equalsIgnoreCase(q.get("Username", "").trim())) {
            return status(null, "Unknown member", "Failure");
        }
        String code = q.get("OperatorID", "").trim();
        String number = q.get("MobileNumber", "").trim();
        double amount;
        try {
            amount = Double.parseDouble(q.get("Amount", "").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        Boolean pending = operatorPending(s, method, code);
        String problem = pending == null ? "Unknown operator"
                : amount <= 0 ? "Invalid amount"
                : number.isEmpty() ? "Number required"
                : s.balance(m.s("id")) < amount ? "Insufficient balance" : null;
        String status = problem != null ? "Failed" : pending ? "Pending" : "Success";
        String txn = s.nextId("recharges", "txn");
        s.add("recharges", "txn", txn, "member", m.s("id"), "method", method, "number", number,
                "operator", q.get("OperatorName", code).trim(), "opcode", code, "circle", q.get("CircleCode", ""),
                "account", q.get("Account", ""), "amount", Reply.money(amount), "date", Store.nowText(),
                "status", status);
        if (problem != null) {
            return status(txn, problem, "Failure");
        }
        s.addLedger(m.s("id"), 0, amount, "", "recharge", method + " " + number, txn);
        return status(txn, pending ? "Recharge is pending with the operator" : "Recharge successful", status);
    }

    /** {"TransactionId","Message","Status"}: the status is the last quoted value. */
    private static String status(String txn, String message, String status) {
        Map<String, Object> row = txn == null ? Reply.row() : Reply.row("TransactionId", txn);
        row.putAll(Reply.row("Message", message, "Status", status));
        return Json.write(row);
    }

    /** null when the method takes no such operator code, else whether its recharges stay pending. */
    static Boolean operatorPending(Store s, String method, String code) {
        Row operators = s.first("operators", "method", method);
        if (operators == null || code.isEmpty()) {
            return null;
        }
        for (String listed : operators.s("codes").split(",")) {
            listed = listed.trim();
            if (listed.equals(code) || listed.equals(code + "*")) {
                return listed.endsWith("*");
            }
        }
        return null;
    }

    /**
     * A biller code (electricity "fetch bill"): Status "0" when a bill exists for that CA number.
     * A plan code: the plans for it in that circle (and of that type if given), Status "0", or
     * Status "1" with an ErrorDescription.
     */
    static String operatorDetails(Request q) {
        Store s = q.store;
        String code = q.get("OperatorID", "").trim();
        if (s.first("bills", "biller", code) != null) {
            for (Row bill : s.where("bills", "biller", code)) {
                if (bill.s("ca").equals(q.get("MobileNumber", "").trim())) {
                    return Json.write(Reply.row("Status", "0", "BillAmount", bill.s("amount"),
                            "DueDate", Reply.mdy(bill.date("due"))));
                }
            }
            return Json.write(Reply.row("Status", "1", "ErrorDescription", "No bill found for this CA number"));
        }
        String circle = q.get("CircleCode", "");
        String type = q.get("Rctype");
        List<Map<String, Object>> plans = Reply.rows();
        for (Row p : s.where("plans", "plancode", code)) {
            if ((p.s("circle").equals("*") || p.s("circle").equals(circle))
                    && (type == null || p.s("type").equalsIgnoreCase(type))) {
                plans.add(Reply.row("id", p.s("id"), "operator_id", p.s("plancode"),
                        "circle_id", p.s("circle").equals("*") ? circle : p.s("circle"),
                        "recharge_amount", p.s("amount"), "recharge_talktime", p.s("talktime"),
                        "recharge_validity", p.s("validity"), "recharge_short_desc", p.s("short"),
                        "recharge_long_desc", p.s("long"), "recharge_type", p.s("type")));
            }
        }
        if (plans.isEmpty()) {
            return Json.write(Reply.row("Status", "1", "ErrorDescription", "No plans for this operator/circle"));
        }
        return Json.write(Reply.row("Status", "0", "PlanDescription", plans));
    }

    /**
     * The member's recharges, newest first. CheckTransaction first settles the pending ones older
     * than SETTLE_AFTER_DAYS: they fail and their amount is refunded to the e-wallet.
     */
    static String history(Request q, boolean settle) {
        Row m = q.requireMember("CustomerID");
        List<Row> recharges = q.store.where("recharges", "member", m.s("id"));
        if (settle) {
            LocalDateTime due = LocalDateTime.now().minusDays(SETTLE_AFTER_DAYS);
            for (Row r : recharges) {
                if (r.s("status").equals("Pending") && r.dateTime("date").isBefore(due)) {
                    r.put("status", "Failed");
                    q.store.addLedger(m.s("id"), r.d("amount"), 0, "", "refund", "Refund of " + r.s("txn"), r.s("txn"));
                }
            }
        }
        List<Map<String, Object>> rows = Reply.rows();
        for (Row r : Store.newestFirst(recharges, "date")) {
            rows.add(Reply.row("CustomerName", Store.fullName(m), "UserName", m.s("username"),
                    "Mobile", r.s("number"), "Operator", r.s("operator"), "RechargeAmount", r.s("amount"),
                    "RechargeDate", Reply.mdyTime(r.dateTime("date")), "Status", r.s("status"),
                    "TransactionId", r.s("txn")));
        }
        return Reply.table(rows);
    }

    /** The member's recharges still pending, newest first. */
    static String pending(Request q) {
        Row m = q.requireMember("CustomerID");
        List<Row> pending = Store.filter(q.store.where("recharges", "member", m.s("id")),
                r -> r.s("status").equals("Pending"));
        List<Map<String, Object>> rows = Reply.rows();
        for (Row r : Store.newestFirst(pending, "date")) {
            rows.add(Reply.row("Firstname", m.s("firstname"), "Lastname", m.s("lastname"),
                    "Username", m.s("username"), "Phone", r.s("number"), "Operator", r.s("operator"),
                    "RechargeAmount", r.s("amount"), "RechargeDate", Reply.mdyTime(r.dateTime("date")),
                    "Status", r.s("status")));
        }
        return Reply.table(rows);
    }
}
