/*
 * Drives an entry screen for a driver turn that works in one of two ways. A login panel posts
 * credentials to check an existing turn. A two-step form looks up driver and vehicle smart
 * numbers, then completes them with a phone number, capacity and loader type. Both paths gather
 * values into the fragment's argument bundle and pass it to a ConfirmationFragment. The form step
 * lives in the shared AppState.transformStep, which the back button, the hardware back key and the
 * lookup response all read or write. A progress dialog is shown before each request and dismissed
 * on the validation, response and error paths.
 */
package unnamed;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.quatenex.customviews.CustomSpinner;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.VehicleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class TurnEntryFragment extends Fragment {

    /**
     * Not cancelable, so the validation exits and the network callbacks dismiss it themselves to
     * unblock the screen.
     */
    ProgressDialog progressDialog;
    private View rootView;
    FrameLayout inputPanel, resultPanel, residualPanel;
    Button backButton, nextButton, cancelButton, checkTurnButton;
    View contentView;
    TextView titleView, messageView;
    TextInputEditText userInput, passInput;
    TextInputLayout passLayout, driverLayout;
    Bundle arguments;
    TextInputEditText driverSmartInput;
    TextInputLayout driverSmartLayout;
    TextInputEditText vehicleSmartInput;
    TextInputLayout vehicleSmartLayout;
    TextInputEditText driverSmartDisplay, vehicleSmartDisplay, driverNameInput, phoneInput, plateInput;
    TextInputLayout phoneLayout;
    /**
     * Set to 1 when the ResidualType argument is 1 and to 2 when it is 0, otherwise left at 0; the
     * back-key handler acts only on 1 or 2.
     */
    int residualType;
    CustomSpinner loaderTypeSpinner, capacitySpinner;
    /**
     * Rebuilt on each lookup in loadVehicleTypes; positions follow the DAO's order, which the
     * index-7 fallback depends on.
     */
    private ArrayList<KeyValuePair> vehicleCapacityList, loaderTypeList;
    /**
     * Drawn in getParams when the turn-check request builds its body, then compared with the
     * server's reply in onResponse.
     */
    int nonce = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131558618, container, false);

        progressDialog = new ProgressDialog(getActivity(), 2132018267);
        progressDialog.setMessage(getString(2131952277));
        progressDialog.setCancelable(false);

        // Replaced by getArguments() later in this method, before any listener can run, so the
        // callbacks write into the fragment's own argument bundle.
        arguments = new Bundle();
        driverLayout = rootView.findViewById(R.id.residual_user_input_layout);
        passLayout = rootView.findViewById(R.id.residual_pass_input_layout);
        userInput = rootView.findViewById(R.id.residual_user_input);
        passInput = rootView.findViewById(R.id.residual_pass_input);
        cancelButton = rootView.findViewById(R.id.residual_cancel_button);
        checkTurnButton = rootView.findViewById(R.id.residual_check_button);
        backButton = rootView.findViewById(R.id.transform_back);
        nextButton = rootView.findViewById(R.id.transform_next);
        inputPanel = rootView.findViewById(R.id.residual_input_panel);
        residualPanel = rootView.findViewById(R.id.residual_login_panel);
        resultPanel = rootView.findViewById(R.id.residual_result_panel);
        contentView = rootView.findViewById(R.id.residual_content);
        driverSmartLayout = rootView.findViewById(R.id.transform_smart_driver_input_layout);
        vehicleSmartLayout = rootView.findViewById(R.id.transform_smart_vehicle_input_layout);
        driverSmartInput = rootView.findViewById(R.id.transform_smart_driver_input);
        vehicleSmartInput = rootView.findViewById(R.id.transform_smart_vehicle_input);
        driverSmartDisplay = rootView.findViewById(R.id.transform_confirm_smart_driver);
        vehicleSmartDisplay = rootView.findViewById(R.id.transform_confirm_smart_vehicle);
        driverNameInput = rootView.findViewById(R.id.transform_confirm_name);
        phoneInput = rootView.findViewById(R.id.transform_confirm_phone);
        phoneLayout = rootView.findViewById(R.id.transform_confirm_phone_layout);
        plateInput = rootView.findViewById(R.id.transform_confirm_plate);
        messageView = rootView.findViewById(R.id.transform_confirm_message);
        titleView = rootView.findViewById(R.id.transform_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(2131951768));
        capacitySpinner = rootView.findViewById(R.id.capacity_spinner);
        loaderTypeSpinner = rootView.findViewById(R.id.loader_type_spinner);

        // Arguments 1 and 0 both show the login panel and differ only in residualType, which
        // decides how the back key behaves; any other value leaves the panel as inflated.
        if (getArguments().getInt("ResidualType") == 1) {
            residualPanel.setVisibility(View.VISIBLE);
            residualType = 1;
        } else if (getArguments().getInt("ResidualType") == 0) {
            residualType = 2;
            residualPanel.setVisibility(View.VISIBLE);
        }

        // Step 0 leaves the screen, while step 1 returns to the input panel without clearing the
        // fetched fields or the bundle.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.transformStep == 0) {
                    getFragmentManager().popBackStack();
                } else if (AppState.transformStep == 1) {
                    AppState.transformStep = 0;
                    inputPanel.setVisibility(View.VISIBLE);
                    resultPanel.setVisibility(View.GONE);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown here but dismissed inside fetchSmartNumberInfo, on every
                // outcome of validation and the request.
                if (AppState.transformStep == 0) {
                    progressDialog.show();
                    fetchSmartNumberInfo();
                } else if (AppState.transformStep == 1) {
                    // The phone number must have at least 11 characters; for example, a 10-digit
                    // entry only sets the field error and stays on step 1.
                    if (phoneInput.getText().toString().length() < 11) {
                        phoneLayout.setError(getString(2131952194));
                    } else {
                        Fragment fragment = new ConfirmationFragment();
                        arguments.putString("PhoneNumber", phoneInput.getText().toString());
                        // The spinner tags hold the Integer ids chosen in loadVehicleTypes, so
                        // toString yields the id as text; the smart numbers are stored untrimmed.
                        arguments.putString("VehicleCapacityID", capacitySpinner.getTag().toString());
                        arguments.putString("VehicleCapacityName", capacitySpinner.getText().toString());
                        arguments.putString("VehicleLoaderTypeID", loaderTypeSpinner.getTag().toString());
                        arguments.putString("VehicleLoaderTypeName", loaderTypeSpinner.getText().toString());
                        arguments.putString("DriverSmartNumber", driverSmartInput.getText().toString());
                        arguments.putString("VehicleSmartNumber", vehicleSmartInput.getText().toString());
                        // The same bundle the lookup filled is handed over, so the confirmation
                        // screen receives the fetched driver and vehicle fields together with
                        // these form values.
                        fragment.setArguments(arguments);
                        // commitAllowingStateLoss lets the replace go through even after state has
                        // been saved, at the cost that the transaction may not survive a restore.
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commitAllowingStateLoss();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        checkTurnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                checkTurn();
            }
        });

        // From here on, arguments is the bundle the fragment was created with, so the keys written
        // by both request paths accumulate in it.
        arguments = this.getArguments();

        // Focus in touch mode lets the root view receive key events for the listener below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Both down and up back-key events are consumed, but the handler acts only on
                    // ACTION_UP, so one press triggers it once.
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    // Type 1 always leaves the screen, while type 2 follows the same step logic as
                    // the on-screen back button.
                    if (residualType == 1) {
                        getFragmentManager().popBackStack();
                    } else if (residualType == 2) {
                        if (AppState.transformStep == 0) {
                            getFragmentManager().popBackStack();
                        } else if (AppState.transformStep == 1) {
                            AppState.transformStep = 0;
                            inputPanel.setVisibility(View.VISIBLE);
                            resultPanel.setVisibility(View.GONE);
                        }
                    }
                    return true;
                } else {
                    // Other keys fall through to default handling.
                    return false;
                }
            }
        });

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Always puts an entry into outState before calling super, so the saved bundle is never
        // empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Validates both smart numbers, then GETs their details. On success it fills the result panel,
     * copies the driver and vehicle fields into arguments, prepares the spinners and advances to
     * step 1.
     */
    private void fetchSmartNumberInfo() {
        try {
            messageView.setText("");
            // Each number needs at least 7 characters after trimming; the driver check runs first,
            // so only one message shows at a time.
            if (driverSmartInput.getText().toString().trim().length() < 7) {
                messageView.setText(getString(2131951847));
                progressDialog.dismiss();
                return;
            } else if (vehicleSmartInput.getText().toString().trim().length() < 7) {
                messageView.setText(getString(2131951849));
                progressDialog.dismiss();
                return;
            }
        } catch (Exception e) {
            // Any failure while reading the fields closes the dialog and returns without sending a
            // request.
            progressDialog.dismiss();
            e.printStackTrace();
            return;
        }

        // Query values are percent-encoded with Uri.encode and sent untrimmed, unlike the trimmed
        // length check above.
        ApiRequest apiRequest = new ApiRequest(Request.Method.GET, AppConfig.apiBaseUrl + "GetSmartNumberInfo?username=android_client&token=YOUR_API_TOKEN&DSmartNumber=" + Uri.encode(driverSmartInput.getText().toString()) + "&VSmartNumber=" + Uri.encode(vehicleSmartInput.getText().toString()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The dialog is closed before any field is parsed, so a later JSONException
                    // still finds it dismissed.
                    progressDialog.dismiss();
                    driverNameInput.setText(
                            object.getJSONObject("Driver").getString("Name") + " " + object.getJSONObject("Driver").getString("Family")
                    );
                    driverSmartDisplay.setText(driverSmartInput.getText().toString());
                    vehicleSmartDisplay.setText(vehicleSmartInput.getText().toString());
                    // Reorders the plate number; for example, PlaqueNumber "12A345" gives
                    // substring(3) "345", charAt(2) 'A' and substring(0,2) "12", producing the
                    // serial, the fixed text, then "345A 12". The number needs at least three
                    // characters.
                    plateInput.setText(
                            object.getJSONObject("Vehicle").getString("PlaqueSerialNumber") + " ایران " + object.getJSONObject("Vehicle").getString("PlaqueNumber").substring(3) + object.getJSONObject("Vehicle").getString("PlaqueNumber").charAt(2) + " " + object.getJSONObject("Vehicle").getString("PlaqueNumber").substring(0, 2)
                    );
                    arguments.putString("DriverFName", object.getJSONObject("Driver").getString("Name"));
                    arguments.putString("DriverLName", object.getJSONObject("Driver").getString("Family"));
                    arguments.putString("DriverMelliCode", object.getJSONObject("Driver").getString("NationalId"));
                    arguments.putString("DMobile", object.getJSONObject("Driver").getString("Mobile"));
                    // BARGIR_ID and LoadingTypeCode are read with getInt, so non-numeric values
                    // raise JSONException and land in the catch.
                    arguments.putInt("Bargir_ID", object.getJSONObject("Vehicle").getInt("BARGIR_ID"));
                    arguments.putInt("Loading_Type_Code", object.getJSONObject("Vehicle").getInt("LoadingTypeCode"));
                    arguments.putString("CarTag", object.getJSONObject("Vehicle").getString("PlaqueNumber"));
                    arguments.putString("CarTagSeries", object.getJSONObject("Vehicle").getString("PlaqueSerialNumber"));

                    // The vehicle's LoadingTypeCode selects which default capacity and loader type
                    // the spinners preselect.
                    loadVehicleTypes(object.getJSONObject("Vehicle").getInt("LoadingTypeCode"));

                    // The step advances only after every field has parsed; a JSONException leaves
                    // the step at 0 and the input panel visible, even though some fields may
                    // already be filled.
                    AppState.transformStep = 1;
                    inputPanel.setVisibility(View.GONE);
                    resultPanel.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), getString(2131951967), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), getString(2131951669), Toast.LENGTH_SHORT).show();
            }
        });
        RequestManager.getInstance(getActivity()).addToRequestQueue(apiRequest);
    }

    /**
     * Resets both spinners and refills them from the VehicleDao lists. It then preselects the
     * capacity and loader type that the DAO maps to the code passed by fetchSmartNumberInfo.
     */
    private void loadVehicleTypes(int selectedTerminal) {
        // Tags are cleared first, so a code with no mapping leaves both spinners with no
        // selection.
        capacitySpinner.setTag(null);
        capacitySpinner.setTitle("");
        loaderTypeSpinner.setTag(null);
        loaderTypeSpinner.setTitle("");

        vehicleCapacityList = new ArrayList<>();
        loaderTypeList = new ArrayList<>();
        ArrayList<KeyValuePair> tmp = new ArrayList<>();

        VehicleDao dao = new VehicleDao();
        List<ir.quatenex.dataobject.VehicleType> data = dao.getAllVehicleCapacities();
        for (int i = 0; i < data.size(); i++) {
            vehicleCapacityList.add(new KeyValuePair(data.get(i).getId(), data.get(i).getType()));
        }

        capacitySpinner.init(getActivity(), vehicleCapacityList, 1);

        final List<ir.quatenex.dataobject.VehicleType> data2 = dao.getAllVehicleLoaderTypes();
        for (int i = 0; i < data2.size(); i++) {
            loaderTypeList.add(new KeyValuePair(data2.get(i).getId(), data2.get(i).getType()));
        }

        loaderTypeSpinner.init(getActivity(), loaderTypeList, 1);
        // The code is passed as text; the returned pair carries the capacity id as its id and the
        // loader type id as its title, which is parsed with Integer.valueOf.
        KeyValuePair transform = dao.getTransformationByVehicleType(String.valueOf(selectedTerminal));

        if (transform != null) {
            int capacityID = transform.getId();
            int loaderTypeID = Integer.valueOf(transform.getTitle());

            // Linear search in which the first matching id wins; if nothing matches, the capacity
            // spinner keeps its cleared tag.
            for (int i = 0; i < vehicleCapacityList.size(); i++) {
                if (vehicleCapacityList.get(i).getId() == capacityID) {
                    capacitySpinner.setTag(vehicleCapacityList.get(i).getId());
                    capacitySpinner.setTitle(vehicleCapacityList.get(i).getTitle());
                    break;
                }
            }

            for (int i = 0; i < loaderTypeList.size(); i++) {
                if (loaderTypeList.get(i).getId() == loaderTypeID) {
                    loaderTypeSpinner.setTag(loaderTypeList.get(i).getId());
                    loaderTypeSpinner.setTitle(loaderTypeList.get(i).getTitle());
                    break;
                }
            }

            // Fall back to a default loader type when none matched
            if (loaderTypeSpinner.getTag() == null) {
                // This runs only when a mapping exists; the default is whatever sits at index 7 in
                // the DAO's order, so the loader list must hold at least eight entries.
                loaderTypeSpinner.setTag(loaderTypeList.get(7).getId());
                loaderTypeSpinner.setTitle(loaderTypeList.get(7).getTitle());
            }
        }
    }

    /**
     * Posts the login credentials with device and terminal data. A reply with status 200 and the
     * expected nonce echo opens ConfirmationFragment, and other replies show a message chosen by
     * status.
     */
    private void checkTurn() {
        // A blank user or password closes the dialog with no request and no message.
        if (userInput.getText().toString().trim().length() == 0 || passInput.getText().toString().trim().length() == 0) {
            progressDialog.dismiss();
            return;
        }

        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, "https://app.example/apiDriver/checkTurnWithTerminalID", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("Status") == 200) {
                        // A valid reply carries the sent nonce multiplied by 21
                        if (object.getJSONObject("Response").getInt("No") == 21 * nonce) {
                            // For example, a sent nonce of 4 needs "No" to equal 84; any other
                            // value keeps the user here with a fixed message.
                            JSONObject data = new JSONObject();
                            Fragment fragment = new ConfirmationFragment();
                            data = object.getJSONObject("Response").getJSONObject("Data");
                            arguments.putString("TurnID", data.getString("TurnID"));
                            arguments.putString("VehicleSmartNumber", data.getString("VehicleSmartNumber"));
                            arguments.putString("DriverSmartNumber", data.getString("DriverSmartNumber"));
                            arguments.putString("DriverMelliCode", data.getString("DriverMelliCode"));
                            arguments.putString("DriverMobile", data.getString("DriverMobile"));
                            // PhoneNumber is filled from the driver's mobile, so the confirmation
                            // screen finds it under the same key the form path uses.
                            arguments.putString("PhoneNumber", data.getString("DriverMobile"));
                            arguments.putString("DriverFName", data.getString("DriverFName"));
                            arguments.putString("DriverLName", data.getString("DriverLName"));
                            arguments.putString("CarTag", data.getString("CarTag"));
                            arguments.putString("CarTagSeries", data.getString("CarTagSeries"));

                            fragment.setArguments(arguments);
                            FragmentManager fragmentManager = getFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commitAllowingStateLoss();
                        } else {
                            messageView.setText("اطلاعات دریافتی از سرور قابل قبول نیست ");
                        }
                    } else if (object.getInt("Status") == 403) {
                        // Data codes 4 to 7 share one message and 3 and 8 each have their own; any
                        // other code shows the Response value as text.
                        switch (object.getJSONObject("Response").getInt("Data")) {
                            case 3:
                                messageView.setText(getString(2131951832));
                                break;

                            case 4:
                                messageView.setText(getString(2131951829));
                                break;

                            case 5:
                                messageView.setText(getString(2131951829));
                                break;

                            case 6:
                                messageView.setText(getString(2131951829));
                                break;

                            case 7:
                                messageView.setText(getString(2131951829));
                                break;

                            case 8:
                                messageView.setText(getString(2131951818));
                                break;

                            default:
                                messageView.setText(object.getString("Response"));
                                break;
                        }
                    } else if (object.getInt("Status") == 404) {
                        // Statuses 404 and 405 use fixed text, with 405 appending the server's
                        // Response string; any other status shows nothing beyond the dialog
                        // closing.
                        messageView.setText("نوبت شما باطل یا قفل شده است");
                    } else if (object.getInt("Status") == 405) {
                        messageView.setText("نوبت شما مربوط به پایانه " + object.getString("Response"));
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing key or a wrongly typed value, ends in this
                    // toast.
                    Toast.makeText(getActivity(), "خطایی پیش آمده است.", Toast.LENGTH_SHORT).show();
                } finally {
                    // The finally block closes the dialog whether parsing succeeds or fails.
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error shows a toast with empty text, then closes the dialog.
                Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SecureRandom rand = new SecureRandom();
                // nextInt(100) yields 0 to 99, so a valid echo lies between 0 and 2079.
                nonce = rand.nextInt(100);
                params.put("username", "android_client");
                params.put("token", "YOUR_API_TOKEN");
                params.put("Mobile", AppState.getMobile());
                params.put("DeviceToken", AppState.getDeviceToken());
                // SalonID and TerminalID are read from this fragment's arguments as ints and sent
                // as decimal text; a missing key gives 0 through getInt.
                params.put("SalonID", String.valueOf(getArguments().getInt("SalonID")));
                params.put("TerminalID", String.valueOf(getArguments().getInt("TerminalID")));
                params.put("User", userInput.getText().toString());
                params.put("Pass", passInput.getText().toString());
                params.put("nonce", String.valueOf(nonce));
                return params;
            }
        };
        RequestManager.getInstance(getActivity()).addToRequestQueue(apiRequest);
    }
}
