/*
 * Stand-in endpoints of allocations, salon goods and tenders (part of the stand-in backend, see StubServer):
 * getAllAllocations, getBiddingAllocation, checkForAllocate, getResidualGoods, getAllGoods, getBiddingList,
 * getMyBiddingList, newTender and deleteTender. Their data is under the store's "bidding" key: the salons'
 * goods, the drivers' allocations (joined with their goods; Rated once the driver has voted, see ToolsApi), and tenders with their bids keyed by the bidder's
 * MelliCode. A driver is the one of "drivers" (StartApi) whose mobile the request names.
 * Lists are paged as the app asks: Offset is the page (from 1), GetCount asks for Total, and Max (the highest
 * id when counting) keeps later pages in place when rows come in. Tender deadlines and loading days are
 * counted from the server's start, so that each run has open tenders.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class BiddingApi {

    private static long startedAt;

    static void register(StubServer server) {
        startedAt = System.currentTimeMillis();
        server.on("getAllAllocations", c -> allocations(c, false));
        server.on("getBiddingAllocation", c -> allocations(c, true));
        server.on("checkForAllocate", BiddingApi::checkForAllocate);
        server.on("getResidualGoods", c -> goods(c, true));
        server.on("getAllGoods", c -> goods(c, false));
        server.on("getBiddingList", BiddingApi::biddingList);
        server.on("getMyBiddingList", BiddingApi::myBiddingList);
        server.on("newTender", BiddingApi::newTender);
        server.on("deleteTender", BiddingApi::deleteTender);
    }

    /** The driver's allocations (bidding: only those won in tenders), of one salon when SalonID is not 0. */
    static Object allocations(StubServer.Call c, boolean bidding) {
        String mobile = c.param("Mobile");
        String salon = c.param("SalonID");
        JsonObject driver = driver(c, mobile);
        JsonObject vehicle = vehicle(c, mobile);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data(c).getAsJsonArray("allocations")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject good = good(c, a.get("GoodID").getAsLong());
            if (!a.get("Mobile").getAsString().equals(mobile) || (bidding && !a.get("Bidding").getAsBoolean()) || good == null
                    || !(salon.isEmpty() || salon.equals("0") || good.get("SalonID").getAsString().equals(salon))) {
                continue;
            }
            JsonObject s = salon(c, good);
            JsonObject row = a.deepCopy();
            row.remove("Mobile");
            row.remove("Bidding");
            row.addProperty("Rated", ToolsApi.vote(c.store, mobile, a.get("AllocationID").getAsString()) >= 0 ? 1 : 0);
            for (String key : new String[]{"LoadingDate", "LoadingTime", "CompanyID", "CompanyName", "CompanyPhone",
                    "CompanyAddress", "Price", "GoodDescription", "GoodType", "ShipmentType", "Weight", "StateCode", "StateName",
                    "CityName", "TargetStateCode", "TargetStateName", "TargetCityName", "SalonID"}) {
                row.add(key, good.get(key));
            }
            row.add("SalonName", s.get("SalonName"));
            row.add("TerminalName", s.get("TerminalName"));
            row.add("TerminalID", s.get("TerminalID"));
            row.add("DriverFName", driver.get("Name"));
            row.add("DriverLName", driver.get("Family"));
            for (String key : new String[]{"DriverSmartNumber", "VehicleSmartNumber", "CarTag", "CarTagSeries",
                    "VehicleCapacityName", "VehicleLoaderTypeName"}) {
                row.add(key, vehicle.get(key.equals("DriverSmartNumber") ? "SmartNumber" : key));
            }
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("Response", page(c, rows, "AllocationID"));
        return out;
    }

    /** Wallet (null for a driver without one), the salon's AllocationPrice, and Data: 1 for a good open to residual drivers. */
    static Object checkForAllocate(StubServer.Call c) {
        JsonObject good = good(c, Long.parseLong(c.param("GoodID")));
        if (good == null || !good.get("SalonID").getAsString().equals(c.param("SalonID"))) {
            c.status = 404;
            return "no good " + c.param("GoodID") + " in salon " + c.param("SalonID");
        }
        JsonObject out = new JsonObject();
        JsonElement wallet = vehicle(c, c.param("Mobile")).get("Wallet");
        out.add("Wallet", wallet == null ? JsonNull.INSTANCE : wallet);
        out.addProperty("Data", good.get("TurnOnResidual").getAsInt() == 1 ? 0 : 1);
        out.add("AllocationPrice", salon(c, good).get("AllocationPrice"));
        return out;
    }

    /** A salon's goods (residual: those with something left), filtered as the app's filter dialog asks. */
    static Object goods(StubServer.Call c, boolean residual) {
        String state = c.param("TargetStateCode");
        String company = c.param("CompanyName");
        String type = c.param("GoodType");
        double maxWeight = c.param("MaxWeight").isEmpty() ? -1 : Double.parseDouble(c.param("MaxWeight"));
        String loader = c.param("LoaderTypeID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data(c).getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.get("SalonID").getAsString().equals(c.param("SalonID")) || (residual && g.get("Remain").getAsDouble() <= 0)
                    || !(state.isEmpty() || state.equals("-1") || g.get("TargetStateCode").getAsString().equals(state))
                    || !g.get("CompanyName").getAsString().contains(company) || !g.get("GoodType").getAsString().contains(type)
                    || (maxWeight > 0 && g.get("Weight").getAsDouble() > maxWeight)
                    || !(loader.isEmpty() || loader.equals("-1") || g.has(loader))) {
                continue;
            }
            JsonObject row = g.deepCopy();
            row.add("SalonName", salon(c, g).get("SalonName"));
            row.add("TerminalName", salon(c, g).get("TerminalName"));
            // The app reads these two as text.
            row.addProperty("Weight", g.get("Weight").getAsString());
            row.addProperty("ShipmentType", g.get("ShipmentType").getAsString());
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("Response", page(c, rows, "GoodID"));
        return out;
    }

    /** Open tenders of the City (a city code; 0 for any) loading on or after Loading_Date, for the vehicle capacity VC. */
    static Object biddingList(StubServer.Call c) {
        JsonObject out = new JsonObject();
        JsonElement ban = vehicle(c, c.param("Mobile")).get("BidBan");
        if (ban != null && !ban.isJsonNull()) {
            out.addProperty("Status", 0);
            out.add("Response", ban);
            return out;
        }
        String melli = melliCode(c, c.param("Mobile"));
        String city = c.param("City");
        String date = c.param("Loading_Date");
        String capacity = c.param("VC");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data(c).getAsJsonArray("tenders")) {
            JsonObject t = e.getAsJsonObject();
            String vc = t.get("VC").getAsString();
            if (deadline(t) <= System.currentTimeMillis()
                    || !(city.isEmpty() || city.equals("0") || city.equals("null") || t.get("CityCode").getAsString().equals(city))
                    || !(!date.matches("\\d{4}/\\d{2}/\\d{2}") || loadingDate(t).compareTo(date) >= 0)
                    || !(capacity.isEmpty() || capacity.equals("null") || vc.isEmpty() || vc.equals(capacity))) {
                continue;
            }
            rows.add(tenderRow(t, melli));
        }
        out.addProperty("Status", 1);
        out.add("Response", page(c, rows, "GoodID"));
        return out;
    }

    /** Every tender the driver has a bid on, open or closed, with the bid as mPrice. */
    static Object myBiddingList(StubServer.Call c) {
        JsonObject out = new JsonObject();
        JsonElement ban = vehicle(c, c.param("Mobile")).get("BidBan");
        if (ban != null && !ban.isJsonNull()) {
            out.addProperty("Status", 0);
            out.add("Data", ban);
            return out;
        }
        String melli = melliCode(c, c.param("Mobile"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : data(c).getAsJsonArray("tenders")) {
            JsonObject t = e.getAsJsonObject();
            if (!melli.isEmpty() && t.getAsJsonObject("Bids").has(melli)) {
                rows.add(tenderRow(t, melli));
            }
        }
        out.addProperty("Status", 1);
        out.add("Data", rows);
        return out;
    }

    /** Status 1 keeps the bid (replacing the bidder's last one); -3 refuses it with the reason; -2 for no such tender or bidder. */
    static Object newTender(StubServer.Call c) {
        JsonObject out = new JsonObject();
        JsonObject t = tender(c, c.param("GoodID"));
        String melli = c.param("DriverMelliCode");
        if (t == null || melli.isEmpty() || melli.equals("null")) {
            out.addProperty("Status", -2);
            return out;
        }
        long price;
        try {
            price = Long.parseLong(c.param("Price"));
        } catch (NumberFormatException e) {
            price = -1;
        }
        long min = t.get("MinPrice").getAsLong();
        long max = t.get("Price").getAsLong();
        String refused = deadline(t) <= System.currentTimeMillis() ? "مهلت پیشنهاد برای این بار تمام شده است"
                : price < min || price > max ? String.format(Locale.ENGLISH, "مبلغ باید بین %,d و %,d ریال باشد", min, max) : null;
        if (refused != null) {
            out.addProperty("Status", -3);
            out.addProperty("Response", refused);
            return out;
        }
        t.getAsJsonObject("Bids").addProperty(melli, price);
        out.addProperty("Status", 1);
        out.addProperty("Response", price);
        return out;
    }

    /** Status 1 drops the bidder's bid; -1 when there is none. */
    static Object deleteTender(StubServer.Call c) {
        JsonObject out = new JsonObject();
        JsonObject t = tender(c, c.param("GoodID"));
        boolean had = t != null && t.getAsJsonObject("Bids").remove(c.param("DriverMelliCode")) != null;
        out.addProperty("Status", had ? 1 : -1);
        return out;
    }

    /** Rows newest (highest id) first, at most pageSize from page Offset, of those up to Max. */
    private static JsonObject page(StubServer.Call c, List<JsonObject> rows, String idKey) {
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get(idKey).getAsLong()).reversed());
        long max = c.param("Max").isEmpty() ? -1 : Long.parseLong(c.param("Max"));
        if (max <= 0 || c.param("GetCount").equalsIgnoreCase("true")) {
            max = rows.isEmpty() ? 0 : rows.get(0).get(idKey).getAsLong();
        }
        final long upTo = max;
        rows.removeIf(r -> r.get(idKey).getAsLong() > upTo);
        int size = data(c).get("pageSize").getAsInt();
        int offset = c.param("Offset").isEmpty() ? 1 : Integer.parseInt(c.param("Offset"));
        JsonArray page = new JsonArray();
        for (int i = (offset - 1) * size; i < Math.min(rows.size(), offset * size); i++) {
            page.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("Total", rows.size());
        out.addProperty("Max", max);
        out.add("Data", page);
        return out;
    }

    private static JsonObject tenderRow(JsonObject t, String melli) {
        JsonObject row = t.deepCopy();
        for (String key : new String[]{"Bids", "ClosesInMinutes", "LoadingInDays", "CityCode", "VC"}) {
            row.remove(key);
        }
        LocalDateTime end = LocalDateTime.ofInstant(Instant.ofEpochMilli(deadline(t)), ZoneId.systemDefault());
        String time = end.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        // The app counts down to BiddingDate (Jalali) at AddedTime.
        row.addProperty("BiddingDate", FreeGoodsApi.jalali(end.toLocalDate()));
        row.addProperty("BiddingTime", time);
        row.addProperty("AddedTime", time);
        row.addProperty("LoadingDate", loadingDate(t));
        JsonElement bid = t.getAsJsonObject("Bids").get(melli);
        row.add("mPrice", bid == null ? JsonNull.INSTANCE : bid);
        return row;
    }

    private static long deadline(JsonObject t) {
        return startedAt + t.get("ClosesInMinutes").getAsLong() * 60_000L;
    }

    private static String loadingDate(JsonObject t) {
        LocalDate start = Instant.ofEpochMilli(startedAt).atZone(ZoneId.systemDefault()).toLocalDate();
        return FreeGoodsApi.jalali(start.plusDays(t.get("LoadingInDays").getAsLong()));
    }

    private static JsonObject data(StubServer.Call c) {
        return c.store.getAsJsonObject("bidding");
    }

    private static JsonObject driver(StubServer.Call c, String mobile) {
        JsonObject d = c.store.getAsJsonObject("drivers").getAsJsonObject(mobile);
        return d == null ? new JsonObject() : d;
    }

    private static String melliCode(StubServer.Call c, String mobile) {
        JsonElement melli = driver(c, mobile).get("MelliCode");
        return melli == null ? "" : melli.getAsString();
    }

    /** The driver's vehicle, wallet and bidding ban. */
    private static JsonObject vehicle(StubServer.Call c, String mobile) {
        JsonObject v = data(c).getAsJsonObject("drivers").getAsJsonObject(mobile);
        return v == null ? new JsonObject() : v;
    }

    private static JsonObject salon(StubServer.Call c, JsonObject good) {
        return data(c).getAsJsonObject("salons").getAsJsonObject(good.get("SalonID").getAsString());
    }

    private static JsonObject good(StubServer.Call c, long id) {
        for (JsonElement e : data(c).getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("GoodID").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject tender(StubServer.Call c, String id) {
        for (JsonElement e : data(c).getAsJsonArray("tenders")) {
            if (e.getAsJsonObject().get("GoodID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
