/*
 * Shows a paged, filterable list of free goods fetched from a remote service, with a full-screen
 * filter dialog that is built in onCreateView and reused by several triggers. The dialog's
 * spinners, date chips and text watchers keep shared fields up to date, including cityCodes,
 * selectedDate and the spinner tags and texts. fetchGoods reads those fields to build each request
 * and appends every returned page to goods and savedGoods. The search button and pull-to-refresh
 * both go through resetAndLoad, which restarts at page 1, while scrolling to the end asks for the
 * next page. Filters can be saved with Gson into one preference and restored through a filter
 * picker.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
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

public class FreeGoodsFragment2 extends Fragment {

    /**
     * Adapter attached to the list view; its backing list is goods, so each change to goods is
     * followed by a call on this adapter.
     */
    GoodsAdapter goodsAdapter;
    private SearchableSpinnerCheckbox loaderTypeSpinner;
    private SearchableSpinnerIconsVehicle vehicleSpinner;
    private SearchableSpinnerCityCheckbox citySpinner;
    /**
     * Ids of the target states chosen in the city spinner. The city text watcher rebuilds this
     * list, and fetchGoods joins it into the request, where an empty list leaves the target value
     * at "-1".
     */
    List<String> cityCodes = new ArrayList<>();
    CustomSpinnerState stateSpinner;
    /**
     * In onCreateView each of these is tagged -1 and given the placeholder title before it is
     * initialized with its items.
     */
    CustomSpinner dateSpinner,loaderSpinner, capacitySpinner;
    TextView noteText;
    private TextView timeText;
    /**
     * Receives every good that goods receives and is cleared at the same points, so it holds the
     * same items as goods.
     */
    ArrayList<Good> savedGoods = new ArrayList<>();
    /**
     * Built over savedGoods but never attached to a view here; it is updated in step with
     * goodsAdapter.
     */
    GoodsAdapter savedGoodsAdapter;
    FloatingActionButton filterFab;
    BottomNavigationView bottomNav;
    private SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    View rootView;
    private TextView filterText;
    /**
     * The date, capacity and loader item lists each start with a "-1" entry, which comes before
     * the generated or queried rows.
     */
    ArrayList<KeyValuePair> dateItems = new ArrayList<>();
    ArrayList<KeyValuePair> capacityItems = new ArrayList<>();
    ArrayList<KeyValuePair> loaderItems = new ArrayList<>();
    ArrayList<Good> goods = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * Date sent with each request. It is today's Persian date by default, tomorrow's when that
     * chip is chosen, and "0" for the any-day chip.
     */
    private String selectedDate;
    /**
     * Scratch values filled by the scroll listener and compared to decide whether the end of the
     * list has been reached.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Sent unchanged as the request type; nothing in this class assigns it again.
     */
    int requestType = -1;
    private View emptyView;
    private View loadingView;
    private TextView searchSummary;
    /**
     * True until the first response of a search arrives. While it is true, the request flags the
     * first page and the response's total and max are copied into AppState.
     */
    boolean firstPage = true;
    /**
     * Next page number to request. It advances only after a response that brought at least one
     * item.
     */
    int page = 1;
    /**
     * canLoadMore gates loads started by scrolling. Each path that starts a fetch clears it first,
     * and only a non-empty page sets it again, so scrolling has at most one request pending.
     */
    boolean canLoadMore = false, hasData = false;
    String searchQuery = "";
    private TextView titleLabel, stateLabel, cityLabel, capacityLabel, loaderLabel, dateLabel, extraLabel, loaderTypeLabel, targetLabel, vehicleLabel;
    private ConstraintLayout stateRow;
    private ConstraintLayout cityRow;
    private ConstraintLayout vehicleRow;
    private ConstraintLayout loaderRow;
    private ConstraintLayout dateRow;
    private RadioButton todayRadio;
    private RadioButton tomorrowRadio;
    private RadioButton anyDayRadio;
    /**
     * Text of the chosen date chip; the dismiss listener uses it to start the search summary.
     */
    private String selectedDateLabel;
    private ImageView clearVehicleIcon;
    private ImageView clearCityIcon;
    private ImageView clearLoaderIcon;
    private ImageView clearDateIcon;
    private ImageView clearStateIcon;
    private ImageView saveFilterIcon;
    private Button loadFilterButton;
    private boolean keepAlive = true; // مقدار پیش‌فرض true

    /**
     * Inflates the page, wires the list, builds the filter dialog and its listeners, and fills the
     * spinners from the local database and a generated date list, then starts the first fetch. The
     * dialog is created on every call, but it is shown automatically only once per fragment
     * instance because dialogShown is set before show.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_free_goods_page, container, false);
        filterText = rootView.findViewById(R.id.search_summary);
        searchSummary = rootView.findViewById(R.id.search_text);
        searchSummary.setVisibility(View.VISIBLE);
        timeText = rootView.findViewById(R.id.timeText);
        // Looked up in the host activity rather than in this fragment's layout, so it is only
        // found when the activity's layout contains that id.
        bottomNav = getActivity().findViewById(R.id.bottom_navbar);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        recyclerView = rootView.findViewById(R.id.products_container);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingView = rootView.findViewById(R.id.loading_view);
        ArrayList<KeyValuePair> states = new ArrayList<>();
        // Both adapters use the same item setup; only goodsAdapter is shown by the list view.
        goodsAdapter = new GoodsAdapter(getActivity(), goods, false);
        savedGoodsAdapter = new GoodsAdapter(getActivity(), savedGoods, false);
        layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(goodsAdapter);

        filterFab = rootView.findViewById(R.id.filter_fab);
        FloatingActionButton scroll_to_top = rootView.findViewById(R.id.scroll_to_top);
        // A single dialog serves every filter trigger of this view. Its widgets are looked up here
        // once and kept in fields, so every listener works on the same widgets however often the
        // dialog is shown.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_filter_page);
        // Stretched to full screen with a transparent window background, so the layout's own
        // background is what shows.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        todayRadio = dialog
                .findViewById(R.id.today_radio);
        tomorrowRadio = dialog
                .findViewById(R.id.tomorrow_radio);
        anyDayRadio = dialog
                .findViewById(R.id.any_day_radio);
        loaderTypeSpinner = dialog
                .findViewById(R.id.layout_search_loader_type);
        vehicleSpinner = dialog
                .findViewById(R.id.layout_search_vehicle);
        stateRow = dialog.findViewById(R.id.state_row);
        loaderRow = dialog.findViewById(R.id.loader_row);
        cityRow = dialog.findViewById(R.id.city_row);
        vehicleRow = dialog.findViewById(R.id.vehicle_row);
        dateRow = dialog.findViewById(R.id.date_row);
        citySpinner = dialog
                .findViewById(R.id.layout_search_city);
        titleLabel = dialog
                .findViewById(R.id.title_label);
        stateLabel = dialog.findViewById(R.id.state_label);
        cityLabel = dialog.findViewById(R.id.city_label);
        capacityLabel = dialog.findViewById(R.id.capacity_label);
        loaderLabel = dialog.findViewById(R.id.loader_label);
        dateLabel = dialog.findViewById(R.id.date_label);
        extraLabel = dialog.findViewById(R.id.extra_label);
        loaderTypeLabel = dialog.findViewById(R.id.loader_type_label);
        targetLabel = dialog.findViewById(R.id.target_label);
        vehicleLabel = dialog.findViewById(R.id.vehicle_label);
        clearVehicleIcon = dialog.findViewById(R.id.clear_load_type_icon_holder);
        clearCityIcon = dialog.findViewById(R.id.clear_city_icon);
        clearLoaderIcon = dialog.findViewById(R.id.clear_loader_icon_holder);
        clearDateIcon = dialog.findViewById(R.id.clear_date_icon_holder);
        clearStateIcon = dialog.findViewById(R.id.clear_state_icon1);
        loadFilterButton = dialog.findViewById(R.id.load_filter_button);
        saveFilterIcon = dialog.findViewById(R.id.save_filter_icon);

        // Calendar months are zero-based, hence the +1. On 15 March the call receives (year, 3,
        // 15), and the resulting Persian date becomes the default selectedDate before any chip is
        // touched.
        PersianDate today = new PersianDate();
        today.setGregorianDate(
                Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DATE)
        );
        selectedDate = today.getDate();
        // Pairs the default label with the default date, so the summary has a date part even if no
        // chip is changed.
        selectedDateLabel = todayRadio.getText().toString();
        // Each chip listener acts only on the newly selected chip. It sets selectedDate and its
        // label, then restyles all three chips so that only the chosen one uses the selected
        // background and dark text.
        todayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
                if (selected) {
                    selectedDateLabel = todayRadio.getText().toString();

                    PersianDate today = new PersianDate();
                    today.setGregorianDate(
                            Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DATE)
                    );
                    selectedDate = today.getDate();
                    todayRadio.setBackgroundResource(R.drawable.filter_chip_select_bg);
                    todayRadio.setTextColor(getResources().getColor(R.color.dark));
                    anyDayRadio.setBackgroundResource(R.drawable.filter_chip_unselect_bg);
                    anyDayRadio.setTextColor(getResources().getColor(R.color.mdtp_dark_gray));
                    tomorrowRadio.setBackgroundResource(R.drawable.filter_chip_unselect_bg);
                    tomorrowRadio.setTextColor(getResources().getColor(R.color.mdtp_dark_gray));
                }
            }
        });
        tomorrowRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
                if (selected) {
                    selectedDateLabel = tomorrowRadio.getText().toString();

                    PersianDate tomorrow = new PersianDate();
                    tomorrow.setGregorianDate(
                            Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DATE)
                    );
                    // Moves the date computed from today forward by one day before it is read as
                    // text.
                    tomorrow.nextDay();

                    selectedDate = tomorrow.getDate();
                    tomorrowRadio.setBackgroundResource(R.drawable.filter_chip_select_bg);
                    tomorrowRadio.setTextColor(getResources().getColor(R.color.dark));
                    todayRadio.setBackgroundResource(R.drawable.filter_chip_unselect_bg);
                    todayRadio.setTextColor(getResources().getColor(R.color.mdtp_dark_gray));
                    anyDayRadio.setBackgroundResource(R.drawable.filter_chip_unselect_bg);
                    anyDayRadio.setTextColor(getResources().getColor(R.color.mdtp_dark_gray));
                }
            }
        });
        anyDayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
                if (selected) {
                    // The any-day chip sends "0" as the date instead of a Persian date string.
                    // This differs from the "-1" key used by the date spinner's first item.
                    selectedDate = "0";
                    selectedDateLabel = anyDayRadio.getText().toString();
                    anyDayRadio.setBackgroundResource(R.drawable.filter_chip_select_bg);
                    anyDayRadio.setTextColor(getResources().getColor(R.color.dark));
                    tomorrowRadio.setBackgroundResource(R.drawable.filter_chip_unselect_bg);
                    tomorrowRadio.setTextColor(getResources().getColor(R.color.mdtp_dark_gray));
                    todayRadio.setBackgroundResource(R.drawable.filter_chip_unselect_bg);
                    todayRadio.setTextColor(getResources().getColor(R.color.mdtp_dark_gray));
                }
            }
        });

        // Builds a FilterFreeGoods from the current dialog state and appends its JSON to the
        // stored filter list, then confirms with a message dialog.
        saveFilterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                String jsonObject = "";
                FilterFreeGoods filterFreeGoods = new FilterFreeGoods();
                // The state is stored only when the tag is present and non-empty. Because
                // onCreateView tags the state spinner with -1, an untouched spinner is saved with
                // code "-1" and its placeholder text.
                if (stateSpinner.getTag() != null && (!stateSpinner.getTag().toString().equals(""))) {
                    filterFreeGoods.setCityName(stateSpinner.getText().toString());
                    filterFreeGoods.setCityCode(stateSpinner.getTag().toString());
                }
                // Target codes come from cityCodes, which the city watcher rebuilds whenever the
                // city text changes.
                if (cityCodes != null && cityCodes.size() > 0) {
                    filterFreeGoods.setTargetCityName(citySpinner.getText().toString());
                    filterFreeGoods.setTargetCityCode(cityCodes);
                }
                filterFreeGoods.setTime(timeText.getText().toString());
                // Placeholder texts are excluded, so the capacity or loader title is saved only
                // for a real selection.
                if (!vehicleSpinner.getText().toString().equals("ظرفیت") && !vehicleSpinner.getText().toString().equals("انتخاب")) {
                    filterFreeGoods.setTitleCapacity(vehicleSpinner.getText().toString());
                }
                if (!loaderTypeSpinner.getText().toString().equals("بارگیر") && !loaderTypeSpinner.getText().toString().equals("نوع بارگیر") && !loaderTypeSpinner.getText().toString().equals("انتخاب")) {
                    filterFreeGoods.setTitleLoaderType(loaderTypeSpinner.getText().toString());
                }

                // The loader text may hold several comma-separated names. Each known name sets its
                // flag to "1"; pieces that match no case, such as placeholder text, set nothing.
                // The combined cabin and side entry sets two flags.
                String[] text = loaderTypeSpinner.getText().toString().split(",");
                for (String s : text) {
                    switch (s) {
                        case "کفی":
                            filterFreeGoods.setKafi("1");
                            break;
                        case "کمپرسی":
                            filterFreeGoods.setCompressi("1");
                            break;
                        case "بغل دار":
                            filterFreeGoods.setBaghalDar("1");
                            break;
                        case "یخچال دار":
                        case "یخچالدار":
                            filterFreeGoods.setYakhchalDar("1");
                            break;
                        case "کفی کشویی":
                            filterFreeGoods.setKafiKeshoee("1");
                            break;
                        case "جامبو":
                            filterFreeGoods.setJambo("1");
                            break;
                        case "سواری کش":
                            filterFreeGoods.setSavariKesh("1");
                            break;
                        case "بوژی":
                            filterFreeGoods.setBuzhi("1");
                            break;
                        case "مسقف چادری":
                            filterFreeGoods.setMosaghafChadori("1");
                            break;
                        case "مسقف فلزی":
                            filterFreeGoods.setMosaghafFelezi("1");
                            break;
                        case "موتورسیکلت بر":
                            filterFreeGoods.setMotorSikletBar("1");
                            break;
                        case "کمرشکن":
                            filterFreeGoods.setKamarShekan("1");
                            break;
                        case "بونکر":
                            filterFreeGoods.setBonker("1");
                            break;
                        case "تانکر":
                            filterFreeGoods.setTunker("1");
                            break;
                        case "اتاقدار/ بغلدار":
                            filterFreeGoods.setOtaghDar("1");
                            filterFreeGoods.setBaghalDar("1");
                            break;
                    }
                }

                // Tags "1" to "6" are the ids given to vehicleTypes below. Tag "3" sets two flags,
                // and "-1" from the clear icon or any other tag sets none.
                if (vehicleSpinner.getTag() != null) {
                    switch (vehicleSpinner.getTag().toString()) {
                        case "1":
                            filterFreeGoods.setVanet("1");
                            break;
                        case "2":
                            filterFreeGoods.setKamyoonet("1");
                            break;
                        case "3":
                            filterFreeGoods.setKhavar("1");filterFreeGoods.setNohsadoYazdah("1");
                            break;
                        case "4":
                            filterFreeGoods.setTak("1");
                            break;
                        case "5":
                            filterFreeGoods.setJoft("1");
                            break;
                        case "6":
                            filterFreeGoods.setTereily("1");
                            break;
                    }
                }
                jsonObject = gson.toJson(filterFreeGoods);
                // saved filters are kept in one preference, separated by "//"
                if (PrefsManager.getInstance().contains("filterFreeGoods")) {
                    // If one filter A is already stored, saving B writes "A//B". Anything that
                    // reads the list back must split on "//" to recover each filter.
                    jsonObject = PrefsManager.getInstance().getString("filterFreeGoods", "") + "//" + jsonObject;
                    PrefsManager.getInstance().putString("filterFreeGoods", jsonObject);
                } else {
                    PrefsManager.getInstance().putString("filterFreeGoods", jsonObject);
                }
                new MessageDialog(getContext(), "موفقیت آمیز", "فیلتر شما با موفقیت به لیست جست و جو های نشان گذاری شده اضافه گردید.").show();
            }
        });
        // Opens the saved-filter picker and copies each non-blank field of the chosen filter back
        // into the spinners. Blank or missing fields, and a null filter, leave the current
        // selection as it is.
        loadFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FilterDialog(getContext(), new FilterListener() {
                    @Override
                    public void onFilterSelected(FilterFreeGoods filter) {
                        if (filter != null) {
                            if (filter.getCityName() != null && (!filter.getCityName().trim().equals(""))) {
                                stateSpinner.setText(filter.getCityName());
                            }
                            if (filter.getCityCode() != null && (!filter.getCityCode().trim().equals(""))) {
                                // The stored state code becomes the spinner tag, which fetchGoods
                                // sends as the origin state.
                                stateSpinner.setTag(filter.getCityCode());
                            }
                            if (filter.getTargetCityName() != null && (!filter.getTargetCityName().trim().equals(""))) {
                                citySpinner.setText(filter.getTargetCityName());
                            }
                            if (filter.getTitleCapacity() != null && (!filter.getTitleCapacity().trim().equals(""))) {
                                vehicleSpinner.setText(filter.getTitleCapacity());
                            }
                            if (filter.getTitleLoaderType() != null && (!filter.getTitleLoaderType().trim().equals(""))) {
                                loaderTypeSpinner.setText(filter.getTitleLoaderType());
                            }
                            if (filter.getTargetCityCode() != null && filter.getTargetCityCode().size() > 0) {
                                // Assigned after the target city text is set, so the stored codes
                                // replace whatever the city watcher derived from that text.
                                cityCodes = filter.getTargetCityCode();
                            }
                        }
                    }
                }).show();
            }
        });
        // dialogShown is an instance field, so the automatic show happens only once per fragment
        // instance, even if the view is created again.
        if (!dialogShown) {
            dialogShown = true; // برای جلوگیری از نمایش مجدد دیالوگ
            dialog.show();
        }
        // These lookups run after the save listener is registered. That listener reads
        // stateSpinner only on a later click, by which time the field is assigned.
        stateSpinner = dialog.findViewById(R.id.layout_search_state);
        dateSpinner = dialog.findViewById(R.id.layout_search_date);
        loaderSpinner = dialog.findViewById(R.id.layout_search_loader);
        capacitySpinner = dialog.findViewById(R.id.layout_search_capacity);
        noteText = dialog.findViewById(R.id.layout_search_state_note);
        Button searchButton = dialog.findViewById(R.id.layout_search_search_button);
        TextView targetCityLabel = dialog.findViewById(R.id.capacity_label);

        // A -1 tag marks a spinner with nothing chosen. fetchGoods sends stateSpinner's tag as
        // text, so an untouched state goes out as "-1".
        stateSpinner.setTag(-1);
        stateSpinner.setTitle("انتخاب");
        dateSpinner.setTag(-1);
        dateSpinner.setTitle("انتخاب");
        capacitySpinner.setTag(-1);
        capacitySpinner.setTitle("انتخاب");
        loaderSpinner.setTag(-1);
        loaderSpinner.setTitle("انتخاب");
        // The ids "1" to "6" are the tags matched by the save listener, the dismiss listener and
        // fetchGoods. The titles are the texts matched by updateLoaderOptions, so these entries
        // and those four switches must change together.
        ArrayList<SpinnerItem> vehicleTypes = new ArrayList<>();
        vehicleTypes.add(new SpinnerItem("1", "وانت", "نیسان و مزدا", R.drawable.ic_otagh_dar, true));
        vehicleTypes.add(new SpinnerItem("2", "کامیونت 2 تا 3 تن", "مینی کامیون", R.drawable.ic_otagh_dar_bag_dar_kamion_2_3_tan, true));
        vehicleTypes.add(new SpinnerItem("3", "کامیون 4 تا 5 تن", "خاور و 911", R.drawable.ic_otagh_dar_bag_dar_kamion_4_5_tan, true));
        vehicleTypes.add(new SpinnerItem("4", "کامیون تا 10 تن", "تک", R.drawable.ic_otagh_dar_bag_dar_kamion_10_tan, true));
        vehicleTypes.add(new SpinnerItem("5", "کامیون تا 15 تن", "جفت", R.drawable.ic_otagh_dar_bag_dar_kamion_15_tan, true));
        vehicleTypes.add(new SpinnerItem("6", "کامیون تا 28 تن", "تریلی", R.drawable.ic_kafi_28_tan, true));
        vehicleSpinner.setData(vehicleTypes);
        vehicleSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Placeholder text empties the label and hides the clear icon; any other text is
                // copied into the label.
                if (editable.toString().trim().equals("انتخاب")) {
                    vehicleLabel.setText("");
                    clearVehicleIcon.setVisibility(View.INVISIBLE);
                } else {
                    vehicleLabel.setText(editable.toString());
                    clearVehicleIcon.setVisibility(View.VISIBLE);
                }
                // Rebuilds the loader choices on every vehicle text change, so the loader list
                // follows the current vehicle.
                updateLoaderOptions();
            }
        });
        clearVehicleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the text to the placeholder goes through the watcher above, which
                // hides this icon and rebuilds the loader list.
                vehicleSpinner.setTag("-1");
                vehicleSpinner.setText("انتخاب");
            }
        });

        // States are read from the local database as (id, name) pairs. They feed both the origin
        // state spinner and the target city list.
        Cursor cursorState = AppConfig.database.rawQuery("SELECT StateXID, StateName FROM State", null);
        while (cursorState.moveToNext()) {
            states.add(new KeyValuePair(cursorState.getInt(0), cursorState.getString(1)));
        }
        cursorState.close();
        stateSpinner.init(getActivity(), states, 2);
        // Target choices reuse the state rows, with the state id as each item's key.
        ArrayList<SpinnerItem> cities = new ArrayList<SpinnerItem>();
        for (int i = 0; i < states.size(); i++) {
            cities.add(new SpinnerItem(String.valueOf(states.get(i).getId()), states.get(i).getTitle(), "", R.drawable.ic_city, false));
        }
        citySpinner.setData(cities);
        citySpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilds cityCodes from scratch out of the comma-separated text. States are the
                // outer loop, so codes follow state-table order with at most one per state. For
                // text "B,A", where A is row 2 and B is row 5, cityCodes becomes [idA, idB]; names
                // that match no state are dropped.
                cityCodes.clear();
                String strCitys = citySpinner.getText().toString();
                String[] arrayCitys = strCitys.split(",");
                for (int i = 0; i < states.size(); i++) {
                    for (String arrayCity : arrayCitys) {

                        if (states.get(i).getTitle().trim().equals(arrayCity.trim())) {
                            cityCodes.add(String.valueOf(states.get(i).getId()));
                            break;
                        }
                    }
                }
                // Writes to the view bound as targetCityLabel, which is the capacity_label view.
                // For placeholder text it shows a fixed question text instead.
                if (editable.toString().trim().equals("انتخاب")) {
                    targetCityLabel.setText("کجا؟");
                    clearCityIcon.setVisibility(View.INVISIBLE);
                } else {
                    targetCityLabel.setText(editable.toString());
                    clearCityIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        clearCityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                citySpinner.setTag("-1");
                citySpinner.setText("انتخاب");
            }
        });
        // Builds eight date entries: a "-1" entry, today, tomorrow, and the following five days
        // labeled with their day name and date.
        PersianDate persianDate = new PersianDate();
        persianDate.setGregorianDate(
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH) + 1,
                Calendar.getInstance().get(Calendar.DATE)
        );
        dateItems.clear();
        dateItems.add(new KeyValuePair("-1", "همه", 2));
        dateItems.add(new KeyValuePair(persianDate.getDate(), "امروز ", 2));
        persianDate.nextDay();
        dateItems.add(new KeyValuePair(persianDate.getDate(), "فردا ", 2));
        for (int i = 0; i < 5; i++) {
            persianDate.nextDay();
            dateItems.add(new KeyValuePair(persianDate.getDate(), persianDate.getDayName() + " " + persianDate.getDate(), 2));
        }
        // Uses the same display mode value, 2, as every KeyValuePair added to these lists.
        dateSpinner.init(getActivity(), dateItems, 2);
        capacityItems.clear();
        capacityItems.add(new KeyValuePair("-1", "همه", 2));
        // Each VehicleCapacity row uses column index 2 as its key and column index 1 as its title,
        // so this SELECT * depends on the table keeping that column order.
        Cursor cursorCapacity = AppConfig.database.rawQuery("SELECT * FROM VehicleCapacity", null);
        while (cursorCapacity.moveToNext()) {
            capacityItems.add(new KeyValuePair(cursorCapacity.getString(2), cursorCapacity.getString(1), 2));
        }
        cursorCapacity.close();
        capacitySpinner.init(getActivity(), capacityItems, 2);
        loaderItems.clear();
        loaderItems.add(new KeyValuePair("-1", "همه", 2));
        // Reads VehicleLoaderType rows with the same column positions as the capacity query.
        Cursor cursorLoader = AppConfig.database.rawQuery("SELECT * FROM VehicleLoaderType", null);
        while (cursorLoader.moveToNext()) {
            loaderItems.add(new KeyValuePair(cursorLoader.getString(2), cursorLoader.getString(1), 2));
        }
        cursorLoader.close();
        loaderSpinner.init(getActivity(), loaderItems, 2);

        // The filter text, time text, filter button and search summary each reopen the same
        // dialog.
        filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
        // Resets the views and paging flags and restarts from page 1. Dismissing the dialog
        // afterwards runs the dismiss listener, which rewrites the search summary.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Cleared so that scrolling while the new request is pending cannot start a second
                // fetch.
                canLoadMore = false;
                hasData = true;
                resetAndLoad();

                dialog.dismiss();
            }
        });
        // Requests the next page when the end of the list comes into view. It also switches the
        // scroll-to-top button depending on whether the first visible position is 2 or more.
        recyclerView.l(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the end of the list is reached
                if (canLoadMore && AppState.total != goods.size()) {
                    // Loading is also skipped once goods holds AppState.total items, the total
                    // taken from the first page of the current search.
                    visibleItemCount = layoutManager.L();
                    totalItemCount = layoutManager.a0();
                    firstVisibleItem = layoutManager.c2();

                    // With 5 visible items starting at position 15 and 20 items in total, 5 + 15
                    // >= 20 triggers the fetch. canLoadMore is cleared first, so later scroll
                    // events wait for the response.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        canLoadMore = false;
                        fetchGoods();
                    }
                }
                if (layoutManager.c2() >= 2)
                    scroll_to_top.s();
                else
                    scroll_to_top.l();
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        scroll_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.z1(0);
            }
        });
        // Pull-to-refresh runs the same reset as the search button, using the current filters.
        // Both fetch callbacks stop the refresh indicator.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                canLoadMore = false;
                hasData = true;
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                resetAndLoad();
            }
        });
        // First load with the default filters: today's date, a "-1" origin, a "-1" target and no
        // vehicle or loader keys.
        fetchGoods();
        searchSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
        // Rebuilds the one-line summary from the current selections each time the dialog closes,
        // in the order date, vehicle, loader type, origin, target. If the result is blank, a fixed
        // default text is used instead.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                StringBuilder builder = new StringBuilder();
                if (selectedDateLabel != null && !selectedDateLabel.trim().equals("")) {
                    builder.append(" بارگیری ").append(selectedDateLabel);
                }
                if (!vehicleSpinner.getText().toString().trim().equals("انتخاب")) {
                    String textVehicle = "";
                    // The vehicle wording is chosen from the tag, not the spinner text. A tag
                    // outside "1" to "6" adds only a separator.
                    if (vehicleSpinner.getTag() != null) {
                        switch (vehicleSpinner.getTag().toString()) {
                            case "1":
                                textVehicle = "وانت و نیسان و مزدا ";
                                break;
                            case "2":
                                textVehicle = "کامیونت ";
                                break;
                            case "3":
                                textVehicle = "۹۱۱ و خاور ";
                                break;
                            case "4":
                                textVehicle = "تک ";
                                break;
                            case "5":
                                textVehicle = "جفت ";
                                break;
                            case "6":
                                textVehicle = "تریلی ";
                                break;
                        }
                    }
                    // The dash separator is used only when nothing, such as a date part, comes
                    // before the vehicle.
                    if (builder.toString().trim().equals("")) {
                        builder.append("-").append(textVehicle);
                    } else {
                        builder.append(" ").append(textVehicle);
                    }
                }
                // Both loader placeholders are skipped. With several loader names only the first
                // is shown, followed by a marker for the rest.
                if (!loaderTypeSpinner.getText().toString().trim().equals("انتخاب") && !loaderTypeSpinner.getText().toString().trim().equals("نوع بارگیر")) {
                    String[] likeLoaderType = loaderTypeSpinner.getText().toString().split(",");
                    if (likeLoaderType.length > 1) {
                        builder.append(likeLoaderType[0]).append(" و...");
                    } else {
                        builder.append(likeLoaderType[0]);
                    }
                }

                if (!stateSpinner.getText().toString().trim().equals("انتخاب")) {
                    builder.append(" از ").append(stateSpinner.getText().toString());
                }
                // Same shortening for targets: with three target names, only the first appears
                // after the "to" word, followed by the marker.
                if (!citySpinner.getText().toString().trim().equals("انتخاب")) {
                    String[] likeCity = citySpinner.getText().toString().split(",");
                    if (likeCity.length > 1) {
                        builder.append(" به ").append(likeCity[0]).append(" و...");
                    } else {
                        builder.append(" به ").append(likeCity[0]);
                    }
                }
                if (builder.toString().trim().equals("")) {
                    searchSummary.setText("جستجوی بار");
                } else {
                    searchSummary.setText(builder.toString());
                }
            }
        });

        // انتخاب ظرفیت
        vehicleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vehicleSpinner.performClick();
            }
        });
        // انتخاب استان بارگیری
        stateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateSpinner.performClick();
            }
        });
        // انتخاب شهر مقصد
        cityRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                citySpinner.performClick();
            }
        });
        // انتخاب نوع بارگیر
        loaderRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loaderTypeSpinner.performClick();
            }
        });
        // انتخاب تاریخ
        dateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateSpinner.performClick();
            }
        });

        // Mirrors the loader text into its label and shows the clear icon, treating both loader
        // placeholders as empty.
        loaderTypeSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().equals("انتخاب") || editable.toString().trim().equals("نوع بارگیر")) {
                    loaderTypeLabel.setText("");
                    clearLoaderIcon.setVisibility(View.INVISIBLE);
                } else {
                    loaderTypeLabel.setText(editable.toString());
                    clearLoaderIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        clearLoaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the text runs the watcher above, which hides this icon again.
                loaderTypeSpinner.setTag("-1");
                loaderTypeSpinner.setText("انتخاب");
            }
        });

        // Shows a fixed question text for the placeholder and otherwise copies the chosen state
        // into the label.
        stateSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().equals("انتخاب")) {
                    stateLabel.setText("کجا؟");
                    clearStateIcon.setVisibility(View.INVISIBLE);
                } else {
                    stateLabel.setText(editable.toString());
                    clearStateIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        clearStateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateSpinner.setTag("-1");
                stateSpinner.setText("انتخاب");
            }
        });

        // Mirrors the date spinner text into its label. The request date itself comes from the
        // chips through selectedDate.
        dateSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().equals("انتخاب")) {
                    dateLabel.setText("");
                    clearDateIcon.setVisibility(View.INVISIBLE);
                } else {
                    dateLabel.setText(editable.toString());
                    clearDateIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        clearDateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateSpinner.setTag("-1");
                dateSpinner.setText("انتخاب");
            }
        });
        return rootView;
    }

    /**
     * AppState.max is set back to -1 here, on pause and on resume, and again in resetAndLoad. Only
     * the first response of a search sets it from the server.
     */
    @Override
    public void onDestroy() {
        AppState.max = -1;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        AppState.max = -1;
        super.onPause();
    }

    @Override
    public void onResume() {
        AppState.max = -1;
        super.onResume();
    }

    /**
     * Builds the query from the current filter state and requests the page numbered page. On
     * success it appends that page to goods and savedGoods and re-enables loading by scroll; an
     * empty first page shows the empty view instead. All view updates happen in the Retrofit
     * callbacks.
     */
    public void fetchGoods() {

        // citiesCode starts as "-1", so cityCodes ["12","15"] gives "-1,12,15" and an empty list
        // leaves "-1".
        String citiesCode = "-1", loaderTypeString = "", vehicleTypeString = "";
        for (int i = 0; i < cityCodes.size(); i++) {
            if (!citiesCode.equals(""))
                citiesCode += "," + cityCodes.get(i);
            else
                citiesCode += cityCodes.get(i);
        }

        // A null tag becomes "0", which, like the "-1" set by the clear icon, matches no case and
        // sends an empty vehicle type. Tag "3" sends two keys.
        switch (vehicleSpinner.getTag() == null ? "0" : vehicleSpinner.getTag().toString()) {
            case "1":
                vehicleTypeString = "Vanet";
                break;
            case "2":
                vehicleTypeString = "Kamyoonet";
                break;
            case "3":
                vehicleTypeString = "NohsadoYazdah,Khavar";
                break;
            case "4":
                vehicleTypeString = "Tak";
                break;
            case "5":
                vehicleTypeString = "Joft";
                break;
            case "6":
                vehicleTypeString = "Tereily";
                break;
        }

        // Each recognized loader name adds its key, comma-separated, in the order the names
        // appear. The names mapped to Kafi and Compressi yield "Kafi,Compressi". Unrecognized
        // pieces add nothing, so placeholder text leaves the string empty, and the combined cabin
        // and side entry adds both OtaghDar and BaghalDar.
        String[] type = loaderTypeSpinner.getText().toString().split(",");
        StringBuilder builder = new StringBuilder();
        for (String string : type) {
            switch (string) {
                case "کمرشکن":
                    // The first key is written bare and every later one gets a leading comma.
                    if (builder.toString().trim().equals(""))
                        builder.append("KamarShekan");
                    else
                        builder.append(",KamarShekan");
                    break;
                case "بونکر":
                    if (builder.toString().trim().equals(""))
                        builder.append("Bonker");
                    else
                        builder.append(",Bonker");
                    break;
                case "تانکر":
                    if (builder.toString().trim().equals(""))
                        builder.append("Tunker");
                    else
                        builder.append(",Tunker");
                    break;
                case "یخچال دار":
                case "یخچالدار":
                    if (builder.toString().trim().equals(""))
                        builder.append("YakhchalDar");
                    else
                        builder.append(",YakhchalDar");
                    break;
                case "بغل دار":
                    if (builder.toString().trim().equals(""))
                        builder.append("BaghalDar");
                    else
                        builder.append(",BaghalDar");
                    break;
                case "اتاقدار/ بغلدار":
                    if (builder.toString().trim().equals(""))
                        builder.append("OtaghDar");
                    else
                        builder.append(",OtaghDar");

                    if (builder.toString().trim().equals(""))
                        builder.append("BaghalDar");
                    else
                        builder.append(",BaghalDar");
                    break;
                case "کمپرسی":
                    if (builder.toString().trim().equals(""))
                        builder.append("Compressi");
                    else
                        builder.append(",Compressi");
                    break;
                case "کفی کشویی":
                    if (builder.toString().trim().equals(""))
                        builder.append("KafiKeshoee");
                    else
                        builder.append(",KafiKeshoee");
                    break;
                case "مسقف فلزی":
                    if (builder.toString().trim().equals(""))
                        builder.append("MosaghafFelezi");
                    else
                        builder.append(",MosaghafFelezi");
                    break;
                case "مسقف چادری":
                    if (builder.toString().trim().equals(""))
                        builder.append("MosaghafChadori");
                    else
                        builder.append(",MosaghafChadori");
                    break;
                case "موتورسیکلت بر":
                    if (builder.toString().trim().equals(""))
                        builder.append("MotorSikletBar");
                    else
                        builder.append(",MotorSikletBar");
                    break;
                case "سواری کش":
                    if (builder.toString().trim().equals(""))
                        builder.append("SavariKesh");
                    else
                        builder.append(",SavariKesh");
                    break;
                case "بوژی":
                    if (builder.toString().trim().equals(""))
                        builder.append("Buzhi");
                    else
                        builder.append(",Buzhi");
                    break;
                case "جامبو":
                    if (builder.toString().trim().equals(""))
                        builder.append("Jambo");
                    else
                        builder.append(",Jambo");
                    break;
                case "کفی":
                    if (builder.toString().trim().equals(""))
                        builder.append("Kafi");
                    else
                        builder.append(",Kafi");
                    break;

            }
        }
        // A new service is created for each call. The state tag goes out as text ("-1" when
        // nothing is chosen), and the state text goes out as shown, placeholder included.
        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
        Call<ResultReserved> callback = apiService.getFreeGoods(
                "YOUR_CLIENT_ID",
                "YOUR_API_KEY",
                AppState.getUserId(),
                AppState.getUserToken(),
                page,
                requestType,
                firstPage,
                stateSpinner.getTag().toString(),
                stateSpinner.getText().toString(),
                citiesCode,
                citiesCode,
                selectedDate,
                vehicleTypeString,
                builder.toString(),
                noteText.getText().toString(),
                null,
                null
        );
        callback.enqueue(new Callback<ResultReserved>() {
            @Override
            public void onResponse(Call<ResultReserved> call, Response<ResultReserved> response) {
                // The refresh indicator is stopped for every response, whatever its status.
                swipeRefresh.setRefreshing(false);
                // Any other status does nothing further. canLoadMore stays false, so scrolling
                // does not ask again until a new search or refresh.
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        // Total and max are taken only from the first page of a search, so
                        // AppState.total stays fixed while later pages load.
                        if (firstPage) {
                            AppState.total = response.body().getResponse().getTotal();
                            AppState.max = response.body().getResponse().getMax();
                            firstPage = false;
                        }
                        if (response.body().getResponse().getData().size() > 0) {
                            // Advanced once the page is known to be non-empty, before its items
                            // are converted.
                            page++;
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE);
                            for (int i = 0; i < response.body().getResponse().getData().size(); i++) {
                                Good good = new Good();
                                good.setResourceType(response.body().getResponse().getData().get(i).getResourceType());
                                good.setSubmitDateTime(response.body().getResponse().getData().get(i).getSubmitDateTime());
                                good.setLoadingDateTime(response.body().getResponse().getData().get(i).getLoadingDateTime());
                                good.setStateName(response.body().getResponse().getData().get(i).getState());
                                good.setCityName(response.body().getResponse().getData().get(i).getCity());
                                good.setTargetStateName(response.body().getResponse().getData().get(i).getTargetState());
                                good.setTargetCityName(response.body().getResponse().getData().get(i).getTargetCity());
                                good.setVehicleText(response.body().getResponse().getData().get(i).getLoaderType());
                                good.setGoodDescription(response.body().getResponse().getData().get(i).getGoodDescription());
                                // Weight, price and id arrive as strings and are parsed here. A
                                // value that fails to parse throws into the catch below, which
                                // skips the adapter calls for this page and leaves canLoadMore
                                // false.
                                good.setWeight(Float.parseFloat(response.body().getResponse().getData().get(i).getWeight()));
                                good.setPrice(Long.parseLong(response.body().getResponse().getData().get(i).getPrice()));
                                good.setGoodType(response.body().getResponse().getData().get(i).getGood());
                                good.setCompanyName(response.body().getResponse().getData().get(i).getReservedName());
                                good.setCompanyPhone(String.valueOf(response.body().getResponse().getData().get(i).getReservedMobile()));
                                good.setLoadingDate(response.body().getResponse().getData().get(i).getLoadingDate());
                                good.setFreeGoodReservedStatus(response.body().getResponse().getData().get(i).getFreeGoodReservedStatus());
                                good.setAcceptedStatus(response.body().getResponse().getData().get(i).getAcceptedStatus());
                                // ID and GoodID are both set from the same response id.
                                good.setID(Long.parseLong(response.body().getResponse().getData().get(i).getId()));
                                good.setGoodID(Long.parseLong(response.body().getResponse().getData().get(i).getId()));
                                good.setTak(response.body().getResponse().getData().get(i).getTak());
                                good.setJambo(response.body().getResponse().getData().get(i).getJambo());
                                good.setTereily(response.body().getResponse().getData().get(i).getTereily());
                                good.setOtaghDar(response.body().getResponse().getData().get(i).getOtaghDar());
                                good.setBonker(response.body().getResponse().getData().get(i).getBonker());
                                good.setBaghalDar(response.body().getResponse().getData().get(i).getBaghalDar());
                                good.setKafiKeshoee(response.body().getResponse().getData().get(i).getKafiKeshoee());
                                good.setKafi(response.body().getResponse().getData().get(i).getKafi());
                                good.setTunker(response.body().getResponse().getData().get(i).getTunker());
                                good.setMosaghafChadori(response.body().getResponse().getData().get(i).getMosaghafChadori());
                                good.setMosaghafFelezi(response.body().getResponse().getData().get(i).getMosaghafFelezi());
                                good.setMotorSikletBar(response.body().getResponse().getData().get(i).getMotorSikletBar());
                                good.setKamarShekan(response.body().getResponse().getData().get(i).getKamarShekan());
                                good.setVanet(response.body().getResponse().getData().get(i).getVanet());
                                good.setFogheSangin(response.body().getResponse().getData().get(i).getFogheSangin());
                                good.setKamyoonet(response.body().getResponse().getData().get(i).getKamyoonet());
                                good.setKhavar(response.body().getResponse().getData().get(i).getKhavar());
                                good.setNohsadoYazdah(response.body().getResponse().getData().get(i).getNohsadoYazdah());
                                good.setJoft(response.body().getResponse().getData().get(i).getJoft());
                                good.setCompressi(response.body().getResponse().getData().get(i).getCompressi());
                                good.setYakhchalDar(response.body().getResponse().getData().get(i).getYakhchalDar());
                                good.setCarCount(response.body().getResponse().getData().get(i).getCarCount());
                                good.setPackingName(response.body().getResponse().getData().get(i).getPackingName());
                                good.setFreeGoodCode(response.body().getResponse().getData().get(i).getFreeGoodCode());
                                good.setNeysanVanet(response.body().getResponse().getData().get(i).getNeysanVanet());
                                good.setMazdaVanet(response.body().getResponse().getData().get(i).getMazdaVanet());
                                good.setPeykanKafi(response.body().getResponse().getData().get(i).getPeykanKafi());
                                good.setPeykanPraidArisan(response.body().getResponse().getData().get(i).getPeykanPraidArisan());
                                good.setNeysanYakhchali(response.body().getResponse().getData().get(i).getNeysanYakhchali());
                                // Each converted good goes into both lists, which keeps savedGoods
                                // matching goods.
                                goods.add(good);
                                savedGoods.add(good);
                            }

                            goodsAdapter.j();
                            savedGoodsAdapter.j();

                            // Loading by scroll resumes only after a page that brought items.
                            canLoadMore = true;
                        } else {
                            // An empty first page swaps the list for the empty view. An empty
                            // later page keeps the items already shown and only hides the
                            // placeholders.
                            if (page == 1) {
                                recyclerView.setVisibility(View.GONE);
                                loadingView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);

                            } else {
                                emptyView.setVisibility(View.GONE);
                                loadingView.setVisibility(View.GONE);
                            }
                            // Clearing canLoadMore here stops the scroll listener from requesting
                            // pages past the last one.
                            canLoadMore = false;
                            hasData = false;
                            firstPage = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultReserved> call, Throwable t) {
                // On a network or conversion failure the list is hidden and the empty view shown,
                // even if earlier pages had loaded. canLoadMore stays false.
                Log.e("TAG", "onFailure: ");
                swipeRefresh.setRefreshing(false);
                recyclerView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Starts a search over: AppState.max goes back to -1, both lists are emptied along with calls
     * on their adapters, page returns to 1 and firstPage is set so the next response refreshes
     * total and max. Callers clear canLoadMore before calling.
     */
    private void resetAndLoad() {
        AppState.max = -1;
        goods.clear();
        savedGoods.clear();
        goodsAdapter.j();
        savedGoodsAdapter.j();
        page = 1;
        firstPage = true;
        fetchGoods();
    }
    /**
     * Set just before the filter dialog's first automatic show in onCreateView.
     */
    private boolean dialogShown = false;

    // fills the loader type list for the selected vehicle
    private void updateLoaderOptions() {
        ArrayList<SpinnerItem> loaderTypes = new ArrayList<>();
        // The cases are the vehicle titles set in onCreateView; text that matches none, such as
        // the placeholder, passes an empty list to setData. The first three classes get six
        // choices, the 10 and 15 ton classes eight, and the largest class nine. One more label
        // text shares the largest list.
        switch (vehicleSpinner.getText().toString()) {
            case "وانت":
                loaderTypes.add(new SpinnerItem("", "کفی", "", R.drawable.ic_kafi, false));
                loaderTypes.add(new SpinnerItem("", "اتاقدار/ بغلدار", "", R.drawable.ic_otagh_dar, false));
                loaderTypes.add(new SpinnerItem("", "کمپرسی", "", R.drawable.ic_kampresi, false));
                loaderTypes.add(new SpinnerItem("", "مسقف چادری", "", R.drawable.ic_masghasf_chadori, false));
                loaderTypes.add(new SpinnerItem("", "مسقف فلزی", "", R.drawable.ic_masghaf_felezi, false));
                loaderTypes.add(new SpinnerItem("", "یخچالدار", "", R.drawable.ic_yachaldar, false));
                break;

            case "کامیونت 2 تا 3 تن":
                loaderTypes.add(new SpinnerItem("", "کفی", "", R.drawable.ic_kafi_2_3_tan, false));
                loaderTypes.add(new SpinnerItem("", "اتاقدار/ بغلدار", "", R.drawable.ic_otagh_dar_bag_dar_kamion_2_3_tan, false));
                loaderTypes.add(new SpinnerItem("", "کمپرسی", "", R.drawable.ic_kamprsi_2_3_tan, false));
                loaderTypes.add(new SpinnerItem("", "مسقف چادری", "", R.drawable.ic_masghaf_chadori_2_3_tan, false));
                loaderTypes.add(new SpinnerItem("", "مسقف فلزی", "", R.drawable.ic_masghaf_felezi_2_3_tan, false));
                loaderTypes.add(new SpinnerItem("", "یخچالدار", "", R.drawable.ic_yakhchaldar_2_3_tan, false));
                break;

            case "کامیون 4 تا 5 تن":
                loaderTypes.add(new SpinnerItem("", "کفی", "", R.drawable.ic_kafi_4_5_tan, false));
                loaderTypes.add(new SpinnerItem("", "اتاقدار/ بغلدار", "", R.drawable.ic_otagh_dar_bag_dar_kamion_4_5_tan, false));
                loaderTypes.add(new SpinnerItem("", "کمپرسی", "", R.drawable.ic_kamprsi_4_5_tan, false));
                loaderTypes.add(new SpinnerItem("", "مسقف چادری", "", R.drawable.ic_masghaf_chadori_4_5_tan, false));
                loaderTypes.add(new SpinnerItem("", "مسقف فلزی", "", R.drawable.ic_masghaf_felezi_4_5_tan, false));
                loaderTypes.add(new SpinnerItem("", "یخچالدار", "", R.drawable.ic_yakhchal_dar_4_5_tan, false));
                break;

            case "کامیون تا 10 تن":
                loaderTypes.add(new SpinnerItem("", "کفی", "", R.drawable.ic_kafi_10_tan, false));
                loaderTypes.add(new SpinnerItem("", "اتاقدار/ بغلدار", "", R.drawable.ic_otagh_dar_bag_dar_kamion_10_tan, false));
                loaderTypes.add(new SpinnerItem("", "کمپرسی", "", R.drawable.ic_kampresi_10_tan, false));
                loaderTypes.add(new SpinnerItem("", "مسقف چادری", "", R.drawable.ic_masghaf_chadori_10_tan, false));
                loaderTypes.add(new SpinnerItem("", "مسقف فلزی", "", R.drawable.ic_masghaf_felezi_10_tan, false));
                loaderTypes.add(new SpinnerItem("", "بونکر", "", R.drawable.ic_bonker_10_tan, false));
                loaderTypes.add(new SpinnerItem("", "تانکر", "", R.drawable.ic_tanker_10_tan, false));
                loaderTypes.add(new SpinnerItem("", "یخچالدار", "", R.drawable.ic_yakhchaldar_10_tan, false));
                break;

            case "کامیون تا 15 تن":
                loaderTypes.add(new SpinnerItem("", "کفی", "", R.drawable.ic_kafi_15_tan, false));
                loaderTypes.add(new SpinnerItem("", "اتاقدار/ بغلدار", "", R.drawable.ic_otagh_dar_bag_dar_kamion_15_tan, false));
                loaderTypes.add(new SpinnerItem("", "کمپرسی", "", R.drawable.ic_kampresi_15_tan, false));
                loaderTypes.add(new SpinnerItem("", "مسقف چادری", "", R.drawable.ic_masghaf_chadori_15_tan, false));
                loaderTypes.add(new SpinnerItem("", "مسقف فلزی", "", R.drawable.ic_masghaf_felezi_15_tan, false));
                loaderTypes.add(new SpinnerItem("", "بونکر", "", R.drawable.ic_bonker_15_tan, false));
                loaderTypes.add(new SpinnerItem("", "تانکر", "", R.drawable.ic_tanker_15_tan, false));
                loaderTypes.add(new SpinnerItem("", "یخچالدار", "", R.drawable.ic_yakhchaldar_15_tan, false));
                break;

            case "ظرفیت بارگیر":
            case "کامیون تا 28 تن":
                loaderTypes.add(new SpinnerItem("", "کفی", "", R.drawable.ic_kafi_28_tan, false));
                loaderTypes.add(new SpinnerItem("", "اتاقدار/ بغلدار", "", R.drawable.ic_otagh_dar_bag_dar_kamion_28_tan, false));
                loaderTypes.add(new SpinnerItem("", "کمپرسی", "", R.drawable.ic_kampresi_28_tan, false));
                loaderTypes.add(new SpinnerItem("", "مسقف چادری", "", R.drawable.ic_masghaf_chadori_28_tan, false));
                loaderTypes.add(new SpinnerItem("", "مسقف فلزی", "", R.drawable.ic_masghaf_felezi_28_tan, false));
                loaderTypes.add(new SpinnerItem("", "کمرشکن", "", R.drawable.ic_kamar_shekan_28_tan, false));
                loaderTypes.add(new SpinnerItem("", "بونکر", "", R.drawable.ic_bonker_28_tan, false));
                loaderTypes.add(new SpinnerItem("", "تانکر", "", R.drawable.ic_tanker_28_tan, false));
                loaderTypes.add(new SpinnerItem("", "یخچالدار", "", R.drawable.ic_yakhchaldar_28_tan, false));
                break;
        }
        // Replaces the loader spinner's items; any loader text already chosen is not changed here.
        loaderTypeSpinner.setData(loaderTypes);
    }

}
