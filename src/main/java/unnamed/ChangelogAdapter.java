/*
 * Binds each KeyValuePair of the given list to one TextView row, showing only its title in the
 * app-wide typeface; the pair's key is not used. The list is held by reference, so changes to it
 * appear only once the adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.dataobject.KeyValuePair;

import java.util.List;

/**
 * The lines of the changelog dialog (StartupActivity), one title each.
 */
public class ChangelogAdapter extends RecyclerView.Adapter<ChangelogAdapter.Holder> {

    private final Context context;
    private final List<KeyValuePair> notes;

    public ChangelogAdapter(Context context, List<KeyValuePair> notes) {
        this.context = context;
        this.notes = notes;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_spinner_text is cast to TextView, so that layout must have a TextView
        // at its root or this throws ClassCastException.
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.item_spinner_text, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setTypeface(AppConfig.typeface);
        holder.text.setText(notes.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
