/*
 * Binds a list of salon records into RecyclerView rows and turns a tap on a row into one of
 * several actions, chosen by the turnType given at construction. Each tap first moves the single
 * radio selection to the tapped row, in both the views and the SalonList checked flags, then
 * writes that salon's values into the shared extras Bundle. Modes 1 and 2 start TurnInfoActivity
 * for a result through the hosting GetTurnActivity. Modes 3, 4 and 6 swap a fragment into
 * fragment_container on the back stack. Mode 5 posts a Volley request and lists the salon's turns
 * in a full-screen dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.quatenex.activities.GetTurnActivity;
import ir.quatenex.activities.TurnInfoActivity;
import ir.quatenex.dataobject.MyVehicle;
import ir.quatenex.dataobject.SalonList;
import ir.quatenex.dataobject.Turn;
import ir.quatenex.dataobject.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so rows and getItemCount follow whatever list the caller passed, and the
     * checked flags set on taps are written into those same SalonList objects.
     */
    private List<SalonList> salons = new ArrayList<>();
    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * Picks the click action and row layout; only values 1 to 6 have a branch, and any other value
     * just moves the radio selection.
     */
    private int turnType = -1;
    /**
     * The caller's Bundle itself is kept and reused for every tap, so keys written by one tap stay
     * in it for later taps and remain visible to the caller.
     */
    private Bundle extras = new Bundle();
    /**
     * The radio button of the last tapped row, cleared on the next tap so only one row appears
     * checked.
     */
    private AppCompatRadioButton selectedRadio;
    private int selectedPosition;
    private int pendingPosition;

    public SalonAdapter(Context context, List<SalonList> salons, int turnType, Bundle extras) {
        this.context = context;
        this.salons = salons;
        // The cast requires the context to be an AppCompatActivity; any other context fails here
        // with a ClassCastException.
        this.fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
        this.turnType = turnType;
        this.extras = extras;
    }

    public class SalonViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views looked up once per holder so binding does not search the row layout again.
         */
        TextView terminalNameView;
        TextView descriptionView;
        AppCompatRadioButton checkBox;
        ViewGroup container;

        public SalonViewHolder(View view) {
            super(view);
            terminalNameView = (TextView) view.findViewById(R.id.salon_item_terminal_name);
            descriptionView = (TextView) view.findViewById(R.id.salon_item_description);
            checkBox = (AppCompatRadioButton) view.findViewById(R.id.salon_item_radio_btn);
            container = (ViewGroup) view.findViewById(R.id.salon_item_container);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.salon_item, parent, false);
        SalonViewHolder viewHolder = new SalonViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final SalonViewHolder holder_ = (SalonViewHolder) holder;
        // The terminal name is shown after a fixed Persian prefix.
        holder_.terminalNameView.setText("پایانه "+salons.get(position).getTerminalName());
        if(turnType == 5)
        {
            // In mode 5 the row is informational, so the radio is hidden but keeps its layout
            // space (INVISIBLE, not GONE).
            holder_.checkBox.setVisibility(View.INVISIBLE);
            // The %S conversion upper-cases each value, which only changes letters; numeric IDs
            // and counts print as-is.
            holder_.descriptionView.setText(String.format("اعتبار سالن %S: %S | نوبت محلی: %S", salons.get(position).getSalonName(), salons.get(position).getCurrentValidTurnID(), salons.get(position).getTurnNum()));
        }
        else
        {
            holder_.checkBox.setVisibility(View.VISIBLE);
            holder_.descriptionView.setText("سالن "+salons.get(position).getSalonName());
        }
        // Holders are recycled, so the checked state is always restored from the model rather than
        // left from a previous row.
        holder_.checkBox.setChecked(salons.get(position).isChecked());

        // The listener captures the position at bind time; every salons.get(position) below uses
        // that captured index.
        holder_.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unchecks the previously tapped row in both its view and its model entry; on the
                // first tap selectedRadio is null and selectedPosition is not read.
                if(selectedRadio!=null) { selectedRadio.setChecked(false); salons.get(selectedPosition).setChecked(false);}
                holder_.checkBox.setChecked(true);
                salons.get(position).setChecked(true);
                selectedRadio = holder_.checkBox;
                selectedPosition = position;
                storePendingPosition(position);

                Intent i;
                if(turnType == 1) {
                    i = new Intent(context, TurnInfoActivity.class);

                    // Mode 1 adds the selected vehicle and the user to the extras on top of the
                    // salon fields that mode 2 also sends.
                    VehicleDao vehicleDao = new VehicleDao();
                    UserRepository userRepository = new UserRepository();
                    User user = userRepository.getUser();
                    MyVehicle myVehicle = vehicleDao.getSelectedVehicle();
                    extras.putString("VSmart", myVehicle.getVehicleSmartNumber());
                    extras.putString("VCapacityType", myVehicle.getVehicleCapacityName());
                    extras.putString("VCapacityCode", String.valueOf(myVehicle.getVehicleCapacityID()));
                    extras.putString("VLoaderType", myVehicle.getVehicleLoaderTypeName());
                    extras.putString("VLoaderCode", String.valueOf(myVehicle.getVehicleLoaderTypeID()));
                    // The tag is split by index: characters 0 and 1 form the first part, character
                    // 2 the letter, and index 3 onward the second part; e.g. an 8-character tag
                    // gives parts of 2, 1 and 5 characters. A tag shorter than 3 characters makes
                    // substring throw.
                    extras.putString("VPlaqueFirst", myVehicle.getCarTag().substring(0, 2));
                    extras.putString("VPlaqueSecond", myVehicle.getCarTag().substring(3));
                    extras.putString("VPlaqueAlphabet", myVehicle.getCarTag().substring(2, 3));
                    extras.putString("VPlaqueSeries", String.valueOf(myVehicle.getCarTagSeries()));

                    extras.putString("DSmart", user.getSmartNumber());
                    extras.putString("DName", user.getName());
                    extras.putString("DFamily", user.getFamily());
                    extras.putString("DMobile", user.getMobile());
                    extras.putString("DNationalID", user.getMelliCode());

                    extras.putString("SalonPrice", salons.get(position).getPrice());
                    extras.putString("SalonID", String.valueOf(salons.get(position).getSalonID()));
                    extras.putString("SalonName", salons.get(position).getSalonName());
                    extras.putInt("CompanyID", salons.get(position).getTerminalID());
                    extras.putString("CompanyName", salons.get(position).getTerminalName());
                    // Both activity modes send RunType 0 and request code 10, so the host's
                    // onActivityResult sees the same code for modes 1 and 2.
                    extras.putInt("RunType", 0);
                    extras.putInt("PreTurnCount", salons.get(position).getPreTurnCount());
                    i.putExtras(extras);
                    ((GetTurnActivity) context).startActivityForResult(i, 10);

                }else if(turnType == 2){
                    i = new Intent(context, TurnInfoActivity.class);
                    extras.putString("SalonPrice", salons.get(position).getPrice());
                    extras.putString("SalonID", String.valueOf(salons.get(position).getSalonID()));
                    extras.putString("SalonName", salons.get(position).getSalonName());
                    extras.putInt("CompanyID", salons.get(position).getTerminalID());
                    extras.putString("CompanyName", salons.get(position).getTerminalName());
                    extras.putInt("RunType", 0);
                    extras.putInt("PreTurnCount", salons.get(position).getPreTurnCount());
                    i.putExtras(extras);
                    ((GetTurnActivity) context).startActivityForResult(i, 10);
                }
                else if(turnType == 3) //ResidualGoodsFragment
                {
                    // Modes 3, 4 and 6 pass the same three string keys; TerminalID here is the
                    // stringified terminal ID, while modes 1 and 2 send it as the int CompanyID.
                    ResidualGoodsFragment residualGoodsFragment = new ResidualGoodsFragment();
                    extras.putString("SalonID", String.valueOf(salons.get(position).getSalonID()));
                    extras.putString("SalonName", String.valueOf(salons.get(position).getSalonName()));
                    extras.putString("TerminalID", String.valueOf(salons.get(position).getTerminalID()));
                    residualGoodsFragment.setArguments(extras);

                    // Set to 2 before each fragment swap in modes 3, 4 and 6.
                    AppState.fragmentLevel = 2;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // addToBackStack lets Back return to the salon list; commitAllowingStateLoss
                    // still commits after the activity has saved its state, at the cost of the
                    // transaction possibly being lost if that state is restored.
                    transaction.addToBackStack(null).setCustomAnimations(R.anim.slide_up2,R.anim.slide_down,android.R.anim.slide_in_left,android.R.anim.slide_out_right)
                            .replace(R.id.fragment_container,residualGoodsFragment).commitAllowingStateLoss();
                }
                else if(turnType == 4) //AllocationListFragment
                {
                    AllocationListFragment allocationListFragment = new AllocationListFragment();
                    extras.putString("SalonID", String.valueOf(salons.get(position).getSalonID()));
                    extras.putString("SalonName", String.valueOf(salons.get(position).getSalonName()));
                    extras.putString("TerminalID", String.valueOf(salons.get(position).getTerminalID()));
                    allocationListFragment.setArguments(extras);

                    AppState.fragmentLevel = 2;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.addToBackStack(null).setCustomAnimations(R.anim.slide_up2,R.anim.slide_down,android.R.anim.slide_in_left,android.R.anim.slide_out_right)
                            .replace(R.id.fragment_container,allocationListFragment).commitAllowingStateLoss();
                }
                else if(turnType == 5) // status of the turns in the salon, shown in a dialog
                {
                    // The dialog is shown only after the response parses completely. On a network
                    // error or a JSONException, a short error message is shown instead.
                    final Dialog dialog= new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_show_status_in_salon);
                    RecyclerView rvTurns;
                    rvTurns=dialog.findViewById(R.id.turns_list);
                    dialog.findViewById(R.id.turns_item_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // Sizing the window after setContentView makes the dialog fill the screen
                    // instead of wrapping its content.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
                    rvTurns.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
                    final List<Turn> turns=new ArrayList<>();
                    // The adapter holds this same list instance, so the turns added in onResponse
                    // appear once notifyDataSetChanged runs.
                    final TurnListAdapter turnListAdapter =new TurnListAdapter(context, turns,"0");

                    rvTurns.setAdapter(turnListAdapter);

                    String url = "https://app.turnservice.example/apiDriver/showStatusInSalonWAuth";
                    // Volley delivers both callbacks on the main thread, which allows the adapter,
                    // RecyclerView and dialog to be touched directly.
                    ApiRequest apiRequest = new ApiRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject main = new JSONObject(response);
                                JSONObject jsonObject = main.getJSONObject("Response");
                                JSONArray jsonArray = jsonObject.getJSONArray("Turns");
                                // A turn whose numeric TurnID is below this value is flagged; e.g.
                                // with CurrentValidTurnID 125, TurnID "120" gives true and "130"
                                // gives false.
                                long CurrentValidTurnID=jsonObject.getLong("CurrentValidTurnID");
                                // Stays -1 unless some turn's TurnID is exactly "0"; with several
                                // such turns the last index wins.
                                int zeroIndex=-1;
                                for (int i=0;i<jsonArray.length();i++) {
                                    JSONObject object=new JSONObject();
                                    object=jsonArray.getJSONObject(i);
                                    Turn turn = new Turn();
                                    turn.setDriverFName(object.getString("DriverFName"));
                                    turn.setDriverLName(object.getString("DriverLName"));
                                    turn.setVehiclePlaque(object.getString("CarTag"));
                                    turn.setVehicleSerialPlaque(object.getString("CarTagSeries"));
                                    turn.setStatusText(object.getString("TurnStatusName"));
                                    turn.setStatusID(object.getInt("TurnStatusID"));
                                    turn.setTurnID(object.getString("TurnID"));

                                    // TurnID arrives as a string and is compared as a long, so
                                    // "99" counts as below "100", unlike a string comparison.
                                    boolean under = Long.parseLong(turn.getTurnID())<CurrentValidTurnID;
                                    turn.setUnderCurrentValidTurnID(under);
                                    if(turn.getTurnID().equals("0")){
                                        zeroIndex=i;
                                    }
                                    turns.add(turn);

                                }
                                turnListAdapter.notifyDataSetChanged();
                                // Scrolls so the row whose TurnID is "0" is visible when the
                                // dialog opens; with no such row the list starts at the top.
                                if(zeroIndex!=-1)
                                    rvTurns.scrollToPosition(zeroIndex);

                                dialog.show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(context, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // Sent as form fields of the POST body; SalonID comes from the salon
                            // at the captured position when Volley builds the body.
                            Map<String, String> params = new HashMap<>();
                            params.put("username", "android_client");
                            params.put("token", "YOUR_API_TOKEN");
                            params.put("Mobile", AppState.getMobile());
                            params.put("DeviceToken", AppState.getDeviceToken());
                            params.put("SalonID", String.valueOf(salons.get(position).getSalonID()));
                            return params;
                        }
                    };
                    // The request goes onto the shared queue from RequestManager; a fresh dialog
                    // and list are built on each tap, so repeated taps send separate requests and
                    // can open separate dialogs.
                    RequestManager.getInstance(context).addToRequestQueue(apiRequest);

                }
                else if(turnType == 6) //GoodsListFragment3
                {
                    // Declared as Fragment, but set up and committed exactly as the other fragment
                    // modes.
                    Fragment goodsListFragment3 = new GoodsListFragment3();
                    extras.putString("SalonID", String.valueOf(salons.get(position).getSalonID()));
                    extras.putString("SalonName", String.valueOf(salons.get(position).getSalonName()));
                    extras.putString("TerminalID", String.valueOf(salons.get(position).getTerminalID()));
                    goodsListFragment3.setArguments(extras);

                    AppState.fragmentLevel = 2;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Like modes 3 and 4, mode 6 replaces the host's fragment_container.
                    transaction.addToBackStack(null).setCustomAnimations(R.anim.slide_up2,R.anim.slide_down,android.R.anim.slide_in_left,android.R.anim.slide_out_right)
                            .replace(R.id.fragment_container,goodsListFragment3).commitAllowingStateLoss();
                }
            }
        });
    }

    private void storePendingPosition(int position) {
        // Overwritten on every tap with the tapped row's index, alongside selectedPosition.
        pendingPosition = position;
    }

    @Override
    public int getItemCount() {
        // Read from the shared list, so when the caller changes that list it must call
        // refreshItems for the rows to match this count.
        return salons.size();
    }

    /** Shows the rows the list passed to the constructor holds now. */
    public void refreshItems() {
        notifyDataSetChanged();
    }
}
