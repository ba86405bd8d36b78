/*
 * Shows one good received as JSON in the launching intent's "data" extra. It fills text views from
 * it, picks a vehicle drawable from the good's "1"-valued flags, and offers call and
 * rate-and-comment actions. onCreate must run bindViews before it touches any view field. The good
 * field, parsed once in onCreate, is later read by the call button listener and by postComment.
 * selectedIndex and dialog are shared between the rating popup's listeners and postComment's
 * network callback: a comment flows from the popup's send button into postComment, which posts it
 * with Retrofit and closes the popup when the body's status is 200.
 */
package ir.quatenex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import ir.quatenex.R;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import ir.quatenex.dataobject.Good;
import ir.quatenex.dataobject.InsertGoodsComment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.RetrofitClient;
import unnamed.AppState;
import unnamed.GoodAdapter;
import unnamed.DateParts;
import unnamed.DateFormatter;
import unnamed.ApiService;

public class DetailsReserveGoodActivity extends AppCompatActivity {


    private GoodAdapter adapter;
    private RecyclerView recyclerView;
    private Button comment_button;
    /**
     * Hidden in onCreate and given no click listener, so it never shows on this screen.
     */
    private Button reserve_button;
    private Button call_button;

    private TextView loadingDateView;
    private TextView goodCodeView;
    private TextView cityView;
    private TextView targetCityView;
    private TextView stateView;
    private TextView targetStateView;
    private TextView carCountView;
    private TextView vehicleView;
    private TextView descriptionView;
    private TextView goodTypeView;
    private TextView weightView;
    private TextView packingView;
    private TextView priceView;

    /**
     * Replaced in onCreate by the parsed intent extra; the call button uses its phone number and
     * postComment uses its good ID.
     */
    private Good good;
    private ImageView descriptionIcon;
    private ImageView vehicleImage;
    /**
     * The most recently opened rating popup; each comment-button click replaces it, and
     * postComment's success callback dismisses whichever one is stored here.
     */
    private DialogPlus dialog;

    //comment
    Integer selectedIndex = 1;


    //price format
    private DecimalFormat priceFormat = new DecimalFormat("###,###,###");

    /**
     * Must run after bindViews, which assigns recyclerView; the adapter starts with an empty list.
     */
    private void setupRecycler(){
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Attach adapter
        adapter = new GoodAdapter(this, new ArrayList<>(), null);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Relies on setContentView having already run in onCreate, because findViewById searches the
     * current layout and returns null for ids not in it.
     */
    private void bindViews() {
        ((MaterialToolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(this::onNavigationClick);

        descriptionIcon = findViewById(R.id.description_icon);
        recyclerView = findViewById(R.id.recycler_view);
        // R.id.icon is the view that receives the vehicle drawable chosen in onCreate.
        vehicleImage = findViewById(R.id.icon);
        comment_button = findViewById(R.id.comment_button);
        reserve_button = findViewById(R.id.reserve_btn);
        call_button = findViewById(R.id.call_button);

        loadingDateView = findViewById(R.id.loading_date);
        goodCodeView = findViewById(R.id.good_code);
        cityView = findViewById(R.id.city);
        targetCityView = findViewById(R.id.target_city);
        stateView = findViewById(R.id.state);
        targetStateView = findViewById(R.id.target_state);
        carCountView = findViewById(R.id.car_count);
        vehicleView = findViewById(R.id.vehicle);
        descriptionView = findViewById(R.id.description);
        goodTypeView = findViewById(R.id.good_type);
        weightView = findViewById(R.id.weight);
        packingView = findViewById(R.id.packing);
        priceView = findViewById(R.id.price);

    }

    /**
     * Toolbar navigation closes the screen by finishing the activity.
     */
    private void onNavigationClick(View view) {
        finish();
    }

    /**
     * Sends the typed comment together with the current selectedIndex rating and the good's ID,
     * blocking the screen until the call returns.
     */
    private void postComment(String comment){


        // Not cancelable, so the user cannot leave or resend while the request runs; onResponse
        // and onFailure both dismiss it as their first step.
        final ProgressDialog Progress = new ProgressDialog(this,R.style.AppTheme_ProgressDialog);
        Progress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Progress.setCancelable(false);
        Progress.setMessage(getString(R.string.message_progress));
        Progress.show();

        ApiService RetrofitInterface = RetrofitClient.getClient().create(ApiService.class);

        // Arguments are positional and must follow the parameter order of
        // ApiService.insertGoodsComment. The rating goes as the Integer selectedIndex (1 to 5, set
        // by the star buttons), while the good ID is turned into a string.
        Call<InsertGoodsComment> call = RetrofitInterface.insertGoodsComment(
                "android_naver",
                "YOUR_API_TOKEN",
                AppState.getMobile(),
                AppState.getDeviceToken(),
                "1",
                String.valueOf(good.getGoodID()),
                selectedIndex,
                comment);

        // Retrofit on Android runs enqueue off the main thread and delivers these callbacks on the
        // main thread, which is why the Toast and dismiss calls here can touch the UI directly.
        call.enqueue(new Callback<InsertGoodsComment>() {
            @Override
            public void onResponse(Call<InsertGoodsComment> call, Response<InsertGoodsComment> response) {
                Progress.dismiss();

                // Only an HTTP 200 reaches the body check; any other code just closes the progress
                // dialog, shows nothing and leaves the rating popup open.
                if(response.code() == 200) {
                    if(response.isSuccessful()) {

                        // The body carries its own status field, separate from the HTTP code; only
                        // a body status of 200 produces the success toast and closes the popup.
                        if (response.body().getStatus() == 200) {
                            try{
                                if(response.body().getStatus() == 201 ||
                                        response.body().getStatus() == 200 ){

                                        Toast.makeText(DetailsReserveGoodActivity.this, "نظر شما با موفقیت ثبت گردید.", Toast.LENGTH_SHORT).show();
                                        // Closing the popup only on success keeps the typed text
                                        // and chosen stars in place after any other outcome, so
                                        // the user can press send again.
                                        if(dialog != null)
                                            dialog.dismiss();

                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                    }



                }



            }

            @Override
            public void onFailure(Call<InsertGoodsComment> call, Throwable t) {
                // Reached on network or conversion errors; the progress dialog is closed and an
                // error toast shown, while the rating popup stays open for a retry.
                Progress.dismiss();
                Toast.makeText(DetailsReserveGoodActivity.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Order matters: views are bound first, then the good is parsed, then the views are filled,
     * the vehicle image chosen, the buttons wired, the list set up, and finally the loading date
     * formatted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_reserve_good);

        bindViews();

        // The description icon is shown again below only when a non-blank description exists.
        descriptionIcon.setVisibility(View.GONE);
        reserve_button.setVisibility(View.GONE);

        /****************** Get data **********************************/
        good = new Good();
        Gson gson = new Gson();
        String jsonTxt = getIntent().getStringExtra("data");
        // The extra must hold a Good serialized as JSON by Gson; the object created just above is
        // discarded and replaced by the parsed one.
        good = gson.fromJson(jsonTxt, Good.class);

        goodCodeView.setText(good.getFreeGoodCode());

        // Strip parenthesized parts from the city names
        String source = good.getCityName();
        String target = good.getTargetCityName();

        // Matches a parenthesized group holding at least one non-")" character and removes it. For
        // example, "Karaj (Alborz)" becomes "Karaj " (the space before the parenthesis stays),
        // while an empty "()" is left as it is because the group needs one or more characters.
        Pattern p = Pattern.compile("\\(([^)]+)\\)");
        Matcher m = p.matcher(source);
        String cityName = m.replaceAll("");
        m = p.matcher(target);
        String targetCityName = m.replaceAll("");

        cityView.setText(cityName);
        targetCityView.setText(targetCityName);

        stateView.setText(good.getStateName());
        targetStateView.setText(good.getTargetStateName());
        // Count and weight go through String.valueOf so setText gets text; an int passed directly
        // would be read as a string resource ID.
        carCountView.setText(String.valueOf(good.getCarCount()));
        vehicleView.setText(good.getVehicleText());

        // A null or whitespace-only description counts as empty; in that case the icon stays
        // hidden and descriptionView keeps whatever text the layout gives it.
        if(good.getGoodDescription() != null && !good.getGoodDescription().trim().equals("")) {
            descriptionIcon.setVisibility(View.VISIBLE);
            descriptionView.setText(good.getGoodDescription());
        } else {
            descriptionIcon.setVisibility(View.GONE);
        }

        goodTypeView.setText(good.getGoodType());
        weightView.setText(String.valueOf(good.getWeight()));
        packingView.setText(good.getPackingName());

        // The raw price is written first so that it stays visible if the grouped form fails. For
        // example, 1500000 becomes "1,500,000" with the default locale's grouping separator. A
        // price that Long.valueOf cannot parse as a whole number throws, and the raw text remains.
        try {
            priceView.setText(String.valueOf(good.getPrice()));

            try {
                String formatted = priceFormat.format(Long.valueOf(good.getPrice()));
                priceView.setText(formatted);
            }catch (Exception e){
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        ////////////// Set image
        int resource = 0;
        // The drawable is picked in two levels. First comes the body class, in this order:
        // getVanet, then getKamyoonet, then a truck branch used when neither getKhavar nor
        // getNohsadoYazdah is "1", and otherwise the last branch. Within that class, the first
        // flag equal to "1" in the order tested wins. For example, getVanet "1", getKafi "0" and
        // getCompressi "1" give van_friz even if getYakhchalDar is also "1".
        if (good.getVanet().equals("1")) {
            if (good.getKafi().equals("1")) {
                resource = R.drawable.van_kafi;
            } else {
                // getOtaghDar and getBaghalDar share one drawable in every branch; any flag value
                // other than "1" counts as unset.
                if (good.getOtaghDar().equals("1") || good.getBaghalDar().equals("1")) {
                    resource = R.drawable.van;
                } else {
                    if (good.getCompressi().equals("1")) {
                        resource = R.drawable.van_friz;
                    } else {
                        if (good.getMosaghafChadori().equals("1")) {
                            resource = R.drawable.van_desarpoosh;
                        } else {
                            if (good.getMosaghafFelezi().equals("1")) {
                                resource = R.drawable.van_mosaghaf_felezi;
                            } else {
                                if (good.getYakhchalDar().equals("1")) {
                                    resource = R.drawable.van_yakhchal_dar;
                                } else {
                                    // The van branch is the only one with a fallback drawable. In
                                    // every other branch, when no flag matches, resource stays 0.
                                    resource = R.drawable.van;
                                }
                            }
                        }
                    }
                }
            }

        } else if (good.getKamyoonet().equals("1")) {
            // Same flag order as the van branch, but with no fallback.
            if (good.getKafi().equals("1")) {
                resource = R.drawable.kamyonet_kafi;
            } else {
                if (good.getOtaghDar().equals("1") || good.getBaghalDar().equals("1")) {
                    resource = R.drawable.kamyonet;
                } else {
                    if (good.getCompressi().equals("1")) {
                        resource = R.drawable.kamyonet_friz;
                    } else {
                        if (good.getMosaghafChadori().equals("1")) {
                            resource = R.drawable.kamyonet_desarpoosh;
                        } else {
                            if (good.getMosaghafFelezi().equals("1")) {
                                resource = R.drawable.kamyonet_mosaghaf_felezi;
                            } else {
                                if (good.getYakhchalDar().equals("1")) {
                                    resource = R.drawable.kamyonet_yakhchal_dar;
                                }
                            }
                        }
                    }
                }
            }

        } else if (!good.getKhavar().equals("1") &&
                !good.getNohsadoYazdah().equals("1")) {
            // Inside the truck branch, getTak is tested before getJoft, and getJoft before
            // getTereily, so a good with several of these set takes the first match.
            if (good.getTak().equals("1")) {
                if (good.getKafi().equals("1")) {
                    resource = R.drawable.kamion_tak_kafi;
                } else {
                    if (good.getOtaghDar().equals("1") || good.getBaghalDar().equals("1")) {
                        resource = R.drawable.kamion_tak;
                    } else {
                        if (good.getCompressi().equals("1")) {
                            resource = R.drawable.kamion_tak_friz;
                        } else {
                            if (good.getMosaghafChadori().equals("1")) {
                                resource = R.drawable.kamion_tak_desarpoosh;
                            } else {
                                if (good.getMosaghafFelezi().equals("1")) {
                                    resource = R.drawable.kamion_tak_mosaghaf_felezi;
                                } else {
                                    // Under getTak, getBonker is tested before getTunker; the
                                    // getJoft branch below tests them in the opposite order.
                                    if (good.getBonker().equals("1")) {
                                        resource = R.drawable.kamion_tak_bonker;
                                    } else {
                                        if (good.getTunker().equals("1")) {
                                            resource = R.drawable.kamion_tak_tunker;
                                        } else {
                                            if (good.getYakhchalDar().equals("1")) {
                                                resource = R.drawable.kamion_tak_yakhchal_dar;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                if (good.getJoft().equals("1")) {
                    if (good.getKafi().equals("1")) {
                        resource = R.drawable.kamion_joft_kafi;
                    } else {
                        if (good.getOtaghDar().equals("1") || good.getBaghalDar().equals("1")) {
                            resource = R.drawable.kamion_joft;
                        } else {
                            if (good.getCompressi().equals("1")) {
                                resource = R.drawable.kamion_joft_friz;
                            } else {
                                if (good.getMosaghafChadori().equals("1")) {
                                    resource = R.drawable.kamion_joft_desarpoosh;
                                } else {
                                    if (good.getMosaghafFelezi().equals("1")) {
                                        resource = R.drawable.kamion_joft_mosaghaf_felezi;
                                    } else {
                                        if (good.getTunker().equals("1")) {
                                            resource = R.drawable.kamion_jofet_tunker;
                                        } else {
                                            if (good.getBonker().equals("1")) {
                                                resource = R.drawable.kamion_jofet_bonker;
                                            } else {
                                                if (good.getYakhchalDar().equals("1")) {
                                                    resource = R.drawable.kamion_joft_yakhchal_dar;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (good.getTereily().equals("1")) {
                        if (good.getKafi().equals("1")) {
                            resource = R.drawable.tereily_kafi;
                        } else {
                            if (good.getOtaghDar().equals("1") || good.getBaghalDar().equals("1")) {
                                resource = R.drawable.tereily;
                            } else {
                                if (good.getCompressi().equals("1")) {
                                    resource = R.drawable.tereily_friz;
                                } else {
                                    if (good.getMosaghafChadori().equals("1")) {
                                        resource = R.drawable.tereily_desarpoosh;
                                    } else {
                                        if (good.getMosaghafFelezi().equals("1")) {
                                            resource = R.drawable.tereily_mosaghaf_felezi;
                                        } else {
                                            // Only the getTereily branch checks getKamarShekan and
                                            // getJambo. getBonker and getTunker share one drawable
                                            // here, and getJambo reuses tereily_kafi.
                                            if (good.getKamarShekan().equals("1")) {
                                                resource = R.drawable.tereily_kamar_shekan;
                                            } else {
                                                if (good.getBonker().equals("1") ||
                                                        good.getTunker().equals("1")) {
                                                    resource = R.drawable.tereily_bonker_tunker;
                                                } else {
                                                    if (good.getJambo().equals("1")) {
                                                        resource = R.drawable.tereily_kafi;
                                                    } else {
                                                        if (good.getYakhchalDar().equals("1")) {
                                                            resource = R.drawable.tereily_yakchal_dar;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Reached when getKhavar or getNohsadoYazdah is "1" and neither getVanet nor
            // getKamyoonet is.
            if (good.getKafi().equals("1")) {
                resource = R.drawable.kamion_khavar_kafi;
            } else {
                if (good.getOtaghDar().equals("1") || good.getBaghalDar().equals("1")) {
                    resource = R.drawable.kamion_khavar;
                } else {
                    if (good.getCompressi().equals("1")) {
                        resource = R.drawable.kamion_khavar_friz;
                    } else {
                        if (good.getMosaghafChadori().equals("1")) {
                            resource = R.drawable.kamion_khavar_desarpoosh;
                        } else {
                            if (good.getMosaghafFelezi().equals("1")) {
                                resource = R.drawable.kamion_khavar_mosaghaf_felezi;
                            } else {
                                if (good.getYakhchalDar().equals("1")) {
                                    resource = R.drawable.kamion_khavar_yakchal_dar;
                                }
                            }
                        }
                    }
                }
            }
        }

        // A resource of 0 leaves the view with no image.
        vehicleImage.setImageResource(resource);

        // A null or blank company name falls back to a plain label; otherwise the name is inserted
        // into the contact_with_host format string.
        if(good.getCompanyName() != null && !good.getCompanyName().trim().equals(""))
        call_button.setText(getString(R.string.contact_with_host,good.getCompanyName()));
        else
        call_button.setText("تماس");

        call_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                    // rather than placing the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + good.getCompanyPhone()));
                    startActivity(intent);



            }
        });

        comment_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a new bottom popup from popup_dialog_custom_alert2 and stores
                // it in dialog, so postComment's callback closes this latest popup.
                dialog = DialogPlus.newDialog(DetailsReserveGoodActivity.this)
                        .setContentHolder(new ViewHolder(R.layout.popup_dialog_custom_alert2))
                        .setGravity(Gravity.BOTTOM)
                        .setCancelable(true)
                        .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setOverlayBackgroundResource(2131100458)
                        .create();


                dialog.show();

                // These lookups go through the popup rather than the activity, because the stars,
                // text box and send button belong to the popup's layout.
                RadioButton rb_1 = (RadioButton) dialog.findViewById(R.id.rb_1);
                RadioButton rb_2 = (RadioButton) dialog.findViewById(R.id.rb_2);
                RadioButton rb_3 = (RadioButton) dialog.findViewById(R.id.rb_3);
                RadioButton rb_4 = (RadioButton) dialog.findViewById(R.id.rb_4);
                RadioButton rb_5 = (RadioButton) dialog.findViewById(R.id.rb_5);

                AppCompatButton sendComment_button = (AppCompatButton) dialog.findViewById(R.id.sendComment_button);
                EditText et_comment = (EditText) dialog.findViewById(R.id.et_comment);

                // Each star button sets selectedIndex to its own number and repaints all five
                // buttons, so only the chosen one shows rb_selected_star. The five listeners
                // differ only in which index and which star they mark.
                rb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Unchecking also triggers the listener; acting only on the checked case
                        // avoids overwriting the rating the new star just set.
                        if (isChecked) {

                            selectedIndex = 1;


                            rb_1.setBackgroundResource(R.drawable.rb_selected_star);
                            rb_2.setBackgroundResource(R.drawable.rb_star);
                            rb_3.setBackgroundResource(R.drawable.rb_star);
                            rb_4.setBackgroundResource(R.drawable.rb_star);
                            rb_5.setBackgroundResource(R.drawable.rb_star);

                        }
                    }
                });

                rb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {

                            selectedIndex = 2;

                            rb_1.setBackgroundResource(R.drawable.rb_star);
                            rb_2.setBackgroundResource(R.drawable.rb_selected_star);
                            rb_3.setBackgroundResource(R.drawable.rb_star);
                            rb_4.setBackgroundResource(R.drawable.rb_star);
                            rb_5.setBackgroundResource(R.drawable.rb_star);

                        }
                    }
                });

                rb_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {

                            selectedIndex = 3;

                            rb_1.setBackgroundResource(R.drawable.rb_star);
                            rb_2.setBackgroundResource(R.drawable.rb_star);
                            rb_3.setBackgroundResource(R.drawable.rb_selected_star);
                            rb_4.setBackgroundResource(R.drawable.rb_star);
                            rb_5.setBackgroundResource(R.drawable.rb_star);

                        }
                    }
                });

                rb_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {

                            selectedIndex = 4;

                            rb_1.setBackgroundResource(R.drawable.rb_star);
                            rb_2.setBackgroundResource(R.drawable.rb_star);
                            rb_3.setBackgroundResource(R.drawable.rb_star);
                            rb_4.setBackgroundResource(R.drawable.rb_selected_star);
                            rb_5.setBackgroundResource(R.drawable.rb_star);

                        }
                    }
                });

                rb_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {

                            selectedIndex = 5;

                            rb_1.setBackgroundResource(R.drawable.rb_star);
                            rb_2.setBackgroundResource(R.drawable.rb_star);
                            rb_3.setBackgroundResource(R.drawable.rb_star);
                            rb_4.setBackgroundResource(R.drawable.rb_star);
                            rb_5.setBackgroundResource(R.drawable.rb_selected_star);

                        }
                    }
                });

                // Called after the listeners are attached so that, when this changes the check
                // state, rb_1's listener sets selectedIndex to 1 and paints the first star for the
                // new popup.
                rb_1.setChecked(true);

                sendComment_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The text is sent as typed, possibly empty; the popup closes only when
                        // postComment's callback sees a success status.
                        postComment(et_comment.getText().toString());



                    }
                });
            }
        });

        // Placed after bindViews, which supplies recyclerView.
        this.setupRecycler();

        try{

            // The loading time must match "yyyy-MM-dd HH:mm:ss". Any other shape, or a null value,
            // throws, the exception is only printed, and loadingDateView keeps its layout text.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = dateFormat.parse(good.getLoadingDateTime());
            DateFormatter nwayFormater = new DateFormatter();
            // The parsed Date is wrapped in DateParts, and DateFormatter.formatPattern produces
            // the text shown.
            DateParts dateParts = new DateParts(date);
            loadingDateView.setText(nwayFormater.formatPattern(dateParts));

        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
