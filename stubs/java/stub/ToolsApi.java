/*
 * Stand-in endpoints of the driver's tools (part of the stand-in backend, see StubServer), computed from the
 * store's "tools" key: getFreightApp (the fare of a route for a vehicle type: road distance between the two
 * states' centres times the vehicle's tons times its rate per ton-km), getZonesByStateCode and
 * getAllCompanyWithSameZoneID (the freight companies of a zone), getExhibitionList (vehicles for sale, filtered
 * and paged), insertCompanyScore (a driver's vote on a company), and the exhibition pictures the app loads from
 * /uploads/exhibition/<name> (a PNG of the colour the store gives the name).
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class ToolsApi {

    static void register(StubServer server) {
        server.on("getFreightApp", ToolsApi::freight);
        server.on("getZonesByStateCode", ToolsApi::zones);
        server.on("getAllCompanyWithSameZoneID", ToolsApi::companies);
        server.on("getExhibitionList", ToolsApi::exhibitions);
        server.on("insertCompanyScore", ToolsApi::score);
        for (Map.Entry<String, JsonElement> image : tools(server.store).getAsJsonObject("images").entrySet()) {
            server.on(image.getKey(), ToolsApi::image);
        }
    }

    private static JsonObject tools(JsonObject store) {
        return store.getAsJsonObject("tools");
    }

    /** {"Response": "<Toman>"}; "0" (no fare for this route) for an unknown state or vehicle type, or a city outside its state. */
    static Object freight(StubServer.Call c) {
        JsonObject freight = tools(c.store).getAsJsonObject("freight");
        JsonObject states = freight.getAsJsonObject("states");
        JsonElement vehicle = freight.getAsJsonObject("vehicleTypes").get(c.param("VehicleTypeCode"));
        String from = c.param("StartStateCode");
        String to = c.param("EndStateCode");
        long price = 0;
        if (vehicle != null && states.has(from) && states.has(to)
                && inState(c.param("StartCityCode"), from) && inState(c.param("EndCityCode"), to)) {
            double km = from.equals(to) ? freight.get("sameStateKm").getAsDouble()
                    : distance(states.getAsJsonArray(from), states.getAsJsonArray(to)) * freight.get("roadFactor").getAsDouble();
            double tons = vehicle.getAsJsonObject().get("capacity").getAsDouble();
            long round = freight.get("roundTo").getAsLong();
            price = Math.round(km * tons * vehicle.getAsJsonObject().get("ratePerTonKm").getAsDouble() / round) * round;
        }
        JsonObject out = new JsonObject();
        out.addProperty("Response", String.valueOf(price));
        return out;
    }

    /** A city left unpicked ("-1") is no fault; a picked one must start with its state's code. */
    private static boolean inState(String city, String state) {
        return city.isEmpty() || city.equals("-1") || city.startsWith(state);
    }

    /** Great-circle kilometres between two [latitude, longitude] points. */
    private static double distance(JsonArray a, JsonArray b) {
        double lat1 = Math.toRadians(a.get(0).getAsDouble());
        double lat2 = Math.toRadians(b.get(0).getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.get(1).getAsDouble() - a.get(1).getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** {"Response": [{ZoneID, ZoneTitle}]}: the zones of the state. */
    static Object zones(StubServer.Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : tools(c.store).getAsJsonArray("zones")) {
            JsonObject zone = e.getAsJsonObject();
            if (zone.get("StateCode").getAsString().equals(c.param("StateCode"))) {
                JsonObject item = new JsonObject();
                item.add("ZoneID", zone.get("ZoneID"));
                item.add("ZoneTitle", zone.get("ZoneTitle"));
                list.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("Response", list);
        return out;
    }

    /** {"Response": [company]}: the companies of the zone. */
    static Object companies(StubServer.Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : tools(c.store).getAsJsonArray("companies")) {
            if (e.getAsJsonObject().get("ZoneID").getAsString().equals(c.param("ZoneID"))) {
                list.add(e);
            }
        }
        JsonObject out = new JsonObject();
        out.add("Response", list);
        return out;
    }

    /**
     * {"Response": {Total, Max, Data}}, newest first. type (-1: all), from and to (millions of Toman) and sender
     * (the poster's mobile) filter when given. Max is the newest ID when the listing starts (max -1); later pages
     * send it back, so ads posted meanwhile don't shift the pages. offset is the page number, from 1.
     */
    static Object exhibitions(StubServer.Call c) {
        JsonObject tools = tools(c.store);
        long max = number(c.param("max"), -1);
        long type = number(c.param("type"), -1);
        long from = number(c.param("from"), -1);
        long to = number(c.param("to"), -1);
        String sender = c.param("sender");
        List<JsonObject> found = new ArrayList<>();
        long newest = 0;
        for (JsonElement e : tools.getAsJsonArray("exhibitions")) {
            JsonObject item = e.getAsJsonObject();
            long price = item.get("Price").getAsLong();
            if ((type != -1 && item.get("Type").getAsLong() != type) || (from != -1 && price < from * 1_000_000)
                    || (to != -1 && price > to * 1_000_000) || (!sender.isEmpty() && !item.get("Sender").getAsString().equals(sender))) {
                continue;
            }
            newest = Math.max(newest, item.get("ID").getAsLong());
            found.add(item);
        }
        if (max == -1) {
            max = newest;
        }
        final long limit = max;
        found.removeIf(item -> item.get("ID").getAsLong() > limit);
        found.sort((a, b) -> Long.compare(b.get("ID").getAsLong(), a.get("ID").getAsLong()));
        int size = tools.get("exhibitionPageSize").getAsInt();
        int start = (int) Math.max(0, (number(c.param("offset"), 1) - 1) * size);
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + size); i++) {
            data.add(found.get(i));
        }
        JsonObject response = new JsonObject();
        response.addProperty("Total", found.size());
        response.addProperty("Max", max);
        response.add("Data", data);
        JsonObject out = new JsonObject();
        out.add("Response", response);
        return out;
    }

    private static long number(String text, long otherwise) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** "200" once kept; a driver's second vote on the same allocation replaces the first. "400" for a bad vote. */
    static Object score(StubServer.Call c) {
        long score = number(c.param("Score"), 0);
        if (c.param("Mobile").isEmpty() || number(c.param("CompanyID"), 0) <= 0 || score < 1 || score > 5) {
            return "400";
        }
        JsonArray scores = tools(c.store).getAsJsonArray("companyScores");
        int old = vote(c.store, c.param("Mobile"), c.param("AllocationID"));
        if (old >= 0) {
            scores.remove(old);
        }
        JsonObject vote = new JsonObject();
        for (String key : new String[]{"Mobile", "CompanyID", "AllocationID", "Comment"}) {
            vote.addProperty(key, c.param(key));
        }
        vote.addProperty("Score", score);
        scores.add(vote);
        return "200";
    }

    /** Where the driver's vote on this allocation stands in companyScores (one at most, see score); -1 for none. */
    static int vote(JsonObject store, String mobile, String allocationId) {
        JsonArray scores = tools(store).getAsJsonArray("companyScores");
        for (int i = 0; i < scores.size(); i++) {
            JsonObject vote = scores.get(i).getAsJsonObject();
            if (vote.get("Mobile").getAsString().equals(mobile) && vote.get("AllocationID").getAsString().equals(allocationId)) {
                return i;
            }
        }
        return -1;
    }

    /** The picture named by the path's last segment: a 64x48 PNG of the colour the store gives it. */
    static Object image(StubServer.Call c) throws Exception {
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        int rgb = Integer.parseInt(tools(c.store).getAsJsonObject("images").get(name).getAsString().substring(1), 16);
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        c.exchange.getResponseHeaders().set("Content-Type", "image/png");
        return png.toByteArray();
    }
}
