/*
 * STAND-IN, not the real service: part of a small working replacement for the app's web service,
 * which can't be had (see WSMemberServer). Ranks and lists: the ranks and their achievers, the
 * LPC and GAC lists of the member's team, and the extra perks (tour) qualifiers.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Store.Row;

final class RankHandlers {

    private RankHandlers() {
    }

    static void register(WSMemberServer.Registry r) {
        r.add("RankGet", RankHandlers::ranks, "MemberId");
        r.add("RankAchieversGet", RankHandlers::achievers, "RankTypeID");
        r.add("LPCListGet", RankHandlers::lpcList, "MemberId");
        r.add("GACListGet", RankHandlers::gacList, "MemberId");
        r.add("ThailandTour", RankHandlers::tour, "status");
    }

    /** Stand-in only (see README): every rank, [{"RankID","RankName"}], in order; RankIDs are RankAchieversGet's RankTypeID. */
    static String ranks(Request q) {
        q.requireMember("MemberId");
        return Reply.array(Reply.project(q.store.table("ranks"), "RankID", "id", "RankName", "name"));
    }

    /** Everyone who reached the rank (company-wide). */
    static String achievers(Request q) {
        Row rank = q.store.first("ranks", "id", q.get("RankTypeID", "").trim());
        if (rank == null) {
            return Reply.NODATA;
        }
        List<Map<String, Object>> rows = Reply.rows();
        for (Row a : q.store.where("achievements", "rank", rank.s("id"))) {
            Row m = q.store.memberById(a.s("member"));
            rows.add(Reply.row("ID", m.s("id"), "RankName", rank.s("name"), "Username", m.s("username"),
                    "Name", Store.fullName(m), "Status", a.s("status"), "PhotoUrl", AccountHandlers.photo(m)));
        }
        return Reply.array(rows);
    }

    /** The rows of a list table (lpc, gac) that belong to the member's team: itself and its downline. */
    private static List<Row[]> teamRows(Request q, String table) {
        Row m = q.requireMember("MemberId");
        List<Row[]> out = new ArrayList<>();
        for (Row member : q.store.subtree(m)) {
            for (Row r : q.store.where(table, "member", member.s("id"))) {
                out.add(new Row[]{member, r});
            }
        }
        return out;
    }

    /** Stand-in only (see README): [{"SNo","Name","MemberID","PA","Pin","Status"}] of the team's pickup centres. */
    static String lpcList(Request q) {
        List<Map<String, Object>> rows = Reply.rows();
        for (Row[] t : teamRows(q, "lpc")) {
            rows.add(Reply.row("SNo", rows.size() + 1, "Name", Store.fullName(t[0]), "MemberID", t[0].s("username"),
                    "PA", t[1].s("area"), "Pin", t[1].s("pincode"), "Status", t[1].s("status")));
        }
        return Reply.array(rows);
    }

    /** Stand-in only (see README): [{"Name","MemberID","PA","Pin"}] of the team's GAC members (Pin: the member's). */
    static String gacList(Request q) {
        List<Map<String, Object>> rows = Reply.rows();
        for (Row[] t : teamRows(q, "gac")) {
            rows.add(Reply.row("Name", Store.fullName(t[0]), "MemberID", t[0].s("username"), "PA", t[1].s("area"),
                    "Pin", t[0].s("zipcode")));
        }
        return Reply.array(rows);
    }

    /** The members whose both legs have at least the level's BV (company-wide); [] for none. */
    static String tour(Request q) {
        Store s = q.store;
        Row level = s.first("tours", "level", q.get("status", "").trim());
        if (level == null) {
            return "[]";
        }
        List<Map<String, Object>> rows = Reply.rows();
        for (Row m : s.table("members")) {
            double left = s.legBv(m, "L");
            double right = s.legBv(m, "R");
            if (left >= level.d("bv") && right >= level.d("bv")) {
                rows.add(Reply.row("Column1", Store.fullName(m), "status", level.s("name"),
                        "leftbv", Reply.number(left), "rightbv", Reply.number(right), "username", m.s("username")));
            }
        }
        return Reply.array(rows);
    }
}
