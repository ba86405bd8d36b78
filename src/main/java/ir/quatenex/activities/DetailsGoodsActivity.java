/*
 * Shows one freight listing, passed in as JSON under the "data" extra, fills the detail views from
 * it, and wires buttons for reserving, cancelling a reservation, contacting the listing's company
 * and rating the listing. onCreate runs initViews first so every view field is bound, then parses
 * the Good, picks the reserve button's behaviour from the integer "type" extra (1 when absent),
 * and formats dates, texts, the price and a vehicle icon. Network work goes through RetrofitClient
 * and ApiService with asynchronous enqueue calls, each showing a ProgressDialog that its callbacks
 * dismiss. The rating flow shares two fields: the star listeners write selectedIndex and
 * chooseButton stores the sheet in sheetDialog, which submitComment reads and dismisses on
 * success.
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

import com.google.android.material.appbar.MaterialToolbar;
import ir.quatenex.R;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import ir.quatenex.dataobject.GetCompanyOfFreeGoods;
import ir.quatenex.dataobject.Good;
import ir.quatenex.dataobject.HeaderReserve;
import ir.quatenex.dataobject.InsertGoodsComment;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiResponse;
import unnamed.ApiService;
import unnamed.AppState;
import unnamed.ConfirmDialog;
import unnamed.DateTimeHelper;
import unnamed.MessageDialog;
import unnamed.ReserveDialog;
import unnamed.RetrofitClient;

public class DetailsGoodsActivity extends AppCompatActivity {
   private ImageView priceIcon;
    private ImageView descriptionIcon;
    private ImageView vehicleIcon;
    private Button chooseButton;
    private Button reserveButton;
    private Button contactButton;
    private TextView submitDate;
    private TextView goodCode;
    private TextView cityName;
    private TextView targetCityName;
    private TextView stateName;
    private TextView targetStateName;
    private TextView carCount;
    private TextView vehicleText;
    private TextView description;
    private TextView goodType;
    private TextView weight;
    private TextView packingName;
    private TextView price;
    private TextView loadingDate;
    private TextView reserveNote;
    /**
     * The listing shown on this screen, set once in onCreate from the intent's JSON. Every click
     * listener and submitComment read this same object later, so they act on the values that
     * filled the views.
     */
    private Good good;
    /**
     * Holds the most recent rating sheet opened by chooseButton; submitComment dismisses it after
     * a successful save. Each opening replaces it, so only the latest sheet is dismissed.
     */
    private DialogPlus sheetDialog;
    /**
     * Star rating sent with a comment, from 1 to 5. The star listeners overwrite it and
     * submitComment reads it; being a field, it keeps its last value between openings of the
     * rating sheet unless a listener changes it.
     */
    Integer selectedIndex = 1;

    // قالب برای ایجاد رشته قیمت با جداکننده هزارگان
    private DecimalFormat priceFormat = new DecimalFormat("###,###,###");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because initViews looks every view up by
        // id in this layout; calling findViewById before setContentView would bind nulls.
        setContentView(2131558436);
        initViews();
        // Hidden up front; the description check further down shows it again only when the listing
        // has non-blank description text.
        descriptionIcon.setVisibility(View.GONE);
        // Gson maps the JSON fields of the "data" extra onto a Good by field name, and the parsed
        // object assigned next is what every later step reads.
        good = new Good();
//گرفتن شئ کالا از داده دریافتی از صفحه قبل
        good = new Gson().fromJson(getIntent().getStringExtra("data"), Good.class);
        //بررسی تمام حالات ممکن برای نمایش کالاهای رزرو و یا کالاهای عادی
        if(getIntent().getIntExtra("type", 1) == 1)
        {

     // In mode 1, which is also the default when no "type" extra is sent, the button shows only
     // for resource types 1 and 2, with a note about compensation if the load is cancelled; other
     // types hide it and show a note advising the user to confirm the load's details by phone. The
     // listener below is attached in both cases.
     if(good.getResourceType() == 1||good.getResourceType() == 2) {
            reserveButton.setVisibility(View.VISIBLE);
            reserveNote.setText("با انجام رزرو در سامانه نمونه تضمین می شود اگر بار کنسل شد خسارت شما از شرکت ثبت کننده بار دریافت و به شما پرداخت خواهد شد.");
            } else {
            reserveButton.setVisibility(View.GONE);
            reserveNote.setText("در تماس تلفنی از صحت مبدا، مقصد، نرع بار، کرایه، نوع وسیله درخواستی و شرایط حمل اطمینان حاصل فرمایید.");
            }
            // Builds a reservation header from the listing and opens ReserveDialog with a
            // confirmation sentence; sending the reservation is left to ReserveDialog, which also
            // receives the shipment type and car count.
            reserveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header copies goodID, description, vehicle text, car count and weight
                    // straight from the listing; the car count is also passed to ReserveDialog as
                    // a separate argument.
                    HeaderReserve headerReserve = new HeaderReserve();
                    headerReserve.setFreegoodid(good.getGoodID());
                    headerReserve.setFreegooddescripion(good.getGoodDescription());
                    headerReserve.setLoadertype(good.getVehicleText());
                    headerReserve.setReservedCountTemp(good.getCarCount());
                    headerReserve.setReservedWeight(good.getWeight());
                    // The wage is sent as the raw price in plain decimal text, so 1500000 becomes
                    // "1500000", while the message below uses the grouped form "1,500,000" from
                    // priceFormat.
                    headerReserve.setWage(String.valueOf(good.getPrice()));
// قالب برای ایجاد رشته قیمت با جداکننده هزارگان
                    String formattedNumber = priceFormat.format(good.getPrice());

                    // The message joins origin city, destination city, vehicle text and the
                    // formatted price in toman. City names here are the raw values, still
                    // including any parenthesised part that the header views strip further down.
                    String m = "شما در حال رزرو بار " + "، " + good.getCityName() + " به " + good.getTargetCityName() + " - " + good.getVehicleText() + " به مبلغ " + "، " + formattedNumber + " تومان" + " ، می باشید ، آیا ادامه می دهید؟";

 new ReserveDialog(DetailsGoodsActivity.this,good.getShipmentType(),headerReserve,m,good.getCarCount()).show();;
                }
            });

        }
          else
            if(getIntent().getIntExtra("type", 1) == 2){  //لغو رزرو
            // Mode 2 turns the button into a cancel button; tapping opens a confirmation dialog
            // and only its positive button sends the cancel request.
            reserveButton.setVisibility(View.VISIBLE);
            reserveButton.setText("لغو رزرو");
            reserveButton.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View V) {
                                                     // The message and title views are found on
                                                     // ConfirmDialog by id and filled here, before show()
                                                     // is called at the end of this handler.
                                                     final ConfirmDialog confirmDialog = new ConfirmDialog(DetailsGoodsActivity.this);
                                                     Button btnPositive = confirmDialog.findViewById(2131362058);
                                                     Button btnNegative = confirmDialog.findViewById(2131362046);
                                                     TextView txtMessage = confirmDialog.findViewById(2131363470);
                                                     TextView titleMessage = confirmDialog.findViewById(2131363487);
                                                     txtMessage.setText("آیا می خواهید درخواست رزرو شما لغو شود؟");
                                                     titleMessage.setText("لغو رزرو بار");
                                                     // One ProgressDialog is made per tap and shared by
                                                     // the positive listener and both callbacks; its
                                                     // window is widened to full width with wrap-content
                                                     // height before it is shown.
                                                     ProgressDialog progressDialog = new ProgressDialog(DetailsGoodsActivity.this, 2132018267);
                                                     progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                     progressDialog.setMessage(DetailsGoodsActivity.this.getString(2131952277));

                                                     btnPositive.setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             // The confirmation closes before the progress dialog
                                                             // appears, so only one dialog is on screen while the
                                                             // request is in flight.
                                                             confirmDialog.dismiss();
                                                             progressDialog.show();
                                                             // Cancels by the listing's getID value, not the
                                                             // getGoodID value the reservation header uses; the
                                                             // mobile number and device token from AppState
                                                             // identify the user. enqueue runs the call in the
                                                             // background and delivers the callback on the main
                                                             // thread on Android.
                                                             RetrofitClient.getClient().create(ApiService.class).cancelReserve("APP_NAME_PLACEHOLDER", "APP_SECURITY_CODE_PLACEHOLDER", AppState.getMobile(), AppState.getDeviceToken(), String.valueOf(good.getID())).enqueue(new Callback<ApiResponse>() {
                                                                 @Override
                                                                 public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                                                     progressDialog.dismiss();
                                                                     // Success needs both a 2xx status and exactly 200,
                                                                     // so a 201 or 204 falls into the error branch.
                                                                     if (response.isSuccessful() && response.code() == 200) {
                                                                         confirmDialog.dismiss();

                                                                         // On success the screen stays open; only a message
                                                                         // dialog confirms the cancellation and the views
                                                                         // still show the listing as before.
                                                                         new MessageDialog(DetailsGoodsActivity.this, "موفقیت آمیز", "درخواست رزرو شما با موفقیت لغو شد.").show();
                                                                     } else {
                                                                         MessageDialog dialog;
                                                                         try {
                                                                             // The error dialog title is the error word followed
                                                                             // by the HTTP code, so 404 gives " خطا 404". The
                                                                             // message is the raw error body when present and a
                                                                             // generic sentence when absent.
                                                                             if (response.errorBody() != null)
                                                                                 dialog = new MessageDialog(DetailsGoodsActivity.this, " خطا " + String.valueOf(response.code()), response.errorBody().string());
                                                                             else
                                                                                 dialog = new MessageDialog(DetailsGoodsActivity.this, " خطا " + String.valueOf(response.code()), "خطایی رخ داده است.");
                                                                         } catch (IOException e) {
                                                                             // An IOException while reading the error body still
                                                                             // yields a dialog, with the code in the title and an
                                                                             // empty message.
                                                                             dialog = new MessageDialog(DetailsGoodsActivity.this, " خطا " + String.valueOf(response.code()), "");
                                                                             e.printStackTrace();
                                                                         }
                                                                         dialog.show();
                                                                     }
                                                                 }

                                                                 @Override
                                                                 public void onFailure(Call<ApiResponse> call, Throwable err) {
                                                                     // Transport failures such as no connection end here:
                                                                     // the progress dialog is dismissed and only a short
                                                                     // toast is shown, with no retry.
                                                                     progressDialog.dismiss();
                                                                     Toast.makeText(DetailsGoodsActivity.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();

                                                                 }
                                                             });
                                                         }
                                                     });
                                                     // Declining only closes the confirmation; no request
                                                     // is made.
                                                     btnNegative.setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             confirmDialog.dismiss();
                                                         }
                                                     });
                                                     // show() comes after every text and listener is set,
                                                     // so the dialog opens fully wired.
                                                     confirmDialog.show();


                                                 }
                                             }
            );

          } else if(getIntent().getIntExtra("type", 1) == 3) {
            // Mode 3 always shows the button as a reserve button, whatever the resource type, and
            // its listener builds the same header and message as mode 1.
            reserveButton.setVisibility(View.VISIBLE);
            reserveButton.setText("رزرو بار");
            reserveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View V) {
                    HeaderReserve headerReserve = new HeaderReserve();
                    headerReserve.setFreegoodid(good.getGoodID());
                    headerReserve.setFreegooddescripion(good.getGoodDescription());
                    headerReserve.setLoadertype(good.getVehicleText());
                    headerReserve.setReservedCountTemp(good.getCarCount());
                    headerReserve.setReservedWeight(good.getWeight());
                    headerReserve.setWage(String.valueOf(good.getPrice()));

                    // قالب برای ایجاد رشته قیمت با جداکننده هزارگان
                    String formattedNumber = priceFormat.format(good.getPrice());

                    String m = "شما در حال رزرو بار " + "، " + good.getCityName() + " به " + good.getTargetCityName() + " - " + good.getVehicleText() + " به مبلغ " + "، " + formattedNumber + " تومان" + " ، می باشید ، آیا ادامه می دهید؟";

                    new ReserveDialog(DetailsGoodsActivity.this,good.getShipmentType(),headerReserve,m,good.getCarCount()).show();;
                }
            });

        }
        else if(getIntent().getIntExtra("type", 1) == 2) {
        reserveButton.setVisibility(View.GONE);
        reserveButton.setText("لغو رزرو");
        reserveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View V) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(DetailsGoodsActivity.this);
                Button btnPositive = confirmDialog.findViewById(2131362058);
                Button btnNegative = confirmDialog.findViewById(2131362046);
                TextView txtMessage = confirmDialog.findViewById(2131363470);
                TextView titleMessage = confirmDialog.findViewById(2131363487);
                txtMessage.setText("آیا می خواهید درخواست رزرو شما لغو شود؟");
                titleMessage.setText("لغو رزرو بار");
                ProgressDialog progressDialog = new ProgressDialog(DetailsGoodsActivity.this, 2132018267);
                progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                progressDialog.setMessage(DetailsGoodsActivity.this.getString(2131952277));

                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        RetrofitClient.getClient().create(ApiService.class).cancelReserve("APP_NAME_PLACEHOLDER", "APP_SECURITY_CODE_PLACEHOLDER", AppState.getMobile(), AppState.getDeviceToken(), String.valueOf(good.getID())).enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                progressDialog.dismiss();
                                if (response.isSuccessful() && response.code() == 200) {
                                    confirmDialog.dismiss();
                                    new MessageDialog(DetailsGoodsActivity.this, "موفقیت آمیز", "درخواست رزرو شما با موفقیت لغو شد.").show();
                                } else {
                                    MessageDialog dialog;
                                    try {
                                        if (response.errorBody() != null)
                                            dialog = new MessageDialog(DetailsGoodsActivity.this, " خطا " + String.valueOf(response.code()), response.errorBody().string());
                                        else
                                            dialog = new MessageDialog(DetailsGoodsActivity.this, " خطا " + String.valueOf(response.code()), "خطایی رخ داده است.");
                                    } catch (IOException e) {
                                        dialog = new MessageDialog(DetailsGoodsActivity.this, " خطا " + String.valueOf(response.code()), "");
                                        e.printStackTrace();
                                    }
                                    dialog.show();

                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable err) {
                                progressDialog.dismiss();
                                Toast.makeText(DetailsGoodsActivity.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                });
                btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();

            }
        });

    }
        // فرمت کردن تاریخ و زمان ثبت بار
        try {
            // The submit time is expected as "yyyy-MM-dd HH:mm:ss" and is parsed in the device's
            // default time zone into epoch milliseconds, which DateTimeHelper turns into display
            // text. If parsing fails, the ParseException is logged and the view keeps its layout
            // text.
            String submitDateTime = good.getSubmitDateTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault());
            Date date = sdf.parse(submitDateTime);
            long milis = date.getTime();
            DateTimeHelper dth = new DateTimeHelper(milis);
            submitDate.setText(dth.getDateTimeText());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // فرمت کردن تاریخ و زمان بارگیری
        try {
            // Parsing here checks the format and builds the helper; the displayed date comes from
            // getDateText given the raw string, prefixed with a loading label. A string that fails
            // to parse skips the setText, so the two dates succeed or fail independently.
            String submitDateTime = good.getLoadingDateTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.getDefault());
            Date date = sdf.parse(submitDateTime);
            long milis = date.getTime();
            DateTimeHelper dth = new DateTimeHelper(milis);
            loadingDate.setText(" بارگیری " + dth.getDateText(good.getLoadingDateTime()));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // تنظیم کد کالا
        goodCode.setText(good.getFreeGoodCode());
        // Both names are cleaned with the same pattern below: it removes every parenthesised run
        // of one or more characters other than ')', so "Name (Area)" becomes "Name " with its
        // trailing space kept, while an empty "()" stays because the group needs at least one
        // character.
        String cityName = good.getCityName();
        String targetCityName = good.getTargetCityName();
        // حذف متن بین پرانتز با استفاده از عبارت با قاعده
        String cleanCityName = cityName.replaceAll("\\(([^)]+)\\)", "");
        String cleanTargetCityName = targetCityName.replaceAll("\\(([^)]+)\\)", "");
        // تنظیم نام شهر ها
        this.cityName.setText(cleanCityName);
        this.targetCityName.setText(cleanTargetCityName);
        // تنظیم نام استان ها
        stateName.setText(good.getStateName());
        targetStateName.setText(good.getTargetStateName());
        // تنظیم تعداد خودرو مورد نظر
        carCount.setText(String.valueOf(good.getCarCount()));
        // تنظیم نوع وسیله حمل مورد نظر
        vehicleText.setText(good.getVehicleText());
        // نمایش توضیحات کالا در صورت وجود
        if (good.getGoodDescription() != null && !good.getGoodDescription().trim().equals("")) {
            // A description counts as present only when it is non-null and non-empty after trim,
            // so a value of only spaces keeps the icon hidden.
            descriptionIcon.setVisibility(View.VISIBLE);
            description.setText(good.getGoodDescription());
        } else {
            descriptionIcon.setVisibility(View.GONE);
        }
        // تنظیم نوع کالا
        if(good.getGoodType()!=null&&!good.getGoodType().equals("")) {
            goodType.setText(good.getGoodType());
        } else {
            // A null or empty type falls back to the same "other" label used for a missing packing
            // name; a type of only spaces is shown as is, unlike the description check.
            goodType.setText("سایر");
        }
        // بررسی وزن بار یا ظرفیت بار خودرو
        if(good.getWeight()==0||good.getWeight()==0.0) {
            // A zero weight shows a capacity label instead of a number; any other value is printed
            // through String.valueOf without grouping.
            weight.setText("ظرفیت");
        }
        else {
            weight.setText(String.valueOf(good.getWeight()));
        }
        // تنظیم نوع بسته بندی
        if(good.getPackingName()==null||good.getPackingName().equals("")) {
            packingName.setText("سایر");
        } else {
            packingName.setText(good.getPackingName());
        }
        // بررسی میزان کرایه بار
        try {
            // A zero price hides the price icon and shows a negotiable-fare label. Otherwise the
            // plain number is set first and then replaced by the grouped form, so 2500000 becomes
            // "2,500,000"; if formatting throws, the plain number stays on screen.
            if (good.getPrice() == 0) {
                priceIcon.setVisibility(View.GONE);
                price.setText("توافقی");
            } else {
                priceIcon.setVisibility(View.VISIBLE);
                price.setText(String.valueOf(good.getPrice()));
                try {
                    String formattedNumber = priceFormat.format(good.getPrice());
                    price.setText(formattedNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception r) {
            r.printStackTrace();
        }
        // بررسی نوع وسایل حمل
        int vehicle = 0;

        // بررسی وانت و وسایل حمل
        if (good.getVanet().equals("1")) {
            // Body flags are tested in this order: vanet, kamyoonet, khavar or nohsadoYazdah, tak,
            // joft, then tereily; the first whose getter equals "1" decides the group. Inside it,
            // the bed flags are tested in their listed order and the first match wins. For example
            // vanet "1", kafi "0" and otaghDar "1" picks the second vanet drawable.
            if (good.getKafi().equals("1")) {
                vehicle = 2131231319;
            } else if (good.getOtaghDar().equals("1") || good.getBaghalDar().equals("1")) {
                vehicle = 2131231320;
            } else if (good.getCompressi().equals("1")) {
                vehicle = 2131231321;
            } else if (good.getMosaghafChadori().equals("1")) {
                vehicle = 2131231322;
            } else if (good.getMosaghafFelezi().equals("1")) {
                vehicle = 2131231323;
            } else if (good.getYakhchalDar().equals("1")) {
                vehicle = 2131231324;
            } else {
                // Only the vanet group has a fallback: with no bed flag set it reuses the drawable
                // chosen for otaghDar or baghalDar. In every other group an unmatched bed flag
                // leaves vehicle at 0.
                vehicle = 2131231320;
            }
        }// بررسی کامیونت و وسایل حمل
        else if (good.getKamyoonet().equals("1")) {
            if (good.getKafi().equals("1")) {
                vehicle = 2131231334;
            } else if (good.getOtaghDar().equals("1") || good.getBaghalDar().equals("1")) {
                vehicle = 2131231335;
            } else if (good.getCompressi().equals("1")) {
                vehicle = 2131231336;
            } else if (good.getMosaghafChadori().equals("1")) {
                vehicle = 2131231337;
            } else if (good.getMosaghafFelezi().equals("1")) {
                vehicle = 2131231338;
            } else if (good.getYakhchalDar().equals("1")) {
                vehicle = 2131231339;
            }
        } else if (good.getKhavar().equals("1") || good.getNohsadoYazdah().equals("1")) {  // بررسی خاور و وسایل حمل
            // khavar and nohsadoYazdah share one set of drawables.
            if (good.getKafi().equals("1")) {
                vehicle = 2131231340;
            } else if (good.getOtaghDar().equals("1") || good.getBaghalDar().equals("1")) {
                vehicle = 2131231341;
            } else if (good.getCompressi().equals("1")) {
                vehicle = 2131231342;
            } else if (good.getMosaghafChadori().equals("1")) {
                vehicle = 2131231343;
            } else if (good.getMosaghafFelezi().equals("1")) {
                vehicle = 2131231344;
            } else if (good.getYakhchalDar().equals("1")) {
                vehicle = 2131231345;
            }
        } else if (good.getTak().equals("1")) { // بررسی تک و وسایل حمل
            if (good.getKafi().equals("1")) {
                // tak adds bonker and tunker checks before yakhchalDar, testing bonker first; joft
                // below tests tunker first, so a listing with both flags gets a drawable that
                // depends on its group.
                vehicle = 2131231303;
            } else if (good.getOtaghDar().equals("1") || good.getBaghalDar().equals("1")) {
                vehicle = 2131231304;
            } else if (good.getCompressi().equals("1")) {
                vehicle = 2131231305;
            } else if (good.getMosaghafChadori().equals("1")) {
                vehicle = 2131231306;
            } else if (good.getMosaghafFelezi().equals("1")) {
                vehicle = 2131231307;
            } else if (good.getBonker().equals("1")) {
                vehicle = 2131231308;
            } else if (good.getTunker().equals("1")) {
                vehicle = 2131231309;
            } else if (good.getYakhchalDar().equals("1")) {
                vehicle = 2131231310;
            }
        } else if (good.getJoft().equals("1")) { // بررسی جفت و وسایل حمل
            if (good.getKafi().equals("1")) {
                vehicle = 2131231311;
            } else if (good.getOtaghDar().equals("1") || good.getBaghalDar().equals("1")) {
                vehicle = 2131231312;
            } else if (good.getCompressi().equals("1")) {
                vehicle = 2131231313;
            } else if (good.getMosaghafChadori().equals("1")) {
                vehicle = 2131231314;
            } else if (good.getMosaghafFelezi().equals("1")) {
                vehicle = 2131231315;
            } else if (good.getTunker().equals("1")) {
                vehicle = 2131231316;
            } else if (good.getBonker().equals("1")) {
                vehicle = 2131231317;
            } else if (good.getYakhchalDar().equals("1")) {
                vehicle = 2131231318;
            }
        } else if (good.getTereily().equals("1")) { // بررسی تریلی و وسایل حمل
            if (good.getKafi().equals("1")) {
                vehicle = 2131231325;
            } else if (good.getOtaghDar().equals("1") || good.getBaghalDar().equals("1") || good.getJambo().equals("1")) {
                // In the tereily group jambo shares the otaghDar and baghalDar drawable, bonker
                // and tunker share one, and kamarShekan has its own.
                vehicle = 2131231326;
            } else if (good.getCompressi().equals("1")) {
                vehicle = 2131231327;
            } else if (good.getMosaghafChadori().equals("1")) {
                vehicle = 2131231328;
            } else if (good.getMosaghafFelezi().equals("1")) {
                vehicle = 2131231329;
            } else if (good.getKamarShekan().equals("1")) {
                vehicle = 2131231330;
            } else if (good.getBonker().equals("1") || good.getTunker().equals("1")) {
                vehicle = 2131231331;
            } else if (good.getYakhchalDar().equals("1")) {
                vehicle = 2131231332;
            }
        }
        // vehicle is still 0 here when no group or bed flag matched; every other value is a
        // drawable resource id chosen above.
        vehicleIcon.setImageResource(vehicle);

        if (good.getCompanyName() != null && !good.getCompanyName().trim().equals("")) { // تنظیم متن دکمه تماس با نام شرکت
            // The string resource is a format string that takes the company name as its argument;
            // a null or blank name falls back to a plain call label.
            contactButton.setText(getString(2131951924, good.getCompanyName()));
        } else {
            contactButton.setText("تماس");
        }
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap makes its own progress dialog and request; the company is looked up by
                // the listing's free-good code, not by its numeric ids.
                final ProgressDialog progressDialog = new ProgressDialog(DetailsGoodsActivity.this, 2132018267);
                progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                progressDialog.setMessage(DetailsGoodsActivity.this.getString(2131952277));
                progressDialog.show();
                RetrofitClient.getClient().create(ApiService.class).getCompanyOfFreeGoods("APP_NAME_PLACEHOLDER", "APP_SECURITY_CODE_PLACEHOLDER", AppState.getMobile(), AppState.getDeviceToken(),  good.getFreeGoodCode()).enqueue(new Callback<GetCompanyOfFreeGoods>() {
                    public void onResponse(Call<GetCompanyOfFreeGoods> call, Response<GetCompanyOfFreeGoods> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful() && response.code() == 200) {
                            // The sheet opens at the bottom and wraps its content, since -2 is WRAP_CONTENT. It is a
                            // local here, so submitComment never dismisses it.
                            final DialogPlus sheetDialog = DialogPlus.newDialog(DetailsGoodsActivity.this).setContentHolder(new ViewHolder(2131558578)).setGravity(Gravity.BOTTOM).setCancelable(true).setContentHeight(-2).setOverlayBackgroundResource(2131100458).create();
                            // The sheet is shown first and its views are found and filled
                            // afterwards, so it appears and then receives its text.
                            sheetDialog.show();
                            TextView txtCompanyname = (TextView) sheetDialog.findViewById(2131363446);
                            AppCompatButton btnPositive = (AppCompatButton) sheetDialog.findViewById(2131362037);
                            AppCompatButton btnCompanyno = (AppCompatButton) sheetDialog.findViewById(2131362050);
                            //پر کردن نما با داده های مشخصات شرکت بار
                            txtCompanyname.setText(response.body().getResponse().getData().getName());
                            // The phone number is shown and made dialable only when it is
                            // non-blank; otherwise the sheet shows just the name and no click
                            // listener is attached to its positive button here.
                            if (response.body().getResponse().getData().getTel() != null && !response.body().getResponse().getData().getTel().trim().equals("")) { // بررسی نمایش مشخصات شرکت
                                btnCompanyno.setText(response.body().getResponse().getData().getTel());
                                btnPositive.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) { // تماس با شماره شرکت
                                        // ACTION_VIEW with a tel: URI hands the number to a dialer
                                        // app, which opens with the number filled in rather than
                                        // placing the call; the number is read again from the
                                        // response at tap time.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + response.body().getResponse().getData().getTel()));
                                        startActivity(intent);

                                    }
                                });


                            }
                        } else {
                            // Same error handling as the cancel flow: the HTTP code goes in the
                            // title and the message is the error body, a generic sentence, or
                            // empty on IOException.
                            MessageDialog dialog;
                            try {
                                if (response.errorBody() != null) {
                                    dialog = new MessageDialog(DetailsGoodsActivity.this, " خطا " + String.valueOf(response.code()), response.errorBody().string());
                                } else {
                                    dialog = new MessageDialog(DetailsGoodsActivity.this, " خطا " + String.valueOf(response.code()), "خطایی رخ داده است.");
                                }
                            } catch (IOException e) {
                                dialog = new MessageDialog(DetailsGoodsActivity.this, " خطا " + String.valueOf(response.code()), "");
                                e.printStackTrace();
                            }
                            dialog.show();
                        }
                    }

                    // A network failure only closes the progress dialog and shows a toast; no
                    // sheet opens.
                    public void onFailure(Call<GetCompanyOfFreeGoods> call, Throwable err) {
                        progressDialog.dismiss();
                        Toast.makeText(DetailsGoodsActivity.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        chooseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A fresh rating sheet is created on each tap and stored in the field so
                // submitComment can close it; -2 is WRAP_CONTENT, as in the contact sheet.
                sheetDialog = DialogPlus.newDialog(DetailsGoodsActivity.this).setContentHolder(new ViewHolder(2131558556)).setGravity(Gravity.BOTTOM).setCancelable(true).setContentHeight(-2).setOverlayBackgroundResource(2131100458).create();
                sheetDialog.show();
                RadioButton rbStar1 = (RadioButton) sheetDialog.findViewById(2131362901);
                RadioButton rbStar2 = (RadioButton) sheetDialog.findViewById(2131362902);
                RadioButton rbStar3 = (RadioButton) sheetDialog.findViewById(2131362903);
                RadioButton rbStar4 = (RadioButton) sheetDialog.findViewById(2131362904);
                RadioButton rbStar5 = (RadioButton) sheetDialog.findViewById(2131362905);
                AppCompatButton btnOKSendcomment = (AppCompatButton) sheetDialog.findViewById(2131362043);
                // The comment text is read from this field only when the send button is pressed,
                // not when the sheet opens.
                EditText edtComment = (EditText) sheetDialog.findViewById(2131362285);
                // تنظیم Listenerها برای RadioButton ها و بررسی تغییرات انتخاب امتیاز 1 تا 5 ستاره
                rbStar1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Each star listener reacts only to becoming checked: it stores its star
                        // number in selectedIndex and gives the active background to its own
                        // button and the inactive one to the other four, so after any check only
                        // the checked star carries the active background.
                        if (isChecked) {
                            selectedIndex = 1;
                            rbStar1.setBackgroundResource(2131230888); // فعال
                            rbStar2.setBackgroundResource(2131230858); // غیرفعال
                            rbStar3.setBackgroundResource(2131230858); // غیرفعال
                            rbStar4.setBackgroundResource(2131230858); // غیرفعال
                            rbStar5.setBackgroundResource(2131230858); // غیرفعال
                        }
                    }
                });
                rbStar2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectedIndex = 2;
                            rbStar1.setBackgroundResource(2131230858); // غیرفعال
                            rbStar2.setBackgroundResource(2131230888); // فعال
                            rbStar3.setBackgroundResource(2131230858); // غیرفعال
                            rbStar4.setBackgroundResource(2131230858); // غیرفعال
                            rbStar5.setBackgroundResource(2131230858); // غیرفعال
                        }
                    }
                });
                rbStar3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectedIndex = 3;

                            rbStar1.setBackgroundResource(2131230858); // غیرفعال
                            rbStar2.setBackgroundResource(2131230858); // غیرفعال
                            rbStar3.setBackgroundResource(2131230888); // فعال
                            rbStar4.setBackgroundResource(2131230858); // غیرفعال
                            rbStar5.setBackgroundResource(2131230858); // غیرفعال
                        }
                    }
                });
                rbStar4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectedIndex = 4;
                            rbStar1.setBackgroundResource(2131230858); // غیرفعال
                            rbStar2.setBackgroundResource(2131230858); // غیرفعال
                            rbStar3.setBackgroundResource(2131230858); // غیرفعال
                            rbStar4.setBackgroundResource(2131230888); // فعال
                            rbStar5.setBackgroundResource(2131230858); // غیرفعال
                        }
                    }
                });
                rbStar5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectedIndex = 5;

                            rbStar1.setBackgroundResource(2131230858); // غیرفعال
                            rbStar2.setBackgroundResource(2131230858); // غیرفعال
                            rbStar3.setBackgroundResource(2131230858); // غیرفعال
                            rbStar4.setBackgroundResource(2131230858); // غیرفعال
                            rbStar5.setBackgroundResource(2131230888); // فعال
                        }
                    }
                });

                // انتخاب پیش فرض RadioButton 1
                rbStar1.setChecked(true);
                // Star 1 is checked just above, after all five listeners exist, so its listener
                // can set selectedIndex to 1 and paint the backgrounds when its check state
                // changes. The send button passes the comment text as typed, empty text included,
                // to submitComment.
                btnOKSendcomment.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        submitComment(edtComment.getText().toString());
                    }
                });
            }
        });


    }
    /**
     * Sends the comment text with the current selectedIndex for this listing's goodID, along with
     * a fixed "1" argument and the AppState mobile number and device token. The progress dialog is
     * made non-cancelable, so it stays up until one of the callbacks dismisses it.
     */
    private void submitComment(String str) {
        final ProgressDialog progressDialog = new ProgressDialog(this, 2132018267);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(2131952277));
        progressDialog.show();
        RetrofitClient.getClient().create(ApiService.class).insertGoodsComment("APP_NAME_PLACEHOLDER", "APP_SECURITY_CODE_PLACEHOLDER", AppState.getMobile(), AppState.getDeviceToken(),  "1", String.valueOf(good.getGoodID()), selectedIndex, str).enqueue(new Callback<InsertGoodsComment>() {
            // A transport failure leaves the rating sheet open with its text, so the user can
            // press send again.
            public void onFailure(Call<InsertGoodsComment> call, Throwable err) {
                progressDialog.dismiss();
                Toast.makeText(DetailsGoodsActivity.this, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }

            public void onResponse(Call<InsertGoodsComment> call, Response<InsertGoodsComment> response) {
                progressDialog.dismiss();
                // Only HTTP 200 is handled; any other code just dismisses the progress dialog and
                // shows nothing.
                if (response.code() == 200 && response.isSuccessful()) {
                    try {
                        // The body's own status must be 201 or 200. For example 201 fails the
                        // outer test and 200 fails the inner one, and both reach the success
                        // toast, while 400 passes both tests and returns silently with the sheet
                        // still open.
                        if (response.body().getStatus().intValue() != 201) {
                            if (response.body().getStatus().intValue() != 200) {
                                return;
                            }
                        }
                        Toast.makeText(DetailsGoodsActivity.this, "نظر شما با موفقیت ثبت گردید.", Toast.LENGTH_SHORT).show();
                        // This dismisses the rating sheet held in the field; the contact flow's
                        // sheet is a local and is not affected.
                        if (sheetDialog != null) {
                            sheetDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Binds every view field by id from the layout set in onCreate and makes the toolbar's
     * navigation icon finish the activity. onCreate reads these fields right after this call, so
     * it must run before any of them is used.
     */
    private void initViews() {
        ((MaterialToolbar) findViewById(2131363283)).setNavigationOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsGoodsActivity.this.onNavigationClick(v);

            }
        });
        //گرفتن نماهای صفحه جزئیات بار
        descriptionIcon = findViewById(2131362432);
        // vehicleIcon is the only view found through a named R.id constant; the others use raw id
        // numbers.
        vehicleIcon = findViewById(R.id.icon);
        chooseButton = findViewById(2131362040);
        reserveButton = findViewById(2131362000);
        contactButton = findViewById(2131362036);
        submitDate = findViewById(2131363250);
        goodCode = findViewById(2131363241);
        cityName = findViewById(2131363245);
        targetCityName = findViewById(2131363248);
        stateName = findViewById(2131363246);
        targetStateName = findViewById(2131363249);
        carCount = findViewById(2131363227);
        vehicleText = findViewById(2131363258);
        description = findViewById(2131363457);
        goodType = findViewById(2131363236);
        weight = findViewById(2131363260);
        packingName = findViewById(2131363473);
        price = findViewById(2131362564);
        priceIcon = findViewById(2131362431);
        loadingDate = findViewById(2131363251);
        reserveNote = findViewById(2131363447);
    }

    /**
     * finish() ends this screen and returns to whichever activity is below it on the back stack.
     */
    private void onNavigationClick(View view) {
        finish();
    }

}
