/*
 * Shows a list of Good objects in a RecyclerView as cards, followed by one trailing loading row.
 * getItemCount reports one more than the list size, and getItemViewType marks that extra index as
 * the loading row, so onCreateViewHolder and onBindViewHolder both branch on the view type. The
 * constructor takes the host activity's fragment manager and reads the user and the selected
 * vehicle once. A card tap packs the good's fields, that user and that vehicle into a Bundle and
 * swaps the driver container to a details fragment. The list is kept by reference, so the caller
 * must send notify calls after changing it.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.dataobject.Good;
import ir.quatenex.dataobject.MyVehicle;
import ir.quatenex.dataobject.User;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns this for the index just past the last good; onCreateViewHolder gives
     * any type other than GOOD_ITEM a loading row.
     */
    private static final int LOADING_ITEM = -1;
    private static final int GOOD_ITEM = 0;
    /**
     * The constructor replaces this empty list with the caller's list, which is assigned by
     * reference and not copied.
     */
    private List<Good> goods = new ArrayList<>();
    private final Context context;
    private final FragmentManager fragmentManager;
    private final ProgressDialog progressDialog;
    UserRepository userProvider = new UserRepository();
    VehicleDao vehicleProvider = new VehicleDao();
    /**
     * The card click handler reads this; if it is null there, the surrounding try makes the
     * vehicle keys drop out of the bundle.
     */
    MyVehicle vehicle;
    User user = new User();

    /**
     * context must be an AppCompatActivity, because the cast below throws ClassCastException for
     * any other Context.
     */
    public GoodsAdapter3(Context context, List<Good> goods) {
        this.context = context;
        this.goods = goods;
        this.fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        // Sets up a dark-themed progress dialog that spans the window width, cannot be cancelled
        // and shows the loading message.
        progressDialog = new ProgressDialog(context,R.style.ThemeOverlay_AppCompat_Dark_ActionBar);
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.loading));

        // Both values are assigned only here, so later cards use whatever the repositories
        // returned when the adapter was built.
        user = userProvider.getUser();
        vehicle = vehicleProvider.getSelectedVehicle();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == GOOD_ITEM) {
            View goodItem = LayoutInflater.from(context)
                    .inflate(R.layout.new_card_good_item, parent, false);
            vh = new GoodViewHolder(goodItem);
        } else {
            View loadingItem = LayoutInflater.from(context)
                    .inflate(R.layout.loadingitem, parent, false);
            vh = new LoadingViewHolder(loadingItem);
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == goods.size()) {
            return LOADING_ITEM;
        } else {
            return GOOD_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // Branches on the holder's own view type so that the cast below always matches the holder
        // created for it.
        int viewType = viewHolder.getItemViewType();

        if (viewType == GOOD_ITEM) {
            final GoodViewHolder goodViewHolder = (GoodViewHolder) viewHolder;
            // Takes the first five characters of each time, so "08:30:00" shows as "08:30";
            // substring throws if a time string has fewer than five characters.
            goodViewHolder.date.setText(goods.get(goodViewHolder.getAdapterPosition()).getLoadingDate() + " - " + (goods.get(goodViewHolder.getAdapterPosition()).getLoadingTime()).substring(0, 5) +
                    " تا " + (goods.get(goodViewHolder.getAdapterPosition()).getEndLoadingTime()).substring(0, 5) + " ");
            goodViewHolder.goodType.setText(goods.get(goodViewHolder.getAdapterPosition()).getGoodType());
            goodViewHolder.goodId.setText(goods.get(goodViewHolder.getAdapterPosition()).getGoodID() + "");
            goodViewHolder.price.setText(goods.get(goodViewHolder.getAdapterPosition()).getFormatedPrice());
            goodViewHolder.description.setText(goods.get(goodViewHolder.getAdapterPosition()).getGoodDescription());
            goodViewHolder.vehicleText.setText(goods.get(goodViewHolder.getAdapterPosition()).getVehicleText());
            goodViewHolder.companyName.setText(goods.get(goodViewHolder.getAdapterPosition()).getCompanyName());

            goodViewHolder.cityName.setText(goods.get(goodViewHolder.getAdapterPosition()).getCityName());
            goodViewHolder.stateName.setText(goods.get(goodViewHolder.getAdapterPosition()).getStateName());
            goodViewHolder.targetCityName.setText(goods.get(goodViewHolder.getAdapterPosition()).getTargetCityName());
            goodViewHolder.targetStateName.setText(goods.get(goodViewHolder.getAdapterPosition()).getTargetStateName());
            // Shipment type 0 and type 1 swap which of remain and weight carries the ton unit.
            // String.valueOf(3.0) gives "3.0", and the regex strips the trailing ".0" to show "3",
            // while 2.5 stays "2.5".
            if (goods.get(goodViewHolder.getAdapterPosition()).getShipmentType() == 0) {
                goodViewHolder.remain.setText(String.valueOf(goods.get(goodViewHolder.getAdapterPosition()).getRemain()).replaceAll("\\.0$", ""));
                goodViewHolder.weight.setText(goods.get(goodViewHolder.getAdapterPosition()).getWeight() + " " + context.getString(R.string.ton));
                // Restores the drawable captured from the layout, because a recycled holder may
                // still show the type 1 image.
                goodViewHolder.shipmentImage.setImageDrawable(goodViewHolder.defaultShipmentImage);
            } else if (goods.get(goodViewHolder.getAdapterPosition()).getShipmentType() == 1) {

                goodViewHolder.remain.setText((goods.get(goodViewHolder.getAdapterPosition()).getRemain()) + " " + context.getString(R.string.ton));
                goodViewHolder.shipmentImage.setImageResource(R.drawable.ic_group_96px);
                goodViewHolder.weight.setText(String.valueOf(goods.get(goodViewHolder.getAdapterPosition()).getWeight()).replaceAll("\\.0$", ""));
            }

            // Both branches set visibility because holders are recycled; an empty description is
            // hidden so no blank space remains.
            if (goodViewHolder.description.getText().toString().length() < 1) {
                goodViewHolder.description.setVisibility(View.GONE);
            } else {
                goodViewHolder.description.setVisibility(View.VISIBLE);
            }

            // A value of 1 clears the label; any other value shows the residual text. Each branch
            // sets its own color.
            if (goods.get(goodViewHolder.getAdapterPosition()).getTurnResidual() == 1) {
                goodViewHolder.turnResidualText.setText("");
                goodViewHolder.turnResidualText.setTextColor(ContextCompat.getColor(context, R.color.card_color3));
            } else {
                goodViewHolder.turnResidualText.setText(context.getString(R.string.residual_good));
                goodViewHolder.turnResidualText.setVisibility(View.VISIBLE);
                goodViewHolder.turnResidualText.setTextColor(ContextCompat.getColor(context, R.color.card_color2));
            }


            // Made visible on every bind so that a recycled holder always shows the button.
            goodViewHolder.phoneButton.setVisibility(View.VISIBLE);

            // numbers shorter than 11 digits are not dialable, so the button only shows the company name
            if (goods.get(goodViewHolder.getAdapterPosition()).getCompanyPhone().length() < 11) {
                goodViewHolder.phoneButton.setText(goods.get(goodViewHolder.getAdapterPosition()).getCompanyName());

                // The no-op listener replaces any dialing listener that a recycled holder kept
                // from an earlier long number.
                goodViewHolder.phoneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else {
                // Puts a fixed prefix before the company name and dials the company phone through
                // a tel: URI.
                goodViewHolder.phoneButton.setText("تماس با " + goods.get(goodViewHolder.getAdapterPosition()).getCompanyName());
                goodViewHolder.phoneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position is NO_POSITION while the holder is being removed or is pending
                        // layout; returning avoids calling goods.get(-1).
                        if (goodViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        Intent phoneIntent = new Intent("android.intent.action.VIEW",
                                Uri.parse("tel:" + goods.get(goodViewHolder.getAdapterPosition()).getCompanyPhone()));
                        context.startActivity(phoneIntent);
                    }
                });
            }

            // The handler reads the adapter position at click time rather than at bind time, so it
            // picks the row's current good even after items shift.
            goodViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (goodViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Fragment goodDetailsFragment = new GoodDetailsFragment();
                    Bundle bundle = new Bundle();

                    // The numeric ID is turned into a string by concatenating it with an empty
                    // string.
                    bundle.putString("GoodID", goods.get(goodViewHolder.getAdapterPosition()).getGoodID() + "");

                    // Joins the terminal name and the salon name with " - ".
                    bundle.putString("SalonName", goods.get(goodViewHolder.getAdapterPosition()).getTerminlName() + " - " + goods.get(goodViewHolder.getAdapterPosition()).getSalonName());


                    bundle.putInt("SalonID", goods.get(goodViewHolder.getAdapterPosition()).getSalonID());
                    bundle.putInt("TerminalID", goods.get(goodViewHolder.getAdapterPosition()).getTerminalID());
                    bundle.putInt("TerminalID", goods.get(goodViewHolder.getAdapterPosition()).getTerminalID());

                    // Stores the raw float weight, without the unit or the ".0" stripping that the
                    // card text uses.
                    bundle.putFloat("Weight", goods.get(goodViewHolder.getAdapterPosition()).getWeight());

                    // Driver name fields come from the user read in the constructor.
                    bundle.putString("DriverFName", user.getName());
                    bundle.putString("DriverLName", user.getFamily());

                    // If vehicle is null or a getter throws, the vehicle keys after the failing
                    // one are left out, but navigation still goes ahead. Numeric values are stored
                    // as strings through String.valueOf.
                    try {
                        bundle.putString("VehicleSmartNumber", vehicle.getVehicleSmartNumber());
                        bundle.putString("CarTag", vehicle.getCarTag());

                        bundle.putString("CarTagSeries", String.valueOf(vehicle.getCarTagSeries()));
                        bundle.putString("VehicleCapacityID", String.valueOf(vehicle.getVehicleCapacityID()));
                        bundle.putString("VehicleCapacityName", vehicle.getVehicleCapacityName());
                        bundle.putString("VehicleLoaderTypeID", String.valueOf(vehicle.getVehicleLoaderTypeID()));
                        bundle.putString("VehicleLoaderTypeName", vehicle.getVehicleLoaderTypeName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    bundle.putString("DriverMobile", user.getMobile());
                    // Keeps the full loading time, joined by two spaces, unlike the five-character
                    // form shown on the card.
                    bundle.putString("LoadingDate", goods.get(goodViewHolder.getAdapterPosition()).getLoadingDate() + "  " + goods.get(goodViewHolder.getAdapterPosition()).getLoadingTime());
                    bundle.putString("Origin", goods.get(goodViewHolder.getAdapterPosition()).getOrigin());
                    bundle.putString("Destination", goods.get(goodViewHolder.getAdapterPosition()).getDestination());
                    bundle.putString("GoodType", goods.get(goodViewHolder.getAdapterPosition()).getGoodType());
                    bundle.putString("CarCount", String.valueOf(goods.get(goodViewHolder.getAdapterPosition()).getCarCount()));

                    // String.valueOf keeps any trailing ".0" here, so a remain of 3.0 is passed as
                    // "3.0".
                    bundle.putString("Remain", String.valueOf(goods.get(goodViewHolder.getAdapterPosition()).getRemain()));
                    bundle.putInt("ShipmentType", goods.get(goodViewHolder.getAdapterPosition()).getShipmentType());

                    bundle.putString("VehicleType", goods.get(goodViewHolder.getAdapterPosition()).getVehicleText());

                    bundle.putString("Price", goods.get(goodViewHolder.getAdapterPosition()).getFormatedPrice());
                    bundle.putString("CompanyName", goods.get(goodViewHolder.getAdapterPosition()).getCompanyName());
                    bundle.putString("GoodDescription", goods.get(goodViewHolder.getAdapterPosition()).getGoodDescription());
                    bundle.putString("CompanyPhone", goods.get(goodViewHolder.getAdapterPosition()).getCompanyPhone());
                    bundle.putInt("TurnOnResidual", goods.get(goodViewHolder.getAdapterPosition()).getTurnResidual());

                    goodDetailsFragment.setArguments(bundle);
                    // Records fragment level 3 in the shared AppState before the transaction runs.
                    AppState.fragmentLevel = 3;

                    // addToBackStack lets Back return to the list. The four animations are enter,
                    // exit, pop-enter and pop-exit. commitAllowingStateLoss does not throw after
                    // the activity state is saved, but the transaction can then be lost on
                    // restore.
                    fragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                            .replace(R.id.containerDriver, goodDetailsFragment)
                            .commitAllowingStateLoss();
                }
            });


        } else {
            // The loading row is bound here; any view type other than GOOD_ITEM reaches this
            // branch.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
            // The spinner is hidden only when the position equals AppState.lastPosition and is nonzero;
            // otherwise it shows.
            if (viewHolder.getAdapterPosition() == (AppState.lastPosition) && viewHolder.getAdapterPosition() != 0) {
                loadingViewHolder.progressBar.setVisibility(View.GONE);
            } else {
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }


    // one extra row at the end for the loading indicator
    @Override
    public int getItemCount() {
        return goods.size() + 1;
    }

    /**
     * Holder for the trailing loading row; it holds only the progress spinner.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Caches every view reference of a card once at inflation, so binding never calls findViewById
     * again.
     */
    public class GoodViewHolder extends RecyclerView.ViewHolder {
        TextView stateName, targetStateName, date, remain, goodId, goodType, price, description, vehicleText, companyName, turnResidualText, cityName, targetCityName, weight, detailsText;
        ImageView shipmentImage;
        ViewGroup container;
        Button phoneButton;
        Drawable defaultShipmentImage;

        public GoodViewHolder(View itemView) {
            super(itemView);
            stateName = itemView.findViewById(R.id.stateName);
            targetStateName = itemView.findViewById(R.id.targetStateName);

            date = itemView.findViewById(R.id.txtDate);
            remain = itemView.findViewById(R.id.remaintxt);
            goodId = itemView.findViewById(R.id.goodIDtxt);
            goodType = itemView.findViewById(R.id.goodTypetxt);
            price = itemView.findViewById(R.id.pricetxt);
            description = itemView.findViewById(R.id.descriptions);
            vehicleText = itemView.findViewById(R.id.vehicleTypetxt);
            companyName = itemView.findViewById(R.id.companyName);
            turnResidualText = itemView.findViewById(R.id.turnResidualText);

            cityName = itemView.findViewById(R.id.cityName);
            targetCityName = itemView.findViewById(R.id.targetCityName);
            weight = itemView.findViewById(R.id.weighttxt);
            detailsText = itemView.findViewById(R.id.detailsText);

            shipmentImage = itemView.findViewById(R.id.shipmentImageView);
            phoneButton = itemView.findViewById(R.id.phoneBtn);
            container = itemView.findViewById(R.id.container);
            // Keeps the layout's original image so that a type 0 bind can restore it after a type
            // 1 bind replaced it on the same recycled holder.
            defaultShipmentImage = shipmentImage.getDrawable();
        }
    }
}
