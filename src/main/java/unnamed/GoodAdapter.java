/*
 * Binds a list of Good records to cards in a RecyclerView, showing route, cargo type and weight,
 * price, a loading-date line and a one-based index, and plays a short arrow flip on every bind.
 * Clicks edit shared static state in AppState. Tapping a card inserts the pending
 * AppState.selectedGood into AppState.selectedGoods just after it and refreshes
 * AppState.selectionList. The first card's accept and reject buttons report back through
 * ItemActionListener. Because a card tap clears the pending good, a second tap does nothing until
 * a new good is set.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.dataobject.Good;

import java.util.ArrayList;
import java.util.Calendar;

public class GoodAdapter extends RecyclerView.Adapter<GoodAdapter.GoodViewHolder> {

    private final ItemActionListener listener;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes made elsewhere need a notify call on this adapter.
     */
    private ArrayList<Good> goods = new ArrayList<>();
    private final Context context;

    public GoodAdapter(Context activity, ArrayList<Good> goods, ItemActionListener listener) {
        this.context = activity;
        this.goods = goods;
        this.listener = listener;
    }

    @Override
    public GoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while passing
        // parent keeps the root's layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.list_good_item_v2, parent, false);
        return new GoodViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GoodViewHolder holder, final int position) {
        holder.detailsContainer.setVisibility(View.VISIBLE);
        // Fields are read at the holder's current adapter position, and the route line puts the
        // target city before the origin city.
        holder.companyView.setText(String.format("%s از %s", goods.get(holder.getAdapterPosition()).getTargetCityName(), goods.get(holder.getAdapterPosition()).getCityName()));
        holder.typeView.setText(String.format("%s (%sتن )", goods.get(holder.getAdapterPosition()).getGoodType(), goods.get(holder.getAdapterPosition()).getWeight()));
        holder.priceView.setText(String.format("%s", goods.get(holder.getAdapterPosition()).getFormatedPrice()));
        holder.routeView.setText(String.format("%s-%s", goods.get(holder.getAdapterPosition()).getCompanyName(), goods.get(holder.getAdapterPosition()).getGoodDescription()));

        // Today's and tomorrow's dates are formatted with the Y/m/d pattern and compared by string
        // equality with the good's loading date. A match shows a today or tomorrow label; anything
        // else shows the raw date. Each is followed by the start-to-end loading time range.
        Calendar c = Calendar.getInstance();
        // Adding one to DAY_OF_MONTH rolls over month and year as needed, so on the last day of a
        // month this yields the first of the next.
        c.add(Calendar.DAY_OF_MONTH, 1);
        DateParts persianDate = new DateParts();
        DateParts pd_tommorow = new DateParts(c.getTime());

        DateFormatter df = new DateFormatter("Y/m/d");
        DateFormatter df2 = new DateFormatter("Y/m/d");

        if (goods.get(holder.getAdapterPosition()).getLoadingDate().equals(df.formatPattern(persianDate))) {
            holder.dateView.setText(context.getString(R.string.calendarIcon) + "امروز - " + goods.get(holder.getAdapterPosition()).getLoadingTime() + " تا " + goods.get(holder.getAdapterPosition()).getEndLoadingTime());
        } else if (goods.get(holder.getAdapterPosition()).getLoadingDate().equals(df2.formatPattern(pd_tommorow))) {
            holder.dateView.setText(context.getString(R.string.calendarIcon) + "فردا - " + goods.get(holder.getAdapterPosition()).getLoadingTime() + " تا " + goods.get(holder.getAdapterPosition()).getEndLoadingTime());
        } else {
            holder.dateView.setText(context.getString(R.string.calendarIcon) + goods.get(holder.getAdapterPosition()).getLoadingDate() + " - " + goods.get(holder.getAdapterPosition()).getLoadingTime() + " تا " + goods.get(holder.getAdapterPosition()).getEndLoadingTime());
        }


        // Inserts the pending good right after the clicked item
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppState.selectedGood != null) {
                    // Index adapter position plus one puts the pending good right after the tapped
                    // card in the shared selection.
                    AppState.selectedGoods.add(holder.getAdapterPosition() + 1, AppState.selectedGood);
                    // After the insert, the element at the tapped position is compared by salon ID
                    // with the pending good. Only on a match is this adapter told that a row
                    // appeared below the tapped one.
                    if (AppState.selectedGoods.get(holder.getAdapterPosition()).getSalonID() == AppState.selectedGood.getSalonID()) {
                        notifyItemInserted(holder.getAdapterPosition() + 1);
                    }
                    AppState.selectionList.notifyDataSetChanged();
                    // Clearing the pending good turns further taps into no-ops until another good
                    // is selected.
                    AppState.selectedGood = null;

                    // A Handler on the current thread's Looper calls the listener one second
                    // later, passing the bind-time position and true.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onItemAction(view, position, true);

                        }
                    }, 1000);


                }
            }
        });
        // The shown index is one-based, so adapter position 0 displays 1.
        holder.indexView.setText(String.valueOf(holder.getAdapterPosition() + 1));


        // Rotates the arrow half a turn about its centre in 300 ms; fillAfter holds the 180-degree
        // angle until the return animation starts.
        Animation an = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        an.setDuration(300);
        an.setInterpolator(new LinearInterpolator());
        an.setFillAfter(true);
        an.setRepeatCount(0);

        holder.arrowView.startAnimation(an);


        Animation an2 = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        an2.setDuration(300);
        an2.setInterpolator(new LinearInterpolator());
        an2.setFillAfter(true);
        an2.setRepeatCount(0);


        // When the first rotation ends, an2 turns the arrow back from 180 to 0 degrees, so each
        // bind plays a flip and return lasting 600 ms in total.
        an.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.arrowView.startAnimation(an2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        // Only the first item shows the accept/reject buttons
        if (position == 0) {
            // The header shows only at bind position 0. Recycled holders rely on the else branch
            // to hide it again, or a former first row would keep its buttons.
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.moveUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After insertPending is cleared, the pending good goes to the front of the
                    // shared selection only if it is set and not already present, and the whole
                    // selection list is then refreshed.
                    AppState.insertPending = false;
                    if (AppState.selectedGood != null && !AppState.selectedGoods.contains(AppState.selectedGood)) {
                        AppState.selectedGoods.add(0, AppState.selectedGood);
                        AppState.selectionList.notifyItemMoved(holder.getAdapterPosition(), 0);
                        AppState.selectionList.notifyDataSetChanged();
                    }


                    // The listener gets true whether or not anything was inserted.
                    listener.onItemAction(view, position, true);


                }
            });

            holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reject only reports false to the listener and leaves AppState unchanged.
                    listener.onItemAction(view, position, false);
                }
            });
        } else {
            holder.headerLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list given at construction.
        return goods.size();
    }


    /**
     * Looks up each child view once per inflated row, so binding reuses the references instead of
     * searching the layout on every bind.
     */
    public class GoodViewHolder extends RecyclerView.ViewHolder {


        Button rejectButton;
        ImageView imageView;
        TextView companyView;
        TextView dateView;
        TextView typeView;
        TextView priceView;
        TextView routeView;
        ViewGroup detailsContainer;
        ConstraintLayout itemLayout;
        TextView indexView;
        ImageView arrowView;
        LinearLayout headerLayout;
        Button moveUpButton;

        public GoodViewHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.good_list_item_driver_price_value);
            companyView = itemView.findViewById(R.id.driver_list_item_company_name);
            typeView = itemView.findViewById(R.id.driver_list_item_car_name);
            routeView = itemView.findViewById(R.id.good_list_item_driver_route_type);
            imageView = itemView.findViewById(R.id.driver_list_item_logo);
            detailsContainer = itemView.findViewById(R.id.driver_list_item_details_container);
            itemLayout = itemView.findViewById(R.id.good_list_item_parent);
            dateView = itemView.findViewById(R.id.good_list_item_driver_date);
            indexView = itemView.findViewById(R.id.good_list_item_driver_index_view);
            arrowView = itemView.findViewById(R.id.animatedArrowImageView);
            moveUpButton = itemView.findViewById(R.id.accept);
            rejectButton = itemView.findViewById(R.id.reject);
            headerLayout = itemView.findViewById(R.id.linearLayout6);
        }
    }


}
