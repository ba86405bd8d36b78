/*
 * Shows a list of goods as selectable rows inside SalonAllocationActivity and keeps the shared
 * selection state in AppState (selectedCount, selectedGoods, selectedGood, submitLocked,
 * selectionList) in step with row clicks. onBindViewHolder fills each row from its Good and, on
 * the first bind only, counts the goods already selected to label the second tab. It also wires a
 * row click that toggles selection. Goods of shipment type 1 are counted only after a quantity
 * dialog accepts a min and max amount. Other goods get amounts of 1, and when other goods are
 * already selected a full-screen dialog lists them through a GoodAdapter. Deselecting, from the
 * row or from that dialog, undoes the look, the count and the amounts.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.quatenex.activities.SalonAllocationActivity;
import ir.quatenex.dataobject.Good;

import java.util.ArrayList;
import java.util.Calendar;

public class GoodsAdapter4 extends RecyclerView.Adapter<GoodsAdapter4.GoodViewHolder> {

    private final Context context;
    private ArrayList<Good> goods;
    /**
     * Scratch text for the remaining-amount label, rewritten on every bind; it carries nothing
     * from one row to the next.
     */
    private String remainText;
    private final Button confirmButton;
    private final TabLayout tabLayout;
    /**
     * Set after the first bind, so the selected count is rebuilt from the goods only once for each
     * adapter instance.
     */
    private boolean initialized = false;
    private final String capacityName;
    private final String loaderTypeName;
    /**
     * Row and good that last opened the full-screen dialog. The uncheck callback in every holder's
     * dialog reads this adapter-wide pair, so it reverts this row, not necessarily the holder that
     * owns the dialog.
     */
    private GoodViewHolder currentHolder;
    private Good currentGood;

    /**
     * Looks up the tab layout and confirm button in the activity and reads the vehicle capacity
     * and loader type names from the intent extras. The casts require the context to be a
     * SalonAllocationActivity, and the lookups need its intent to carry extras.
     */
    public GoodsAdapter4(Context context, ArrayList<Good> goods) {
        this.goods = new ArrayList<>();
        tabLayout = ((SalonAllocationActivity) context).findViewById(R.id.tabLayout2);
        this.context = context;
        this.goods = goods;
        confirmButton = ((SalonAllocationActivity) context).findViewById(R.id.button13);
        capacityName = ((SalonAllocationActivity) context).getIntent().getExtras().getString("VehicleCapacityName");
        loaderTypeName = ((SalonAllocationActivity) context).getIntent().getExtras().getString("VehicleLoaderTypeName");

    }

    @Override
    public GoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so layout params resolve, but without attaching, because
        // RecyclerView adds the row view itself.
        return new GoodViewHolder(LayoutInflater.from(context).inflate(R.layout.good_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodViewHolder holder, final int position) {

        // Counts goods already flagged selected and writes the total into the second tab's title.
        // The guard stops later binds from resetting AppState.selectedCount after clicks have
        // changed it.
        if (!initialized) {
            AppState.selectedCount = 0;
            for (int i = 0; i < goods.size(); i++) {
                if (goods.get(i).isSelected()) {
                    AppState.selectedCount++;
                }
            }
            tabLayout.getTabAt(1).setText(context.getString(R.string.selected_tab, String.valueOf(AppState.selectedCount)));
            initialized = true;
        }

        // Tomorrow is today plus one calendar day. Both dates are formatted as "Y/m/d" and
        // compared as strings with getLoadingDate. A loading date equal to today gets a today
        // label, one equal to tomorrow gets a tomorrow label, and any other date is shown as is,
        // each followed by the start and end loading times.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        DateParts today = new DateParts();
        DateParts tomorrow = new DateParts(calendar.getTime());

        DateFormatter todayDateFormatter = new DateFormatter("Y/m/d");
        DateFormatter tomorrowDateFormatter = new DateFormatter("Y/m/d");
        if (goods.get(holder.getAdapterPosition()).getLoadingDate().equals(todayDateFormatter.formatPattern(today))) {
            holder.loadingTimeText.setText("امروز - " + goods.get(holder.getAdapterPosition()).getLoadingTime() + " تا " + goods.get(holder.getAdapterPosition()).getEndLoadingTime());
        } else if (goods.get(holder.getAdapterPosition()).getLoadingDate().equals(tomorrowDateFormatter.formatPattern(tomorrow))) {
            holder.loadingTimeText.setText("فردا - " + goods.get(holder.getAdapterPosition()).getLoadingTime() + " تا " + goods.get(holder.getAdapterPosition()).getEndLoadingTime());
        } else {
            holder.loadingTimeText.setText(goods.get(holder.getAdapterPosition()).getLoadingDate() + " - " + goods.get(holder.getAdapterPosition()).getLoadingTime() + " تا " + goods.get(holder.getAdapterPosition()).getEndLoadingTime());
        }
        holder.goodIdText.setText(String.valueOf(goods.get(holder.getAdapterPosition()).getGoodID()));
        holder.goodTypeText.setText(goods.get(holder.getAdapterPosition()).getGoodType());
        holder.weightText.setText(goods.get(holder.getAdapterPosition()).getWeight() + " تن");
        holder.cityText.setText(goods.get(holder.getAdapterPosition()).getCityName());
        holder.stateText.setText(goods.get(holder.getAdapterPosition()).getStateName());
        holder.targetStateText.setText(goods.get(holder.getAdapterPosition()).getTargetStateName());
        holder.targetCityText.setText(goods.get(holder.getAdapterPosition()).getTargetCityName());
        holder.priceText.setText(goods.get(holder.getAdapterPosition()).getFormatedPrice());
        // Turn-expire goods get a fixed label in front of the description.
        holder.descriptionText.setText((goods.get(holder.getAdapterPosition()).isTurnExpire() ? "بار اعتباری | " : "") + goods.get(holder.getAdapterPosition()).getGoodDescription());

        holder.companyNameText.setText(goods.get(holder.getAdapterPosition()).getCompanyName());
        // A company phone shorter than 5 characters hides the call button. For example "123" (3
        // characters) hides it, while an 11-digit number shows it.
        if (goods.get(holder.getAdapterPosition()).getCompanyPhone().length() < 5) {
            holder.phoneButton.setVisibility(View.GONE);
        } else {
            holder.phoneButton.setVisibility(View.VISIBLE);
        }
        // The button shows the company name; the number is used only when the button is clicked.
        holder.phoneButton.setText(goods.get(holder.getAdapterPosition()).getCompanyName());

        // Hides the description block only when the description is null or empty and the good is
        // not turn-expire, because the turn-expire label alone still needs to be shown.
        if ((goods.get(holder.getAdapterPosition()).getGoodDescription() == null || goods.get(holder.getAdapterPosition()).getGoodDescription().length() < 1) && !goods.get(holder.getAdapterPosition()).isTurnExpire()) {
            holder.descriptionLayout.setVisibility(View.GONE);
        } else {
            holder.descriptionLayout.setVisibility(View.VISIBLE);
        }

        // Shipment type 0 casts remain to int and adds a fleet unit, so 3.0 shows as "3 ناوگان".
        // Other types keep the float and add a ton unit, so 2.5 shows as "2.5 تن".
        if (goods.get(position).getShipmentType() == 0) {
            remainText = (int) goods.get(holder.getAdapterPosition()).getRemain() + " ناوگان";
        } else {
            remainText = goods.get(holder.getAdapterPosition()).getRemain() + " تن";
        }
        holder.remainText.setText(remainText);
        // Colours and checkbox are set again on every bind because a recycled holder may still
        // show the previous row's state. Unselected turn-expire goods get an orange border.
        if (goods.get(position).isSelected()) {
            holder.cardLayout.setBackgroundResource(R.drawable.appbar_background);
            holder.borderLayout.setBackgroundResource(R.drawable.appbar_border_background);
            holder.checkBox.setChecked(true);
        } else {
            holder.cardLayout.setBackgroundResource(R.drawable.layout_background);
            if (goods.get(position).isTurnExpire()) {
                holder.borderLayout.setBackgroundResource(R.drawable.button_border_orange_background);
            } else {
                holder.borderLayout.setBackgroundResource(R.drawable.appbar_border_light_background);

            }
            holder.checkBox.setChecked(false);

        }
        // The checkbox and the whole item forward their clicks to rowLayout, so all three run the
        // same selection logic.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.rowLayout.performClick();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.rowLayout.performClick();
            }
        });

        holder.phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks that arrive after the row has left the adapter. A "tel:" URI with
                // ACTION_VIEW opens the dialer with the number filled in and does not place the
                // call.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + goods.get(holder.getAdapterPosition()).getCompanyPhone()));
                context.startActivity(intent);
            }
        });

        holder.vehicleText.setText(goods.get(position).getVehicleText());
        // Selecting raises the count, for shipment type 1 only once the quantity is confirmed. Deselecting lowers it,
        // resets both amounts to 0 and removes the good from AppState.selectedGoods by ID.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!goods.get(position).isSelected()) {
                    if (goods.get(holder.getAdapterPosition()).getShipmentType() != 1) {
                        AppState.selectedCount++;
                        tabLayout.getTabAt(1).setText(context.getString(R.string.selected_tab, String.valueOf(AppState.selectedCount)));
                    }
                    if (goods.get(holder.getAdapterPosition()).getShipmentType() == 1) {
                        // The confirm listener is replaced each time the dialog is opened, so only
                        // the latest one, tied to this holder, stays attached.
                        holder.quantityConfirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A blank field stays 0, and 0 is rejected, so both fields must be
                                // filled.
                                float min_amount = 0;
                                float max_amount = 0;
                                if (holder.minAmountInput.getText().toString().trim().length() != 0) {
                                    min_amount = Float.parseFloat(holder.minAmountInput.getText().toString());
                                }
                                if (holder.maxAmountInput.getText().toString().trim().length() != 0) {
                                    max_amount = Float.parseFloat(holder.maxAmountInput.getText().toString());

                                }
                                // Both amounts must be nonzero and no larger than the good's
                                // remain. With remain 10, min 2 and max 8 are accepted, while max
                                // 12 shows the error text and leaves the dialog open.
                                if (max_amount != 0 && min_amount != 0 && max_amount <= goods.get(holder.getAdapterPosition()).getRemain() && min_amount <= goods.get(holder.getAdapterPosition()).getRemain()) {
                                    AppState.selectedCount++;
                                    tabLayout.getTabAt(1).setText(context.getString(R.string.selected_tab, String.valueOf(AppState.selectedCount)));
                                    AppState.submitLocked = false;
                                    confirmButton.setEnabled(true);
                                    confirmButton.setBackgroundResource(R.drawable.submit_button_background);
                                    holder.cardLayout.setBackgroundResource(R.drawable.appbar_background);
                                    holder.borderLayout.setBackgroundResource(R.drawable.appbar_border_background);
                                    holder.checkBox.setChecked(true);
                                    // The stored amounts are parsed again from the input fields,
                                    // not taken from the checked locals.
                                    goods.get(holder.getAdapterPosition()).setMinAmount(Float.parseFloat(holder.minAmountInput.getText().toString()));
                                    goods.get(holder.getAdapterPosition()).setMaxAmount(Float.parseFloat(holder.maxAmountInput.getText().toString()));

                                    // No priority dialog on this path: the good goes last in
                                    // the selected list.
                                    if (!AppState.selectedGoods.contains(goods.get(holder.getAdapterPosition()))) {
                                        AppState.selectedGoods.add(goods.get(holder.getAdapterPosition()));
                                    }
                                    AppState.selectedGood = goods.get(holder.getAdapterPosition());
                                    AppState.selectionList.notifyDataSetChanged();
                                    holder.quantityDialog.dismiss();
                                    // The selected flag flips only on acceptance, so closing the
                                    // dialog another way leaves the good unselected and uncounted.
                                    goods.get(holder.getAdapterPosition()).setSelected(!goods.get(holder.getAdapterPosition()).isSelected());
                                } else {
                                    holder.amountErrorText.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        holder.quantityDialog.show();
                    } else {
                        // Goods that are not type 1 skip the quantity dialog and get a fixed min
                        // and max of 1.
                        AppState.submitLocked = false;
                        confirmButton.setEnabled(true);
                        confirmButton.setBackgroundResource(R.drawable.submit_button_background);
                        goods.get(holder.getAdapterPosition()).setMinAmount(1);
                        goods.get(holder.getAdapterPosition()).setMaxAmount(1);
                        holder.cardLayout.setBackgroundResource(R.drawable.appbar_background);
                        holder.borderLayout.setBackgroundResource(R.drawable.appbar_border_background);

                        holder.checkBox.setChecked(true);
                        // When goods are already selected, the full-screen dialog lists
                        // AppState.selectedGoods through this holder's selectedAdapter, next to a
                        // summary of the new good. currentHolder and currentGood are set first
                        // because the dialog's callback reverts them. The dialog cannot be
                        // cancelled, so it closes only through that callback.
                        if (AppState.selectedGoods.size() > 0) {
                            currentHolder = holder;
                            currentGood = goods.get(holder.getAdapterPosition());

                            // A new vertical layout manager is set on each opening, since the
                            // dialog's list is reused across clicks.
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                            holder.recyclerView.setLayoutManager(layoutManager);
                            holder.recyclerView.setHasFixedSize(true);
                            holder.recyclerView.setAdapter(holder.selectedAdapter);
                            holder.fullscreenDialog.setCancelable(false);
                            holder.fullscreenDialog.show();
                            // The route format puts the target city first and the origin city
                            // second.
                            holder.routeText.setText(String.format("%s از %s", goods.get(holder.getAdapterPosition()).getTargetCityName(), goods.get(holder.getAdapterPosition()).getCityName()));
                            holder.goodTypeWeightText.setText(String.format("%s (%sتن )", goods.get(holder.getAdapterPosition()).getGoodType(), goods.get(holder.getAdapterPosition()).getWeight()));
                            holder.priceSummaryText.setText(String.format("%s", goods.get(holder.getAdapterPosition()).getFormatedPrice()));
                            holder.goodSummaryText.setText(String.format("%s-%s", goods.get(holder.getAdapterPosition()).getCompanyName(), goods.get(holder.getAdapterPosition()).getGoodDescription()));
                            // Uses the same today, tomorrow or raw-date choice as the row label,
                            // with the loading_time string in front.
                            if (goods.get(holder.getAdapterPosition()).getLoadingDate().equals(todayDateFormatter.formatPattern(today))) {
                                holder.loadingDateText.setText(context.getString(R.string.loading_time) + "امروز - " + goods.get(holder.getAdapterPosition()).getLoadingTime() + " تا " + goods.get(holder.getAdapterPosition()).getEndLoadingTime());
                            } else if (goods.get(holder.getAdapterPosition()).getLoadingDate().equals(tomorrowDateFormatter.formatPattern(tomorrow))) {
                                holder.loadingDateText.setText(context.getString(R.string.loading_time) + "فردا - " + goods.get(holder.getAdapterPosition()).getLoadingTime() + " تا " + goods.get(holder.getAdapterPosition()).getEndLoadingTime());
                            } else {
                                holder.loadingDateText.setText(context.getString(R.string.loading_time) + goods.get(holder.getAdapterPosition()).getLoadingDate() + " - " + goods.get(holder.getAdapterPosition()).getLoadingTime() + " تا " + goods.get(holder.getAdapterPosition()).getEndLoadingTime());
                            }

                        }
                        // The first selection goes straight into AppState.selectedGoods. When
                        // others are already selected, this branch does not add the good to the
                        // list itself.
                        if (AppState.selectedGoods.size() == 0) {
                            AppState.selectedGoods.add(goods.get(holder.getAdapterPosition()));
                        }
                        AppState.selectedGood = goods.get(holder.getAdapterPosition());
                        goods.get(holder.getAdapterPosition()).setSelected(!goods.get(holder.getAdapterPosition()).isSelected());
                    }
                    // Refreshes the shared selected list on both select paths. For type 1 this
                    // runs when the dialog opens, before any amounts are confirmed.
                    AppState.selectionList.notifyDataSetChanged();
                } else {
                    AppState.selectedCount--;
                    tabLayout.getTabAt(1).setText(context.getString(R.string.selected_tab, String.valueOf(AppState.selectedCount)));
                    // Deselecting also unlocks submit and re-enables the confirm button, just as
                    // selecting does.
                    AppState.submitLocked = false;
                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundResource(R.drawable.submit_button_background);
                    holder.cardLayout.setBackgroundResource(R.drawable.layout_background);
                    if (goods.get(position).isTurnExpire()) {
                        holder.borderLayout.setBackgroundResource(R.drawable.button_border_orange_background);
                    } else {
                        holder.borderLayout.setBackgroundResource(R.drawable.appbar_border_light_background);

                    }
                    holder.checkBox.setChecked(false);
                    goods.get(holder.getAdapterPosition()).setSelected(!goods.get(holder.getAdapterPosition()).isSelected());
                    goods.get(holder.getAdapterPosition()).setMinAmount(0);
                    goods.get(holder.getAdapterPosition()).setMaxAmount(0);
                    // Matches entries by getGoodID, while the add path checks membership with
                    // contains.
                    for (int i = 0; i < AppState.selectedGoods.size(); i++) {
                        if (AppState.selectedGoods.get(i).getGoodID() == goods.get(holder.getAdapterPosition()).getGoodID()) {
                            AppState.selectedGoods.remove(i);
                        }
                    }


                    AppState.selectionList.notifyDataSetChanged();
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // The count comes from the caller's list itself, because the constructor keeps that
        // reference.
        return goods.size();
    }


    /**
     * Holds the row's views and, for each holder, its own quantity dialog and full-screen dialog.
     * Both dialogs are built once in the constructor and reused on every click.
     */
    public class GoodViewHolder extends RecyclerView.ViewHolder {
        TextView targetStateText;
        TextView stateText;
        TextView goodIdText;
        TextView companyNameText;
        TextView loadingTimeText;
        TextView cityText;
        TextView targetCityText;
        TextView goodTypeText;
        TextView weightText;
        TextView remainText;
        TextView priceText;
        TextView descriptionText;
        TextView vehicleText;
        ViewGroup rowLayout;
        ViewGroup cardLayout;
        ViewGroup descriptionLayout;
        ViewGroup borderLayout;
        TextView amountErrorText;
        CheckBox checkBox;
        Button phoneButton;
        RecyclerView recyclerView;
        Dialog fullscreenDialog;
        Dialog quantityDialog;
        Button quantityConfirmButton;
        TextInputEditText minAmountInput;
        TextInputEditText maxAmountInput;

        TextInputLayout minAmountLayout;
        TextInputLayout maxAmountLayout;
        TextView priceSummaryText;
        TextView titleText;
        TextView goodSummaryText;
        TextView goodTypeWeightText;
        TextView loadingDateText;
        TextView routeText;
        TextView hintText;
        GoodAdapter selectedAdapter;

        public GoodViewHolder(View itemView) {
            super(itemView);
            targetStateText = itemView.findViewById(R.id.target_state);
            stateText = itemView.findViewById(R.id.state);

            goodIdText = itemView.findViewById(R.id.good_id);
            companyNameText = itemView.findViewById(R.id.company_name);
            loadingTimeText = itemView.findViewById(R.id.loading_time);
            cityText = itemView.findViewById(R.id.city);
            targetCityText = itemView.findViewById(R.id.target_city);
            goodTypeText = itemView.findViewById(R.id.good_type);
            weightText = itemView.findViewById(R.id.weight);
            remainText = itemView.findViewById(R.id.remain);
            priceText = itemView.findViewById(R.id.price);

            vehicleText = itemView.findViewById(R.id.vehicle_text);
            descriptionText = itemView.findViewById(R.id.description);

            rowLayout = itemView.findViewById(R.id.good_row);
            cardLayout = itemView.findViewById(R.id.good_row_card_layout);
            borderLayout = itemView.findViewById(R.id.good_row_border_layout);
            descriptionLayout = itemView.findViewById(R.id.description_layout);

            checkBox = itemView.findViewById(R.id.select_check_box);

            // The dialog uses the adapter's context. Android requires requestWindowFeature to be
            // called before setContentView.
            quantityDialog = new Dialog(context);
            quantityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            quantityDialog.setTitle(context.getString(R.string.dialog_title));
            quantityDialog.setContentView(R.layout.quantity_dialog);

            // The quantity controls are looked up in the dialog's content, not in the row view.
            quantityConfirmButton = quantityDialog.findViewById(R.id.ok_button);
            phoneButton = itemView.findViewById(R.id.phone_button);
            minAmountInput = quantityDialog.findViewById(R.id.min_amount);
            maxAmountInput = quantityDialog.findViewById(R.id.max_amount);

            amountErrorText = quantityDialog.findViewById(R.id.amount_error_text);
            hintText = quantityDialog.findViewById(R.id.hint_text_view);

            minAmountLayout = quantityDialog.findViewById(R.id.min_amount_layout);
            maxAmountLayout = quantityDialog.findViewById(R.id.max_amount_layout);


            // The fullscreen theme plus MATCH_PARENT window layout make this dialog cover the
            // whole screen.
            fullscreenDialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            fullscreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fullscreenDialog.setTitle(context.getString(R.string.dialog_title));
            fullscreenDialog.setContentView(R.layout.fullscreen_dialog);
            fullscreenDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            recyclerView = fullscreenDialog.findViewById(R.id.selected_goods_list);
            // Ids such as price and description also exist in the row, but looking them up on the
            // dialog returns the dialog's own views.
            priceSummaryText = fullscreenDialog.findViewById(R.id.price);
            titleText = fullscreenDialog.findViewById(R.id.state_text);
            goodSummaryText = fullscreenDialog.findViewById(R.id.description);
            goodTypeWeightText = fullscreenDialog.findViewById(R.id.good_type_weight);
            loadingDateText = fullscreenDialog.findViewById(R.id.loading_time_text);
            routeText = fullscreenDialog.findViewById(R.id.route_text_view);

            // The list shows AppState.selectedGoods. A callback with isChecked false reverts
            // currentGood and currentHolder: it unselects the good, lowers the count, restores the
            // unselected look and zeroes the amounts. Every callback closes the dialog.
            selectedAdapter = new GoodAdapter(context, AppState.selectedGoods, new ItemActionListener() {
                @Override
                public void onItemAction(View view, int position, boolean isChecked) {
                    if (!isChecked) {
                        AppState.submitLocked = false;
                        currentGood.setSelected(false);
                        AppState.selectedCount--;
                        tabLayout.getTabAt(1).setText(context.getString(R.string.selected_tab, String.valueOf(AppState.selectedCount)));
                        currentHolder.cardLayout.setBackgroundResource(R.drawable.layout_background);
                        if (currentGood.isTurnExpire()) {
                            currentHolder.borderLayout.setBackgroundResource(R.drawable.button_border_orange_background);
                        } else {
                            currentHolder.borderLayout.setBackgroundResource(R.drawable.appbar_border_light_background);

                        }
                        currentHolder.checkBox.setChecked(false);
                        currentGood.setMinAmount(0);
                        currentGood.setMaxAmount(0);
                    }
                    fullscreenDialog.dismiss();
                }
            });
        }
    }


}
