/*
 * Stand-in endpoints of the home screen and the wallet (part of the stand-in backend, see StubServer):
 * getDriverInfo, getInfoDriver and registerDriver (the identity form), getMessages, getRequests (the open
 * waybill requests), getWalletDriver (balance and paged history), submitProtest and insertTransaction. A
 * driver is known by Mobile and the DeviceToken that checkOtp gave it ("drivers"); each driver's wallet is
 * the list of its transactions under "wallets"; a sent identity form waits under "registrations".
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeApi {

    private static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        server.on("getDriverInfo", c -> driverInfo(c, false));
        server.on("getInfoDriver", c -> driverInfo(c, true));
        server.on("registerDriver", HomeApi::registerDriver);
        server.on("getMessages", HomeApi::messages);
        server.on("getRequests", HomeApi::requests);
        server.on("getWalletDriver", HomeApi::walletDriver);
        server.on("submitProtest", HomeApi::submitProtest);
        server.on("insertTransaction", HomeApi::insertTransaction);
    }

    /** The driver whose Mobile and DeviceToken match, or null. */
    private static JsonObject driver(StubServer.Call c) {
        JsonObject driver = c.store.getAsJsonObject("drivers").getAsJsonObject(c.param("Mobile"));
        if (driver == null || c.param("DeviceToken").isEmpty()
                || !c.param("DeviceToken").equals(driver.get("Token").getAsString())) {
            return null;
        }
        return driver;
    }

    private static int flag(JsonObject driver, String key) {
        return driver.has(key) ? driver.get(key).getAsInt() : 0;
    }

    /**
     * Status 200 with the driver's profile; withForm: as the driver's waiting identity form has it, if one
     * was sent. RegisteredDeviceID is the driver's place in the store.
     */
    static Object driverInfo(StubServer.Call c, boolean withForm) {
        JsonObject out = new JsonObject();
        JsonObject driver = driver(c);
        if (driver == null) {
            out.addProperty("Status", 403);
            return out;
        }
        JsonObject info = new JsonObject();
        JsonObject form = withForm ? c.store.getAsJsonObject("registrations").getAsJsonObject(c.param("Mobile")) : null;
        for (String key : new String[]{"Name", "Family", "FatherName", "MelliCode", "Phone", "Address",
                "StateName", "StateCode", "CityName", "CityCode", "BirthDate"}) {
            JsonObject from = form != null ? form : driver;
            info.add(key, from.has(key) ? from.get(key) : new JsonPrimitive(""));
        }
        info.addProperty("Mobile", c.param("Mobile"));
        info.addProperty("MobileOrg", driver.has("MobileOrg") ? driver.get("MobileOrg").getAsString() : c.param("Mobile"));
        info.addProperty("RegisteredDeviceID", String.valueOf(
                new ArrayList<>(c.store.getAsJsonObject("drivers").keySet()).indexOf(c.param("Mobile")) + 1));
        info.addProperty("IsActiveOperator", flag(driver, "IsActiveOperator"));
        info.addProperty("IsActiveORG", flag(driver, "IsActiveORG"));
        info.addProperty("Wallet", String.valueOf(balance(transactions(c, false))[0]));
        out.addProperty("Status", 200);
        out.add("Response", info);
        return out;
    }

    /** The public messages and, for a known driver, those sent to its mobile; newest first. */
    static Object messages(StubServer.Call c) {
        boolean known = driver(c) != null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.store.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("Mobile").isJsonNull() || known && m.get("Mobile").getAsString().equals(c.param("Mobile"))) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject m) -> m.get("ID").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject m : found) {
            JsonObject message = new JsonObject();
            message.add("MessageID", m.get("ID"));
            message.addProperty("TextMessage", m.get("Title").getAsString() + "\n" + m.get("Text").getAsString());
            for (String key : new String[]{"Date", "Time", "Link"}) {
                message.addProperty(key, m.has(key) ? m.get(key).getAsString() : "");
            }
            message.addProperty("Username", m.get("Mobile").isJsonNull() ? "" : m.get("Mobile").getAsString());
            list.add(message);
        }
        return StubServer.ok(list);
    }

    /** The requests no driver has taken and no one has cancelled. */
    static Object requests(StubServer.Call c) {
        JsonArray open = new JsonArray();
        for (JsonElement e : c.store.getAsJsonArray("requests")) {
            JsonObject r = e.getAsJsonObject();
            boolean taken = r.has("driver_id1") && !r.get("driver_id1").isJsonNull()
                    && !r.get("driver_id1").getAsString().isEmpty();
            boolean cancelled = r.has("is_canceled") && !r.get("is_canceled").isJsonNull() && r.get("is_canceled").getAsInt() == 1;
            if (!taken && !cancelled) {
                open.add(r);
            }
        }
        return open;
    }

    /** The driver's transactions (created when asked to), or null for an unknown driver. */
    private static JsonArray transactions(StubServer.Call c, boolean create) {
        if (driver(c) == null) {
            return null;
        }
        JsonObject wallets = c.store.getAsJsonObject("wallets");
        if (!wallets.has(c.param("Mobile")) && create) {
            wallets.add(c.param("Mobile"), new JsonArray());
        }
        return wallets.has(c.param("Mobile")) ? wallets.getAsJsonArray(c.param("Mobile")) : null;
    }

    /** {balance, blocked}: the balance counts every transaction not rejected (Status 3); blocked those waiting (1). */
    private static long[] balance(JsonArray transactions) {
        long[] sums = new long[2];
        if (transactions == null) {
            return sums;
        }
        for (JsonElement e : transactions) {
            JsonObject t = e.getAsJsonObject();
            long net = t.get("Creditor").getAsLong() - t.get("Debtor").getAsLong();
            int status = t.get("Status").getAsInt();
            sums[0] += status != 3 ? net : 0;
            sums[1] += status == 1 ? net : 0;
        }
        return sums;
    }

    /**
     * Page Offset (from 1, PAGE_SIZE a page) of the transactions up to Max, newest first. Max -1 takes the
     * newest transaction's id, so pages stay steady while new transactions arrive; Total counts up to Max.
     * A driver without a wallet gets Wallet "NoData".
     */
    static Object walletDriver(StubServer.Call c) {
        JsonArray all = transactions(c, false);
        JsonObject response = new JsonObject();
        long[] sums = balance(all);
        if (all == null) {
            response.addProperty("Wallet", "NoData");
        } else {
            response.addProperty("Wallet", sums[0]);
        }
        response.addProperty("Blocked", sums[1]);
        long max = c.param("Max").isEmpty() ? -1 : Long.parseLong(c.param("Max"));
        List<JsonObject> rows = new ArrayList<>();
        if (all != null) {
            for (JsonElement e : all) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject t) -> t.get("TransactionID").getAsLong()).reversed());
        if (max <= 0) {
            max = rows.isEmpty() ? 0 : rows.get(0).get("TransactionID").getAsLong();
        }
        final long upTo = max;
        rows.removeIf(t -> t.get("TransactionID").getAsLong() > upTo);
        int offset = c.param("Offset").isEmpty() ? 1 : Integer.parseInt(c.param("Offset"));
        JsonArray data = new JsonArray();
        for (int i = (offset - 1) * PAGE_SIZE; i >= 0 && i < rows.size() && i < offset * PAGE_SIZE; i++) {
            JsonObject t = rows.get(i);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"TransactionID", "Date", "Time", "ReferenceID", "Description", "Debtor",
                    "Creditor", "Status", "Type"}) {
                row.add(key, t.get(key));
            }
            data.add(row);
        }
        response.addProperty("Total", rows.size());
        response.addProperty("Max", max);
        response.add("Data", data);
        return StubServer.ok(response);
    }

    /** Stores the protest against the driver's transaction WalletID; the plain-text answer is its tracking number. */
    static Object submitProtest(StubServer.Call c) {
        JsonArray all = transactions(c, false);
        boolean owned = false;
        if (all != null) {
            for (JsonElement e : all) {
                owned |= e.getAsJsonObject().get("TransactionID").getAsString().equals(c.param("WalletID"));
            }
        }
        if (!owned || c.param("Description").trim().isEmpty()) {
            c.status = 400;
            return "تراکنش یا شرح اعتراض معتبر نیست";
        }
        JsonArray protests = c.store.getAsJsonArray("protests");
        JsonObject protest = new JsonObject();
        protest.addProperty("ProtestID", protests.size() + 1);
        protest.addProperty("WalletID", Long.parseLong(c.param("WalletID")));
        protest.addProperty("Mobile", c.param("Mobile"));
        protest.addProperty("Description", c.param("Description"));
        protests.add(protest);
        return "کد پیگیری اعتراض: " + protest.get("ProtestID").getAsInt();
    }

    /**
     * A card transfer (Mode 3) or bank deposit (Mode 4) with its receipt Image: a transaction waiting for
     * check (Status 1) whose id is the answer's Status; "403" for an unknown driver, "-1" for missing data.
     */
    static Object insertTransaction(StubServer.Call c) {
        JsonObject out = new JsonObject();
        JsonArray mine = transactions(c, true);
        String price = c.param("Price").replaceAll("[^0-9]", "");
        if (mine == null) {
            out.addProperty("Status", "403");
            return out;
        }
        if (price.isEmpty() || c.param("Image").isEmpty() || c.param("RespectID").isEmpty()) {
            out.addProperty("Status", "-1");
            return out;
        }
        long id = 0;
        for (String mobile : c.store.getAsJsonObject("wallets").keySet()) {
            for (JsonElement e : c.store.getAsJsonObject("wallets").getAsJsonArray(mobile)) {
                id = Math.max(id, e.getAsJsonObject().get("TransactionID").getAsLong());
            }
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject t = new JsonObject();
        t.addProperty("TransactionID", id + 1);
        t.addProperty("Date", now.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
        t.addProperty("Time", now.format(DateTimeFormatter.ofPattern("HH:mm")));
        t.addProperty("ReferenceID", c.param("RespectID"));
        t.addProperty("Description", "4".equals(c.param("Mode")) ? "فیش واریزی بانک" : "کارت به کارت");
        t.addProperty("Debtor", 0);
        t.addProperty("Creditor", Long.parseLong(price));
        t.addProperty("Status", 1);
        t.addProperty("Type", Integer.parseInt(c.param("Mode").isEmpty() ? "3" : c.param("Mode")));
        t.addProperty("Image", c.param("Image"));
        mine.add(t);
        out.addProperty("Status", String.valueOf(id + 1));
        return out;
    }

    /**
     * The identity form with the national card and licence pictures: kept under "registrations" until an
     * operator checks it. Status "201" for a first form, "202" for one that replaces a waiting form.
     */
    static Object registerDriver(StubServer.Call c) {
        JsonObject out = new JsonObject();
        if (driver(c) == null) {
            out.addProperty("Status", "403");
            out.addProperty("Response", "راننده شناخته نشد");
            return out;
        }
        if (!c.files.containsKey("MelliCardImage") || !c.files.containsKey("CertificateImage")
                || c.param("MelliCode").isEmpty() || c.param("Name").isEmpty() || c.param("Family").isEmpty()) {
            out.addProperty("Status", "400");
            out.addProperty("Response", "کد ملی، نام، نام خانوادگی و هر دو تصویر لازم است");
            return out;
        }
        JsonObject form = new JsonObject();
        for (String key : new String[]{"MelliCode", "Name", "Family", "FatherName", "StateCode", "StateName",
                "CityCode", "CityName", "BirthDate", "Phone", "Address"}) {
            form.addProperty(key, c.param(key));
        }
        form.addProperty("MelliCardImageBytes", c.files.get("MelliCardImage").length);
        form.addProperty("CertificateImageBytes", c.files.get("CertificateImage").length);
        JsonObject registrations = c.store.getAsJsonObject("registrations");
        out.addProperty("Status", registrations.has(c.param("Mobile")) ? "202" : "201");
        out.addProperty("Response", "ثبت شد");
        registrations.add(c.param("Mobile"), form);
        return out;
    }
}
