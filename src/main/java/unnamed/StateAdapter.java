/*
 * Binds a State list, shared with the caller and changed in place, in one of two modes fixed at
 * construction. In mode 1, the constructor and each toggle rewrite args "SelectedState" from the
 * checked states, so the bundle keeps up with the rows. In mode 0, a tap leaves the tapped state
 * as the only checked one and places a SalonListFragment for it in the hosting fragment's child
 * container. The click handler reads the row's current adapter position, not the position it was
 * bound at.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.G;
import ir.quatenex.dataobject.State;

import java.util.Collections;
import java.util.List;

/**
 * States as rows. Mode 0 (TurnFragment): a tap marks the state, moves it to the front of the
 * GoodsSortID order and opens its salons (SalonListFragment with args plus StateXID) in the
 * hosting fragment's salon_container. Mode 1 (destination states of a turn's goods): taps check
 * and uncheck states; default states (targets of goods already chosen) stay checked, and the
 * StateXID -1 ("unspecified", any state) excludes the others. args "SelectedState" always holds
 * the checked codes as "^11|^13|" ("" for none), the form SalonAllocationActivity reads.
 * The button is not used.
 */
public class StateAdapter extends RecyclerView.Adapter<StateAdapter.StateViewHolder> {
    private final Context context;
    private final List<State> states;
    private final int mode;
    /**
     * Shared with the caller, not copied: storeSelection writes into it, and openSalons copies it
     * as the base of the salon fragment's arguments.
     */
    private final Bundle args;

    public StateAdapter(Context context, List<State> states, int mode, Bundle args, Button button) {
        this.context = context;
        this.states = states;
        this.mode = mode;
        this.args = args;
        // Writing at once makes the bundle hold the initial checks, such as default states, before
        // any tap.
        if (mode == 1) {
            storeSelection();
        }
    }

    @NonNull
    @Override
    public StateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_state, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final StateViewHolder holder, int position) {
        State state = states.get(position);
        holder.nameText.setText(state.getStateName());
        holder.checkBox.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(state.isChecked());
        // Default states show a disabled box, and toggle also ignores them, so they can never be
        // unchecked.
        holder.checkBox.setEnabled(!state.isDefault());
        // The highlight is used only in mode 0, where it marks the state whose salons are open.
        holder.itemView.setSelected(mode == 0 && state.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 1) {
                    toggle(states.get(holder.getAdapterPosition()));
                } else {
                    openSalons(view, states.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return states.size();
    }

    private void toggle(State state) {
        if (state.isDefault()) {
            return;
        }
        state.setChecked(!state.isChecked());
        if (state.isChecked()) {
            for (State other : states) {
                // True only when exactly one of the two states is -1. Checking -1 clears every
                // other state that is not a default, and checking a normal state clears -1. For
                // example, with 11 and 13 checked, checking -1 unchecks both; checking 11
                // afterwards unchecks -1.
                if (!other.isDefault() && (other.getStateXID() == -1) != (state.getStateXID() == -1)) {
                    other.setChecked(false);
                }
            }
        }
        // Runs after unchecking too, so the bundle follows every change.
        storeSelection();
        notifyDataSetChanged();
    }

    private void storeSelection() {
        StringBuilder selected = new StringBuilder();
        for (State state : states) {
            // -1 is left out, so "any state" stores "" just as no check does. With 11 and 13
            // checked, the string is "^11|^13|".
            if (state.isChecked() && state.getStateXID() != -1) {
                selected.append('^').append(state.getStateXID()).append('|');
            }
        }
        args.putString("SelectedState", selected.toString());
    }

    private void openSalons(View row, State state) {
        for (State other : states) {
            // Compared by reference, so only the tapped object stays checked.
            other.setChecked(other == state);
        }
        notifyDataSetChanged();
        G.reorderStates(Collections.singletonList(state.getStateXID()), "GoodsSortID");
        // A copy, so adding StateXID does not change this adapter's own args.
        Bundle salonArgs = new Bundle(args);
        salonArgs.putInt("StateXID", state.getStateXID());
        Fragment salons = new SalonListFragment();
        salons.setArguments(salonArgs);
        // findFragment walks up from the tapped row to its fragment, whose child manager holds
        // salon_container; replace removes the salons shown before.
        FragmentManager.findFragment(row).getChildFragmentManager().beginTransaction()
                .replace(R.id.salon_container, salons).commit();
    }

    public class StateViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        CheckBox checkBox;

        public StateViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.state_item_name);
            checkBox = itemView.findViewById(R.id.state_item_check);
        }
    }
}
