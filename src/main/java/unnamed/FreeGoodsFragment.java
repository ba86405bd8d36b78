/*
 * Shows a paged list of free loads fetched from a remote service and lets the user narrow it
 * through a full-screen filter dialog that onCreateView builds once. The dialog's widgets feed
 * shared fields such as cityCodes, selectedDate and the spinners' texts and tags, and loadGoods
 * reads these to build each request. resetFilters clears the list and starts again at page one,
 * and a scroll listener fetches the next page while hasMore is set. Each load captures a
 * generation number so only the newest one writes to the list. Filters can be saved as JSON
 * appended to one preference string and restored through FilterDialog, and closing the dialog
 * rewrites searchLabel with a summary.
 */
package unnamed;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import ir.quatenex.customviews.CustomSpinner;
import ir.quatenex.customviews.CustomSpinnerState;
import ir.quatenex.customviews.SearchableSpinnerCheckbox;
import ir.quatenex.customviews.SearchableSpinnerCityCheckbox;
import ir.quatenex.customviews.SearchableSpinnerIconsVehicle;
import ir.quatenex.dataobject.FilterFreeGoods;
import ir.quatenex.dataobject.Good;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.ResultReserved;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeGoodsFragment extends Fragment {

    /**
     * Scratch values for the paging check in onScrolled. As assigned there, firstVisiblePos holds
     * the visible child count and lastVisiblePos holds the index of the first visible item.
     */
    int firstVisiblePos, itemTotal, lastVisiblePos;
    View rootView;
    RecyclerView goodsRecycler;
    /**
     * goodsAdapter wraps goodsList and is the adapter set on goodsRecycler. goodsAdapterCopy wraps
     * goodsListCopy, which receives the same Good objects, and both adapters are notified together
     * whenever the lists change.
     */
    GoodsAdapter goodsAdapter, goodsAdapterCopy;
    BottomNavigationView bottomNav;
    LinearLayoutManager layoutManager;
    private TextView titleLabel, dateLabel;
    private View emptyView, errorView;
    CustomSpinnerState stateSpinner;
    private SearchableSpinnerCheckbox loaderSpinner;
    CustomSpinner dateSpinner, loaderTypeSpinner, capacitySpinner;
    private SearchableSpinnerCityCheckbox citySpinner;
    private SearchableSpinnerIconsVehicle vehicleSpinner;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Starts at -1 and is passed as the selected index on every request in loadGoods.
     */
    int selectedIndex = -1;
    FloatingActionButton filterFab;
    /**
     * Target region codes and titles, rebuilt by the citySpinner watcher from its comma-separated
     * text and joined into request parameters by loadGoods. cityCodes can also be replaced by the
     * list object held by a restored filter.
     */
    List<String> cityCodes = new ArrayList<>();
    List<String> cityNames = new ArrayList<>();
    ArrayList<KeyValuePair> dateOptions = new ArrayList<>();
    ArrayList<KeyValuePair> vehicleOptions = new ArrayList<>();
    ArrayList<KeyValuePair> loaderOptions = new ArrayList<>();
    ArrayList<Good> goodsList = new ArrayList<>();
    ArrayList<Good> goodsListCopy = new ArrayList<>();
    TextView noteText;
    TextView maxWeightText, minWeightText;
    TextView maxWeightResetIcon, minWeightResetIcon;

    /**
     * Sent with each request. It stays true only until the first successful reply, which records
     * the total count and max id, and resetFilters sets it back to true.
     */
    boolean firstPage = true;
    /**
     * Bumped by resetFilters. Each load captures the current value, and a callback whose captured
     * value no longer matches returns at once, so replies to an earlier search never touch the new
     * list.
     */
    private int loadGeneration = 0;

    //for load more
    int pageNumber = 1;
    /**
     * hasMore gates the scroll-triggered fetch. It is true only after a page with data has
     * arrived, and it is cleared before each fetch so one burst of scroll events starts at most
     * one request.
     */
    boolean hasMore = false, noResults = false;
    String searchQuery = "";
    private boolean firstLoad = true;
    private RadioButton todayRadio, tomorrowRadio, anyDayRadio;
    private TextView timeLabel;
    /**
     * selectedDate is the date string sent as the loading date, or "0" when the any-day radio is
     * checked. selectedDateLabel is the checked radio's text and is used in the search summary.
     */
    private String selectedDate, selectedDateLabel;
    private TextView searchLabel, targetStateLabel, stateLabel, cityNameLabel, loaderHintLabel, capacityLabel, timeHintLabel, loaderLabel, stateNameLabel, vehicleLabel;
    private ImageView clearVehicleIcon, clearCityIcon, clearLoaderIcon, clearDateIcon, clearStateIcon;
    private Button openFilterButton;
    private ImageView saveFilterButton;

    /**
     * Restarts the listing from page one with whatever the dialog holds now. Clearing both lists
     * and notifying both adapters before the reload keeps the recycler from showing rows of the
     * previous search. The generation bump makes any reply still in flight for the previous search
     * return without effect.
     */
    private void resetFilters() {
        // Cleared here and set again from the first-page reply of the new load.
        AppState.maxId = -1;
        goodsList.clear();
        goodsListCopy.clear();
        goodsAdapter.notifyDataSetChanged();
        goodsAdapterCopy.notifyDataSetChanged();

        pageNumber = 1;
        // With firstPage true again, the next reply records totalCount and maxId afresh.
        firstPage = true;
        loadGeneration++;
        loadGoods();

    }

    /**
     * Rebuilds the loader-type choices for the vehicle title now shown. Each case lists the body
     * types that vehicle class offers, each with its own icon id. A title that matches no case,
     * such as the placeholder set by clearVehicleIcon, leaves the list empty, and the loader
     * spinner gets no choices.
     */
    private void updateLoaderOptions() {
        ArrayList<SpinnerItem> items = new ArrayList<>();
        switch (vehicleSpinner.getText().toString()) {
            // This label shares its list with the largest truck class, which is the only list that
            // has nine entries.
            case "ظرفیت بارگیر":
            case "کامیون تا 28 تن":
                items.add(new SpinnerItem("", "کفی", "", 2131231325, false));
                items.add(new SpinnerItem("", "اتاقدار/ بغلدار", "", 2131231326, false));
                items.add(new SpinnerItem("", "کمپرسی", "", 2131231327, false));
                items.add(new SpinnerItem("", "مسقف چادری", "", 2131231328, false));
                items.add(new SpinnerItem("", "مسقف فلزی", "", 2131231329, false));
                items.add(new SpinnerItem("", "کمرشکن", "", 2131231330, false));
                items.add(new SpinnerItem("", "بونکر", "", 2131231331, false));
                items.add(new SpinnerItem("", "تانکر", "", 2131231332, false));
                items.add(new SpinnerItem("", "یخچالدار", "", 2131231333, false));
                break;
            case "کامیون تا 10 تن":
                items.add(new SpinnerItem("", "کفی", "", 2131231303, false));
                items.add(new SpinnerItem("", "اتاقدار/ بغلدار", "", 2131231304, false));
                items.add(new SpinnerItem("", "کمپرسی", "", 2131231305, false));
                items.add(new SpinnerItem("", "مسقف چادری", "", 2131231306, false));
                items.add(new SpinnerItem("", "مسقف فلزی", "", 2131231307, false));
                items.add(new SpinnerItem("", "بونکر", "", 2131231308, false));
                items.add(new SpinnerItem("", "تانکر", "", 2131231309, false));
                items.add(new SpinnerItem("", "یخچالدار", "", 2131231310, false));
                break;
            case "کامیون تا 15 تن":
                items.add(new SpinnerItem("", "کفی", "", 2131231311, false));
                items.add(new SpinnerItem("", "اتاقدار/ بغلدار", "", 2131231312, false));
                items.add(new SpinnerItem("", "کمپرسی", "", 2131231313, false));
                items.add(new SpinnerItem("", "مسقف چادری", "", 2131231314, false));
                items.add(new SpinnerItem("", "مسقف فلزی", "", 2131231315, false));
                items.add(new SpinnerItem("", "بونکر", "", 2131231316, false));
                items.add(new SpinnerItem("", "تانکر", "", 2131231317, false));
                items.add(new SpinnerItem("", "یخچالدار", "", 2131231318, false));
                break;
            case "کامیونت 2 تا 3 تن":
                items.add(new SpinnerItem("", "کفی", "", 2131231334, false));
                items.add(new SpinnerItem("", "اتاقدار/ بغلدار", "", 2131231335, false));
                items.add(new SpinnerItem("", "کمپرسی", "", 2131231336, false));
                items.add(new SpinnerItem("", "مسقف چادری", "", 2131231337, false));
                items.add(new SpinnerItem("", "مسقف فلزی", "", 2131231338, false));
                items.add(new SpinnerItem("", "یخچالدار", "", 2131231339, false));
                break;
            case "کامیون 4 تا 5 تن":
                items.add(new SpinnerItem("", "کفی", "", 2131231340, false));
                items.add(new SpinnerItem("", "اتاقدار/ بغلدار", "", 2131231341, false));
                items.add(new SpinnerItem("", "کمپرسی", "", 2131231342, false));
                items.add(new SpinnerItem("", "مسقف چادری", "", 2131231343, false));
                items.add(new SpinnerItem("", "مسقف فلزی", "", 2131231344, false));
                items.add(new SpinnerItem("", "یخچالدار", "", 2131231345, false));
                break;
            case "وانت":
                items.add(new SpinnerItem("", "کفی", "", 2131231319, false));
                items.add(new SpinnerItem("", "اتاقدار/ بغلدار", "", 2131231320, false));
                items.add(new SpinnerItem("", "کمپرسی", "", 2131231321, false));
                items.add(new SpinnerItem("", "مسقف چادری", "", 2131231322, false));
                items.add(new SpinnerItem("", "مسقف فلزی", "", 2131231323, false));
                items.add(new SpinnerItem("", "یخچالدار", "", 2131231324, false));
                break;
        }


        // Called from the vehicle text watcher, so the loader choices follow each change of
        // vehicle class.
        loaderSpinner.setData(items);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates with an inflater taken from the activity rather than the one passed in.
        // attachToRoot is false because the fragment returns the view itself.
        LayoutInflater mInflater = LayoutInflater.from(getActivity());

        rootView = mInflater.inflate(R.layout.fragment_freegoods, container, false);
        titleLabel = (TextView) rootView.findViewById(R.id.titleLabel);
        searchLabel = (TextView) rootView.findViewById(R.id.searchLabel);
        searchLabel.setVisibility(View.VISIBLE);
        timeLabel = (TextView) rootView.findViewById(R.id.timeLabel);
        // bottomNav is looked up in the host activity's views, not in this fragment's layout.
        bottomNav = (BottomNavigationView) getActivity().findViewById(R.id.bottomNav);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        goodsRecycler = (RecyclerView) rootView.findViewById(R.id.goodsRecycler);
        emptyView = rootView.findViewById(R.id.emptyView);
        errorView = rootView.findViewById(R.id.errorView);

        ArrayList<KeyValuePair> statesList = new ArrayList<>();
        goodsAdapter = new GoodsAdapter(getActivity(), goodsList, false);
        goodsAdapterCopy = new GoodsAdapter(getActivity(), goodsListCopy, false);
        // Orientation 1 is the vertical constant, and the list is not reversed.
        layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        goodsRecycler.setHasFixedSize(true);
        goodsRecycler.setLayoutManager(layoutManager);
        goodsRecycler.setAdapter(goodsAdapter);
        filterFab = (FloatingActionButton) rootView.findViewById(R.id.filterFab);
        FloatingActionButton scrollTopFab = (FloatingActionButton) rootView.findViewById(R.id.scrollTopFab);

        // One dialog per created view holds every filter control, and all its views are found
        // through dialog.findViewById. titleLabel, timeLabel, searchLabel and filterFab reopen
        // this same dialog instead of building a new one.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_filter_freegoods);
        // Stretched to full screen with a transparent window background, so only the layout's own
        // drawables show.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        todayRadio = (RadioButton) dialog.findViewById(R.id.todayRadio);
        tomorrowRadio = (RadioButton) dialog.findViewById(R.id.tomorrowRadio);
        anyDayRadio = (RadioButton) dialog.findViewById(R.id.anyDayRadio);

        loaderSpinner = (SearchableSpinnerCheckbox) dialog.findViewById(R.id.loaderSpinner);
        vehicleSpinner = (SearchableSpinnerIconsVehicle) dialog.findViewById(R.id.vehicleSpinner);
        stateRow = (ConstraintLayout) dialog.findViewById(R.id.stateRow);
        loaderRow = (ConstraintLayout) dialog.findViewById(R.id.loaderRow);
        cityRow = (ConstraintLayout) dialog.findViewById(R.id.cityRow);
        vehicleRow = (ConstraintLayout) dialog.findViewById(R.id.vehicleRow);
        dateRow = (ConstraintLayout) dialog.findViewById(R.id.dateRow);


        citySpinner = (SearchableSpinnerCityCheckbox) dialog.findViewById(R.id.citySpinner);
        targetStateLabel = (TextView) dialog.findViewById(R.id.targetStateLabel);
        stateLabel = (TextView) dialog.findViewById(R.id.stateLabel);
        maxWeightResetIcon = (TextView) dialog.findViewById(R.id.maxWeightResetIcon);
        minWeightResetIcon = (TextView) dialog.findViewById(R.id.minWeightResetIcon);
        loaderHintLabel = (TextView) dialog.findViewById(R.id.loaderHintLabel);
        cityNameLabel = (TextView) dialog.findViewById(R.id.cityHintLabel);
        timeHintLabel = (TextView) dialog.findViewById(R.id.timeHintLabel);
        dateLabel = (TextView) dialog.findViewById(R.id.dateLabel);
        stateNameLabel = (TextView) dialog.findViewById(R.id.stateNameLabel);
        loaderLabel = (TextView) dialog.findViewById(R.id.loaderLabel);
        capacityLabel = (TextView) dialog.findViewById(R.id.capacityLabel);
        vehicleLabel = (TextView) dialog.findViewById(R.id.vehicleLabel);
        clearVehicleIcon = (ImageView) dialog.findViewById(R.id.clearVehicleIcon);
       saveFilterButton = (ImageView) dialog.findViewById(R.id.saveFilterButton);
        openFilterButton = (Button) dialog.findViewById(R.id.openFilterButton);
        clearCityIcon = (ImageView) dialog.findViewById(R.id.clearCityIcon);
        clearLoaderIcon = (ImageView) dialog.findViewById(R.id.clearLoaderIcon);
        clearDateIcon = (ImageView) dialog.findViewById(R.id.clearDateIcon);
        clearStateIcon = (ImageView) dialog.findViewById(R.id.clearStateIcon);


        // Defaults the date filter to today before any radio is touched. Calendar months count
        // from zero, hence the +1 before converting to the Persian date.
        PersianDate date1 = new PersianDate();
        date1.setGregorianDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        selectedDate = date1.getDateString();
        // Matches the default selectedDate above, so the first summary and the first load agree on
        // today.
        selectedDateLabel = todayRadio.getText().toString();

        //ثبت فیلتر
        saveFilterButton.setOnClickListener(view -> {
            FilterFreeGoods f = new FilterFreeGoods();
            //مبدا
            if (stateSpinner.getTag() != null && !stateSpinner.getTag().toString().equals("")) {
                f.setCityName(stateSpinner.getText().toString());
                f.setCityCode(stateSpinner.getTag().toString());
            }
            //مقصد
            if (cityCodes != null && cityCodes.size() > 0) {
                f.setTargetCityName(citySpinner.getText().toString());
                f.setTargetCityCode(cityCodes);
            }
            //حداقل وزن
            if (!minWeightText.getText().toString().equals("") && !minWeightText.getText().toString().equals("وزن")) {
                f.setMinWeight(minWeightText.getText().toString());
            }
            //حداکثر وزن
            if (!maxWeightText.getText().toString().equals("") && !maxWeightText.getText().toString().equals("وزن")) {
                f.setMaxWeight(maxWeightText.getText().toString());
            }

            //زمان
            f.setTime(timeLabel.getText().toString());
            //ظرفیت بارگیر
            if (!vehicleSpinner.getText().toString().equals("ظرفیت") && !vehicleSpinner.getText().toString().equals("انتخاب")) {
                f.setTitleCapacity(vehicleSpinner.getText().toString());
            }
            //نوع بارگیر
            if (!loaderSpinner.getText().toString().equals("بارگیر") && !loaderSpinner.getText().toString().equals("نوع بارگیر") && !loaderSpinner.getText().toString().equals("انتخاب")) {
                f.setTitleLoaderType(loaderSpinner.getText().toString());
            }
            //گزینه های نوع بارگیر
            String[] loadArray = loaderSpinner.getText().toString().split(",");
            for (String loadTitle : loadArray) {
                switch (loadTitle) {
                    case "کفی": {
                        f.setKafi("1");
                        break;
                    }
                    // This single combined title sets two flags.
                    case "اتاقدار/ بغلدار": {
                        f.setOtaghDar("1");
                        f.setBaghalDar("1");
                        break;
                    }
                    case "کمپرسی": {
                        f.setCompressi("1");
                        break;
                    }
                    case "مسقف چادری": {
                        f.setMosaghafChadori("1");
                        break;
                    }
                    case "مسقف فلزی": {
                        f.setMosaghafFelezi("1");
                        break;
                    }

                    case "کمرشکن": {
                        f.setKamarShekan("1");
                        break;
                    }

                    case "تانکر": {
                        f.setTunker("1");
                        break;
                    }

                    case "بونکر": {
                        f.setBonker("1");
                        break;
                    }

                    // Two spellings of the same title, with and without a space, share one flag.
                    case "یخچالدار":
                    case "یخچال دار": {
                        f.setYakhchalDar("1");
                        break;
                    }
                    case "جامبو": {
                        f.setJambo("1");
                        break;
                    }
                    case "سواری کش": {
                        f.setSavariKesh("1");
                        break;
                    }
                    case "بوژی": {
                        f.setBuzhi("1");
                        break;
                    }
                    case "بغل دار": {
                        f.setBaghalDar("1");
                        break;
                    }
                    case "موتورسیکلت بر": {
                        f.setMotorSikletBar("1");
                        break;
                    }
                    case "کفی کشویی": {
                        f.setKafiKeshoee("1");
                        break;
                    }
                }
            }

            //انتخاب خودرو
            if (vehicleSpinner.getTag() != null) {
                String vehiclTag = vehicleSpinner.getTag().toString();
                switch (vehiclTag) {
                    case "1": {
                        f.setVanet("1");
                        break;
                    }
                    case "2": {
                        f.setKamyoonet("1");
                        break;
                    }
                    case "3": {
                        f.setNohsadoYazdah("1");
                        f.setKhavar("1");
                        break;
                    }
                    case "4": {
                        f.setTak("1");
                        break;
                    }
                    case "5": {
                        f.setJoft("1");
                        break;
                    }
                    case "6": {
                        f.setTereily("1");
                        break;
                    }
                }
            }

            //تنظیمات را ذخیره می کنیم.
            String filterJson = new Gson().toJson(f);
            if (PrefsManager.getInstance().contains("filterFreeGoods")) {
                String currentValues = PrefsManager.getInstance().getString("filterFreeGoods", "");
                String values = currentValues + "//" + filterJson;
                PrefsManager.getInstance().putString("filterFreeGoods", values);
            } else {
                PrefsManager.getInstance().putString("filterFreeGoods", filterJson);
            }

            new MessageDialog(getContext(), "موفقیت آمیز", "فیلتر شما با موفقیت به لیست جست و جو های نشان گذاری شده اضافه گردید.").show();
        });

        //باز کردن فیلتر
        openFilterButton.setOnClickListener(view -> {
            FilterDialog d = new FilterDialog(getContext(), new FilterListener() {
                @Override
                public void onFilterSelected(FilterFreeGoods f) {
                    // A null filter changes nothing, and each field is applied only when it is
                    // non-blank, so fields missing from the saved filter keep their current
                    // values. Only titles, codes and weights are restored; the date radios are
                    // left as they are.
                    if (f != null) {
                        if (f.getCityName() != null && ! f.getCityName().trim().equals("")) stateSpinner.setText(f.getCityName());
                        if (f.getCityCode() != null && ! f.getCityCode().trim().equals("")) stateSpinner.setTag(f.getCityCode());
                        if (f.getTargetCityName() != null && ! f.getTargetCityName().trim().equals("")) citySpinner.setText(f.getTargetCityName());
                        if (f.getMaxWeight() != null && ! f.getMaxWeight().trim().equals("")) maxWeightText.setText(f.getMaxWeight());
                        if (f.getMinWeight() != null && ! f.getMinWeight().trim().equals("")) minWeightText.setText(f.getMinWeight());
                        if (f.getTitleCapacity() != null && ! f.getTitleCapacity().trim().equals("")) vehicleSpinner.setText(f.getTitleCapacity());
                        if (f.getTitleLoaderType() != null && ! f.getTitleLoaderType().trim().equals("")) loaderSpinner.setText(f.getTitleLoaderType());
                        // Runs after the target text is set, so cityCodes ends up as the saved
                        // list even if that text change rebuilt it. From then on, cityCodes is the
                        // filter's own list object.
                        if (f.getTargetCityCode()!=null && f.getTargetCityCode().size()>0) cityCodes = f.getTargetCityCode();
                    }
                }
            });
            d.show();
        });

        // dialogShown is an instance field, so the dialog opens by itself only on the first view
        // creation of this fragment instance. Later recreations wait for a tap.
        if (!dialogShown) {
            dialogShown = true;
            dialog.show();
        }

        // Each date radio, when checked, stores its label, sets selectedDate and restyles all
        // three radios so only the checked one has the selected drawable and primary text color.
        // loadGoods reads the value on the next search; checking a radio does not load anything.
        todayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectedDateLabel = todayRadio.getText().toString();
                    //تنظیم امروز
                    PersianDate date2 = new PersianDate();
                    date2.setGregorianDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                    selectedDate = date2.getDateString();

                    //تنظیمات ظاهری
                    todayRadio.setBackgroundResource(R.drawable.round_amber_corner_border);
                    todayRadio.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tomorrowRadio.setBackgroundResource(R.drawable.round_white_corner_border);
                    tomorrowRadio.setTextColor(getResources().getColor(R.color.nonselected));
                    anyDayRadio.setBackgroundResource(R.drawable.round_white_corner_border);
                    anyDayRadio.setTextColor(getResources().getColor(R.color.nonselected));
                }
            }
        });

        tomorrowRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectedDateLabel = tomorrowRadio.getText().toString();
                    //تنظیم فردا
                    PersianDate date3 = new PersianDate();
                    date3.setGregorianDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                    date3.nextDay();
                    selectedDate = date3.getDateString();

                    //تنظیمات ظاهری
                    tomorrowRadio.setBackgroundResource(R.drawable.round_amber_corner_border);
                    tomorrowRadio.setTextColor(getResources().getColor(R.color.colorPrimary));
                    todayRadio.setBackgroundResource(R.drawable.round_white_corner_border);
                    todayRadio.setTextColor(getResources().getColor(R.color.nonselected));
                    anyDayRadio.setBackgroundResource(R.drawable.round_white_corner_border);
                    anyDayRadio.setTextColor(getResources().getColor(R.color.nonselected));
                }
            }
        });

        anyDayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // "0" is sent as the date parameter for any day.
                    selectedDate = "0";
                    selectedDateLabel = anyDayRadio.getText().toString();
                    //تنظیمات ظاهری
                    anyDayRadio.setBackgroundResource(R.drawable.round_amber_corner_border);
                    anyDayRadio.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tomorrowRadio.setBackgroundResource(R.drawable.round_white_corner_border);
                    tomorrowRadio.setTextColor(getResources().getColor(R.color.nonselected));
                    todayRadio.setBackgroundResource(R.drawable.round_white_corner_border);
                    todayRadio.setTextColor(getResources().getColor(R.color.nonselected));
                }
            }
        });


        // These views are found after the save and open listeners above were registered, which is
        // fine because those listeners read them only on a click. loadGoods, called further down,
        // needs them assigned and tagged first.
        stateSpinner = (CustomSpinnerState) dialog.findViewById(R.id.stateSpinner);
        dateSpinner = (CustomSpinner) dialog.findViewById(R.id.dateSpinner);
        loaderTypeSpinner = (CustomSpinner) dialog.findViewById(R.id.loaderTypeSpinner);
        capacitySpinner = (CustomSpinner) dialog.findViewById(R.id.capacitySpinner);
        noteText = (TextView) dialog.findViewById(R.id.noteText);
        maxWeightText = (TextView) dialog.findViewById(R.id.maxWeightText);
        minWeightText = (TextView) dialog.findViewById(R.id.minWeightText);
        final LinearLayout maxWeightMinus = (LinearLayout) dialog.findViewById(R.id.menuMax);
        final LinearLayout minWeightMinus = (LinearLayout) dialog.findViewById(R.id.menuMin);
        final LinearLayout maxWeightPlus = (LinearLayout) dialog.findViewById(R.id.menuPlusMax);
        final LinearLayout minWeightPlus = (LinearLayout) dialog.findViewById(R.id.menuPlusMin);
        final Button menuSearch = (Button) dialog.findViewById(R.id.menuSearch);
        final TextView cityHintLabel = (TextView) dialog.findViewById(R.id.cityHintLabel);

        // Every spinner starts with tag -1 and the placeholder title. loadGoods sends
        // stateSpinner's tag text, so the initial request carries "-1" as the origin code.
        stateSpinner.setTag(-1);
        stateSpinner.setTitle("انتخاب");
        dateSpinner.setTag(-1);
        dateSpinner.setTitle("انتخاب");
        capacitySpinner.setTag(-1);
        capacitySpinner.setTitle("انتخاب");
        loaderTypeSpinner.setTag(-1);
        loaderTypeSpinner.setTitle("انتخاب");


        // Vehicle classes with ids "1" to "6". The id becomes the spinner tag, which the save,
        // summary and load code map to vehicle flags and type names.
        ArrayList<SpinnerItem> items2 = new ArrayList<>();
        items2.add(new SpinnerItem("1", "وانت", "نیسان و مزدا", 2131231320, true));
        items2.add(new SpinnerItem("2", "کامیونت 2 تا 3 تن", "مینی کامیون", 2131231335, true));
        items2.add(new SpinnerItem("3", "کامیون 4 تا 5 تن", "خاور و 911", 2131231341, true));
        items2.add(new SpinnerItem("4", "کامیون تا 10 تن", "تک", 2131231304, true));
        items2.add(new SpinnerItem("5", "کامیون تا 15 تن", "جفت", 2131231312, true));
        items2.add(new SpinnerItem("6", "کامیون تا 28 تن", "تریلی", 2131231325, true));
        vehicleSpinner.setData(items2);

        // When the vehicle text changes, the label mirrors it (blank for the placeholder) and the
        // loader choices are rebuilt for the new class.
        vehicleSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().equals("انتخاب")) {
                    vehicleLabel.setText("");
                    clearVehicleIcon.setVisibility(View.INVISIBLE);
                } else {
                    vehicleLabel.setText(editable.toString());
                    clearVehicleIcon.setVisibility(View.VISIBLE);
                }

                updateLoaderOptions();
            }
        });

        // Sets the tag to the String "-1" before resetting the text, so the watcher and later
        // loads see no vehicle class.
        clearVehicleIcon.setOnClickListener(view -> {
            vehicleSpinner.setTag("-1");
            vehicleSpinner.setText("انتخاب");
        });




        // Regions come from the local State table, with the id in column 0 and the name in column
        // 1. The same list feeds stateSpinner and, as checkbox items with the id as text,
        // citySpinner, and the citySpinner watcher matches against it too.
        Cursor cursor = AppConfig.database.rawQuery("SELECT StateXID, StateName FROM State", null);
        while (cursor.moveToNext()) {
            statesList.add(new KeyValuePair(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        stateSpinner.init(getActivity(), statesList, 2);

        ArrayList<SpinnerItem> items3 = new ArrayList<>();
        for (int i = 0; i < statesList.size(); i++) {
            items3.add(new SpinnerItem(String.valueOf(statesList.get(i).getId()), statesList.get(i).getTitle(), "", R.drawable.ic_place_black_24dp, false));
        }
        citySpinner.setData(items3);


        citySpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilds both lists from scratch on each text change by matching trimmed titles
                // against statesList. The outer loop runs over statesList, so codes follow that
                // order and each region appears at most once. Example: regions [A id 1, B id 2]
                // and text "B, A" give cityCodes ["1","2"]; a title with no match is dropped.
                cityCodes.clear();
                cityNames.clear();
                String items[] = citySpinner.getText().toString().split(",");

                for (int i = 0; i < statesList.size(); i++) {
                    for (String item : items) {
                        if (statesList.get(i).getTitle().trim().equals(item.trim())) {
                            cityCodes.add(String.valueOf(statesList.get(i).getId()));
                            cityNames.add(statesList.get(i).getTitle());
                            break;
                        }
                    }

                }

                // The placeholder title, which clearCityIcon sets, restores the hint and hides the
                // clear icon. Any other text is shown as it is.
                if (editable.toString().trim().equals("انتخاب")) {
                    cityHintLabel.setText("کجا؟");
                    clearCityIcon.setVisibility(View.INVISIBLE);
                } else {
                    cityHintLabel.setText(editable.toString());
                    clearCityIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        clearCityIcon.setOnClickListener(view -> {
            citySpinner.setTag("-1");
            citySpinner.setText("انتخاب");
        });


        //تاریخ بار
        PersianDate date4 = new PersianDate();
        date4.setGregorianDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        dateOptions.clear();
        dateOptions.add(new KeyValuePair("-1", "همه", 2));
        dateOptions.add(new KeyValuePair(date4.getDateString(), "امروز ", 2));
        date4.nextDay();
        dateOptions.add(new KeyValuePair(date4.getDateString(), "فردا ", 2));
        for (int i = 0; i < 5; i++) {
            date4.nextDay();
            dateOptions.add(new KeyValuePair(date4.getDateString(), date4.getDayName() + " " + date4.getDateString(), 2));
        }
        dateSpinner.init(getActivity(), dateOptions, 2);

        //ظرفیت بارگیر
        vehicleOptions.clear();
        vehicleOptions.add(new KeyValuePair("-1", "همه", 2));
        Cursor cursor2 = AppConfig.database.rawQuery("SELECT * FROM VehicleCapacity", null);
        while (cursor2.moveToNext()) {
            vehicleOptions.add(new KeyValuePair(cursor2.getString(2), cursor2.getString(1), 2));
        }
        cursor2.close();
        capacitySpinner.init(getActivity(), vehicleOptions, 2);

        //نوع بارگیر
        loaderOptions.clear();
        loaderOptions.add(new KeyValuePair("-1", "همه", 2));
        Cursor cursor3 = AppConfig.database.rawQuery("SELECT * FROM VehicleLoaderType", null);
        while (cursor3.moveToNext()) {
            loaderOptions.add(new KeyValuePair(cursor3.getString(2), cursor3.getString(1), 2));
        }
        cursor3.close();
        loaderTypeSpinner.init(getActivity(), loaderOptions, 2);

        titleLabel.setOnClickListener(view -> {
            dialog.show();
        });
        timeLabel.setOnClickListener(view -> {
            dialog.show();
        });

        filterFab.setOnClickListener(view -> {
            dialog.show();
        });

        // Runs the current filters. It brings the list back into view, clears hasMore so scrolling
        // cannot start a parallel fetch, and lets resetFilters load page one. Closing the dialog
        // then triggers the summary rebuild in the dismiss listener.
        menuSearch.setOnClickListener(view -> {
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            goodsRecycler.setVisibility(View.VISIBLE);
            hasMore = false;
            noResults = true;
            resetFilters();
            dialog.dismiss();
        });

        // Steps the max weight down by one, parsing the text after normalizing digits and
        // extracting the number. A result of zero or below puts back the placeholder and hides the
        // reset icon, so "1" becomes the placeholder and "5" becomes "4". Empty or placeholder
        // text only hides the icon.
        maxWeightMinus.setOnClickListener(view -> {
            if (maxWeightText.getText().toString().trim().length() > 0 && !maxWeightText.getText().toString().trim().equals("وزن")) {
                Long maxWeight = Long.valueOf(AppState.extractNumber(AppState.normalizeDigits(maxWeightText.getText().toString()))) - 1L;
                if (maxWeight > 0) {
                    maxWeightText.setText(String.valueOf(maxWeight));
                    maxWeightResetIcon.setVisibility(View.VISIBLE);
                } else {
                    maxWeightText.setText("وزن");
                    maxWeightResetIcon.setVisibility(View.GONE);
                }
            } else {
                maxWeightResetIcon.setVisibility(View.GONE);
            }
        });

        // Same stepping rule as the max weight, applied to the min weight and its reset icon.
        minWeightMinus.setOnClickListener(view -> {
            if (minWeightText.getText().toString().trim().length() > 0 && !minWeightText.getText().toString().trim().equals("وزن")) {
                Long minWeight = Long.valueOf(AppState.extractNumber(AppState.normalizeDigits(minWeightText.getText().toString()))) - 1L;
                if (minWeight > 0) {
                    minWeightText.setText(String.valueOf(minWeight));
                    minWeightResetIcon.setVisibility(View.VISIBLE);
                } else {
                    minWeightText.setText("وزن");
                    minWeightResetIcon.setVisibility(View.GONE);
                }
            } else {
                minWeightResetIcon.setVisibility(View.GONE);
            }
        });

        // Steps the max weight up by one, starting at 1 from empty text or the placeholder. The
        // reset icon is shown in both cases.
        maxWeightPlus.setOnClickListener(view -> {
            maxWeightResetIcon.setVisibility(View.VISIBLE);


            if (maxWeightText.getText().toString().trim().length() > 0 && !maxWeightText.getText().toString().trim().equals("وزن")) {
                Long maxWeight = Long.valueOf(AppState.extractNumber(AppState.normalizeDigits(maxWeightText.getText().toString()))) + 1L;
                maxWeightText.setText(String.valueOf(maxWeight));
            } else {
                maxWeightText.setText(String.valueOf(1));
            }
        });

        minWeightPlus.setOnClickListener(view -> {
            minWeightResetIcon.setVisibility(View.VISIBLE);

            if (minWeightText.getText().toString().trim().length() > 0 && !minWeightText.getText().toString().trim().equals("وزن")) {
                Long minWeight = Long.valueOf(AppState.extractNumber(AppState.normalizeDigits(minWeightText.getText().toString()))) + 1L;
                minWeightText.setText(String.valueOf(minWeight));
            } else {
                minWeightText.setText(String.valueOf(1));
            }
        });


        // load the next page when the end of the list is reached
        goodsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fetches more only while hasMore is set and fewer goods are held than the total
                // from the first reply. A visible child count plus first visible index that
                // reaches the item count means the last row is on screen: for example, 5 children
                // from index 15 with 20 items triggers a fetch. hasMore is cleared before the
                // call, so further scroll events do nothing until the reply sets it again.
                if (hasMore && AppState.totalCount != goodsList.size()) {
                    firstVisiblePos = layoutManager.getChildCount();
                    itemTotal = layoutManager.getItemCount();
                    lastVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    if ((firstVisiblePos + lastVisiblePos) >= itemTotal) {
                        hasMore = false;
                        loadGoods();
                    }
                }

                // The scroll-to-top button appears once the first visible row is at index 2 or
                // later, and hides again above that.
                if (layoutManager.findFirstVisibleItemPosition() >= 2) {
                    scrollTopFab.show();
                } else {
                    scrollTopFab.hide();
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        scrollTopFab.setOnClickListener(view -> {
            goodsRecycler.smoothScrollToPosition(0);
        });

        // Pull-to-refresh reloads page one with the same filters and the same resets as the search
        // button, but without closing a dialog.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hasMore = false;
                noResults = true;
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                goodsRecycler.setVisibility(View.VISIBLE);
                resetFilters();
            }
        });


        // First load. It runs after all dialog views are found and their tags are set, because
        // loadGoods reads them; with nothing chosen, it sends the defaults, including today's
        // date.
        loadGoods();


        //عملیات جست و جو
        searchLabel.setOnClickListener(view -> dialog.show());
        // On every close, the search label is rebuilt from the current widgets, whether or not a
        // search ran. It takes the date label, the vehicle class by tag, the first loader title,
        // the origin, the first target and the weights. An empty result restores the default label
        // text.
        dialog.setOnDismissListener(dialogInterface -> {
            String searchString = "";
            //تاریخ
            if (selectedDateLabel != null && ! selectedDateLabel.trim().equals("")) {
                searchString += " بارگیری " + selectedDateLabel;
            }
            //انتخاب خودرو
            if (! vehicleSpinner.getText().toString().trim().equals("انتخاب")) {
                String selectedVehicleTitle = "";
                if(vehicleSpinner.getTag()!=null) {
                    switch (vehicleSpinner.getTag().toString()) {
                        case "1": {
                            selectedVehicleTitle = "وانت و نیسان و مزدا ";
                            break;
                        }
                        case "2": {
                            selectedVehicleTitle = "کامیونت ";
                            break;
                        }
                        case "3": {
                            selectedVehicleTitle = "۹۱۱ و خاور ";
                            break;
                        }
                        case "4": {
                            selectedVehicleTitle = "تک ";
                            break;
                        }
                        case "5": {
                            selectedVehicleTitle = "جفت ";
                            break;
                        }
                        case "6": {
                            selectedVehicleTitle = "تریلی ";
                            break;
                        }
                    }
                }
                // A dash leads the vehicle part only when nothing came before it.
                if (searchString.trim().equals("")) {
                    searchString += "-" + selectedVehicleTitle;
                } else {
                    searchString += " " + selectedVehicleTitle;
                }
            }
            //انتخاب بارگیر
            if (! loaderSpinner.getText().toString().trim().equals("انتخاب") && ! loaderSpinner.getText().toString().trim().equals("نوع بارگیر")) {
                // When several loader titles are chosen, only the first is shown, followed by a
                // trailing marker. The target regions below follow the same rule.
                String[] selectedLoaderArray = loaderSpinner.getText().toString().split(",");
                if (selectedLoaderArray.length > 1) {
                    searchString += selectedLoaderArray[0] + " و...";
                } else {
                    searchString += selectedLoaderArray[0];
                }
            }
            //مبدا
            if (! stateSpinner.getText().toString().trim().equals("انتخاب")) {
                searchString += " از " + stateSpinner.getText().toString();
            }
            //مقصد
            if (! citySpinner.getText().toString().trim().equals("انتخاب")) {
                String[] selectedCityArray = citySpinner.getText().toString().split(",");
                if (selectedCityArray.length > 1) {
                    searchString += " به " + selectedCityArray[0] + " و...";
                } else {
                    searchString += " به " + selectedCityArray[0];
                }
            }
            //حداقل وزن
            String maxString = maxWeightText.getText().toString();
            String min = minWeightText.getText().toString();
            if (! min.trim().equals("") && ! min.trim().equals("وزن")) {
                if (! maxString.trim().equals("") && ! maxString.trim().equals("وزن")) {
                    int max = Integer.parseInt(maxString);
                    if (max < Integer.parseInt(min)) {
                        searchString += "- از " + min + " تن ";
                    } else {
                        searchString += "- از " + min;
                    }
                } else {
                    searchString += "- از " + min + " تن ";
                }
            }
            //حداکثر وزن
            if (! maxString.equals("") && ! maxString.trim().equals("وزن")) {
                if (! min.trim().equals("") && ! min.trim().equals("وزن")) {
                    int max = Integer.parseInt(maxString);
                    if (max >= Integer.parseInt(min)) {
                        searchString += " تا " + maxString + " تن ";
                    }
                } else {
                    searchString += "- تا " + maxString + " تن ";
                }
            }

            if (searchString.trim().equals("")) {
                searchLabel.setText("جستجوی بار");
            } else {
                searchLabel.setText(searchString);

            }
        });

        // Tapping anywhere on a row opens that row's spinner.
        vehicleRow.setOnClickListener(view -> {
            vehicleSpinner.performClick();
        });

        stateRow.setOnClickListener(view -> {
            stateSpinner.performClick();
        });

        cityRow.setOnClickListener(view -> {
            citySpinner.performClick();
        });

        loaderRow.setOnClickListener(view -> {
            loaderSpinner.performClick();
        });

        dateRow.setOnClickListener(view -> {
            dateSpinner.performClick();
        });

        loaderSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The loader label mirrors the chosen titles. Both placeholder titles blank it and
                // hide the clear icon.
                if(!s.toString().trim().equals("انتخاب") && !s.toString().trim().equals("نوع بارگیر")){
                    loaderLabel.setText(s.toString());
                    clearLoaderIcon.setVisibility(View.VISIBLE);
                } else {
                    loaderLabel.setText("");
                    clearLoaderIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Resets the loader spinner to the placeholder. loadGoods then finds no matching title and
        // sends an empty loader list.
        clearLoaderIcon.setOnClickListener(view -> {
            loaderSpinner.setTag("-1");
            loaderSpinner.setText("انتخاب");
        });

        // The origin label mirrors the spinner text. The placeholder title restores the hint and
        // hides the clear icon.
        stateSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().equals("انتخاب")){
                    stateLabel.setText("کجا؟");
                    clearStateIcon.setVisibility(View.INVISIBLE);
                } else {
                    stateLabel.setText(s.toString());
                    clearStateIcon.setVisibility(View.VISIBLE);
                }

            }
        });

        // Clearing sets the tag to the String "-1", which loadGoods then sends as the origin code.
        clearStateIcon.setOnClickListener(view -> {
            stateSpinner.setTag("-1");
            stateSpinner.setText("انتخاب");
        });

        // The date label mirrors the date spinner. The placeholder blanks it and hides the clear
        // icon.
        dateSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().equals("انتخاب")){
                    dateLabel.setText("");
                    clearDateIcon.setVisibility(View.INVISIBLE);
                } else {
                    dateLabel.setText(s.toString());
                    clearDateIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        clearDateIcon.setOnClickListener(view -> {
            dateSpinner.setTag("-1");
            dateSpinner.setText("انتخاب");
        });
        return rootView;
    }

    /**
     * Guards the automatic first opening of the filter dialog in onCreateView.
     */
    private boolean dialogShown = false;

    private ConstraintLayout stateRow;
    private ConstraintLayout loaderRow;
    private ConstraintLayout cityRow;
    private ConstraintLayout vehicleRow;
    private ConstraintLayout dateRow;

    /**
     * Each of these lifecycle steps resets AppState.maxId to -1. Only a first-page reply sets it
     * again, and firstPage is already false after the first load, so after a pause it stays -1
     * until a refresh or search.
     */
    @Override
    public void onDestroy() {
        AppState.maxId = -1;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        AppState.maxId = -1;
        super.onPause();
    }

    @Override
    public void onResume() {
        AppState.maxId = -1;
        super.onResume();
    }

    /**
     * Builds the request from the dialog's current state and enqueues it, and the callback appends
     * the page to both lists. Callers clear hasMore first, and only the reply advances pageNumber
     * and firstPage.
     */
    public void loadGoods() {

        // The joined code list starts as "-1", and each code is added after a comma. Codes
        // ["5","7"] give "-1,5,7", and no codes give "-1".
        String cityCodesList = "-1";
        for (int i = 0; i < cityCodes.size(); i++) {
            if (cityCodesList.equals(""))
                cityCodesList += cityCodes.get(i);
            else
                cityCodesList += "," + cityCodes.get(i);
        }

        // Names are joined with commas and no leading entry. ["A","B"] gives "A,B", and an empty
        // list gives "".
        String cityNamesList = "";
        for (int i = 0; i < cityNames.size(); i++) {
            if (cityNamesList.equals(""))
                cityNamesList += cityNames.get(i);
            else
                cityNamesList += "," + cityNames.get(i);
        }

        // Maps the vehicle tag to the type names the service takes. Tag "3" sends two names, and a
        // null, "-1" or unknown tag sends an empty string.
        String vehileType = "";
        if (vehicleSpinner.getTag() != null) {
            switch (vehicleSpinner.getTag().toString()) {
                case "1": {
                    vehileType = "Vanet";
                    break;
                }
                case "2": {
                    vehileType = "Kamyoonet";
                    break;
                }
                case "3": {
                    vehileType = "NohsadoYazdah,Khavar";
                    break;
                }
                case "4": {
                    vehileType = "Tak";
                    break;
                }
                case "5": {
                    vehileType = "Joft";
                    break;
                }
                case "6": {
                    vehileType = "Tereily";
                    break;
                }
            }
        }

        // Turns each loader title into its field name, comma-joined in selection order. Example:
        // the title of the first case, then the combined title, gives "Kafi,OtaghDar,BaghalDar".
        // An unmatched title, including the placeholder, adds nothing, so no selection sends "".
        String[] loaderTypeArray = loaderSpinner.getText().toString().split(",");
        StringBuilder loadTypeNamesEn = new StringBuilder();
        for (String s : loaderTypeArray) {

            switch (s) {
                case "کفی": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("Kafi");
                    } else {
                        loadTypeNamesEn.append(",Kafi");
                    }
                    break;
                }
                case "اتاقدار/ بغلدار": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("OtaghDar");
                    } else {
                        loadTypeNamesEn.append(",OtaghDar");
                    }

                    // OtaghDar was just appended, so BaghalDar goes in after a comma.
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("BaghalDar");
                    } else {
                        loadTypeNamesEn.append(",BaghalDar");
                    }

                    break;
                }
                case "کمپرسی": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("Compressi");
                    } else {
                        loadTypeNamesEn.append(",Compressi");
                    }
                    break;
                }
                case "مسقف چادری": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("MosaghafChadori");
                    } else {
                        loadTypeNamesEn.append(",MosaghafChadori");
                    }
                    break;
                }
                case "مسقف فلزی": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("MosaghafFelezi");
                    } else {
                        loadTypeNamesEn.append(",MosaghafFelezi");
                    }
                    break;
                }

                case "کمرشکن": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("KamarShekan");
                    } else {
                        loadTypeNamesEn.append(",KamarShekan");
                    }
                    break;
                }

                case "تانکر": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("Tunker");
                    } else {
                        loadTypeNamesEn.append(",Tunker");
                    }
                    break;
                }

                case "بونکر": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("Bonker");
                    } else {
                        loadTypeNamesEn.append(",Bonker");
                    }
                    break;
                }

                case "یخچالدار":
                case "یخچال دار": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("YakhchalDar");
                    } else {
                        loadTypeNamesEn.append(",YakhchalDar");
                    }
                    break;
                }
                case "جامبو": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("Jambo");
                    } else {
                        loadTypeNamesEn.append(",Jambo");
                    }
                    break;
                }
                case "سواری کش": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("SavariKesh");
                    } else {
                        loadTypeNamesEn.append(",SavariKesh");
                    }
                    break;
                }
                case "کفی کشویی": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("KafiKeshoee");
                    } else {
                        loadTypeNamesEn.append(",KafiKeshoee");
                    }
                    break;
                }
                case "موتورسیکلت بر": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("MotorSikletBar");
                    } else {
                        loadTypeNamesEn.append(",MotorSikletBar");
                    }
                    break;
                }
                case "بغل دار": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("BaghalDar");
                    } else {
                        loadTypeNamesEn.append(",BaghalDar");
                    }
                    break;
                }
                case "بوژی": {
                    if (loadTypeNamesEn.toString().trim().equals("")) {
                        loadTypeNamesEn.append("Buzhi");
                    } else {
                        loadTypeNamesEn.append(",Buzhi");
                    }
                    break;
                }
            }
        }

        String inputMinWeight = minWeightText.getText().toString();
        String inputMaxWeight = maxWeightText.getText().toString();
        String minWeight = "";
        String maxWeight = "";

        // When both weights are numbers and min exceeds max, the max sent is raised to the min, so
        // min 10 and max 5 send 10 and 10. Only the request changes; the text views keep their
        // values.
        if (!inputMinWeight.trim().equals("") && !inputMinWeight.trim().equals("وزن")) {
            if (!inputMaxWeight.trim().equals("") && !inputMaxWeight.trim().equals("وزن")) {
                int max = Integer.parseInt(inputMaxWeight), min = Integer.parseInt(inputMinWeight);
                if (min > max) {
                    inputMaxWeight = inputMinWeight;
                }
            }
        }


        // The placeholder title becomes an empty parameter, and empty text is already empty.
        if (inputMinWeight.equals("وزن")) {
            minWeight = "";
        } else {
            minWeight = inputMinWeight;
        }

        if (inputMaxWeight.equals("وزن")) {
            maxWeight = "";
        } else {
            maxWeight = inputMaxWeight;
        }

        // Captured now so the callbacks can tell whether a newer reset has happened since this
        // request was sent.
        final int generation = loadGeneration;
        // The parameters carry, in order, credentials, device token and driver id, paging state,
        // origin tag and title, target names and codes, date, vehicle types, loader types, note
        // text, and the weights with max before min.
        RetrofitClient.getClient().create(ApiService.class).getFreeGoods("API_USER_PLACEHOLDER", "API_KEY_PLACEHOLDER", AppState.getDeviceToken(), AppState.getDriverId(), pageNumber, selectedIndex, firstPage, stateSpinner.getTag().toString(), stateSpinner.getText().toString(),  cityNamesList, cityCodesList, selectedDate, vehileType, loadTypeNamesEn.toString(), noteText.getText().toString(), maxWeight, minWeight).enqueue(new Callback<ResultReserved>() {
            @Override
            public void onFailure(Call<ResultReserved> call, Throwable t) {
                if (generation != loadGeneration) return;
                // A failed call shows the error view. hasMore stays false, so only a refresh or a
                // search from the dialog tries again.
                Log.e("TAG", "onFailure: ");
                refreshLayout.setRefreshing(false);
                goodsRecycler.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResultReserved> call, Response<ResultReserved> response) {
                if (generation != loadGeneration) return;
                // The refresh spinner stops on every current reply, successful or not. A reply
                // that is not a 200 changes nothing else and leaves hasMore false.
                refreshLayout.setRefreshing(false);
                // An item that fails to parse, such as in Float.parseFloat or Long.parseLong below,
                // is skipped and the rest of the page is still read. Any other exception while
                // reading the body lands in the outer catch.
                try {
                    if (response.isSuccessful() && response.code() == 200) {
                        // Total and max id are taken only from the first page of a search, and
                        // totalCount then bounds the scroll fetch.
                        if (firstPage) {
                            AppState.totalCount = response.body().getResponse().getTotal();
                            AppState.maxId = response.body().getResponse().getMax();
                            firstPage = false;
                        }

                        if (response.body().getResponse().getData().size() > 0) {
                            // pageNumber advances only when a page had items, so the next fetch
                            // asks for the following page.
                            pageNumber++;
                            goodsRecycler.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            errorView.setVisibility(View.GONE);

                            for (int j = 0; j < response.body().getResponse().getData().size(); j++) {
                                Good good = new Good();
                                try {
                                good.setResourceType(response.body().getResponse().getData().get(j).getResourceType());
                                good.setSubmitDateTime(response.body().getResponse().getData().get(j).getSubmitDateTime());
                                good.setLoadingDateTime(response.body().getResponse().getData().get(j).getLoadingDateTime());
                                good.setStateName(response.body().getResponse().getData().get(j).getState());
                                good.setCityName(response.body().getResponse().getData().get(j).getCity());
                                good.setTargetStateName(response.body().getResponse().getData().get(j).getTargetState());
                                good.setTargetCityName(response.body().getResponse().getData().get(j).getTargetCity());
                                good.setVehicleText(response.body().getResponse().getData().get(j).getLoaderType());
                                good.setGoodDescription(response.body().getResponse().getData().get(j).getGoodDescription());
                                // Weight and price arrive as text and are parsed here; a
                                // non-numeric value skips the item.
                                good.setWeight(Float.parseFloat(response.body().getResponse().getData().get(j).getWeight()));
                                good.setPrice(Long.parseLong(response.body().getResponse().getData().get(j).getPrice()));
                                good.setGoodType(response.body().getResponse().getData().get(j).getGood());
                                good.setCompanyName(response.body().getResponse().getData().get(j).getReservedName());
                                good.setCompanyPhone(String.valueOf(response.body().getResponse().getData().get(j).getReservedMobile()));
                                good.setLoadingDate(response.body().getResponse().getData().get(j).getLoadingDate());
                                good.setFreeGoodReservedStatus(response.body().getResponse().getData().get(j).getFreeGoodReservedStatus());
                                good.setAcceptedStatus(response.body().getResponse().getData().get(j).getAcceptedStatus());
                                // ID and GoodID are both parsed from the same id string.
                                good.setID(Long.parseLong(response.body().getResponse().getData().get(j).getId()));
                                good.setGoodID(Long.parseLong(response.body().getResponse().getData().get(j).getId()));
                                good.setTak(response.body().getResponse().getData().get(j).getTak());
                                good.setJambo(response.body().getResponse().getData().get(j).getJambo());
                                good.setTereily(response.body().getResponse().getData().get(j).getTereily());
                                good.setOtaghDar(response.body().getResponse().getData().get(j).getOtaghDar());
                                good.setBonker(response.body().getResponse().getData().get(j).getBonker());
                                good.setBaghalDar(response.body().getResponse().getData().get(j).getBaghalDar());
                                good.setKafiKeshoee(response.body().getResponse().getData().get(j).getKafiKeshoee());
                                good.setKafi(response.body().getResponse().getData().get(j).getKafi());
                                good.setTunker(response.body().getResponse().getData().get(j).getTunker());
                                good.setMosaghafChadori(response.body().getResponse().getData().get(j).getMosaghafChadori());
                                good.setMosaghafFelezi(response.body().getResponse().getData().get(j).getMosaghafFelezi());
                                good.setMotorSikletBar(response.body().getResponse().getData().get(j).getMotorSikletBar());
                                good.setKamarShekan(response.body().getResponse().getData().get(j).getKamarShekan());

                                good.setVanet(response.body().getResponse().getData().get(j).getVanet());
                                good.setFogheSangin(response.body().getResponse().getData().get(j).getFogheSangin());
                                good.setKamyoonet(response.body().getResponse().getData().get(j).getKamyoonet());
                                good.setKhavar(response.body().getResponse().getData().get(j).getKhavar());
                                good.setNohsadoYazdah(response.body().getResponse().getData().get(j).getNohsadoYazdah());
                                good.setJoft(response.body().getResponse().getData().get(j).getJoft());

                                good.setCompressi(response.body().getResponse().getData().get(j).getCompressi());
                                good.setYakhchalDar(response.body().getResponse().getData().get(j).getYakhchalDar());
                                good.setCarCount(response.body().getResponse().getData().get(j).getCarCount());
                                good.setPackingName(response.body().getResponse().getData().get(j).getPackingName());
                                good.setFreeGoodCode(response.body().getResponse().getData().get(j).getFreeGoodCode());

                                good.setNeysanVanet(response.body().getResponse().getData().get(j).getNeysanVanet());
                                good.setMazdaVanet(response.body().getResponse().getData().get(j).getMazdaVanet());
                                good.setPeykanKafi(response.body().getResponse().getData().get(j).getPeykanKafi());
                                good.setPeykanPraidArisan(response.body().getResponse().getData().get(j).getPeykanPraidArisan());
                                good.setNeysanYakhchali(response.body().getResponse().getData().get(j).getNeysanYakhchali());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A failed item is skipped before being added, so neither list
                                    // gets a partly filled Good.
                                    continue;
                                }

                                // Each good goes into both lists, which keeps goodsListCopy in
                                // step with goodsList.
                                goodsList.add(good);
                                goodsListCopy.add(good);
                            }
                            goodsAdapter.notifyDataSetChanged();
                            goodsAdapterCopy.notifyDataSetChanged();

                            // Set only after the page is appended, so the next scroll to the end
                            // can fetch again.
                            hasMore = true;
                        } else {
                            // An empty first page shows the empty view. An empty later page just
                            // ends paging and keeps the rows already shown.
                            if (pageNumber == 1) {
                                goodsRecycler.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);

                            }
                            hasMore = false;
                            noResults = false;
                            firstPage = false;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
