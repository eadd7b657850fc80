/*
 * STAND-IN, not the real service: part of a small working replacement for the app's web service,
 * which can't be had (see WSMemberServer). Home and dashboard methods: the dashboard figures,
 * La cash, and the member's sent messages.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Store.Row;

final class HomeHandlers {

    private HomeHandlers() {
    }

    static void register(WSMemberServer.Registry r) {
        r.add("GetMemberdashboardApp", HomeHandlers::dashboard, "MemberId", "PageIndex");
        r.add("LacashGet", q -> lacash(q, true), "customerid");
        r.add("LacashUsedGet", q -> lacash(q, false), "customerid");
        r.add("MessageOutbox", HomeHandlers::outbox, "MemberId", "PageIndex", "GroupId");
    }

    /** The dashboard's 19 figures, each computed from the member's records. */
    static String dashboard(Request q) {
        Row m = q.requireMember("MemberId");
        Store s = q.store;
        String id = m.s("id");
        double total = 0, direct = 0, level = 0, binary = 0;
        for (Row income : s.where("incomes", "member", id)) {
            double net = ReportHandlers.net(income);
            total += net;
            if (income.s("type").equals("direct")) direct += net;
            if (income.s("type").equals("level")) level += net;
            if (income.s("type").equals("pair")) binary += net;
        }
        double withdrawn = 0;
        for (Row p : s.where("payouts", "member", id)) {
            withdrawn += p.d("amount");
        }
        double sent = 0, received = 0;
        for (Row l : s.where("ledger", "member", id)) {
            if (l.s("type").equals("transfer-out")) sent += l.d("debit");
            if (l.s("type").equals("transfer-in")) received += l.d("credit");
        }
        int unused = 0, used = 0, transferred = 0, receivedPins = 0;
        for (Row pin : s.table("epins")) {
            if (pin.s("owner").equals(id)) {
                if (pin.s("status").equals("unused")) unused++;
                if (pin.s("status").equals("used")) used++;
                if (!pin.s("from").isEmpty()) receivedPins++;
            }
            if (pin.s("from").equals(id)) transferred++;
        }
        int unread = 0;
        for (Row msg : s.where("messages", "to", id)) {
            if (msg.s("read").equals("0")) unread++;
        }
        int orders = 0, newOrders = 0, completed = 0;
        for (Row order : s.where("orders", "member", id)) {
            orders++;
            if (order.s("status").equals("New")) newOrders++;
            if (ShopHandlers.isCompleted(order)) completed++;
        }
        return Reply.one(Reply.row(
                "TotalEarnings", Reply.money(total), "AvailableBalance", Reply.money(s.balance(id)),
                "DirectIncome", Reply.money(direct), "LevelIncome", Reply.money(level),
                "BinaryIncome", Reply.money(binary), "Notification", unread, "Kyc", s.kycStatus(m),
                "UnusedEpins", unused, "UsedEpins", used, "TransferedEpins", transferred,
                "ReceivedEpins", receivedPins, "TotalWithdrawals", Reply.money(withdrawn),
                "FundTrasnfered", Reply.money(sent), "FundReceived", Reply.money(received),
                "MessageSent", s.where("messages", "from", id).size(),
                "Inbox", s.where("messages", "to", id).size(),
                "TotalOrders", orders, "NewOrders", newOrders, "CompletedOrders", completed));
    }

    /** {"Table":[{"Balance"}]}: La cash available (credits - uses), or used (sum of uses). */
    static String lacash(Request q, boolean available) {
        Row m = q.requireMember("customerid");
        double credits = 0, uses = 0;
        for (Row r : q.store.where("lacash", "member", m.s("id"))) {
            if (r.s("kind").equals("use")) uses += r.d("amount");
            else credits += r.d("amount");
        }
        return Reply.oneTable(Reply.row("Balance", Reply.money(available ? credits - uses : uses)));
    }

    /** The messages the member sent (in the group asked for), newest first; [] for none. */
    static String outbox(Request q) {
        Row m = q.requireMember("MemberId");
        String group = q.get("GroupId");
        List<Row> sent = new ArrayList<>();
        for (Row msg : q.store.where("messages", "from", m.s("id"))) {
            if (group == null || msg.s("group").equals(group)) sent.add(msg);
        }
        List<Map<String, Object>> rows = Reply.rows();
        for (Row msg : Store.newestFirst(sent, "date")) {
            Row to = q.store.memberById(msg.s("to"));
            rows.add(Reply.row("Receiver", to == null ? "" : to.s("username"),
                    "CreatedDate", Reply.mdyTime(msg.dateTime("date")),
                    "Receivername", to == null ? "" : Store.fullName(to),
                    "subject", msg.s("subject"), "Message", msg.s("message")));
        }
        return Reply.array(rows);
    }
}
