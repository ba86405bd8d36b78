/*
 * Stand-in endpoints of the registration by national code (part of the stand-in backend, see StubServer):
 * checkMelli, registernewdevice, getSMS, auth_number, ChangePhoneNumber, getAccountStatus.
 * store.register.people is the national registry of drivers by national code (name, the mobile on file
 * "MobileOrg", score, vehicles, and "ApproveAfterChecks": after how many status checks the back office approves
 * a registration whose mobile differs from the one on file; null = never); store.register.accounts holds the
 * registrations by national code. An SMS code goes into store.otp under the mobile it was sent to, so that a
 * local run reads it from GET /stub/lastCode?Mobile=... as it does the one-time login code.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

final class RegisterApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        server.on("checkMelli", RegisterApi::checkMelli);
        server.on("registernewdevice", RegisterApi::registerNewDevice);
        server.on("getSMS", RegisterApi::getSms);
        server.on("auth_number", RegisterApi::authNumber);
        server.on("ChangePhoneNumber", RegisterApi::changePhoneNumber);
        server.on("getAccountStatus", RegisterApi::accountStatus);
    }

    private static JsonObject people(StubServer.Call c) {
        return c.store.getAsJsonObject("register").getAsJsonObject("people");
    }

    private static JsonObject accounts(StubServer.Call c) {
        return c.store.getAsJsonObject("register").getAsJsonObject("accounts");
    }

    /** 1: the account's mobile may get a code (it is the one on file, or the registration was approved). */
    private static int uStatus(JsonObject person, JsonObject account) {
        boolean onFile = account.get("Mobile").getAsString().equals(person.get("MobileOrg").getAsString());
        return onFile || account.get("Approved").getAsBoolean() ? 1 : 0;
    }

    /** 404 unknown to the registry; 201 known, not registered (name to confirm); 200 registered (its data). */
    static Object checkMelli(StubServer.Call c) {
        String melli = c.param("MelliCode");
        JsonObject person = people(c).getAsJsonObject(melli);
        JsonObject out = new JsonObject();
        if (person == null) {
            out.addProperty("Status", 404);
            return out;
        }
        for (String key : new String[]{"Name", "Family", "FatherName"}) {
            out.add(key, person.get(key));
        }
        JsonObject account = accounts(c).getAsJsonObject(melli);
        if (account == null) {
            out.addProperty("Status", 201);
            return out;
        }
        out.addProperty("Status", 200);
        for (String key : new String[]{"Mobile", "Phone", "Address", "StateName", "StateCode", "CityName", "CityCode"}) {
            out.add(key, account.get(key));
        }
        out.add("MobileOrg", person.get("MobileOrg"));
        out.addProperty("uStatus", uStatus(person, account));
        return out;
    }

    /** 201 registered with the mobile on file; 202 registered with another mobile (awaits approval); 500 already registered. */
    static Object registerNewDevice(StubServer.Call c) {
        String melli = c.param("MelliCode");
        JsonObject person = people(c).getAsJsonObject(melli);
        JsonObject out = new JsonObject();
        if (person == null || !c.param("Mobile").matches("09\\d{9}") || !c.param("StateCode").matches("\\d+")
                || !c.param("CityCode").matches("\\d+")) {
            out.addProperty("Status", person == null ? 404 : 400);
            return out;
        }
        out.add("MobileOrg", person.get("MobileOrg"));
        JsonObject account = accounts(c).getAsJsonObject(melli);
        if (account != null) {
            out.addProperty("Status", 500);
            out.add("Name", person.get("Name"));
            out.add("Family", person.get("Family"));
            out.addProperty("uStatus", uStatus(person, account));
            return out;
        }
        account = new JsonObject();
        for (String key : new String[]{"Mobile", "Phone", "Address", "Reference", "StateName", "CityName"}) {
            account.addProperty(key, c.param(key));
        }
        account.addProperty("StateCode", Integer.parseInt(c.param("StateCode")));
        account.addProperty("CityCode", Integer.parseInt(c.param("CityCode")));
        account.addProperty("UserToken", c.param("user_token"));
        account.addProperty("Approved", false);
        account.addProperty("Checks", 0);
        accounts(c).add(melli, account);
        out.addProperty("Status", uStatus(person, account) == 1 ? 201 : 202);
        return out;
    }

    /** Type -1: a code to the mobile on file; otherwise to the account's mobile, once it may get one. "201": sent. */
    static Object getSms(StubServer.Call c) {
        String melli = c.param("MelliCode");
        JsonObject person = people(c).getAsJsonObject(melli);
        JsonObject account = accounts(c).getAsJsonObject(melli);
        JsonObject out = new JsonObject();
        if (person == null || account == null) {
            out.addProperty("Status", "404");
            return out;
        }
        boolean toFile = "-1".equals(c.param("Type"));
        if (!toFile && uStatus(person, account) != 1) {
            out.addProperty("Status", "403");
            return out;
        }
        String mobile = (toFile ? person : account).get(toFile ? "MobileOrg" : "Mobile").getAsString();
        c.store.getAsJsonObject("otp").addProperty(mobile, String.valueOf(1000 + RANDOM.nextInt(9000)));
        account.addProperty("SmsMobile", mobile);
        out.addProperty("Status", "201");
        return out;
    }

    /**
     * The last code sent for this national code, once: the mobile it went to becomes the account's, and the driver
     * gets a fresh Token, the registry's Score and vehicles. "403": wrong code.
     */
    static Object authNumber(StubServer.Call c) {
        String melli = c.param("MelliCode");
        JsonObject person = people(c).getAsJsonObject(melli);
        JsonObject account = accounts(c).getAsJsonObject(melli);
        JsonObject out = new JsonObject();
        JsonElement sentTo = account == null ? null : account.get("SmsMobile");
        JsonElement code = sentTo == null ? null : c.store.getAsJsonObject("otp").get(sentTo.getAsString());
        if (code == null || !code.getAsString().equals(c.param("Code"))) {
            out.addProperty("Response", "403");
            return out;
        }
        String mobile = sentTo.getAsString();
        c.store.getAsJsonObject("otp").remove(mobile);
        account.remove("SmsMobile");
        account.addProperty("Mobile", mobile);
        String token = UUID.randomUUID().toString();
        // The verified driver joins the app's drivers (by mobile), as a one-time-code login would make them.
        JsonObject driver = new JsonObject();
        for (String key : new String[]{"Name", "Family", "FatherName"}) {
            driver.add(key, person.get(key));
        }
        driver.addProperty("MelliCode", melli);
        for (String key : new String[]{"Phone", "Address", "StateName", "StateCode", "CityName", "CityCode"}) {
            driver.add(key, account.get(key));
        }
        driver.addProperty("Active", true);
        driver.addProperty("Token", token);
        c.store.getAsJsonObject("drivers").add(mobile, driver);
        out.addProperty("Response", "200");
        out.addProperty("Token", token);
        out.addProperty("Score", person.get("Score").getAsString());
        out.add("Vehicle", person.get("Vehicles"));
        return out;
    }

    /**
     * The registration's mobile becomes PhoneNumber and waits for approval again (unless it is the one on file);
     * a code sent before no longer counts.
     */
    static Object changePhoneNumber(StubServer.Call c) {
        JsonObject account = accounts(c).getAsJsonObject(c.param("MelliCode"));
        JsonObject out = new JsonObject();
        if (account == null || !c.param("PhoneNumber").matches("09\\d{9}")) {
            out.addProperty("Response", account == null ? "404" : "400");
            return out;
        }
        account.addProperty("Mobile", c.param("PhoneNumber"));
        account.remove("SmsMobile");
        account.addProperty("Approved", false);
        account.addProperty("Checks", 0);
        out.addProperty("Response", "200");
        return out;
    }

    /**
     * Status 1 once the registration of this mobile may get a code; each check of a waiting one counts, and the
     * registry's ApproveAfterChecks says at which check it is approved. 0: waiting; -1: no registration.
     */
    static Object accountStatus(StubServer.Call c) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : accounts(c).entrySet()) {
            JsonObject account = e.getValue().getAsJsonObject();
            if (!account.get("Mobile").getAsString().equals(c.param("Mobile"))) {
                continue;
            }
            JsonObject person = people(c).getAsJsonObject(e.getKey());
            if (uStatus(person, account) == 0) {
                int checks = account.get("Checks").getAsInt() + 1;
                account.addProperty("Checks", checks);
                JsonElement after = person.get("ApproveAfterChecks");
                account.addProperty("Approved", after != null && !after.isJsonNull() && checks >= after.getAsInt());
            }
            out.addProperty("Status", uStatus(person, account));
            return out;
        }
        out.addProperty("Status", -1);
        return out;
    }
}
