/*
 * Dialog that collects a reservation amount, a loader time and a free-text description for a
 * HeaderReserve, then hands the filled-in reserve to a HeaderReserveDialog. The constructor
 * inflates the layout, makes the window transparent and full-width, wires every input and button,
 * and picks the hint text from type and maxCount. Stepper buttons adjust the count and loader-time
 * fields in place. The confirm listener checks both numeric fields against maxCount and the
 * reserve's own limits, writes the values into the HeaderReserve it was given, and only then opens
 * the next dialog and dismisses this one.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.quatenex.dataobject.HeaderReserve;
import ir.quatenex.dataobject.User;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReserveDialog extends Dialog {

    User user;
    private TextView titleText,hintText;
    private LinearLayout countIncrementView, countDecrementView,loaderIncrementView, loaderDecrementView;
    private EditText loaderTimeInput,descriptionInput,countInput;
    private HeaderReserve reserve;
    private EditText formattedInput;
    private Button confirmButton, cancelButton;
    private long delayMillis = 1500;
    private List<String> entries = new ArrayList<>();
    private List<Integer> numbers = new ArrayList<>();
    UserRepository userProvider;
    private DecimalFormat formatter = new DecimalFormat("###,###,###");

    public ReserveDialog(Context context, final byte type, final HeaderReserve headerReserve, String title, final Integer maxCount) {
        super(context);
        this.setContentView(R.layout.dialog_reserve);
        // The user is read once, when the dialog is built, and passed on to HeaderReserveDialog on
        // confirmation.
        userProvider = new UserRepository();
        user = userProvider.getUser();
        this.reserve = headerReserve;

        // requireNonNull fails fast if the dialog has no window; the later getWindow calls rely on
        // this check having passed.
        Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        formattedInput = (EditText) findViewById(R.id.reserve_dialog_weight_input);
        formattedInput.addTextChangedListener(new AmountTextWatcher(formattedInput));

        confirmButton = (Button) findViewById(R.id.reserve_dialog_confirm_button);
        cancelButton = (Button) findViewById(R.id.reserve_dialog_cancel_button);
        titleText = (TextView) findViewById(R.id.reserve_dialog_title);
        countDecrementView = (LinearLayout) findViewById(R.id.linearLayoutCountDecrement);
        countIncrementView = (LinearLayout) findViewById(R.id.linearLayoutCountIncrement);

        loaderDecrementView = (LinearLayout) findViewById(R.id.linearLayoutLoaderDecrement);
        loaderIncrementView = (LinearLayout) findViewById(R.id.linearLayoutLoaderIncrement);

        hintText = (TextView) findViewById(R.id.reserve_dialog_hint_text);
        loaderTimeInput = (EditText) findViewById(R.id.reserve_dialog_loader_time_input);
        countInput = (EditText) findViewById(R.id.reserve_dialog_count_input);
        descriptionInput = (EditText) findViewById(R.id.editTextDescription);

        titleText.setText(title);
        // Type 0 selects the count wording and any other value selects the weight wording;
        // maxCount appears in the hint either way.
        if (type == 0){
            hintText.setText("تعداد رزرو ناوگان را مشخص نمایید.(" + maxCount + "عدد)");
        }else {
            hintText.setText("میزان وزن رزرو را مشخص نمایید.( تن )("+ maxCount +"تن)");
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean loaderTimeFail = false;
                boolean reserveCountFail = false;

                Integer loaderTime = parseCount(loaderTimeInput.getText().toString());
                if (loaderTime == null){
                    loaderTimeInput.setError("ساعت وارد شده نامعتبر می باشد.");
                    loaderTimeFail = true;
                }
                Integer count = parseCount(countInput.getText().toString());
                // The count must parse and must not exceed maxCount before the type-specific check
                // runs. For example, with maxCount 10, an entry of 12 goes to the else branch and
                // gets that type's error there. Type 0 then compares against getReservedCountTemp,
                // other types against getReservedWeight.
                if (count != null &&
                        maxCount >= count){

                    if (type == 0){
                        if (count > headerReserve.getReservedCountTemp() ){
                            countInput.setError("تعداد ناوگان وارد شده بیش از حد مجاز می باشد.");
                            reserveCountFail = true;
                        }
                    }else {
                        if (count > headerReserve.getReservedWeight() ){
                            countInput.setError("وزن وارد شده بیش از حد مجاز می باشد.");
                            reserveCountFail = true;
                        }
                    }
                }else {
                    if (type == 0) {
                        countInput.setError("تعداد ناوگان وارد شده کمتر از حد مجاز می باشد.");
                        reserveCountFail =true;
                    }else {
                        countInput.setError("وزن وارد شده نامعتبر می باشد.");
                        reserveCountFail =true;
                    }
                }
                // Both flags must be clear, which guarantees count and loaderTime are non-null
                // when written. The HeaderReserve is changed in place, so the caller's object
                // carries these values too.
                if(!loaderTimeFail && !reserveCountFail){
                    headerReserve.setFreegooddescripion(descriptionInput.getText().toString());
                    headerReserve.setReservedcount(count);
                    headerReserve.setLoadertime(loaderTime);
                    // The next dialog is shown before this one is dismissed, receiving the same
                    // HeaderReserve and user.
                    HeaderReserveDialog reserveDialog = new HeaderReserveDialog(getContext(),headerReserve,user);
                    reserveDialog.show();
                    dismiss();

                }else {
                    // Any failure keeps this dialog open, with the field errors set, and adds a
                    // short toast.
                    Toast.makeText(getContext(), "لطفا اطلاعات خواسته شده را با دقت پرکنید.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Decrement does nothing on a blank field; otherwise the text goes through
        // AppState.normalizeDigits and extractNumber before Long.valueOf. A value of 5 becomes 4,
        // while 1 drops to 0 and clears the field instead of showing zero.
        countDecrementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countInput.getText().toString().trim().length() > 0){
                    Long count = Long.valueOf(AppState.extractNumber(AppState.normalizeDigits(countInput.getText().toString())));
                    --count;
                    if (count > 0){
                        countInput.setText(String.valueOf(count));
                    }else {
                        countInput.setText("");
                    }
                }
            }
        });
        // Increment on a blank field starts at 1; otherwise the normalised number goes up by one,
        // e.g. 7 becomes 8, with no upper bound here because maxCount is only checked on confirm.
        countIncrementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countInput.getText().toString().trim().length() > 0){
                    Long count = Long.valueOf(AppState.extractNumber(AppState.normalizeDigits(countInput.getText().toString())));
                    ++count;
                    countInput.setText(String.valueOf(count));
                }else {
                    countInput.setText(String.valueOf(1));
                }
            }
        });

        // Same decrement rule as the count stepper, applied to the loader-time field: a value
        // reaching zero clears the field.
        loaderDecrementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loaderTimeInput.getText().toString().trim().length() > 0){
                    Long count = Long.valueOf(AppState.extractNumber(AppState.normalizeDigits(loaderTimeInput.getText().toString())));
                    --count;
                    if (count > 0){
                        loaderTimeInput.setText(String.valueOf(count));
                    }else {
                        loaderTimeInput.setText("");
                    }
                }
            }
        });
        // Same increment rule as the count stepper: a blank field starts at 1, otherwise one is
        // added.
        loaderIncrementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loaderTimeInput.getText().toString().trim().length() > 0){
                    Long count = Long.valueOf(AppState.extractNumber(AppState.normalizeDigits(loaderTimeInput.getText().toString())));
                    ++count;
                    loaderTimeInput.setText(String.valueOf(count));
                }else {
                    loaderTimeInput.setText(String.valueOf(1));
                }
            }
        });
    }

    /**
     * Trims and parses a decimal int; blank, non-numeric or out-of-range text yields null instead
     * of an exception, e.g. " 12 " gives 12.
     */
    private static Integer parseCount(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
