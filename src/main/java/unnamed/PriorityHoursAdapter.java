/*
 * Binds each NotificationHouer in the list to one item_priority_hour row: the day name goes in one
 * TextView, and the start and end times, joined by " - ", go in the other. The adapter reads the
 * list it was given at bind time, so rows follow whatever the list holds when the RecyclerView
 * asks.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.dataobject.NotificationHouer;

import java.util.List;

/**
 * A salon's priority hours: one row per weekday and window, e.g. "شنبه" and "08:00 - 10:00".
 */
public class PriorityHoursAdapter extends RecyclerView.Adapter<PriorityHoursAdapter.HourViewHolder> {
    private final Context context;
    private final List<NotificationHouer> hours;

    public PriorityHoursAdapter(Context context, List<NotificationHouer> hours) {
        this.context = context;
        // The caller fills this same list and then notifies.
        this.hours = hours;
    }

    @NonNull
    @Override
    public HourViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HourViewHolder(LayoutInflater.from(context).inflate(R.layout.item_priority_hour, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HourViewHolder holder, int position) {
        NotificationHouer hour = hours.get(position);
        holder.dayText.setText(hour.getDayName());
        // With start "08:00" and end "10:00" the row reads "08:00 - 10:00". The times are shown as
        // the object gives them, without reformatting.
        holder.timeText.setText(hour.getStartTime() + " - " + hour.getEndTime());
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    /**
     * Looks up both TextViews once per inflated row, so binding only has to set text.
     */
    public class HourViewHolder extends RecyclerView.ViewHolder {
        TextView dayText;
        TextView timeText;

        public HourViewHolder(@NonNull View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.priority_item_day);
            timeText = itemView.findViewById(R.id.priority_item_time);
        }
    }
}
