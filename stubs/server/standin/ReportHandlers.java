/*
 * STAND-IN, not the real service: part of a small working replacement for the app's web service,
 * which can't be had (see WSMemberServer). Wallet and reports: e-wallet balance and history,
 * withdrawals and payouts, and the income reports (by month and year, by day, by week).
 */
package standin;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.IsoFields;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

import standin.Store.Row;

final class ReportHandlers {

    private ReportHandlers() {
    }

    static void register(WSMemberServer.Registry r) {
        r.add("GetEwalletbalanceTranspwd", ReportHandlers::balance, "MemberId");
        r.add("GetPaymentHistory", ReportHandlers::paymentHistory, "MemberId", "PageIndex", "Month", "Year");
        r.add("GetPendingWithdrawfund", ReportHandlers::pendingWithdrawals, "MemberId", "PayoutDate", "PageIndex", "Month", "Year");
        r.add("GetIncomereport", ReportHandlers::incomeReport, "MemberId", "ReportTypeId", "Month", "Year", "PageIndex");
        r.add("PayoutReport", ReportHandlers::payoutReport, "MemberId", "Fromdt", "todt", "PageIndex");
        r.add("GetPayoutddl", ReportHandlers::payoutDates);
        r.add("GetPayoutreport", ReportHandlers::payoutsOfDate, "MemberId", "PayoutDate", "PageIndex");
        r.add("TeamBonusPairWeek", ReportHandlers::pairWeeks, "UserName", "ReportTypeId", "Month", "Year", "PageIndex");
        r.add("TeamBonusPair", ReportHandlers::pairOfWeek, "UserName", "Week");
        r.add("MentorBonusGet", q -> bonusOfDay(q, "mentor"), "MemberId", "Day", "Month", "Year");
        r.add("TeamSalesBonus", q -> bonusOfDay(q, "sales"), "MemberId", "Day", "Month", "Year");
    }

    /** Income after deductions. */
    static double net(Row income) {
        return income.d("amount") - income.d("tds") - income.d("tax");
    }

    /** One row: Balance = the sum of the member's ledger, and its transaction password. */
    static String balance(Request q) {
        Row m = q.requireMember("MemberId");
        return Reply.one(Reply.row("Balance", Reply.money(q.store.balance(m.s("id"))),
                "TransactionPassword", m.s("tpassword")));
    }

    /**
     * The member's e-wallet entries of that month and year, newest first. username/CustomerName
     * name who paid: the member for its own debits, the other member of a transfer, else the company.
     */
    static String paymentHistory(Request q) {
        Store s = q.store;
        Row m = q.requireMember("MemberId");
        List<Row> entries = Store.filter(s.where("ledger", "member", m.s("id")), r -> Reply.inMonth(r.date("date"), q));
        List<Map<String, Object>> rows = Reply.rows();
        for (Row r : Store.newestFirst(entries, "date")) {
            boolean debit = r.d("debit") > 0;
            Row payer = debit ? m : s.memberById(r.s("from"));
            rows.add(Reply.row("username", payer == null ? "admin" : payer.s("username"),
                    "CustomerName", payer == null ? s.single("company").s("name") : Store.fullName(payer),
                    "Datecreated", Reply.mdyTime(r.dateTime("date")),
                    "Debit", debit ? r.s("debit") : r.s("credit"), "Message", r.s("message")));
        }
        return Reply.array(rows);
    }

    /** The member's pending withdrawal requests of that month and year, with its bank account. */
    static String pendingWithdrawals(Request q) {
        Row m = q.requireMember("MemberId");
        List<Row> payouts = Store.filter(q.store.where("payouts", "member", m.s("id")),
                p -> p.s("status").equals("Pending") && Reply.inMonth(p.date("date"), q));
        List<Map<String, Object>> rows = Reply.rows();
        for (Row p : Store.newestFirst(payouts, "date")) {
            Map<String, Object> row = Reply.row("username", m.s("username"), "CustomerName", Store.fullName(m),
                    "Datecreated", Reply.mdy(p.date("date")), "Debit", p.s("amount"));
            row.putAll(bankColumns(q.store, m));
            rows.add(row);
        }
        return Reply.array(rows);
    }

    /** Bank, AccountName, AccountNumber, BankName, Branch, Bankcode from the member's bank record. */
    private static Map<String, Object> bankColumns(Store s, Row m) {
        Row bank = s.first("bank", "member", m.s("id"));
        if (bank == null) {
            bank = new Row();
        }
        return Reply.row("Bank", bank.s("bank"), "AccountName", bank.s("name"), "AccountNumber", bank.s("number"),
                "BankName", bank.s("bank"), "Branch", bank.s("branch"), "Bankcode", bank.s("ifsc"));
    }

    /** Report type ids of GetIncomereport (IncomeAdapter's headings). */
    static String incomeType(String reportTypeId) {
        switch (reportTypeId) {
            case "11": return "direct";
            case "12": return "level";
            case "13": return "repurchase";
            case "15": return "club";
            default: return "";
        }
    }

    /** The member's incomes of that type, month and year; Username/Name name the source member. */
    static String incomeReport(Request q) {
        Row m = q.requireMember("MemberId");
        String type = incomeType(q.get("ReportTypeId", "").trim());
        return incomeRows(q.store, m, i -> i.s("type").equals(type) && Reply.inMonth(i.date("date"), q));
    }

    /** The member's matching incomes, oldest first: Name, Username, Amount, TDS, ServiceTax, NETAmount, Datecreated. */
    private static String incomeRows(Store s, Row m, Predicate<Row> which) {
        List<Map<String, Object>> rows = Reply.rows();
        for (Row i : Store.filter(s.where("incomes", "member", m.s("id")), which)) {
            Row from = i.s("from").isEmpty() ? m : s.memberById(i.s("from"));
            rows.add(Reply.row("Name", Store.fullName(from), "Username", from.s("username"),
                    "Amount", i.s("amount"), "TDS", i.s("tds"), "ServiceTax", i.s("tax"),
                    "NETAmount", Reply.money(net(i)), "Datecreated", Reply.mdy(i.date("date"))));
        }
        return Reply.array(rows);
    }

    /**
     * The team sales and mentor bonuses of [Fromdt, todt], summed in one row; [] for none. Dates
     * are M/d/yyyy; a date that is no day of the calendar gives NODATA.
     */
    static String payoutReport(Request q) {
        Row m = q.member("MemberId");
        LocalDate from = lenientDate(q.get("Fromdt", ""));
        LocalDate to = lenientDate(q.get("todt", ""));
        if (m == null || from == null || to == null) {
            return Reply.NODATA;
        }
        double sales = 0, mentor = 0, tds = 0, tax = 0;
        boolean any = false;
        for (Row i : q.store.where("incomes", "member", m.s("id"))) {
            LocalDate d = i.date("date");
            boolean bonus = i.s("type").equals("sales") || i.s("type").equals("mentor");
            if (bonus && !d.isBefore(from) && !d.isAfter(to)) {
                any = true;
                if (i.s("type").equals("sales")) sales += i.d("amount");
                else mentor += i.d("amount");
                tds += i.d("tds");
                tax += i.d("tax");
            }
        }
        if (!any) {
            return "[]";
        }
        return Reply.one(Reply.row("IncomeEarnedDate", from.equals(to) ? Reply.mdy(from) : Reply.mdy(from) + " - " + Reply.mdy(to),
                "TSBonus", Reply.money(sales), "MentorBonus", Reply.money(mentor), "ST", Reply.money(tds),
                "Tax", Reply.money(tax), "Total", Reply.money(sales + mentor - tds - tax)));
    }

    static LocalDate lenientDate(String mdy) {
        try {
            String[] p = mdy.trim().split("/");
            int year = Integer.parseInt(p[2]);
            return YearMonth.of(year, Integer.parseInt(p[0])).atDay(Integer.parseInt(p[1]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The distinct payout dates, as yyyy-MM-dd. */
    static String payoutDates(Request q) {
        TreeSet<String> dates = new TreeSet<>();
        for (Row p : q.store.table("payouts")) {
            dates.add(p.date("date").toString());
        }
        List<Map<String, Object>> rows = Reply.rows();
        for (String d : dates.descendingSet()) {
            rows.add(Reply.row("payoutdate", d));
        }
        return Reply.array(rows);
    }

    /** The member's payouts of one date, with its bank account. */
    static String payoutsOfDate(Request q) {
        Row m = q.requireMember("MemberId");
        String date = q.get("PayoutDate", "").trim();
        List<Map<String, Object>> rows = Reply.rows();
        for (Row p : q.store.where("payouts", "member", m.s("id"))) {
            if (p.date("date").toString().equals(date)) {
                Map<String, Object> row = Reply.row("username", m.s("username"), "CustomerName", Store.fullName(m),
                        "PayoutDate", Reply.mdy(p.date("date")), "Amount", p.s("amount"));
                row.putAll(bankColumns(q.store, m));
                row.remove("Bank");
                row.put("CustomerId", m.s("id"));
                rows.add(row);
            }
        }
        return Reply.array(rows);
    }

    /** The Monday-to-Sunday weeks in which the member has pair-bonus rows, newest first. */
    static String pairWeeks(Request q) {
        Row m = q.requireMember("UserName");
        TreeSet<LocalDate> mondays = new TreeSet<>();
        for (Row i : q.store.where("incomes", "member", m.s("id"))) {
            if (i.s("type").equals("pair")) mondays.add(i.date("date").with(DayOfWeek.MONDAY));
        }
        DateTimeFormatter label = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
        List<Map<String, Object>> rows = Reply.rows();
        for (LocalDate monday : mondays.descendingSet()) {
            rows.add(Reply.row("WeekDate", monday.toString(),
                    "weeks", monday.format(label) + " - " + monday.plusDays(6).format(label),
                    "Weekno", monday.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)));
        }
        return Reply.array(rows);
    }

    /** The member's daily pair-bonus rows of the week starting on Week (yyyy-MM-dd). Amount is net. */
    static String pairOfWeek(Request q) {
        Row m = q.member("UserName");
        LocalDate monday;
        try {
            monday = LocalDate.parse(q.get("Week", "").trim());
        } catch (RuntimeException e) {
            monday = null;
        }
        if (m == null || monday == null) {
            return Reply.NODATA;
        }
        List<Map<String, Object>> rows = Reply.rows();
        for (Row i : q.store.where("incomes", "member", m.s("id"))) {
            LocalDate d = i.date("date");
            if (i.s("type").equals("pair") && !d.isBefore(monday) && d.isBefore(monday.plusDays(7))) {
                rows.add(Reply.row("StartDate", d + "T00:00:00", "Amount", Reply.money(net(i)),
                        "TDS", i.s("tds"), "ST", i.s("tax"),
                        "Days", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                        "cfl", i.s("left"), "cfr", i.s("right"), "cflamt", i.s("carryl"), "cframt", i.s("carryr")));
            }
        }
        return Reply.array(rows);
    }

    /** The member's incomes of one type on Day/Month/Year. */
    static String bonusOfDay(Request q, String type) {
        Row m = q.requireMember("MemberId");
        int day = q.integer("Day", 0);
        return incomeRows(q.store, m, i -> i.s("type").equals(type) && i.date("date").getDayOfMonth() == day
                && Reply.inMonth(i.date("date"), q));
    }
}
