/*
 * Stand-in for Google Maps (Robolectric shadows, registered in src/test/resources/robolectric.properties).
 * On a phone, SupportMapFragment draws the map with Google Play services; Robolectric has none, so getMapAsync
 * would never call back. Here getMapAsync hands the callback a GoogleMap that keeps what a map keeps, with no
 * drawing: its camera (moved at once; the camera-idle listener hears of each move afterwards, as on a phone),
 * its markers (added, moved, removed), its listeners and info-window adapter. A tap on a marker or on its info
 * window (tap, tapInfoWindow) goes through the listeners the way the map sends it, and a marker's info window
 * is the view the adapter makes for it. The app's code path stays as written.
 */
package stub;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.internal.maps.zzah;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

public final class MapStandIn {

    private MapStandIn() {
    }

    /** The map's stand-in state behind a GoogleMap. */
    public static ShadowGoogleMap of(GoogleMap map) {
        return Shadow.extract(map);
    }

    @Implements(SupportMapFragment.class)
    public static class ShadowSupportMapFragment {
        private GoogleMap map;

        /** The map is ready once the fragment is: the callback runs from the main looper. */
        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            if (map == null) {
                map = new GoogleMap(null);
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
    }

    @Implements(GoogleMap.class)
    public static class ShadowGoogleMap {
        @RealObject
        private GoogleMap realMap;
        private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        private final List<Marker> markers = new ArrayList<>();
        private GoogleMap.OnCameraIdleListener cameraIdleListener;
        private GoogleMap.OnMarkerClickListener markerClickListener;
        private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
        private GoogleMap.InfoWindowAdapter infoWindowAdapter;

        @Implementation
        protected void __constructor__(IGoogleMapDelegate delegate) {
        }

        /** The markers on the map now, oldest first. */
        public List<Marker> markers() {
            return new ArrayList<>(markers);
        }

        /** A tap on the marker: its listener, then (unless it took the tap) the info window. */
        public void tap(Marker marker) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        }

        /** A tap on the info window shown for the marker. */
        public void tapInfoWindow(Marker marker) {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        }

        @Implementation
        protected CameraPosition getCameraPosition() {
            return camera;
        }

        @Implementation
        protected void animateCamera(CameraUpdate update) {
            moveCamera(update);
        }

        /** The camera moves at once; the idle listener hears of it from the main looper, as after a move. */
        @Implementation
        protected void moveCamera(CameraUpdate update) {
            camera = ShadowCameraUpdate.move(update, camera);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            });
        }

        /** What a 360 x 640 dp map shows around the camera's target at its zoom. */
        @Implementation
        protected Projection getProjection() {
            Projection projection = ReflectionHelpers.callConstructor(Projection.class,
                    ReflectionHelpers.ClassParameter.from(IProjectionDelegate.class, null));
            double lonSpan = 360 / Math.pow(2, camera.zoom) * 360 / 256;
            double latSpan = Math.min(170, lonSpan * 640 / 360);
            LatLng target = camera.target;
            LatLng southWest = new LatLng(target.latitude - latSpan / 2, target.longitude - lonSpan / 2);
            LatLng northEast = new LatLng(target.latitude + latSpan / 2, target.longitude + lonSpan / 2);
            ShadowProjection shadow = Shadow.extract(projection);
            shadow.region = new VisibleRegion(southWest, new LatLng(southWest.latitude, northEast.longitude),
                    new LatLng(northEast.latitude, southWest.longitude), northEast, new LatLngBounds(southWest, northEast));
            return projection;
        }

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            Marker marker = new Marker(null);
            ShadowMarker shadow = Shadow.extract(marker);
            shadow.map = this;
            shadow.position = options.getPosition();
            shadow.title = options.getTitle();
            shadow.snippet = options.getSnippet();
            shadow.visible = options.isVisible();
            markers.add(marker);
            return marker;
        }

        @Implementation
        protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
            cameraIdleListener = listener;
        }

        @Implementation
        protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
            markerClickListener = listener;
        }

        @Implementation
        protected void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
            infoWindowClickListener = listener;
        }

        @Implementation
        protected void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
            infoWindowAdapter = adapter;
        }

        @Implementation
        protected void setOnInfoWindowLongClickListener(GoogleMap.OnInfoWindowLongClickListener listener) {
        }

        @Implementation
        protected void setOnMarkerDragListener(GoogleMap.OnMarkerDragListener listener) {
        }
    }

    @Implements(Marker.class)
    public static class ShadowMarker {
        @RealObject
        private Marker realMarker;
        private ShadowGoogleMap map;
        private LatLng position;
        private String title;
        private String snippet;
        private boolean visible = true;
        private View infoWindow;

        /** zzah is the marker's link to Play services (its delegate) in play-services-maps 19.0.0: none here. */
        @Implementation
        protected void __constructor__(zzah delegate) {
        }

        /** The view the map's info-window adapter made when the info window was last shown, or null. */
        public View infoWindow() {
            return infoWindow;
        }

        @Implementation
        protected LatLng getPosition() {
            return position;
        }

        @Implementation
        protected void setPosition(LatLng position) {
            this.position = position;
        }

        @Implementation
        protected String getTitle() {
            return title;
        }

        @Implementation
        protected void setTitle(String title) {
            this.title = title;
        }

        @Implementation
        protected String getSnippet() {
            return snippet;
        }

        @Implementation
        protected void setSnippet(String snippet) {
            this.snippet = snippet;
        }

        @Implementation
        protected void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Implementation
        protected boolean isVisible() {
            return visible;
        }

        @Implementation
        protected void setIcon(BitmapDescriptor icon) {
        }

        /** As a map does: the adapter's window, else its contents, else the title (here: no view). */
        @Implementation
        protected void showInfoWindow() {
            GoogleMap.InfoWindowAdapter adapter = map.infoWindowAdapter;
            infoWindow = adapter == null ? null : adapter.getInfoWindow(realMarker);
            if (infoWindow == null && adapter != null) {
                infoWindow = adapter.getInfoContents(realMarker);
            }
        }

        @Implementation
        protected void hideInfoWindow() {
            infoWindow = null;
        }

        @Implementation
        protected boolean isInfoWindowShown() {
            return infoWindow != null;
        }

        @Implementation
        protected void remove() {
            map.markers.remove(realMarker);
        }

        @Implementation
        public boolean equals(Object other) {
            return realMarker == other;
        }

        @Implementation
        public int hashCode() {
            return System.identityHashCode(realMarker);
        }
    }

    @Implements(Projection.class)
    public static class ShadowProjection {
        private VisibleRegion region;

        @Implementation
        protected void __constructor__(IProjectionDelegate delegate) {
        }

        @Implementation
        protected VisibleRegion getVisibleRegion() {
            return region;
        }
    }

    /** A camera update is a move of the camera from where it stands. */
    @Implements(CameraUpdate.class)
    public static class ShadowCameraUpdate {
        private UnaryOperator<CameraPosition> move;

        @Implementation
        protected void __constructor__(IObjectWrapper wrapper) {
        }

        static CameraUpdate of(UnaryOperator<CameraPosition> move) {
            CameraUpdate update = ReflectionHelpers.callConstructor(CameraUpdate.class,
                    ReflectionHelpers.ClassParameter.from(IObjectWrapper.class, null));
            ((ShadowCameraUpdate) Shadow.extract(update)).move = move;
            return update;
        }

        static CameraPosition move(CameraUpdate update, CameraPosition from) {
            return ((ShadowCameraUpdate) Shadow.extract(update)).move.apply(from);
        }
    }

    @Implements(CameraUpdateFactory.class)
    public static class ShadowCameraUpdateFactory {
        @Implementation
        protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
            return ShadowCameraUpdate.of(from -> new CameraPosition(target, zoom, from.tilt, from.bearing));
        }

        @Implementation
        protected static CameraUpdate zoomTo(float zoom) {
            return ShadowCameraUpdate.of(from -> new CameraPosition(from.target, zoom, from.tilt, from.bearing));
        }
    }

    @Implements(BitmapDescriptorFactory.class)
    public static class ShadowBitmapDescriptorFactory {
        @Implementation
        protected static BitmapDescriptor fromBitmap(Bitmap image) {
            return new BitmapDescriptor(ObjectWrapper.wrap(image));
        }
    }
}
