/*
 * Binds a list of goods to recycler rows that show route, type, formatted price and a 1-based row
 * number. The adapter reads its list on every bind and count call, so the rows follow the list's
 * current contents after the adapter is notified of a change.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.dataobject.Good;

import java.util.ArrayList;

public class GoodsAdapter6 extends RecyclerView.Adapter<GoodsAdapter6.GoodViewHolder> {
    private ArrayList<Good> goods = new ArrayList<>();
    private final Context context ;

    /**
     * The given list replaces the empty default and is kept by reference. Changes the caller makes
     * to it show up after a notify call.
     */
    public GoodsAdapter6(Context context, ArrayList<Good> items){
        this.context = context ;
        this.goods = items ;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsAdapter6.GoodViewHolder holder, int position) {
        holder.pathText.setText(goods.get(position).getPath());
        holder.typeText.setText(goods.get(position).getGoodType());
        // The price is turned into text and placed into the price2 format string resource.
        holder.priceText.setText(context.getString(R.string.price2 , String.valueOf(goods.get(position).getPrice())));
        // Positions start at zero, so the first row shows "1".
        holder.numberText.setText(String.valueOf(position + 1 ));
    }

    @NonNull
    @Override
    public GoodsAdapter6.GoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        GoodsAdapter6.GoodViewHolder holder = new GoodsAdapter6.GoodViewHolder(LayoutInflater.from(context).inflate(R.layout.goods_list_item6, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Looks up the four text views once per row view so binding does not search the layout again.
     */
    public class GoodViewHolder extends RecyclerView.ViewHolder {
        TextView priceText ;
        TextView typeText ;
        TextView pathText ;
        TextView numberText ;

        public GoodViewHolder(@NonNull View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(R.id.price);
            typeText = (TextView) itemView.findViewById(R.id.good_type);
            pathText = (TextView) itemView.findViewById(R.id.travel);
            numberText = (TextView) itemView.findViewById(R.id.number);
        }
    }
}
