/*
 * Builds a form that posts one load entry to the server: good type, description, weight, wage,
 * origin and destination state and city, loading date, salon, a send-to-bot choice and a set of
 * checkbox flags. onCreate wires every view, fills the loading-date list locally, reads states
 * from the local SQLite database, and starts an asynchronous GET that fills the salon list.
 * Choosing a state reloads that side's city list. Choosing a salon shows, hides and unchecks the
 * flag boxes. Each press of submit queues a POST whose parameters are read from the current views.
 */
package ir.quatenex.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.quatenex.R;
import ir.quatenex.dataobject.Day;
import ir.quatenex.dataobject.Salon;
import ir.quatenex.dataobject.State;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.PersianDate;
import unnamed.AppState;
import unnamed.ApiRequest;
import unnamed.NameSpinnerAdapter;
import unnamed.RequestManager;
import unnamed.AmountTextWatcher;
import unnamed.DayAdapter;

/**
 * The lists below are fields, not locals, because the spinner listeners, the network callbacks and
 * the request's getParams all read or refill them after onCreate returns.
 */
public class SubmitFreeGoodActivity extends AppCompatActivity {


    /**
     * Each flag box is sent as one "1"/"0" request parameter, and all but sendToBotBox are shown
     * or hidden by a matching flag on the selected Salon.
     */
    private CheckBox kamyoonetBox;
    private CheckBox yakhchalDarBox;
    private CheckBox khavarBox;
    private CheckBox compressiBox;
    private CheckBox nohsadoYazdahBox;
    private CheckBox vanetBox;
    private CheckBox takBox;
    private CheckBox motorSikletBarBox;
    /**
     * joftBox2 is toggled by Salon.isJoft and sent as "Joft", while joftBox is toggled by
     * isFogheSangin and sent as "FogheSangin"; keep those pairings in step when renaming.
     */
    private CheckBox joftBox2;
    private CheckBox kamarShekanBox;
    private CheckBox tereilyBox;
    private CheckBox jamboBox;
    private CheckBox buzhiBox;
    private CheckBox joftBox;
    private CheckBox savariKeshBox;
    private CheckBox kafiBox;
    private CheckBox kafiKeshoeeBox;
    private CheckBox baghalDarBox;
    private CheckBox tunkerBox;
    private CheckBox bonkerBox;
    private CheckBox otaghDarBox;
    private CheckBox mosaghafFelezi;
    private CheckBox mosaghafChadoriBox;
    /**
     * sendToBotBox is not in the salon-driven visibility list, so it stays as the layout sets it
     * and is never auto-unchecked.
     */
    private CheckBox sendToBotBox;
    private NameSpinnerAdapter<Salon> salonAdapter;
    /**
     * Filled only by the loadSalons response, so it is empty until that request returns; the lists
     * are final because the adapters keep references to them and are refreshed in place.
     */
    private final List<Salon> salons = new ArrayList<>();
    private NameSpinnerAdapter<State> stateAdapter;
    /**
     * states and targetStates are separate lists built from the same State objects, so each
     * spinner has its own backing list and the origin and destination selections stay independent.
     */
    private final ArrayList<State> states = new ArrayList<>();
    private NameSpinnerAdapter<State> targetStateAdapter;
    private final ArrayList<State> targetStates = new ArrayList<>();
    private NameSpinnerAdapter<State> cityAdapter;
    /**
     * City rows are held as State objects, and the StateXID field carries the city's code; the
     * same holds for targetCities.
     */
    private final ArrayList<State> cities = new ArrayList<>();
    private NameSpinnerAdapter<State> targetCityAdapter;
    private final ArrayList<State> targetCities = new ArrayList<>();
    /**
     * Eight entries after onCreate: a placeholder at index 0, then today and the next six days.
     */
    private final ArrayList<Day> days = new ArrayList<>();

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_free_goods);

        // Passes the title the action bar already has through AppState.toDisplayText and sets the
        // result back.
        getSupportActionBar().setTitle(AppState.toDisplayText(getSupportActionBar().getTitle().toString()));

        Button submitButton = (Button) findViewById(R.id.submitButton);
        Spinner salonSpinner = (Spinner) findViewById(R.id.salonSpinner);
        Spinner stateSpinner = (Spinner) findViewById(R.id.stateSpinner);
        Spinner cityspinner = (Spinner) findViewById(R.id.cityspinner);
        Spinner stateTargetSpinner = (Spinner) findViewById(R.id.stateTargetSpinner);
        Spinner cityTargetSpinner = (Spinner) findViewById(R.id.cityTargetSpinner);
        Spinner loadingDateSpinner = (Spinner) findViewById(R.id.loadingDateSpinner);
        kamyoonetBox = (CheckBox) findViewById(R.id.kamyoonet);
        yakhchalDarBox = (CheckBox) findViewById(R.id.yakhchaldar);
        khavarBox = (CheckBox) findViewById(R.id.kawar);
        compressiBox = (CheckBox) findViewById(R.id.compressi);
        nohsadoYazdahBox = (CheckBox) findViewById(R.id.nohsaydoyazdah);
        vanetBox = (CheckBox) findViewById(R.id.vanet);
        takBox = (CheckBox) findViewById(R.id.tak);
        motorSikletBarBox = (CheckBox) findViewById(R.id.motorsaikletbar);
        joftBox2 = (CheckBox) findViewById(R.id.joft2);
        kamarShekanBox = (CheckBox) findViewById(R.id.kamarshekan);
        tereilyBox = (CheckBox) findViewById(R.id.tereily);
        jamboBox = (CheckBox) findViewById(R.id.jambo);
        buzhiBox = (CheckBox) findViewById(R.id.buzhi);
        joftBox = (CheckBox) findViewById(R.id.joft);
        savariKeshBox = (CheckBox) findViewById(R.id.savariKash);
        kafiBox = (CheckBox) findViewById(R.id.kafi);
        kafiKeshoeeBox = (CheckBox) findViewById(R.id.kafiKeshoee);
        baghalDarBox = (CheckBox) findViewById(R.id.baghaldar);
        tunkerBox = (CheckBox) findViewById(R.id.tunker);
        bonkerBox = (CheckBox) findViewById(R.id.bonker);
        otaghDarBox = (CheckBox) findViewById(R.id.otaghdar);
        mosaghafFelezi = (CheckBox) findViewById(R.id.mosaghafFelezi);
        mosaghafChadoriBox = (CheckBox) findViewById(R.id.mosaghafChadori);
        sendToBotBox = (CheckBox) findViewById(R.id.sentToBot);
        TextView targetTextLabel = (TextView) findViewById(R.id.targetTextLabel);
        TextView loadingDateTextLabel = (TextView) findViewById(R.id.loadingDateTextLabel);
        TextInputEditText goodTypeText = (TextInputEditText)
                findViewById(R.id.goodTypeText);
        TextInputEditText goodDescriptionText = (TextInputEditText)
                findViewById(R.id.goodDescriptionText);
        TextInputEditText goodWageText = (TextInputEditText)
                findViewById(R.id.goodWageText);
        TextInputEditText goodWeightText = (TextInputEditText)
                findViewById(R.id.goodWeightText);
        TextInputLayout goodTypeTextLayout = (TextInputLayout)
                findViewById(R.id.goodTypeTextLayout);
        TextInputLayout goodWeightTextLayout = (TextInputLayout)
                findViewById(R.id.goodWeightTextLayout);
        TextInputLayout goodWageTextLayout = (TextInputLayout)
                findViewById(R.id.goodWageTextLayout);
        TextInputLayout goodDescriptionTextLayout = (TextInputLayout)
                findViewById(R.id.goodDescriptionTextLayout);

        // Each text view, input, label and button gets the shared AppConfig.typeface.
        kamyoonetBox.setTypeface(AppConfig.typeface);
        yakhchalDarBox.setTypeface(AppConfig.typeface);
        compressiBox.setTypeface(AppConfig.typeface);
        nohsadoYazdahBox.setTypeface(AppConfig.typeface);
        takBox.setTypeface(AppConfig.typeface);
        motorSikletBarBox.setTypeface(AppConfig.typeface);
        joftBox2.setTypeface(AppConfig.typeface);
        kamarShekanBox.setTypeface(AppConfig.typeface);
        tereilyBox.setTypeface(AppConfig.typeface);
        jamboBox.setTypeface(AppConfig.typeface);
        buzhiBox.setTypeface(AppConfig.typeface);
        joftBox.setTypeface(AppConfig.typeface);
        savariKeshBox.setTypeface(AppConfig.typeface);
        kafiBox.setTypeface(AppConfig.typeface);
        kafiKeshoeeBox.setTypeface(AppConfig.typeface);
        baghalDarBox.setTypeface(AppConfig.typeface);
        tunkerBox.setTypeface(AppConfig.typeface);
        bonkerBox.setTypeface(AppConfig.typeface);
        otaghDarBox.setTypeface(AppConfig.typeface);
        mosaghafFelezi.setTypeface(AppConfig.typeface);
        mosaghafChadoriBox.setTypeface(AppConfig.typeface);
        sendToBotBox.setTypeface(AppConfig.typeface);
        submitButton.setTypeface(AppConfig.typeface);
        targetTextLabel.setTypeface(AppConfig.typeface);
        loadingDateTextLabel.setTypeface(AppConfig.typeface);
        goodTypeTextLayout.setTypeface(AppConfig.typeface);
        goodWeightTextLayout.setTypeface(AppConfig.typeface);
        goodWageTextLayout.setTypeface(AppConfig.typeface);
        goodDescriptionTextLayout.setTypeface(AppConfig.typeface);
        goodTypeText.setTypeface(AppConfig.typeface);
        goodWeightText.setTypeface(AppConfig.typeface);
        goodWageText.setTypeface(AppConfig.typeface);
        goodDescriptionText.setTypeface(AppConfig.typeface);

        // Every adapter is built on its list field, so later code changes the list's contents and
        // calls notifyDataSetChanged instead of swapping adapters.
        salonAdapter = new NameSpinnerAdapter<>(salons, this, Salon::getSalonName);
        stateAdapter = new NameSpinnerAdapter<>(states, this, State::getStateName);
        targetStateAdapter = new NameSpinnerAdapter<>(targetStates, this, State::getStateName);
        cityAdapter = new NameSpinnerAdapter<>(cities, this, State::getStateName);
        targetCityAdapter = new NameSpinnerAdapter<>(targetCities, this, State::getStateName);
        salonSpinner.setAdapter(salonAdapter);
        stateSpinner.setAdapter(stateAdapter);
        stateTargetSpinner.setAdapter(targetStateAdapter);
        cityspinner.setAdapter(cityAdapter);
        cityTargetSpinner.setAdapter(targetCityAdapter);

        // Calendar.MONTH counts from 0, so 1 is added before the date is handed to PersianDate as
        // a Gregorian month.
        PersianDate pdate = new PersianDate();
        pdate.setGregorianDate(Calendar.getInstance().get(Calendar.YEAR),
                (Calendar.getInstance().get(Calendar.MONTH)+1),
                Calendar.getInstance().get(Calendar.DATE));

        // The placeholder's date is "-1", and LoadingDate sends that value if the user never picks
        // a real day.
        Day chooseLoadingDay = new Day();
        chooseLoadingDay.setDate("-1");
        chooseLoadingDay.setDateName("انتخاب زمان بارگیری");
        days.add(chooseLoadingDay);

        Day todayDay = new Day();
        todayDay.setDate(pdate.getDateString());
        todayDay.setDateName("امروز " + pdate.getDateString());
        days.add(todayDay);

        // pdate is moved forward in place, so every later getDateString call depends on how many
        // nextDay calls came before it.
        pdate.nextDay();

        Day tomorrowDay = new Day();
        tomorrowDay.setDate(pdate.getDateString());
        tomorrowDay.setDateName("فردا " + pdate.getDateString());
        days.add(tomorrowDay);

        // nextDay runs before each read, so with today as day d the loop adds d+2, d+3, d+4, d+5
        // and d+6, labelled with the weekday name instead of a fixed prefix.
        for (int i = 0; i < 5; i++) {
            Day day = new Day();
            pdate.nextDay();
            day.setDate(pdate.getDateString());
            day.setDateName(pdate.getDayName() + " " + pdate.getDateString());
            days.add(day);
        }

        DayAdapter dayAdapter = new DayAdapter(days, this);
        loadingDateSpinner.setAdapter(dayAdapter);

        // Started before the states are read; the request only completes later, through its
        // listener, so the salon spinner starts out empty.
        loadSalons();

        // SELECT * with getInt(1) and getString(2) takes the second and third columns as code and
        // name, so the query depends on the State table's column order.
        Cursor rs = AppConfig.database.rawQuery(
                "SELECT * FROM State ORDER BY StateName ASC", null);
        while (rs.moveToNext()) {
            State s = new State();
            s.setStateXID(rs.getInt(1));
            s.setStateName(rs.getString(2));
            states.add(s);
            // The same object goes into both lists, so editing one State would show in both
            // spinners.
            targetStates.add(s);
        }
        rs.close();

        // Both adapters are notified once after the whole cursor is read, not per row.
        stateAdapter.notifyDataSetChanged();
        targetStateAdapter.notifyDataSetChanged();

        // The watcher is attached to the wage field only, and getParams sends the field's text in
        // whatever form it holds.
        goodWageText.addTextChangedListener(new AmountTextWatcher(goodWageText));

        // Selecting an origin state clears and refills cities, so the city spinner only ever lists
        // cities of the currently selected state.
        stateSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cities.clear();
                // Cities are matched by the first two characters of CityXID; for a state code 12
                // the query keeps every city whose CityXID starts with "12".
                String sq = "SELECT * FROM City WHERE SUBSTR(CityXID, 1, 2) = '" +
                        states.get(position).getStateXID() + "' ORDER BY CityName ASC";
                Cursor rs = AppConfig.database.rawQuery(
                        sq, null);
                while (rs.moveToNext()) {
                    State s = new State();
                    s.setStateXID(rs.getInt(1));
                    s.setStateName(rs.getString(2));
                    cities.add(s);
                }
                // The cursor is closed after each refill, since this listener runs again on every
                // state selection.
                rs.close();
                cityAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Mirrors the origin listener but reads targetStates and refills targetCities, so changing
        // the destination never touches the origin city list.
        stateTargetSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        targetCities.clear();
                        String sq = "SELECT * FROM City WHERE SUBSTR(CityXID, 1, 2) = '" +
                                targetStates.get(position).getStateXID() + "' ORDER BY CityName ASC";
                        Cursor rs = AppConfig.database.rawQuery(
                                sq, null);
                        while (rs.moveToNext()) {
                            State s = new State();
                            s.setStateXID(rs.getInt(1));
                            s.setStateName(rs.getString(2));
                            targetCities.add(s);
                        }
                        rs.close();
                        targetCityAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        // Visibility is set from the newly selected salon every time, so boxes hidden for one
        // salon reappear if a later salon allows them.
        salonSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        // Hiding a box with GONE does not uncheck it, so boxes hidden for the
                        // chosen salon are unchecked below and the submit request sends them as
                        // 0.
                        kamyoonetBox.setVisibility(salons.get(position).isKamyoonet() ? View.VISIBLE : View.GONE);
                        yakhchalDarBox.setVisibility(salons.get(position).isYakhchalDar() ? View.VISIBLE : View.GONE);
                        khavarBox.setVisibility(salons.get(position).isKhavar() ? View.VISIBLE : View.GONE);
                        compressiBox.setVisibility(salons.get(position).isCompressi() ? View.VISIBLE : View.GONE);
                        nohsadoYazdahBox.setVisibility(salons.get(position).isNohsadoYazdah() ? View.VISIBLE : View.GONE);
                        vanetBox.setVisibility(salons.get(position).isVanet() ? View.VISIBLE : View.GONE);
                        takBox.setVisibility(salons.get(position).isTak() ? View.VISIBLE : View.GONE);
                        motorSikletBarBox.setVisibility(salons.get(position).isMotorSikletBar() ? View.VISIBLE : View.GONE);
                        joftBox2.setVisibility(salons.get(position).isJoft() ? View.VISIBLE : View.GONE);
                        kamarShekanBox.setVisibility(salons.get(position).isKamarShekan() ? View.VISIBLE : View.GONE);
                        tereilyBox.setVisibility(salons.get(position).isTereily() ? View.VISIBLE : View.GONE);
                        jamboBox.setVisibility(salons.get(position).isJambo() ? View.VISIBLE : View.GONE);
                        buzhiBox.setVisibility(salons.get(position).isBuzhi() ? View.VISIBLE : View.GONE);
                        joftBox.setVisibility(salons.get(position).isFogheSangin() ? View.VISIBLE : View.GONE);
                        savariKeshBox.setVisibility(salons.get(position).isSavariKesh() ? View.VISIBLE : View.GONE);
                        kafiBox.setVisibility(salons.get(position).isKafi() ? View.VISIBLE : View.GONE);
                        kafiKeshoeeBox.setVisibility(salons.get(position).isKafiKeshoee() ? View.VISIBLE : View.GONE);
                        baghalDarBox.setVisibility(salons.get(position).isBaghalDar() ? View.VISIBLE : View.GONE);
                        tunkerBox.setVisibility(salons.get(position).isTunker() ? View.VISIBLE : View.GONE);
                        bonkerBox.setVisibility(salons.get(position).isBonker() ? View.VISIBLE : View.GONE);
                        otaghDarBox.setVisibility(salons.get(position).isOtaghDar() ? View.VISIBLE : View.GONE);
                        mosaghafFelezi.setVisibility(salons.get(position).isMosaghafFelezi() ? View.VISIBLE : View.GONE);
                        mosaghafChadoriBox.setVisibility(salons.get(position).isMosaghafChadori() ? View.VISIBLE : View.GONE);
                        // This array holds every flag box except sendToBotBox, so the send-to-bot
                        // choice survives a salon change.
                        for (CheckBox box : new CheckBox[]{kamyoonetBox, yakhchalDarBox, khavarBox,
                                compressiBox, nohsadoYazdahBox, vanetBox, takBox, motorSikletBarBox,
                                joftBox2, kamarShekanBox, tereilyBox, jamboBox, buzhiBox, joftBox,
                                savariKeshBox, kafiBox, kafiKeshoeeBox, baghalDarBox, tunkerBox,
                                bonkerBox, otaghDarBox, mosaghafFelezi, mosaghafChadoriBox}) {
                            if (box.getVisibility() != View.VISIBLE) {
                                box.setChecked(false);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click queues a new request, and the form is not cleared on success, so
                // repeated clicks submit repeated entries.
                ApiRequest stringRequest = new ApiRequest(
                        Request.Method.POST,
                        "https://app.freightco.example/apiDriver/insert_freegood",
                        new Response.Listener<String>() {
                            // Any successful response shows the same confirmation toast; the
                            // response body is not read.
                            @Override
                            public void onResponse(String response) {
                                Toast.makeText(SubmitFreeGoodActivity.this,
                                        "بار مورد نظر با موفقیت ثبت شد.",
                                        Toast.LENGTH_SHORT)
                                        .show();

                            }
                        },
                        new Response.ErrorListener() {
                            // A failure only shows the shared error message, and the form keeps
                            // its values so the user can press submit again.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(SubmitFreeGoodActivity.this,
                                        AppState.toDisplayText(getString(R.string.error_message)),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams()
                            throws AuthFailureError {
                        // Parameters are sent as strings, with checkboxes as "1" or "0" and
                        // numeric codes converted by String.valueOf.
                        Map<String, String> params = new HashMap<>();
                        params.put("DeviceToken", AppState.getDeviceToken());
                        params.put("Mobile", AppState.getMobile());
                        params.put("username", "android_client");
                        params.put("token", "YOUR_API_TOKEN");
                        params.put("GoodType", goodTypeText.getText().toString());
                        params.put("GoodDescription", goodDescriptionText.getText().toString());
                        params.put("GoodWeight", goodWeightText.getText().toString());
                        params.put("GoodWage", goodWageText.getText().toString());
                        // Each name and code pair is read from the same selected item, so a
                        // spinner needs a selected item when the request is built, and the city
                        // spinners need their lists filled by a state selection first.
                        params.put("CityName", ((State)cityspinner.getSelectedItem()).getStateName());
                        params.put("CityCode", String.valueOf(((State)cityspinner.getSelectedItem()).getStateXID()));
                        params.put("StateName", ((State)stateSpinner.getSelectedItem()).getStateName());
                        params.put("StateCode", String.valueOf(((State)stateSpinner.getSelectedItem()).getStateXID()));
                        params.put("TargetCityName", ((State)cityTargetSpinner.getSelectedItem()).getStateName());
                        params.put("TargetCityCode", String.valueOf(((State)cityTargetSpinner.getSelectedItem()).getStateXID()));
                        params.put("TargetStateName", ((State)stateTargetSpinner.getSelectedItem()).getStateName());
                        params.put("TargetStateCode", String.valueOf(((State)stateTargetSpinner.getSelectedItem()).getStateXID()));
                        params.put("SendToBot", String.valueOf(sendToBotBox.isChecked() ? 1 : 0));
                        // SalonID comes from the selected Salon, so the salon list must have
                        // loaded and an item must be selected before the request is built.
                        params.put("SalonID", String.valueOf(((Salon)salonSpinner.getSelectedItem()).getSalonID()));
                        // A box unchecked by the salon listener reports 0 here even though it is
                        // hidden.
                        params.put("Kamyoonet", String.valueOf(kamyoonetBox.isChecked() ? 1 : 0));
                        params.put("YakhchalDar", String.valueOf(yakhchalDarBox.isChecked() ? 1 : 0));
                        params.put("Khavar", String.valueOf(khavarBox.isChecked() ? 1 : 0));
                        params.put("Compressi", String.valueOf(compressiBox.isChecked() ? 1 : 0));
                        params.put("NohsadoYazdah", String.valueOf(nohsadoYazdahBox.isChecked() ? 1 : 0));
                        params.put("Vanet", String.valueOf(vanetBox.isChecked() ? 1 : 0));
                        params.put("Tak", String.valueOf(takBox.isChecked() ? 1 : 0));
                        params.put("MotorSikletBar", String.valueOf(motorSikletBarBox.isChecked() ? 1 : 0));
                        params.put("Joft", String.valueOf(joftBox2.isChecked() ? 1 : 0));
                        params.put("KamarShekan", String.valueOf(kamarShekanBox.isChecked() ? 1 : 0));
                        params.put("Tereily", String.valueOf(tereilyBox.isChecked() ? 1 : 0));
                        params.put("Jambo", String.valueOf(jamboBox.isChecked() ? 1 : 0));
                        params.put("Buzhi", String.valueOf(buzhiBox.isChecked() ? 1 : 0));
                        // FogheSangin is taken from joftBox, matching the visibility rule that
                        // shows joftBox for isFogheSangin.
                        params.put("FogheSangin", String.valueOf(joftBox.isChecked() ? 1 : 0));
                        params.put("SavariKesh", String.valueOf(savariKeshBox.isChecked() ? 1 : 0));
                        params.put("Kafi", String.valueOf(kafiBox.isChecked() ? 1 : 0));
                        params.put("KafiKeshoee", String.valueOf(kafiKeshoeeBox.isChecked() ? 1 : 0));
                        params.put("BaghalDar", String.valueOf(baghalDarBox.isChecked() ? 1 : 0));
                        params.put("Tunker", String.valueOf(tunkerBox.isChecked() ? 1 : 0));
                        params.put("Bonker", String.valueOf(bonkerBox.isChecked() ? 1 : 0));
                        params.put("OtaghDar", String.valueOf(otaghDarBox.isChecked() ? 1 : 0));
                        params.put("MosaghafFelezi", String.valueOf(mosaghafFelezi.isChecked() ? 1 : 0));
                        params.put("MosaghafChadori", String.valueOf(mosaghafChadoriBox.isChecked() ? 1 : 0));
                        // CompanyID and BranchID fall back to an empty string when the preference
                        // keys are absent, which is the same fallback loadSalons uses.
                        params.put("CompanyID", AppConfig.preferences.getString("COMPANYID", ""));
                        params.put("BranchID", AppConfig.preferences.getString("BRANCHID", ""));
                        // Sends the selected Day's date value, not its display label, so the
                        // placeholder sends "-1".
                        params.put("LoadingDate", ((Day)loadingDateSpinner.getSelectedItem()).getDate());
                        return params;
                    }
                };
                // The request goes through the shared RequestManager queue, and the response
                // callbacks then show their toasts on this activity.
                RequestManager.getInstance(SubmitFreeGoodActivity.this)
                        .addToRequestQueue(stringRequest);
            }
        });
    }

    /**
     * Requests this company and branch's salons as a JSON object and appends each entry of its
     * "Response" array to salons.
     */
    private void loadSalons() {
        // All parameters travel in the query string, and the values are appended without encoding.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.GET,
                "https://app.freightco.example/apiDriver/getCompanySalons?" +
                        "username=android_client" +
                        "&token=YOUR_API_TOKEN" +
                        "&CompanyID=" + AppConfig.preferences.getString("COMPANYID", "") +
                        "&BranchID=" + AppConfig.preferences.getString("BRANCHID", "") +
                        "&DeviceToken=" + AppState.getDeviceToken() +
                        "&Mobile=" + AppState.getMobile(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getJSONArray throws if "Response" is missing or not an array, which
                            // lands in the catch below and leaves salons unchanged.
                            JSONArray responses = response.getJSONArray("Response");
                            for (int i =0; i<responses.length(); i++) {
                                JSONObject res = responses.getJSONObject(i);
                                // Each flag is true only when the field's string is exactly "1";
                                // any other value, including "true", gives false. The arguments
                                // follow the Salon constructor's order, not the visibility order.
                                Salon salon = new Salon(res.getInt("SalonID"),
                                        res.getString("SalonName"),
                                        res.getString("Kamyoonet").equals("1"),
                                        res.getString("Khavar").equals("1"),
                                        res.getString("NohsadoYazdah").equals("1"),
                                        res.getString("Tak").equals("1"),
                                        res.getString("Joft").equals("1"),
                                        res.getString("Tereily").equals("1"),
                                        res.getString("FogheSangin").equals("1"),
                                        res.getString("YakhchalDar").equals("1"),
                                        res.getString("Compressi").equals("1"),
                                        res.getString("Vanet").equals("1"),
                                        res.getString("MotorSikletBar").equals("1"),
                                        res.getString("KamarShekan").equals("1"),
                                        res.getString("Jambo").equals("1"),
                                        res.getString("Buzhi").equals("1"),
                                        res.getString("SavariKesh").equals("1"),
                                        res.getString("Kafi").equals("1"),
                                        res.getString("KafiKeshoee").equals("1"),
                                        res.getString("BaghalDar").equals("1"),
                                        res.getString("Tunker").equals("1"),
                                        res.getString("Bonker").equals("1"),
                                        res.getString("OtaghDar").equals("1"),
                                        res.getString("MosaghafFelezi").equals("1"),
                                        res.getString("MosaghafChadori").equals("1")
                                );
                                // Salons are appended, not replaced, so calling loadSalons twice
                                // would list every salon twice.
                                salons.add(salon);
                            }
                            // Notified once after the loop; if a field is missing partway through,
                            // the exception skips this call, and the salons already added are not
                            // shown until something else refreshes the adapter.
                            salonAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // A parse failure is only printed, with no message to the user, so the
                            // salon spinner simply stays empty or partial.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure shows the shared error toast, and the salon
                        // list stays empty for the life of this screen because nothing retries.
                        Toast.makeText(SubmitFreeGoodActivity.this,
                                AppState.toDisplayText(getString(R.string.error_message)),
                                Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // Queued on the shared RequestManager instance, so the response is handled asynchronously
        // after onCreate has finished wiring the listeners.
        RequestManager.getInstance(this).addToRequestQueue(jsonRequest);
    }
}
