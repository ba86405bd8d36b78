/*
 * Binds a list of goods to a RecyclerView and adds one extra row at the end for a loading spinner.
 * getItemCount, getItemViewType and onCreateViewHolder agree on the layout: positions 0 to size-1
 * are goods (type 0) and position size is the loader (type -1). onBindViewHolder fills each good's
 * card from the Good at the holder's adapter position and wires a call button that dials the
 * company phone. The user, the selected vehicle and a non-cancellable progress dialog are set up
 * once in the constructor.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.dataobject.Good;
import ir.quatenex.dataobject.MyVehicle;
import ir.quatenex.dataobject.User;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * Holds the caller's list reference itself, so the row count follows whatever that list
     * contains at the time RecyclerView asks.
     */
    private List<Good> goods = new ArrayList<>();
    private final ProgressDialog progressDialog;
    UserRepository userProvider = new UserRepository();
    VehicleDao vehicleProvider = new VehicleDao();
    MyVehicle vehicle;
    User user = new User();

    /**
     * Holds the spinner for the trailing loader row.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressViewHolder(View View) {
            super(View);
            this.progressBar = (ProgressBar) View.findViewById(R.id.progressBar);
        }
    }

    // The extra last row shows the loading indicator
    @Override // RecyclerView.Adapter
    public int getItemViewType(int position) {
        // With 3 goods, positions 0 to 2 return 0 and position 3 returns -1; this matches
        // getItemCount returning 4.
        return position == this.goods.size() ? -1 : 0;
    }

    /**
     * The context must be an AppCompatActivity, because the cast below throws ClassCastException
     * for any other context.
     */
    public GoodsAdapter2(Context context, List<Good> goods){
        this.context = context;
        this.goods = goods;
        this.fragmentManager = ((AppCompatActivity) this.context).getSupportFragmentManager();
        this.progressDialog = new ProgressDialog(this.context, R.style.AppTheme_Dark_Dialog);
        // The dialog fills the width and wraps its height.
        this.progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(context.getString(R.string.waiting_load));

        // User and vehicle are read once here, so later changes are not picked up by this adapter.
        user = userProvider.getUser();
        vehicle = vehicleProvider.getSelectedVehicle();

    }

    @Override // RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        if(holder.getItemViewType() == 0){
            final GoodViewHolder goodViewHolder = (GoodViewHolder) holder;
            // substring(0, 5) keeps the first five characters of each time, for example "08:30:00"
            // becomes "08:30", and throws if a time string is shorter than five characters.
            goodViewHolder.titleText.setText(GoodsAdapter2.this.context.getString(R.string.cargoloading) + goods.get(goodViewHolder.getAdapterPosition()).getLoadingDate() + " - "+goods.get(goodViewHolder.getAdapterPosition()).getLoadingTime().substring(0, 5)+" تا "+goods.get(goodViewHolder.getAdapterPosition()).getEndLoadingTime().substring(0, 5)+" ");
            goodViewHolder.typeText.setText(this.goods.get(goodViewHolder.getAdapterPosition()).getGoodType());
            goodViewHolder.idText.setText(GoodsAdapter2.this.context.getString(R.string.codebar) + this.goods.get(goodViewHolder.getAdapterPosition()).getGoodID());
            goodViewHolder.priceText.setText(String.format("%s تومان", new Object[]{this.goods.get(goodViewHolder.getAdapterPosition()).getFormatedPrice()}));
            goodViewHolder.descriptionText.setText(this.goods.get(goodViewHolder.getAdapterPosition()).getGoodDescription());
            goodViewHolder.vehicleText.setText(this.goods.get(goodViewHolder.getAdapterPosition()).getVehicleText());
            goodViewHolder.companyText.setText(this.goods.get(goodViewHolder.getAdapterPosition()).getCompanyName());
            goodViewHolder.originText.setText(this.goods.get(goodViewHolder.getAdapterPosition()).getOrigin());
            goodViewHolder.destinationText.setText(this.goods.get(goodViewHolder.getAdapterPosition()).getDestination());
            if(this.goods.get(goodViewHolder.getAdapterPosition()).getShipmentType() == 0){
                // The pattern removes only a trailing ".0", so a remain of 3.0 shows as "3" while
                // 2.5 stays "2.5".
                goodViewHolder.remainText.setText("ناوگان باقی مانده:" + String.valueOf(this.goods.get(goodViewHolder.getAdapterPosition()).getRemain()).replaceAll("\\.0$", ""));
                // Here the ".0" strip runs on the whole label, which matches stripping the number
                // because the number ends the string.
                goodViewHolder.weightText.setText(("تناژ کل:" + this.goods.get(goodViewHolder.getAdapterPosition()).getWeight()).replaceAll("\\.0$", ""));
                // Restores the layout's own icon captured in the holder, which is needed because a
                // recycled holder may still show the truck icon from a type 1 item.
                goodViewHolder.shipmentIcon.setImageDrawable(goodViewHolder.defaultShipmentIcon);
            }
            else if(this.goods.get(goodViewHolder.getAdapterPosition()).getShipmentType() == 1){
                // The ".0" is stripped before the remaining-text suffix is appended, because the
                // pattern only matches at the end of the string.
                goodViewHolder.remainText.setText(("تناژ باقی مانده:" + this.goods.get(goodViewHolder.getAdapterPosition()).getRemain()).replaceAll("\\.0$", "") + " " + GoodsAdapter2.this.context.getString(R.string.remainingText));
                goodViewHolder.shipmentIcon.setImageResource(R.drawable.ic_truck2);
                goodViewHolder.weightText.setText("تناژ کل:" + String.valueOf(this.goods.get(goodViewHolder.getAdapterPosition()).getWeight()).replaceAll("\\.0$", ""));
            }
            // Both branches are needed because holders are recycled; as GONE, an empty
            // description takes no space.
            if(goodViewHolder.descriptionText.getText().toString().length() < 1){
                goodViewHolder.descriptionText.setVisibility(View.GONE);
            }
            else{
                goodViewHolder.descriptionText.setVisibility(View.VISIBLE);
            }
            // Status 7 gets the call-for-loading label and colour. Every other status value gets
            // the shipping label.
            if(this.goods.get(goodViewHolder.getAdapterPosition()).getGoodStatus() == 7) {
                goodViewHolder.statusText.setText(R.string.callForLoading);
                goodViewHolder.statusText.setTextColor(ContextCompat.getColor(GoodsAdapter2.this.context, R.color.inprogress));
            }
            else {
                goodViewHolder.statusText.setText(R.string.shipping);
                goodViewHolder.statusText.setTextColor(ContextCompat.getColor(GoodsAdapter2.this.context, R.color.cargoissued));
            }
            // A phone string shorter than 11 characters hides the button. INVISIBLE keeps its
            // space in the layout, so the card keeps the same size either way.
            if(this.goods.get(goodViewHolder.getAdapterPosition()).getCompanyPhone().length() < 11){
                goodViewHolder.callButton.setVisibility(View.INVISIBLE);
            }
            else{
                goodViewHolder.callButton.setVisibility(View.VISIBLE);
            }

            // A new listener is set on every bind, replacing the one left on a recycled button.
            goodViewHolder.callButton.setOnClickListener(new View.OnClickListener(){
                public void onClick(View View){
                    // The position is read again at click time, so a row that was removed or is
                    // mid-change (NO_POSITION) does nothing instead of indexing the list with -1.
                    if (goodViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in,
                    // rather than placing the call directly.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:"+ goods.get(goodViewHolder.getAdapterPosition()).getCompanyPhone()));
                    GoodsAdapter2.this.context.startActivity(intent);
                }
            });

        }
        else{
            final ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // The spinner hides only when the value matches AppState.lastPosition and is not 0.
            if((holder.getAdapterPosition() == AppState.lastPosition) && (holder.getAdapterPosition() != 0)){
                progressViewHolder.progressBar.setVisibility(View.GONE);
            }
            else{
                progressViewHolder.progressBar.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override // RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
       // Type 0 inflates a good card. Any other type, in practice -1 from getItemViewType,
       // inflates the loader row.
       if(viewType == 0){
           return new GoodViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_good_list,parent,false));
       }
       else{
           return new ProgressViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_progressbar,parent,false));
       }
    }

    @Override
    public int getItemCount(){
        // The +1 is the loader row, so an empty list still yields one row that shows only the
        // spinner.
        return this.goods.size() + 1;
    }

    /**
     * Caches each child view of a good card so that binding does not repeat findViewById lookups.
     */
    public class GoodViewHolder extends RecyclerView.ViewHolder {
        TextView companyText;
        TextView descriptionText;
        TextView destinationText;
        TextView idText;
        TextView originText;
        TextView priceText;
        TextView remainText;
        TextView statusText;
        TextView titleText;
        TextView typeText;
        TextView vehicleText;
        TextView weightText;
        Button callButton;
        ImageView shipmentIcon;
        Drawable defaultShipmentIcon;
        ViewGroup container;
        TextView extraText;

        public GoodViewHolder(View GoodView){
            super(GoodView);

            this.titleText = (TextView) GoodView.findViewById(R.id.titleText);
            this.remainText = (TextView) GoodView.findViewById(R.id.remainText);
            this.idText = (TextView) GoodView.findViewById(R.id.idText);
            this.typeText = (TextView) GoodView.findViewById(R.id.typeText);
            this.priceText = (TextView) GoodView.findViewById(R.id.priceText);
            this.descriptionText = (TextView) GoodView.findViewById(R.id.descriptionText);
            this.vehicleText = (TextView) GoodView.findViewById(R.id.vehicleText);
            this.companyText = (TextView) GoodView.findViewById(R.id.companyText);
            this.statusText = (TextView) GoodView.findViewById(R.id.statusText);
            this.originText = (TextView) GoodView.findViewById(R.id.originText);
            this.destinationText = (TextView) GoodView.findViewById(R.id.destinationText);
            this.weightText = (TextView) GoodView.findViewById(R.id.weightText);
            this.extraText = (TextView) GoodView.findViewById(R.id.extraText);
            this.shipmentIcon = (ImageView) GoodView.findViewById(R.id.shipmentIcon);
            // Captures the icon from the inflated layout before any bind changes it, so type 0
            // goods can restore it later.
            this.defaultShipmentIcon = this.shipmentIcon.getDrawable();
            this.callButton = (Button) GoodView.findViewById(R.id.callButton);

            this.container = (ViewGroup) GoodView.findViewById(R.id.container);
        }
    }
}
