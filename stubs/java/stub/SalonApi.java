/*
 * Stand-in endpoints of the salon allocation (part of the stand-in backend, see StubServer): getGoods,
 * getSelectedGoodsOfOthersNew and sendTempAllocatedGoods. The store's "salon" key holds the goods of each salon
 * (with what is left of each, Remain) and each driver's temporary allocation per salon ("Mobile|SalonID" ->
 * [{GoodID, minAmount, maxAmount, Priority}]). An allocation takes its maxAmount from Remain; a new one first
 * gives back the driver's previous one, and is refused (403, with the reason) past what is left.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;

final class SalonApi {

    static void register(StubServer server) {
        server.on("getGoods", SalonApi::getGoods);
        server.on("getSelectedGoodsOfOthersNew", SalonApi::getSelectedGoodsOfOthers);
        server.on("sendTempAllocatedGoods", SalonApi::sendTempAllocatedGoods);
    }

    /** Goods of open salons going to the states of StateCode ("^12|^7|"), with the driver's selections. */
    static Object getGoods(StubServer.Call c) {
        Set<Integer> states = new HashSet<>();
        for (String code : c.param("StateCode").split("[^\\d]+")) {
            if (!code.isEmpty()) {
                states.add(Integer.parseInt(code));
            }
        }
        JsonArray goods = new JsonArray();
        JsonArray selected = new JsonArray();
        JsonObject salons = salons(c);
        for (String salonId : salons.keySet()) {
            JsonObject salon = salons.getAsJsonObject(salonId);
            if (salon.get("Gray").getAsBoolean() || salon.get("Paused").getAsBoolean()) {
                continue;
            }
            JsonArray mine = allocation(c, c.param("Mobile"), salonId);
            for (JsonElement e : salon.getAsJsonArray("goods")) {
                if (states.contains(e.getAsJsonObject().get("TargetStateCode").getAsInt())) {
                    addGood(goods, e.getAsJsonObject(), salonId, mine);
                }
            }
            selected.addAll(mine);
        }
        return reply(200, goodsResponse(null, goods, selected));
    }

    /** The goods of one salon for a turn: 404 unknown salon, 403 gray-listed, 405 paused. */
    static Object getSelectedGoodsOfOthers(StubServer.Call c) {
        String salonId = c.param("SalonID");
        JsonObject salon = salons(c).getAsJsonObject(salonId);
        int refused = refusal(salon);
        if (refused != 0) {
            return reply(refused, null);
        }
        JsonArray mine = allocation(c, c.param("Mobile"), salonId);
        JsonArray goods = new JsonArray();
        for (JsonElement e : salon.getAsJsonArray("goods")) {
            addGood(goods, e.getAsJsonObject(), salonId, mine);
        }
        return reply(200, goodsResponse(salon, goods, mine));
    }

    /** Data = [{GoodID, minAmount, maxAmount}] in priority order; replaces the driver's allocation in SalonID. */
    static Object sendTempAllocatedGoods(StubServer.Call c) {
        String mobile = c.param("Mobile");
        String salonId = c.param("SalonID");
        JsonObject salon = salons(c).getAsJsonObject(salonId);
        if (mobile.isEmpty()) {
            return reply(403, "اطلاعات راننده ارسال نشده است.");
        }
        if (refusal(salon) != 0) {
            return reply(403, salon == null ? "سالن یافت نشد." : "این سالن اکنون بار تخصیص نمی‌دهد.");
        }
        JsonArray data;
        try {
            data = JsonParser.parseString(c.param("Data")).getAsJsonArray();
        } catch (RuntimeException e) {
            return reply(403, "فهرست بارها نامعتبر است.");
        }
        JsonArray previous = allocation(c, mobile, salonId);
        JsonArray next = new JsonArray();
        for (JsonElement e : data) {
            JsonObject item = e.getAsJsonObject();
            long goodId = item.get("GoodID").getAsLong();
            double min = item.get("minAmount").getAsDouble();
            double max = item.get("maxAmount").getAsDouble();
            JsonObject good = findGood(salon, goodId);
            if (good == null) {
                return reply(403, "بار " + goodId + " در این سالن نیست.");
            }
            if (min <= 0 || min > max) {
                return reply(403, "مقدار بار " + goodId + " نامعتبر است.");
            }
            double left = good.get("Remain").getAsDouble() + allocated(previous, goodId);
            if (max > left) {
                return reply(403, "مقدار درخواستی بار " + goodId + " (" + fmt(max) + ") بیشتر از باقیمانده آن ("
                        + fmt(left) + ") است.");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("GoodID", goodId);
            entry.addProperty("minAmount", min);
            entry.addProperty("maxAmount", max);
            entry.addProperty("Priority", next.size() + 1);
            entry.addProperty("HoursID", c.param("HoursID"));
            next.add(entry);
        }
        for (JsonElement e : previous) {
            changeRemain(salon, e.getAsJsonObject(), 1);
        }
        for (JsonElement e : next) {
            changeRemain(salon, e.getAsJsonObject(), -1);
        }
        c.store.getAsJsonObject("salon").getAsJsonObject("allocations").add(mobile + "|" + salonId, next);
        return reply(200, next.size() == 0 ? "انتخاب بارهای شما لغو شد." : "بارهای انتخابی شما ثبت شد.");
    }

    private static JsonObject salons(StubServer.Call c) {
        return c.store.getAsJsonObject("salon").getAsJsonObject("salons");
    }

    private static int refusal(JsonObject salon) {
        return salon == null ? 404 : salon.get("Gray").getAsBoolean() ? 403 : salon.get("Paused").getAsBoolean() ? 405 : 0;
    }

    private static JsonArray allocation(StubServer.Call c, String mobile, String salonId) {
        JsonElement a = c.store.getAsJsonObject("salon").getAsJsonObject("allocations").get(mobile + "|" + salonId);
        return a == null ? new JsonArray() : a.getAsJsonArray();
    }

    private static double allocated(JsonArray allocation, long goodId) {
        for (JsonElement e : allocation) {
            if (e.getAsJsonObject().get("GoodID").getAsLong() == goodId) {
                return e.getAsJsonObject().get("maxAmount").getAsDouble();
            }
        }
        return 0;
    }

    private static JsonObject findGood(JsonObject salon, long goodId) {
        for (JsonElement e : salon.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("GoodID").getAsLong() == goodId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void changeRemain(JsonObject salon, JsonObject entry, int sign) {
        JsonObject good = findGood(salon, entry.get("GoodID").getAsLong());
        good.addProperty("Remain", good.get("Remain").getAsDouble() + sign * entry.get("maxAmount").getAsDouble());
    }

    /** A good the driver may take: what is left plus what the driver already holds of it; none left and none held: not listed. */
    private static void addGood(JsonArray goods, JsonObject good, String salonId, JsonArray mine) {
        double left = good.get("Remain").getAsDouble() + allocated(mine, good.get("GoodID").getAsLong());
        if (left <= 0) {
            return;
        }
        JsonObject out = good.deepCopy();
        out.addProperty("SalonID", Integer.parseInt(salonId));
        out.addProperty("Remain", left);
        goods.add(out);
    }

    private static JsonObject goodsResponse(JsonObject salon, JsonArray goods, JsonArray selected) {
        JsonObject response = new JsonObject();
        response.addProperty("ServerTime", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        // Priority hours are a salon's; a search over all salons has none.
        response.add("PriorityStartTime", salon == null ? new JsonPrimitive("") : salon.get("PriorityStartTime"));
        response.add("PriorityEndTime", salon == null ? new JsonPrimitive("") : salon.get("PriorityEndTime"));
        response.add("Goods", goods);
        response.add("SelectedGoods", selected);
        return response;
    }

    private static JsonObject reply(int status, Object response) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", status);
        if (response instanceof String) {
            out.addProperty("Response", (String) response);
        } else if (response != null) {
            out.add("Response", (JsonElement) response);
        }
        return out;
    }

    private static String fmt(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }
}
