package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.quatenex.activities.FreeGoodsActivity;
import ir.quatenex.testing.AppRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import stub.MapStandIn;
import stub.StubServer;

/** The free goods on the map tab of FreeGoodsActivity (the map is the stand-in of stubs/). */
@RunWith(RobolectricTestRunner.class)
public class GoodsMapFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    /** FreeGoodsActivity (a row of the loads tab) on its map tab, once the server's goods are on the map. */
    private static FreeGoodsActivity openMapTab() throws Exception {
        FreeGoodsActivity activity = Robolectric.buildActivity(FreeGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreeGoodsActivity.class)).setup().visible().get();
        AppRule.idleFor(200);
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.free_goods_nav_map).performClick();
        AppRule.idleUntil(() -> {
            GoodsMapFragment fragment = (GoodsMapFragment) activity.getSupportFragmentManager().findFragmentByTag("map");
            return fragment != null && fragment.map != null && !MapStandIn.of(fragment.map).markers().isEmpty();
        }, 10000);
        return activity;
    }

    /** Its good's origin, moved by at most 0.2 degrees so that goods of one place stay apart. */
    private static boolean nearItsGood(Marker marker, List<JsonObject> goods) {
        JsonObject good = goods.get(Integer.parseInt(marker.getTitle()));
        return Math.abs(marker.getPosition().latitude - good.get("Latitude").getAsDouble()) <= 0.2001
                && Math.abs(marker.getPosition().longitude - good.get("Longitude").getAsDouble()) <= 0.2001;
    }

    @Test
    public void oneMarkerPerGoodWithItsInfoWindowAndTheCompanysNumber() throws Exception {
        app.signInDriver("09120000001");
        FreeGoodsActivity activity = openMapTab();
        GoodsMapFragment fragment = (GoodsMapFragment) activity.getSupportFragmentManager().findFragmentByTag("map");
        MapStandIn.ShadowGoogleMap map = MapStandIn.of(fragment.map);

        // The open goods with an origin, in the server's order; zoomed in, each is a marker of its own.
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : app.server.store.getAsJsonObject("freeGoods").getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("ID").getAsInt() != 106) {
                goods.add(e.getAsJsonObject());
            }
        }
        fragment.map.moveCamera(CameraUpdateFactory.zoomTo(12));
        AppRule.idleUntil(() -> map.markers().size() == goods.size()
                && map.markers().stream().allMatch(marker -> nearItsGood(marker, goods)), 10000);

        // A marker's info window tells the good; a tap on it dials its company.
        Marker first = map.markers().stream().filter(m -> m.getTitle().equals("0")).findFirst().get();
        map.tap(first);
        MapStandIn.ShadowMarker shown = Shadow.extract(first);
        assertEquals("مبدا: تهران ( تهران )", ((TextView) shown.infoWindow().findViewById(R.id.tv_origin)).getText().toString());
        assertEquals("مقصد: اصفهان ( اصفهان )", ((TextView) shown.infoWindow().findViewById(R.id.tv_destination)).getText().toString());
        map.tapInfoWindow(first);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:02188776655"), dial.getData());
    }

    @Test
    public void theSelectedVehicleShowsOnlyTheGoodsItCarries() throws Exception {
        app.signInDriver("09120000001");
        // The driver's current vehicle: a 25-ton flatbed trailer (capacity 1 Treili, loader 1 Kafi).
        ContentValues vehicle = new ContentValues();
        vehicle.put("VehicleSmartNumber", "1234567");
        vehicle.put("VehicleCapacityID", 1);
        vehicle.put("VehicleLoaderTypeID", 1);
        vehicle.put("Capacity", 25);
        vehicle.put("Selected", 1);
        AppConfig.database.insert("Vehicle", null, vehicle);
        FreeGoodsActivity activity = openMapTab();
        GoodsMapFragment fragment = (GoodsMapFragment) activity.getSupportFragmentManager().findFragmentByTag("map");
        MapStandIn.ShadowGoogleMap map = MapStandIn.of(fragment.map);
        AppRule.idleFor(300);

        StubServer.Call call = app.server.calls.stream().filter(c -> c.path.endsWith("/getFreeGoodsOnMap")).findFirst().get();
        assertEquals("1", call.param("HasActive"));
        assertEquals("Treili", call.param("VC"));
        assertEquals("Kafi", call.param("VL"));
        assertEquals("25.0", call.param("Capacity"));
        // Of the open trailer goods only 101 is on a flatbed (104 needs a tipper).
        assertEquals(1, map.markers().size());
        map.tap(map.markers().get(0));
        MapStandIn.ShadowMarker shown = Shadow.extract(map.markers().get(0));
        assertEquals("بار: برنج", ((TextView) shown.infoWindow().findViewById(R.id.tv_type)).getText().toString());
    }
}
