/*
 * Collects a melli code and a smart number, checks them locally and sends them in a GET request.
 * If the reply names both a driver and a vehicle, it opens DriverVehicleFragment with their fields
 * in a bundle. The layout is inflated once and kept in rootView, but the toolbar title and submit
 * button belong to the hosting activity, so onResume shows them again each time the screen
 * returns. A non-cancellable progress dialog stays up from submit until a check fails, the reply
 * is handled or the request errors.
 */
package unnamed;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartNumberFragment extends Fragment {

    /**
     * Kept across onCreateView calls, so coming back from the back stack returns the same view,
     * with its typed text and listener, instead of inflating again.
     */
    private View rootView;
    Toolbar toolbar;
    Button submitButton;
    TextView titleView;
    TextInputEditText melliCodeInput;
    TextInputEditText smartNumberInput;
    TextView errorView;
    TextInputLayout melliCodeLayout;
    TextInputLayout smartNumberLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_smart_number, container, false);
            // The toolbar, title and submit button are looked up in the activity, not in rootView,
            // so the host layout must contain them.
            toolbar = getActivity().findViewById(R.id.toolbar);
            titleView = toolbar.findViewById(R.id.toolbar_title);

            submitButton = getActivity().findViewById(R.id.locate_next);
            melliCodeInput = rootView.findViewById(R.id.edt_meli);
            smartNumberInput = rootView.findViewById(R.id.edt_smart_number);
            melliCodeLayout = rootView.findViewById(R.id.TI_edt_meli);
            smartNumberLayout = rootView.findViewById(R.id.TI_edt_smart_number);
            errorView = rootView.findViewById(R.id.tvLoginError);

            submitButton.setVisibility(View.VISIBLE);
            // Each click runs the checks afresh and sends at most one request.
            submitButton.setOnClickListener(v -> {
                validateAndRequest();
            });
        }
        return rootView;
    }

    private void validateAndRequest() {
        // A new dialog is made for each submit, and the listeners below capture it and dismiss it.
        final ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        dialog.setMessage(getString(R.string.barcode_progress));
        dialog.setCancelable(false);
        // Any earlier error message is hidden before the new checks run.
        errorView.setVisibility(View.GONE);

        dialog.show();
        try {

            errorView.setText("");
            // Fewer than 7 characters fails; this length counts spaces, unlike the trimmed smart
            // number check below.
            if (melliCodeInput.getText().toString().length() < 7) {
                melliCodeLayout.setError("");
                errorView.setText(getString(R.string.login_error_invalid_input));
                errorView.setVisibility(View.VISIBLE);
                dialog.dismiss();
                return;
            }

            // Counted after trim: " 123456 " trims to 6 characters and is rejected.
            if (smartNumberInput.getText().toString().trim().length() < 7) {
                smartNumberLayout.setError("");
                errorView.setText(getString(R.string.login_error_invalid_input));
                errorView.setVisibility(View.VISIBLE);
                dialog.dismiss();
                return;
            }

            // The same value in both fields is rejected with its own message; the texts are
            // compared exactly, without trimming.
            if (smartNumberInput.getText().toString().equals(melliCodeInput.getText().toString())) {
                errorView.setText(getString(R.string.sameNationalCodeSmartError));
                errorView.setVisibility(View.VISIBLE);
                dialog.dismiss();
                return;
            }

        } catch (Exception ex) {
            // Any exception thrown during the checks closes the dialog and stops without sending a
            // request.
            dialog.dismiss();
            ex.printStackTrace();
            return;
        }

        // The inputs are read again from the fields and passed through Uri.encode, so spaces or &
        // in them are escaped rather than splitting the query.
        ApiRequest apiRequest = new ApiRequest(Request.Method.GET, AppConfig.apiBaseUrl + "GetMelliSmartNumberInfo?username=YOUR_API_USERNAME&token=YOUR_API_TOKEN&MelliCode=" + Uri.encode(melliCodeInput.getText().toString()) + "&VSmartNumber=" + Uri.encode(smartNumberInput.getText().toString()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A screen closed before the answer has no activity or strings left to use.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            // A Driver or Vehicle value of "-1" marks a failed lookup; a missing
                            // key throws JSONException, which is handled below.
                            if (object.getString("Driver").equals("-1")) {
                                errorView.setText(getString(R.string.invalid_driver));
                                errorView.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            } else if (object.getString("Vehicle").equals("-1")) {
                                errorView.setText(getString(R.string.invalid_vehicle));
                                errorView.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            } else {
                                // On this path Driver and Vehicle are each read as a nested
                                // object, so a value that is neither "-1" nor an object also ends
                                // in JSONException.
                                dialog.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putString("DName", object.getJSONObject("Driver").getString("Name"));
                                bundle.putString("DFamily", object.getJSONObject("Driver").getString("Family"));
                                bundle.putString("DNationalID", object.getJSONObject("Driver").getString("NationalId"));
                                bundle.putString("DMobile", object.getJSONObject("Driver").getString("Mobile"));
                                bundle.putInt("Bargir_ID", object.getJSONObject("Vehicle").getInt("BARGIR_ID"));
                                bundle.putInt("Loading_Type_Code", object.getJSONObject("Vehicle").getInt("LoadingTypeCode"));
                                // PlaqueNumber is cut by position and needs at least 3 characters:
                                // 12A34567 gives 12, A and 34567.
                                bundle.putString("VPlaqueFirst", object.getJSONObject("Vehicle").getString("PlaqueNumber").substring(0, 2));
                                bundle.putString("VPlaqueAlphabet", object.getJSONObject("Vehicle").getString("PlaqueNumber").substring(2, 3));
                                bundle.putString("VPlaqueSecond", object.getJSONObject("Vehicle").getString("PlaqueNumber").substring(3));
                                bundle.putString("VPlaqueSeries", object.getJSONObject("Vehicle").getString("PlaqueSerialNumber"));
                                bundle.putString("VehicleCapacityTypeEnglish", "");
                                bundle.putString("VehicleLoaderTypeEnglish", "");
                                // DSmart takes the melli code field and VSmart the smart number
                                // field.
                                bundle.putString("DSmart", melliCodeInput.getText().toString());
                                bundle.putString("VSmart", smartNumberInput.getText().toString());
                                bundle.putInt("Owner", 2);

                                AppState.currentLevel = 4;
                                AppState.previousLevel = 3;
                                Fragment fragment = new DriverVehicleFragment();
                                fragment.setArguments(bundle);
                                // setCustomAnimations comes before replace because it applies only
                                // to operations added after it; the back stack entry lets back
                                // return here, reusing the cached rootView.
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .addToBackStack(null)
                                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                        .replace(R.id.containerLayout, fragment)
                                        .commit();
                            }
                        } catch (JSONException jsonEx) {
                            // A missing key or a wrongly typed value in the reply ends here with
                            // the parse error message.
                            dialog.dismiss();
                            errorView.setText(getString(R.string.login_error_json));
                            errorView.setVisibility(View.VISIBLE);
                            jsonEx.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isAdded()) {
                            return;
                        }
                        dialog.dismiss();
                        errorView.setText(getString(R.string.login_error_server));
                        errorView.setVisibility(View.VISIBLE);
                    }
                });
        // The queue runs the request asynchronously, so this method returns before either listener
        // runs.
        RequestManager.getInstance(getActivity()).addToRequestQueue(apiRequest);
    }

    @Override
    public void onResume() {
        // Assumes onCreateView has already run and set titleView and submitButton.
        titleView.setText(getString(R.string.smartNumberTitle));
        titleView.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        super.onResume();
    }

}
