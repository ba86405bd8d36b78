/*
 * Stand-in endpoints of the free goods (part of the stand-in backend, see StubServer): getFreeGoods (search with
 * the filter dialog's fields, paged), getFreeGoodsOnMap, reserveFreeGood, cancelReserve, getReservedGoods,
 * getCompletedGoods, getCompanyOfFreeGoods, insertGoodsComment, getCompanySalons and insert_freegood.
 * The store's "freeGoods" holds goods, reservations, comments, companies and salons. A good with an active
 * reservation leaves the search and shows in its driver's reserved goods; a cancel puts it back; a posted
 * load joins the search. Loading days are kept as Gregorian dates and shown and searched as Jalali dates.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class FreeGoodsApi {

    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The vehicle and loader flags of a good, with the names the app shows for them. */
    private static final String[][] FLAGS = {
            {"Vanet", "وانت"}, {"Kamyoonet", "کامیونت"}, {"Khavar", "خاور"}, {"NohsadoYazdah", "نهصد و یازده"},
            {"Tak", "تک"}, {"Joft", "جفت"}, {"Tereily", "تریلی"}, {"FogheSangin", "فوق سنگین"},
            {"Kafi", "کفی"}, {"OtaghDar", "اتاقدار"}, {"BaghalDar", "بغلدار"}, {"Compressi", "کمپرسی"},
            {"MosaghafChadori", "مسقف چادری"}, {"MosaghafFelezi", "مسقف فلزی"}, {"KamarShekan", "کمرشکن"},
            {"Bonker", "بونکر"}, {"Tunker", "تانکر"}, {"YakhchalDar", "یخچالدار"}, {"Jambo", "جامبو"},
            {"SavariKesh", "سواری کش"}, {"KafiKeshoee", "کفی کشویی"}, {"MotorSikletBar", "موتورسیکلت بر"},
            {"Buzhi", "بوژی"}, {"NeysanVanet", "نیسان وانت"}, {"MazdaVanet", "مزدا وانت"}, {"PeykanKafi", "پیکان کفی"},
            {"PeykanPraidArisan", "پیکان، پراید و آریسان"}, {"NeysanYakhchali", "نیسان یخچالی"}};
    /** The EnglishType of the app's VehicleCapacity and VehicleLoaderType rows, as good flags (map filter). */
    private static final String[][] VEHICLE_TYPES = {
            {"Treili", "Tereily"}, {"DahCharkh", "Joft"}, {"Tak", "Tak"}, {"Joft", "Joft"}, {"Khavar", "Khavar"},
            {"Kamiunet", "Kamyoonet"}, {"Nissan", "Vanet"}, {"Vanet", "Vanet"}, {"Kafi", "Kafi"},
            {"Baghaldar", "BaghalDar"}, {"Chadori", "MosaghafChadori"}, {"Yakhchali", "YakhchalDar"},
            {"Tanker", "Tunker"}, {"Kompresi", "Compressi"}};

    static void register(StubServer server) {
        // Seeded goods give their loading day and submit time relative to the server's start.
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (JsonElement e : data(server.store).getAsJsonArray("goods")) {
            JsonObject good = e.getAsJsonObject();
            if (good.has("LoadingInDays")) {
                good.addProperty("LoadingDay", now.toLocalDate().plusDays(good.remove("LoadingInDays").getAsLong()).toString());
            }
            if (good.has("SubmittedMinutesAgo")) {
                good.addProperty("SubmitDateTime", now.minusMinutes(good.remove("SubmittedMinutesAgo").getAsLong()).format(DATE_TIME));
            }
        }
        server.on("getFreeGoods", FreeGoodsApi::getFreeGoods);
        server.on("getFreeGoodsOnMap", FreeGoodsApi::getFreeGoodsOnMap);
        server.on("reserveFreeGood", FreeGoodsApi::reserve);
        server.on("cancelReserve", FreeGoodsApi::cancelReserve);
        server.on("getReservedGoods", c -> myGoods(c, "reserved"));
        server.on("getCompletedGoods", c -> myGoods(c, "completed"));
        server.on("getCompanyOfFreeGoods", FreeGoodsApi::company);
        server.on("insertGoodsComment", FreeGoodsApi::insertComment);
        server.on("getCompanySalons", FreeGoodsApi::companySalons);
        server.on("insert_freegood", FreeGoodsApi::insertFreeGood);
    }

    private static JsonObject data(JsonObject store) {
        return store.getAsJsonObject("freeGoods");
    }

    /** Open goods (no active reservation) matching every filter the request sets. */
    static Object getFreeGoods(StubServer.Call c) {
        List<Predicate<JsonObject>> filters = new ArrayList<>();
        String state = c.param("StateCode");
        if (!state.isEmpty() && !state.equals("-1")) {
            filters.add(g -> text(g, "StateCode").equals(state));
        }
        List<String> targets = new ArrayList<>(Arrays.asList(c.param("TargetStateCode").split(",")));
        targets.removeIf(t -> t.trim().isEmpty() || t.trim().equals("-1"));
        if (!targets.isEmpty()) {
            filters.add(g -> targets.contains(text(g, "TargetStateCode")));
        }
        String date = c.param("LoadingDate");
        if (!date.isEmpty() && !date.equals("0") && !date.equals("-1")) {
            filters.add(g -> jalali(LocalDate.parse(text(g, "LoadingDay"))).equals(date));
        }
        addAnyFlag(filters, c.param("VehicleType"));
        addAnyFlag(filters, c.param("LoaderType"));
        String note = c.param("Description").trim();
        if (!note.isEmpty()) {
            filters.add(g -> (text(g, "Good") + " " + text(g, "GoodDescription")).contains(note));
        }
        if (!c.param("MinWeight").isEmpty()) {
            double min = Double.parseDouble(c.param("MinWeight"));
            filters.add(g -> g.get("Weight").getAsDouble() >= min);
        }
        if (!c.param("MaxWeight").isEmpty()) {
            double max = Double.parseDouble(c.param("MaxWeight"));
            filters.add(g -> g.get("Weight").getAsDouble() <= max);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data(c.store).getAsJsonArray("goods")) {
            JsonObject good = e.getAsJsonObject();
            if (activeReservation(c.store, good.get("ID").getAsLong()) == null && filters.stream().allMatch(f -> f.test(good))) {
                found.add(good);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("ID").getAsLong(), a.get("ID").getAsLong()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject good : found) {
            rows.add(datum(c.store, good, null));
        }
        return page(c, rows);
    }

    /** Goods of a VehicleType/LoaderType list ("NohsadoYazdah,Khavar") must have one of its flags set. */
    private static void addAnyFlag(List<Predicate<JsonObject>> filters, String names) {
        List<String> flags = new ArrayList<>(Arrays.asList(names.split(",")));
        flags.removeIf(f -> f.trim().isEmpty());
        if (!flags.isEmpty()) {
            filters.add(g -> flags.stream().anyMatch(f -> text(g, f.trim()).equals("1")));
        }
    }

    /**
     * A page of rows, newest first: Offset counts pages from 1; the first request (Max -1) fixes Max, the
     * highest ID then listed, so goods added later do not shift the pages that follow.
     */
    private static JsonObject page(StubServer.Call c, List<JsonObject> rows) {
        int offset = c.param("Offset").isEmpty() ? 1 : Integer.parseInt(c.param("Offset"));
        long max = c.param("Max").isEmpty() ? -1 : Long.parseLong(c.param("Max"));
        if (max == -1) {
            max = rows.stream().mapToLong(r -> Long.parseLong(r.get("ID").getAsString())).max().orElse(0);
        }
        final long limit = max;
        rows.removeIf(r -> Long.parseLong(r.get("ID").getAsString()) > limit);
        JsonArray data = new JsonArray();
        for (int i = (offset - 1) * PAGE_SIZE; i >= 0 && i < Math.min(rows.size(), offset * PAGE_SIZE); i++) {
            data.add(rows.get(i));
        }
        JsonObject response = new JsonObject();
        response.addProperty("Total", rows.size());
        response.addProperty("Max", limit);
        response.add("Data", data);
        return StubServer.ok(response);
    }

    /** A good as the app's Datum reads it; with a reservation, its count, loader time and status too. */
    private static JsonObject datum(JsonObject store, JsonObject good, JsonObject reservation) {
        JsonObject company = data(store).getAsJsonObject("companies").getAsJsonObject(text(good, "CompanyID"));
        LocalDate day = LocalDate.parse(text(good, "LoadingDay"));
        JsonObject d = new JsonObject();
        d.addProperty("ID", good.get("ID").getAsString());
        d.addProperty("FreeGoodID", good.get("ID").getAsString());
        for (String key : new String[]{"FreeGoodCode", "SubmitDateTime", "State", "City", "TargetState", "TargetCity",
                "Good", "GoodDescription", "PackingName"}) {
            d.addProperty(key, text(good, key));
        }
        d.addProperty("ResourceType", good.get("ResourceType").getAsInt());
        d.addProperty("CarCount", good.get("CarCount").getAsInt());
        d.addProperty("Weight", good.get("Weight").getAsString());
        d.addProperty("Price", good.get("Price").getAsString());
        d.addProperty("LoadingDate", jalali(day));
        d.addProperty("LoadingDateTime", day + " " + text(good, "LoadingTime"));
        d.addProperty("ReservedName", company == null ? "" : company.get("Name").getAsString());
        d.addProperty("ReservedMobile", company == null ? "" : company.get("Tel").getAsString());
        StringBuilder loader = new StringBuilder();
        for (String[] flag : FLAGS) {
            String value = text(good, flag[0]).equals("1") ? "1" : "0";
            d.addProperty(flag[0], value);
            if (value.equals("1")) {
                loader.append(loader.length() > 0 ? "، " : "").append(flag[1]);
            }
        }
        d.addProperty("LoaderType", loader.toString());
        d.addProperty("FreeGoodReservedStatus", reservation == null ? "0" : "1");
        d.addProperty("AcceptedStatus", reservation != null && text(reservation, "Status").equals("completed") ? "1" : "0");
        if (reservation != null) {
            d.addProperty("ReservedCount", reservation.get("ReservedCount").getAsString());
            d.addProperty("LoaderTime", reservation.get("LoaderTime").getAsString());
            d.addProperty("FreeGoodReservedDescripion", text(reservation, "Description"));
        }
        return d;
    }

    /**
     * Goods near their origin: all open goods, or with HasActive=1 those the driver's selected vehicle (VC
     * capacity and VL loader EnglishType, Capacity in tons) can carry.
     */
    static Object getFreeGoodsOnMap(StubServer.Call c) {
        boolean active = c.param("HasActive").equals("1");
        String capacityFlag = vehicleFlag(c.param("VC"));
        String loaderFlag = vehicleFlag(c.param("VL"));
        double capacity = c.param("Capacity").isEmpty() ? 0 : Double.parseDouble(c.param("Capacity"));
        JsonArray goods = new JsonArray();
        for (JsonElement e : data(c.store).getAsJsonArray("goods")) {
            JsonObject good = e.getAsJsonObject();
            if (activeReservation(c.store, good.get("ID").getAsLong()) != null || !good.has("Latitude")) {
                continue;
            }
            if (active && ((capacityFlag != null && !text(good, capacityFlag).equals("1"))
                    || (loaderFlag != null && !text(good, loaderFlag).equals("1"))
                    || (capacity > 0 && good.get("Weight").getAsDouble() > capacity))) {
                continue;
            }
            JsonObject d = datum(c.store, good, null);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"State", "City", "TargetState", "TargetCity", "LoaderType", "GoodDescription",
                    "Good", "LoadingDate"}) {
                item.add(key, d.get(key));
            }
            item.addProperty("Ton", good.get("Weight").getAsDouble());
            item.addProperty("Wage", good.get("Price").getAsLong());
            item.add("Name", d.get("ReservedName"));
            item.add("Tel", d.get("ReservedMobile"));
            item.addProperty("OriginLatitude", good.get("Latitude").getAsDouble());
            item.addProperty("OriginLongitude", good.get("Longitude").getAsDouble());
            goods.add(item);
        }
        return StubServer.ok(goods);
    }

    private static String vehicleFlag(String englishType) {
        for (String[] type : VEHICLE_TYPES) {
            if (type[0].equalsIgnoreCase(englishType)) {
                return type[1];
            }
        }
        return null;
    }

    /**
     * The HeaderReserve JSON of the app (freegoodid, reservedcount, loadertime, freegooddescripion, username =
     * the driver's mobile...): an open good, a known driver, a count from 1 to the good's CarCount (or its
     * weight when the good has no count) and a loader time are needed.
     */
    static Object reserve(StubServer.Call c) {
        JsonObject out = new JsonObject();
        String mobile = c.param("username");
        JsonObject good = good(c.store, c.param("freegoodid"));
        String message = null;
        if (good == null) {
            message = "بار مورد نظر یافت نشد.";
        } else if (!c.store.getAsJsonObject("drivers").has(mobile)) {
            message = "راننده شناخته نشد.";
        } else if (activeReservation(c.store, good.get("ID").getAsLong()) != null) {
            message = "این بار قبلا رزرو شده است.";
        } else if (!c.param("reservedcount").matches("\\d+") || Integer.parseInt(c.param("reservedcount")) < 1
                || Integer.parseInt(c.param("reservedcount")) > Math.max(good.get("CarCount").getAsInt(),
                (int) good.get("Weight").getAsDouble())) {
            message = "تعداد رزرو مجاز نیست.";
        } else if (!c.param("loadertime").matches("\\d+")) {
            message = "زمان بارگیری مشخص نیست.";
        }
        if (message != null) {
            out.addProperty("Status", 400);
            out.addProperty("Message", message);
            return out;
        }
        JsonArray reservations = data(c.store).getAsJsonArray("reservations");
        long id = 1;
        for (JsonElement e : reservations) {
            id = Math.max(id, e.getAsJsonObject().get("ID").getAsLong() + 1);
        }
        JsonObject reservation = new JsonObject();
        reservation.addProperty("ID", id);
        reservation.addProperty("FreeGoodID", good.get("ID").getAsLong());
        reservation.addProperty("Mobile", mobile);
        reservation.addProperty("ReservedCount", Integer.parseInt(c.param("reservedcount")));
        reservation.addProperty("LoaderTime", Integer.parseInt(c.param("loadertime")));
        reservation.addProperty("Description", c.param("freegooddescripion"));
        reservation.addProperty("Status", "reserved");
        reservations.add(reservation);
        out.addProperty("Status", 200);
        out.addProperty("Response", id);
        out.addProperty("Message", "بار با موفقیت رزرو شد.");
        return out;
    }

    /** The driver's active reservation of good ID ends and the good is open again; else 404 (400 if completed). */
    static Object cancelReserve(StubServer.Call c) {
        for (JsonElement e : data(c.store).getAsJsonArray("reservations")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("FreeGoodID").getAsString().equals(c.param("ID")) && text(r, "Mobile").equals(c.param("Mobile"))) {
                if (text(r, "Status").equals("completed")) {
                    c.status = 400;
                    return "حمل این بار انجام شده و رزرو آن لغو نمی شود.";
                }
                if (text(r, "Status").equals("reserved")) {
                    r.addProperty("Status", "cancelled");
                    JsonObject out = new JsonObject();
                    out.addProperty("Status", 200);
                    out.addProperty("Response", "رزرو لغو شد.");
                    return out;
                }
            }
        }
        c.status = 404;
        return "رزروی برای این بار یافت نشد.";
    }

    /** The Mobile's reservations in the given status, paged like the search. */
    static Object myGoods(StubServer.Call c, String status) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data(c.store).getAsJsonArray("reservations")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject good = good(c.store, r.get("FreeGoodID").getAsString());
            if (good != null && text(r, "Mobile").equals(c.param("Mobile")) && text(r, "Status").equals(status)) {
                rows.add(datum(c.store, good, r));
            }
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(b.get("ID").getAsString()), Long.parseLong(a.get("ID").getAsString())));
        return page(c, rows);
    }

    /** Name and Tel of the company that posted the good with this FreeGoodCode. */
    static Object company(StubServer.Call c) {
        for (JsonElement e : data(c.store).getAsJsonArray("goods")) {
            JsonObject good = e.getAsJsonObject();
            JsonObject company = data(c.store).getAsJsonObject("companies").getAsJsonObject(text(good, "CompanyID"));
            if (text(good, "FreeGoodCode").equals(c.param("FreeGoodCode")) && company != null) {
                JsonObject response = new JsonObject();
                JsonObject d = new JsonObject();
                d.add("Name", company.get("Name"));
                d.add("Tel", company.get("Tel"));
                response.add("Data", d);
                JsonObject out = new JsonObject();
                out.addProperty("Status", "200");
                out.add("Response", response);
                return out;
            }
        }
        c.status = 404;
        return "شرکت این بار یافت نشد.";
    }

    /** A rating (Rate 1..5) and text on a known good, kept with the sender. */
    static Object insertComment(StubServer.Call c) {
        JsonObject out = new JsonObject();
        if (good(c.store, c.param("GoodID")) == null || !c.param("Rate").matches("[1-5]")) {
            out.addProperty("Status", 400);
            out.addProperty("Response", "اطلاعات نظر معتبر نیست.");
            return out;
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("GoodID", Long.parseLong(c.param("GoodID")));
        comment.addProperty("Type", c.param("Type"));
        comment.addProperty("Rate", Integer.parseInt(c.param("Rate")));
        comment.addProperty("Comment", c.param("Comment"));
        comment.addProperty("Mobile", c.param("Mobile"));
        data(c.store).getAsJsonArray("comments").add(comment);
        out.addProperty("Status", 200);
        out.addProperty("Response", "نظر شما ثبت شد.");
        return out;
    }

    /** The salons of CompanyID (and of BranchID when one is given), with their vehicle flags as "1"/"0". */
    static Object companySalons(StubServer.Call c) {
        JsonArray salons = new JsonArray();
        for (JsonElement e : data(c.store).getAsJsonArray("salons")) {
            JsonObject s = e.getAsJsonObject();
            if (text(s, "CompanyID").equals(c.param("CompanyID"))
                    && (c.param("BranchID").isEmpty() || text(s, "BranchID").equals(c.param("BranchID")))) {
                JsonObject salon = new JsonObject();
                salon.add("SalonID", s.get("SalonID"));
                salon.add("SalonName", s.get("SalonName"));
                for (String[] flag : FLAGS) {
                    salon.addProperty(flag[0], text(s, flag[0]).equals("1") ? "1" : "0");
                }
                salons.add(salon);
            }
        }
        return StubServer.ok(salons);
    }

    /**
     * A load posted by a company (form of SubmitFreeGoodActivity): it becomes an open good of that company,
     * found by search. LoadingDate is a Jalali "yyyy/MM/dd" or "-1" (then today); the salon must be the
     * company's.
     */
    static Object insertFreeGood(StubServer.Call c) {
        JsonObject salon = null;
        for (JsonElement e : data(c.store).getAsJsonArray("salons")) {
            if (text(e.getAsJsonObject(), "SalonID").equals(c.param("SalonID"))
                    && text(e.getAsJsonObject(), "CompanyID").equals(c.param("CompanyID"))) {
                salon = e.getAsJsonObject();
            }
        }
        LocalDate day = c.param("LoadingDate").equals("-1") ? LocalDate.now() : gregorian(c.param("LoadingDate"));
        if (salon == null || day == null || !c.param("GoodWeight").matches("\\d+(\\.\\d+)?")) {
            c.status = 400;
            return "اطلاعات بار معتبر نیست.";
        }
        JsonArray goods = data(c.store).getAsJsonArray("goods");
        long id = 1;
        for (JsonElement e : goods) {
            id = Math.max(id, e.getAsJsonObject().get("ID").getAsLong() + 1);
        }
        JsonObject good = new JsonObject();
        good.addProperty("ID", id);
        good.addProperty("FreeGoodCode", "FG" + id);
        good.addProperty("ResourceType", 1);
        good.addProperty("SubmitDateTime", LocalDateTime.now().withNano(0).format(DATE_TIME));
        good.addProperty("LoadingDay", day.toString());
        good.addProperty("LoadingTime", "08:00:00");
        good.addProperty("CompanyID", c.param("CompanyID"));
        good.addProperty("SalonID", c.param("SalonID"));
        good.addProperty("SendToBot", c.param("SendToBot"));
        for (String[] key : new String[][]{{"State", "StateName"}, {"StateCode", "StateCode"}, {"City", "CityName"},
                {"CityCode", "CityCode"}, {"TargetState", "TargetStateName"}, {"TargetStateCode", "TargetStateCode"},
                {"TargetCity", "TargetCityName"}, {"TargetCityCode", "TargetCityCode"}, {"Good", "GoodType"},
                {"GoodDescription", "GoodDescription"}}) {
            good.addProperty(key[0], c.param(key[1]));
        }
        good.addProperty("PackingName", "");
        good.addProperty("Weight", Double.parseDouble(c.param("GoodWeight")));
        good.addProperty("Price", c.param("GoodWage").replaceAll("[^0-9]", "").isEmpty() ? 0
                : Long.parseLong(c.param("GoodWage").replaceAll("[^0-9]", "")));
        good.addProperty("CarCount", 1);
        for (String[] flag : FLAGS) {
            if (c.param(flag[0]).equals("1")) {
                good.addProperty(flag[0], "1");
            }
        }
        goods.add(good);
        JsonObject out = new JsonObject();
        out.addProperty("Status", 200);
        out.addProperty("Response", id);
        return out;
    }

    private static JsonObject good(JsonObject store, String id) {
        for (JsonElement e : data(store).getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A reservation of the good that is not cancelled (reserved or completed), or null. */
    private static JsonObject activeReservation(JsonObject store, long goodId) {
        for (JsonElement e : data(store).getAsJsonArray("reservations")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("FreeGoodID").getAsLong() == goodId && !text(r, "Status").equals("cancelled")) {
                return r;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** The Jalali date of a Gregorian day as "yyyy/MM/dd" (arithmetic 33-year rule, right for 1178-1633 AP). */
    static String jalali(LocalDate date) {
        int[] sums = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy = date.getYear();
        int gy2 = date.getMonthValue() > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + date.getDayOfMonth() + sums[date.getMonthValue() - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        long jd = 1 + (days < 186 ? days % 31 : (days - 186) % 30);
        return String.format(Locale.ENGLISH, "%04d/%02d/%02d", jy, jm, jd);
    }

    /** The Gregorian day of a Jalali "yyyy/MM/dd" within a year around today, or null. */
    private static LocalDate gregorian(String jalali) {
        for (LocalDate d = LocalDate.now().minusDays(31); d.isBefore(LocalDate.now().plusDays(366)); d = d.plusDays(1)) {
            if (jalali(d).equals(jalali.trim().replace('-', '/'))) {
                return d;
            }
        }
        return null;
    }
}
