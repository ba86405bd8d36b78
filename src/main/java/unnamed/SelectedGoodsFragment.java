package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tab 1 of the salon allocation: the selected goods in priority order. The list's adapter is
 * AppState.selectionList, which GoodsListFragment (tab 0, created first) makes over
 * AppState.selectedGoods and notifies on every change.
 */
public class SelectedGoodsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_selected_goods, container, false);
        RecyclerView selectedRecycler = rootView.findViewById(R.id.selected_recycler);
        selectedRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        selectedRecycler.setAdapter(AppState.selectionList);
        AppState.bindEmptyView(selectedRecycler, rootView.findViewById(R.id.selected_empty_view));
        return rootView;
    }
}
