package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.CustomTypefaceSpan;
import ir.quatenex.dataobject.Exhibition;
import ir.quatenex.dataobject.Good;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * State shared between screens, and small text helpers.
 */
public class AppState {
    public static final byte TYPE_ID = 1;
    public static final byte TYPE_CERTIFICATE = 2;
    public static final byte TYPE_VIN = 3;

    /** "#,###" once G has applied the pattern. */
    public static DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);

    // The allocation being prepared: goods chosen, the salon and hours (one Good), G's result.
    public static ArrayList<Good> selectedGoods;
    public static ArrayList<Good> selectedSalonHours = new ArrayList<>();
    public static List<Good> pendingGoods = new ArrayList<>();
    public static Good selectedGood;
    public static int allocationStatus;
    public static boolean busy;
    public static boolean submitLocked;
    public static boolean insertPending;
    public static boolean pendingZoneFilter;
    public static int selectedCount;
    public static int selectedIndex;

    // Lists and their adapters shared by the goods and bidding screens.
    public static ArrayList<Good> allGoods;
    public static ArrayList<Good> filteredGoods;
    public static ArrayList<Good> goods;
    public static RecyclerView.Adapter adapter;
    public static RecyclerView.Adapter goodListAdapter;
    public static RecyclerView.Adapter selectionList;
    public static Exhibition currentVehicle;

    // Paging: "Max" of the last reply (-1 asks for the first page) and "Total", one per list.
    public static int max = -1;
    public static int maxCount = -1;
    public static int maxExhibitionId = -1;
    public static int maxId = -1;
    public static int maxValue = -1;
    public static int currentMax = -1;
    public static int total;
    public static int totalCount;
    public static int totalGoods;
    public static int lastPosition;
    public static int lastItemPosition;
    public static int endOfListPosition;
    public static int loadingType;

    // Back-navigation depth of the screens that stack fragments.
    public static int fragmentLevel;
    public static int fragmentDepth;
    public static int fragmentIndex;
    public static int currentLevel;
    public static int previousLevel;
    public static int step;
    public static int subStep;
    public static int transformStep;
    public static int stateFlag;
    public static int currentStep;
    public static int openCount;

    /** 405 while returning from the payment page. */
    public static int pendingRequestCode = -1;
    public static String currentPhotoPath;
    /** True while no SMS countdown runs (CountDownServiceSMS), so the first verification screen asks for a code. */
    public static boolean countdownFinished = true;

    private static final String[][] VEHICLE_FLAGS = {
            {"FogheSangin", "فوق سنگین"}, {"PeykanKafi", "پیکان کفی"},
            {"PeykanPraidArisan", "پیکان، پراید و آریسان"}, {"MazdaKafi", "مزدا کفی"},
            {"MazdaVanet", "مزدا وانت"}, {"NeysanYakhchali", "نیسان یخچالی"}, {"NeysanVanet", "نیسان وانت"},
            {"KamarShekan", "کمرشکن"}, {"Khavar", "خاور"}, {"MosaghafChadori", "مسقف چادری"},
            {"MosaghafFelezi", "مسقف فلزی"}, {"YakhchalDar", "یخچالدار"}, {"Kamyoonet", "کامیونت"},
            {"Kafi", "کفی"}, {"Vanet", "وانت"}, {"Jambo", "جامبو"}, {"BaghalDar", "بغلدار"},
            {"OtaghDar", "اتاقدار"}, {"Joft", "جفت"}, {"Tak", "تک"}, {"Tereily", "تریلی"},
            {"NohsadoYazdah", "نهصد و یازده"}, {"Bonker", "بونکر"}, {"SavariKesh", "سواری کش"},
            {"MotorSikletBar", "موتورسیکلت بر"}, {"KafiKeshoee", "کفی کشویی"}, {"Compressi", "کمپرسی"},
            {"Buzhi", "بوژی"}, {"Tunker", "تانکر"}};

    /** The driver's phone number, saved at login. */
    public static String getMobile() {
        return PrefsManager.getInstance().getString("mobile", "");
    }

    /** The token the server gave this device at login. */
    public static String getDeviceToken() {
        return PrefsManager.getInstance().getString("token", "");
    }

    /** The driver's RegisteredDeviceID, saved by MainActivity. */
    public static String getDriverId() {
        return PrefsManager.getInstance().getString("driverId", "");
    }

    /** The text set in the app typeface; null gives an empty text. */
    public static CharSequence toDisplayText(String text) {
        SpannableString styled = new SpannableString(text == null ? "" : text);
        styled.setSpan(new CustomTypefaceSpan("", AppConfig.typeface), 0, styled.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }

    /** Persian and Arabic-Indic digits become ASCII digits. */
    public static String normalizeDigits(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') c = (char) ('0' + c - '\u06F0');
            else if (c >= '\u0660' && c <= '\u0669') c = (char) ('0' + c - '\u0660');
            out.append(c);
        }
        return out.toString();
    }

    /** Only the digits of an amount (typed with separators): "1,250,000" gives "1250000". */
    public static String extractNumber(Object amount) {
        return String.valueOf(amount).replaceAll("[^0-9]", "");
    }

    public static String formatPrice(long price) {
        return numberFormat.format(price);
    }

    /** UTF-8 URL encoding for a query value; null gives "". */
    public static String encodeValue(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The picture as Base64 JPEG text, the form the server stores images in. */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /** The names of the vehicle kinds a good asks for (its flags that are "1"). */
    public static String buildVehicleText(JSONObject good) {
        StringBuilder text = new StringBuilder();
        for (String[] flag : VEHICLE_FLAGS) {
            if ("1".equals(good.optString(flag[0]))) {
                if (text.length() > 0) text.append("، ");
                text.append(flag[1]);
            }
        }
        return text.toString();
    }

    /** Shows emptyView instead of list while the list's adapter has no rows, now and on changes. */
    public static void bindEmptyView(final RecyclerView list, final View emptyView) {
        final RecyclerView.Adapter<?> listAdapter = list.getAdapter();
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                boolean empty = listAdapter == null || listAdapter.getItemCount() == 0;
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                list.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        };
        if (listAdapter != null) {
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    update.run();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    update.run();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    update.run();
                }
            });
        }
        update.run();
    }

    /** Signs the driver out: the saved login and the local user row go. */
    public static void clearSession() {
        PrefsManager.getInstance().remove("token");
        PrefsManager.getInstance().remove("mobile");
        PrefsManager.getInstance().remove("isAuth");
        new UserRepository().clear();
    }

    /** Opens the system list of installed apps, where the apps the server named can be removed. */
    public static void handleRestrictedApps(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
