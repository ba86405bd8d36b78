package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.dataobject.ResultGetRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The open waybill requests in RequestListAdapter: the home screen's requests tab and
 * MainActivityRequest. The list is fetched again each time the view is made.
 */
public class RequestFragment extends Fragment {

    private final List<ResultGetRequest> requests = new ArrayList<>();
    private RequestListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_request, container, false);
        RecyclerView list = root.findViewById(R.id.requestList);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RequestListAdapter(getActivity(), requests);
        list.setAdapter(adapter);
        AppState.bindEmptyView(list, root.findViewById(R.id.emptyRequests));
        loadRequests();
        return root;
    }

    private void loadRequests() {
        ApiService service = RetrofitClient.getClient().create(ApiService.class);
        service.getRequests(AppConfig.username, AppConfig.password, AppConfig.apiKey, AppConfig.clientId,
                AppState.getDriverId(), AppState.getDeviceToken()).enqueue(new Callback<List<ResultGetRequest>>() {
            @Override
            public void onResponse(Call<List<ResultGetRequest>> call, Response<List<ResultGetRequest>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    requests.clear();
                    requests.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ResultGetRequest>> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(getActivity(), R.string.server_failure, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
