/*
 * Stand-in endpoints of the turn system and the driver's profile (part of the stand-in backend, see
 * StubServer). The store's "turns" key holds the salons (state, vehicle kinds taken, opening and priority
 * hours, queue position; their SalonIDs are those of SalonApi's "salon" store) and the queue: every turn
 * with its salon, status, turn login (User/Pass, and the AUTH a login hands out) and the goods selected
 * before (a turn's selected goods are its driver's allocation in SalonApi's store once one is made).
 * Taking a turn (IsSmartFree) adds one to the queue; the salon lists, queues and logins read it back. The profile endpoints work on the start's "drivers" (keyed by
 * mobile); a mobile change sends its code through the same SMS stand-in as sendOtp ("otp", see lastCode).
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class TurnsApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ZoneId TEHRAN = ZoneId.of("Asia/Tehran");
    /** Week order of the app: Saturday first. */
    private static final String[] DAYS = {"Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday"};
    private static final String[] DAYS_FA = {"شنبه", "یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه"};

    static void register(StubServer server) {
        server.on("getOnlineSalonsForState", c -> salons(c, false));
        server.on("getOnlineWithShowGoodsInAppSalonsForState", c -> salons(c, true));
        server.on("getPriorityNotificationHours", TurnsApi::priorityHours);
        server.on("IsSmartFree", TurnsApi::isSmartFree);
        server.on("Login", TurnsApi::login);
        server.on("getSelectedGoods", TurnsApi::selectedGoods);
        server.on("showStatusInSalon", TurnsApi::salonQueue);
        server.on("showStatusInSalonWAuth", TurnsApi::salonQueueWithAuth);
        server.on("checkSalonAllowedTime", TurnsApi::checkSalonAllowedTime);
        server.on("getMyInfo", TurnsApi::myInfo);
        server.on("ChangeMyInfo", TurnsApi::changeMyInfo);
        server.on("checkMyInfoSendSMS", TurnsApi::sendMobileCode);
        server.on("updateMobile", TurnsApi::updateMobile);
        server.on("unActiveMyDriver", TurnsApi::unActiveMyDriver);
    }

    /** The salons of StateCode; Turn=1 keeps those taking turns, CheckVehicle=1 those taking the vehicle given. */
    static Object salons(StubServer.Call c, boolean showGoodsOnly) {
        JsonArray out = new JsonArray();
        for (JsonElement e : turns(c).getAsJsonArray("salons")) {
            JsonObject salon = e.getAsJsonObject();
            if (!salon.get("StateCode").getAsString().equals(c.param("StateCode"))
                    || showGoodsOnly && !salon.get("ShowGoodsInApp").getAsBoolean()
                    || "1".equals(c.param("Turn")) && !salon.get("TurnEnabled").getAsBoolean()
                    || "1".equals(c.param("CheckVehicle")) && !(takes(salon, "VehicleCapacities", c.param("VehicleCapacity"))
                    && takes(salon, "VehicleLoaderTypes", c.param("VehicleLoaderType")))) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"TerminalID", "TerminalName", "SalonID", "SalonName", "StateCode", "StateName",
                    "CityCode", "CityName", "Phone", "Address", "TurnPrice", "AllocationPrice", "CurrentValidTurnID"}) {
                item.add(key, salon.get(key));
            }
            item.addProperty("TurnPricePrint", String.format("%,d", salon.get("TurnPrice").getAsLong()));
            item.addProperty("PreTurnCount", waiting(c, salon.get("SalonID").getAsInt(), Long.MAX_VALUE));
            item.add("TurnNum", salon.get("LastTurnID"));
            out.add(item);
        }
        return out;
    }

    /** No kind given, or a salon that names none, takes every vehicle. */
    private static boolean takes(JsonObject salon, String list, String kind) {
        JsonArray kinds = salon.getAsJsonArray(list);
        return kind.isEmpty() || kinds.size() == 0 || kinds.contains(new com.google.gson.JsonPrimitive(kind));
    }

    static Object priorityHours(StubServer.Call c) {
        JsonObject salon = salon(c, c.param("SalonID"));
        return salon == null ? new JsonArray() : salon.getAsJsonArray("PriorityHours");
    }

    /**
     * Registers a turn unless the salon takes none now (Type 0: turns off, Type 1: outside its hours) or
     * the vehicle or driver already has an active one (Type 2). Status 0 carries the new turn's login.
     */
    static Object isSmartFree(StubServer.Call c) {
        JsonObject out = new JsonObject();
        JsonObject salon = salon(c, c.param("SalonID"));
        ZonedDateTime now = ZonedDateTime.now(TEHRAN);
        String time = now.format(DateTimeFormatter.ofPattern("HH:mm"));
        if (salon == null || !salon.get("TurnEnabled").getAsBoolean()) {
            return refusal(0, "نوبت دهی در این سالن فعال نیست.");
        }
        if (time.compareTo(salon.get("OpenFrom").getAsString()) < 0 || time.compareTo(salon.get("OpenTo").getAsString()) > 0) {
            return refusal(1, "ثبت نوبت در این سالن از ساعت " + salon.get("OpenFrom").getAsString() + " تا "
                    + salon.get("OpenTo").getAsString() + " است.");
        }
        for (JsonObject turn : queue(c)) {
            if (active(turn) && (turn.get("VehicleSmartNumber").getAsString().equals(c.param("VehicleSmartNumber"))
                    || turn.get("DriverMelliCode").getAsString().equals(c.param("MelliCode")))) {
                JsonObject msg = new JsonObject();
                msg.addProperty("Travel", "false");
                msg.add("TurnID", turn.get("TurnID"));
                JsonObject itsSalon = salon(c, turn.get("SalonID").getAsString());
                msg.add("SalonName", itsSalon.get("SalonName"));
                msg.add("TerminalName", itsSalon.get("TerminalName"));
                JsonObject reason = new JsonObject();
                reason.addProperty("Type", 2);
                reason.add("Msg", msg);
                return refusal(reason);
            }
        }
        long turnId = salon.get("LastTurnID").getAsLong() + 1;
        salon.addProperty("LastTurnID", turnId);
        JsonObject turn = new JsonObject();
        turn.addProperty("TurnID", turnId);
        turn.add("SalonID", salon.get("SalonID"));
        turn.addProperty("User", String.valueOf(turnId));
        turn.addProperty("Pass", String.valueOf(1000 + RANDOM.nextInt(9000)));
        turn.addProperty("AUTH", "");
        turn.addProperty("TurnStatusID", 1);
        turn.addProperty("Date", now.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
        turn.addProperty("Time", time);
        String[][] fields = {{"DriverFName", "Name"}, {"DriverLName", "Family"}, {"DriverMelliCode", "MelliCode"},
                {"DriverMobile", "PhoneNumber"}, {"VehicleSmartNumber", "VehicleSmartNumber"},
                {"VehicleCapacityID", "Capacity"}, {"VehicleCapacityName", "CapacityName"},
                {"VehicleLoaderTypeID", "LoaderType"}, {"VehicleLoaderTypeName", "LoaderTypeName"}, {"CarTagSeries", "Series"}};
        for (String[] field : fields) {
            turn.addProperty(field[0], c.param(field[1]));
        }
        turn.addProperty("CarTag", c.param("FirstSec") + c.param("Alphabet") + c.param("SecondSec"));
        turn.addProperty("OperatorMelliCode", c.param("OperatorMelliCode"));
        turn.add("SelectedGoods", new JsonArray());
        turns(c).getAsJsonArray("queue").add(turn);
        JsonObject login = new JsonObject();
        login.add("Username", turn.get("User"));
        login.add("Password", turn.get("Pass"));
        out.addProperty("Status", 0);
        out.add("Response", login);
        return out;
    }

    private static JsonObject refusal(int type, String msg) {
        JsonObject reason = new JsonObject();
        reason.addProperty("Type", type);
        reason.addProperty("Msg", msg);
        return refusal(reason);
    }

    private static JsonObject refusal(JsonObject reason) {
        JsonObject out = new JsonObject();
        JsonArray reasons = new JsonArray();
        reasons.add(reason);
        out.addProperty("Status", 1);
        out.add("Response", reasons);
        return out;
    }

    /** The turn whose User/Pass match gets a fresh AUTH and is described; Status -1 with a message otherwise. */
    static Object login(StubServer.Call c) {
        JsonObject out = new JsonObject();
        JsonObject turn = null;
        for (JsonObject t : queue(c)) {
            if (t.get("User").getAsString().equals(c.param("User")) && t.get("Pass").getAsString().equals(c.param("Pass"))) {
                turn = t;
            }
        }
        if (turn == null) {
            out.addProperty("Status", -1);
            out.addProperty("Response", "نام کاربری یا رمز عبور نوبت اشتباه است.");
            return out;
        }
        turn.addProperty("AUTH", UUID.randomUUID().toString());
        JsonObject salon = salon(c, turn.get("SalonID").getAsString());
        JsonObject info = new JsonObject();
        for (String key : new String[]{"VehicleSmartNumber", "VehicleCapacityName", "VehicleLoaderTypeName", "CarTag",
                "CarTagSeries", "DriverFName", "DriverLName", "SalonID", "AUTH", "TurnStatusID", "VehicleLoaderTypeID",
                "VehicleCapacityID", "DriverMobile", "DriverMelliCode", "Date", "Time"}) {
            info.add(key, turn.get(key));
        }
        info.add("TurnNumber", turn.get("TurnID"));
        info.add("SalonName", salon.get("SalonName"));
        info.add("TerminalID", salon.get("TerminalID"));
        info.add("TerminalName", salon.get("TerminalName"));
        info.add("TurnStatusName", statusName(c, turn));
        info.addProperty("PreTurnCount", waiting(c, turn.get("SalonID").getAsInt(), turn.get("TurnID").getAsLong()));
        String[] window = nextWindow(salon);
        info.addProperty("TurnDay", window[0]);
        info.addProperty("TurnStartPriority", window[1]);
        info.addProperty("TurnEndPriority", window[2]);
        out.addProperty("Status", 0);
        out.add("Response", info);
        return out;
    }

    static Object selectedGoods(StubServer.Call c) {
        JsonObject turn = loggedIn(c);
        if (turn == null) {
            return denied();
        }
        JsonArray allocated = allocation(c, turn.get("SalonID").getAsString());
        return StubServer.ok(allocated != null ? allocated : turn.getAsJsonArray("SelectedGoods"));
    }

    /**
     * The goods this driver (Mobile) allocated in the salon through sendTempAllocatedGoods (SalonApi's
     * "salon" store), described from the salon's goods; null before any allocation there. Codes the
     * salon's goods don't carry go as "0".
     */
    static JsonArray allocation(StubServer.Call c, String salonId) {
        JsonObject salonStore = c.store.getAsJsonObject("salon");
        JsonElement entries = salonStore == null ? null
                : salonStore.getAsJsonObject("allocations").get(c.param("Mobile") + "|" + salonId);
        if (entries == null) {
            return null;
        }
        JsonArray goods = new JsonArray();
        for (JsonElement e : entries.getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            for (JsonElement g : salonStore.getAsJsonObject("salons").getAsJsonObject(salonId).getAsJsonArray("goods")) {
                JsonObject good = g.getAsJsonObject();
                if (good.get("GoodID").getAsLong() != entry.get("GoodID").getAsLong()) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("GoodID", good.get("GoodID"));
                item.addProperty("minAmount", entry.get("minAmount").getAsLong());
                item.addProperty("maxAmount", entry.get("maxAmount").getAsLong());
                for (String key : new String[]{"GoodType", "Price", "CityName", "StateName", "CityCode", "StateCode",
                        "TargetCityName", "TargetStateName", "TargetCityCode", "TargetStateCode"}) {
                    item.addProperty(key, good.has(key) ? good.get(key).getAsString() : "0");
                }
                goods.add(item);
            }
        }
        return goods;
    }

    /** The queue of the salon of the logged-in turn. */
    static Object salonQueue(StubServer.Call c) {
        JsonObject turn = loggedIn(c);
        return turn == null ? denied() : queueOf(c, turn.get("SalonID").getAsString());
    }

    /** The queue of SalonID, for a driver signed in on this device. */
    static Object salonQueueWithAuth(StubServer.Call c) {
        return driver(c) == null || salon(c, c.param("SalonID")) == null ? denied() : queueOf(c, c.param("SalonID"));
    }

    private static JsonObject queueOf(StubServer.Call c, String salonId) {
        List<JsonObject> turns = new ArrayList<>();
        for (JsonObject turn : queue(c)) {
            if (turn.get("SalonID").getAsString().equals(salonId) && active(turn)) {
                turns.add(turn);
            }
        }
        turns.sort(Comparator.comparingLong(t -> t.get("TurnID").getAsLong()));
        JsonArray items = new JsonArray();
        for (JsonObject turn : turns) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"DriverFName", "DriverLName", "CarTag", "CarTagSeries", "TurnStatusID"}) {
                item.add(key, turn.get(key));
            }
            item.addProperty("TurnID", turn.get("TurnID").getAsString());
            item.add("TurnStatusName", statusName(c, turn));
            items.add(item);
        }
        JsonObject response = new JsonObject();
        response.add("CurrentValidTurnID", salon(c, salonId).get("CurrentValidTurnID"));
        response.add("Turns", items);
        return StubServer.ok(response);
    }

    /**
     * 200 inside one of the salon's priority windows for a turn still waiting (status 1, 2); 404 outside
     * them; 403 with the turn's status (0 for no such login) otherwise.
     */
    static Object checkSalonAllowedTime(StubServer.Call c) {
        JsonObject turn = loggedIn(c);
        JsonObject out = new JsonObject();
        int status = turn == null ? 0 : turn.get("TurnStatusID").getAsInt();
        if (status != 1 && status != 2) {
            out.addProperty("Status", 403);
            out.addProperty("Response", status);
            return out;
        }
        ZonedDateTime now = ZonedDateTime.now(TEHRAN);
        String time = now.format(DateTimeFormatter.ofPattern("HH:mm"));
        String today = DAYS[(now.getDayOfWeek().getValue() + 1) % 7];
        boolean open = false;
        for (JsonElement e : salon(c, turn.get("SalonID").getAsString()).getAsJsonArray("PriorityHours")) {
            JsonObject window = e.getAsJsonObject();
            open |= "1".equals(window.get(today).getAsString())
                    && time.compareTo(window.get("PriorityStart").getAsString()) >= 0
                    && time.compareTo(window.get("PriorityEnd").getAsString()) <= 0;
        }
        out.addProperty("Status", open ? 200 : 404);
        out.addProperty("Response", open ? "" : "خارج از زمان انتخاب بار");
        return out;
    }

    /** The day name, start and end of the salon's next priority window from now ("-" when it has none). */
    private static String[] nextWindow(JsonObject salon) {
        ZonedDateTime now = ZonedDateTime.now(TEHRAN);
        String time = now.format(DateTimeFormatter.ofPattern("HH:mm"));
        int today = (now.getDayOfWeek().getValue() + 1) % 7;
        for (int ahead = 0; ahead < 7; ahead++) {
            int day = (today + ahead) % 7;
            for (JsonElement e : salon.getAsJsonArray("PriorityHours")) {
                JsonObject window = e.getAsJsonObject();
                if ("1".equals(window.get(DAYS[day]).getAsString())
                        && (ahead > 0 || time.compareTo(window.get("PriorityEnd").getAsString()) <= 0)) {
                    return new String[]{DAYS_FA[day], window.get("PriorityStart").getAsString(),
                            window.get("PriorityEnd").getAsString()};
                }
            }
        }
        return new String[]{"-", "", ""};
    }

    /** The signed-in driver's profile; HTTP 403 with a message for another device's token or a disabled driver. */
    static Object myInfo(StubServer.Call c) {
        JsonObject driver = driver(c);
        if (driver == null) {
            c.status = 403;
            return "دستگاه شما برای این حساب معتبر نیست.";
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"Name", "Family", "FatherName", "MelliCode", "Phone", "Address", "StateName",
                "StateCode", "CityName", "CityCode", "Token"}) {
            info.add(key, driver.get(key));
        }
        info.addProperty("Mobile", c.param("Mobile"));
        info.addProperty("Image", driver.has("Image") ? driver.get("Image").getAsString() : "");
        JsonObject out = new JsonObject();
        out.addProperty("Status", "200");
        out.add("Info", info);
        return out;
    }

    static Object changeMyInfo(StubServer.Call c) {
        JsonObject out = new JsonObject();
        Map.Entry<String, JsonElement> entry = driverByMelliCode(c);
        if (entry == null) {
            out.addProperty("Status", 404);
            return out;
        }
        JsonObject driver = entry.getValue().getAsJsonObject();
        for (String key : new String[]{"Phone", "Address", "StateName", "CityName"}) {
            driver.addProperty(key, c.param(key));
        }
        try {
            driver.addProperty("StateCode", Integer.parseInt(c.param("StateCode")));
            driver.addProperty("CityCode", Integer.parseInt(c.param("CityCode")));
        } catch (NumberFormatException e) {
            out.addProperty("Status", 403);
            return out;
        }
        out.addProperty("Status", 200);
        return out;
    }

    /** A 4-digit code by SMS to a new 11-digit mobile that no other driver has. */
    static Object sendMobileCode(StubServer.Call c) {
        JsonObject out = new JsonObject();
        String mobile = c.param("Mobile");
        if (driverByMelliCode(c) == null) {
            out.addProperty("Status", 404);
        } else if (!mobile.matches("09\\d{9}")) {
            out.addProperty("Status", 400);
        } else if (c.store.getAsJsonObject("drivers").has(mobile)) {
            out.addProperty("Status", 403);
        } else {
            c.store.getAsJsonObject("otp").addProperty(mobile, String.valueOf(1000 + RANDOM.nextInt(9000)));
            out.addProperty("Status", 200);
        }
        return out;
    }

    /** The code last sent to Mobile moves the driver of MelliCode to that mobile. */
    static Object updateMobile(StubServer.Call c) {
        JsonObject out = new JsonObject();
        String mobile = c.param("Mobile");
        JsonElement code = c.store.getAsJsonObject("otp").get(mobile);
        Map.Entry<String, JsonElement> entry = driverByMelliCode(c);
        if (entry == null || code == null || !code.getAsString().equals(c.param("Code"))) {
            out.addProperty("Status", 403);
            return out;
        }
        c.store.getAsJsonObject("otp").remove(mobile);
        JsonObject drivers = c.store.getAsJsonObject("drivers");
        drivers.remove(entry.getKey());
        drivers.add(mobile, entry.getValue());
        for (JsonObject turn : queue(c)) {
            if (turn.get("DriverMelliCode").getAsString().equals(c.param("MelliCode"))) {
                turn.addProperty("DriverMobile", mobile);
            }
        }
        out.addProperty("Status", 200);
        return out;
    }

    /** 202: the driver signed in on this device is disabled and signed out. */
    static Object unActiveMyDriver(StubServer.Call c) {
        JsonObject out = new JsonObject();
        JsonObject driver = driver(c);
        if (driver == null) {
            out.addProperty("Status", 403);
            return out;
        }
        driver.addProperty("Active", false);
        driver.addProperty("Token", "");
        out.addProperty("Status", 202);
        return out;
    }

    private static JsonObject turns(StubServer.Call c) {
        return c.store.getAsJsonObject("turns");
    }

    static List<JsonObject> queue(StubServer.Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : turns(c).getAsJsonArray("queue")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject salon(StubServer.Call c, String salonId) {
        for (JsonElement e : turns(c).getAsJsonArray("salons")) {
            if (e.getAsJsonObject().get("SalonID").getAsString().equals(salonId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Statuses 1 (in the queue) to 8 (permit issued); 9 is a cancelled turn. */
    static boolean active(JsonObject turn) {
        int status = turn.get("TurnStatusID").getAsInt();
        return status >= 1 && status <= 8;
    }

    /** Turns of the salon still waiting (status 1, 2) ahead of the given TurnID. */
    private static int waiting(StubServer.Call c, int salonId, long before) {
        int count = 0;
        for (JsonObject turn : queue(c)) {
            int status = turn.get("TurnStatusID").getAsInt();
            if (turn.get("SalonID").getAsInt() == salonId && (status == 1 || status == 2)
                    && turn.get("TurnID").getAsLong() < before) {
                count++;
            }
        }
        return count;
    }

    static JsonElement statusName(StubServer.Call c, JsonObject turn) {
        return turns(c).getAsJsonObject("statusNames").get(turn.get("TurnStatusID").getAsString());
    }

    /** The turn a login opened: User, Pass and the AUTH that login handed out. */
    private static JsonObject loggedIn(StubServer.Call c) {
        for (JsonObject turn : queue(c)) {
            if (!turn.get("AUTH").getAsString().isEmpty() && turn.get("AUTH").getAsString().equals(c.param("AUTH"))
                    && turn.get("User").getAsString().equals(c.param("User"))
                    && turn.get("Pass").getAsString().equals(c.param("Pass"))) {
                return turn;
            }
        }
        return null;
    }

    private static JsonObject denied() {
        JsonObject out = new JsonObject();
        out.addProperty("Status", 403);
        out.addProperty("Response", "دسترسی مجاز نیست.");
        return out;
    }

    /** The active driver of Mobile whose token is this device's (DeviceToken). */
    static JsonObject driver(StubServer.Call c) {
        JsonElement found = c.store.getAsJsonObject("drivers").get(c.param("Mobile"));
        if (found == null) {
            return null;
        }
        JsonObject driver = found.getAsJsonObject();
        String token = driver.get("Token").getAsString();
        return driver.get("Active").getAsBoolean() && !token.isEmpty() && token.equals(c.param("DeviceToken")) ? driver : null;
    }

    private static Map.Entry<String, JsonElement> driverByMelliCode(StubServer.Call c) {
        for (Map.Entry<String, JsonElement> entry : c.store.getAsJsonObject("drivers").entrySet()) {
            if (entry.getValue().getAsJsonObject().get("MelliCode").getAsString().equals(c.param("MelliCode"))) {
                return entry;
            }
        }
        return null;
    }
}
