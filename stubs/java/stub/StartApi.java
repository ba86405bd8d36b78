/*
 * Stand-in endpoints of the app's start and login (part of the stand-in backend, see StubServer):
 * Status, checkUpdate, insertLogApp, updateFCMToken, sendOtp, checkOtp, and lastCode, which stands in for
 * the SMS gateway: a local run reads the code sent to a mobile from GET /stub/lastCode?Mobile=...
 * The files of the store's "downloads" (the update package that checkUpdate's Link names, the training
 * videos) are served by their names.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.UUID;

final class StartApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        server.on("Status", StartApi::status);
        server.on("checkUpdate", StartApi::checkUpdate);
        server.on("insertLogApp", StartApi::insertLog);
        server.on("updateFCMToken", StartApi::updateFcmToken);
        server.on("sendOtp", StartApi::sendOtp);
        server.on("checkOtp", StartApi::checkOtp);
        server.on("lastCode", StartApi::lastCode);
        for (String name : server.store.getAsJsonObject("downloads").keySet()) {
            server.on(name, c -> c.store.getAsJsonObject("downloads").get(name).getAsString());
        }
    }

    /** enabled: the base URL the app then uses; disabled: the message it shows. */
    static Object status(StubServer.Call c) {
        JsonObject status = c.store.getAsJsonObject("status");
        JsonObject out = new JsonObject();
        boolean enabled = status.get("enabled").getAsBoolean();
        out.addProperty("enabled", enabled);
        out.add(enabled ? "url" : "message", status.get(enabled ? "url" : "message"));
        return out;
    }

    /** "1" forced (below the minimum version), "0" optional (below the current one), "-1" none. */
    static Object checkUpdate(StubServer.Call c) {
        JsonObject app = c.store.getAsJsonObject("app");
        int version = Integer.parseInt(c.param("Version").isEmpty() ? "0" : c.param("Version"));
        String mobile = c.param("Mobile");
        JsonObject out = new JsonObject();
        out.addProperty("Response", version < app.get("minVersion").getAsInt() ? "1"
                : version < app.get("currentVersion").getAsInt() ? "0" : "-1");
        out.add("Link", app.get("link"));
        out.add("Info", driverInfo(c.store, mobile, c.param("DeviceToken")));
        long pri = 0;
        long pub = 0;
        for (JsonElement e : c.store.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            long id = m.get("ID").getAsLong();
            if (m.get("Mobile").isJsonNull()) {
                pub = Math.max(pub, id);
            } else if (m.get("Mobile").getAsString().equals(mobile)) {
                pri = Math.max(pri, id);
            }
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("PriLID", pri);
        msg.addProperty("PubLID", pub);
        out.add("Msg", msg);
        out.add("MAPP", app.get("restrictedApps"));
        out.add("MAPPM", app.get("restrictedMessage"));
        return out;
    }

    /** null for no known mobile; Status "0" (session over) for a disabled driver or another device's token. */
    private static JsonElement driverInfo(JsonObject store, String mobile, String deviceToken) {
        JsonObject driver = store.getAsJsonObject("drivers").getAsJsonObject(mobile);
        if (driver == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject info = new JsonObject();
        boolean valid = driver.get("Active").getAsBoolean() && !deviceToken.isEmpty()
                && deviceToken.equals(driver.get("Token").getAsString());
        info.addProperty("Status", valid ? "1" : "0");
        if (valid) {
            for (String key : new String[]{"Name", "Family", "Phone", "Address", "MelliCode", "FatherName",
                    "StateName", "StateCode", "CityName", "CityCode", "Token"}) {
                info.add(key, driver.get(key));
            }
            info.addProperty("Mobile", mobile);
        }
        return info;
    }

    /** Data is a JSON array of {APIVersion, ModelPhone, Log, AppCode}; each entry is kept with the sender. */
    static Object insertLog(StubServer.Call c) {
        JsonObject out = new JsonObject();
        JsonArray data;
        try {
            data = JsonParser.parseString(c.param("Data")).getAsJsonArray();
        } catch (RuntimeException e) {
            out.addProperty("Status", 400);
            return out;
        }
        for (JsonElement e : data) {
            JsonObject log = e.getAsJsonObject().deepCopy();
            log.addProperty("Mobile", c.param("Mobile"));
            log.addProperty("DeviceToken", c.param("DeviceToken"));
            c.store.getAsJsonArray("logs").add(log);
        }
        out.addProperty("Status", 200);
        out.addProperty("Count", data.size());
        return out;
    }

    /** The app compares the plain-text reply with "200". */
    static Object updateFcmToken(StubServer.Call c) {
        if (c.param("Mobile").isEmpty() || c.param("FCMToken").isEmpty()) {
            return "400";
        }
        JsonObject token = new JsonObject();
        token.addProperty("FCMToken", c.param("FCMToken"));
        token.addProperty("DeviceName", c.param("DeviceName"));
        c.store.getAsJsonObject("fcmTokens").add(c.param("Mobile"), token);
        return "200";
    }

    /** A fresh 5-digit code for an 11-digit mobile starting 09; each request replaces the last code. */
    static Object sendOtp(StubServer.Call c) {
        String mobile = c.param("Mobile");
        JsonObject out = new JsonObject();
        if (!mobile.matches("09\\d{9}")) {
            out.addProperty("Status", 400);
            return out;
        }
        c.store.getAsJsonObject("otp").addProperty(mobile, String.valueOf(10000 + RANDOM.nextInt(90000)));
        out.addProperty("Status", 200);
        return out;
    }

    /** The last code sent to the mobile, once: a match gives the driver (new ones too) a fresh Token. */
    static Object checkOtp(StubServer.Call c) {
        String mobile = c.param("Mobile");
        JsonObject out = new JsonObject();
        JsonElement code = c.store.getAsJsonObject("otp").get(mobile);
        if (code == null || !code.getAsString().equals(c.param("Code"))) {
            out.addProperty("Status", 403);
            return out;
        }
        c.store.getAsJsonObject("otp").remove(mobile);
        JsonObject drivers = c.store.getAsJsonObject("drivers");
        if (!drivers.has(mobile)) {
            JsonObject driver = c.store.getAsJsonObject("newDriver").deepCopy();
            drivers.add(mobile, driver);
        }
        String token = UUID.randomUUID().toString();
        drivers.getAsJsonObject(mobile).addProperty("Token", token);
        out.addProperty("Status", 200);
        out.addProperty("Token", token);
        out.addProperty("Mobile", mobile);
        return out;
    }

    static Object lastCode(StubServer.Call c) {
        JsonElement code = c.store.getAsJsonObject("otp").get(c.param("Mobile"));
        if (code == null) {
            c.status = 404;
            return "";
        }
        JsonObject out = new JsonObject();
        out.addProperty("Mobile", c.param("Mobile"));
        out.addProperty("Code", code.getAsString());
        return out;
    }
}
