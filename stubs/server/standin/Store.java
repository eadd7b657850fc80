/*
 * STAND-IN, not the real service: part of a small working replacement for the app's web service,
 * which can't be had (see WSMemberServer). The in-memory store: tables of rows loaded from the
 * plain data file (its format is described at the top of data.txt), the seeded images beside it,
 * and the queries several handler areas share (members, tree, wallet, BV).
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {

    /** One row of a table: column name -> text ("" for a "-" cell). */
    public static final class Row extends LinkedHashMap<String, String> {
        private static final long serialVersionUID = 1L;

        public String s(String column) {
            String v = get(column);
            return v == null ? "" : v;
        }

        public double d(String column) {
            try {
                return Double.parseDouble(s(column));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The date part of a yyyy-MM-dd[ HH:mm] cell, or null. */
        public LocalDate date(String column) {
            String v = s(column);
            return v.length() < 10 ? null : LocalDate.parse(v.substring(0, 10));
        }

        /** The date and time of a yyyy-MM-dd[ HH:mm] cell (00:00 without a time), or null. */
        public LocalDateTime dateTime(String column) {
            String v = s(column);
            if (v.length() < 10) return null;
            return v.length() >= 16 ? LocalDateTime.parse(v.substring(0, 10) + "T" + v.substring(11, 16))
                    : LocalDate.parse(v.substring(0, 10)).atStartOfDay();
        }
    }

    private final Map<String, List<Row>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Path imageDir;

    private Store(Path imageDir) {
        this.imageDir = imageDir;
    }

    // ---------------------------------------------------------------- loading

    private static final Pattern TODAY = Pattern.compile("today(?:-(\\d+))?( \\d\\d:\\d\\d)?");
    private static final Pattern TEMPLATE = Pattern.compile("(Y|\\d{4})-(M|\\d{2})-(\\d{2})( \\d\\d:\\d\\d)?");

    /** Loads every section of the data file; images are looked up in uploads/ beside it. */
    public static Store load(Path file) throws IOException {
        Store store = new Store(file.toAbsolutePath().getParent().resolve("uploads"));
        List<Row> current = null;
        String[] header = null;
        boolean again = false;
        Set<String> seen = new HashSet<>();
        for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                String name = line.substring(1, line.length() - 1).trim();
                again = !seen.add(name);
                current = store.table(name);
                header = null;
            } else if (header == null) {
                header = cells(line);
            } else {
                String[] cells = cells(line);
                Row row = new Row();
                for (int i = 0; i < header.length; i++) {
                    String v = i < cells.length ? cells[i] : "";
                    row.put(header[i], v.equals("-") ? "" : resolveDate(v));
                }
                // A section may come again with more columns: its rows extend the rows that have
                // the same first column.
                Row existing = again ? store.first(current, header[0], row.s(header[0])) : null;
                if (existing != null) {
                    existing.putAll(row);
                } else {
                    current.add(row);
                }
            }
        }
        return store;
    }

    private static String[] cells(String line) {
        String[] cells = line.split("\\|", -1);
        for (int i = 0; i < cells.length; i++) {
            cells[i] = cells[i].trim();
        }
        return cells;
    }

    /**
     * Dates relative to the real clock: "today", "today-N" (N days ago), and yyyy-MM-dd where the
     * year may be Y (this year) and the month M (this month), e.g. 2020-M-01 or Y-M-01 (the day is
     * kept inside the month). An optional " HH:mm" follows. Other text is kept as it is.
     */
    static String resolveDate(String v) {
        LocalDate now = LocalDate.now();
        Matcher m = TODAY.matcher(v);
        if (m.matches()) {
            LocalDate d = m.group(1) == null ? now : now.minusDays(Integer.parseInt(m.group(1)));
            return d + (m.group(2) == null ? "" : m.group(2));
        }
        m = TEMPLATE.matcher(v);
        if (m.matches() && (v.contains("Y") || v.contains("M"))) {
            int year = m.group(1).equals("Y") ? now.getYear() : Integer.parseInt(m.group(1));
            int month = m.group(2).equals("M") ? now.getMonthValue() : Integer.parseInt(m.group(2));
            YearMonth ym = YearMonth.of(year, month);
            int day = Math.min(Integer.parseInt(m.group(3)), ym.lengthOfMonth());
            return ym.atDay(day) + (m.group(4) == null ? "" : m.group(4));
        }
        return v;
    }

    // ---------------------------------------------------------------- tables

    public List<Row> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public Row first(String table, String column, String value) {
        return first(table(table), column, value);
    }

    private Row first(List<Row> rows, String column, String value) {
        for (Row r : rows) {
            if (r.s(column).equals(value)) return r;
        }
        return null;
    }

    public List<Row> where(String table, String column, String value) {
        List<Row> out = new ArrayList<>();
        for (Row r : table(table)) {
            if (r.s(column).equals(value)) out.add(r);
        }
        return out;
    }

    /** The rows that pass the test. */
    public static List<Row> filter(List<Row> rows, Predicate<Row> keep) {
        List<Row> out = new ArrayList<>();
        for (Row r : rows) {
            if (keep.test(r)) out.add(r);
        }
        return out;
    }

    /** Sorts the rows (a copy the caller owns) by a date column, newest first (ISO text sorts by time). */
    public static List<Row> newestFirst(List<Row> rows, String column) {
        Collections.reverse(rows); // rows of the same time: the later added first
        rows.sort(Comparator.comparing((Row r) -> r.s(column)).reversed());
        return rows;
    }

    /** The first row whose column has the value, or a new row holding just that value. */
    public Row firstOrAdd(String table, String column, String value) {
        Row row = first(table, column, value);
        return row != null ? row : add(table, column, value);
    }

    /** Adds a row given as column, value, column, value, ... */
    public Row add(String table, String... columnsAndValues) {
        Row row = new Row();
        for (int i = 0; i + 1 < columnsAndValues.length; i += 2) {
            row.put(columnsAndValues[i], columnsAndValues[i + 1] == null ? "" : columnsAndValues[i + 1]);
        }
        table(table).add(row);
        return row;
    }

    /** The next id of a table: its ids' common text prefix and the largest number after it, plus one. */
    public String nextId(String table, String column) {
        String prefix = "";
        long max = 0;
        for (Row r : table(table)) {
            Matcher m = Pattern.compile("(\\D*)(\\d+)").matcher(r.s(column));
            if (m.matches()) {
                prefix = m.group(1);
                max = Math.max(max, Long.parseLong(m.group(2)));
            }
        }
        return prefix + (max + 1);
    }

    /** A single-row table such as company: its only row. */
    public Row single(String table) {
        return table(table).get(0);
    }

    // ---------------------------------------------------------------- images

    /** A saved upload or a seeded file of uploads/; null if there is none. */
    public byte[] image(String name) {
        byte[] saved = images.get(name);
        if (saved != null || name.contains("..") || name.isEmpty()) return saved;
        try {
            Path p = imageDir.resolve(name);
            return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Stores an upload under a new name and returns its path as the app reads it ("../Uploads/x"). */
    public String saveImage(String prefix, byte[] bytes) {
        boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String name = prefix + (images.size() + 1) + (png ? ".png" : ".jpg");
        images.put(name, bytes);
        return "../Uploads/" + name;
    }

    // ---------------------------------------------------------------- members and tree

    /** A member by numeric id or by username; null if none. */
    public Row member(String idOrUsername) {
        Row r = first("members", "id", idOrUsername);
        return r != null ? r : first("members", "username", idOrUsername);
    }

    public Row memberById(String id) {
        return first("members", "id", id);
    }

    public static String fullName(Row m) {
        return (m.s("firstname") + " " + m.s("lastname")).trim();
    }

    /** The member's child on side "L" or "R" of the placement tree, or null for a free place. */
    public Row child(String id, String side) {
        for (Row r : table("members")) {
            if (r.s("parent").equals(id) && r.s("side").equals(side)) return r;
        }
        return null;
    }

    /** The member and everyone placed under it, in tree order (left before right). */
    public List<Row> subtree(Row top) {
        List<Row> out = new ArrayList<>();
        if (top != null) {
            out.add(top);
            out.addAll(subtree(child(top.s("id"), "L")));
            out.addAll(subtree(child(top.s("id"), "R")));
        }
        return out;
    }

    /** Whether member "inner" is "outer" or placed somewhere under it. */
    public boolean inSubtree(Row outer, Row inner) {
        for (Row r = inner; r != null; r = memberById(r.s("parent"))) {
            if (r == outer) return true;
        }
        return false;
    }

    /** Personal BV: the seeded BV plus the Pv of the member's orders. */
    public double personalBv(Row m) {
        double bv = m.d("bv");
        for (Row order : where("orders", "member", m.s("id"))) {
            for (Row item : where("items", "order", order.s("id"))) {
                bv += item.d("pv");
            }
        }
        return bv;
    }

    /** Total personal BV of the leg under the member on side "L" or "R". */
    public double legBv(Row m, String side) {
        double bv = 0;
        for (Row r : subtree(child(m.s("id"), side))) {
            bv += personalBv(r);
        }
        return bv;
    }

    /** The name of the member's highest rank achieved, or null. */
    public String rankName(Row m) {
        int best = 0;
        for (Row a : where("achievements", "member", m.s("id"))) {
            best = Math.max(best, (int) a.d("rank"));
        }
        Row rank = first("ranks", "id", String.valueOf(best));
        return rank == null ? null : rank.s("name");
    }

    /** The status of the member's latest KYC application, or "Not Applied". */
    public String kycStatus(Row m) {
        List<Row> applications = where("kyc", "member", m.s("id"));
        return applications.isEmpty() ? "Not Applied" : applications.get(applications.size() - 1).s("status");
    }

    // ---------------------------------------------------------------- orders

    /** The sum of an order's item amounts (without shipping). */
    public double itemsTotal(Row order) {
        double sum = 0;
        for (Row item : where("items", "order", order.s("id"))) {
            sum += item.d("amount");
        }
        return sum;
    }

    /** What the order costs: its items plus shipping. */
    public double orderTotal(Row order) {
        return itemsTotal(order) + order.d("shipping");
    }

    // ---------------------------------------------------------------- wallet

    /** The e-wallet balance: credits minus debits of the member's ledger. */
    public double balance(String memberId) {
        double sum = 0;
        for (Row r : where("ledger", "member", memberId)) {
            sum += r.d("credit") - r.d("debit");
        }
        return sum;
    }

    /** Records a wallet entry dated now. */
    public Row addLedger(String memberId, double credit, double debit, String from, String type, String message, String ref) {
        return add("ledger", "id", nextId("ledger", "id"), "member", memberId, "date", nowText(),
                "credit", Reply.money(credit), "debit", Reply.money(debit), "from", from, "type", type,
                "message", message, "ref", ref);
    }

    /** The current date and time as stored in the tables: yyyy-MM-dd HH:mm. */
    public static String nowText() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
