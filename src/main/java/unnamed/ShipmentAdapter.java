/*
 * Binds a list of shipment request records to rows of a RecyclerView: onCreateViewHolder inflates
 * one row layout, ShipmentViewHolder looks up its views once, and onBindViewHolder copies the
 * record at the given position into those views through the holder's static getters. Money amounts
 * are grouped with one shared DecimalFormat. The creation timestamp is parsed twice, once for a
 * clock time and once for a relative-time label. A nested grid shows the record's files through
 * FileThumbnailAdapter. Clicks open other activities through the adapter's Context, and the expand
 * icon opens or closes the details section.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.activities.SendPhoto;
import ir.quatenex.activities.ShowLocation;
import ir.quatenex.dataobject.ResultGetRequest;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.cachapa.expandablelayout.ExpandableLayout;

// Lists shipment requests in a RecyclerView, each row with an expandable details section

public class ShipmentAdapter extends RecyclerView.Adapter<ShipmentAdapter.ShipmentViewHolder>{
    /**
     * Used both to inflate rows and as the Context for every Intent started from a row's click
     * listeners.
     */
    private Context context;
    /**
     * Held by reference, not copied, so getItemCount and every bind read the caller's list
     * directly; changes to it must be followed by the adapter's notify calls.
     */
    private List<ResultGetRequest> requests;

    /**
     * Shared by all binds; the pattern groups digits in threes with no decimals, using the default
     * locale's separator, so 1234567 becomes 1,234,567 where that separator is a comma.
     */
    DecimalFormat amountFormat = new DecimalFormat("###,###,###");

    public ShipmentAdapter(Context context, List<ResultGetRequest> requests) {
        this.context = context;
        this.requests = requests;
    }

    @Override
    public long getItemId(int position) {
        // The item ID is just the position, so it changes for a record whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, so RecyclerView only hands a recycled holder
        // back to the position it was made for; views this bind leaves untouched, such as cost,
        // freight or the file grid when their data is null, therefore keep values from the same
        // position rather than from another row.
        return position;
    }



    @Override
    public void onBindViewHolder(final ShipmentViewHolder shipmentViewHolder, final int position) {
        ShipmentViewHolder.getSenderCityView(shipmentViewHolder).setText(requests.get(position).getSenderCityname());
        ShipmentViewHolder.getSenderStateView(shipmentViewHolder).setText(requests.get(position).getSenderStatename());
        ShipmentViewHolder.getReceiverCityView(shipmentViewHolder).setText(requests.get(position).getReceiverCityname());
        ShipmentViewHolder.getReceiverStateView(shipmentViewHolder).setText(requests.get(position).getReceiverStatename());
        // Plate text is the serial, a fixed label, then the plate value; string concatenation
        // turns a null part into the text "null".
        ShipmentViewHolder.getPlaqueView(shipmentViewHolder).setText(requests.get(position).getPlaqueSerial() + " ایران  - " + requests.get(position).getPlaque());
        ShipmentViewHolder.getGoodsNameView(shipmentViewHolder).setText(requests.get(position).getGoodsName());
        ShipmentViewHolder.getDescriptionView(shipmentViewHolder).setText(requests.get(position).getDescription());
        ShipmentViewHolder.getSenderNameView(shipmentViewHolder).setText(requests.get(position).getSenderName());
        ShipmentViewHolder.getReceiverNameView(shipmentViewHolder).setText(requests.get(position).getReceiverName());
        // First and last name are joined with one space, so two null parts show as "null null".
        ShipmentViewHolder.getDriverName1View(shipmentViewHolder).setText(requests.get(position).getDriverFname1() + " " + requests.get(position).getDriverLname1());
        ShipmentViewHolder.getDriverName2View(shipmentViewHolder).setText(requests.get(position).getDriverFname2() + " " + requests.get(position).getDriverLname2());
        ShipmentViewHolder.getVehicleTypeView(shipmentViewHolder).setText(requests.get(position).getVehicleTypeName());
        ShipmentViewHolder.getGoodsDescriptionView(shipmentViewHolder).setText(requests.get(position).getGoodsDescription());

        // The cost is set only when present; when it is null the view keeps the text it already
        // had, from the layout or an earlier bind of this holder.
        if ( requests.get(position).getGoodsCost() != null ) {
            String tempGoodsCost = amountFormat.format(requests.get(position).getGoodsCost());
            ShipmentViewHolder.getCostView(shipmentViewHolder).setText(tempGoodsCost + " تومان ");

        }

        // Freight follows the same rule as cost: a null value leaves the view's earlier text in
        // place.
        if ( requests.get(position).getFreight() != null ) {
            String tempFreight = amountFormat.format(requests.get(position).getFreight());
            ShipmentViewHolder.getFreightView(shipmentViewHolder).setText(tempFreight + " تومان ");

        }

        // Both branches set visibility, so a reused holder never keeps the canceled label from an
        // earlier bind.
        if ( requests.get(position).getIs_canceled() ==  1 ) {
            ShipmentViewHolder.getCanceledLabel(shipmentViewHolder).setVisibility(View.VISIBLE);
        }
        else {
            ShipmentViewHolder.getCanceledLabel(shipmentViewHolder).setVisibility(View.GONE);
        }

        try {
            // Parses createdAt as year-month-day, a literal space, then 24-hour time. A malformed
            // value throws, the catch prints the stack trace, and the time view keeps its previous
            // text.
            Date createdTime = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault()).parse(requests.get(position).getCreatedAt());
            new DateFormatter();
            DateParts dateParts = new DateParts(createdTime);
            // Hour and minute from DateParts are joined with a colon; no padding is added here.
            ShipmentViewHolder.getTimeText(shipmentViewHolder).setText(dateParts.getHour()+ ":" + dateParts.getMinute());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The timestamp is parsed again in a separate try, so the clock time and the relative
            // label each succeed or fail on their own; the relative text comes from
            // DateFormatter.formatPattern.
            Date createdTime = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault()).parse(requests.get(position).getCreatedAt());
            DateFormatter dateFormatter = new DateFormatter();
            String timeAgo = dateFormatter.formatPattern(new DateParts(createdTime));
            ShipmentViewHolder.getTimeAgoText(shipmentViewHolder).setText(timeAgo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ShipmentViewHolder.getCompanyView(shipmentViewHolder).setText(requests.get(position).getCompanyName());
        ShipmentViewHolder.getBarnamehNumberView(shipmentViewHolder).setText(requests.get(position).getBarnamehNumber());
        ShipmentViewHolder.getBarnamehSerialView(shipmentViewHolder).setText(requests.get(position).getBarnamehSerial());

        // The button is hidden on every bind, and its listener is replaced each time.
        ShipmentViewHolder.getPhotoButton(shipmentViewHolder).setVisibility(View.GONE);
        ShipmentViewHolder.getPhotoButton(shipmentViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SendPhoto.class);
                // The click passes the request code under the key "strRequestCode", read at click
                // time from whatever record sits at the position captured when this bind ran.
                intent.putExtra("strRequestCode", requests.get(position).getRequest_code());
                context.startActivity(intent);
            }
        });




        // Each tap collapses the details section when it is open and otherwise calls
        // setExpanded(true). The listener reads the layout's state at click time, not at bind
        // time.
        ShipmentViewHolder.getExpandToggleIcon(shipmentViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShipmentViewHolder.getDetailsLayout(shipmentViewHolder).isExpanded()) {
                    ShipmentViewHolder.getDetailsLayout(shipmentViewHolder).collapse();
                } else {
                    ShipmentViewHolder.getDetailsLayout(shipmentViewHolder).setExpanded(true);
                }

            }
        });

        // The grid is set up only when the record has files; a null list leaves any earlier layout
        // manager and adapter in place. Each bind builds a new three-column GridLayoutManager and
        // a new FileThumbnailAdapter over the record's list.
        if ( requests.get(position).getFiles() != null ) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);

            ShipmentViewHolder.getFilesGrid(shipmentViewHolder).setLayoutManager(gridLayoutManager);
            FileThumbnailAdapter fileThumbnailAdapter = new FileThumbnailAdapter(context, requests.get(position).getFiles());
            ShipmentViewHolder.getFilesGrid(shipmentViewHolder).setAdapter(fileThumbnailAdapter);
        }

        ShipmentViewHolder.getLocationButton(shipmentViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts ShowLocation with no extras, so nothing tells that activity which
                // shipment was tapped.
                context.startActivity(new Intent(context, ShowLocation.class));
            }
        });

    }


    @Override
    public ShipmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so that the root's layout params are resolved against it.
        View shipmentView = layoutInflater.inflate(R.layout.list_item_shipment, viewGroup, false);
        ShipmentViewHolder viewHolder = new ShipmentViewHolder(shipmentView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list on each call.
        return requests.size();
    }


    /**
     * Holds the row's views, found once by ID; onBindViewHolder reaches the private fields through
     * the static getters, passing in the holder.
     */
    public class ShipmentViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView locationList, filesGrid;
        private TextView senderCity, senderState;
        private TextView receiverCity, receiverState;
        private TextView plaque, cost, goodsName, freight;
        private TextView description, timeText, timeAgo;
        private TextView senderName, receiverName;
        private ImageView expandToggleIcon;
        private TextView driverName1, driverName2;
        private TextView vehicleType, goodsDescription;
        private ExpandableLayout detailsLayout;
        private TextView companyView;
        private TextView barnamehNumber;
        private TextView barnamehSerial;
        private Button photoButton;
        private Button secondaryButton;
        private Button locationButton;
        private TextView canceledLabel;

        public ShipmentViewHolder(View itemView) {
            // findViewById returns null for an ID missing from the inflated layout, and that only
            // shows up when onBindViewHolder uses the view.
            super(itemView);
            locationList = itemView.findViewById(R.id.locationList);
            timeAgo = itemView.findViewById(R.id.timeAgoText);
            expandToggleIcon = itemView.findViewById(R.id.expandToggleIcon);
            detailsLayout = itemView.findViewById(R.id.itemDetailsExpandable);
            locationButton = itemView.findViewById(R.id.locationButton);
            secondaryButton = itemView.findViewById(R.id.secondaryButton);
            senderCity = itemView.findViewById(R.id.senderCityView);
            senderState = itemView.findViewById(R.id.senderStateView);
            receiverCity = itemView.findViewById(R.id.receiverCity);
            receiverState = itemView.findViewById(R.id.receiverState);
            description = itemView.findViewById(R.id.description);
            timeText = itemView.findViewById(R.id.timeText);
            senderName = itemView.findViewById(R.id.senderName);
            receiverName = itemView.findViewById(R.id.receiverName);
            driverName1 = itemView.findViewById(R.id.driverName1);
            driverName2 = itemView.findViewById(R.id.driver2Name);
            goodsDescription = itemView.findViewById(R.id.goodsDescription);
            vehicleType = itemView.findViewById(R.id.vehicleType);
            cost = itemView.findViewById(R.id.cost);
            goodsName = itemView.findViewById(R.id.goodsName);
            plaque = itemView.findViewById(R.id.plaque);
            companyView = itemView.findViewById(R.id.id_company);
            barnamehNumber = itemView.findViewById(R.id.barnameh_Number);
            barnamehSerial = itemView.findViewById(R.id.barnameh_Serial);
            freight = itemView.findViewById(R.id.freightView);
            filesGrid = itemView.findViewById(R.id.filesGrid);
            photoButton = itemView.findViewById(R.id.photoButton);
            canceledLabel = itemView.findViewById(R.id.labelCanceled);
        }

        static TextView getTimeText(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.timeText;
        }

        static Button getLocationButton(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.locationButton;
        }

        static Button getPhotoButton(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.photoButton;
        }

        static ExpandableLayout getDetailsLayout(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.detailsLayout;
        }

        static ImageView getExpandToggleIcon(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.expandToggleIcon;
        }

        static RecyclerView getFilesGrid(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.filesGrid;
        }

        static TextView getCanceledLabel(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.canceledLabel;
        }

        static TextView getCompanyView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.companyView;
        }

        static TextView getTimeAgoText(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.timeAgo;
        }

        static TextView getReceiverNameView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.receiverName;
        }

        static TextView getDescriptionView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.description;
        }

        static TextView getReceiverCityView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.receiverCity;
        }

        static TextView getReceiverStateView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.receiverState;
        }

        static TextView getDriverName1View(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.driverName1;
        }

        static TextView getDriverName2View(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.driverName2;
        }

        static TextView getGoodsNameView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.goodsName;
        }

        static TextView getFreightView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.freight;
        }

        static TextView getBarnamehNumberView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.barnamehNumber;
        }

        static TextView getBarnamehSerialView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.barnamehSerial;
        }

        static TextView getPlaqueView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.plaque;
        }

        static TextView getCostView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.cost;
        }

        static TextView getSenderNameView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.senderName;
        }

        static TextView getSenderCityView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.senderCity;
        }

        static TextView getSenderStateView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.senderState;
        }

        static TextView getGoodsDescriptionView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.goodsDescription;
        }

        static TextView getVehicleTypeView(ShipmentViewHolder shipmentViewHolder) {
            return shipmentViewHolder.vehicleType;
        }
    }

}
