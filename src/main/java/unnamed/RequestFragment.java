/*
 * Shows one of two server lists in a RecyclerView, chosen by the boolean "shipments" argument.
 * With it, the shipments call feeds ShipmentAdapter. Without it, the requests call feeds
 * RequestListAdapter, and the new-request and my-shipments buttons are shown. Both adapters read
 * the same requests list, which a successful reply replaces in full before the adapter is
 * notified. Each onCreateView starts a new call.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.activities.MainActivityRequest;
import ir.quatenex.dataobject.ResultGetRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The open waybill requests in RequestListAdapter: the home screen's requests tab and
 * MainActivityRequest. The list is fetched again each time the view is made. With the argument
 * "shipments" (MainActivityRequest, opened by the "my shipments" button) it lists the driver's
 * shipments in ShipmentAdapter instead; the open list also opens a new request's form.
 */
public class RequestFragment extends Fragment {

    private final List<ResultGetRequest> requests = new ArrayList<>();
    /**
     * Typed loosely because it holds either adapter; only notifyDataSetChanged is called on it.
     */
    private RecyclerView.Adapter<?> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_request, container, false);
        RecyclerView list = root.findViewById(R.id.requestList);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Missing arguments count as false, which gives the open-requests list.
        boolean shipments = getArguments() != null && getArguments().getBoolean("shipments");
        adapter = shipments ? new ShipmentAdapter(getActivity(), requests) : new RequestListAdapter(getActivity(), requests);
        list.setAdapter(adapter);
        AppState.bindEmptyView(list, root.findViewById(R.id.emptyRequests));
        root.findViewById(R.id.requestButtons).setVisibility(shipments ? View.GONE : View.VISIBLE);
        // OrderFormFragment is added over this screen in frameContainer and put on the back stack,
        // so Back returns here.
        root.findViewById(R.id.newRequestButton).setOnClickListener(v -> getParentFragmentManager().beginTransaction()
                .add(R.id.frameContainer, new OrderFormFragment()).addToBackStack(null).commit());
        // Opens a separate screen with the "shipments" extra set to true.
        root.findViewById(R.id.myShipmentsButton).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), MainActivityRequest.class).putExtra("shipments", true)));
        loadRequests(shipments);
        return root;
    }

    private void loadRequests(boolean shipments) {
        // Both calls take the same credentials, driver id and device token; only the endpoint
        // differs.
        ApiService service = RetrofitClient.getClient().create(ApiService.class);
        (shipments ? service.getShipments(AppConfig.username, AppConfig.password, AppConfig.apiKey, AppConfig.clientId,
                AppState.getDriverId(), AppState.getDeviceToken())
                : service.getRequests(AppConfig.username, AppConfig.password, AppConfig.apiKey, AppConfig.clientId,
                AppState.getDriverId(), AppState.getDeviceToken())).enqueue(new Callback<List<ResultGetRequest>>() {
            @Override
            public void onResponse(Call<List<ResultGetRequest>> call, Response<List<ResultGetRequest>> response) {
                // A reply that is unsuccessful or has no body leaves the previous rows in place
                // and shows no message.
                if (response.isSuccessful() && response.body() != null) {
                    // Clearing first keeps a reload from appending the same rows twice.
                    requests.clear();
                    requests.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ResultGetRequest>> call, Throwable t) {
                // The toast needs an attached fragment, since getActivity returns null once the
                // fragment is detached.
                if (isAdded()) {
                    Toast.makeText(getActivity(), R.string.server_failure, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
