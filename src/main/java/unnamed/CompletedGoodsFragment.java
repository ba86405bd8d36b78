package unnamed;

import ir.quatenex.dataobject.ResultReserved;

import retrofit2.Call;

/**
 * The "done" tab of the free goods: my reservations the server reports as completed, paged and
 * shown like the reservations of GoodsListFragment2 (getCompletedGoods).
 */
public class CompletedGoodsFragment extends GoodsListFragment2 {
    @Override
    Call<ResultReserved> request(ApiService service) {
        return service.getCompletedGoods("YOUR_API_USERNAME", "YOUR_API_PASSWORD", AppState.getMobile(), AppState.getDeviceToken(), page, maxPage);
    }
}
