/*
 * Shows one salon's turn queue with the caller's turn marked. onCreateView sets up an empty list
 * and adapter, then queues a Volley POST whose parameters carry the mobile, the device token and
 * the SalonID argument. When the response arrives, the listener turns Response.Turns into Turn
 * objects, flags those below CurrentValidTurnID, appends them to the adapter's list, notifies, and
 * scrolls to the turn matching the TurnID argument. A JSON error is printed and stops the parse; a
 * network error does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.quatenex.dataobject.Turn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The queue of the salon of the arguments (SalonID) from showStatusInSalonWAuth, the turn of the
 * arguments' TurnID marked and scrolled to; TurnInfoActivity's RunType 1.
 */
public class ShowInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_salon_turns, container, false);
        final RecyclerView turnsList = rootView.findViewById(R.id.salon_turns_list);
        // The adapter keeps this list; the response fills it in place and then notifies, so the
        // list must not be replaced.
        final List<Turn> turns = new ArrayList<>();
        // The TurnID argument also goes to the adapter, which uses it to mark that row; this needs
        // the fragment to have arguments.
        final TurnListAdapter adapter = new TurnListAdapter(getActivity(), turns, getArguments().getString("TurnID"));
        turnsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        turnsList.setAdapter(adapter);
        AppState.bindEmptyView(turnsList, rootView.findViewById(R.id.empty_box_layout));

        ApiRequest request = new ApiRequest(Request.Method.POST, "https://app.turnservice.example/apiDriver/showStatusInSalonWAuth",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject queue = new JSONObject(response).getJSONObject("Response");
                            JSONArray items = queue.getJSONArray("Turns");
                            // Read before the loop because each turn is compared against it.
                            long currentValidTurnID = queue.getLong("CurrentValidTurnID");
                            // Stays -1 when the caller's turn is not in the response, and then no
                            // scroll happens.
                            int myPosition = -1;
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                Turn turn = new Turn();
                                turn.setDriverFName(item.getString("DriverFName"));
                                turn.setDriverLName(item.getString("DriverLName"));
                                turn.setVehiclePlaque(item.getString("CarTag"));
                                turn.setVehicleSerialPlaque(item.getString("CarTagSeries"));
                                turn.setStatusText(item.getString("TurnStatusName"));
                                turn.setStatusID(item.getInt("TurnStatusID"));
                                turn.setTurnID(item.getString("TurnID"));
                                // TurnID arrives as a string and is compared as a number. With
                                // CurrentValidTurnID 120, turn "118" is flagged true and "120" is
                                // flagged false.
                                turn.setUnderCurrentValidTurnID(Long.parseLong(turn.getTurnID()) < currentValidTurnID);
                                // Plain string equality with the argument; if several turns match,
                                // the last one's index is kept.
                                if (turn.getTurnID().equals(getArguments().getString("TurnID"))) {
                                    myPosition = i;
                                }
                                turns.add(turn);
                            }
                            // One notify after the whole array is read; if a JSONException ends
                            // the loop early, this notify and the scroll are skipped.
                            adapter.notifyDataSetChanged();
                            if (myPosition != -1) {
                                turnsList.scrollToPosition(myPosition);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", "android_client");
                params.put("token", "YOUR_API_TOKEN");
                params.put("Mobile", AppState.getMobile());
                params.put("DeviceToken", AppState.getDeviceToken());
                params.put("SalonID", getArguments().getString("SalonID"));
                return params;
            }
        };
        // The request runs asynchronously; the view is returned empty and filled in when the
        // response arrives.
        RequestManager.getInstance(getActivity()).addToRequestQueue(request);
        return rootView;
    }
}
