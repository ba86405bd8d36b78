/*
 * Builds a custom Google Maps info window for each marker. The marker title is parsed as an index
 * into the goods list, and that good's fields are written as labelled text into a newly inflated
 * layout. The shared AppConfig typeface is set on every text view and on the button.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import ir.quatenex.dataobject.Good;

import java.util.ArrayList;

public class GoodInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final Context context;
    private final ArrayList<Good> goods;

    public GoodInfoWindowAdapter(Context context, ArrayList<Good> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The title must be a decimal index inside goods; otherwise parseInt throws
        // NumberFormatException or get throws IndexOutOfBoundsException.
        Good currentGood = goods.get(Integer.parseInt(marker.getTitle()));
        // A fresh view is inflated with no parent on every call, so nothing is shared between
        // markers.
        View view = LayoutInflater.from(context).inflate(R.layout.maps_info_window, null);
        TextView tvWeight = view.findViewById(R.id.tv_weight);
        TextView tvType = view.findViewById(R.id.tv_type);
        TextView tvDestination = view.findViewById(R.id.tv_destination);
        TextView tvOrigin = view.findViewById(R.id.tv_origin);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvLoadingDate = view.findViewById(R.id.tv_loading_date);
        TextView tvVehicle = view.findViewById(R.id.tv_vehicle);
        TextView tvContactInfo = view.findViewById(R.id.tv_contact_info);
        Button btnDetail = view.findViewById(R.id.btn_detail);
        tvWeight.setTypeface(AppConfig.typeface);
        tvType.setTypeface(AppConfig.typeface);
        tvOrigin.setTypeface(AppConfig.typeface);
        tvDestination.setTypeface(AppConfig.typeface);
        tvPrice.setTypeface(AppConfig.typeface);
        tvLoadingDate.setTypeface(AppConfig.typeface);
        tvVehicle.setTypeface(AppConfig.typeface);
        tvContactInfo.setTypeface(AppConfig.typeface);
        btnDetail.setTypeface(AppConfig.typeface);

        // A formatted price of "-1" shows a fixed label with no amount; any other value sits
        // between a prefix and a suffix.
        if (currentGood.getFormatedPrice().equals("-1"))
            tvPrice.setText("\u06a9\u0631\u0627\u06cc\u0647: \u062a\u0648\u0627\u0641\u0642\u06cc");
        else
            tvPrice.setText("\u06a9\u0631\u0627\u06cc\u0647: " + currentGood.getFormatedPrice() + " \u062a\u0648\u0645\u0627\u0646");

        // A weight of exactly -1 likewise shows a fixed label instead of a number.
        if (currentGood.getWeight() == -1f) {
            tvWeight.setText("\u062a\u0646\u0627\u0698: \u0622\u0632\u0627\u062f");
        } else {
            tvWeight.setText("\u062a\u0646\u0627\u0698: " + currentGood.getWeight() + " \u062a\u0646");
        }
        tvType.setText(String.format("\u0628\u0627\u0631: %s", currentGood.getGoodType()));
        tvDestination.setText(String.format("\u0645\u0642\u0635\u062f: %s", currentGood.getDestination()));
        tvOrigin.setText(String.format("\u0645\u0628\u062f\u0627: %s", currentGood.getOrigin()));
        tvLoadingDate.setText(String.format("\u062a\u0627\u0631\u06cc\u062e \u0628\u0627\u0631\u06af\u06cc\u0631\u06cc: %s", currentGood.getLoadingDate()));
        tvContactInfo.setText("\u062a\u0645\u0627\u0633: " + currentGood.getCompanyPhone() + " - " + currentGood.getCompanyName());
        // The vehicle text goes in as returned, with no prefix.
        tvVehicle.setText(currentGood.getVehicleText());

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null lets the view from getInfoWindow stand for the whole window.
        return null;
    }

}
