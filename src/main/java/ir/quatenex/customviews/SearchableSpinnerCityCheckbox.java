/*
 * Turns a text view into a multi-select list: tapping it opens a full-screen dialog of checkable
 * items, after which the checked titles, comma-separated, become the text and their ids,
 * comma-separated, become the tag. The constructor inflates the dialog, hides the search box and
 * gives the adapter selectionListener, which is called with the item list on each change and
 * rebuilds text and tag. setData loads the items and shows a fixed placeholder; taps are ignored
 * until it has supplied at least one item. filter, a substring match on titles, is called only
 * from the hidden search box's watcher.
 */
package ir.quatenex.customviews;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckboxAdapter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SpinnerItem;
import kotlin.text.StringsKt;

public final class SearchableSpinnerCityCheckbox extends AppCompatTextView implements View.OnClickListener {
    /**
     * items gathers all data from setData; filteredItems holds whatever filter last handed the
     * adapter.
     */
    private ArrayList<SpinnerItem> items = new ArrayList<>();
    private ArrayList<SpinnerItem> filteredItems = new ArrayList<>();
    private String title = "";
    private Dialog dialog;
    private CheckboxAdapter adapter;
    private List<SpinnerItem> selected;

    /** @noinspection unused */
    public SearchableSpinnerCityCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One fixed drawable for every instance.
        setBackgroundResource(2131231287);
        setOnClickListener(this);
        dialog = new Dialog(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(2131558574, null, false);
        dialog.setContentView(dialogView);
        View view = dialogView.findViewById(2131362061);
        // Each lookup throws during construction if the layout lacks the view, so a missing id
        // fails here rather than on the cast.
        Intrinsics.checkNotNullExpressionValue(view, "dialogView.findViewById(R.id.button_dismiss)");
        AppCompatButton btnDismiss = (AppCompatButton) view;
        view = dialogView.findViewById(2131362938);
        Intrinsics.checkNotNullExpressionValue(view, "dialogView.findViewById(R.id.recycler)");
        RecyclerView recycler = (RecyclerView) view;
        view = dialogView.findViewById(2131362279);
        Intrinsics.checkNotNullExpressionValue(view, "dialogView.findViewById(R.id.edit_search)");
        EditText editSearch = (EditText) view;
        // Not visible to the user, but the watcher below is still registered on it.
        editSearch.setVisibility(View.GONE);
        // The listener field is initialized before this constructor body runs, even though it
        // appears later in the class, so the adapter receives a real listener.
        adapter = new CheckboxAdapter(selectionListener);
        recycler.setAdapter(adapter);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Replaces ی with ي and U+0643 with U+06A9, case-sensitively, then filters.
                String inputFilter = StringsKt.replace(StringsKt.replace(String.valueOf(editable), "ی", "ي", false), "\u0643", "\u06a9", false);
                filter(inputFilter);
            }
        });
        SearchableSpinnerCityCheckbox checkbox = this;
        // The lambda hands this view to the static helper that closes its dialog.
        btnDismiss.setOnClickListener((v) -> dismissDialog(checkbox, v));
    }

    private static final void dismissDialog(SearchableSpinnerCityCheckbox spinner, View view) {
        Intrinsics.checkNotNullParameter(spinner, "this$0");
        // Nothing else happens on close, since text and tag follow each selection change as it
        // occurs.
        spinner.dialog.dismiss();
    }

    private void filter(String filteringText) {
        filteredItems.clear();
        // Whitespace-only or empty text brings back every item; other text keeps items whose title
        // contains it, case-sensitively. Example: "ra" against Shiraz, Karaj and Tabriz keeps
        // Shiraz and Karaj.
        if (StringsKt.isBlank(filteringText)) {
            filteredItems.addAll(items);
        } else {
            for (SpinnerItem item : items) {
                if (StringsKt.contains(item.getTitle(), filteringText, false)) {
                    filteredItems.add(item);
                }
            }
        }
        // Hands over the same list object each time.
        adapter.setItems(filteredItems);
    }

    @Override
    public void onClick(View view) {
        // Until setData supplies items, taps do nothing.
        if (!items.isEmpty()) {
            dialog.show();
            Window window = dialog.getWindow();
            // When getWindow returns null, the dialog is shown at its default size.
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    final private CheckboxAdapter.SelectionListener selectionListener = new CheckboxAdapter.SelectionListener() {
        @Override
        public void onSelectionChanged(List<SpinnerItem> keyValuePair) {
            Intrinsics.checkNotNullParameter(keyValuePair, "keyValuePair");

            SearchableSpinnerCityCheckbox.this.selected = keyValuePair;

            // For an empty list nothing changes, so earlier text and tag remain.
            if (!keyValuePair.isEmpty()) {
                String listSelectedItem = "";
                String listSelectedItemID = "";

                // Unchecked items are skipped, and every entry after the first gets a leading
                // comma. Example: checked ids 2 and 15 titled X and Y produce tag "2,15" and text
                // "X,Y".
                for (SpinnerItem item : keyValuePair) {
                    if (item.isChecked()) {
                        listSelectedItem += listSelectedItem.length() == 0 ? item.getTitle() : "," + item.getTitle();
                        listSelectedItemID += listSelectedItemID.length() == 0 ? item.getId() : "," + item.getId();
                    }
                }

                // If no item is checked, the placeholder text comes back and the tag is emptied.
                if (!Intrinsics.areEqual(listSelectedItem, "")) {
                    SearchableSpinnerCityCheckbox.this.setTag(listSelectedItemID);
                    SearchableSpinnerCityCheckbox.this.setTitle(listSelectedItem);
                } else {
                    SearchableSpinnerCityCheckbox.this.setTitle("انتخاب");
                    SearchableSpinnerCityCheckbox.this.setTag("");
                }
            }
        }
    };

    public final void setData(ArrayList<SpinnerItem> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Adds to whatever is already stored, so repeated calls accumulate, while the adapter gets
        // only this call's list.
        this.items.addAll(data);
        this.filteredItems.addAll(data);
        this.adapter.setItems(data);
        // Shows the placeholder without clearing any earlier tag.
        setTitle("انتخاب");
    }

    public final void setTitle(String input) {
        Intrinsics.checkNotNullParameter(input, "title");
        this.title = input;
        // Displays the text exactly as passed in.
        setText(this.title);
    }
}
