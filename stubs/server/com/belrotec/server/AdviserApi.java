/*
 * Business adviser reports of the shop's server stand-in (POPBAApi, registered by SellerApi; the
 * app asks "/v2/v2/POPBAApi.<Method>"): the figures of a store ("shopcode") computed from the
 * catalogue's orders placed between "begintime" and "endtime" (days, yyyy-MM-dd; an order
 * without a "created" time is in no period), its products and their stock. An order counts as sold
 * once paid (not WaitPay, not Closed) and as returned when the seller agreed to its buyer's return
 * (SellerApi.returned).
 * Answers are {"result":true,"msg":"","totalRecord":n,"Data":...}, as BAVDateParser reads them.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.param;

public class AdviserApi {

    public static void register(ShopState s) {
        // Each handler first resolves the "shopcode" parameter to a store and answers a failure
        // with result false when no store matches, so the code after that check can read the
        // store's code and name.
        s.on("POPBAApi/GetSupplierShopnameInfo", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("未获取到店铺信息");
            JsonArray data = new JsonArray();
            data.add(obj("SHOPCODE", store.get("code").getAsString(), "SHOPNAME", store.get("name").getAsString()));
            return answer(data, 1);
        });
        // the period's figures and those of the period of the same length before it
        s.on("POPBAApi/GetSupplierSalesCompareInfo", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("未获取到店铺信息");
            // The earlier period has the same number of days and ends the day before this one
            // starts: days 8 to 14 give days 1 to 7.
            String[] now = period(p), before = before(now);
            Map<String, String> a = figures(s, store, now[0], now[1]), b = figures(s, store, before[0], before[1]);
            // a store that sold nothing in either period has no row to compare
            if (sold(s, store, now[0], now[1]).isEmpty() && sold(s, store, before[0], before[1]).isEmpty()) return answer(new JsonArray(), 0);
            JsonObject row = new JsonObject();
            // For each figure key K the row gets K from this period and KCOMPARE from the earlier
            // one, in the key order that figures puts into its LinkedHashMap.
            for (Map.Entry<String, String> e : a.entrySet()) {
                row.addProperty(e.getKey(), e.getValue());
                row.addProperty(e.getKey() + "COMPARE", b.get(e.getKey()));
            }
            JsonArray data = new JsonArray();
            data.add(row);
            return answer(data, 1);
        });
        // the buyers of the period by what they paid
        s.on("POPBAApi/GetCustomerSalesInfo", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("未获取到店铺信息");
            String[] now = period(p);
            Map<String, double[]> buyers = new LinkedHashMap<>();
            for (JsonObject o : sold(s, store, now[0], now[1])) {
                // Per buyer code, slot 0 sums what the buyer paid and slot 1 counts their orders;
                // the LinkedHashMap keeps first-seen order, so buyers who paid the same stay in
                // that order after the stable descending sort.
                double[] v = buyers.computeIfAbsent(o.get("cuscode").getAsString(), k -> new double[2]);
                v[0] += SellerApi.amount(s, o);
                v[1]++;
            }
            List<JsonObject> rows = new ArrayList<>();
            buyers.entrySet().stream().sorted((x, y) -> Double.compare(y.getValue()[0], x.getValue()[0])).forEach(e -> {
                JsonObject m = s.find("members", "cuscode", e.getKey());
                // RN is the list size before the add plus one, so buyers are ranked 1, 2, 3 in the
                // sorted order; the member row, looked up by buyer code, supplies the name,
                // picture, phone and grade.
                rows.add(obj("RN", String.valueOf(rows.size() + 1), "CUSCODE", e.getKey(), "CUSNAME", m.get("name").getAsString(),
                        "SUMAMT", money(e.getValue()[0]), "COUNTS", String.valueOf((int) e.getValue()[1]), "SHOPCODE", store.get("code").getAsString(),
                        "SHOPNAME", store.get("name").getAsString(), "HEADPICPATH", s.img(m.get("headPic").getAsString()),
                        "CUSGRADENAME", ClubApi.grade(s, m).get("name").getAsString(), "MOBILEPHONE", m.get("loginName").getAsString(), "CREATETIME", "", "MUNBER", ""));
            });
            // Pages with the camel-case "pageIndex" and "pageSize" parameters, unlike the stock
            // report.
            return page(rows, p);
        });
        // the styles of the period by pieces (sortway 2: fewest first) or by amount (3)
        s.on("POPBAApi/GetWareSalesInfo", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("未获取到店铺信息");
            String[] now = period(p);
            // Only styles whose code contains "stylecode" are kept; an empty value keeps every
            // style, since every string contains the empty string.
            List<JsonObject> rows = styles(s, store, sold(s, store, now[0], now[1]), param(p, "stylecode"));
            String way = param(p, "sortway");
            // "3" sorts by amount, highest first; "2" sorts by pieces, fewest first; any other
            // value, or none, sorts by pieces, most first.
            rows.sort((x, y) -> "3".equals(way) ? Double.compare(num(y, "SALESAMOUNT"), num(x, "SALESAMOUNT"))
                    : "2".equals(way) ? Double.compare(num(x, "SALESVOLUME"), num(y, "SALESVOLUME")) : Double.compare(num(y, "SALESVOLUME"), num(x, "SALESVOLUME")));
            // Rows are numbered after sorting and before paging, so RN is the rank in the whole
            // list, not in the page.
            return page(number(rows), p);
        });
        // the styles returned in the period (sortWay 1: fewest pieces first, 2: most, 3: by amount)
        s.on("POPBAApi/GetReturnWareSalesInfo", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("未获取到店铺信息");
            String[] now = period(p);
            List<JsonObject> sold = sold(s, store, now[0], now[1]);
            List<JsonObject> returned = new ArrayList<>();
            // Sold orders include returned ones, so the returned orders are a subset of them.
            for (JsonObject o : sold) if (returned(s, o)) returned.add(o);
            Map<String, JsonObject> bySold = new LinkedHashMap<>();
            // Both calls use the same style filter and the returned orders are drawn from the sold
            // ones, so every returned style also has a sold row here.
            for (JsonObject r : styles(s, store, sold, param(p, "stylecode"))) bySold.put(r.get("STYLECODE").getAsString(), r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : styles(s, store, returned, param(p, "stylecode"))) {
                JsonObject all = bySold.get(r.get("STYLECODE").getAsString());
                r.addProperty("RETURNQTY", num(r, "SALESVOLUME"));
                r.addProperty("RETURNAMT", r.get("SALESAMOUNT").getAsString());
                // Return rate is returned pieces over sold pieces as a percentage: 2 returned of 8
                // sold gives "25.00%".
                r.addProperty("RETURNRATE", money(num(r, "SALESVOLUME") * 100 / num(all, "SALESVOLUME")) + "%");
                // Replacements are always reported as zero.
                r.addProperty("REPLACEMENTQTY", 0);
                r.addProperty("REPLACEMENTRATE", "0%");
                rows.add(r);
            }
            String way = param(p, "sortWay");
            // This report reads "sortWay" with a capital W: "1" gives fewest returned pieces
            // first, "3" highest returned amount first, and anything else most pieces first.
            rows.sort((x, y) -> "1".equals(way) ? Double.compare(num(x, "RETURNQTY"), num(y, "RETURNQTY"))
                    : "3".equals(way) ? Double.compare(num(y, "RETURNAMT"), num(x, "RETURNAMT")) : Double.compare(num(y, "RETURNQTY"), num(x, "RETURNQTY")));
            return page(number(rows), p);
        });
        // the stock of the store's products on sale or in storage, by style and colour (sorttype 2: least first)
        s.on("POPBAApi/GetWareStockSalesInfo", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("未获取到店铺信息");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject prod : SellerApi.products(s, store, 0, "", "")) {
                String code = prod.get("styleCode").getAsString();
                if (!code.contains(param(p, "stylecode"))) continue;
                JsonArray colors = new JsonArray();
                for (JsonElement c : prod.getAsJsonArray("colors")) {
                    // A colour's count is the stock entry under its colour code, or 0 when the
                    // stock object has no such key; its money is that count times the sale price.
                    int n = prod.getAsJsonObject("stock").has(c.getAsJsonObject().get("code").getAsString())
                            ? prod.getAsJsonObject("stock").get(c.getAsJsonObject().get("code").getAsString()).getAsInt() : 0;
                    colors.add(obj("title", c.getAsJsonObject().get("name").getAsString(), "count", String.valueOf(n),
                            "money", money(n * prod.get("salePrice").getAsDouble())));
                }
                int stock = ShopState.stock(prod);
                JsonObject brand = s.find("brands", "code", prod.get("brand").getAsString());
                JsonObject category = s.find("categories", "code", prod.get("category").getAsString());
                rows.add(obj("STYLECODE", code, "STYLENAME", prod.get("name").getAsString(), "BRANDCODE", prod.get("brand").getAsString(),
                        "BRANDNAME", brand == null ? "" : brand.get("name").getAsString(), "WARETYPENAME", category == null ? "" : category.get("name").getAsString(),
                        "INVENTORY", String.valueOf(stock), "INVENTORYMONEY", money(stock * prod.get("salePrice").getAsDouble()),
                        "WARESMALLIMAGEURL", s.img(prod.get("pic").getAsString()), "SHOPLISTForKuCun", colors));
            }
            // Any "sorttype" other than "2" puts the largest stock first.
            boolean least = "2".equals(param(p, "sorttype"));
            rows.sort((x, y) -> least ? Double.compare(num(x, "INVENTORY"), num(y, "INVENTORY")) : Double.compare(num(y, "INVENTORY"), num(x, "INVENTORY")));
            // Numbered over the full sorted list before slicing, so RN is the overall rank.
            number(rows);
            // This report pages with lower-case "pageindex" and "pagesize"; values below 1 become
            // 1, so page 0 gives the first page.
            int index = Math.max(1, ShopState.intParam(p, "pageindex", 1)), size = Math.max(1, ShopState.intParam(p, "pagesize", 10));
            return answer(slice(rows, index, size), rows.size());
        });
        // orders of the period with and without a discount, and buyers new and returning
        s.on("POPBAApi/GetMarketingActivitiesInfo", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("未获取到店铺信息");
            String[] now = period(p);
            // a store that sold nothing in the period has no row
            List<JsonObject> orders = sold(s, store, now[0], now[1]);
            if (orders.isEmpty()) return answer(new JsonArray(), 0);
            float total = 0, plain = 0, discounted = 0, discount = 0;
            Set<String> buyers = new LinkedHashSet<>(), old = new LinkedHashSet<>();
            for (JsonObject o : orders) {
                total += SellerApi.amount(s, o);
                // An order's list value is its postage plus the market price times quantity of
                // each line; for example, postage 10 and two pieces at market price 100 give 210.
                double market = o.get("postage").getAsDouble();
                for (JsonElement l : o.getAsJsonArray("lines")) {
                    market += s.productOf(l.getAsJsonObject().get("ware").getAsString()).get("marketPrice").getAsDouble() * l.getAsJsonObject().get("qty").getAsInt();
                }
                // An order counts as discounted when its list value exceeds what was paid: 210
                // against 180 paid adds one discounted order and 30 to the discount; otherwise it
                // is a plain order.
                if (market > SellerApi.amount(s, o)) {
                    discounted++;
                    discount += market - SellerApi.amount(s, o);
                } else {
                    plain++;
                }
                buyers.add(o.get("cuscode").getAsString());
                // "0000-00-00" sorts before every yyyy-MM-dd day, so this takes all the store's
                // sold orders up to the day before the period; a buyer with any of them counts as
                // returning. The lookup is repeated for every order of the period.
                for (JsonObject earlier : sold(s, store, "0000-00-00", dayBefore(now[0]))) {
                    // Gson compares the two buyer-code primitives by value.
                    if (earlier.get("cuscode").equals(o.get("cuscode"))) old.add(o.get("cuscode").getAsString());
                }
            }
            JsonArray data = new JsonArray();
            data.add(obj("SaleTotleMoney", total, "NomolOrderCount", plain, "YouHuiOrderCount", discounted, "YouHuiMoney", discount,
                    "OldCus", old.size(), "NewCus", buyers.size() - old.size()));
            return answer(data, 1);
        });
        // one figure (type 0 sales, 1 net, 2 orders, 3 per order, 4 discount, 5 return rate) per day of the period
        s.on("POPBAApi/GetSupplierSalesDetailsCompareInfo", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("未获取到店铺信息");
            String[] now = period(p);
            String[] keys = {"SALEAMOUNT", "NETAMOUNT", "ORDERQUANTITY", "CUSTOMERPRICE", "AVERAGEDISCOUNT", "RETURNRATE"};
            // The type is clamped to 0..5, so 9 reads the return rate and -1 reads sales.
            String key = keys[Math.max(0, Math.min(5, ShopState.intParam(p, "type", 0)))];
            JsonArray days = new JsonArray(), values = new JsonArray();
            Calendar c = Calendar.getInstance();
            c.setTime(date(now[0]));
            // Walks day by day from begin through end, both included. When begin is later than
            // end, the stop test never matches and the cap of 366 days ends the loop.
            for (int i = 0; i < 366 && !day(c.getTime()).equals(dayAfter(now[1])); i++) {
                String d = day(c.getTime());
                // Dropping the first five characters turns yyyy-MM-dd into MM-dd for the chart
                // labels.
                days.add(d.substring(5));
                // Each day's value is the figure computed for a one-day period, parsed as a float
                // after any "%" is removed.
                values.add(Float.parseFloat(figures(s, store, d, d).get(key).replace("%", "")));
                c.add(Calendar.DATE, 1);
            }
            // Data is one object of two parallel arrays, not a list of rows, and totalRecord is
            // the number of days.
            return answer(obj("DateStrForCompare_Details", days, "ValueStrForCompare_Details", values), days.size());
        });
        // a style's sales by month of the period
        s.on("POPBAApi/GetWareSalesDetailsInfo", p -> {
            JsonObject store = store(s, p);
            if (store == null) return fail("未获取到店铺信息");
            String[] now = period(p);
            Map<String, List<JsonObject>> months = new LinkedHashMap<>();
            // Groups orders by the yyyy-MM prefix of their creation time; sold only returns orders
            // that have "created", so the read is always present.
            for (JsonObject o : sold(s, store, now[0], now[1])) months.computeIfAbsent(o.get("created").getAsString().substring(0, 7), k -> new ArrayList<>()).add(o);
            JsonArray data = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : months.entrySet()) {
                for (JsonObject r : styles(s, store, e.getValue(), param(p, "stylecode"))) {
                    // styles matches codes that contain the parameter; this keeps only the style
                    // whose code equals it exactly.
                    if (!r.get("STYLECODE").getAsString().equals(param(p, "stylecode"))) continue;
                    data.add(obj("BALMONTH", e.getKey(), "SALESVOLUME", r.get("SALESVOLUME").getAsString(),
                            "SALESAMOUNT", r.get("SALESAMOUNT").getAsString(), "AVERAGESALESPRICE", r.get("AVERAGESALESPRICE").getAsString()));
                }
            }
            return answer(data, data.size());
        });
    }

    /** The period's sales figures of the store (BAVSaleFormBean's fields). */
    static Map<String, String> figures(ShopState s, JsonObject store, String begin, String end) {
        // Market and sale totals use catalogue prices times quantities, while sales uses what each
        // order paid.
        double sales = 0, returned = 0, market = 0, sale = 0;
        int orders = 0, returns = 0;
        for (JsonObject o : sold(s, store, begin, end)) {
            double amt = SellerApi.amount(s, o);
            sales += amt;
            orders++;
            // A returned order still counts in sales and in the order count; only the net amount
            // subtracts it.
            if (returned(s, o)) {
                returned += amt;
                returns++;
            }
            for (JsonElement l : o.getAsJsonArray("lines")) {
                JsonObject prod = s.productOf(l.getAsJsonObject().get("ware").getAsString());
                int qty = l.getAsJsonObject().get("qty").getAsInt();
                market += prod.get("marketPrice").getAsDouble() * qty;
                sale += prod.get("salePrice").getAsDouble() * qty;
            }
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("SALEAMOUNT", money(sales));
        f.put("NETAMOUNT", money(sales - returned));
        f.put("ORDERQUANTITY", String.valueOf(orders));
        f.put("CUSTOMERPRICE", money(orders == 0 ? 0 : sales / orders));
        // The ratio of catalogue sale value to market value: 80 against 100 gives "80.00".
        f.put("AVERAGEDISCOUNT", money(market == 0 ? 0 : sale * 100 / market));   // percentages, to which the screens add "%"
        // One returned order out of four gives "25.00"; with no orders every average is 0 rather
        // than a division by zero.
        f.put("RETURNRATE", money(orders == 0 ? 0 : returns * 100.0 / orders));
        return f;
    }

    /** Pieces, amount and average price of each style of the store in the orders. */
    static List<JsonObject> styles(ShopState s, JsonObject store, List<JsonObject> orders, String styleCode) {
        Map<String, double[]> byStyle = new LinkedHashMap<>();
        for (JsonObject o : orders) {
            for (JsonElement l : o.getAsJsonArray("lines")) {
                JsonObject prod = s.productOf(l.getAsJsonObject().get("ware").getAsString());
                String code = prod.get("styleCode").getAsString();
                if (!code.contains(styleCode)) continue;
                // Per style code, slot 0 sums pieces and slot 1 sums pieces times the catalogue
                // sale price, not the amount paid.
                double[] v = byStyle.computeIfAbsent(code, k -> new double[2]);
                v[0] += l.getAsJsonObject().get("qty").getAsInt();
                v[1] += l.getAsJsonObject().get("qty").getAsInt() * prod.get("salePrice").getAsDouble();
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> e : byStyle.entrySet()) {
            // Name, brand, category and picture come from the product row found for the style
            // code; a missing brand or category gives an empty name.
            JsonObject prod = s.find("products", "styleCode", e.getKey());
            JsonObject brand = s.find("brands", "code", prod.get("brand").getAsString());
            JsonObject category = s.find("categories", "code", prod.get("category").getAsString());
            rows.add(obj("STYLECODE", e.getKey(), "STYLENAME", prod.get("name").getAsString(), "BRANDCODE", prod.get("brand").getAsString(),
                    "BRANDNAME", brand == null ? "" : brand.get("name").getAsString(), "CATAGORYNAME", category == null ? "" : category.get("name").getAsString(),
                    "WARETYPE", prod.get("category").getAsString(), "SHOPCODE", store.get("code").getAsString(),
                    "SALESVOLUME", String.valueOf((int) e.getValue()[0]), "SALESAMOUNT", money(e.getValue()[1]),
                    "AVERAGESALESPRICE", money(e.getValue()[1] / e.getValue()[0]), "PICTUREITEM", s.img(prod.get("pic").getAsString()), "MUNBER", ""));
        }
        return rows;
    }

    /** The store's paid orders placed between the two days. */
    static List<JsonObject> sold(ShopState s, JsonObject store, String begin, String end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : SellerApi.orders(s, store)) {
            if (!o.has("created")) continue;
            // The first ten characters of the creation time are its yyyy-MM-dd day; zero-padded
            // days compare as strings in calendar order, and both ends of the period are included.
            String day = o.get("created").getAsString().substring(0, 10);
            // A returned order counts as sold even when the order check alone does not pass.
            boolean paid = OrderApi.paid(o) || returned(s, o);
            if (paid && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) out.add(o);
        }
        return out;
    }

    static boolean returned(ShopState s, JsonObject o) {
        return SellerApi.returned(s, o);
    }

    static JsonObject store(ShopState s, JsonObject p) {
        // Callers treat a null result as "no such store".
        return s.find("stores", "code", param(p, "shopcode"));
    }

    /** The request's days; today when it names none. */
    static String[] period(JsonObject p) {
        String today = day(new Date());
        String begin = param(p, "begintime"), end = param(p, "endtime");
        // A time part after the day is cut off, and a missing day becomes today, so an empty
        // request covers today only.
        return new String[]{begin.isEmpty() ? today : begin.substring(0, 10), end.isEmpty() ? today : end.substring(0, 10)};
    }

    /** The period of the same length that ends the day before. */
    static String[] before(String[] period) {
        // The inclusive length in days: the same begin and end give 1, so the earlier period is
        // the single day before.
        long days = (date(period[1]).getTime() - date(period[0]).getTime()) / 86_400_000L + 1;
        Calendar c = Calendar.getInstance();
        c.setTime(date(period[0]));
        c.add(Calendar.DATE, (int) -days);
        return new String[]{day(c.getTime()), dayBefore(period[0])};
    }

    static String dayBefore(String d) {
        Calendar c = Calendar.getInstance();
        c.setTime(date(d));
        c.add(Calendar.DATE, -1);
        return day(c.getTime());
    }

    static String dayAfter(String d) {
        Calendar c = Calendar.getInstance();
        c.setTime(date(d));
        c.add(Calendar.DATE, 1);
        return day(c.getTime());
    }

    static Date date(String d) {
        try {
            // A new formatter is built on each call, so no formatter is shared; text that does not
            // parse becomes the current time.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(d);
        } catch (Exception e) {
            return new Date();
        }
    }

    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    static String money(double v) {
        // Locale.ROOT keeps '.' as the decimal point whatever the default locale; 3 becomes
        // "3.00".
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double num(JsonObject o, String key) {
        // Removes "%" so that rate strings such as "25.00%" can be compared as numbers.
        return SellerApi.num(o.get(key).getAsString().replace("%", ""));
    }

    static List<JsonObject> number(List<JsonObject> rows) {
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("RN", String.valueOf(i + 1));
        return rows;
    }

    static JsonArray slice(List<JsonObject> rows, int index, int size) {
        JsonArray data = new JsonArray();
        // Pages are 1-based: index 2 with size 10 takes rows 10 to 19 counted from 0, fewer at the
        // end of the list, and none past it.
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) data.add(rows.get(i));
        return data;
    }

    static JsonObject page(List<JsonObject> rows, JsonObject p) {
        int index = Math.max(1, ShopState.intParam(p, "pageIndex", 1)), size = Math.max(1, ShopState.intParam(p, "pageSize", 10));
        return answer(slice(rows, index, size), rows.size());
    }

    static JsonObject answer(JsonElement data, int total) {
        // Success has an empty code and message; totalRecord is the full count before paging.
        return obj("result", true, "code", "", "msg", "", "totalRecord", total, "Data", data);
    }

    static JsonObject fail(String msg) {
        // A failure carries code "0", the message and an empty Data array.
        return obj("result", false, "code", "0", "msg", msg, "totalRecord", 0, "Data", new JsonArray());
    }
}
