/*
 * Binds a list of Good records to RecyclerView rows, each showing origin and destination, weight,
 * packing, fare and a vehicle icon, and adds one footer row with a progress bar after them.
 * getItemCount reports one row more than the list holds, getItemViewType gives that last position
 * type -1, and onCreateViewHolder inflates the footer layout for every type other than 0. Tapping
 * a row's details button serializes that Good to JSON with Gson and starts the activity class held
 * in details, with the JSON under "data" and 2 under "type". The footer hides its progress bar
 * when its position equals AppState.lastPosition and is not 0.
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

import java.util.ArrayList;

public class GoodsAdapter7 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The constructor stores the caller's list itself rather than a copy, so later changes to that
     * list show in the rows once the adapter is notified.
     */
    private ArrayList<Good> goods = new ArrayList<>();
    private final boolean compact;
    /**
     * Scratch value for the weight label, rewritten on each bind of a goods row, so it only ever
     * holds the most recently bound row's text.
     */
    private String weightText;
    /** The screen a row's details button opens: the details with the cancel, or for completed goods DetailsReserveGoodActivity. */
    Class<?> details = DetailsGoodsActivity.class;

    public GoodsAdapter7(Context context, ArrayList<Good> goods, boolean c) {
        this.context=context;
        this.goods=goods;
        this.compact=c;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a goods row; any other type, which here means the -1 footer, gets the progress
        // bar layout.
        if (viewType == 0) {
            return new GoodViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_with_picture, parent, false));
        } else {
            return new LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.bottom_progress_bar, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = holder.getItemViewType();

        if (type == 0) {
            GoodViewHolder g = (GoodViewHolder) holder;
            ((GoodViewHolder) holder).detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, details);
                    Gson gson = new Gson();
                    // The whole Good is turned into one JSON string so it can travel as a single
                    // String extra in the Intent.
                    i.putExtra("data", gson.toJson(goods.get(position)));
                    i.putExtra("type", 2);
                    context.startActivity(i);
                }
            });

            // Every getter used below is dereferenced with equals or replaceAll, so a null name or
            // flag throws NullPointerException during binding.
            g.stateText.setText(goods.get(position).getStateName());
            g.targetStateText.setText(goods.get(position).getTargetStateName());
            String city = goods.get(position).getCityName();
            String targetCity = goods.get(position).getTargetCityName();
            // Removes each parenthesised part with its brackets, so "Name (Region)" becomes "Name
            // " with the space kept; an empty "()" stays, since the pattern needs at least one
            // character inside.
            city = city.replaceAll("\\(([^)]+)\\)", "");
            targetCity = targetCity.replaceAll("\\(([^)]+)\\)", "");
            g.cityText.setText(city);
            g.targetCityText.setText(targetCity);
            // The label set here is replaced further down by the formatted weight text with its
            // unit.
            g.weightText.setText(String.valueOf(goods.get(position).getWeight()));
            g.goodTypeText.setText(String.valueOf(goods.get(position).getGoodType()));
            g.packingText.setText(goods.get(position).getPackingName());

            // A price string of exactly "-1" is shown as a negotiable fare; any other string is
            // appended to the fare label as it is.
            if (goods.get(position).getFormatedPrice().equals("-1")) {
                g.priceText.setText(" کرایه: توافقی");
            } else {
                g.priceText.setText(" کرایه: " + goods.get(position).getFormatedPrice());
            }

            // The weight is compared through its string form, so only a value that prints as
            // "-1.0" is shown as free ("آزاد"); a weight of 12.5 shows as "12.5 تن", with the
            // tonne unit appended.
            if (String.valueOf(goods.get(position).getWeight()).equals("-1.0")) {
                weightText = "آزاد";
            } else {
                weightText = goods.get(position).getWeight() + " تن";
            }
            g.weightText.setText(weightText);

            // icon stays 0 when no branch below matches, and setImageResource(0) then leaves the
            // image view with no drawable.
            int icon = 0;
            // Vehicle classes are tested in a fixed order: vanet, then kamyoonet, then khavar or
            // nohsadoYazdah, then tak, joft and tereily. The first flag equal to "1" decides the
            // label. Inside a class the body flags are checked in order, so a good with both kafi
            // and yakhchalDar set gets the kafi icon.
            if (goods.get(position).getVanet().equals("1")) {
                g.loadTypeText.setText("وانت");
                if (goods.get(position).getKafi().equals("1")) {
                    icon = R.drawable.ic_dk;
                } else if (goods.get(position).getOtaghDar().equals("1") || goods.get(position).getBaghalDar().equals("1")) {
                    icon = R.drawable.ic_cb;
                } else if (goods.get(position).getCompressi().equals("1")) {
                    icon = R.drawable.ic_dns;
                } else if (goods.get(position).getMosaghafChadori().equals("1")) {
                    icon = R.drawable.ic_dt;
                } else if (goods.get(position).getMosaghafFelezi().equals("1")) {
                    icon = R.drawable.ic_dz;
                } else if (goods.get(position).getYakhchalDar().equals("1")) {
                    icon = R.drawable.ic_dr;
                } else {
                    // Only the vanet class has a fallback icon; the other classes leave icon at 0
                    // when none of their body flags is "1".
                    icon = R.drawable.ic_cb;
                }
            } else if (goods.get(position).getKamyoonet().equals("1")) {
                g.loadTypeText.setText("کامیونت 2 تا 3 تن");
                if (goods.get(position).getKafi().equals("1")) {
                    icon = R.drawable.ic_dke;
                } else if (goods.get(position).getOtaghDar().equals("1") || goods.get(position).getBaghalDar().equals("1")) {
                    icon = R.drawable.ic_tr;
                } else if (goods.get(position).getCompressi().equals("1")) {
                    icon = R.drawable.ic_dne;
                } else if (goods.get(position).getMosaghafChadori().equals("1")) {
                    icon = R.drawable.ic_tt;
                } else if (goods.get(position).getMosaghafFelezi().equals("1")) {
                    icon = R.drawable.ic_tz;
                } else if (goods.get(position).getYakhchalDar().equals("1")) {
                    icon = R.drawable.ic_trr;
                }
            } else if (goods.get(position).getKhavar().equals("1") || goods.get(position).getNohsadoYazdah().equals("1")) {
                g.loadTypeText.setText("کامیون 4 تا 5 تن");
                if (goods.get(position).getKafi().equals("1")) {
                    icon = R.drawable.ic_dkea;
                } else if (goods.get(position).getOtaghDar().equals("1") || goods.get(position).getBaghalDar().equals("1")) {
                    icon = R.drawable.ic_hp;
                } else if (goods.get(position).getCompressi().equals("1")) {
                    icon = R.drawable.ic_dnea;
                } else if (goods.get(position).getMosaghafChadori().equals("1")) {
                    icon = R.drawable.ic_hcv;
                } else if (goods.get(position).getMosaghafFelezi().equals("1")) {
                    icon = R.drawable.ic_hl;
                } else if (goods.get(position).getYakhchalDar().equals("1")) {
                    icon = R.drawable.ic_hre;
                }
            } else if (goods.get(position).getTak().equals("1")) {
                g.loadTypeText.setText("کامیون تا 10 تن");
                if (goods.get(position).getKafi().equals("1")) {
                    icon = R.drawable.ic_dkt;
                } else if (goods.get(position).getOtaghDar().equals("1") || goods.get(position).getBaghalDar().equals("1")) {
                    icon = R.drawable.ic_tur;
                } else if (goods.get(position).getCompressi().equals("1")) {
                    icon = R.drawable.ic_ctf;
                } else if (goods.get(position).getMosaghafChadori().equals("1")) {
                    icon = R.drawable.ic_tct;
                } else if (goods.get(position).getMosaghafFelezi().equals("1")) {
                    icon = R.drawable.ic_ctt;
                } else if (goods.get(position).getBonker().equals("1")) {
                    icon = R.drawable.ic_tb;
                } else if (goods.get(position).getTunker().equals("1")) {
                    icon = R.drawable.ic_fb;
                } else if (goods.get(position).getYakhchalDar().equals("1")) {
                    icon = R.drawable.ic_yu;
                }
            } else if (goods.get(position).getJoft().equals("1")) {
                g.loadTypeText.setText("کامیون تا 15 تن");
                if (goods.get(position).getKafi().equals("1")) {
                    icon = R.drawable.ic_dkf;
                } else if (goods.get(position).getOtaghDar().equals("1") || goods.get(position).getBaghalDar().equals("1")) {
                    icon = R.drawable.ic_ob;
                } else if (goods.get(position).getCompressi().equals("1")) {
                    icon = 2131231313;
                } else if (goods.get(position).getMosaghafChadori().equals("1")) {
                    icon = R.drawable.ic_oc;
                } else if (goods.get(position).getMosaghafFelezi().equals("1")) {
                    icon = R.drawable.ic_om;
                } else if (goods.get(position).getBonker().equals("1")) {
                    icon = R.drawable.ic_kt;
                } else if (goods.get(position).getTunker().equals("1")) {
                    icon = R.drawable.ic_fcc;
                } else if (goods.get(position).getYakhchalDar().equals("1")) {
                    icon = R.drawable.ic_oy;
                }
            } else if (goods.get(position).getTereily().equals("1")) {
                g.loadTypeText.setText("کامیون تا 28 تن");
                if (goods.get(position).getKafi().equals("1")) {
                    icon = R.drawable.ic_rkd;
                } else if (goods.get(position).getOtaghDar().equals("1") || goods.get(position).getBaghalDar().equals("1")) {
                    icon = R.drawable.ic_rd;
                } else if (goods.get(position).getCompressi().equals("1")) {
                    icon = R.drawable.ic_rdc;
                } else if (goods.get(position).getMosaghafChadori().equals("1")) {
                    icon = R.drawable.ic_rdct;
                } else if (goods.get(position).getMosaghafFelezi().equals("1")) {
                    icon = R.drawable.ic_rdd;
                } else if (goods.get(position).getKamarShekan().equals("1")) {
                    icon = 2131231330;
                } else if (goods.get(position).getBonker().equals("1") || goods.get(position).getTunker().equals("1")) {
                    icon = R.drawable.ic_ragb;
                } else if (goods.get(position).getJambo().equals("1")) {
                    // jambo uses the same icon as the otaghDar or baghalDar case in this class.
                    icon = R.drawable.ic_rd;
                } else if (goods.get(position).getYakhchalDar().equals("1")) {
                    icon = R.drawable.ic_rrfb;
                }
            }

            g.iconImage.setImageResource(icon);
        } else {
            LoadingViewHolder p = (LoadingViewHolder) holder;

            // With an empty goods list the footer sits at position 0, so its spinner stays visible
            // whatever AppState.lastPosition holds.
            if (holder.getAdapterPosition() == AppState.lastPosition && holder.getAdapterPosition() != 0) {
                p.progressBar.setVisibility(View.GONE);
            } else {
                p.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 5 goods this returns 6: positions 0 to 4 are goods rows and position 5 is the
        // footer.
        return goods.size() + 1;
    }

    // The extra last row is the loading footer.
    @Override
    public int getItemViewType(int position) {
        if (position == goods.size())
            return -1;

        return 0;
    }

    /**
     * Field names do not always match the view ids they come from; for example cityText reads
     * txtState1 and stateText reads txtCity1, so check the ids before moving text between views.
     */
    public class GoodViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        AppCompatButton detailsButton;
        TextView weightText;
        TextView cityText, stateText;
        TextView targetCityText, targetStateText;
        TextView loadTypeText, priceText;
        TextView packingText, goodTypeText;
        ImageView iconImage;
        Button secondaryButton;
        ViewGroup containerLayout;
        TextView labelOne, labelTwo, labelThree, labelFour;
        TextView labelSix, labelSeven, labelEight;
        Button actionButton;
        TextView labelNine, labelTen;

        public GoodViewHolder(View v) {
            super(v);

            detailsButton =  v.findViewById(R.id.btn1);
            titleText =  v.findViewById(R.id.title);
            goodTypeText = v.findViewById(R.id.txtPackingName);
            packingText = v.findViewById(R.id.txtRange);
            weightText = v.findViewById(R.id.txtLoadType);
            cityText = v.findViewById(R.id.txtState1);
            stateText =  v.findViewById(R.id.txtCity1);
            targetCityText = v.findViewById(R.id.txtState2);
            targetStateText =  v.findViewById(R.id.txtCity2);
            loadTypeText =  v.findViewById(R.id.txtVanet);
            iconImage =  v.findViewById(R.id.icon);
            labelOne =  v.findViewById(R.id.lblDate);
            labelTwo =  v.findViewById(R.id.lblFrom);
            labelThree =  v.findViewById(R.id.lblPack);
            labelFour =  v.findViewById(R.id.lblTo);
            priceText =  v.findViewById(R.id.txtPrice);
            labelSix =  v.findViewById(R.id.lblKaraeh);
            containerLayout =  v.findViewById(R.id.container);
            labelEight =  v.findViewById(R.id.lblSarDasti);
            labelSeven =  v.findViewById(R.id.txtSarDasti);
            actionButton = v.findViewById(R.id.action);
            labelNine =  v.findViewById(R.id.txtType);
            labelTen =  v.findViewById(R.id.lblPackType);
            secondaryButton =  v.findViewById(R.id.btnShowEmail);
        }
    }

    /**
     * Holds only the footer's progress bar, which onBindViewHolder shows or hides.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar =  itemView.findViewById(R.id.progressBar);
        }
    }
}
