/*
 * Lists Good records in a RecyclerView, with each row shown through a GoodViewHolder inflated from
 * search_item and carrying a live countdown. Every bound holder is added to the shared holders
 * list. The ticker Runnable, posted on handler once a second, recomputes each listed holder's
 * countdown from the current time, and both places synchronize on holders. Attaching and detaching
 * the RecyclerView starts and stops the ticking. The details button replaces the activity's
 * container with a TenderDetailFragment whose arguments are copied from the tapped Good.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.dataobject.Good;

import java.util.ArrayList;
import java.util.List;

public class GoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating views, strings, colors and starting activities. The details click casts
     * it to AppCompatActivity, so it must be one for that click to work.
     */
    private final Context context;
    private final List<Good> goods;

    /**
     * Holders whose countdown the ticker refreshes; they are added in onBindViewHolder and read by
     * the ticker, both under a lock on this list.
     */
    private final List<GoodViewHolder> holders;
    /**
     * Built with no Looper argument, so it posts to the thread that created the adapter, which
     * must have a Looper. updateCountdown changes views, so that thread is expected to be the main
     * thread.
     */
    private final Handler handler;
    /**
     * Updates all registered holders, then reposts itself 1000 ms later. It keeps ticking while
     * the list is on screen; see onAttachedToRecyclerView.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            synchronized (holders) {
                final long now = System.currentTimeMillis();
                for (GoodViewHolder v : holders) {
                    v.updateCountdown(now);
                }
                handler.postDelayed(ticker, 1000L); // keep running
            }
        }
    };

    /**
     * Passed unchanged to TenderDetailFragment under the key RunType.
     */
    private int runType = 0;

    public GoodListAdapter(Context context, List<Good> goods, int runType) {
        this.context = context;
        this.goods = goods;
        this.runType = runType;
        // holders and handler are assigned before ticker.run() because run reads both. With
        // holders still empty, this first run only schedules the next tick.
        holders = new ArrayList<>();
        handler = new Handler();
        ticker.run(); // start ticking
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * The ticker stops when the list leaves the window (its screen is closed or replaced), so it
     * no longer holds the screen, and starts again when the list comes back.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Removing pending posts before running keeps a single chain of ticks. Without it,
                // each reattach would add another chain and the countdowns would refresh more than
                // once a second.
                handler.removeCallbacks(ticker);
                ticker.run();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Only the pending post is cancelled, so no tick runs while the list is off
                // screen.
                handler.removeCallbacks(ticker);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position one past the last Good gets -1; every real row is type 0.
        // onCreateViewHolder ignores the type and always builds a GoodViewHolder.
        if (position == goods.size()) {
            return -1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodViewHolder(LayoutInflater.from(context).inflate(R.layout.search_item, parent, false)) ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0 /* TYPE_ITEM */) {
            final GoodViewHolder viewHolder = (GoodViewHolder) holder;
            // good must be set before updateCountdown runs below and before the holder joins
            // holders, because both paths read it.
            Good good = goods.get(viewHolder.getAdapterPosition());
            viewHolder.good = good;

            // Runs before the text fields and the countdown are set, so a visibility restored here
            // can be hidden again by updateCountdown for an expired Good.
            bindGoodDetails(viewHolder, good);

            // موارد متنی
            viewHolder.companyAddressText.setText(goods.get(position).getCompanyAddress());
            viewHolder.loadingDateText.setText(goods.get(position).getLoadingDate());
            viewHolder.loadingTimeText.setText(goods.get(position).getLoadingTime());
            // This raw value is replaced at once by the updateCountdown call that follows.
            viewHolder.remainingTimeText.setText(String.valueOf(goods.get(position).getRemainMiliSec()));
            viewHolder.goodIdText.setText(String.valueOf(goods.get(position).getGoodID()));
            viewHolder.originText.setText(goods.get(position).getOrigin());
            viewHolder.destinationText.setText(goods.get(position).getDestination());
            viewHolder.goodTypeText.setText(goods.get(position).getGoodType());
            viewHolder.weightText.setText(String.valueOf(goods.get(position).getWeight()));
            viewHolder.vehicleTypeText.setText(goods.get(position).getVehicleText());

            viewHolder.labelText.setText(context.getString(R.string.suggested_offer) + "2");
            viewHolder.companyNameText.setText(context.getString(R.string.offered_by) + goods.get(position).getCompanyName());
            viewHolder.priceText.setText(context.getString(R.string.offered_freight_value) + " "
                    + goods.get(position).getFormatedMyPrice() + " " + context.getString(R.string.currency));

            // زمان شمار معکوس
            viewHolder.updateCountdown(System.currentTimeMillis());
            synchronized (holders) {
                holders.add((GoodViewHolder) holder); // برای tick بروزرسانی
            }

            // کلیک تماس
            viewHolder.phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when the row was bound. An ACTION_VIEW intent on
                    // a tel: URI is handled by the dialer with the company's number filled in.
                    Intent dialIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("tel:" + goods.get(position).getCompanyPhone()));
                    context.startActivity(dialIntent);
                }
            });

            // رفتن به جزئیات
            viewHolder.detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder is no longer tied to a row, so the click is
                    // ignored instead of reading some other Good.
                    if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Fragment tenderDetailFragment = new TenderDetailFragment();
                    final Bundle bundle = new Bundle();
                    // The arguments copy the Good's fields one by one, each read through the
                    // holder's current adapter position.
                    bundle.putInt("RunType", runType);
                    bundle.putInt("Position", viewHolder.getAdapterPosition());

                    bundle.putLong("GoodID", goods.get(viewHolder.getAdapterPosition()).getGoodID());
                    bundle.putLong("Remain", goods.get(viewHolder.getAdapterPosition()).getRemainMiliSec());

                    bundle.putString("LoadingDate", goods.get(viewHolder.getAdapterPosition()).getLoadingDate());
                    bundle.putString("LoadingTime", goods.get(viewHolder.getAdapterPosition()).getLoadingTime());
                    bundle.putString("StateName", goods.get(viewHolder.getAdapterPosition()).getStateName());
                    bundle.putString("CityName", goods.get(viewHolder.getAdapterPosition()).getCityName());
                    bundle.putString("TargetStateName", goods.get(viewHolder.getAdapterPosition()).getTargetStateName());
                    bundle.putString("TargetCityName", goods.get(viewHolder.getAdapterPosition()).getTargetCityName());
                    bundle.putString("GoodType", goods.get(viewHolder.getAdapterPosition()).getGoodType());
                    bundle.putString("Weight", String.valueOf(goods.get(viewHolder.getAdapterPosition()).getWeight()));
                    bundle.putLong("MinPrice", goods.get(viewHolder.getAdapterPosition()).getMinPrice());
                    bundle.putLong("Price", goods.get(viewHolder.getAdapterPosition()).getPrice());
                    bundle.putLong("MyPrice", goods.get(viewHolder.getAdapterPosition()).getMyPrice());
                    bundle.putString("FormatedMinPrice", goods.get(viewHolder.getAdapterPosition()).getFormatedMinPrice());
                    bundle.putString("FormatedPrice", goods.get(viewHolder.getAdapterPosition()).getFormatedPrice());
                    bundle.putString("FormatedMyPrice", goods.get(viewHolder.getAdapterPosition()).getFormatedMyPrice());

                    // The fragment replaces whatever is in the activity's R.id.container and goes
                    // on the back stack, so Back returns to this list.
                    tenderDetailFragment.setArguments(bundle);

                    ((AppCompatActivity) context)
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, tenderDetailFragment)
                            .addToBackStack(null)
                            .commit();
                }
            });

        } else {
            // Holders of other view types still come from onCreateViewHolder, so the cast holds.
            // Here only the loading date is hidden, for the row at AppState.lastPosition unless
            // that is position 0.
            GoodViewHolder v = (GoodViewHolder) holder;
            if (position == AppState.lastPosition && position != 0) {
                if (v.loadingDateText.getVisibility() == View.VISIBLE) {
                    v.loadingDateText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Restores what updateCountdown may have hidden. Holders are reused, so a view that last
     * showed an expired Good arrives with its phone and details buttons GONE and must have them
     * made visible again.
     */
    private void bindGoodDetails(GoodViewHolder viewHolder, Good good) {
        viewHolder.companyNameText.setVisibility(View.VISIBLE);
        viewHolder.phoneButton.setVisibility(View.VISIBLE);
        viewHolder.detailsButton.setVisibility(View.VISIBLE);
        viewHolder.descriptionText.setText(good.getGoodDescription());
        viewHolder.priceText.setVisibility(View.VISIBLE);
        viewHolder.labelText.setVisibility(View.VISIBLE);
        viewHolder.detailsButton.setBackgroundResource(R.drawable.button_green_drawable_radius_0);
        viewHolder.detailsButton.setText(context.getString(R.string.details));
        viewHolder.detailsButton.setTextColor(Color.WHITE);
    }


    public class GoodViewHolder extends RecyclerView.ViewHolder {
        TextView loadingDateText, loadingTimeText, remainingTimeText,
                goodIdText, originText, destinationText,
                goodTypeText, weightText, vehicleTypeText,
                descriptionText, companyNameText,
                labelText, priceText, companyAddressText;
        Button phoneButton, detailsButton;
        ViewGroup container;

        /**
         * The Good this holder currently shows; updateCountdown reads its deadline.
         */
        Good good;

        public GoodViewHolder(View view) {
            super(view);
                loadingDateText = view.findViewById(R.id.loadingDateText);
                loadingTimeText = view.findViewById(R.id.loadingTimeText);
                remainingTimeText = view.findViewById(R.id.remainingTimeText);
                goodIdText = view.findViewById(R.id.goodIdText);
                originText = view.findViewById(R.id.originText);
                destinationText = view.findViewById(R.id.destinationText);
                goodTypeText = view.findViewById(R.id.goodTypeText);
                weightText = view.findViewById(R.id.weightText);
                vehicleTypeText = view.findViewById(R.id.vehicleTypeText);
                descriptionText = view.findViewById(R.id.descriptionText);
                companyNameText = view.findViewById(R.id.companyNameText);
                labelText = view.findViewById(R.id.labelText);
                priceText = view.findViewById(R.id.priceText);
                phoneButton = view.findViewById(R.id.phoneButton);
                detailsButton = view.findViewById(R.id.detailsButton);
                container = view.findViewById(R.id.container);
                companyAddressText = view.findViewById(R.id.companyAddressText);
        }

        /**
         * Treats getRemainMiliSec as an absolute deadline in epoch milliseconds and shows the time
         * left as hours:minutes. For example, 5,400,000 ms left gives 1:30 in green, and 1,200,000
         * ms, which is within the 1,800,000 ms limit, gives 0:20 in red. Minutes are not
         * zero-padded, so 65 minutes shows as 1:5.
         */
        public void updateCountdown(long nowMs) {
            long diff = good.getRemainMiliSec()  - nowMs;
            if (diff > 0) {
                if (diff <= 30 * 60 * 1000) {
                    remainingTimeText.setTextColor(context.getResources().getColor(R.color.remaining_time_red));
                } else {
                    remainingTimeText.setTextColor(context.getResources().getColor(R.color.colorGreen));
                }
                int minutes = (int) ((diff / (1000 * 60)) % 60);
                int hours = (int) (diff / (1000 * 60 * 60));
                remainingTimeText.setText(hours + ":" + minutes);
            } else {
                // At or past the deadline, the row shows the time-finished text in red and hides
                // both buttons; only bindGoodDetails on a later bind shows them again.
                remainingTimeText.setTextColor(context.getResources().getColor(R.color.remaining_time_red));
                remainingTimeText.setText(context.getString(R.string.time_finished));

                phoneButton.setVisibility(View.GONE);
                detailsButton.setVisibility(View.GONE);
            }
        }
    }

}
