/*
 * Binds a list of Good objects to RecyclerView rows and adds one extra row at the end for a
 * loading spinner. getItemCount adds one to the list size, and getItemViewType marks that last
 * index with -1 and every other index with 0. onCreateViewHolder chooses the layout from that
 * type, and onBindViewHolder either fills a good's row or sets the spinner's visibility. A good's
 * row shows its times through DateTimeHelper, cleaned city names, price and weight labels, and a
 * vehicle icon chosen from string flags. The row's details button opens DetailsGoodsActivity with
 * the good serialized by Gson.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import ir.quatenex.activities.DetailsGoodsActivity;
import ir.quatenex.dataobject.Good;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final boolean showDetails;
    private ArrayList<Good> goods = new ArrayList<>();
    private DecimalFormat decimalFormat = new DecimalFormat("###,###,###");
    /**
     * Shared by all rows but recomputed on each bind before it is used, so no value carries over
     * from one row to the next.
     */
    private String weightLabel;

    /**
     * The caller's list is kept by reference, not copied, so later changes to it appear once the
     * adapter is notified.
     */
    public GoodsAdapter(Context context, ArrayList<Good> goods, boolean showDetails) {

        this.context = context;
        this.goods = goods;
        this.showDetails = showDetails;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int iconID = 0;

        // Type 0 is a good's row; any other type is the trailing loading row.
        if (holder.getItemViewType() == 0) {

            final GoodViewHolder goodHolder = (GoodViewHolder) holder;

            // A click serializes the Good at this position to JSON and sends it as "data" with
            // "type" 1 to the details screen.
            goodHolder.detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailsGoodsActivity.class);
                    String data = new Gson().toJson(goods.get(position));
                    intent.putExtra("data", data);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            });

            try{
                String date = goods.get(position).getLoadingDateTime();
                // Both timestamps must be in the form "yyyy-MM-dd HH:mm:ss" and are read in the
                // default locale. If parsing fails, the trace is printed and the view is cleared.
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault());
                // The parsed time in milliseconds is passed to DateTimeHelper, but getDateText is
                // given the raw string again, with a fixed label in front.
                Date pastTime1 = formatter1.parse(date);
                long pastTime = pastTime1.getTime();
                DateTimeHelper helper = new DateTimeHelper(pastTime);
                goodHolder.loadingTimeView.setText(" \u0628\u0627\u0631\u06af\u06cc\u0631\u06cc "+helper.getDateText(goods.get(position).getLoadingDateTime()));
            } catch (ParseException e) {
                e.printStackTrace();
                goodHolder.loadingTimeView.setText("");
            }

            // The submit time uses the same pattern and is shown through getDateTimeText; on a
            // ParseException the view is cleared so that text from a recycled row does not stay.
            try{
                String date = goods.get(position).getSubmitDateTime();
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault());
                Date currentTime1 = formatter1.parse(date);
                long currentTime = currentTime1.getTime();
                DateTimeHelper helper = new DateTimeHelper(currentTime);
                goodHolder.submitTimeView.setText(helper.getDateTimeText());
            } catch (ParseException e) {
                e.printStackTrace();
                goodHolder.submitTimeView.setText("");
            }


            String originCityName = goods.get(position).getCityName();
            String destinationCityName = goods.get(position).getTargetCityName();

            // Removes every parenthesised part; for example, "City (Zone)" becomes "City ", with
            // the space before the bracket kept.
            originCityName = originCityName.replaceAll("\\(([^)]+)\\)", "");
            destinationCityName = destinationCityName.replaceAll("\\(([^)]+)\\)", "");

            goodHolder.stateView.setText(goods.get(position).getStateName());
            goodHolder.targetStateView.setText(goods.get(position).getTargetStateName());
            goodHolder.cityView.setText(originCityName);
            goodHolder.targetCityView.setText(destinationCityName);

            // A zero weight shows a fixed label; any other weight shows the raw number for now,
            // which the block below then replaces.
            if (goods.get(position).getWeight() == 0f || goods.get(position).getWeight() == 0.0) {
                goodHolder.weightView.setText("\u0638\u0631\u0641\u06cc\u062a");
            } else {
                goodHolder.weightView.setText(String.valueOf(goods.get(position).getWeight()));
            }

            // A null or empty good type, and below a null or empty packing name, both fall back to
            // the same fixed label.
            if (goods.get(position).getGoodType() == null || goods.get(position).getGoodType().equals("")) {
                goodHolder.goodTypeView.setText("\u0633\u0627\u06cc\u0631");
            } else {
                goodHolder.goodTypeView.setText(String.valueOf(goods.get(position).getGoodType()));
            }

            if (goods.get(position).getPackingName() == null || goods.get(position).getPackingName().equals("")) {
                goodHolder.packingView.setText("\u0633\u0627\u06cc\u0631");
            } else {
                goodHolder.packingView.setText(goods.get(position).getPackingName());
            }

            goodHolder.carCountView.setText(String.valueOf(goods.get(position).getCarCount()));
            goodHolder.vehicleView.setText(goods.get(position).getVehicleText());

            // A formatted price of "0" or "-1" shows a fixed label and hides the price icon.
            // Otherwise the price follows a fixed prefix and the icon is shown. Visibility is set
            // on both paths because holders are reused.
            if (goods.get(position).getFormatedPrice().equals("0") || goods.get(position).getFormatedPrice().equals("-1")) {
                goodHolder.priceView.setText(" \u06a9\u0631\u0627\u06cc\u0647: \u062a\u0648\u0627\u0641\u0642\u06cc");
                goodHolder.priceIconView.setVisibility(View.GONE);
            } else {
                goodHolder.priceView.setText(" \u06a9\u0631\u0627\u06cc\u0647: " + goods.get(position).getFormatedPrice());
                goodHolder.priceIconView.setVisibility(View.VISIBLE);
            }


            // A weight of -1 turns into "-1.0" through String.valueOf, so it gets a fixed label;
            // for example, 12.5 becomes "12.5" followed by a fixed suffix.
            if (String.valueOf(goods.get(position).getWeight()).equals("-1.0")) {
                weightLabel = "\u0622\u0632\u0627\u062f";
            } else {
                weightLabel = goods.get(position).getWeight() + " \u062a\u0646";
            }
            // For any nonzero weight, including -1, this replaces the text set above; for zero,
            // the fallback label from above stays.
            if (goods.get(position).getWeight() != 0f) {
                goodHolder.weightView.setText(weightLabel);
            }

            // pick the vehicle icon from the good's vehicle flags; 0 when none matches
            if (goods.get(position).getVanet().equals("1")) {

                // The vehicle classes are tried in order: Vanet, Kamyoonet, Khavar or
                // NohsadoYazdah, Tak, Joft, Tereily. The first class flag that is set decides the
                // branch. Inside a branch, the first body flag that matches wins; for example,
                // Kafi and YakhchalDar both "1" gives the kafi icon. Only the Vanet branch falls
                // back to an icon when no body flag matches.
                if (goods.get(position).getKafi().equals("1")) {
                    iconID = R.drawable.ic_kafi;
                } else if (goods.get(position).getOtaghDar().equals("1") || goods.get(position).getBaghalDar().equals("1")) {
                    iconID = R.drawable.ic_otagh;
                } else if (goods.get(position).getCompressi().equals("1")) {
                    iconID = R.drawable.ic_compressor;
                } else if (goods.get(position).getMosaghafChadori().equals("1")) {
                    iconID = R.drawable.ic_mosaghaf_chadori;
                } else if (goods.get(position).getMosaghafFelezi().equals("1")) {
                    iconID = R.drawable.ic_mosaghaf_felezi;
                } else if (goods.get(position).getYakhchalDar().equals("1")) {
                    iconID = R.drawable.ic_yakhchal;
                } else {
                    iconID = R.drawable.ic_otagh;
                }

            } else if (goods.get(position).getKamyoonet().equals("1")) {

                if (goods.get(position).getKafi().equals("1")) {
                    iconID = R.drawable.ic_pickup_kafi;
                } else if (goods.get(position).getOtaghDar().equals("1") || goods.get(position).getBaghalDar().equals("1")) {
                    iconID = R.drawable.ic_pickup_otagh;
                } else if (goods.get(position).getCompressi().equals("1")) {
                    iconID = R.drawable.ic_pickup_compressor;
                } else if (goods.get(position).getMosaghafChadori().equals("1")) {
                    iconID = R.drawable.ic_pickup_mosaghaf_chadori;
                } else if (goods.get(position).getMosaghafFelezi().equals("1")) {
                    iconID = R.drawable.ic_pickup_mosaghaf_felezi;
                } else if (goods.get(position).getYakhchalDar().equals("1")) {
                    iconID = R.drawable.ic_pickup_yakhchal;
                }

            } else if (goods.get(position).getKhavar().equals("1") || goods.get(position).getNohsadoYazdah().equals("1")) {

                if (goods.get(position).getKafi().equals("1")) {
                    iconID = R.drawable.ic_khavar_kafi;
                } else if (goods.get(position).getOtaghDar().equals("1") || goods.get(position).getBaghalDar().equals("1")) {
                    iconID = R.drawable.ic_khavar_otagh;
                } else if (goods.get(position).getCompressi().equals("1")) {
                    iconID = R.drawable.ic_khavar_compressor;
                } else if (goods.get(position).getMosaghafChadori().equals("1")) {
                    iconID = R.drawable.ic_khavar_mosaghaf_chadori;
                } else if (goods.get(position).getMosaghafFelezi().equals("1")) {
                    iconID = R.drawable.ic_khavar_mosaghaf_felezi;
                } else if (goods.get(position).getYakhchalDar().equals("1")) {
                    iconID = R.drawable.ic_khavar_yakhchal;
                }

            } else if (goods.get(position).getTak().equals("1")) {

                if (goods.get(position).getKafi().equals("1")) {
                    iconID = R.drawable.ic_truck_kafi;
                } else if (goods.get(position).getOtaghDar().equals("1") || goods.get(position).getBaghalDar().equals("1")) {
                    iconID = R.drawable.ic_truck_otagh;
                } else if (goods.get(position).getCompressi().equals("1")) {
                    iconID = R.drawable.ic_truck_compressor;
                } else if (goods.get(position).getMosaghafChadori().equals("1")) {
                    iconID = R.drawable.ic_truck_mosaghaf_chadori;
                } else if (goods.get(position).getMosaghafFelezi().equals("1")) {
                    iconID = R.drawable.ic_truck_mosaghaf_felezi;
                } else if (goods.get(position).getBonker().equals("1")) {
                    iconID = R.drawable.ic_truck_bonker;
                } else if (goods.get(position).getTunker().equals("1")) {
                    iconID = R.drawable.ic_truck_tunker;
                } else if (goods.get(position).getYakhchalDar().equals("1")) {
                    iconID = R.drawable.ic_truck_yakhchal;
                }

            } else if (goods.get(position).getJoft().equals("1")) {

                if (goods.get(position).getKafi().equals("1")) {
                    iconID = R.drawable.ic_jo_kafi;
                } else if (goods.get(position).getOtaghDar().equals("1") || goods.get(position).getBaghalDar().equals("1")) {
                    iconID = R.drawable.ic_jo_otagh;
                } else if (goods.get(position).getCompressi().equals("1")) {
                    iconID = R.drawable.ic_jo_compressor;
                } else if (goods.get(position).getMosaghafChadori().equals("1")) {
                    iconID = R.drawable.ic_jo_mosaghaf_chadori;
                } else if (goods.get(position).getMosaghafFelezi().equals("1")) {
                    iconID = R.drawable.ic_jo_mosaghaf_felezi;
                } else if (goods.get(position).getTunker().equals("1")) {
                    iconID = R.drawable.ic_jo_tunnel_tunker;
                } else if (goods.get(position).getBonker().equals("1")) {
                    iconID = R.drawable.ic_jo_bonker;
                } else if (goods.get(position).getYakhchalDar().equals("1")) {
                    iconID = R.drawable.ic_jo_yakhchal;
                }

            } else if (goods.get(position).getTereily().equals("1")) {

                if (goods.get(position).getKafi().equals("1")) {
                    iconID = R.drawable.ic_tereily_kafi;
                } else if (goods.get(position).getJambo().equals("1") || goods.get(position).getOtaghDar().equals("1") || goods.get(position).getBaghalDar().equals("1")) {
                    iconID = R.drawable.ic_tereily_jambo;
                } else if (goods.get(position).getCompressi().equals("1")) {
                    iconID = R.drawable.ic_tereily_compressor;
                } else if (goods.get(position).getMosaghafChadori().equals("1")) {
                    iconID = R.drawable.ic_tereily_mosaghaf_chadori;
                } else if (goods.get(position).getMosaghafFelezi().equals("1")) {
                    iconID = R.drawable.ic_tereily_mosaghaf_felezi;
                } else if (goods.get(position).getKamarShekan().equals("1")) {
                    iconID = R.drawable.ic_tereily_kamarshekan;
                } else if (goods.get(position).getBonker().equals("1") || goods.get(position).getTunker().equals("1")) {
                    iconID = R.drawable.ic_tereily_bonkeri_tunkiri;
                } else if (goods.get(position).getYakhchalDar().equals("1")) {
                    iconID = R.drawable.ic_tereily_yakhchal;
                }

            }

            // With iconID 0 the ImageView shows no drawable, which also clears an icon left over
            // from a reused row.
            goodHolder.iconView.setImageResource(iconID);

        } else {
            final LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;

            // The spinner is hidden only when this row's position equals AppState.loadingType and
            // is not 0. For example, with 20 goods and loadingType 20 it is hidden; with an empty
            // list the row sits at position 0 and the spinner is always shown.
            if (holder.getAdapterPosition() == AppState.loadingType && holder.getAdapterPosition() != 0) {
                loadingHolder.progressBar.setVisibility(View.GONE);
            } else {
                loadingHolder.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int iconID) {

        if (iconID == 0) {
            return new GoodViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_goods, viewGroup, false));
        } else {
            return new LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_progressbar, viewGroup, false));
        }
    }

    @Override
    public int getItemCount() {
        // The one extra row is the trailing loading row, so even an empty list shows a single row.
        return goods.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Index goods.size() is one past the last good, which is the loading row.
        if (position == goods.size()) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Holds only the progress bar of the trailing row, so binding can toggle its visibility.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Looks up every child view once when the row is inflated, so binding does not search the
     * layout again each time a row is reused.
     */
    public class GoodViewHolder extends RecyclerView.ViewHolder {

        TextView priceView;
        TextView loadingTimeView;
        ViewGroup container;
        TextView trackingView;
        TextView loadingLabelView;
        TextView loadingValueView;
        TextView extraView;
        TextView extraLabelView;
        TextView statusView;
        TextView ownerView;
        TextView footerValueView;
        TextView footerLabelView;
        TextView cityView;
        TextView targetCityView;
        TextView weightView;
        TextView carCountView;
        TextView vehicleView;
        TextView stateView;
        TextView targetStateView;
        ImageView iconView;
        ImageView priceIconView;
        Button actionButton;
        AppCompatButton detailsButton;
        TextView submitTimeView;
        TextView goodTypeView;
        TextView packingView;


        public GoodViewHolder(View itemView) {

            super(itemView);

            priceIconView= itemView.findViewById(R.id.priceIcon);
            loadingTimeView = itemView.findViewById(R.id.loadingTime);
            submitTimeView = itemView.findViewById(R.id.submitTime);
            carCountView = itemView.findViewById(R.id.carCount);
            vehicleView = itemView.findViewById(R.id.Vehicle);
            iconView= itemView.findViewById(R.id.icon);
            goodTypeView= itemView.findViewById(R.id.goodType);
            packingView= itemView.findViewById(R.id.packing);
            weightView = itemView.findViewById(R.id.weight);
            cityView = itemView.findViewById(R.id.city);
            stateView = itemView.findViewById(R.id.state);
            targetCityView = itemView.findViewById(R.id.targetCity);
            targetStateView = itemView.findViewById(R.id.targetState);
            statusView = itemView.findViewById(R.id.status1);
            ownerView = itemView.findViewById(R.id.owner);
            priceView = itemView.findViewById(R.id.price);
            trackingView = itemView.findViewById(R.id.tracking);
            container = itemView.findViewById(R.id.container);

            extraView = itemView.findViewById(R.id.Extra);
            extraLabelView = itemView.findViewById(R.id.ExtraLabel);
            actionButton = itemView.findViewById(R.id.action);

            footerLabelView = itemView.findViewById(R.id.footerLabel);
            footerValueView = itemView.findViewById(R.id.footerValue);
            detailsButton = itemView.findViewById(R.id.details);

        }
    }


}
