/*
 * Stand-in endpoints of the turn service panel and the turn hand-over (part of the stand-in backend, see
 * StubServer): GetMelliSmartNumberInfo and GetSmartNumberInfo look a driver (by national code or driver smart
 * number) and a vehicle (by smart number) up in the national registries: the drivers' smart cards under the
 * store's "turns2" key, the vehicles' smart cards under "misc" (MiscApi). GetOnlineTurnsByInfo pages the
 * signed-in driver's active turns of TurnsApi's queue ("turns"), with their salon and the goods chosen for them;
 * checkTurnWithTerminalID checks a turn's login for a salon or terminal before a hand-over.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TurnPanelApi {

    static void register(StubServer server) {
        server.on("GetMelliSmartNumberInfo", c -> smartNumberInfo(c, cards(c).getAsJsonObject(driverSmartNumber(c, c.param("MelliCode")))));
        server.on("GetSmartNumberInfo", c -> smartNumberInfo(c, cards(c).getAsJsonObject(c.param("DSmartNumber"))));
        server.on("GetOnlineTurnsByInfo", TurnPanelApi::onlineTurns);
        server.on("checkTurnWithTerminalID", TurnPanelApi::checkTurn);
    }

    /** The driver's card and the vehicle of VSmartNumber, each "-1" when the registry has none. */
    static Object smartNumberInfo(StubServer.Call c, JsonObject card) {
        JsonObject out = new JsonObject();
        if (card == null) {
            out.addProperty("Driver", "-1");
        } else {
            out.add("Driver", card.deepCopy());
        }
        JsonElement vehicle = c.store.getAsJsonObject("misc").getAsJsonObject("smartCards").get(c.param("VSmartNumber"));
        if (vehicle == null) {
            out.addProperty("Vehicle", "-1");
        } else {
            JsonObject v = new JsonObject();
            v.addProperty("BARGIR_ID", Integer.parseInt(c.param("VSmartNumber")));
            v.addProperty("LoadingTypeCode", vehicle.getAsJsonObject().get("LoadingTypeCode").getAsInt());
            v.add("PlaqueNumber", vehicle.getAsJsonObject().get("CarTag"));
            v.addProperty("PlaqueSerialNumber", vehicle.getAsJsonObject().get("CarTagSeries").getAsString());
            out.add("Vehicle", v);
        }
        return out;
    }

    /**
     * The active turns of the driver signed in on this device (Mobile, DeviceToken), newest first, paged as the
     * app asks (Offset from 1, GetCount for Total, Max the highest TurnID when counting); HTTP 403 otherwise.
     */
    static Object onlineTurns(StubServer.Call c) {
        JsonObject driver = TurnsApi.driver(c);
        if (driver == null) {
            c.status = 403;
            return "دستگاه شما برای این حساب معتبر نیست.";
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject turn : TurnsApi.queue(c)) {
            if (TurnsApi.active(turn) && (turn.get("DriverMelliCode").getAsString().equals(driver.get("MelliCode").getAsString())
                    || turn.get("DriverMobile").getAsString().equals(c.param("Mobile")))) {
                rows.add(turnRow(c, turn));
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("TurnID").getAsLong()).reversed());
        long max = c.param("Max").isEmpty() ? -1 : Long.parseLong(c.param("Max"));
        if (max <= 0 || c.param("GetCount").equalsIgnoreCase("true")) {
            max = rows.isEmpty() ? 0 : rows.get(0).get("TurnID").getAsLong();
        }
        final long upTo = max;
        rows.removeIf(r -> r.get("TurnID").getAsLong() > upTo);
        int size = c.store.getAsJsonObject("turns2").get("pageSize").getAsInt();
        int offset = c.param("Offset").isEmpty() ? 1 : Integer.parseInt(c.param("Offset"));
        JsonArray page = new JsonArray();
        for (int i = (offset - 1) * size; i < Math.min(rows.size(), offset * size); i++) {
            page.add(rows.get(i));
        }
        JsonObject response = new JsonObject();
        response.addProperty("Total", rows.size());
        response.addProperty("Max", max);
        response.add("Data", page);
        JsonObject out = new JsonObject();
        out.add("Response", response);
        return out;
    }

    private static JsonObject turnRow(StubServer.Call c, JsonObject turn) {
        JsonObject salon = TurnsApi.salon(c, turn.get("SalonID").getAsString());
        JsonObject row = new JsonObject();
        for (String key : new String[]{"TurnID", "SalonID", "TurnStatusID", "DriverFName", "DriverLName", "DriverMobile",
                "Date", "Time", "VehicleSmartNumber", "CarTag", "CarTagSeries", "VehicleCapacityName", "VehicleLoaderTypeName"}) {
            row.add(key, turn.get(key));
        }
        row.add("SalonName", salon.get("SalonName"));
        row.add("TerminalName", salon.get("TerminalName"));
        row.add("TurnStatusName", TurnsApi.statusName(c, turn));
        row.addProperty("DriverSmartNumber", driverSmartNumber(c, turn.get("DriverMelliCode").getAsString()));
        row.add("Price", salon.get("TurnPrice"));
        row.add("Username", turn.get("User"));
        row.add("Password", turn.get("Pass"));
        for (String key : new String[]{"ExpireDate", "ExpireTime"}) {
            row.add(key, turn.has(key) ? turn.get(key) : JsonNull.INSTANCE);
        }
        JsonArray allocated = TurnsApi.allocation(c, turn.get("SalonID").getAsString());
        JsonArray goods = new JsonArray();
        int priority = 1;
        for (JsonElement e : allocated != null ? allocated : turn.getAsJsonArray("SelectedGoods")) {
            JsonObject chosen = e.getAsJsonObject();
            JsonObject good = new JsonObject();
            good.addProperty("Priority", priority++);
            good.addProperty("MinAmount", chosen.get("minAmount").getAsString());
            good.addProperty("MaxAmount", chosen.get("maxAmount").getAsString());
            good.addProperty("CompanyName", companyName(c, turn.get("SalonID").getAsString(), chosen.get("GoodID").getAsLong()));
            good.add("GoodID", chosen.get("GoodID"));
            good.add("GoodType", chosen.get("GoodType"));
            good.add("Date", turn.get("Date"));
            good.addProperty("Selected", chosen.has("Selected") ? chosen.get("Selected").getAsString() : "0");
            goods.add(good);
        }
        row.add("Goods", goods);
        return row;
    }

    /**
     * The turn of User/Pass, for a hand-over in SalonID or TerminalID: Status 404 for no such (or a cancelled)
     * turn, 405 with its terminal's name for a turn of another salon and terminal, 403 with its status (Data)
     * once goods are chosen or allocated (3 to 8), else 200 with the turn and No = 21 * nonce.
     */
    static Object checkTurn(StubServer.Call c) {
        JsonObject out = new JsonObject();
        JsonObject turn = null;
        for (JsonObject t : TurnsApi.queue(c)) {
            if (t.get("User").getAsString().equals(c.param("User")) && t.get("Pass").getAsString().equals(c.param("Pass"))) {
                turn = t;
            }
        }
        if (turn == null || !TurnsApi.active(turn)) {
            out.addProperty("Status", 404);
            out.addProperty("Response", "");
            return out;
        }
        JsonObject salon = TurnsApi.salon(c, turn.get("SalonID").getAsString());
        if (!turn.get("SalonID").getAsString().equals(c.param("SalonID"))
                && !salon.get("TerminalID").getAsString().equals(c.param("TerminalID"))) {
            out.addProperty("Status", 405);
            out.add("Response", salon.get("TerminalName"));
            return out;
        }
        int status = turn.get("TurnStatusID").getAsInt();
        JsonObject response = new JsonObject();
        if (status != 1 && status != 2) {
            response.addProperty("Data", status);
            out.addProperty("Status", 403);
            out.add("Response", response);
            return out;
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"TurnID", "VehicleSmartNumber", "DriverMelliCode", "DriverMobile", "DriverFName",
                "DriverLName", "CarTag", "CarTagSeries"}) {
            data.add(key, turn.get(key));
        }
        data.addProperty("DriverSmartNumber", driverSmartNumber(c, turn.get("DriverMelliCode").getAsString()));
        response.addProperty("No", 21 * Integer.parseInt(c.param("nonce")));
        response.add("Data", data);
        out.addProperty("Status", 200);
        out.add("Response", response);
        return out;
    }

    private static JsonObject cards(StubServer.Call c) {
        return c.store.getAsJsonObject("turns2").getAsJsonObject("driverCards");
    }

    /** The smart number of the driver card of a national code, "" when there is none. */
    private static String driverSmartNumber(StubServer.Call c, String nationalId) {
        for (Map.Entry<String, JsonElement> card : cards(c).entrySet()) {
            if (card.getValue().getAsJsonObject().get("NationalId").getAsString().equals(nationalId)) {
                return card.getKey();
            }
        }
        return "";
    }

    /** The company of a good of the salon (SalonApi's "salon" store), "" when it has none. */
    private static String companyName(StubServer.Call c, String salonId, long goodId) {
        JsonObject salons = c.store.getAsJsonObject("salon").getAsJsonObject("salons");
        if (salons.has(salonId)) {
            for (JsonElement g : salons.getAsJsonObject(salonId).getAsJsonArray("goods")) {
                if (g.getAsJsonObject().get("GoodID").getAsLong() == goodId) {
                    return g.getAsJsonObject().get("CompanyName").getAsString();
                }
            }
        }
        return "";
    }
}
