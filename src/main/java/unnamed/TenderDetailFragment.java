/*
 * Shows one tender's details from its argument bundle and lets the driver place or delete a bid on
 * it. onCreateView picks one of two layouts by RunType and copies the bundle values into views and
 * into price, minPrice, myPrice and position. It also starts a once-per-second countdown to the
 * Remain time and attaches BidClickListener to the bid button and DeleteClickListener to the
 * submit image. Both listener chains share one progress dialog, one result dialog and its message
 * view. They read priceInput and the stored prices through the static accessors, and write back
 * only through setMyPrice.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textfield.TextInputEditText;

import ir.quatenex.dataobject.Tender;
import ir.quatenex.dataobject.User;

import java.util.ArrayList;
import java.util.List;

public class TenderDetailFragment extends Fragment {

    private final List<Tender> tenders = new ArrayList<>();
    private Handler timerHandler;
    /**
     * Updates the countdown and reposts itself after 1000 ms, so it repeats once per second until
     * its callbacks are removed; timerHandler must exist before the first run.
     */
    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            updateRemainingTime(currentTime);

            timerHandler.postDelayed(timerTask, 1000);
        }
    };

    ImageView iconView;
    TextView remainView;

    private TenderListAdapter tenderAdapter;
    Handler handler;
    TextInputEditText priceInput;
    TextView priceView;
    TextView minPriceView;
    TextView goodIdView;
    TextView targetCityView;
    TextView cityView;
    TextView loadingDateView;
    TextView loadingTimeView;
    TextView goodTypeView;
    TextView weightView;
    /**
     * This instance's bid button. The countdown and the listeners reach it through this field.
     */
    public Button submitButton;
    /**
     * Read by BidRequest and DeleteRequest for the MelliCode parameter.
     */
    private User user;
    /**
     * Index into AppState.goods and the list adapters, so the response listeners update the row
     * this screen was opened from.
     */
    private int position;
    /**
     * price is the upper limit and minPrice the lower limit for a bid; myPrice is the driver's
     * current bid, 0 when there is none.
     */
    private long price;
    private long minPrice;
    private long myPrice;

    /**
     * Remain is treated as an absolute end time in epoch milliseconds, since currentTime is
     * subtracted from it.
     */
    public void updateRemainingTime(long currentTime) {
        long remaining = getArguments().getLong("Remain") - currentTime;
        if (remaining > 0) {
            // 30 * 60 * 1000 is 1800000 ms, so the last half hour is shown in pink.
            if (remaining <= 30 * 60 * 1000)
                remainView.setTextColor(Color.parseColor("#E91E63"));
            else
                remainView.setTextColor(Color.WHITE);

            // Example: 5400000 ms remaining gives 1 hour and 30 minutes, and 1799999 ms gives 0
            // and 29, already pink. Hours are not wrapped, so 90000000 ms shows 25 hours and 0
            // minutes.
            int minutes = (int) ((remaining / (1000 * 60)) % 60);
            int hours = (int) (remaining / (1000 * 60 * 60));
            remainView.setText(String.format(getString(R.string.field_remain_time_value), hours, minutes));
        } else {
            remainView.setTextColor(Color.parseColor("#E91E63"));
            remainView.setText(getActivity().getString(R.string.ended));
            // Once time is up, the bid button is hidden; the delete image is left as it is.
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        Toolbar toolbar = null;
        Bundle bundle = getArguments();

        // RunType 1 gives the standalone layout, with its own toolbar and bid button and a return
        // button that pops the back stack.
        if (bundle != null && bundle.getInt("RunType") == 1) {
            rootView = inflater.inflate(R.layout.tender_detail_fragment, container, false);
            toolbar = rootView.findViewById(R.id.toolbar);
            submitButton = rootView.findViewById(R.id.btn_tender_confirm);

            Button ret = rootView.findViewById(R.id.toolbar_btn_return);
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStack();
                }
            });
        } else {
            // In every other case the toolbar and bid button are looked up in the hosting
            // activity, so the text, countdown and listener set below act on views outside this
            // fragment's layout.
            rootView = inflater.inflate(R.layout.tender_detail_fragment_wd, container, false);

            toolbar = getActivity().findViewById(R.id.toolbar);
            submitButton = getActivity().findViewById(R.id.btn_tender_confirm_wd);
        }

        submitButton.setText(getActivity().getText(R.string.bid));

        user = new UserRepository().getUser();

        ImageView submit = rootView.findViewById(R.id.img_submit);
        ViewGroup keyboard = rootView.findViewById(R.id.tender_detail_layout);

        handler = new Handler();
        toolbar.setBackgroundResource(R.color.toolbar_background);
        iconView = toolbar.findViewById(R.id.toolbar_icon);
        remainView = toolbar.findViewById(R.id.toolbar_remain_time);
        priceInput = rootView.findViewById(R.id.input_price);
        priceView = rootView.findViewById(R.id.tv_old_price);
        minPriceView = rootView.findViewById(R.id.tv_new_price_detail);
        goodIdView = toolbar.findViewById(R.id.toolbar_no);
        targetCityView = rootView.findViewById(R.id.tv_target_city);
        cityView = rootView.findViewById(R.id.tv_loading_location);
        goodTypeView = rootView.findViewById(R.id.tv_good_type_detail);
        weightView = rootView.findViewById(R.id.tv_weight_detail);
        loadingDateView = rootView.findViewById(R.id.tv_loading_date_detail);
        loadingTimeView = rootView.findViewById(R.id.tv_loading_time_detail);

        // Visibility and enabled state are set again on each view creation, since
        // updateRemainingTime hides the button once the tender has ended.
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setEnabled(true);
        submitButton.setBackgroundResource(R.drawable.submit_btn);
        remainView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.timer_icon);

        timerHandler = new Handler();
        // The first run happens here, after remainView and submitButton have been found, since
        // updateRemainingTime uses both.
        timerTask.run();

        priceView.setText(String.valueOf(getArguments().getString("FormatedPrice")));
        minPriceView.setText(String.valueOf(getArguments().getString("FormatedMinPrice")));
        position = getArguments().getInt("Position");
        minPrice = getArguments().getLong("MinPrice");
        price = getArguments().getLong("Price");
        myPrice = getArguments().getLong("MyPrice");
        goodIdView.setText(getString(R.string.code_no) + getArguments().getLong("GoodID"));

        // A formatted bid of "0" means no bid, so the field stays empty instead of showing 0.
        if (!getArguments().getString("FormatedMyPrice").equals("0"))
            priceInput.setText(getArguments().getString("FormatedMyPrice"));

        updateRemainingTime(System.currentTimeMillis());
        loadingDateView.setText(getArguments().getString("LoadingDate"));
        loadingTimeView.setText(getArguments().getString("LoadingTime"));
        cityView.setText(getArguments().getString("CityName") + " - " + getArguments().getString("StateName"));
        targetCityView.setText(getArguments().getString("TargetCityName") + " - " + getArguments().getString("TargetStateName"));
        goodTypeView.setText(getArguments().getString("GoodType"));
        weightView.setText(getArguments().getString("Weight"));

        final ProgressDialog progressDialog;
        // Not cancelable, so the user cannot dismiss it while a request runs; only the response
        // and error listeners dismiss it.
        progressDialog = new ProgressDialog(getActivity(), R.style.Progress_Dialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setMessage(getString(R.string.is_processing));
        progressDialog.setCancelable(false);

        priceInput.addTextChangedListener(new AmountTextWatcher(priceInput));

        // One headless dialog serves every result: the listeners set the text of its message view
        // and then show it, and the OK button only dismisses it.
        final Dialog resultDialog = new Dialog(getActivity());
        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resultDialog.setContentView(R.layout.app_headless_dialog);
        final TextView title = resultDialog.findViewById(R.id.messageTitle);
        final TextView message = resultDialog.findViewById(R.id.messageText);
        final Button resultButton = resultDialog.findViewById(R.id.btn_ok);
        title.setText("");
        resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });

        // Tapping the layout background hides the keyboard. Exceptions are ignored, for example
        // when no view has focus and getCurrentFocus returns null.
        keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    priceInput.clearFocus();
                } catch (Exception ignored) {
                }
            }
        });

        priceInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the keyboard and consumes the action; any other action returns false
                // so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    priceInput.clearFocus();
                    return true;
                }
                return false;
            }
        });

        // Both listeners get the same progress dialog, message view, result dialog and argument
        // bundle, so their results appear in the same place.
        submit.setOnClickListener(new DeleteClickListener(this, progressDialog, message, bundle, resultDialog));
        submitButton.setOnClickListener(new BidClickListener(this, message, resultDialog, progressDialog, bundle));

        // layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Tender list adapter
        tenderAdapter = new TenderListAdapter(getActivity(), tenders);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view-bound countdown stops with its views; onCreateView starts it again.
        timerHandler.removeCallbacks(timerTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeCallbacks does nothing when no run is pending, so repeating it after onDestroyView
        // has no further effect.
        timerHandler.removeCallbacks(timerTask);
    }

    /**
     * These static accessors let the listener and request classes in this package read the private
     * fields.
     */
    static long getPrice(TenderDetailFragment fragment) {
        return fragment.price;
    }

    static long getMinPrice(TenderDetailFragment fragment) {
        return fragment.minPrice;
    }

    static long getMyPrice(TenderDetailFragment fragment) {
        return fragment.myPrice;
    }

    static int getPosition(TenderDetailFragment fragment) {
        return fragment.position;
    }

    static User getUser(TenderDetailFragment fragment) {
        return fragment.user;
    }

    /**
     * Called after a successful delete so later bid checks see no current bid.
     */
    static void setMyPrice(TenderDetailFragment fragment, long myPrice) {
        fragment.myPrice = myPrice;
    }
}
