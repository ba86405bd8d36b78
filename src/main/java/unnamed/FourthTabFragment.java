/*
 * Requests the messages with a GET carrying the user type, mobile and device token, each value
 * passed through AppState.encodeValue. The JSON's "Response" array is parsed by Gson into Message
 * objects, and each becomes a row of its text, then its date and time on a second line, in the
 * server's order. A parse failure and a network error show the same failure toast; only a
 * successful parse clears the flag.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.google.gson.Gson;

import ir.quatenex.dataobject.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The home screen's messages tab: the public messages and those sent to this driver, newest
 * first. Seeing them clears "ShouldCheckMsg", which the start screen sets when the server's last
 * message ids (Msg PubLID/PriLID) have grown.
 */
public class FourthTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fourth_tab, container, false);
        final ListView list = root.findViewById(R.id.messageList);
        // The empty view stays until an adapter with rows is set, and also when the server sends
        // no messages.
        list.setEmptyView(root.findViewById(R.id.emptyMessages));
        ApiRequest request = new ApiRequest(Request.Method.GET, AppConfig.apiBaseUrl + "getMessages"
                + "?username=YOUR_API_USERNAME&token=YOUR_API_TOKEN&UserType=2"
                + "&Mobile=" + AppState.encodeValue(AppState.getMobile())
                + "&DeviceToken=" + AppState.encodeValue(AppState.getDeviceToken()), response -> {
            // The reply can arrive after the fragment has left its activity, when getActivity()
            // would be null, so it is dropped.
            if (!isAdded()) {
                return;
            }
            try {
                Message[] messages = new Gson().fromJson(
                        new JSONObject(response).getJSONArray("Response").toString(), Message[].class);
                List<String> rows = new ArrayList<>();
                for (Message message : messages) {
                    rows.add(message.getTextMessage() + "\n" + message.getDate() + " " + message.getTime());
                }
                list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_message, rows));
                // The flag is cleared only after every row was built; apply() writes the
                // preference asynchronously.
                AppConfig.preferences.edit().putBoolean("ShouldCheckMsg", false).apply();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), R.string.server_failure, Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            if (isAdded()) {
                Toast.makeText(getActivity(), R.string.server_failure, Toast.LENGTH_SHORT).show();
            }
        });
        // Caching is off, so each opening of the tab fetches the messages again.
        request.setShouldCache(false);
        RequestManager.getInstance(getActivity()).addToRequestQueue(request);
        return root;
    }
}
