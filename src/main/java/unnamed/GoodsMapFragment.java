/*
 * Shows goods on a clustered Google map. When the view is created, it reads the selected vehicle
 * from the local database, waits for the map, requests the goods that match that vehicle, parses
 * each into a Good and adds one cluster item per Good. Each marker's title is its Good's index in
 * the goods list, which is how the click handler finds the Good behind a marker. Tapping an info
 * window opens the Good's company phone in a tel: view, and onDestroy removes the map fragment.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import ir.quatenex.dataobject.Good;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.JsonObjectRequest;

public class GoodsMapFragment extends Fragment {
    private View rootView;
    GoogleMap map;
    private ClusterManager<MapItem> clusterManager;
    private String vehicleType = "";
    private String vehicleLoaderType = "";
    private float capacity = 0;
    /**
     * Parsed goods; a marker's title is an index into this list, so the list must not be reordered
     * or shrunk once markers exist.
     */
    private ArrayList<Good> goods;
    /**
     * Set to 1 when a selected vehicle row is found and 0 otherwise; sent as HasActive in the
     * request.
     */
    private int hasActive = 0;
    /**
     * Fixed camera target, set again on each response.
     */
    private LatLng center;

    /**
     * Adds one cluster item per Good, titled with its list index. Each coordinate is shifted by
     * (nextInt(10) - 10) / 50.0, that is -10 to -1 over 50, so between -0.2 and -0.02 degrees; a
     * draw of 5 gives -5 / 50.0 = -0.1.
     */
    private void addMarkers(ArrayList<Good> goods) {
        for (int i = 0; i < goods.size(); i++) {
            Random r = new Random();
            int random = r.nextInt(10) - 10;
            int random2 = r.nextInt(10) - 10;
            MapItem offsetItem = new MapItem(goods.get(i).getLatitude() + random / 50.0, goods.get(i).getLongitude() + random2 / 50.0, String.valueOf(i), "");
            clusterManager.addItem(offsetItem);
        }
    }

    /**
     * Needs map to be set first, so it is only called from the response path that runs after
     * onMapReady. addMarkers runs last, so every listener and adapter is in place before items
     * appear. Any exception is only printed.
     */
    private void setupClusters(final ArrayList<Good> goods) {
        try {
            clusterManager = new ClusterManager<>(getActivity(), map);
            clusterManager.setRenderer(new DefaultClusterRenderer<>(getActivity(), map, clusterManager));
            map.setOnCameraIdleListener(clusterManager);
            map.setOnMarkerClickListener(clusterManager);
            // GoogleMap holds a single marker-click listener, so the one set last, this one, is
            // what runs. Returning false leaves the click unconsumed, so the map's default
            // handling also runs.
            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    marker.showInfoWindow();
                    return false;
                }
            });
            // The map's info windows go to the MarkerManager, which passes them to the adapter set
            // on the marker collection below.
            map.setInfoWindowAdapter(clusterManager.getMarkerManager());
            // Set on the markers' collection: the cluster manager's MarkerManager takes the map's own
            // info-window listener once it is attached.
            clusterManager.getMarkerCollection().setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    // The title holds the index written in addMarkers; a title that is not a
                    // number would make parseInt throw NumberFormatException.
                    Good selectedGood = goods.get(Integer.parseInt(marker.getTitle()));
                    // ACTION_VIEW with a tel: URI opens the dialer with the number rather than
                    // placing the call.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + selectedGood.getCompanyPhone()));
                    startActivity(intent);
                }
            });

            clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MapItem>() {
                @Override
                public boolean onClusterClick(Cluster<MapItem> cluster) {
                    // Returning false leaves cluster taps unconsumed.
                    return false;
                }
            });
            // The adapter receives the same goods list that the marker titles index into.
            clusterManager.getMarkerCollection().setInfoWindowAdapter(new GoodInfoWindowAdapter(getActivity(), goods));
            addMarkers(goods);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = LayoutInflater.from(getActivity()).inflate(2131558606, container, false);
            // Reads the vehicle marked Selected = 1 together with its joined capacity and loader
            // type names.
            Cursor cursor = AppConfig.database.rawQuery("SELECT Vehicle.*, VehicleCapacity.EnglishType, VehicleLoaderType.EnglishType FROM Vehicle INNER JOIN VehicleCapacity ON Vehicle.VehicleCapacityID = VehicleCapacity.ID INNER JOIN VehicleLoaderType ON Vehicle.VehicleLoaderTypeID = VehicleLoaderType.ID Where Selected = 1", null);
            if (cursor.getCount() > 0) {
                hasActive = 1;
                // Only the first selected row is read. Columns are taken by position: Vehicle.*
                // comes first and the two joined EnglishType columns follow it, so indices 10, 19
                // and 20 shift if the Vehicle table's columns change.
                cursor.moveToNext();
                vehicleType = cursor.getString(19);
                vehicleLoaderType = cursor.getString(20);
                capacity = cursor.getFloat(10);
            }
            cursor.close();


            // A fresh list each time the view is created, so goods from an earlier view are not
            // shown again.
            goods = new ArrayList<>();
            // Looked up in the activity's fragment manager, not this fragment's children. If it is
            // missing, getMapAsync on null throws and the outer catch handles it.
            SupportMapFragment mapFragment = (SupportMapFragment) getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.f_map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    map = googleMap;
                    // String values are URI-encoded, while hasActive and capacity are numbers
                    // appended as they are; a capacity of 10.5f becomes Capacity=10.5.
                    String url = "https://app.example/apiDriver/getFreeGoodsOnMap?username=android_client&token=YOUR_API_TOKEN&HasActive=" + hasActive + "&VC=" + Uri.encode(vehicleType) + "&VL=" + Uri.encode(vehicleLoaderType) + "&Capacity=" + capacity + "&DeviceToken=" + Uri.encode(AppState.getDeviceToken()) + "&Mobile=" + Uri.encode(AppState.getMobile());
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The camera moves to this fixed point at zoom 4 before parsing,
                                // so it moves even when the response holds no goods.
                                center = new LatLng(32.4279, 53.6880);
                                map.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 4f));
                                // A missing Response array throws here and lands in the outer
                                // catch, so setupClusters is never called.
                                JSONArray jsonArray = response.getJSONArray("Response");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    Good good = new Good();
                                    good.setStateName(item.getString("State"));
                                    good.setCityName(item.getString("City"));
                                    good.setTargetStateName(item.getString("TargetState"));
                                    good.setTargetCityName(item.getString("TargetCity"));
                                    good.setVehicleText(item.getString("LoaderType"));
                                    good.setGoodDescription(item.getString("GoodDescription"));
                                    // Ton arrives as a double and is narrowed to float; Wage is
                                    // read as a long.
                                    good.setWeight((float) item.getDouble("Ton"));
                                    good.setPrice(item.getLong("Wage"));
                                    good.setGoodType(item.getString("Good"));
                                    good.setCompanyName(item.getString("Name"));
                                    good.setCompanyPhone(item.getString("Tel"));
                                    good.setLoadingDate(item.getString("LoadingDate"));
                                    good.setLatitude(item.getDouble("OriginLatitude"));
                                    good.setLongitude(item.getDouble("OriginLongitude"));
                                    good.setLoadingDate(item.getString("LoadingDate"));
                                    goods.add(good);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Markers are added after all items are read; an item that fails
                                // to parse is skipped.
                                setupClusters(goods);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                // The fragment may no longer be attached when the error arrives,
                                // and then getString or the toast can throw, so failures are only
                                // printed.
                                Toast.makeText(getActivity(), AppState.toDisplayText(getString(2131951669)), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Volley delivers the result later to one of the two listeners above.
                    RequestManager.getInstance(getActivity()).addToRequestQueue(request);
                }
            });
        } catch (Exception e) {
            // Any failure while building the view falls back to the superclass's view instead of
            // the inflated one.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the map fragment from the activity when this fragment is destroyed.
        SupportMapFragment f = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.f_map);
        if (f != null) {
            try {
                // commitAllowingStateLoss lets the removal go through after state has been saved;
                // any exception is ignored.
                getFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            } catch (Exception e) {

            }
        }
    }
}
