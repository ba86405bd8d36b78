package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.dataobject.State;
import ir.quatenex.dataobject.Zone;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a turn starts: the states of the local database in GoodsSortID order above the salons of
 * the state picked (StateAdapter mode 0). The arguments (RunType: 1 take a turn, 5 a salon's
 * queue, 6 a salon's goods; Owner) go on to the salon list.
 */
public class TurnFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_turn, container, false);
        List<State> states = new ArrayList<>();
        for (Zone zone : new ZoneRepository().getZonesOrderedBy("GoodsSortID")) {
            State state = new State();
            state.setStateXID(zone.getZoneID());
            state.setStateName(zone.getZoneTitle());
            states.add(state);
        }
        RecyclerView statesList = rootView.findViewById(R.id.states_list);
        statesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        statesList.setAdapter(new StateAdapter(getActivity(), states, 0, getArguments(), null));
        return rootView;
    }
}
