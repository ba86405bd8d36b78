/*
 * Binds each Company of the list to one row, passing name, address and phone through
 * AppState.toDisplayText. A share line is filled only when isUseShare is set. Each bind also
 * installs click listeners that start an ACTION_VIEW intent through the adapter's context: a tel:
 * URI for calling and a geo: URI for the map.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.dataobject.Company;

import java.util.List;

/**
 * Rows of the freight companies of a zone (WaybillActivity): name, address, phone and, for a company
 * that uses shares, its share figures. The call button opens the dialer with the company's phone,
 * the map button opens the company's location. The list is shown by reference.
 */
public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.CompanyViewHolder> {

    private final Context context;
    private final List<Company> companies;

    public CompanyListAdapter(Context context, List<Company> companies) {
        this.context = context;
        this.companies = companies;
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompanyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_company, parent, false));
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, int position) {
        final Company company = companies.get(position);
        holder.name.setText(AppState.toDisplayText(company.getName()));
        holder.address.setText(AppState.toDisplayText(company.getAddress()));
        holder.phone.setText(AppState.toDisplayText(company.getPhone()));
        // A recycled row may have shown a share line before. That is why the else branch sets GONE
        // explicitly: otherwise a stale share line would stay on a company without shares.
        if (company.isUseShare()) {
            holder.share.setVisibility(View.VISIBLE);
            // Three prices fill the company_share format in this order: total share, threshold and
            // recharge amount. Each is formatted by AppState.formatPrice before the whole text
            // goes through toDisplayText.
            holder.share.setText(AppState.toDisplayText(context.getString(R.string.company_share,
                    AppState.formatPrice(company.getTotalShare()), AppState.formatPrice(company.getThreshold()),
                    AppState.formatPrice(company.getRechargeAmount()))));
        } else {
            holder.share.setVisibility(View.GONE);
        }
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is appended as it is, so a null phone yields the text tel:null.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + company.getPhone())));
            }
        });
        holder.map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: latitude 35.7, longitude 51.4 and zoom 12 give geo:35.7,51.4?z=12. Each
                // value is concatenated in its default string form.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + company.getLatitude() + ","
                        + company.getLongitude() + "?z=" + company.getZoom())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    static class CompanyViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final TextView phone;
        final TextView share;
        final Button call;
        final Button map;

        CompanyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.companyName);
            address = view.findViewById(R.id.companyAddress);
            phone = view.findViewById(R.id.companyPhone);
            share = view.findViewById(R.id.companyShare);
            call = view.findViewById(R.id.companyCall);
            map = view.findViewById(R.id.companyMap);
        }
    }
}
