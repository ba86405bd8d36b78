/*
 * Turns a text view into a pick-one list: after init receives key–value items, a tap opens a
 * full-screen dialog listing them, and tapping a row shows its title and stores its id as the
 * view's tag. The dialog's search box is found and wired but made invisible right after inflation,
 * so the list normally shows every item. init creates the lists, the adapter, the dialog and every
 * listener, and it is also where the click handler is registered, so taps do nothing before it
 * runs. Type 2 items use their string id and string title; other types use the numeric pair.
 */
package ir.quatenex.customviews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import ir.quatenex.dataobject.KeyValuePair;

import java.util.ArrayList;

import unnamed.AppState;
import unnamed.KeyValueSpinnerAdapter;

/**
 * Same as CustomSpinner class, but with the search field hidden
 */
public class CustomSpinnerState extends AppCompatTextView implements View.OnClickListener {
    /**
     * items keeps the full copy from init; filteredItems is the very list object handed to the
     * adapter, so it is emptied and refilled in place rather than replaced.
     */
    private ArrayList<KeyValuePair> items, filteredItems;
    private KeyValueSpinnerAdapter adapter;
    private Dialog dialog;
    private String title;
    /**
     * applyBackground maps 0, 1 and 2 to three drawables and -1 to transparent; other values leave
     * the background unchanged. Changing it takes effect only through init.
     */
    public int backgroundStyle = 0;

    public CustomSpinnerState(Context context, AttributeSet attrs) {
        super(context, attrs);
        // backgroundStyle is still 0 here, so the first drawable shows until init applies the
        // requested style.
        applyBackground(context, attrs, 0);
    }

    private void filter(String filterString) {
        // An empty string restores every item; any other text keeps items whose title starts with
        // it, case-sensitively, using getStringTitle for type 2. Example: "Sh" against Shiraz and
        // Tehran keeps only Shiraz.
        filteredItems.clear();
        if (filterString.length() == 0) {
            filteredItems.addAll(items);
        } else {
            for (KeyValuePair model : items) {
                if (model.getType() != 2) {
                    if (model.getTitle().startsWith(filterString)) {
                        filteredItems.add(model);
                    }
                } else if (model.getType() == 2) {
                    if (model.getStringTitle().startsWith(filterString)) {
                        filteredItems.add(model);
                    }
                }
            }
        }
        // A change notice suffices because the adapter reads filteredItems itself.
        adapter.notifyDataSetChanged();
    }

    private void applyBackground(Context context, AttributeSet attr, int defStyleAttr) {
        // Only the field is consulted; the three arguments are not read.
        if (backgroundStyle == 0) {
            this.setBackgroundResource(2131231285);
        } else if (backgroundStyle == 1) {
            this.setBackgroundResource(2131231286);
        } else if (backgroundStyle == 2) {
            this.setBackgroundResource(2131231287);
        } else if (backgroundStyle == -1) {
            this.setBackgroundResource(android.R.color.transparent);
        }
    }

    @Override
    public void onClick(View view) {
        // dialog exists only after init, which is also what makes this handler receive clicks.
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setTitle(String input) {
        // init passes the stored title to the dialog, so setting it after init changes only this
        // view's text.
        this.title = input;
        this.setText(AppState.toDisplayText(this.title));
    }

    public void init(Context context, ArrayList<KeyValuePair> keyValuePairArrayList, int style) {
        // Stored first, since applyBackground reads the field.
        this.backgroundStyle = style;
        applyBackground(context, null, 0);
        this.setOnClickListener(this);
        // New copies keep the caller's list untouched; the elements are shared.
        items = new ArrayList<>();
        filteredItems = new ArrayList<>();
        items.addAll(keyValuePairArrayList);
        filteredItems.addAll(keyValuePairArrayList);
        adapter = new KeyValueSpinnerAdapter(this.filteredItems, this.getContext());
        dialog = new Dialog(this.getContext());
        // Window features must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View parent = inflater.inflate(2131558542, null, false);
        dialog.setContentView(parent);
        dialog.setTitle(AppState.toDisplayText(title));
        Button btnDismiss = parent.findViewById(2131361798);
        ListView listSpinner = parent.findViewById(2131361799);
        TextView editSearch = parent.findViewById(2131361800);
        // Hidden from the user, yet its dismiss listener and text watcher below are still
        // attached.
        editSearch.setVisibility(View.GONE);
        listSpinner.setAdapter(this.adapter);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resetting the text fires the watcher with an empty string, which makes filter
                // restore every item.
                editSearch.setText("");
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputFilter = editSearch.getText().toString();
                // Replaces ی with ي and U+0643 with U+06A9 before matching.
                inputFilter = inputFilter.replace("ی","ي"); inputFilter = inputFilter.replace("\u0643", "\u06a9");
                filter(inputFilter);
            }
        });

        // Back key and outside touches will not close the dialog; only a row tap or the dismiss
        // button will.
        dialog.setCancelable(false);

        listSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: a type 2 item with string id "A1" sets the tag "A1"; any other type
                // gets its getId value converted with String.valueOf.
                if (((KeyValuePair) adapter.getItem(position)).getType() != 2) {
                    CustomSpinnerState.this.setTag(String.valueOf(((KeyValuePair) adapter.getItem(position)).getId()));
                    CustomSpinnerState.this.setText(AppState.toDisplayText(String.valueOf(((KeyValuePair) adapter.getItem(position)).getTitle())));
                } else if (((KeyValuePair) adapter.getItem(position)).getType() == 2) {
                    CustomSpinnerState.this.setTag(String.valueOf(((KeyValuePair) adapter.getItem(position)).getStringID()));
                    CustomSpinnerState.this.setText(AppState.toDisplayText(String.valueOf(((KeyValuePair) adapter.getItem(position)).getStringTitle())));
                }
                // Closing after a pick also resets the search through the dismiss listener.
                dialog.dismiss();
            }
        });

        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes with no change to the text or tag.
                dialog.dismiss();
            }
        });
    }
}
