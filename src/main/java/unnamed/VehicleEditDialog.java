/*
 * Adds a vehicle to the driver's list or edits an existing one, first on the remote API and then
 * in the local vehicle store. In add mode (Mode byte 0) the driver types a seven-character smart
 * number. A GET lookup then fills the plate, the VIN and, when a mapping exists, both spinners,
 * and OK POSTs to AddMyVehicle. In edit mode the fields are prefilled from the arguments that
 * newEditInstance builds, the lookup is hidden, and OK POSTs to updateMyVehicle. Both POSTs write
 * to VehicleDao only when the server returns Status 200. The result dialog's OK button then
 * reloads the vehicle list.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ir.quatenex.R;

import ir.quatenex.activities.MainActivity;
import ir.quatenex.customviews.CustomSpinner;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.MyVehicle;
import ir.quatenex.dataobject.User;
import ir.quatenex.dataobject.VehicleType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are looked up in onCreateView and read later by the click listeners and request callbacks.
 * progressDialog is built in onAttach, so onAttach must run before any request is started. The
 * shared statusCode field carries each request's outcome to the result dialog's OK button.
 */
public class VehicleEditDialog extends DialogFragment
{

    private ImageButton     searchButton    ;
    /**
     * The plate is read from this view's tag, not its text. The tag holds plate + separator
     * literal + series, and both OK listeners split on that literal. For example, "12A345" +
     * separator + "67" splits into ["12A345", "67"], giving CarTag at index 0 and CarTagSeries at
     * index 1.
     */
    private TextView        carTagText      ;
    private TextView        smartNumberLabel;

    /**
     * A spinner counts as chosen only while its tag is non-null. The tag holds the chosen item's
     * integer id, which is read back with toString and, in refreshFieldVisibility,
     * Integer.valueOf.
     */
    private CustomSpinner   capacitySpinner;
    private CustomSpinner   loaderSpinner  ;

    /**
     * Each box is sent to the server as "1" or "0" and stored locally as 1 or 0 under the matching
     * Height_* column.
     */
    private AppCompatCheckBox height136Check  ;
    private AppCompatCheckBox height6Check    ;
    private AppCompatCheckBox collapseCheck   ;
    private AppCompatCheckBox rollCheck       ;
    private AppCompatCheckBox glassCheck      ;
    private AppCompatCheckBox tubeCheck       ;

    private TextInputEditText smartNumberInput;
    private EditText widthInput               ;
    private EditText heightInput              ;
    private EditText capacityInput            ;

    private TextInputLayout smartNumberLayout;

    /**
     * These rows are shown or hidden only by refreshFieldVisibility, based on the two spinner ids.
     */
    private ViewGroup specialRow;
    private ViewGroup loaderRow ;
    private ViewGroup tubeRow   ;
    private ViewGroup collapseRow;
    private ViewGroup rollRow    ;
    private ViewGroup glassRow ;

    /**
     * Both rows become visible after a successful lookup or when the edit form is prefilled.
     */
    private ViewGroup smartInfoRow;
    private ViewGroup carInfoRow ;

    /**
     * The two layouts swap once a vehicle is known: the search layout is hidden and the result
     * layout is shown.
     */
    private ViewGroup      resultLayout;
    private ViewGroup      searchLayout;
    /**
     * This dialog cannot be cancelled. It is shown before each request and dismissed on every
     * success, failure and parse-error path, so the driver cannot act while a request is in
     * flight.
     */
    private ProgressDialog progressDialog;

    /**
     * Set to 200 after a successful save and to 500 after an invalid form or a failed request,
     * always just before showResultDialog. It is read only when the result dialog's OK is pressed,
     * and that decides whether the list is reloaded.
     */
    private int      statusCode;


    /**
     * Set in onAttach. It is used for the request queue, the progress dialog, toasts and the input
     * method service.
     */
    private Context appContext;

    // Instance Variables
    int activeMode=-1;// 1 when no vehicle is selected yet, so the new one becomes active; otherwise 0
    /**
     * Local store used to fill the spinner lists, find the selected vehicle, map a lookup's
     * loading type code, and insert or update saved vehicles.
     */
    private final VehicleDao  vehicleDb  = new VehicleDao  ();
    /**
     * Loaded in onCreateView. Its melli code goes with every request, and those requests can only
     * start from views created there.
     */
    private       User        user       ;

    /**
     * OK handler in edit mode. It validates the form, POSTs the full field set to updateMyVehicle
     * and, on Status 200, updates the local row that matches the smart number.
     */
    View.OnClickListener updateClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // An incomplete form sends nothing. Status 500 means the message's OK button only
            // closes the message and leaves this form open for correction.
            if (isFormIncomplete())
            {
                statusCode = 500;
                showResultDialog(0, getString(R.string.msg_requiredFiledNotValid));
            }
            else
                {
                ApiRequest stringRequest;
                progressDialog.show();
                // In edit mode the tag was set during the prefill in onCreateView, so the split
                // yields the plate and the series as two entries.
                final    String [] carTags  = carTagText.getTag().toString().split("ایران");

                stringRequest = new ApiRequest(Request.Method.POST, "https://api.example/apiDriver/updateMyVehicle",
                        new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply whose Status is not 200 shows no message and writes nothing;
                            // only the finally block runs. A reply without a Status field makes
                            // getInt throw JSONException, which leads to the error message.
                            if (jsonObject.getInt("Status")==200)
                            {
                                ContentValues contentValues = new ContentValues();

                                contentValues.put("VehicleSmartNumber"   , smartNumberInput.getText().toString());
                                contentValues.put("VehicleLoaderTypeName", loaderSpinner   .getText().toString());
                                contentValues.put("VehicleLoaderTypeID"  , loaderSpinner   .getTag().toString());
                                contentValues.put("VehicleCapacityName"  , capacitySpinner .getText().toString());
                                contentValues.put("VehicleCapacityID"    , capacitySpinner .getTag().toString());
                                // The VIN comes from the arguments because edit mode never runs
                                // the lookup that would fill the vin field.
                                contentValues.put("VIN"                  , getArguments().getString("txtVIN"));
                                contentValues.put("CarTag"               , carTags[0]);
                                contentValues.put("CarTagSeries"         , carTags[1]);
                                contentValues.put("Capacity"             , capacityInput.getText().toString());
                                contentValues.put("Width"                , widthInput   .getText().toString());
                                contentValues.put("Height"               , heightInput  .getText().toString());

                                contentValues.put("Height_136"           , height136Check.isChecked() ? 1:0);
                                contentValues.put("Height_6"             , height6Check  .isChecked() ? 1:0);
                                contentValues.put("Height_collapse"      , collapseCheck .isChecked() ? 1:0);
                                contentValues.put("Height_roll"          , rollCheck     .isChecked() ? 1:0);
                                contentValues.put("Height_glass"         , glassCheck    .isChecked() ? 1:0);
                                contentValues.put("Height_tube"          , tubeCheck     .isChecked() ? 1:0);

                                // The row is matched by the smart number. That field is disabled
                                // in edit mode, so it still holds the prefilled value that
                                // identifies the row.
                                vehicleDb.updateBySmartNumber(contentValues, smartNumberInput.getText().toString());
                                statusCode=200;
                                showResultDialog(1, getString(R.string.msg_editsuccessful));
                            }
                        }
                        catch (JSONException e)
                        {
                            statusCode=500;
                            showResultDialog(0, getString(R.string.msg_error));
                            e.printStackTrace();
                        }
                        finally
                        {
                            // Runs after success, a non-200 status and a JSON error alike, so the
                            // non-cancelable progress dialog always closes.
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Volley calls this for network failures and error HTTP responses. Nothing
                        // is written locally, and status 500 keeps the form open after the
                        // message.
                        statusCode=500;
                        showResultDialog(0, getString(R.string.msg_error));
                        progressDialog.dismiss();
                    }
                })
                    {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError
                        {

                            String token = "YOUR_API_TOKEN";

                            HashMap<String, String> params = new HashMap<>();
                            params.put("username"             , "YOUR_API_USERNAME");
                            params.put("token"                , token);
                            params.put("DeviceToken"          , AppState.getDeviceToken());
                            params.put("Mobile"               , AppState.getMobile());
                            params.put("VehicleSmartNumber"   , smartNumberInput.getText().toString());
                            params.put("DriverMelliCode"      , user             .getMelliCode());
                            params.put("VehicleLoaderTypeName", loaderSpinner   .getText().toString());
                            params.put("VehicleLoaderTypeID"  , loaderSpinner  .getTag().toString());
                            params.put("VehicleCapacityName"  , capacitySpinner.getText().toString());
                            params.put("VehicleCapacityID"    , capacitySpinner.getTag().toString());
                            params.put("CarTag"               , carTags[0]);
                            params.put("CarTagSeries"         , carTags[1]);
                            params.put("Capacity"             , capacityInput.getText().toString());
                            params.put("VIN"                  , getArguments().getString("txtVIN"));
                            params.put("Width"                , widthInput.getText().toString());
                            params.put("Height"               , heightInput.getText().toString());
                            // Checkbox states go into the form body as the strings "1" and "0".
                            params.put("Height_136"           , height136Check.isChecked() ? String.valueOf(1):String.valueOf(0));
                            params.put("Height_6"             , height6Check  .isChecked() ? String.valueOf(1):String.valueOf(0));
                            params.put("Height_collapse"      , collapseCheck .isChecked() ? String.valueOf(1):String.valueOf(0));
                            params.put("Height_roll"          , rollCheck     .isChecked() ? String.valueOf(1):String.valueOf(0));
                            params.put("Height_glass"         , glassCheck    .isChecked() ? String.valueOf(1):String.valueOf(0));
                            params.put("Height_tube"          ,
                                    tubeCheck.isChecked() ? String.valueOf(1) : String.valueOf(0));
                            return params;
                        }
                    };
                // Adding request to request queue
                RequestManager.getInstance(appContext).addToRequestQueue(stringRequest);
            }
        }
    };//OnClickListener updateClickListener

    /**
     * OK handler in add mode. It validates the form, decides whether the new vehicle becomes the
     * selected one, POSTs to AddMyVehicle and, on Status 200, inserts a local row.
     */
    View.OnClickListener addClickListener = new View.OnClickListener()
    {
        @Override

        public void onClick(View view)
        {
            if (isFormIncomplete())
            {
                statusCode = 500;
                showResultDialog(0, getString(R.string.msg_requiredFiledNotValid));
            }
            else
            {
                // If the store already has a selected vehicle, the new one is added inactive (0).
                // Otherwise it becomes the selected one (1), and the same value is sent as
                // setActive.
                if(vehicleDb.getSelectedVehicle()!=null)
                {activeMode=0;}
                else
                {activeMode=1;}

                ApiRequest stringRequest;
                progressDialog.show();
                // In add mode this tag is set only by a successful lookup, so the split depends on
                // that lookup having run.
                final    String [] carTags = carTagText.getTag().toString().split("ایران");
                stringRequest = new ApiRequest(Request.Method.POST, "https://api.example/apiDriver/AddMyVehicle", new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("Status")==200)
                            {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("VehicleSmartNumber"   , smartNumberInput.getText().toString());
                                // vin holds the VIN from the last successful lookup and is ""
                                // until one succeeds.
                                contentValues.put("VIN"                  , vin);
                                contentValues.put("VehicleLoaderTypeName", loaderSpinner   .getText().toString());
                                contentValues.put("VehicleLoaderTypeID"  , loaderSpinner   .getTag().toString());
                                contentValues.put("VehicleCapacityName"  , capacitySpinner .getText().toString());
                                contentValues.put("VehicleCapacityID"    , capacitySpinner .getTag().toString());
                                contentValues.put("CarTag"               , carTags[0       ]);
                                contentValues.put("CarTagSeries"         , carTags[1       ]);
                                contentValues.put("Capacity"             , capacityInput   .getText().toString());
                                contentValues.put("Width"                , widthInput      .getText().toString());
                                contentValues.put("Height"               , heightInput     .getText().toString());
                                contentValues.put("Height_136"           , height136Check  .isChecked() ? 1:0);
                                contentValues.put("Height_6"             , height6Check    .isChecked() ? 1:0);
                                contentValues.put("Height_collapse"      , collapseCheck   .isChecked() ? 1:0);
                                contentValues.put("Height_roll"          , rollCheck       .isChecked() ? 1:0);
                                contentValues.put("Height_glass"         , glassCheck      .isChecked() ? 1:0);
                                contentValues.put("Height_tube"          , tubeCheck       .isChecked() ? 1:0);
                                // With activeMode 1 the row is stored as selected and the host
                                // activity, cast to MainActivity, refreshes its vehicle info.
                                // Otherwise the row is stored unselected and no refresh is made.
                                if(activeMode==1)
                                {
                                    contentValues.put("Selected"         , 1);
                                    vehicleDb.insertVehicle(contentValues);
                                    ((MainActivity) getActivity()).updateVehicleInfo();
                                }
                                else
                                {
                                    contentValues.put("Selected"         , 0);
                                    vehicleDb.insertVehicle(contentValues);
                                }
                                statusCode=200;
                                showResultDialog(1, getString(R.string.msg_vehicleadded));
                            }
                        }
                        catch (JSONException e)
                        {
                            statusCode=500;
                            showResultDialog(0, getString(R.string.msg_error));
                            e.printStackTrace();
                        }
                        finally
                        {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        statusCode=500;
                        showResultDialog(0, getString(R.string.msg_error));
                        progressDialog.dismiss();
                    }
                })
                {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            String token = "YOUR_API_TOKEN";
                            HashMap<String, String> params = new HashMap<>();
                            params.put("username", "YOUR_API_USERNAME");
                            params.put("token", token);
                            params.put("Mobile", AppState.getMobile());
                            params.put("DeviceToken", AppState.getDeviceToken());
                            params.put("DriverMelliCode", user.getMelliCode());
                            params.put("VehicleSmartNumber", smartNumberInput.getText().toString());
                            params.put("VIN", vin);
                            params.put("VehicleLoaderTypeName", loaderSpinner.getText().toString());
                            params.put("VehicleLoaderTypeID", loaderSpinner.getTag().toString());
                            params.put("VehicleCapacityName", capacitySpinner.getText().toString());
                            params.put("VehicleCapacityID", capacitySpinner.getTag().toString());
                            params.put("CarTag", carTags[0]);
                            params.put("CarTagSeries", carTags[1]);
                            params.put("Capacity", capacityInput.getText().toString());
                            params.put("Width", widthInput.getText().toString());
                            params.put("Height", heightInput.getText().toString());
                            params.put("Height_136", height136Check.isChecked() ? String.valueOf(1) : String.valueOf(0));
                            params.put("Height_6", height6Check.isChecked() ? String.valueOf(1) : String.valueOf(0));
                            params.put("Height_collapse", collapseCheck.isChecked() ? String.valueOf(1) : String.valueOf(0));
                            params.put("Height_roll", rollCheck.isChecked() ? String.valueOf(1) : String.valueOf(0));
                            params.put("Height_glass", glassCheck.isChecked() ? String.valueOf(1) : String.valueOf(0));
                            params.put("Height_tube", tubeCheck.isChecked() ? String.valueOf(1) : String.valueOf(0));
                            // Sends the activeMode decided at click time as "0" or "1", so the
                            // server and the local Selected column agree.
                            params.put("setActive", String.valueOf(activeMode));
                            return params;
                    }
                };
                // Adding request to request queue
                RequestManager.getInstance(appContext).addToRequestQueue(stringRequest);
            }
        }
    };

    /**
     * loaderTypes is filled with the capacity entries and backs capacitySpinner, while
     * capacityTypes is filled with the loader types and backs loaderSpinner. The id lookups in the
     * edit prefill and in the lookup response follow the same pairing. Both lists are rebuilt by
     * initSpinners.
     */
    private ArrayList <KeyValuePair> loaderTypes   = new ArrayList<>();
    private ArrayList    <KeyValuePair> capacityTypes = new ArrayList<>();


    /**
     * Filled from the lookup response and sent by the add handler. It starts as "" until a lookup
     * succeeds.
     */
    private String  vin = "";


    // Methods
    private void showResultDialog(int result, String msg)
    {
        // result: 0 = error, 1 = success
        final Dialog dialog = new Dialog(getActivity());
        // A new title-less, full-width message dialog with a transparent background is built on
        // each call, so messages never share state except through statusCode.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_msg);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView txt_msg = (TextView) dialog.findViewById(R.id.txt_msg); // Message field
        ImageView img_icon = (ImageView) dialog.findViewById(R.id.img_icon);

        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        // With any result value other than 0 or 1, the layout's own icon is kept.
        if (result == 0)
        {
            img_icon.setImageResource(R.drawable.ic_error);
        }
        else if (result == 1)
        {
            img_icon.setImageResource(R.drawable.ic_done);
        }
        txt_msg.setText(msg);
        btn_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // With 200, OK closes the message, hands a new VehicleListFragment to the
                // activity's fragment manager for frameContainer (MainActivity's), and dismisses this dialog.
                // With 500, it closes only the message. Any other value leaves the message open.
                if (statusCode == 200)
                {
                    dialog.dismiss();
                    // The list fragment replaces the content of frameContainer before this dialog
                    // is dismissed, so that getActivity is still available for the transaction.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, new VehicleListFragment()).commit();
                    dismiss();
                } else if (statusCode == 500)
                {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    /**
     * Shows the extra checkbox rows that fit the chosen capacity and loader ids. For example,
     * capacity 5 with loader 8 shows specialRow, collapseRow, glassRow and rollRow, and hides
     * loaderRow and tubeRow. Capacity 3 with loader 13 shows loaderRow, tubeRow and rollRow, and
     * hides the other three.
     */
    private void        refreshFieldVisibility()
    {
        // Both tags are required, so a watcher that fires while only one spinner is chosen changes
        // nothing. Hidden rows keep their checkbox state, and that state is still sent on save.
        if (loaderSpinner.getTag() != null && capacitySpinner.getTag() !=null)
        {
            int loaderType = Integer.valueOf   (loaderSpinner.getTag().toString());
            int   capacity = Integer.valueOf(capacitySpinner.getTag().toString());
            if (capacity == 5 && (loaderType == 8 || loaderType == 10))
            {
                specialRow.setVisibility(View.VISIBLE);
            }
            else
            {
                specialRow.setVisibility(View.GONE);
            }

            if (capacity == 3 && loaderType == 13)
            {
                loaderRow.setVisibility(View.VISIBLE);
            }
            else
            {
                loaderRow.setVisibility(View.GONE);
            }

            if (loaderType == 13)
            {
                tubeRow.setVisibility(View.VISIBLE);
            }
            else
            {
                tubeRow.setVisibility(View.GONE);
            }

            if (loaderType == 2 || loaderType == 8 || loaderType == 10)
            {
                collapseRow.setVisibility(View.VISIBLE);
            }
            else
            {
                collapseRow.setVisibility(View.GONE);
            }

            if (loaderType == 8 || loaderType == 10)
            {
                glassRow.setVisibility(View.VISIBLE);
            }
            else
            {
                glassRow.setVisibility(View.GONE);
            }

            // rollRow is shown for loader ids 8, 10, 13, 14 and 15, whatever the capacity.
            if(loaderType == 13 || loaderType == 8 || loaderType == 10 || loaderType == 14 || loaderType == 15)
            {
                rollRow.setVisibility(View.VISIBLE);
            }
            else
            {
                rollRow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only Mode is stored. Passing 0 gives the add form; any other value takes the edit branch of
     * onCreateView, which then reads argument keys that this factory does not set.
     */
    public static VehicleEditDialog newInstance(byte mode)
    {
        Bundle args = new Bundle();
        args.putByte("Mode", mode);
        VehicleEditDialog fragment = new VehicleEditDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies each vehicle field into an argument key that the edit branch of onCreateView reads
     * back. mode must be non-zero for that branch to run.
     */
    public static VehicleEditDialog newEditInstance(byte mode, MyVehicle v)
    {
        Bundle args = new Bundle();

        args.putByte   ("Mode"                         , mode);
        args.putString ("txtCarTag"                    , v.getCarTag());
        args.putInt    ("txtCarTagSeries"              , v.getCarTagSeries());
        args.putString ("txtVIN"                       , v.getVin());
        args.putString ("txtSmartNumber"               , v.getVehicleSmartNumber());
        args.putFloat  ("txtWidth"                     , v.getWidth());
        args.putFloat  ("txtHeight"                    , v.getHeight());
        args.putFloat  ("txtCapacity"                  , v.getCapacity());
        args.putString ("txtVehicleCapacityName"       , v.getVehicleCapacityName());
        args.putInt    ("txtVehicleCapacityID"         , v.getVehicleCapacityID());
        args.putString ("txtVehicleLoaderName"         , v.getVehicleLoaderTypeName());
        args.putInt    ("txtVehicleLoaderID"           , v.getVehicleLoaderTypeID());
        args.putBoolean("chk_height_136"               , v.isChk_height_136());
        args.putBoolean("chk_height_6"                 , v.isChk_height_6());
        args.putBoolean("chk_height_collapse"          , v.isChk_height_collapse());
        args.putBoolean("chk_height_roll"              , v.isChk_height_roll());
        args.putBoolean("chk_height_glass"             , v.isChk_height_glass());
        args.putBoolean("chk_height_tube"              , v.isChk_height_tube());
        VehicleEditDialog fragment  = new VehicleEditDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True when capacity, width or height is empty, or when either spinner has no tag. The smart
     * number and the plate are not checked here. For example, filled numbers with no loader chosen
     * return true.
     */
    public boolean isFormIncomplete()
    {
        return (capacityInput   .length()==0 ||
                    widthInput  .length()==0 ||
                   heightInput  .length()==0 ||
                capacitySpinner .getTag()==null ||
                loaderSpinner   .getTag()==null );
    }

    // URL-encodes a query parameter value; a null value is sent as "null"
    private static String encodeQueryValue(String value)
    {
        try
        {
            // For example, "a b" encodes as "a+b". UTF-8 is always available on the platform, so
            // the catch branch only keeps the raw text as a fallback.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return String.valueOf(value);
        }
    }

    public void    initSpinners()
    {
        // Both tags are cleared, so a fresh form stays incomplete until each spinner is chosen or
        // filled in by a lookup or prefill.
        capacitySpinner.setTitle("انتخاب کنید");
        capacitySpinner.setTag(null);
        loaderSpinner.setTitle("انتخاب کنید");
        loaderSpinner.setTag(null);

        loaderTypes    = new ArrayList<>();
        capacityTypes  = new ArrayList<>();

        List <VehicleType> vehicleCapacities = vehicleDb.getAllVehicleCapacities();
        for (int i=0; i<vehicleCapacities.size(); i++)
        {
            // Each store row becomes a KeyValuePair of its id and display type, and that id is
            // what a spinner tag holds after a choice.
            loaderTypes.add(new KeyValuePair(vehicleCapacities.get(i).getId(), vehicleCapacities.get(i).getType()));
        }
        // This must run before the edit prefill and the lookup response, because both search these
        // lists by id.
        capacitySpinner.init(getActivity(), loaderTypes, 2);

        List <VehicleType> vehicleLoaderTypes = vehicleDb.getAllVehicleLoaderTypes();
        for (int i=0; i<vehicleLoaderTypes.size(); i++)
        {
            capacityTypes.add(new KeyValuePair(vehicleLoaderTypes.get(i).getId(), vehicleLoaderTypes.get(i).getType()));
        }
        loaderSpinner.init(getActivity(), capacityTypes, 2);


        loaderSpinner.addTextChangedListener(new    TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s)
            {
                // Fires on each text change of the loader spinner. The refresh only runs once this
                // spinner has a tag, and refreshFieldVisibility also waits for the capacity tag.
                if (loaderSpinner.getTag() != null)
                {
                    refreshFieldVisibility();
                }
            }
        });

        capacitySpinner.addTextChangedListener(new  TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s)
            {
                // Mirrors the loader watcher, so choosing either spinner second triggers the
                // refresh.
                if (capacitySpinner.getTag() != null)
                {
                    refreshFieldVisibility();
                }
            }
        });

    }//public void    initSpinners()

    @Override
    public void onAttach(Context context)
    {
        // Kept so that callbacks arriving after a view change still have a context for the queue,
        // toasts and services.
        appContext = context;
        progressDialog = new ProgressDialog(this.appContext, R.style.AppTheme_ProgressDialog_Theme);
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        progressDialog.setMessage(getString(R.string.msg_pleasewait));
        // Not cancelable, so back or an outside touch cannot hide it while a request is running.
        progressDialog.setCancelable(false);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Removes the dialog title before the content view exists, since a window feature must be
        // requested before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_vehicle_edit, container, false);


        UserRepository ur = new UserRepository();
        // The user is read again each time the view is created, so requests use the current melli
        // code.
        user = ur.getUser();

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        TextView txtToolbarTitle = (TextView) view.findViewById(R.id.title);
        ImageView img_headerImage = (ImageView) view.findViewById(R.id.img_headerImage);
        img_headerImage.setImageResource(R.drawable.ic_truck_roadstraight);
        // Mode 0 gets the add title; every other value gets the edit title.
        if (getArguments().getByte("Mode") == 0)
        {
            txtToolbarTitle.setText(getString(R.string.str_addvehicletitle));
        }
        else
        {
            txtToolbarTitle.setText(getString(R.string.str_changevehicletitle));
        }

        Button btn_close = (Button) view.findViewById(R.id.btn_close);
        Button btn_ok    = (Button) view.findViewById(R.id.btn_ok   );

        searchButton     = (ImageButton) view.findViewById(R.id.btn_search);
        carTagText       = (TextView   ) view.findViewById(R.id.carTagText);
        smartNumberLabel = (TextView   ) view.findViewById(R.id.smartNumberLabel);

        smartNumberInput = (TextInputEditText) view.findViewById(R.id.smartNumberInput );
        widthInput       = (EditText         ) view.findViewById(R.id.widthInput       );
        heightInput      = (EditText         ) view.findViewById(R.id.heightInput      );
        capacityInput    = (EditText         ) view.findViewById(R.id.capacityInput     );

        smartNumberLayout = (TextInputLayout) view.findViewById(R.id.smartNumberLayout);

        loaderSpinner  = (CustomSpinner) view.findViewById(R.id.loaderSpinner     );
        capacitySpinner= (CustomSpinner) view.findViewById(R.id.capacitySpinner     );
        smartInfoRow = (ViewGroup) view.findViewById(R.id.smartInfoRow);
        carInfoRow = (ViewGroup) view.findViewById(R.id.carInfoRow);

        resultLayout = (ViewGroup) view.findViewById(R.id.resultLayout);
        searchLayout = (ViewGroup) view.findViewById(R.id.searchLayout);

        // Runs after both spinners are found and before the edit prefill loops, which search the
        // lists this call fills.
        initSpinners();


        height136Check = (AppCompatCheckBox) view.findViewById(R.id.height136check         );
        height6Check   = (AppCompatCheckBox) view.findViewById(R.id.height6check           );
        collapseCheck  = (AppCompatCheckBox) view.findViewById(R.id.collapsecheck          );
        rollCheck      = (AppCompatCheckBox) view.findViewById(R.id.rollcheck              );
        glassCheck     = (AppCompatCheckBox) view.findViewById(R.id.glasscheck             );
        tubeCheck      = (AppCompatCheckBox) view.findViewById(R.id.tubecheck              );

        // The rows are looked up before any spinner text change in the edit prefill, because such
        // a change can call refreshFieldVisibility, which uses them.
        specialRow = (ViewGroup) view.findViewById(R.id.specialRow);
        loaderRow  = (ViewGroup) view.findViewById(R.id.loaderRow );
        tubeRow    = (ViewGroup) view.findViewById(R.id.tubeRow   );
        collapseRow= (ViewGroup) view.findViewById(R.id.collapseRow   );
        rollRow    = (ViewGroup) view.findViewById(R.id.rollRow   );
        glassRow   = (ViewGroup) view.findViewById(R.id.glassRow    );

        smartNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // The keyboard's search action runs the same lookup as the search button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    searchButton.performClick();
                    return true;
                }
                return false;
            }
        });

        smartNumberInput.addTextChangedListener(new TextWatcher()   {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reaching exactly seven characters starts the lookup automatically. For example,
                // typing the seventh character runs the search, and deleting back to six does not.
                if (smartNumberInput.length() == 7)
                {
                    searchButton.performClick();

                }

            }
        });



        // Edit branch: every field is prefilled from the arguments, and the lookup is skipped.
        if (getArguments().getByte("Mode") != 0)
        {
            btn_ok.setOnClickListener(updateClickListener);

            // The plate and series are appended to the label text already in the layout. The tag
            // gets the same parts without spaces, in the form that the OK handlers split.
            carTagText  .setText(carTagText.getText().toString()+" "+getArguments().getString("txtCarTag")+
                                                                   "ایران"+
                                                                   getArguments().getInt("txtCarTagSeries"));
            carTagText       .setTag(getArguments().getString("txtCarTag")+
                                                                   "ایران"+
                                                                   getArguments().getInt("txtCarTagSeries"));

            smartNumberLabel  .setText(smartNumberLabel.getText().toString()+" "+getArguments().getString("txtSmartNumber"));
            // This setText reaches the length-7 watcher for a seven-character number. The search
            // button's listener is attached only at the end of this method, so performClick starts
            // no lookup here. Attaching it earlier would send a lookup for the prefilled number.
            smartNumberInput  .setText(getArguments().getString("txtSmartNumber"));
            // Float values are shown as Java formats them. For example, 2.5f shows "2.5" and 3f
            // shows "3.0".
            widthInput        .setText(String.valueOf(getArguments().getFloat("txtWidth")));
            heightInput       .setText(String.valueOf(getArguments().getFloat("txtHeight")));
            capacityInput     .setText(String.valueOf(getArguments().getFloat("txtCapacity")));


            height136Check    .setChecked(getArguments().getBoolean("chk_height_136"       ));
            height6Check      .setChecked(getArguments().getBoolean("chk_height_6"         ));
            collapseCheck     .setChecked(getArguments().getBoolean("chk_height_collapse"  ));
            rollCheck         .setChecked(getArguments().getBoolean("chk_height_roll"      ));
            glassCheck        .setChecked(getArguments().getBoolean("chk_height_glass"     ));
            tubeCheck         .setChecked(getArguments().getBoolean("chk_height_tube"      ));


            // The loop sets the tag before the text so the watcher sees the id. At this point the
            // loader tag is still null, so the refresh waits for the loader loop below, after
            // which both ids are set and the rows update. An id with no match leaves the tag null
            // and the form incomplete.
            for (int a=0; a<loaderTypes.size(); a++)
            {
                if (loaderTypes.get(a).getId() == getArguments().getInt("txtVehicleCapacityID"))
                {
                    capacitySpinner.setTag(loaderTypes.get(a).getId());
                    capacitySpinner.setText(loaderTypes.get(a).getTitle());
                    break;
                }
            }

            for (int c=0; c<capacityTypes.size(); c++)
            {
                if (capacityTypes.get(c).getId() == getArguments().getInt("txtVehicleLoaderID"))
                {
                    loaderSpinner.setTag(capacityTypes.get(c).getId());
                    loaderSpinner.setText(capacityTypes.get(c).getTitle());
                    break;
                }
            }


            // The smart number stays locked because it identifies the row to update. Because it is
            // disabled, onStop keeps its text.
            smartNumberInput .setEnabled(false);
            searchLayout     .setVisibility(View.GONE);
            resultLayout     .setVisibility(View.VISIBLE);
            smartInfoRow     .setVisibility(View.VISIBLE);
            carInfoRow       .setVisibility(View.VISIBLE);
        }
        else
        {
            btn_ok.setOnClickListener(addClickListener);
        }





        btn_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closes the form without saving; any request already queued still runs its
                // callbacks.
                dismiss();
            }
        });

        searchButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clears the previous error so that only the outcome of this attempt is shown.
                smartNumberLayout.setError(null);

                // Only exactly seven characters are sent. For example, six characters show the
                // length error and make no request.
                if (smartNumberInput.length() != 7)
                {
                    smartNumberLayout.setError(AppState.toDisplayText(getString(R.string.msg_invalidsmartnumberlength)));
                }else
                    {
                    progressDialog.show();

                    // Each dynamic value is URL-encoded. DriverSmartNumber is sent with an empty
                    // value.
                    ApiRequest stringRequest = new ApiRequest(
                            Request.Method.GET, "https://api.example/apiDriver/getVehicleBySmartNumber" +
                            "?username=YOUR_API_USERNAME" +
                            "&token=YOUR_API_TOKEN" +
                            "&id=" + encodeQueryValue(smartNumberInput.getText().toString()) +
                            "&DriverSmartNumber=" + "" +
                            "&DriverMelliCode=" + encodeQueryValue(user.getMelliCode()) +
                            "&Mobile=" + encodeQueryValue(AppState.getMobile()) +
                            "&DeviceToken=" + encodeQueryValue(AppState.getDeviceToken()),new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response)
                        {
                            try
                            {
                                JSONObject jsonObject = new JSONObject(response);


                                // Status 200 switches the form to its result view and fills it
                                // from the Response object.
                                if (jsonObject.getInt("Status") == 200)
                                {
                                    smartNumberInput.setEnabled(false);
                                    searchLayout    .setVisibility(View.GONE);
                                    resultLayout    .setVisibility(View.VISIBLE);
                                    // The number is appended to the label's current text.
                                    smartNumberLabel.setText(String.format("%s %s", smartNumberLabel.getText().toString(), smartNumberInput.getText().toString()));

                                    // Gives the window the same full-screen colored style that
                                    // onStart uses in edit mode, now that the full form is
                                    // showing.
                                    if (getDialog()                           != null && getDialog().getWindow() != null)
                                    {
                                        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.yellacty)));
                                        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                    }

                                    smartInfoRow .setVisibility(View.VISIBLE);
                                    carInfoRow   .setVisibility(View.VISIBLE);

                                    JSONObject jsonObject2 = jsonObject   .getJSONObject("Response");
                                    // A missing VIN, CarTag or CarTagSeries key throws
                                    // JSONException, which the catch below absorbs. The layout may
                                    // already have switched by then.
                                    vin = jsonObject2.getString("VIN");
                                    carTagText.setText(String.format("%s %s ایران %s",
                                            carTagText.getText().toString(),
                                            jsonObject2.getString("CarTag"),
                                            jsonObject2.getString("CarTagSeries")));

                                    carTagText.setTag(jsonObject2.getString("CarTag") +
                                            "ایران" +
                                            jsonObject2.getString("CarTagSeries"));

                                    // The mapping's id is used as the capacity id and its title is
                                    // parsed as the loader id. For example, an entry (5, "8")
                                    // selects capacity 5 and loader 8. A title that is not numeric
                                    // throws NumberFormatException, which the catch below absorbs.
                                    KeyValuePair loadingTypes= vehicleDb.getTransformationByVehicleType(jsonObject2.getString("LoadingTypeCode"));
                                    if (loadingTypes != null)
                                    {
                                        int  capacityTypeID  = loadingTypes.getId();
                                        int  loaderTypeID    = Integer.valueOf(loadingTypes.getTitle());

                                        // An id that is not found leaves that spinner's tag
                                        // unchanged: still null after initSpinners, or the
                                        // driver's earlier choice.
                                        for (int i = 0; i < loaderTypes.size(); i++)
                                        {
                                            if (loaderTypes.get(i).getId() == capacityTypeID)
                                            {
                                                capacitySpinner.setTag(loaderTypes.get(i).getId());
                                                capacitySpinner.setTitle(loaderTypes.get(i).getTitle());
                                                break;
                                            }
                                        }
                                        for (int c = 0; c < capacityTypes.size(); c++)
                                        {
                                            if (capacityTypes.get(c).getId() == loaderTypeID)
                                            {
                                                loaderSpinner.setTag(capacityTypes.get(c).getId());
                                                loaderSpinner.setTitle(capacityTypes.get(c).getTitle());
                                                break;
                                            }
                                        }


                                       // With capacity id "6" and no loader match, the loader
                                       // spinner is set back to its placeholder title and the
                                       // driver must choose a loader.
                                       if (loaderSpinner.getTag() == null && capacitySpinner.getTag() != null && capacitySpinner.getTag().toString().equals("6"))
                                        {
                                            loaderSpinner.setTag(null);
                                            loaderSpinner.setTitle("انتخاب کنید");
                                        }


                                        // The keyboard is hidden only on this mapped path; the
                                        // focused view supplies the window token.
                                        View view = getActivity().getCurrentFocus();
                                        if (view != null)
                                        {
                                            InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                        }
                                    }
                                    else
                                    {
                                        // With no mapping for the loading type code, both spinners
                                        // are reset to unchosen, so the driver must pick them
                                        // before OK passes validation.
                                        loaderSpinner.setTag(null);
                                        loaderSpinner.setTitle("انتخاب کنید");
                                        capacitySpinner.setTag(null);
                                        capacitySpinner.setTitle("انتخاب کنید");
                                    }
                                }
                                else
                                    {
                                    // 404 hides the info row and shows the not-found error; any
                                    // other status shows the invalid-number error. In both cases
                                    // the search form stays usable.
                                    if (jsonObject.getInt("Status") == 404)
                                    {
                                        smartInfoRow.setVisibility(View.GONE);
                                        smartNumberLayout.setError(AppState.toDisplayText(getString(R.string.msg_vehiclenotfound)));
                                    }
                                    else
                                    {
                                        smartNumberLayout.setError(AppState.toDisplayText(getString(R.string.msg_invalidsmartnumber)));
                                    }
                                }

                            }
                            catch (Exception e)
                            {
                                // Catches JSON and number-parse failures alike. No message is
                                // shown, and the finally block still closes the progress dialog.
                                e.printStackTrace();
                            }
                            finally
                                {
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            // A network failure shows a short toast and leaves the search form as
                            // it was, ready for another attempt.
                            Toast.makeText(appContext, appContext.getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

                    // Adding request to request queue
                    RequestManager.getInstance(appContext).addToRequestQueue(stringRequest);
                }
            }
        });




        return  view;
    }

    @Override
    public void onStart()
    {
        // Window sizing runs on each start, after the base class has shown the dialog.
        super.onStart();

        try
        {
            // Without a window there is nothing to size, so the method returns before touching the
            // layout.
            if (getDialog().getWindow() == null)
            {
                return;
            }
            if (getActivity() != null && getActivity().getResources()!=null)
            {
                // Mode 0 gets a full-width window of content height until a lookup enlarges it.
                // Other modes open full-screen with the colored background right away.
                if (getArguments() != null && getArguments().getByte("Mode") == 0)
                {
                    getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                else
                {
                    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.yellacty)));
                    getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The error toast is shown only while the fragment is attached to an activity.
            if (getActivity() != null)
            {
                Toast.makeText(this.appContext, "در ثبت ناوگان جدید خطا به وجود آمد لطفا مجددا تلاش بفرمائید", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the smart number while it is still editable means a reopened search form starts
        // empty. Its watcher sees length 0 and does not search.
        if (smartNumberInput.isEnabled())
        {
            // Text is cleared only while the field is editable, so the locked number of an edit
            // form or a found vehicle is kept.
            smartNumberInput.setText("");
        }
    }
}
