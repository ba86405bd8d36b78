/*
 * Binds each Turn of the caller's list to an item_salon_turn row, reading the list by position on
 * every bind, so what the rows show follows whatever the caller has put in the list when it
 * notifies. Two markers are set per row: a background colour when the turn is the viewer's own,
 * and half opacity when the turn's isUnderCurrentValidTurnID flag is set. Both markers are written
 * on every bind, in both branches, so a recycled row never keeps the look of the turn it showed
 * before.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.dataobject.Turn;

import java.util.List;

/**
 * The turns of a salon's queue in order: driver, plaque, status and turn number. The row whose
 * TurnID equals myTurnID is highlighted; turns under the salon's current valid turn are greyed.
 */
public class TurnListAdapter extends RecyclerView.Adapter<TurnListAdapter.TurnViewHolder> {
    private final Context context;
    private final List<Turn> turns;
    private final String myTurnID;

    public TurnListAdapter(Context context, List<Turn> turns, String myTurnID) {
        this.context = context;
        // The caller fills this same list and then notifies.
        this.turns = turns;
        this.myTurnID = myTurnID;
    }

    @NonNull
    @Override
    public TurnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TurnViewHolder(LayoutInflater.from(context).inflate(R.layout.item_salon_turn, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TurnViewHolder holder, int position) {
        Turn turn = turns.get(position);
        holder.numberText.setText(turn.getTurnID());
        holder.driverText.setText(turn.getDriverFName() + " " + turn.getDriverLName());
        // The plaque reads as serial, then the fixed word, then the plaque number, with single
        // spaces between them.
        holder.plaqueText.setText(turn.getVehicleSerialPlaque() + " ایران " + turn.getVehiclePlaque());
        holder.statusText.setText(turn.getStatusText());
        // equals is called on the row's TurnID, so a null myTurnID matches no row and every
        // background stays transparent.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                turn.getTurnID().equals(myTurnID) ? R.color.turn_mine : android.R.color.transparent));
        // 0.5 when the flag is set and 1 otherwise, so a view reused from a greyed turn becomes
        // opaque again.
        holder.itemView.setAlpha(turn.isUnderCurrentValidTurnID() ? 0.5f : 1f);
    }

    @Override
    public int getItemCount() {
        return turns.size();
    }

    public class TurnViewHolder extends RecyclerView.ViewHolder {
        TextView numberText;
        TextView driverText;
        TextView plaqueText;
        TextView statusText;

        public TurnViewHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.turn_item_number);
            driverText = itemView.findViewById(R.id.turn_item_driver);
            plaqueText = itemView.findViewById(R.id.turn_item_plaque);
            statusText = itemView.findViewById(R.id.turn_item_status);
        }
    }
}
