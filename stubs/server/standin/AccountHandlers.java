/*
 * STAND-IN, not the real service: part of a small working replacement for the app's web service,
 * which can't be had (see WSMemberServer). Account methods: login, password help, member lookups,
 * joining (JoinnowSave, SaveImage, postal pins), personal info, bank details, KYC, shirt sizes.
 */
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Store.Row;

final class AccountHandlers {

    private AccountHandlers() {
    }

    static final String BLANK_PHOTO = "../Images/blank.png";

    static void register(WSMemberServer.Registry r) {
        r.addEncoded("Login", AccountHandlers::login, "username", "password");
        r.add("ForgotPassword", AccountHandlers::forgotPassword, "Username");
        r.addEncoded("MemberID", AccountHandlers::memberId, "Username");
        r.addEncoded("MemberSearch", AccountHandlers::memberSearch, "MemberId");
        r.addEncoded("JoinnowSave", AccountHandlers::joinNow, "jsonString", "KeyValue");
        r.addAt("webserviceimages.asmx/SaveImage", AccountHandlers::saveImage, "KeyId");
        r.add("PostalPinsGet", AccountHandlers::postalPins);
        r.addEncoded("PostalAreaGet", AccountHandlers::postalAreas, "Pincode");
        r.add("GetPersonalInfo", AccountHandlers::personalInfo, "MemberId", "PageIndex");
        r.add("GetUserddl", AccountHandlers::userList);
        r.add("MemberbankSearch", AccountHandlers::bankSearch, "MemberId");
        r.addEncoded("MemberbankSave", AccountHandlers::bankSave, "jsonString", "KeyValue");
        r.addEncoded("KYCAdd", AccountHandlers::kycAdd, "customerid", "date", "firstname", "lastname", "phone",
                "dob", "gender", "telegram", "address1", "address2", "state", "city", "zip", "country",
                "submitdate", "submitkby");
        r.add("ShirtSize", AccountHandlers::shirtSize, "Customerid", "Size1", "Option1", "Size2", "Option2",
                "Size3", "Option3");
    }

    /** The member's login row; [] for a wrong name or password or a blocked member. */
    static String login(Request q) {
        if (!q.has("username") || !q.has("password")) {
            return "Invalid call";
        }
        String username = q.get("username", "").trim();
        Row m = q.store.first("members", "username", username);
        if (m == null || !m.s("password").equals(q.get("password", "")) || !m.s("status").equals("Active")) {
            return "[]";
        }
        m.put("timein", Store.nowText());
        return Reply.one(Reply.row(
                "UserType", m.s("type"), "UserTypeId", m.s("type").equalsIgnoreCase("Customer") ? "2" : "1",
                "UserID", m.s("id"), "Username", m.s("username"), "Name", Store.fullName(m),
                "Password", m.s("password"), "TransactionPassword", m.s("tpassword"), "Email", m.s("email"),
                "Mobile", m.s("phone"), "Timein", Reply.mdyTime(m.dateTime("timein")),
                "Timeout", Reply.mdyTime(m.dateTime("timeout")), "Status", m.s("status"), "Two", "0",
                "Photo", photo(m), "Paypal", "", "Payza", "",
                "Datecreated", Reply.mdy(m.date("joined")), "Currency", q.store.single("company").s("currency")));
    }

    static String forgotPassword(Request q) {
        Row m = q.member("Username");
        if (m == null) {
            return "Username not found";
        }
        String phone = m.s("phone");
        return "Password sent to registered mobile ******" + phone.substring(Math.max(0, phone.length() - 4));
    }

    /** [{"customerid":"<id>"}] for an exact username, [] for none. */
    static String memberId(Request q) {
        Row m = q.store.first("members", "username", q.get("Username", "").trim());
        return m == null ? "[]" : Reply.one(Reply.row("customerid", m.s("id")));
    }

    static String memberSearch(Request q) {
        Row m = q.member("MemberId");
        if (m == null) {
            return "[]";
        }
        Store s = q.store;
        Row sponsor = s.memberById(m.s("sponsor"));
        List<Row> kyc = s.where("kyc", "member", m.s("id"));
        Row doc = kyc.isEmpty() ? new Row() : kyc.get(kyc.size() - 1);
        return Reply.one(Reply.row(
                "CustomerID", m.s("id"), "Sponsorname", sponsor == null ? "" : Store.fullName(sponsor),
                "PlacementID", m.s("parent"), "Firstname", m.s("firstname"), "Lastname", m.s("lastname"),
                "Dateofbirth", Reply.mdy(m.date("dob")), "AddressLine1", m.s("address1"),
                "AddressLine2", m.s("address2"), "City", m.s("city"), "State", m.s("state"),
                "Zipcode", m.s("zipcode"), "gender1", m.s("gender"), "Name", m.s("country"),
                "Phone", m.s("phone"), "Username", m.s("username"),
                "passport", doc.s("passport"), "passportphoto", BLANK_PHOTO, "idfront", BLANK_PHOTO,
                "idback", BLANK_PHOTO, "nationalidphoto", BLANK_PHOTO, "driver", doc.s("driver"),
                "driverphoto", BLANK_PHOTO, "kycapply", s.kycStatus(m),
                "DateModify", m.s("modified"), "Customername", Store.fullName(m), "photo", photo(m),
                "Email", m.s("email")));
    }

    static String photo(Row m) {
        return m.s("photo").length() < 3 ? BLANK_PHOTO : m.s("photo");
    }

    /** A JSON array parameter: its first object. */
    static Map<String, String> jsonParam(Request q, String name) {
        return Json.firstObject(q.get(name, ""));
    }

    /**
     * Creates a member. GenAdd names the sponsor (SponsorID) and a chosen place (PlacementID, Place):
     * a taken place is refused. The sign-up screen sends only the sponsor (as PlacementID) with side
     * L: the new member goes to the first free place down that side's outer edge.
     */
    static String joinNow(Request q) {
        boolean fromTree = q.get("jsonString", "").contains("\"SponsorID\"");
        Map<String, String> j;
        try {
            j = jsonParam(q, "jsonString");
        } catch (RuntimeException e) {
            return fromTree ? Reply.one(Reply.row("Status", "0", "Username", "", "Name", "")) : "Not Allowed";
        }
        String refused = fromTree ? Reply.one(Reply.row("Status", "0", "Username", "", "Name", "")) : "Not Allowed";
        Store s = q.store;
        String username = value(j, "Username");
        String sponsorId = j.containsKey("SponsorID") ? value(j, "SponsorID") : value(j, "PlacementID");
        Row sponsor = s.memberById(sponsorId);
        Row parent = j.containsKey("PlacementID") ? s.memberById(value(j, "PlacementID")) : sponsor;
        String side = value(j, "Place").equals("R") ? "R" : "L";
        if (username.isEmpty() || s.member(username) != null || value(j, "Password").isEmpty()
                || sponsor == null || parent == null) {
            return refused;
        }
        if (s.child(parent.s("id"), side) != null) {
            if (fromTree) {
                return refused;
            }
            while (s.child(parent.s("id"), side) != null) {
                parent = s.child(parent.s("id"), side);
            }
        }
        String photo = BLANK_PHOTO;
        byte[] image = decode(q.base64("KeyValue"));
        if (image != null) {
            photo = s.saveImage("m", image);
        }
        String now = Store.nowText();
        Row m = s.add("members", "id", s.nextId("members", "id"), "username", username,
                "password", value(j, "Password"), "tpassword", value(j, "TransactionPassword"),
                "firstname", value(j, "Firstname"), "lastname", value(j, "Lastname"),
                "sponsor", sponsor.s("id"), "parent", parent.s("id"), "side", side, "type", "Distributor",
                "status", "Active", "joined", now, "email", value(j, "Email"), "phone", value(j, "Phone"),
                "dob", isoDate(value(j, "DateOfBirth")), "gender", value(j, "Gender"),
                "address1", value(j, "AddressLine1"), "address2", value(j, "AddressLine2"),
                "city", value(j, "City"), "state", value(j, "State"), "zipcode", value(j, "Zipcode"),
                "area", value(j, "PostalArea"), "country", value(j, "Country"), "photo", photo,
                "modified", now, "package", "Starter", "amount", "0.00", "bv", "0", "brand", "No",
                "startup", "Not Eligible");
        return Reply.one(Reply.row("Status", "1", "Username", m.s("username"), "Name", Store.fullName(m)));
    }

    private static String value(Map<String, String> j, String key) {
        String v = j.get(key);
        return v == null ? "" : v.trim();
    }

    /** "7/4/1990" (M/d/yyyy) as 1990-07-04; other text is kept. */
    private static String isoDate(String mdy) {
        String[] p = mdy.split("/");
        try {
            return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[0]), Integer.parseInt(p[1])).toString();
        } catch (RuntimeException e) {
            return mdy;
        }
    }

    private static byte[] decode(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(base64);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Stores the uploaded image: {"Table":[{"ImagePath":"../Uploads/..."}]}, or {"Table":[]}. */
    static String saveImage(Request q) {
        byte[] image = decode(q.base64("KeyId"));
        List<Map<String, Object>> rows = Reply.rows();
        if (image != null) {
            rows.add(Reply.row("ImagePath", q.store.saveImage("img", image)));
        }
        return Reply.table(rows);
    }

    static String postalPins(Request q) {
        Set<String> pins = new LinkedHashSet<>();
        for (Row r : q.store.table("postal")) {
            pins.add(r.s("pincode"));
        }
        List<Map<String, Object>> rows = Reply.rows();
        for (String pin : pins) {
            rows.add(Reply.row("Pincode", pin));
        }
        return Reply.array(rows);
    }

    static String postalAreas(Request q) {
        return Reply.array(Reply.project(q.store.where("postal", "pincode", q.get("Pincode", "").trim()),
                "postalarea", "area"));
    }

    /** Figures from the member's orders, ranks and sponsor; "null" where there are none. */
    static String personalInfo(Request q) {
        Row m = q.member("MemberId");
        if (m == null) {
            return "[]";
        }
        Store s = q.store;
        double purchases = 0;
        LocalDate firstOrder = null;
        for (Row order : s.where("orders", "member", m.s("id"))) {
            purchases += s.orderTotal(order);
            if (firstOrder == null || order.date("date").isBefore(firstOrder)) {
                firstOrder = order.date("date");
            }
        }
        Row sponsor = s.memberById(m.s("sponsor"));
        String rank = s.rankName(m);
        return Reply.one(Reply.row(
                "Name", Store.fullName(m), "UserID", m.s("username"),
                "PurchaseAmount", purchases == 0 ? "null" : Reply.money(purchases),
                "DateActivation", firstOrder == null ? "null" : Reply.mdy(firstOrder),
                "BV", Reply.number(s.personalBv(m)), "Rank", rank == null ? "null" : rank,
                "DateofJoining", Reply.mdy(m.date("joined")), "BrandAmbassador", m.s("brand"),
                "GAC", s.first("gac", "member", m.s("id")) == null ? "No" : "Yes",
                "SponsorID", sponsor == null ? "" : sponsor.s("username")));
    }

    static String userList(Request q) {
        return Reply.array(Reply.project(q.store.table("members"), "Id", "username"));
    }

    static String bankSearch(Request q) {
        Row m = q.member("MemberId");
        Row bank = m == null ? null : q.store.first("bank", "member", m.s("id"));
        if (bank == null) {
            return "[]";
        }
        return Reply.one(Reply.row("Customername", bank.s("name"), "AccountNumber", bank.s("number"),
                "BankName", bank.s("bank"), "Branch", bank.s("branch"), "AccountType", bank.s("type"),
                "BankCode", bank.s("ifsc"), "Email", m.s("email")));
    }

    /** Stores the member's one bank record: "1", or "0" for an unknown member or a bad account. */
    static String bankSave(Request q) {
        Map<String, String> j;
        try {
            j = jsonParam(q, "jsonString");
        } catch (RuntimeException e) {
            return "0";
        }
        Row m = q.store.memberById(value(j, "CustomerID"));
        if (m == null || value(j, "AccountNumber").isEmpty() || !Arrays.asList("1", "2").contains(value(j, "Accounttype"))) {
            return "0";
        }
        Row bank = q.store.firstOrAdd("bank", "member", m.s("id"));
        bank.put("name", value(j, "AccountName"));
        bank.put("number", value(j, "AccountNumber"));
        bank.put("bank", value(j, "BankName"));
        bank.put("branch", value(j, "BranchName"));
        bank.put("ifsc", value(j, "IFSCCode"));
        bank.put("type", value(j, "Accounttype"));
        return "1";
    }

    /** Files a KYC application (status Pending): "1", or NODATA for an unknown member. */
    static String kycAdd(Request q) {
        Row m = q.requireMember("customerid");
        Row application = q.store.add("kyc", "member", m.s("id"), "date", q.get("date", LocalDate.now().toString()),
                "status", "Pending", "passport", "", "driver", "");
        for (String key : Arrays.asList("firstname", "lastname", "phone", "dob", "gender", "telegram", "address1",
                "address2", "state", "city", "zip", "country", "submitdate", "submitkby")) {
            application.put(key, q.get(key, ""));
        }
        return "1";
    }

    static final List<String> SIZES = Arrays.asList("S", "M", "L", "XL", "XXL", "XXXL", "none");
    static final List<String> OPTIONS = Arrays.asList("Linen", "Cotton", "Premium Cotton", "none");

    static String shirtSize(Request q) {
        Row m = q.member("Customerid");
        List<String> values = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            String size = q.get("Size" + i, "none").trim();
            String option = q.get("Option" + i, "none").trim();
            // a shirt needs both its size and its fabric (or neither)
            if (!SIZES.contains(size) || !OPTIONS.contains(option) || size.equals("none") != option.equals("none")) {
                return "failure";
            }
            values.add(size);
            values.add(option);
        }
        // and at least one shirt must be chosen
        if (m == null || values.stream().allMatch("none"::equals)) {
            return "failure";
        }
        Row shirts = q.store.firstOrAdd("shirts", "member", m.s("id"));
        for (int i = 1; i <= 3; i++) {
            shirts.put("size" + i, values.get(2 * i - 2));
            shirts.put("option" + i, values.get(2 * i - 1));
        }
        shirts.put("date", LocalDateTime.now().toString());
        return "success";
    }
}
