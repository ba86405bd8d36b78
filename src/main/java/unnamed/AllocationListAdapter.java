/*
 * Shows a list of allocations in a RecyclerView, with one card per allocation and a trailing
 * progress row. The loading flag picks one of two card layouts, a detailed allocation card or a
 * driver card, for the whole list. getItemViewType, onCreateViewHolder and onBindViewHolder all
 * branch on the same view-type values. Tapping an allocation card does one of two things,
 * depending on the host activity: it pushes a details fragment onto the back stack, or it opens a
 * scoring screen. The footer row reads the shared AppState.endOfListPosition, and card taps write
 * AppState.step and subStep before navigating.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.activities.CancelAllocationActivity;
import ir.quatenex.activities.ScoreActivity;
import ir.quatenex.dataobject.Allocation;

import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;

public class AllocationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The initial empty list is always replaced by the constructor argument, which is stored by
     * reference. A null argument would make getItemCount throw.
     */
    private List<Allocation> allocations = new ArrayList<>();
    private final FragmentManager fragmentManager;
    /**
     * These are view-type codes. The footer uses -1, which matches neither of them, so
     * onCreateViewHolder falls into its last branch for it.
     */
    private static final int VIEW_TYPE_DRIVER = 1;
    private static final int VIEW_TYPE_ALLOCATION = 0;
    private final ProgressDialog progressDialog;
    /**
     * The second constructor never changes this flag, so adapters built that way always open the
     * details fragment on a card tap.
     */
    private boolean cancelable = true;
    /**
     * When this is true, every data row uses the driver layout. Only the second constructor can
     * set it.
     */
    private boolean loading = false;

    /**
     * The context must be an AppCompatActivity, because the cast that fetches its support
     * FragmentManager throws ClassCastException otherwise. The progress dialog is built
     * non-cancelable, full width, with the loading message.
     */
    public AllocationListAdapter(Context context, List<Allocation> allocations) {
        this.context = context;
        this.allocations = allocations;
        if (context instanceof CancelAllocationActivity)
            cancelable = false;
        fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        progressDialog = new ProgressDialog(context, R.style.Theme_AppCompat_Dialog_Progress);
        progressDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.state_loading_msg));
        loading = false;
    }

    /**
     * This does the same setup as the other constructor, except that loading comes from the caller
     * and cancelable keeps its default of true whatever the host activity is.
     */
    public AllocationListAdapter(Context context, List<Allocation> allocations, boolean loading) {
        this.context = context;
        this.allocations = allocations;
        fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        progressDialog = new ProgressDialog(context, R.style.Theme_AppCompat_Dialog_Progress);
        progressDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.state_loading_msg));
        this.loading = loading;
    }

    /**
     * The footer position equals allocations.size(), one past the last item, and gets -1. Every
     * other position gets the same type, chosen by loading rather than by the item, so one list
     * never mixes layouts. Example: with 3 allocations and loading false, positions 0 to 2 return
     * 0 and position 3 returns -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == allocations.size()) return -1;
        else if (!loading) {
            return VIEW_TYPE_ALLOCATION;
        } else return VIEW_TYPE_DRIVER;
    }

    /**
     * Inflates the layout that matches the view type, passing parent only for its layout params.
     * Any type other than 0 or 1, in practice the footer's -1, gets the progress row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ALLOCATION) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_allocation, parent, false);
            return new AllocationViewHolder(view);
        } else if (viewType == VIEW_TYPE_DRIVER) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_driver, parent, false);
            return new DriverViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.row_loading, parent, false);
            return new LoadingViewHolder(view);
        }

    }

    /**
     * Fills the holder according to its view type. Most fields index the list with
     * holder.getAdapterPosition(), while the address check and the phone handler use the position
     * argument given at bind time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder.getItemViewType() == VIEW_TYPE_ALLOCATION) {
            final AllocationViewHolder holder = (AllocationViewHolder) viewHolder;
            // The date line joins the company title string, the allocation date and the time,
            // separated by " - " and ending in a space.
            holder.dateText.setText(context.getString(R.string.title_company) + " " + allocations.get(holder.getAdapterPosition()).getAllocationDate() + " - " + allocations.get(holder.getAdapterPosition()).getAllocationTime() + " ");
            holder.goodTypeText.setText(allocations.get(holder.getAdapterPosition()).getGoodType());
            holder.allocationIdText.setText(context.getString(R.string.title_allocation) + allocations.get(holder.getAdapterPosition()).getAllocationID());
            // market_value is a format string, and the formatted price is passed to it as its
            // argument.
            holder.priceText.setText(context.getString(R.string.market_value, String.valueOf(allocations.get(holder.getAdapterPosition()).getFormatedPrice())));
            holder.descriptionText.setText(allocations.get(holder.getAdapterPosition()).getGoodDescription());
            // The vehicle line reads as capacity, loader, then plate series and tag in brackets.
            // For example, series 12 and tag 345 end the line with "(12-345 )".
            holder.vehicleText.setText(allocations.get(holder.getAdapterPosition()).getVehicleCapacityName() + " " + allocations.get(holder.getAdapterPosition()).getVehicleLoaderName() + " (" + allocations.get(holder.getAdapterPosition()).getCarTagSeries() + "-" + allocations.get(holder.getAdapterPosition()).getCarTag() + " )");
            holder.companyText.setText(allocations.get(holder.getAdapterPosition()).getCompanyName());
            holder.originText.setText(allocations.get(holder.getAdapterPosition()).getStateName() + " - " + allocations.get(holder.getAdapterPosition()).getCityName());
            holder.destinationText.setText(allocations.get(holder.getAdapterPosition()).getTargetStateName() + " - " + allocations.get(holder.getAdapterPosition()).getTargetCityName());
            holder.weightText.setText(String.valueOf(allocations.get(holder.getAdapterPosition()).getWeight()));
            // Both a null address and the literal text "null" count as no address, and the label
            // is then cleared.
            if (allocations.get(position).getCompanyAddress() != null && !allocations.get(position).getCompanyAddress().equals("null"))
                holder.companyAddressText.setText(allocations.get(position).getCompanyAddress());
            else holder.companyAddressText.setText("");
            // These two views are reset on every bind, because holders are recycled between rows.
            holder.loadingLabel.setVisibility(View.GONE);
            holder.phoneButton.setVisibility(View.VISIBLE);

            // ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than
            // placing the call. A new listener replaces the old one on each bind and keeps that
            // bind's position.
            holder.phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + allocations.get(position).getCompanyPhone()));
                    context.startActivity(callIntent);

                }
            });

            // Shipment type 0 gets the bulky-goods icon and a capacity prefix, and type 1 gets the
            // pallet icon and the pallet row. The regex drops a trailing ".0", so an amount of
            // 12.0 shows as "12" while 12.5 stays "12.5". Any other type leaves the icon, row and
            // amount as this recycled view last had them.
            if (allocations.get(holder.getAdapterPosition()).getShipmentType() == 0) {
                holder.shipmentIcon.setImageResource(R.drawable.ic_bulky_goods);
                holder.palletRow.setVisibility(View.GONE);
                holder.amountText.setText(context.getString(R.string.freight_capacity) + " " + String.valueOf(allocations.get(holder.getAdapterPosition()).getAmount()).replaceAll("\\.0$", ""));
            } else if (allocations.get(holder.getAdapterPosition()).getShipmentType() == 1) {
                holder.shipmentIcon.setImageResource(R.drawable.ic_pallet_yellow_24dp);
                holder.palletRow.setVisibility(View.VISIBLE);
                holder.amountText.setText(String.valueOf(allocations.get(holder.getAdapterPosition()).getAmount()).replaceAll("\\.0$", ""));
            }

            // This runs after the description has been set above, so a null or empty description
            // hides the view. The else branch makes it visible again for recycled holders.
            if (holder.descriptionText.getText().toString().length() < 1)
                holder.descriptionText.setVisibility(View.GONE);
            else holder.descriptionText.setVisibility(View.VISIBLE);

            // Status 1 is the only value that shows the badge.
            if (allocations.get(holder.getAdapterPosition()).getStatus() == 1)
                holder.statusBadge.setVisibility(View.VISIBLE);
            else holder.statusBadge.setVisibility(View.GONE);

            // The listener reads holder.getAdapterPosition() at tap time, so it uses the row's
            // current position rather than the one it was bound at.
            holder.detailsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Fragment fragment = new AllocationDetailsFragment();
                    // Every value travels as a String except Weight (float), ShipmentType, Status
                    // and Position (int), and VerifiedByDriver (boolean). The keys are the names a
                    // receiver looks these values up by.
                    Bundle bundle = new Bundle();
                    bundle.putString("AllocationID", String.valueOf(allocations.get(holder.getAdapterPosition()).getAllocationID()));
                    bundle.putString("TurnID", String.valueOf(allocations.get(holder.getAdapterPosition()).getTurnID()));
                    bundle.putString("LoadingDate", allocations.get(holder.getAdapterPosition()).getLoadingDate() + " - " + allocations.get(holder.getAdapterPosition()).getLoadingTime());
                    bundle.putString("GoodID", String.valueOf(allocations.get(holder.getAdapterPosition()).getGoodID()));
                    bundle.putString("SalonName", allocations.get(holder.getAdapterPosition()).getTerminalName() + " - " + allocations.get(holder.getAdapterPosition()).getSalonName());
                    bundle.putString("DriverName", allocations.get(holder.getAdapterPosition()).getDriverFName() + " " + allocations.get(holder.getAdapterPosition()).getDriverLName());
                    // Plaque joins tag and series with no separator, while the vehicle text shows
                    // the series first and a dash between them.
                    bundle.putString("Plaque", allocations.get(holder.getAdapterPosition()).getCarTag() + allocations.get(holder.getAdapterPosition()).getCarTagSeries());
                    bundle.putString("AllocationDate", allocations.get(holder.getAdapterPosition()).getAllocationDate() + "  " + allocations.get(holder.getAdapterPosition()).getAllocationTime());
                    bundle.putString("Origin", allocations.get(holder.getAdapterPosition()).getStateName() + " - " + allocations.get(holder.getAdapterPosition()).getCityName());
                    bundle.putString("Destination", allocations.get(holder.getAdapterPosition()).getTargetStateName() + " - " + allocations.get(holder.getAdapterPosition()).getTargetCityName());
                    bundle.putString("GoodType", allocations.get(holder.getAdapterPosition()).getGoodType());
                    bundle.putString("Amount", String.valueOf(allocations.get(holder.getAdapterPosition()).getAmount()));
                    bundle.putFloat("Weight", allocations.get(holder.getAdapterPosition()).getWeight());
                    bundle.putInt("ShipmentType", allocations.get(holder.getAdapterPosition()).getShipmentType());
                    bundle.putInt("Status", allocations.get(holder.getAdapterPosition()).getStatus());
                    bundle.putInt("Position", holder.getAdapterPosition());
                    bundle.putString("VehicleType", allocations.get(holder.getAdapterPosition()).getVehicleCapacityName() + " " + allocations.get(holder.getAdapterPosition()).getVehicleLoaderName() + " (" + allocations.get(holder.getAdapterPosition()).getCarTagSeries() + "-" + allocations.get(holder.getAdapterPosition()).getCarTag() + " )");
                    bundle.putString("Price", allocations.get(holder.getAdapterPosition()).getFormatedPrice());
                    bundle.putString("CompanyName", allocations.get(holder.getAdapterPosition()).getCompanyName());
                    bundle.putString("GoodDescription", allocations.get(holder.getAdapterPosition()).getGoodDescription());
                    bundle.putString("CompanyPhone", allocations.get(holder.getAdapterPosition()).getCompanyPhone());
                    bundle.putBoolean("VerifiedByDriver", allocations.get(holder.getAdapterPosition()).isVerifiedByDriver());
                    fragment.setArguments(bundle);
                    // The shared AppState step values are set before either branch, even when the
                    // scoring condition fails and nothing is opened.
                    AppState.subStep = 1;
                    AppState.step = 2;


                    // False only when the first constructor ran inside CancelAllocationActivity.
                    // There the tap rates the company when the allocation may be rated and is not yet.
                    if (cancelable) {
                        // replace swaps whatever occupies container_driver_route for the details
                        // fragment, and addToBackStack lets Back return to the list. The four
                        // animations cover enter, exit, pop enter and pop exit. In the scoring
                        // branch, Integer.parseInt throws NumberFormatException if the company id
                        // string is not a plain integer.
                        fragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.container_driver_route, fragment).commit();

                    } else if (allocations.get(holder.getAdapterPosition()).isScoreEnabled() && !allocations.get(holder.getAdapterPosition()).isRated())
                        context.startActivity(new Intent(context, ScoreActivity.class).putExtra("CompanyName", allocations.get(holder.getAdapterPosition()).getCompanyName())
                                .putExtra("CompanyID", Integer.parseInt(allocations.get(holder.getAdapterPosition()).getCompanyID())).putExtra("AllocationID", allocations.get(holder.getAdapterPosition()).getAllocationID()));

                }
            });

        } else if (viewHolder.getItemViewType() == VIEW_TYPE_DRIVER) {
            // Driver cards get no click handling. The %S conversions below upper-case their
            // arguments, which changes Latin letters and leaves digits as they are.
            final DriverViewHolder holder = (DriverViewHolder) viewHolder;
            holder.dateText.setText(context.getString(R.string.title_company) + " " + allocations.get(holder.getAdapterPosition()).getAllocationDate() + " - " + allocations.get(holder.getAdapterPosition()).getAllocationTime() + " ");
            holder.goodTypeText.setText(allocations.get(holder.getAdapterPosition()).getGoodType());
            holder.allocationIdText.setText(context.getString(R.string.title_allocation) + allocations.get(holder.getAdapterPosition()).getAllocationID());
            holder.driverNameText.setText(String.format("%S %S",allocations.get(holder.getAdapterPosition()).getDriverFName(),allocations.get(holder.getAdapterPosition()).getDriverLName()));
            holder.originText.setText(allocations.get(holder.getAdapterPosition()).getStateName() + " - " + allocations.get(holder.getAdapterPosition()).getCityName());
            holder.destinationText.setText(allocations.get(holder.getAdapterPosition()).getTargetStateName() + " - " + allocations.get(holder.getAdapterPosition()).getTargetCityName());
            holder.companyText.setText(allocations.get(holder.getAdapterPosition()).getCompanyName());
            holder.turnText.setText(String.format("نوبت: %S",allocations.get(holder.getAdapterPosition()).getTurnID()));
            // The loading line shows the time before the date.
            holder.loadingDateText.setText(String.format("تاریخ بارگیری: %S - %S",allocations.get(holder.getAdapterPosition()).getLoadingTime(),allocations.get(holder.getAdapterPosition()).getLoadingDate()));
            holder.weightText.setText(String.valueOf(allocations.get(holder.getAdapterPosition()).getWeight()));
            // Status 1 takes priority over allocation type. Types 1 and 2 show red text and types
            // 3 and 4 the primary color. Any other type leaves the text and color from the last
            // row this holder showed.
            if (allocations.get(holder.getAdapterPosition()).getStatus() == 1) {
                holder.statusText.setText(context.getString(R.string.title_cost_calculated));
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.textGreen));
            } else if (allocations.get(holder.getAdapterPosition()).getAllocationType() == 1 || allocations.get(holder.getAdapterPosition()).getAllocationType() == 2) {
                holder.statusText.setText(context.getString(R.string.filter_text));
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
            } else if (allocations.get(holder.getAdapterPosition()).getAllocationType() == 3 || allocations.get(holder.getAdapterPosition()).getAllocationType() == 4) {
                holder.statusText.setText(context.getString(R.string.state_loading_companies_active));
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }

        } else {
            // The spinner is hidden only when this footer sits at the recorded
            // AppState.endOfListPosition and that position is not 0, and nothing here shows it
            // again. Example: with 20 items and endOfListPosition 20, the footer at position 20
            // hides its spinner, while an empty list keeps its footer at 0 spinning.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
            if (position == AppState.endOfListPosition && position != 0) {
                if (loadingViewHolder.progressBar.getVisibility() == View.VISIBLE)
                    loadingViewHolder.progressBar.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // The count includes one extra slot for the footer, so an empty list still returns 1 and
        // shows only the progress row.
        return allocations.size() + 1;
    }

    /**
     * Looks up each view of row_allocation once, when the holder is created, so binds only set
     * values.
     */
    public class AllocationViewHolder extends RecyclerView.ViewHolder {
        TextView dateText, allocationIdText, goodTypeText, priceText, descriptionText, loadingLabel,
                vehicleText, companyText, originText, destinationText, amountText, weightText, statusBadge, palletRow,
                companyAddressText;
        ImageView shipmentIcon;
        ConstraintLayout detailsContainer;
        Button phoneButton;

        public AllocationViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.label_date);
            allocationIdText = itemView.findViewById(R.id.allocation_id);
            goodTypeText = itemView.findViewById(R.id.label_good_type);
            priceText = itemView.findViewById(R.id.label_good_price);
            descriptionText = itemView.findViewById(R.id.allocation_description);
            loadingLabel = itemView.findViewById(R.id.label_load_time_amount);
            vehicleText = itemView.findViewById(R.id.label_vehicle_properties);
            companyText = itemView.findViewById(R.id.label_company_name);
            originText = itemView.findViewById(R.id.label_origin);
            destinationText = itemView.findViewById(R.id.label_destination);
            amountText = itemView.findViewById(R.id.label_amount);
            weightText = itemView.findViewById(R.id.label_weight);
            statusBadge = itemView.findViewById(R.id.label_status);
            palletRow = itemView.findViewById(R.id.pallets_row);
            shipmentIcon = itemView.findViewById(R.id.small_container_capacity_type_image);
            detailsContainer = itemView.findViewById(R.id.row_container_company);
            phoneButton = itemView.findViewById(R.id.btn_allocation_phone);
            companyAddressText = itemView.findViewById(R.id.label_company_address);
        }
    }

    /**
     * Holds the views of row_driver, each looked up once per holder.
     */
    public class DriverViewHolder extends RecyclerView.ViewHolder {
        TextView dateText, allocationIdText, goodTypeText, originText, destinationText, timeText, weightText, statusText, priceText, driverNameText, loadingDateText, companyText, turnText;
        ConstraintLayout detailsContainer;

        public DriverViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.label_date);
            allocationIdText = itemView.findViewById(R.id.allocation_id);
            goodTypeText = itemView.findViewById(R.id.label_good_type);
            originText = itemView.findViewById(R.id.label_origin);
            destinationText = itemView.findViewById(R.id.label_destination);
            timeText = itemView.findViewById(R.id.label_amount);
            weightText = itemView.findViewById(R.id.label_weight);
            statusText = itemView.findViewById(R.id.label_status);
            priceText = itemView.findViewById(R.id.pallets_row);
            driverNameText = itemView.findViewById(R.id.label_driver_name);
            loadingDateText = itemView.findViewById(R.id.label_load_time_date);
            companyText = itemView.findViewById(2131363325);
            turnText = itemView.findViewById(R.id.label_turn);
            detailsContainer = itemView.findViewById(R.id.row_container_company);
        }
    }

    /**
     * The footer holder keeps only the progress bar, which onBindViewHolder may hide.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loading_progressbar);
        }
    }

}
