/*
 * Shows a tappable text view that opens a full-screen dialog listing SpinnerItem rows; picking a
 * row stores its id as the view's tag, shows its title and closes the dialog. Items arrive through
 * setData. Text typed in the dialog's search box is normalized, then passed through applySearch to
 * filterItems, which narrows allItems into filteredItems for the adapter. The dismiss button
 * closes the dialog without changing the selection.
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
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import unnamed.SpinnerAdapter;
import unnamed.SpinnerItem;
import kotlin.text.StringsKt;

public final class SearchableSpinnerIconsVehicle extends AppCompatTextView implements View.OnClickListener {
    /**
     * Created once in the constructor with selectionListener; setData and filterItems push lists
     * into it, so it must exist before either of them runs.
     */
    private SpinnerAdapter adapter;
    /**
     * Holds every item passed to setData, in order; filterItems always searches this list, and
     * onClick opens the dialog only when it holds at least one item.
     */
    private ArrayList<SpinnerItem> allItems = new ArrayList();
    private Dialog dialog;
    /**
     * Rebuilt by filterItems on each search; setData also appends to it.
     */
    private ArrayList<SpinnerItem> filteredItems = new ArrayList();
    /**
     * Runs when a row is picked: the item's id goes into the view tag for callers to read, its
     * title becomes the shown text, and the dialog closes.
     */
    private final SpinnerAdapter.Listener selectionListener = new SpinnerAdapter.Listener() {
        @Override
        public void onItemSelected(SpinnerItem spinnerItem) {
            Intrinsics.checkNotNullParameter(spinnerItem, "keyValuePair");
            SearchableSpinnerIconsVehicle.this.setTag(spinnerItem.getId());
            SearchableSpinnerIconsVehicle.this.setTitle(spinnerItem.getTitle());
            SearchableSpinnerIconsVehicle.getDialog(SearchableSpinnerIconsVehicle.this).dismiss();
        }
    };
    private String title = "";

    public SearchableSpinnerIconsVehicle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        setBackgroundResource(2131231287);
        setOnClickListener(this);
        // One dialog per view, built here and reused for every open; its views are looked up once
        // below, and checkNotNullExpressionValue throws if the layout lacks one of them.
        this.dialog = new Dialog(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(2131558573, null, false);
        dialog.setContentView(dialogView);
        View findViewById = dialogView.findViewById(2131362061);
        Intrinsics.checkNotNullExpressionValue(findViewById, "dialogView.findViewById(R.id.button_dismiss)");
        Button button = (Button) findViewById;
        View findViewById2 = dialogView.findViewById(2131362938);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "dialogView.findViewById(R.id.recycler)");
        RecyclerView recyclerView = (RecyclerView) findViewById2;
        View findViewById3 = dialogView.findViewById(2131362279);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "dialogView.findViewById(R.id.edit_search)");
        EditText editText = (EditText) findViewById3;
        // The search box starts hidden, so typing cannot filter until it is shown again.
        editText.setVisibility(View.GONE);
        this.adapter = new SpinnerAdapter(selectionListener);
        recyclerView.setAdapter(adapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Normalizes yeh and kaf variants before searching
                applySearch(SearchableSpinnerIconsVehicle.this, StringsKt.replace(StringsKt.replace(String.valueOf(editable), "\u06cc", "\u064a", false), "\u0643", "\u06a9", false));
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SearchableSpinnerIconsVehicle.onDismissClick(SearchableSpinnerIconsVehicle.this, view);
            }
        });
    }

    private static final void onDismissClick(SearchableSpinnerIconsVehicle searchableSpinnerIconsVehicle, View view) {
        Intrinsics.checkNotNullParameter(searchableSpinnerIconsVehicle, "this$0");
        searchableSpinnerIconsVehicle.dialog.dismiss();
    }

    /**
     * Case-sensitive substring match: with titles "Blue" and "blue truck", the query "blue" keeps
     * only "blue truck"; a blank query such as "  " restores every item.
     */
    private final void filterItems(String str) {
        filteredItems.clear();
        if (StringsKt.isBlank(str)) {
            filteredItems.addAll(allItems);
        } else {
            for (SpinnerItem spinnerItem : allItems) {
                if (StringsKt.contains(spinnerItem.getTitle(), str, false)) {
                    filteredItems.add(spinnerItem);
                }
            }
        }
        adapter.setItems(filteredItems);
    }

    @Override
    public void onClick(View view) {
        // With no data yet the tap is ignored, so an empty dialog never opens.
        if (!allItems.isEmpty()) {
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                // The dialog fills the screen; this is applied on every show.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Appends rather than replaces: two calls with lists of 3 and then 2 items leave allItems at
     * 5, while the adapter is given only the 2 passed last.
     */
    public final void setData(ArrayList<SpinnerItem> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "data");
        allItems.addAll(arrayList);
        filteredItems.addAll(arrayList);
        adapter.setItems(arrayList);
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "title");
        title = str;
        setText(str);
    }

    /**
     * Static entry point the text watcher uses to reach the private filterItems.
     */
    public static final void applySearch(SearchableSpinnerIconsVehicle searchableSpinnerIconsVehicle, String str) {
        searchableSpinnerIconsVehicle.filterItems(str);
    }

    public static final Dialog getDialog(SearchableSpinnerIconsVehicle searchableSpinnerIconsVehicle) {
        return searchableSpinnerIconsVehicle.dialog;
    }
}
