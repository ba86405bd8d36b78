/*
 * Shows a list of Tender objects in the platform's two-line item: the offer number on the first
 * line and the formatted price on the second. The list is used as given, so its owner must notify
 * after changing it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.dataobject.Tender;

import java.util.List;

/**
 * Rows of a good's offers: the offer's number and its price.
 */
public class TenderListAdapter extends RecyclerView.Adapter<TenderListAdapter.Holder> {
    private final Context context;
    private final List<Tender> tenders;

    public TenderListAdapter(Context context, List<Tender> tenders) {
        this.context = context;
        this.tenders = tenders;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_2 provides the text1 and text2 views that Holder looks up.
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Converted to a String first so that the text form of setText is used.
        holder.number.setText(String.valueOf(tenders.get(position).getNumber()));
        holder.price.setText(tenders.get(position).getFormatedPrice());
    }

    @Override
    public int getItemCount() {
        return tenders.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView number, price;

        Holder(View itemView) {
            super(itemView);
            number = itemView.findViewById(android.R.id.text1);
            price = itemView.findViewById(android.R.id.text2);
        }
    }
}
