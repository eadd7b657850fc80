/*
 * STAND-IN, not the real service: part of a small working replacement for the app's web service,
 * which can't be had (see WSMemberServer). Genealogy: the binary placement tree (Geneology,
 * SearchTree, TreePopup, DownlineTree) and the sponsor's direct list (DirectTree).
 */
package standin;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import standin.Store.Row;

final class TreeHandlers {

    private TreeHandlers() {
    }

    static void register(WSMemberServer.Registry r) {
        r.add("Geneology", TreeHandlers::genealogy, "MemberId", "treeId");
        r.add("SearchTree", TreeHandlers::searchTree, "CustomerID", "SearchCustomerID");
        r.add("TreePopup", TreeHandlers::treePopup, "MemberId");
        r.add("DirectTree", TreeHandlers::directTree, "MemberId", "Month", "Year");
        r.add("DownlineTree", TreeHandlers::downlineTree, "MemberId", "Place");
    }

    /** The tree under MemberId, or under treeId when that is placed below MemberId. */
    static String genealogy(Request q) {
        Row root = q.requireMember("MemberId");
        Row tree = q.member("treeId");
        return treeTable(q.store, tree != null && tree != root && q.store.inSubtree(root, tree) ? tree : root);
    }

    /** The tree under SearchCustomerID when it is CustomerID or placed below it; else NODATA. */
    static String searchTree(Request q) {
        Row own = q.member("CustomerID");
        Row found = q.member("SearchCustomerID");
        if (own == null || found == null || !q.store.inSubtree(own, found)) {
            return Reply.NODATA;
        }
        return treeTable(q.store, found);
    }

    /**
     * {"Table":[row]}: Level1..Level15 are the 15 places of four levels in heap order (Level1 the
     * root, Level(2k) the left and Level(2k+1) the right child of Level(k)), each
     * "Username&lt;br&gt;Name&lt;br&gt;Type" or JSON null when free; Level61..Level67 the scores of
     * places 1..7 (personal BV / 10) or null.
     */
    static String treeTable(Store s, Row root) {
        Row[] slots = new Row[16];
        slots[1] = root;
        for (int k = 1; k < 8; k++) {
            if (slots[k] != null) {
                slots[2 * k] = s.child(slots[k].s("id"), "L");
                slots[2 * k + 1] = s.child(slots[k].s("id"), "R");
            }
        }
        Map<String, Object> row = Reply.row();
        for (int k = 1; k <= 15; k++) {
            Row m = slots[k];
            row.put("Level" + k, m == null ? null
                    : m.s("username") + "&lt;br&gt;" + Store.fullName(m) + "&lt;br&gt;" + m.s("type"));
        }
        for (int k = 1; k <= 7; k++) {
            row.put("Level" + (60 + k), slots[k] == null ? null : Reply.number(s.personalBv(slots[k]) / 10));
        }
        return Reply.oneTable(row);
    }

    /** Sponsor, package, leg BV and member counts (overall and joined today) of one member. */
    static String treePopup(Request q) {
        Store s = q.store;
        Row m = q.requireMember("MemberId");
        List<Row> left = s.subtree(s.child(m.s("id"), "L"));
        List<Row> right = s.subtree(s.child(m.s("id"), "R"));
        Row sponsor = s.memberById(m.s("sponsor"));
        return Reply.oneTable(Reply.row("Sponsor", sponsor == null ? "" : sponsor.s("username"),
                "PackageName", m.s("package"),
                "LeftTotalBV", Reply.number(s.legBv(m, "L")), "RightTotalBV", Reply.number(s.legBv(m, "R")),
                "TotalMember", left.size() + right.size(), "TodayTotal", joinedToday(left) + joinedToday(right),
                "TotalLeft", left.size(), "TodayLeft", joinedToday(left),
                "TotalRight", right.size(), "TodayRight", joinedToday(right), "StartUp", m.s("startup")));
    }

    private static int joinedToday(List<Row> members) {
        int n = 0;
        for (Row r : members) {
            if (LocalDate.now().equals(r.date("joined"))) n++;
        }
        return n;
    }

    /** The members MemberId sponsored (a non-zero Month or Year filters on the join date). */
    static String directTree(Request q) {
        Row m = q.requireMember("MemberId");
        List<Map<String, Object>> rows = Reply.rows();
        for (Row d : q.store.where("members", "sponsor", m.s("id"))) {
            if (Reply.inMonth(d.date("joined"), q)) {
                rows.add(Reply.row("username", d.s("username"), "name", Store.fullName(d), "email", d.s("email"),
                        "phone", d.s("phone"), "datecreated", Reply.longDate(d.dateTime("joined")),
                        "amount", d.s("amount"), "referid", m.s("username")));
            }
        }
        return rows.isEmpty() ? Reply.NODATA : Reply.table(rows);
    }

    /** Everyone placed under MemberId: Place A both legs, L the left leg, R the right leg. */
    static String downlineTree(Request q) {
        Store s = q.store;
        Row m = q.requireMember("MemberId");
        String place = q.get("Place", "A");
        List<Row> downline = s.subtree(m);
        downline.remove(0);
        if (place.equals("L") || place.equals("R")) {
            downline = s.subtree(s.child(m.s("id"), place));
        }
        List<Map<String, Object>> rows = Reply.rows();
        for (Row d : downline) {
            Row parent = s.memberById(d.s("parent"));
            rows.add(Reply.row("username", d.s("username"), "name", Store.fullName(d), "email", d.s("email"),
                    "datecreated", Reply.longDate(d.dateTime("joined")), "place", d.s("side"),
                    "placementid", parent == null ? "" : parent.s("username"), "bv", Reply.number(s.personalBv(d))));
        }
        return rows.isEmpty() ? Reply.NODATA : Reply.table(rows);
    }
}
