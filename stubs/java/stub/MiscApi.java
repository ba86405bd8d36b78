/*
 * Stand-in endpoints of the driver's vehicles (part of the stand-in backend, see StubServer):
 * getVehicleBySmartNumber looks a smart card up in the fleet registry (store "misc".smartCards: smart number ->
 * VIN, plate, loading-type code); AddMyVehicle and updateMyVehicle keep the driver's vehicles in the same list that
 * registration hands back (store "register".people[national code].Vehicles). A driver is known by Mobile and the
 * DeviceToken that checkOtp gave it ("drivers"), and may only touch the vehicles of its own national code.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MiscApi {

    private static final String[] HEIGHTS = {"Height_136", "Height_6", "Height_collapse", "Height_roll", "Height_glass", "Height_tube"};

    static void register(StubServer server) {
        server.on("getVehicleBySmartNumber", MiscApi::vehicleBySmartNumber);
        server.on("AddMyVehicle", c -> saveVehicle(c, true));
        server.on("updateMyVehicle", c -> saveVehicle(c, false));
    }

    private static JsonObject status(int status) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", status);
        return out;
    }

    /** The registry entry of the driver whose Mobile, DeviceToken and national code all match, or null. */
    private static JsonObject person(StubServer.Call c) {
        JsonObject driver = c.store.getAsJsonObject("drivers").getAsJsonObject(c.param("Mobile"));
        if (driver == null || c.param("DeviceToken").isEmpty()
                || !c.param("DeviceToken").equals(driver.get("Token").getAsString())
                || !c.param("DriverMelliCode").equals(driver.get("MelliCode").getAsString())) {
            return null;
        }
        return c.store.getAsJsonObject("register").getAsJsonObject("people").getAsJsonObject(c.param("DriverMelliCode"));
    }

    /** 400 for a number that is not 7 digits, 403 for an unknown driver, 404 for a card the registry lacks. */
    static Object vehicleBySmartNumber(StubServer.Call c) {
        String smart = c.param("id");
        if (!smart.matches("[0-9]{7}")) {
            return status(400);
        }
        if (person(c) == null) {
            return status(403);
        }
        JsonObject card = c.store.getAsJsonObject("misc").getAsJsonObject("smartCards").getAsJsonObject(smart);
        if (card == null) {
            return status(404);
        }
        JsonObject out = status(200);
        out.add("Response", card.deepCopy());
        return out;
    }

    /**
     * add: a card of the registry that the driver does not have yet (409 if it has), with the plate and VIN as the
     * registry has them; setActive "1" makes it the driver's current vehicle. update: a vehicle the driver has (404
     * otherwise). Both take the type, sizes and height options as sent; 400 when a size or an ID is not a number.
     */
    static Object saveVehicle(StubServer.Call c, boolean add) {
        JsonObject person = person(c);
        if (person == null) {
            return status(403);
        }
        String smart = c.param("VehicleSmartNumber");
        JsonArray vehicles = person.getAsJsonArray("Vehicles");
        JsonObject vehicle = null;
        for (JsonElement e : vehicles) {
            if (e.getAsJsonObject().get("VehicleSmartNumber").getAsString().equals(smart)) {
                vehicle = e.getAsJsonObject();
            }
        }
        JsonObject card = c.store.getAsJsonObject("misc").getAsJsonObject("smartCards").getAsJsonObject(smart);
        if (add ? card == null : vehicle == null) {
            return status(404);
        }
        if (add && vehicle != null) {
            return status(409);
        }
        JsonObject saved = add ? new JsonObject() : vehicle.deepCopy();
        try {
            saved.addProperty("VehicleCapacityID", Integer.parseInt(c.param("VehicleCapacityID")));
            saved.addProperty("VehicleLoaderTypeID", Integer.parseInt(c.param("VehicleLoaderTypeID")));
            for (String size : new String[]{"Capacity", "Width", "Height"}) {
                saved.addProperty(size, Double.parseDouble(c.param(size)));
            }
        } catch (NumberFormatException e) {
            return status(400);
        }
        saved.addProperty("VehicleCapacityName", c.param("VehicleCapacityName"));
        saved.addProperty("VehicleLoaderTypeName", c.param("VehicleLoaderTypeName"));
        for (String height : HEIGHTS) {
            saved.addProperty(height, "1".equals(c.param(height)) ? 1 : 0);
        }
        if (add) {
            saved.addProperty("VehicleSmartNumber", smart);
            saved.add("CarTag", card.get("CarTag"));
            saved.add("CarTagSeries", card.get("CarTagSeries"));
            saved.add("Vin", card.get("VIN"));
            boolean active = "1".equals(c.param("setActive"));
            if (active) {
                for (JsonElement e : vehicles) {
                    e.getAsJsonObject().addProperty("Selected", 0);
                }
            }
            saved.addProperty("Selected", active ? 1 : 0);
            vehicles.add(saved);
        } else {
            for (String key : saved.keySet()) {
                vehicle.add(key, saved.get(key));
            }
        }
        return status(200);
    }
}
