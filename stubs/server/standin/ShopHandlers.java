/*
 * STAND-IN, not the real service: part of a small working replacement for the app's web service,
 * which can't be had (see WSMemberServer). Shop and orders: locations, banners, categories and
 * subcategories stocked at a location, products with sizes and stock, completed orders and an
 * order's details.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Store.Row;

final class ShopHandlers {

    private ShopHandlers() {
    }

    static final int PAGE_SIZE = 10;

    static void register(WSMemberServer.Registry r) {
        r.add("GetLocation", ShopHandlers::locations);
        r.add("GetBanner", ShopHandlers::banners);
        r.add("CategoryGet", ShopHandlers::categories, "Locationid", "PageIndex");
        r.add("SubCategoryGet", ShopHandlers::subcategories, "CategoryId", "Locationid");
        r.add("GetAvailableProduct", ShopHandlers::products, "CategoryId", "SubCategoryId", "ProductId", "Locationid", "PageIndex");
        r.add("MyCompletedOrder", ShopHandlers::completedOrders, "MemberId", "PageIndex");
        r.add("MyOrderSearch", ShopHandlers::orderDetails, "OrderId");
    }

    static String locations(Request q) {
        return Reply.array(Reply.project(q.store.table("locations"), "LocationID", "id", "Location", "name"));
    }

    /** The banners under both keys the two product screens read. */
    static String banners(Request q) {
        List<Row> banners = q.store.table("banners");
        return Json.write(Reply.row("Table", Reply.project(banners, "Photo", "photo"),
                "Table2", Reply.project(banners, "photo1", "photo")));
    }

    /** The products stocked at the location (every product when no location is given). */
    static List<Row> productsAt(Store s, String location) {
        if (location == null) {
            return s.table("products");
        }
        List<Row> out = new ArrayList<>();
        for (Row stock : s.where("stock", "location", location.trim())) {
            out.add(s.first("products", "id", stock.s("product")));
        }
        return out;
    }

    /** One page (PageIndex from 1) of the rows. */
    static <T> List<T> page(Request q, List<T> rows) {
        int from = Math.max(0, q.integer("PageIndex", 1) - 1) * PAGE_SIZE;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()));
    }

    /** Stand-in only (see README): the categories that have products at Locationid. */
    static String categories(Request q) {
        Set<String> ids = new LinkedHashSet<>();
        for (Row p : productsAt(q.store, q.get("Locationid"))) {
            ids.add(p.s("category"));
        }
        List<Row> found = Store.filter(q.store.table("categories"), c -> ids.contains(c.s("id")));
        return Reply.array(page(q, Reply.project(found, "CategoryId", "id", "CategoryName", "name", "Image", "image")));
    }

    /** Stand-in only (see README): the subcategories of CategoryId that have products at Locationid. */
    static String subcategories(Request q) {
        Set<String> ids = new LinkedHashSet<>();
        for (Row p : productsAt(q.store, q.get("Locationid"))) {
            ids.add(p.s("sub"));
        }
        List<Row> found = Store.filter(q.store.where("subcategories", "category", q.get("CategoryId", "").trim()),
                c -> ids.contains(c.s("id")));
        return Reply.array(Reply.project(found, "SubCategoryId", "id", "SubCategoryName", "name", "Image", "image"));
    }

    /**
     * The products of the category and subcategory (ProductId 0: all, else that one) stocked at
     * Locationid, with the stock there (the total stock without a location) and the size options
     * "SIZE@price-mrp-lacash". Prices the app cuts a sign off carry the currency sign.
     */
    static String products(Request q) {
        Store s = q.store;
        String category = q.get("CategoryId");
        String sub = q.get("SubCategoryId");
        String product = q.get("ProductId", "0").trim();
        String location = q.get("Locationid");
        String currency = s.single("company").s("currency");
        List<Row> found = new ArrayList<>();
        for (Row p : productsAt(s, location)) {
            if ((category == null || p.s("category").equals(category.trim())) && (sub == null || p.s("sub").equals(sub.trim()))
                    && (product.equals("0") || p.s("id").equals(product))) {
                found.add(p);
            }
        }
        List<Map<String, Object>> rows = Reply.rows();
        for (Row p : page(q, found)) {
            double quantity = 0;
            for (Row stock : s.where("stock", "product", p.s("id"))) {
                if (location == null || stock.s("location").equals(location.trim())) quantity += stock.d("qty");
            }
            List<Map<String, Object>> sizes = Reply.rows();
            for (String option : p.s("sizes").split(",")) {
                // A product without sizes (ZZZ) is offered under its own size, e.g. "500g".
                sizes.add(Reply.row("Option", option.trim().startsWith("ZZZ@") ? p.s("size") + option.trim().substring(3) : option.trim()));
            }
            rows.add(Reply.row("SlNo", rows.size() + 1, "Id", p.s("id"), "ProductName", p.s("name"),
                    "costprice", p.s("cost"), "description", p.s("description"), "size", p.s("size"),
                    "color", p.s("color"), "CategoryId", p.s("category"), "SubCategoryId", p.s("sub"),
                    "photo1", p.s("photo"), "memberprice", currency + p.s("memberprice"),
                    "mrpprice", currency + p.s("mrp"), "shipCharges", currency + p.s("ship"),
                    "Tax", p.s("tax"), "STax", p.s("stax"), "AvailableQuantity", Reply.number(quantity),
                    "Pv", p.s("pv"), "cartprice", p.s("memberprice"),
                    "HasSizeOptions", String.valueOf(!p.s("sizes").startsWith("ZZZ")), "ddlSize", sizes,
                    "memberprice1", p.s("memberprice"), "shipcharges1", p.s("ship")));
        }
        return Reply.array(rows);
    }

    static boolean isCompleted(Row order) {
        return order.s("status").equals("Completed") || order.s("status").equals("Delivered");
    }

    /** The member's completed or delivered orders, newest first, with Pv, quantity and total summed. */
    static String completedOrders(Request q) {
        Store s = q.store;
        Row m = q.requireMember("MemberId");
        List<Row> orders = Store.filter(s.where("orders", "member", m.s("id")), ShopHandlers::isCompleted);
        List<Map<String, Object>> rows = Reply.rows();
        for (Row o : page(q, Store.newestFirst(orders, "date"))) {
            double pv = 0, quantity = 0;
            for (Row item : s.where("items", "order", o.s("id"))) {
                pv += item.d("pv");
                quantity += item.d("qty");
            }
            rows.add(Reply.row("OrderId", o.s("id"), "Name", Store.fullName(m), "Username", m.s("username"),
                    "Pv", Reply.number(pv), "OrderDate", Reply.mdy(o.date("date")), "Ostatus", o.s("status"),
                    "TotalQty", Reply.number(quantity), "PaymentMethod", o.s("payment"),
                    "Total", Reply.money(s.orderTotal(o))));
        }
        return Reply.array(rows);
    }

    /** {"Table":[company],"Table1":[order],"Table2":[items]}; NODATA for an unknown order. */
    static String orderDetails(Request q) {
        Store s = q.store;
        Row o = s.first("orders", "id", q.get("OrderId", "").trim());
        if (o == null) {
            return Reply.NODATA;
        }
        Row m = s.memberById(o.s("member"));
        List<Map<String, Object>> items = Reply.rows();
        for (Row item : s.where("items", "order", o.s("id"))) {
            Row p = s.first("products", "id", item.s("product"));
            items.add(Reply.row("ProductName", p == null ? "" : p.s("name"), "Quantity", item.s("qty"),
                    "Pv", item.s("pv"), "TotalAmount", item.s("amount"), "CGST", Reply.money(item.d("amount") * item.d("cgst") / 100),
                    "SGST", Reply.money(item.d("amount") * item.d("sgst") / 100)));
        }
        String name = Store.fullName(m);
        Map<String, Object> order = Reply.row("SumTotalAmount", Reply.money(s.itemsTotal(o)),
                "Shipping", Reply.money(o.d("shipping")), "TotalOrderAmount", Reply.money(s.orderTotal(o)),
                "OrderId", o.s("id"),
                "billName", name, "billAdd1", m.s("address1"), "billCity", m.s("city"), "billstate", m.s("state"),
                "billCountry", m.s("country"), "billPhone", m.s("phone"), "billEmail", m.s("email"),
                "ShipName", name, "ShipAdd1", m.s("address1"), "ShipCity", m.s("city"), "Shipstate", m.s("state"),
                "ShipCountry", m.s("country"), "ShipPhone", m.s("phone"), "ShipEmail", m.s("email"),
                "OrderDate", Reply.mdy(o.date("date")), "invoiceno", o.s("invoice"), "DeliveryName", o.s("delivery"),
                "deliverydate", o.date("deliverydate") == null ? "" : Reply.mdy(o.date("deliverydate")),
                "ostatus", o.s("status"));
        Row c = s.single("company");
        Map<String, Object> company = Reply.row("CompanyName", c.s("name"), "AddresCity", c.s("city"),
                "StateCountryZip", c.s("statezip"), "Companypan", c.s("pan"), "companytan", c.s("tan"));
        return Json.write(Reply.row("Table", List.of(company), "Table1", List.of(order), "Table2", items));
    }
}
