/*
 * Shows a single marker on a map at the coordinates in the static fields latitude and longitude,
 * zoomed to zoomLevel. The map loads asynchronously: onCreate asks the layout's SupportMapFragment
 * for it, and onMapReady adds the marker and animates the camera once the map is ready. Nothing in
 * this class assigns the coordinates, so left at their initial 0 the marker sits at latitude 0,
 * longitude 0.
 */
package ir.quatenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import ir.quatenex.R;

public class ShowLocation extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Static, so the value is shared by every instance of this activity and outlives any single
     * one.
     */
    private static double longitude = 0;
    private static double latitude = 0;
    private static int zoomLevel = 10;
    private GoogleMap googleMap;
    private Button backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_location);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapHome);

        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        LatLng cargoLocation = new LatLng(latitude, longitude);

        googleMap.addMarker(new MarkerOptions().position(cargoLocation));
        // Zoom 10 is applied after the marker is added, with an animated camera move centred on
        // it.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cargoLocation, zoomLevel));
    }
}
