/*
 * Turns a text view into a pick-one list: after init receives key–value items, a tap opens a
 * full-screen dialog with a search box, and picking a row shows that row's title and stores its id
 * as the view's tag. init builds the two item lists, the adapter, the dialog and every listener.
 * The click listener is only registered in init, so taps do nothing before init has run. Typing in
 * the search box rewrites two letters and calls filter, which refills filteredItems in place from
 * items. Closing the dialog clears the search, which restores the full list for the next opening.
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

//Custom spinner with search functionallity
public class CustomSpinner extends AppCompatTextView implements View.OnClickListener
{
    /**
     * items is the full copy taken in init; filteredItems is the subset the adapter shows, and
     * after init it is only cleared and refilled, never replaced, because the adapter was built
     * around this exact list object.
     */
    private ArrayList<KeyValuePair> items, filteredItems;
    private KeyValueSpinnerAdapter adapter;
    private Dialog dialog;
    // Title to show on top
    private String title;
    // Property to set / get background resource
    public int backgroundStyle = 0;

    public CustomSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Field initializers have already run here, so backgroundStyle is 0 and every new spinner
        // gets the first drawable until init applies the requested style.
        applyBackground(context, attrs, 0);
    }

    ////// Filter items with users typed string
    private void filter(String filterString)
    {
        // Empty text puts every item back. Otherwise it keeps items whose title starts with the
        // text, matching case exactly, reading getStringTitle for type 2 and getTitle for every
        // other type. Example: "T" against Tabriz, Tehran and Shiraz keeps Tabriz and Tehran.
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
        // The adapter reads filteredItems directly, so a change notice is enough to redraw the
        // rows.
        adapter.notifyDataSetChanged();
    }

    ///// Apply correct background
    private void applyBackground(Context context, AttributeSet attr, int defStyleAttr)
    {
        // Only the field decides; the context, attribute set and style arguments are not read.
        if (backgroundStyle == 0)
        {
            this.setBackgroundResource(2131231285);
        } else if (backgroundStyle == 1)
        {
            this.setBackgroundResource(2131231286);
        } else if (backgroundStyle == 2)
        {
            this.setBackgroundResource(2131231287);
        } else if (backgroundStyle == -1)
        {
            this.setBackgroundResource(android.R.color.transparent);
        }
    }

    ////// Show dialog
    @Override
    public void onClick(View view)
    {
        // Relies on init having created dialog, which holds because init is also what registers
        // this handler.
        dialog.show();
        dialog.setCancelable(false);
        // Stretches the shown dialog to the full width and height of the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    //// Apply title
    public void setTitle(String input)
    {
        this.title = input;
        // The stored title is handed to the dialog only inside init, so a later call changes just
        // this view's text.
        this.setText(AppState.toDisplayText(this.title));
    }

    //// Reference context and ArrayList
    public void init(Context context, ArrayList<KeyValuePair> keyValuePairArrayList, int style)
    {
        // Stored before applyBackground runs, since that method reads the field rather than the
        // argument.
        this.backgroundStyle = style;
        applyBackground(context, null, 0);
        this.setOnClickListener(this);
        // Both lists are new copies, so filtering never alters the caller's list; the item objects
        // themselves are shared.
        items = new ArrayList<>();
        filteredItems = new ArrayList<>();
        items.addAll(keyValuePairArrayList);
        filteredItems.addAll(keyValuePairArrayList);
        adapter = new KeyValueSpinnerAdapter(this.filteredItems, this.getContext());
        dialog = new Dialog(this.getContext());
        // Must precede setContentView, because a Dialog accepts window features only before its
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View parent = inflater.inflate(2131558542, null, false);
        dialog.setContentView(parent);
        // Uses title as it stands when init runs; null if setTitle has not been called yet.
        dialog.setTitle(AppState.toDisplayText(title));
        Button btnDismiss = parent.findViewById(2131361798);
        ListView listSpinner = parent.findViewById(2131361799);
        TextView editSearch = parent.findViewById(2131361800);
        listSpinner.setAdapter(this.adapter);

        //// If dialog dismissed, clear search
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the search fires the text watcher with empty text, so filter restores
                // every item before the dialog is opened again.
                editSearch.setText("");
            }
        });

        //// If search filled, filter items
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String suggestion = editSearch.getText().toString();
                // Replaces the letter ی with ي and U+0643 with U+06A9 before matching, so a query
                // only finds titles written with the replacement letters.
                suggestion = suggestion.replace("ی","ي"); suggestion = suggestion.replace("\u0643", "\u06a9");
                filter(suggestion);
            }
        });

        // With cancel disabled, the back key and outside touches do not close the dialog; only
        // picking a row or the dismiss button does.
        dialog.setCancelable(false);

        //// Apply tag and title on click
        listSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes the rows currently shown, which are the filtered ones. Type 2
                // items supply their string id and string title; all others their numeric id and
                // title. Example: an item of any type other than 2 with id 12 leaves the tag "12".
                if(((KeyValuePair) adapter.getItem(position)).getType() != 2)
                {
                    CustomSpinner.this.setTag(String.valueOf(((KeyValuePair) adapter.getItem(position)).getId()));
                    CustomSpinner.this.setText(AppState.toDisplayText(String.valueOf(((KeyValuePair) adapter.getItem(position)).getTitle())));
                } else if (((KeyValuePair) adapter.getItem(position)).getType() == 2)
                {
                    CustomSpinner.this.setTag(String.valueOf(((KeyValuePair) adapter.getItem(position)).getStringID()));
                    CustomSpinner.this.setText(AppState.toDisplayText(String.valueOf(((KeyValuePair) adapter.getItem(position)).getStringTitle())));
                }
                // Closing here also clears the search through the dismiss listener.
                dialog.dismiss();
            }
        });

        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Closes without touching the text or tag, so the earlier choice remains.
                dialog.dismiss();
            }
        });
    }
}
