package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.quatenex.activities.DetailsReserveGoodActivity;
import ir.quatenex.dataobject.ResultReserved;

import retrofit2.Call;

/**
 * The "done" tab of the free goods: my reservations the server reports as completed, paged and
 * shown like the reservations of GoodsListFragment2 (getCompletedGoods). A row's details open
 * DetailsReserveGoodActivity: call the company, rate and comment, no reserve or cancel.
 */
public class CompletedGoodsFragment extends GoodsListFragment2 {
    @Override
    Call<ResultReserved> request(ApiService service) {
        return service.getCompletedGoods("YOUR_API_USERNAME", "YOUR_API_PASSWORD", AppState.getMobile(), AppState.getDeviceToken(), page, maxPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);
        goodsAdapter.details = DetailsReserveGoodActivity.class;
        allGoodsAdapter.details = DetailsReserveGoodActivity.class;
        return view;
    }
}
