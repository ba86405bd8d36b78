/*
 * Confirmation screen that fills its labels from the fragment arguments. On submit it posts those
 * values, plus the stored user's national code, to the IsSmartFree endpoint. The JSON reply picks
 * a success or error dialog. resultCode is set before each dialog is shown, and the dialog button
 * reads it to decide whether to restart at the main activity or only close. A second button
 * fetches a salon's priority notification hours and lists them by weekday in a dialog. One
 * progress dialog, built in onCreateView, is shown before each request and dismissed on every
 * response and error path.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.quatenex.activities.MainActivity;
import ir.quatenex.dataobject.NotificationHouer;
import ir.quatenex.dataobject.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.core.app.ActivityCompat;

public class TurnConfirmFragment extends Fragment {
    /**
     * Cached so the layout is inflated and wired only on the first onCreateView call.
     */
    View rootView ;
    FragmentManager fragmentManager ;
    /**
     * Replaced by the repository's user in onCreateView. getParams reads its national code from
     * here.
     */
    User user = new User() ;
    /**
     * Starts at -1, meaning no reply yet. The server reply handlers set it to 200 or 500 before
     * calling showDialog.
     */
    int resultCode = -1 ;
    /**
     * Shared by both requests. It is non-cancelable, so only the response and error handlers close
     * it.
     */
    ProgressDialog progressDialog ;

    /**
     * resultType 0 shows the error image and 1 the success image. Any other value keeps whatever
     * image the layout declares.
     */
    private void showDialog(int resultType, String message){
        final Dialog dialog = new Dialog(getActivity()) ;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_report_message_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Width fills the screen and height wraps the message. The background drawable was made
        // transparent just before so the layout's own shape shows.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView dialogText = (TextView) dialog.findViewById(R.id.dialog_text);
        ImageView dialogImage = (ImageView) dialog.findViewById(R.id.dialog_image);
        Button dialogBtn = (Button) dialog.findViewById(R.id.btn_open);

        if (resultType == 0) {
            dialogImage.setImageResource(R.drawable.error);
        } else if(resultType == 1){
            dialogImage.setImageResource(R.drawable.success);
        }
        dialogText.setText(message);
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // resultCode is read when the button is clicked, not when the dialog is built.
                // With any value other than 200 or 500 the click does nothing and the dialog stays
                // open.
                if(resultCode == 200){
                    dialog.dismiss();
                    // Finishes this activity and the ones below it in the task before MainActivity
                    // starts, so the user lands on a fresh main screen.
                    ActivityCompat.finishAffinity(getActivity()) ;

                    Intent open = new Intent(getActivity() , MainActivity.class) ;
                    startActivity(open);
                } else if(resultCode == 500){
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    /**
     * Sends the driver, vehicle and salon fields as a form POST. A Status of 0 yields a success
     * dialog with the returned username and password. A Status of 1 yields an error dialog taken
     * from the response array.
     */
    private void checkSmartFree(){
        ApiRequest request = new ApiRequest(Request.Method.POST, AppConfig.apiBaseUrl + "IsSmartFree",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject resObj = new JSONObject(response);
                            if(resObj.getInt("Status") == 0){
                                // Joins the fixed message, the username label with the value and
                                // the password label with the value on three lines. The values
                                // come from the nested Response object.
                                String msg = getString(R.string.turn_disable_msg) + "\n" + getString(R.string.username) + resObj.getJSONObject("Response").getString("Username") + "\n" + getString(R.string.password) + resObj.getJSONObject("Response").getString("Password");
                                resultCode = 200 ;
                                showDialog(1 , msg);
                            } else if(resObj.getInt("Status") == 1){
                                resultCode = 500 ;
                                // For Status 1, Response is an array. The first element whose Type
                                // is 0 to 3 gives the only dialog, and the return skips the rest.
                                // If no element matches, no dialog appears.
                                JSONArray array = resObj.getJSONArray("Response");
                                for(int i = 0 ; i < array.length() ; i++){
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject = array.getJSONObject(i);
                                    // Types 0 and 1 are handled the same way: Msg is a plain
                                    // string shown as the error text.
                                    if(jsonObject.getInt("Type") == 0){
                                        showDialog(0 ,jsonObject.getString("Msg"));
                                        return ;
                                    } else if(jsonObject.getInt("Type") == 1){
                                        showDialog(0 ,jsonObject.getString("Msg"));
                                        return ;
                                    } else if(jsonObject.getInt("Type") == 2){
                                        JSONObject object = new JSONObject() ;
                                        object = jsonObject.getJSONObject("Msg") ;
                                        StringBuilder msg = new StringBuilder() ;
                                        // The comparison is on the exact text "true". Any other
                                        // value, including "True", takes the active-turn branch.
                                        if(object.getString("Travel").equals("true")){
                                            // Builds one line each for the fixed heading, the
                                            // allocation ID, origin to destination, loading date
                                            // and time, allocation date and time, travel hours and
                                            // remaining time.
                                            msg.append("برای این ناوگان مدت سفر تعیین شده است").append("\n").append("شماره مجوز: ").append(object.getString("AllocationID")).append("\n").append("از ").append(object.getString("Origin")).append(" به ").append(object.getString("Destination")).append("\n").append("تاریخ بارگیری: ").append(object.getString("LoadingDate")).append(" - ").append(object.getString("LoadingTime")).append("\n").append("تاریخ ثبت مجوز: ").append(object.getString("AllocationDate")).append(" - ").append(object.getString("AllocationTime")).append("\n").append("مدت سفر: ").append(object.getString("TravelTime")).append(" ساعت").append("\n").append("زمان باقی مانده: ").append(object.getString("Remain"));
                                        } else {
                                            // A single sentence built from fixed text around the
                                            // TurnID, SalonName and TerminalName values.
                                            msg.append("برای این ناوگان، نوبت فعالی به شماره ").append(object.getString("TurnID")).append(" در سالن ").append(object.getString("SalonName")).append(" (پایانه ").append(object.getString("TerminalName")).append(") وجود دارد.");
                                        }
                                        showDialog(0 ,msg.toString());
                                        return ;
                                    } else if (jsonObject.getInt("Type") == 3) {
                                        // For Type 3, Msg is an object, and only its TextOperator
                                        // field is shown.
                                        showDialog(0 ,jsonObject.getJSONObject("Msg").getString("TextOperator"));
                                        return ;
                                    }
                                }
                            }
                        } catch (Exception e){
                            resultCode = 500 ;
                            showDialog(0 ,getString(R.string.turn_service_problem));
                        } finally {
                            // Runs after the early returns inside the loop too, so the progress
                            // dialog closes on every response path.
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures close progress and show the connection-problem message
                // with the error icon. resultCode 500 makes the button only close the dialog.
                progressDialog.dismiss();
                resultCode = 500 ;
                showDialog(0 ,getString(R.string.conn_problem));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String , String > params = new HashMap<>();
                params.put("MelliCode" , getArguments().getString("DNationalID"));
                params.put("SalonID" , getArguments().getString("SalonID"));
                // The terminal field is filled from the CompanyID int argument turned into text.
                params.put("TerminalID" , String.valueOf(getArguments().getInt("CompanyID")));
                params.put("VehicleSmartNumber" , getArguments().getString("VSmart"));

                params.put("PhoneNumber" , getArguments().getString("DMobile"));
                params.put("Name" , getArguments().getString("DName"));
                params.put("Family" , getArguments().getString("DFamily"));

                params.put("LoaderType" , getArguments().getString("VLoaderCode"));
                params.put("LoaderTypeName" , getArguments().getString("VLoaderType"));

                params.put("Capacity" , getArguments().getString("VCapacityCode"));
                params.put("CapacityName" , getArguments().getString("VCapacityType"));

                params.put("FirstSec" , getArguments().getString("VPlaqueFirst"));
                params.put("Alphabet" , getArguments().getString("VPlaqueAlphabet"));
                params.put("SecondSec" , getArguments().getString("VPlaqueSecond"));
                params.put("Series" , getArguments().getString("VPlaqueSeries"));

                // Taken from the stored user rather than the arguments, so onCreateView must have
                // run first.
                params.put("OperatorMelliCode" , user.getMelliCode());
                params.put("Own" , String.valueOf(getArguments().getInt("Owner")));

                // Fixed credentials are sent with every request. The GET in onCreateView passes
                // the same two values in its query string.
                params.put("username" , "API_USERNAME");
                params.put("token" , "API_TOKEN");

                return params;
            }
        };

        // Only queues the request. The listeners above run later with the reply.
        RequestManager.getInstance(getActivity()).addToRequestQueue(request);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view was already built, for example when the fragment comes back from the back
        // stack, the cached view is returned without setting the labels or listeners again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.turn_confirm_form_layout, container, false);
            fragmentManager = getActivity().getSupportFragmentManager();
            UserRepository uRepo = new UserRepository();
            // Loads the stored user once. The submit request later reads its national code.
            user = uRepo.getUser() ;
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setMessage(getString(R.string.registring));
            // The user cannot close the progress dialog while a request is running.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);

            // These two buttons are looked up in the host activity's layout, not in rootView, so
            // they must exist there for setText to work.
            Button submit = (Button) getActivity().findViewById(R.id.btn_open);
            Button cls = (Button) getActivity().findViewById(R.id.btn_close);
            Button priorityBtn = (Button) rootView.findViewById(R.id.priority_notification_hours);

            TextView salonName = (TextView) rootView.findViewById(R.id.salon_name);
            TextView companyName = (TextView) rootView.findViewById(R.id.company_name);
            TextView driverName = (TextView) rootView.findViewById(R.id.d_fullname);
            TextView driverMelli = (TextView) rootView.findViewById(R.id.d_melli_code);
            TextView driverMobile = (TextView) rootView.findViewById(R.id.d_mobile);
            TextView vehiclePlaque = (TextView) rootView.findViewById(R.id.v_smart);
            TextView vehicleNumber = (TextView) rootView.findViewById(R.id.v_plaque);
            TextView capacity = (TextView) rootView.findViewById(R.id.v_capacity);
            TextView price = (TextView) rootView.findViewById(R.id.salon_price);
            TextView turn = (TextView) rootView.findViewById(R.id.turn_count);

            submit.setText(getString(R.string.turn_submit));

            companyName.setText(getArguments().getString("CompanyName"));
            salonName.setText(getArguments().getString("SalonName"));
            // The SalonPrice string is placed into the price format resource.
            price.setText(getString(R.string.price , getArguments().getString("SalonPrice")));
            // PreTurnCount is an int argument. If it is missing, the label shows 0.
            turn.setText(String.valueOf(getArguments().getInt("PreTurnCount")));
            driverName.setText(getArguments().getString("DName") + " " + getArguments().getString("DFamily"));
            driverMelli.setText(getArguments().getString("DNationalID"));
            driverMobile.setText(getArguments().getString("DMobile"));
            vehiclePlaque.setText(getArguments().getString("VSmart"));
            // The plate text is built in this order: series, a fixed word, second section, letter,
            // first section.
            vehicleNumber.setText(getArguments().getString("VPlaqueSeries") + " ایران " + getArguments().getString("VPlaqueSecond") + " " + getArguments().getString("VPlaqueAlphabet") + " " + getArguments().getString("VPlaqueFirst"));
            // Example: capacity type "10t" and loader type "flat" show as "10t - flat".
            capacity.setText(getArguments().getString("VCapacityType") + " - " + getArguments().getString("VLoaderType"));

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressDialog.show();
                    // Progress is shown first so the user sees it until a callback closes it.
                    checkSmartFree();
                }
            });

            priorityBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog, list and adapter are built on every click, so replies from
                    // earlier clicks do not add to this list.
                    final Dialog dialog = new Dialog(getActivity());

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_turn_comapnies_layout);
                    dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    RecyclerView notificationsList = (RecyclerView) dialog.findViewById(R.id.notifications_list);
                    View emptyBoxLayout = dialog.findViewById(R.id.empty_box_layout);

                    notificationsList.setLayoutManager(new LinearLayoutManager(getActivity() , LinearLayoutManager.VERTICAL , false));
                    // The adapter holds this same list. The response handler fills it and then
                    // tells the adapter to redraw.
                    List<NotificationHouer> items = new ArrayList<>();
                    PriorityHoursAdapter adapter = new PriorityHoursAdapter(getActivity() , items);
                    notificationsList.setAdapter(adapter);

                    // The two arrays must stay the same length and order. Index i is the JSON
                    // field to test, the day name shown and the day ID, with 0 being Saturday.
                    String []daysOfWeekEnglish = {"Saturday" , "Sunday" , "Monday" , "Tuesday" , "Wednesday" , "Thursday" , "Friday"};
                    String []daysOfWeekPersian = {"شنبه" , "یکشنبه" , "دوشنبه" , "سه شنبه" , "چهارشنبه" , "پنجشنبه" , "جمعه"};

                    // The dialog itself appears only after a successful parse, so a failed request
                    // leaves only a toast.
                    progressDialog.show();
                    // The salon ID is added to the query string as it is, without URL encoding.
                    ApiRequest request = new ApiRequest(Request.Method.GET, AppConfig.apiBaseUrl + "getPriorityNotificationHours?username=API_USERNAME&token=API_TOKEN&SalonID=" + getArguments().getString("SalonID"),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        progressDialog.dismiss();
                                        JSONArray resArray = new JSONArray(response);
                                        // For each weekday, collect the priority hours flagged for that day
                                        for(int i = 0 ; i < 7 ; i++){
                                            // Because days form the outer loop, items are grouped
                                            // by day. A record flagged for both Saturday and
                                            // Monday yields two items, with day IDs 0 and 2, and
                                            // every Saturday item comes before any Sunday item.
                                            for(int j = 0 ; j < resArray.length() ; j++){
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject = resArray.getJSONObject(j);

                                                // Each day field is a string holding a number. Text
                                                // that is not a number throws, which jumps to the
                                                // catch below and shows the loading-error toast.
                                                if(Integer.valueOf(jsonObject.getString(daysOfWeekEnglish[i])) == 1){
                                                    NotificationHouer item = new NotificationHouer();
                                                    item.setDayName(daysOfWeekPersian[i]);
                                                    item.setStartTime(jsonObject.getString("PriorityStart"));
                                                    item.setEndTime(jsonObject.getString("PriorityEnd"));
                                                    item.setDayID(i);
                                                    items.add(item);
                                                }
                                            }
                                        }
                                        // Redraws the list only after all seven days are
                                        // processed, so rows are added in one pass.
                                        adapter.notifyDataSetChanged();

                                        // The check keeps show from being called again on a dialog
                                        // that is already visible. The empty-view binding is set
                                        // up right after the dialog appears.
                                        if (!dialog.isShowing()) {
                                            dialog.show() ;
                                            AppState.bindEmptyView(notificationsList , emptyBoxLayout);
                                        }
                                    } catch (Exception e){
                                        // A parse failure clears progress and tells the user.
                                        progressDialog.dismiss();
                                        Toast.makeText(getActivity(), getString(R.string.error_loading), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A request error also clears progress and tells the user.
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Only queues the request. The listeners above run later with the reply.
                    RequestManager.getInstance(getActivity()).addToRequestQueue(request);
                }
            });
        }
        return rootView;
    }
}
