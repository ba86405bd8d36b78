/*
 * Reads the saved filter string, splits it on "//", parses each non-blank piece with Gson into a
 * FilterFreeGoods, and keeps the parsed filters and their describe() lines in two lists indexed
 * alike. A tapped row's position therefore picks the matching filter.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;

import ir.quatenex.dataobject.FilterFreeGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * The free-goods filters saved by FreeGoodsFragment (preference "filterFreeGoods": Gson JSONs
 * joined by "//"), one line each; the one tapped goes to the listener and the dialog closes.
 */
public class FilterDialog extends Dialog {

    public FilterDialog(Context context, final FilterListener listener) {
        super(context);
        setContentView(R.layout.dialog_saved_filters);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final List<FilterFreeGoods> filters = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        String saved = PrefsManager.getInstance().getString("filterFreeGoods", "");
        for (String json : saved.split("//")) {
            // Blank pieces, such as one after a trailing "//", are skipped; skipping them in both
            // lists keeps filters and lines the same length.
            if (json.trim().isEmpty()) continue;
            FilterFreeGoods f = new Gson().fromJson(json, FilterFreeGoods.class);
            filters.add(f);
            lines.add(describe(f));
        }
        ListView list = findViewById(R.id.saved_filters_list);
        // Shown while the adapter has no lines, that is when no piece parsed into a filter.
        list.setEmptyView(findViewById(R.id.saved_filters_empty));
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lines));
        list.setOnItemClickListener((parent, view, position, id) -> {
            listener.onFilterSelected(filters.get(position));
            dismiss();
        });
        findViewById(R.id.saved_filters_close).setOnClickListener(view -> dismiss());
    }

    /** "از تهران به اصفهان، کامیون تا 10 تن، کفی، 5 تا 20 تن، امروز" from the parts the filter has. */
    private static String describe(FilterFreeGoods f) {
        // Origin and destination come first, each with its own word; the remaining parts are
        // joined with "، ".
        StringBuilder text = new StringBuilder();
        if (f.getCityName() != null) text.append("از ").append(f.getCityName()).append(" ");
        if (f.getTargetCityName() != null) text.append("به ").append(f.getTargetCityName()).append(" ");
        // The weight part exists if either bound is set and a missing bound leaves its side blank:
        // min null and max 20 give " تا 20 تن", trimmed below to "تا 20 تن".
        for (String part : new String[]{f.getTitleCapacity(), f.getTitleLoaderType(),
                f.getMinWeight() == null && f.getMaxWeight() == null ? null
                        : (f.getMinWeight() == null ? "" : f.getMinWeight()) + " تا " + (f.getMaxWeight() == null ? "" : f.getMaxWeight()) + " تن",
                f.getTime()}) {
            // Blank parts are dropped; the separator goes in only when the text already holds
            // something, city words included.
            if (part != null && !part.trim().isEmpty()) text.append(text.length() > 0 ? "، " : "").append(part.trim());
        }
        // A filter with no parts at all gets the fixed catch-all label; otherwise the trailing
        // space left after a lone city is trimmed.
        return text.length() == 0 ? "همه بارها" : text.toString().trim();
    }
}
