/*
 * Fetches allocation data for one good from the server and hands it to a TurnEntryFragment shown
 * inside this dialog. onCreateView builds a non-cancelable progress dialog and the child fragment,
 * then calls loadAllocation at once. The response handler writes Wallet, ResidualType and
 * AllocationPrice into this fragment's argument bundle and swaps the child into
 * R.id.fragment_container. The arguments must already hold an int SalonID and a string GoodID,
 * because getParams reads them when the request is sent. onStart stretches the window to full
 * screen over a transparent background.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.quatenex.dataobject.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Full-screen dialog that asks the server whether allocation is possible. It then shows
 * TurnEntryFragment with the response merged into this fragment's arguments.
 */
public class AllocateCheckDialogFragment extends DialogFragment {

  private View rootView;
  private UserRepository userSession = new UserRepository();
  User user;
  ProgressDialog progressDialog;
  TurnEntryFragment allocationFragment;

  /**
   * The progress dialog is shown before the request is queued and cannot be cancelled, so it
   * blocks the screen until one of the two listeners dismisses it.
   */
  private void loadAllocation () {
    progressDialog.show ();

    ApiRequest request = new ApiRequest (Request.Method.POST, "https://app.example/apiDriver/checkForAllocate", new Response.Listener<String> () {
      @Override
      public void onResponse (String response) {

        try {
          JSONObject obj = new JSONObject (response);
          Bundle bundle = new Bundle ();

          // This is the same bundle the fragment holds as its arguments, so the puts below change
          // those arguments, which are then given to allocationFragment.
          Bundle bundle1 = getArguments ();

          // A JSON null Wallet is stored as "0", so the next fragment always finds a string under
          // this key.
          if (obj.isNull ("Wallet"))
            bundle1.putString ("Wallet", "0");
          else
            bundle1.putString ("Wallet", obj.getString ("Wallet"));

          // getInt and getString throw a JSONException if Data or AllocationPrice is missing; the
          // catch then skips the transaction and only the finally block runs.
          bundle1.putInt ("ResidualType", obj.getInt ("Data"));
          bundle1.putString ("AllocationPrice", obj.getString ("AllocationPrice"));

          allocationFragment.setArguments (getArguments ());

          // commitAllowingStateLoss lets the swap go through even if the response arrives after
          // the state was saved, and the back-stack entry lets Back leave the child view.
          getChildFragmentManager ()
            .beginTransaction ()
            .replace (R.id.fragment_container, allocationFragment)
            .addToBackStack (null)
            .commitAllowingStateLoss ();

        }
        catch (Exception ignore) {
        }
        finally {
          // Runs on both the success and the parse-failure paths, so the blocking dialog is always
          // removed once a response arrives.
          progressDialog.dismiss ();
        }
      }


    }, new Response.ErrorListener () {
      @Override
      public void onErrorResponse (VolleyError error) {
        progressDialog.dismiss ();
      }
    }) {
      @Override
      protected Map<String, String> getParams () throws AuthFailureError {

        Map<String, String> params = new HashMap<> ();

        params.put ("username", "YOUR_API_USERNAME");
        params.put ("token", "YOUR_API_TOKEN");

        params.put ("Mobile", AppState.getMobile ());
        params.put ("DeviceToken", AppState.getDeviceToken ());

        // Bundle.getInt returns 0 for a missing key, so an absent SalonID is sent as "0"; a
        // missing GoodID gives null.
        params.put ("SalonID", String.valueOf (getArguments ().getInt ("SalonID")));
        params.put ("GoodID", getArguments ().getString ("GoodID"));

        return params;
      }
    };

    RequestManager.getInstance (getActivity ()).addToRequestQueue (request);
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

    // The no-title feature has to be requested before the dialog's content is set, which happens
    // after this method returns.
    getDialog ().getWindow ().requestFeature (Window.FEATURE_NO_TITLE);

    rootView = inflater.inflate (R.layout.fragment_allocation_confirmation, container, false);

    // Built before loadAllocation runs, because that method shows it straight away.
    progressDialog = new ProgressDialog (getActivity (), R.style.Style_Progress_Dialog);
    progressDialog.setMessage (getString (R.string.loginMessage));
    progressDialog.setCancelable (false);
    progressDialog.setIndeterminate (true);

    // Created before the request is sent so that the response handler always has a fragment to
    // show.
    allocationFragment = new TurnEntryFragment();
    user = userSession.getUser ();

    loadAllocation ();

    return rootView;
  }

  @Override
  public void onSaveInstanceState (Bundle outState) {
    // work around for bug 19917
    outState.putString ("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    super.onSaveInstanceState (outState);
  }

  @Override
  public void onStart () {

    super.onStart ();

    Dialog dialog = getDialog ();

    // getDialog returns null when this fragment is used as a plain embedded fragment rather than a
    // dialog.
    if (dialog != null) {
      dialog.getWindow ().setBackgroundDrawableResource (android.R.color.transparent);
      // Set after super.onStart so that the sizing applies to the dialog window that
      // DialogFragment shows there.
      dialog.getWindow ().setLayout (ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }
}
