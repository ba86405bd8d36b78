/*
 * Shows buttons for today and tomorrow, labelled from a PersianDate built from the device
 * calendar, and opens a DetailFragment for the tapped day. loadForecast writes the chosen day's
 * name, day of month and date string into the shared forecast array, so each reader calls it just
 * before reading. The view is inflated once and kept in a field. Each day click also raises
 * AppState.openCount and fills one Bundle that both buttons reuse.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import java.util.Calendar;

public class ForecastFragment extends Fragment {

    private String city;
    Bundle stateBundle;
    private View view;
    /**
     * Index 0 holds the day name, 1 the day of month as text, 2 the full date string, as left by
     * the last loadForecast call.
     */
    String[] forecast = new String[3];
    PersianDate weather = new PersianDate();

    // day 0 is today, day 1 is tomorrow
    private void loadForecast(int day) {
        // Calendar months are zero-based, hence the +1; a day value other than 0 or 1 leaves the
        // array untouched.
        if (day == 0) {
            weather.setGregorianDate(Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH) + 1,
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            forecast[0] = weather.getDayName();
            forecast[1] = String.valueOf(weather.getDayOfMonth());
            forecast[2] = weather.getDateString();
        } else if (day == 1) {
            // Only the day of month is raised, so on the 31st the value 32 is passed with the same
            // month and year, and its handling is left to setGregorianDate.
            weather.setGregorianDate(Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH) + 1,
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + 1);
            forecast[0] = weather.getDayName();
            forecast[1] = String.valueOf(weather.getDayOfMonth());
            forecast[2] = weather.getDateString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a later call for the same instance, the earlier view and its listeners are returned
        // as they are, so the day labels are not recomputed.
        if (view == null) {
            stateBundle = new Bundle();
            view = inflater.inflate(R.layout.fragment_forecast, container, false);
            // Requires arguments carrying a city; a null getArguments() would throw here.
            city = getArguments().getString("city");
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            TextView toolbarTitle = toolbar.findViewById(R.id.title);
            TextView amount = toolbar.findViewById(R.id.amount);
            amount.setText(getString(R.string.coin));
            toolbarTitle.setText(getString(R.string.forecast));
            TextView tvDay1 = view.findViewById(R.id.tvDefaultResultDay1);
            TextView tvDay2 = view.findViewById(R.id.tvDefaultResultDay2);
            TextView tvDay1label = view.findViewById(R.id.tvDefaultDay1);
            TextView tvDay2label = view.findViewById(R.id.tvDefaultDay2);
            ConstraintLayout btnDay1 = view.findViewById(R.id.btnDay1);
            ConstraintLayout btnDay2 = view.findViewById(R.id.btnDay2);
            ConstraintLayout btnCity = view.findViewById(R.id.btnCity);


            // Each loadForecast call overwrites the array, so one day's labels are set before the
            // next call.
            loadForecast(0);
            tvDay1.setText(forecast[1]);
            tvDay1label.setText(forecast[0]);
            loadForecast(1);
            tvDay2.setText(forecast[1]);
            tvDay2label.setText(forecast[0]);

            btnCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getActivity(), getString(R.string.newFeature), Toast.LENGTH_SHORT).show();
                }
            });

            btnDay1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After setup the array holds tomorrow, so today is reloaded before
                    // forecast[2] is read.
                    AppState.openCount += 1;
                    loadForecast(0);
                    // The same stateBundle instance goes to every DetailFragment opened from this
                    // view, with these keys overwritten on each click.
                    stateBundle.putString("city", city);
                    stateBundle.putString("date", forecast[2]);
                    stateBundle.putString("State", getArguments().getString("State"));
                    Fragment hourly = new DetailFragment();
                    hourly.setArguments(stateBundle);
                    // Added to the back stack so Back returns here; the four animations cover
                    // enter, exit, pop enter and pop exit.
                    getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
                            .setCustomAnimations(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                            .replace(R.id.containerLayout, hourly)
                            .commit();
                }
            });

            btnDay2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppState.openCount += 1;
                    // Reloaded because a day 0 click may have left today in the array.
                    loadForecast(1);
                    stateBundle.putString("city", city);
                    stateBundle.putString("date", forecast[2]);
                    stateBundle.putString("State", getArguments().getString("State"));
                    Fragment hourly = new DetailFragment();
                    hourly.setArguments(stateBundle);
                    getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
                            .setCustomAnimations(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                            .replace(R.id.containerLayout, hourly)
                            .commit();
                }
            });

        }
        return view;
    }

}
