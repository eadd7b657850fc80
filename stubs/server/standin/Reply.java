/*
 * STAND-IN, not the real service: part of a small working replacement for the app's web service,
 * which can't be had (see WSMemberServer). Helpers that shape replies the way the app reads them:
 * every scalar a JSON string, "[]" exactly, {"Table":[...]} wrappers, number and date formats.
 */
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Reply {

    private Reply() {
    }

    static final String NODATA = "NODATA";

    /** Thrown by a handler when the call names nothing the store has: the reply is NODATA. */
    static final class NoData extends RuntimeException {
        private static final long serialVersionUID = 1L;

        NoData() {
            super(NODATA, null, false, false);
        }
    }

    /** One reply row from key, value, key, value, ...; values become text (null stays JSON null). */
    static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            row.put(String.valueOf(keysAndValues[i]), v == null || v instanceof List || v instanceof Map ? v : v.toString());
        }
        return row;
    }

    /** One reply row per store row, given as key, column, key, column, ... */
    static List<Map<String, Object>> project(List<Store.Row> from, String... keysAndColumns) {
        List<Map<String, Object>> rows = rows();
        for (Store.Row r : from) {
            Map<String, Object> row = row();
            for (int i = 0; i + 1 < keysAndColumns.length; i += 2) {
                row.put(keysAndColumns[i], r.s(keysAndColumns[i + 1]));
            }
            rows.add(row);
        }
        return rows;
    }

    static List<Map<String, Object>> rows() {
        return new ArrayList<>();
    }

    /** A JSON array of the rows; exactly "[]" when there are none. */
    static String array(List<Map<String, Object>> rows) {
        return Json.write(rows);
    }

    /** A one-row JSON array. */
    static String one(Map<String, Object> row) {
        List<Map<String, Object>> rows = rows();
        rows.add(row);
        return array(rows);
    }

    /** {"Table":[row]} */
    static String oneTable(Map<String, Object> row) {
        return Json.write(row("Table", List.of(row)));
    }

    /** {"Table":[rows]} */
    static String table(List<Map<String, Object>> rows) {
        return Json.write(row("Table", rows));
    }

    /** Plain decimal text with two places, e.g. 1234.50 (no currency, no separators). */
    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /** A whole number as text when it is one, else two places. */
    static String number(double n) {
        return n == Math.rint(n) ? String.valueOf((long) n) : money(n);
    }

    static String mdy(LocalDate d) {
        return d == null ? "" : d.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }

    /** "Mar 15 2024 10:00AM" (three or more space-separated tokens). */
    static String longDate(LocalDateTime d) {
        return d == null ? "" : d.format(DateTimeFormatter.ofPattern("MMM d yyyy h:mma", Locale.ENGLISH));
    }

    /** "03/15/2024 10:00" */
    static String mdyTime(LocalDateTime d) {
        return d == null ? "" : d.format(DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm"));
    }

    /** Whether a date falls in the month and year asked for; a missing month or year filters nothing. */
    static boolean inMonth(LocalDate d, Request q) {
        int month = q.integer("Month", 0);
        int year = q.integer("Year", 0);
        return d != null && (month == 0 || d.getMonthValue() == month) && (year == 0 || d.getYear() == year);
    }
}
