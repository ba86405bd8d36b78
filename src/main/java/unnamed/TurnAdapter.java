/*
 * Binds each Turn to a card built from its salon, status, date, driver, vehicle, login, expiry and
 * goods, with one text line per good. A tap opens TurnInfoActivity with the run type and the
 * turn's SalonID and TurnID. The list is shared with the caller, which fills it and notifies. The
 * tap handler reads the current adapter position, so a row that has moved since binding still
 * opens the right turn.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.activities.TurnInfoActivity;
import ir.quatenex.dataobject.Good;
import ir.quatenex.dataobject.Turn;

import java.util.List;

/**
 * The driver's turns (TurnListFragment): salon, status, date, driver, vehicle, the turn's login and
 * its goods. A tap opens TurnInfoActivity with the given run type (1: the salon's queue with this
 * turn marked, ShowInfoFragment) for the turn's SalonID and TurnID.
 */
public class TurnAdapter extends RecyclerView.Adapter<TurnAdapter.TurnViewHolder> {
    private final Context context;
    private final List<Turn> turns;
    /**
     * Passed unchanged as the RunType extra; TurnInfoActivity decides from it what to show.
     */
    private final int runType;

    public TurnAdapter(Context context, List<Turn> turns, int runType) {
        this.context = context;
        // The caller fills this same list and then notifies.
        this.turns = turns;
        this.runType = runType;
    }

    @NonNull
    @Override
    public TurnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TurnViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_turn, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final TurnViewHolder holder, int position) {
        Turn turn = turns.get(position);
        // The string resource formats the id in; my_turn_login and my_turn_expire take their
        // values as format arguments in the same way.
        holder.numberText.setText(context.getString(R.string.my_turn_number, turn.getTurnID()));
        holder.salonText.setText(turn.getSalonName() + " - " + turn.getTerminalName());
        holder.statusText.setText(turn.getStatusText());
        holder.dateText.setText(turn.getTurnDate() + " " + turn.getTurnTime());
        holder.driverText.setText(turn.getDriverFName() + " " + turn.getDriverLName() + " (" + turn.getDriverSmartCard() + ")");
        // The plate is the series, a fixed word, then the number, followed by the capacity and
        // loader names.
        holder.vehicleText.setText(turn.getVehicleSerialPlaque() + " ایران " + turn.getVehiclePlaque() + " | "
                + turn.getVehicleCapacityName() + " " + turn.getVehicleLoaderName());
        holder.loginText.setText(context.getString(R.string.my_turn_login, turn.getTurnUser(), turn.getTurnPassword()));
        // Hidden when there is no expiry date; the text is still formatted below but is not shown.
        holder.expireText.setVisibility(turn.getExpieredDate() == null ? View.GONE : View.VISIBLE);
        holder.expireText.setText(context.getString(R.string.my_turn_expire, turn.getExpieredDate()));
        StringBuilder goods = new StringBuilder();
        // Each good becomes a line such as "2. type - company (10 - 25) ✓". The int cast drops
        // fractions, so 24.9 shows as 24, and the check mark appears only for selected goods.
        for (Good good : turn.getGoods()) {
            goods.append(good.getPriority()).append(". ").append(good.getGoodType()).append(" - ").append(good.getCompanyName())
                    .append(" (").append((int) good.getMinAmount()).append(" - ").append((int) good.getMaxAmount()).append(")")
                    .append(good.isSelected() ? " ✓" : "").append('\n');
        }
        // An empty builder means there are no goods, so the block is hidden; trim removes the
        // final newline.
        holder.goodsText.setVisibility(goods.length() == 0 ? View.GONE : View.VISIBLE);
        holder.goodsText.setText(goods.toString().trim());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tappedPosition = holder.getAdapterPosition();
                // NO_POSITION means the row is being removed or is not laid out yet, so the tap is
                // ignored.
                if (tappedPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Takes the turn at the current position rather than the one bound earlier, so the
                // right turn opens after the list changes.
                Turn tapped = turns.get(tappedPosition);
                Intent intent = new Intent(context, TurnInfoActivity.class);
                intent.putExtra("RunType", runType);
                intent.putExtra("SalonID", tapped.getSalonID());
                intent.putExtra("TurnID", tapped.getTurnID());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return turns.size();
    }

    public class TurnViewHolder extends RecyclerView.ViewHolder {
        TextView numberText, salonText, statusText, dateText, driverText, vehicleText, loginText, expireText, goodsText;

        public TurnViewHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.my_turn_number);
            salonText = itemView.findViewById(R.id.my_turn_salon);
            statusText = itemView.findViewById(R.id.my_turn_status);
            dateText = itemView.findViewById(R.id.my_turn_date);
            driverText = itemView.findViewById(R.id.my_turn_driver);
            vehicleText = itemView.findViewById(R.id.my_turn_vehicle);
            loginText = itemView.findViewById(R.id.my_turn_login);
            expireText = itemView.findViewById(R.id.my_turn_expire);
            goodsText = itemView.findViewById(R.id.my_turn_goods);
        }
    }
}
