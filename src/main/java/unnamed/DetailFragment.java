package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The day ForecastFragment opens: the city and the Persian date it was given ("city", "date").
 */
public class DetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView detailText = new TextView(getContext());
        detailText.setPadding(32, 32, 32, 32);
        detailText.setText(getString(R.string.forecastDetail, getArguments().getString("city"), getArguments().getString("date")));
        return detailText;
    }
}
