/*
 * Lists home screens by title and opens the matching activity when a row is tapped. The titles
 * come from R.array.home_screens and the classes from SCREENS, linked only by position. Both must
 * therefore name the same screens in the same order: a title whose index is past the end of
 * SCREENS throws on tap, and a shift in either list opens the wrong screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import ir.quatenex.activities.CancelAllocationActivity;
import ir.quatenex.activities.ComputeBillActivities;
import ir.quatenex.activities.ComputeTonKMActivity;
import ir.quatenex.activities.ExhibitionActivity;
import ir.quatenex.activities.FacilityActivity;
import ir.quatenex.activities.FreeGoodsActivity;
import ir.quatenex.activities.FreeGoodsMainActivity;
import ir.quatenex.activities.MenuFreeGoods;
import ir.quatenex.activities.MyBiddingActivity;
import ir.quatenex.activities.NewBiddingStateActivity;
import ir.quatenex.activities.NewHomeActivity;
import ir.quatenex.activities.ShowAllocationActivity;
import ir.quatenex.activities.Signature;
import ir.quatenex.activities.SubmitFreeGoodActivity;
import ir.quatenex.activities.WaybillActivity;

/**
 * The home screen's loads tab: the loads and services a driver opens from home, one row each.
 * NewHomeActivity holds the turn system (turns, allocations, getting a turn, residual goods,
 * videos).
 */
public class ThirdTabFragment extends Fragment {

    /** In the order of the titles in R.array.home_screens. */
    private static final Class<?>[] SCREENS = {
            NewHomeActivity.class,
            MenuFreeGoods.class,
            FreeGoodsMainActivity.class,
            FreeGoodsActivity.class,
            SubmitFreeGoodActivity.class,
            MyBiddingActivity.class,
            NewBiddingStateActivity.class,
            ExhibitionActivity.class,
            FacilityActivity.class,
            ComputeTonKMActivity.class,
            ComputeBillActivities.class,
            WaybillActivity.class,
            CancelAllocationActivity.class,
            ShowAllocationActivity.class,
            Signature.class,
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so it is cast and returned as the fragment's
        // view.
        ListView list = (ListView) inflater.inflate(R.layout.fragment_third_tab, container, false);
        list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_home_screen,
                getResources().getStringArray(R.array.home_screens)));
        // position indexes SCREENS directly; with no header rows, row 0 opens NewHomeActivity and
        // row 14 opens Signature.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(getActivity(), SCREENS[position])));
        return list;
    }
}
