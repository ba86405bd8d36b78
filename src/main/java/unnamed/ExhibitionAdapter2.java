/*
 * Shows a list of exhibitions in a RecyclerView followed by one extra footer row holding a
 * progress bar. getItemCount adds that row, getItemViewType marks it with -1, and
 * onCreateViewHolder inflates a loading layout for any type other than 0. Binding an exhibition
 * row fills its text views and loads the first non-empty of its four images through the shared
 * RequestManager image loader. Tapping a row opens ShowVehicleActivity and stores the tapped item
 * in AppState.currentVehicle. The footer's bar is hidden once its position matches
 * AppState.lastItemPosition.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import ir.quatenex.activities.ShowVehicleActivity;
import ir.quatenex.dataobject.Exhibition;

import java.util.ArrayList;

public class ExhibitionAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context            context;
    /**
     * Replaced by the caller's list in the constructor and read directly, so items the caller adds
     * appear only after the adapter is notified.
     */
    private       ArrayList<Exhibition>  exhibitions = new ArrayList<>();

    public ExhibitionAdapter2(Context context, ArrayList<Exhibition> exhibitions) {
        super();
        this.context      = context;
        this.exhibitions  = exhibitions;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Type 0 covers every position below exhibitions.size(), and the single position equal to
        // it falls to the loading branch.
        if (holder.getItemViewType() == 0) {
            ExhibitionViewHolder vHolder = (ExhibitionViewHolder)holder;
            // The listener captures the position given at bind time, so it reads whatever item sat
            // at that index when the row was bound.
            vHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShowVehicleActivity.class);
                    context.startActivity(intent);
                    AppState.currentVehicle = exhibitions.get(position);
                }
            });
            vHolder.priceText.setText(String.valueOf(exhibitions.get(position).getPrice()));
            vHolder.modelText.setText(exhibitions.get(position).getModel() + " " + exhibitions.get(position).getDescription());
            vHolder.capacityText.setText(exhibitions.get(position).getCapacity() + " " + exhibitions.get(position).getLoaderType());
            vHolder.axisText.setText(exhibitions.get(position).getAxisNumberTitle() + exhibitions.get(position).getUsageType());
            vHolder.usageText.setText(exhibitions.get(position).getUsage());
            // use the first non-empty image of the exhibition
            String imageUrl = "";
            if (!exhibitions.get(position).getImage1().equals("")) {
                imageUrl = "https://app.vehicle-expo.example/uploads/exhibition/" + exhibitions.get(position).getImage1();
            }
            else {
                if (!exhibitions.get(position).getImage2().equals("")) {
                    imageUrl = "https://app.vehicle-expo.example/uploads/exhibition/" + exhibitions.get(position).getImage2();
                }
                else {
                    if (!exhibitions.get(position).getImage3().equals("")) {
                        imageUrl = "https://app.vehicle-expo.example/uploads/exhibition/" + exhibitions.get(position).getImage3();
                    } else {
                        if (!exhibitions.get(position).getImage4().equals("")) {
                            imageUrl = "https://app.vehicle-expo.example/uploads/exhibition/" + exhibitions.get(position).getImage4();
                        }
                    }
                }
            }
            vHolder.image.setImageUrl(imageUrl, RequestManager.getInstance(context).getImageLoader());
        }
        else {
            LoadingViewHolder vHolder = (LoadingViewHolder)holder;
            // With 10 exhibitions the footer sits at position 10 and is hidden when
            // AppState.lastItemPosition is also 10. A footer at position 0, meaning an empty list,
            // keeps its bar.
            if (position == AppState.lastItemPosition && position != 0 && vHolder.progressBar.getVisibility() == View.VISIBLE) {
                vHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than 0, including the -1 from getItemViewType, gets the loading
        // layout.
        if (viewType == 0) return new ExhibitionViewHolder(LayoutInflater.from(context).inflate(2131558482, parent, false));
        else {
            return new LoadingViewHolder(LayoutInflater.from(context).inflate(2131558483, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size for the footer, so an empty list still shows one loading
        // row.
        return exhibitions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == exhibitions.size()) return -1;
        else return 0;
    }

    public class ExhibitionViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout   container;
        NetworkImageView   image;
        TextView           priceText;
        TextView           modelText;
        TextView           capacityText;
        TextView           axisText;
        TextView           usageText;

        public ExhibitionViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.exhibitionItemView);
            image     = view.findViewById(R.id.vehicleImage);
            priceText = view.findViewById(R.id.priceText);
            modelText = view.findViewById(R.id.modelText);
            capacityText = view.findViewById(R.id.capacityText);
            axisText  = view.findViewById(R.id.axisText);
            usageText = view.findViewById(R.id.usageText);
            // The shared AppConfig.typeface is applied once when the holder is created, so
            // rebinding does not set it again.
            priceText.setTypeface(AppConfig.typeface);
            modelText.setTypeface(AppConfig.typeface);
            capacityText.setTypeface(AppConfig.typeface);
            axisText.setTypeface(AppConfig.typeface);
            usageText.setTypeface(AppConfig.typeface);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.loadingBar);
        }
    }

}
