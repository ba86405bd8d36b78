/*
 * Stand-in endpoints of the waybill requests (part of the stand-in backend, see StubServer): getShipments,
 * reserveRequest, getOffersForRequest, acceptOffer, uploadPhoto with requestPhoto (the stored pictures) and
 * insertRequest. They work on HomeApi's open requests ("requests": a request is open while no driver has
 * taken it, driver_id1), the companies' offers and the packing names under "waybill", and the uploaded
 * pictures under "waybill"/"photos". A driver is known by DriverId, its place in "drivers" (getDriverInfo's
 * RegisteredDeviceID), with the DeviceToken checkOtp gave it, or by Mobile.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class RequestsApi {

    /** The form fields a new request must carry, with the names the app's form warns with. */
    private static final String[][] REQUIRED = {
            {"sender_mellicode", "کد ملی فرستنده"}, {"sender_name", "نام فرستنده"}, {"sender_address", "آدرس فرستنده"},
            {"sender_postalcode", "کدپستی فرستنده"}, {"sender_statecode", "استان فرستنده"}, {"sender_citycode", "شهر فرستنده"},
            {"receiver_mellicode", "کد ملی گیرنده"}, {"receiver_name", "نام گیرنده"}, {"receiver_address", "آدرس گیرنده"},
            {"receiver_postalcode", "کدپستی گیرنده"}, {"receiver_statecode", "استان گیرنده"}, {"receiver_citycode", "شهر گیرنده"},
            {"driver_mellicode1", "کد ملی راننده"}, {"driver_fname1", "نام راننده"}, {"driver_lname1", "فامیل راننده"},
            {"driver_mobile1", "شماره تلفن همراه راننده"}, {"vehicle_type_id", "نوع بارگیر"}, {"smart_number", "هوشمند ماشین"},
            {"plaque", "پلاک"}, {"plaque_serial", "سریال پلاک"}, {"goods_id", "نوع محموله"}, {"packing_id", "بسته بندی"},
            {"goods_cost", "ارزش محموله"}, {"goods_weight", "وزن محموله"}};

    static void register(StubServer server) {
        server.on("getShipments", RequestsApi::shipments);
        server.on("reserveRequest", RequestsApi::reserve);
        server.on("getOffersForRequest", RequestsApi::offers);
        server.on("acceptOffer", RequestsApi::acceptOffer);
        server.on("uploadPhoto", RequestsApi::uploadPhoto);
        server.on("requestPhoto", RequestsApi::photo);
        server.on("insertRequest", RequestsApi::insertRequest);
    }

    private static JsonObject waybill(StubServer.Call c) {
        return c.store.getAsJsonObject("waybill");
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The mobile of driver DriverId, or null when there is none or (with a token to check) the token differs. */
    private static String driverMobile(StubServer.Call c, boolean checkToken) {
        List<String> mobiles = new ArrayList<>(c.store.getAsJsonObject("drivers").keySet());
        int index;
        try {
            index = Integer.parseInt(c.param("DriverId")) - 1;
        } catch (NumberFormatException e) {
            return null;
        }
        if (index < 0 || index >= mobiles.size()) {
            return null;
        }
        JsonObject driver = c.store.getAsJsonObject("drivers").getAsJsonObject(mobiles.get(index));
        if (checkToken && (c.param("DeviceToken").isEmpty() || !c.param("DeviceToken").equals(text(driver, "Token")))) {
            return null;
        }
        return mobiles.get(index);
    }

    private static JsonObject request(StubServer.Call c, String code) {
        for (JsonElement e : c.store.getAsJsonArray("requests")) {
            if (text(e.getAsJsonObject(), "request_code").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The requests driver DriverId has reserved, newest first; 403 for an unknown driver. */
    static Object shipments(StubServer.Call c) {
        if (driverMobile(c, true) == null) {
            c.status = 403;
            return "راننده شناخته نشد";
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : c.store.getAsJsonArray("requests")) {
            if (text(e.getAsJsonObject(), "driver_id1").equals(c.param("DriverId"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort((a, b) -> text(b, "created_at").compareTo(text(a, "created_at")));
        JsonArray out = new JsonArray();
        mine.forEach(out::add);
        return out;
    }

    /**
     * Driver DriverId takes request RequestCode: it leaves the open requests and becomes one of the driver's
     * shipments, with the driver as its first driver. 409 when it is taken or cancelled already.
     */
    static Object reserve(StubServer.Call c) {
        String mobile = driverMobile(c, true);
        JsonObject request = request(c, c.param("RequestCode"));
        if (mobile == null) {
            c.status = 403;
            return "راننده شناخته نشد";
        }
        if (request == null) {
            c.status = 404;
            return "درخواست پیدا نشد";
        }
        if (!text(request, "driver_id1").isEmpty() || "1".equals(text(request, "is_canceled"))) {
            c.status = 409;
            return "این درخواست قبلا رزرو یا لغو شده است";
        }
        JsonObject driver = c.store.getAsJsonObject("drivers").getAsJsonObject(mobile);
        request.addProperty("driver_id1", c.param("DriverId"));
        request.addProperty("driver_fname1", text(driver, "Name"));
        request.addProperty("driver_lname1", text(driver, "Family"));
        request.addProperty("driver_mellicode1", text(driver, "MelliCode"));
        request.addProperty("driver_mobile1", mobile);
        request.addProperty("updated_at", now());
        JsonObject out = new JsonObject();
        out.addProperty("Status", 200);
        out.addProperty("Response", "رزرو شد");
        return out;
    }

    /** The offers made for request RequestID, oldest first. */
    static Object offers(StubServer.Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : waybill(c).getAsJsonArray("offers")) {
            if (text(e.getAsJsonObject(), "request_code").equals(c.param("RequestID"))) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * The driver of Mobile (whose place is DriverId) accepts offer OfferCode of request RequestCode: the offer
     * is accepted (status 2), the request's other offers are turned down (3), and the request gets the offer's
     * company and freight (status_request 2). The answer is the offer's id; 409 once the request has one.
     */
    static Object acceptOffer(StubServer.Call c) {
        String mobile = driverMobile(c, false);
        if (mobile == null || !mobile.equals(c.param("Mobile"))) {
            c.status = 403;
            return "راننده شناخته نشد";
        }
        JsonObject request = request(c, c.param("RequestCode"));
        JsonObject offer = null;
        boolean decided = false;
        for (JsonElement e : waybill(c).getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            if (text(o, "request_code").equals(c.param("RequestCode"))) {
                decided |= "2".equals(text(o, "status_offer"));
                if (text(o, "offer_code").equals(c.param("OfferCode"))) {
                    offer = o;
                }
            }
        }
        if (request == null || offer == null) {
            c.status = 404;
            return "پیشنهاد پیدا نشد";
        }
        if (decided) {
            c.status = 409;
            return "برای این درخواست قبلا پیشنهادی پذیرفته شده است";
        }
        for (JsonElement e : waybill(c).getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            if (text(o, "request_code").equals(c.param("RequestCode"))) {
                o.addProperty("status_offer", o == offer ? "2" : "3");
                o.addProperty("updated_at", now());
            }
        }
        request.addProperty("company_id", text(offer, "user_id"));
        request.addProperty("company_name", text(offer, "company_name"));
        request.addProperty("freight", Long.parseLong(text(offer, "company_freight")));
        request.addProperty("status_request", "2");
        request.addProperty("updated_at", now());
        return Integer.parseInt(text(offer, "id"));
    }

    /**
     * A picture (part File) of request RequestCode from driver DriverId: kept under "photos" and listed in the
     * request's files with the address requestPhoto serves it at. 400 without a picture.
     */
    static Object uploadPhoto(StubServer.Call c) {
        JsonObject request = request(c, c.param("RequestCode"));
        if (driverMobile(c, true) == null) {
            c.status = 403;
            return "راننده شناخته نشد";
        }
        if (request == null) {
            c.status = 404;
            return "درخواست پیدا نشد";
        }
        byte[] picture = c.files.get("File");
        if (picture == null || picture.length == 0) {
            c.status = 400;
            return "تصویری ارسال نشد";
        }
        JsonObject photos = waybill(c).getAsJsonObject("photos");
        int id = photos.size() + 1;
        photos.addProperty(String.valueOf(id), Base64.getEncoder().encodeToString(picture));
        String host = c.exchange.getRequestHeaders().getFirst("Host");
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("request_code", c.param("RequestCode"));
        file.addProperty("file_path", "https://" + (host == null ? "app.example" : host) + "/apiDriver/requestPhoto?id=" + id);
        file.addProperty("status_file", 1);
        file.addProperty("status_type_file", "image");
        if (!request.has("files") || request.get("files").isJsonNull()) {
            request.add("files", new JsonArray());
        }
        request.getAsJsonArray("files").add(file);
        JsonObject out = new JsonObject();
        out.addProperty("Status", 200);
        out.addProperty("Response", id);
        return out;
    }

    /** The stored picture id, as it was uploaded. */
    static Object photo(StubServer.Call c) {
        JsonElement picture = waybill(c).getAsJsonObject("photos").get(c.param("id"));
        if (picture == null) {
            c.status = 404;
            return "";
        }
        c.exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        return Base64.getDecoder().decode(picture.getAsString());
    }

    /**
     * A new request from the waybill form of the driver of Mobile and DeviceToken: stored as an open request
     * in the fields it was sent in, its packing named from "packings". The answer is its tracking code, which
     * is also its request_code. 400 with the missing fields' names.
     */
    static Object insertRequest(StubServer.Call c) {
        JsonObject driver = c.store.getAsJsonObject("drivers").getAsJsonObject(c.param("Mobile"));
        if (driver == null || c.param("DeviceToken").isEmpty() || !c.param("DeviceToken").equals(text(driver, "Token"))) {
            c.status = 403;
            return "راننده شناخته نشد";
        }
        StringBuilder missing = new StringBuilder();
        for (String[] field : REQUIRED) {
            if (c.param(field[0]).trim().isEmpty() || c.param(field[0]).equals("0")) {
                missing.append(missing.length() == 0 ? "" : "، ").append(field[1]);
            }
        }
        if (missing.length() > 0) {
            c.status = 400;
            return missing + " الزامی می باشد.";
        }
        JsonArray requests = c.store.getAsJsonArray("requests");
        int id = 0;
        for (JsonElement e : requests) {
            id = Math.max(id, Integer.parseInt(text(e.getAsJsonObject(), "id")));
        }
        id++;
        int tracking = 1000 + id;
        JsonObject request = new JsonObject();
        for (Map.Entry<String, String> field : c.params.entrySet()) {
            if (!field.getKey().equals("DeviceToken") && !field.getKey().equals("Mobile")) {
                request.addProperty(field.getKey(), field.getValue());
            }
        }
        request.addProperty("id", String.valueOf(id));
        request.addProperty("request_code", String.valueOf(tracking));
        request.addProperty("status_request", "1");
        String freight = c.param("freight").replaceAll("[^0-9]", "");
        request.addProperty("freight", freight.isEmpty() ? 0 : Long.parseLong(freight));
        String cost = c.param("goods_cost").replaceAll("[^0-9]", "");
        request.addProperty("goods_cost", cost.isEmpty() ? 0 : Long.parseLong(cost));
        request.addProperty("packing_name", text(waybill(c).getAsJsonObject("packings"), c.param("packing_id")));
        request.addProperty("created_at", now());
        request.add("updated_at", JsonNull.INSTANCE);
        request.add("files", new JsonArray());
        request.add("driver_id1", JsonNull.INSTANCE);
        request.addProperty("is_canceled", 0);
        requests.add(request);
        return tracking;
    }
}
