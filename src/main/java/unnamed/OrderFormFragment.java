/*
 * Builds a freight-request summary screen whose cards each open a sub-form and whose texts redraw
 * from a ProductRecord held in a ProfileViewModel shared across the activity. The record reaches
 * this screen through the view model's LiveData: each value it emits goes to showDetails, which
 * adopts it as requestData and refreshes the texts. On submit, the click handler fills fixed
 * values from AppConfig, derives the title and tag from the cargo value and price, and runs
 * validateInput. Only then does it send every field through ApiService.insertRequest with
 * Retrofit, keeping a blocking progress dialog up until the asynchronous callback arrives. A
 * success shows the returned tracking code and opens SendPhoto in a fresh task, and any failure
 * shows the status code with the error text.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import ir.quatenex.activities.SendPhoto;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFormFragment extends Fragment {

    /**
     * Cached across onCreateView calls; a non-null value means the layout is already inflated and
     * the one-time listeners are attached, so returning to this screen reuses the same views and
     * their text.
     */
    private View rootView;
    private Button submitButton;
    private Button backButton;
    /**
     * The record the whole screen reads and writes: showDetails replaces it with each value the
     * view model emits, the checkbox and submit handler write into it, and validateInput and
     * insertRequest read it at click time.
     */
    private ProductRecord requestData;
    private ProfileViewModel viewModel;
    private CardView cardSecond;

    private CardView cardFirst;
    private CardView cardThird;
    private CardView cardFourth;
    private CardView cardFifth;
    private CardView cardSixth;
    private CardView cardSeventh;
    /**
     * Created fresh on each valid submit; the callbacks null-check it before dismissing.
     */
    private ProgressDialog loadingDialog;
    private TextView senderText;
    private TextView receiverText;
    private TextView addressText;
    private TextView detailsText;
    private CheckBox termsCheckBox;
    private TextView nameText;
    private TextView driverInfoText;
    private TextView priceText;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Setup runs once per cached view; a later call skips straight to re-attaching the submit
        // listener and returning the same rootView.
        if (rootView == null) {
            rootView = layoutInflater.inflate(2131558646, viewGroup, false);
            // Must run before any listener below is attached, because it assigns every button,
            // card and text field that those listeners use.
            initViews();
            // Scoped to the activity, so every fragment hosted there that asks for
            // ProfileViewModel gets this same instance.
            viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(ProfileViewModel.class);
            requestData = null;
            // A new empty record is handed to the view model on each first setup, so the screen
            // starts from blank fields.
            requestData = new ProductRecord();
            viewModel.setRequestData(requestData);
            // The observer is tied to the view lifecycle, so it stops delivering once this view is
            // destroyed; each delivered record replaces requestData through showDetails.
            viewModel.getRequestData().observe(getViewLifecycleOwner(), requestData -> {
                showDetails(requestData);
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns to whatever sits beneath this screen on the fragment manager's back
                    // stack.
                    getFragmentManager().popBackStack();
                }
            });
            // Every card follows one pattern: it adds its sub-form on top of the shared container
            // and records the step on the back stack, so Back pops the sub-form and shows this
            // screen again. Using add rather than replace leaves this fragment and its view in
            // place underneath.
            cardSeventh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFragmentManager().beginTransaction().add(2131362759, new DriverFormFragment()).addToBackStack(null).commit();
                }
            });
            cardSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFragmentManager().beginTransaction().add(2131362759, new SenderFormFragment()).addToBackStack(null).commit();
                }
            });
            cardThird.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFragmentManager().beginTransaction().add(2131362759, new DescriptionFormFragment()).addToBackStack(null).commit();
                }
            });
            cardFourth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFragmentManager().beginTransaction().add(2131362759, new ProfileFormFragment()).addToBackStack(null).commit();
                }
            });
            cardFifth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFragmentManager().beginTransaction().add(2131362759, new VehicleFormFragment()).addToBackStack(null).commit();
                }
            });
            cardSixth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFragmentManager().beginTransaction().add(2131362759, new PriceFormFragment()).addToBackStack(null).commit();
                }
            });
            cardFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFragmentManager().beginTransaction().add(2131362759, new ReceiverFormFragment()).addToBackStack(null).commit();
                }
            });
            // Writes 1 when checked and 0 when unchecked into the record held at the moment of the
            // click.
            termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                           if (isChecked) {
                               requestData.setStock(1);
                           }else{
                               requestData.setStock(0);
                           }
                }
            });
        }

        // Attached outside the one-time block, so it is set again on every onCreateView call; it
        // reads requestData when clicked, not when attached.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiService ApiService = RetrofitClient.getClient().create(ApiService.class);

                requestData.setStock(0);
                requestData.setStatus(AppConfig.status);
                requestData.setSku(AppConfig.sku);
                requestData.setAlias(AppConfig.alias);
                // Title and tag are derived through AppState.extractNumber from the cargo value
                // and price strings; the null checks keep a missing value from reaching it, and
                // the old title or tag then stays as it was.
                if(requestData.getCargoValue() != null) {
                    requestData.setTitle(AppState.extractNumber(requestData.getCargoValue()));
                }
                if(requestData.getPrice() != null) {
                    requestData.setTag(AppState.extractNumber(requestData.getPrice()));
                }
                // Validation runs after the derived fields are set. On failure, validateInput has
                // already shown its warning, and no dialog or network call happens.
                if (validateInput()) {
                    Gson gson = new Gson();
                    // Logs the full request as JSON under the tag "TAG" before sending.
                    Log.e("TAG", "filter: " + gson.toJson(requestData));
                    loadingDialog = new ProgressDialog(getContext(), 2132018267);
                    loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Non-cancelable, so Back or an outside touch cannot close it; only a callback
                    // dismisses it.
                    loadingDialog.setCancelable(false);
                    loadingDialog.setMessage(getActivity().getString(2131952277));
                    loadingDialog.show();
                // Arguments are positional and must follow insertRequest's parameter order
                // exactly. The three nulls sit between AppConfig.userId and the price, and the
                // device token and mobile number come from AppState rather than from the record.
                Call<Integer> call = ApiService.insertRequest(
                        requestData.getRequesterId(),requestData.getRequesterType(), requestData.getSenderName(),requestData.getSenderNationalCode(),requestData.getSenderPostalCode(),
                        requestData.getSenderAddress(),requestData.getSenderCityId(),requestData.getSenderCityName(),requestData.getSenderProvinceId(),requestData.getSenderProvinceName(),
                        requestData.getReceiverName(), requestData.getReceiverNationalCode(), requestData.getReceiverPostalCode(), requestData.getReceiverAddress(), requestData.getReceiverCityId(),
                        requestData.getReceiverCityName(), requestData.getReceiverProvinceId(), requestData.getReceiverProvinceName(), requestData.getSmartCardNumber(), requestData.getPlateNumber(),
                        requestData.getPlateSerial(), requestData.getLoaderTypeId(), requestData.getLoaderTypeName(), requestData.getDriverNationalCode(), requestData.getDriverFirstName(),
                        requestData.getDriverLastName(), requestData.getDriverMobile(), requestData.getSecondDriverNationalCode(), requestData.getSecondDriverFirstName(), requestData.getSecondDriverLastName(),
                        requestData.getSecondDriverMobile(), requestData.getCargoTypeId(), requestData.getCargoTypeName(), requestData.getCargoCount(), requestData.getCargoWeight(), requestData.getCargoDimensions(),requestData.getCargoValue(), requestData.getPackagingId(),
                        requestData.getInsuranceType(), requestData.getCargoDescription(), requestData.getInsuranceCost(), requestData.getSenderPhone(), requestData.getSenderMobile(), requestData.getReceiverMobile(),
                        requestData.getVehicleCapacity(), AppConfig.userId, null, null,null, requestData.getPrice(), AppState.getDeviceToken(),AppState.getMobile());
                // enqueue returns at once; on Android, Retrofit delivers both callbacks on the
                // main thread, so they may touch views and dialogs.
                call.enqueue (new Callback <Integer> () {
                    @Override
                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                        // A screen closed before the answer has no context left for its dialogs.
                        if (!isAdded()) {
                            return;
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Since && binds tighter than ||, this reads as (200 and successful) or
                        // 201. For example, 201 passes, while 204 is successful but falls to the
                        // error branch.
                        if(response.code() == 200 && response.isSuccessful() || response.code() == 201){
                            // Only this field is reset to an empty record; the summary texts keep
                            // their current content until the observer delivers another record.
                            requestData = null;
                            requestData = new ProductRecord();
                            // response.body() is the Integer tracking code; a null body is
                            // concatenated as the text "null".
                            final MessageDialog errorDialog = new MessageDialog(requireContext(), " موفقیت آمیز ", "درخواست شما با کد رهگیری " + response.body() + " ثبت گردید.");
                            // The dialog's own button is looked up so its click can close the
                            // dialog and move on to SendPhoto.
                            submitButton = (Button) errorDialog.findViewById(2131362047);
                            submitButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    errorDialog.dismiss();
                                    Intent intent = new Intent(getContext(), SendPhoto.class);
                                    // The tracking code travels as a string extra under
                                    // "strRequestCode", with "insert" set to true.
                                    intent.putExtra("strRequestCode", String.valueOf(response.body()));
                                    intent.putExtra("insert", true);
                                    // NEW_TASK together with CLEAR_TASK clears the current task,
                                    // so Back from SendPhoto cannot return to this form.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                            errorDialog.show();
                        } else {
                            // errorBody() is null for 2xx responses such as 204, and string() can
                            // also throw while reading. In either case the catch shows the same
                            // title with an empty message. Example: 204 → null error body →
                            // exception → dialog with "204" and no text.
                            try {
                                MessageDialog errorDialog = new MessageDialog(requireContext()," خطا "+response.code(), response.errorBody().string());
                                errorDialog.show();
                            } catch (Exception e) {
                                MessageDialog errorDialog = new MessageDialog(requireContext()," خطا "+response.code(), "");
                                errorDialog.show();
                                e.printStackTrace();
                            }
                        }

                    }
                          @Override
                        public void onFailure(Call<Integer> call, Throwable t) {
                              // Same guard as onResponse: a detached fragment has no context for
                              // dialogs or getString.
                              if (!isAdded()) {
                                  return;
                              }
                              if (loadingDialog != null) {
                                  loadingDialog.dismiss();
                              }
                              // The order was not sent; the user is told so and may send it again.
                              new MessageDialog(requireContext(), " خطا ", getString(R.string.server_failure)).show();
                        }
                     } );
                }

            }
        });

        return rootView;
    }

    // Warns about every missing required field; returns true when all of them are filled.
    private boolean validateInput() {
        // Collects a label for every missing field into one message instead of stopping at the
        // first. Text fields fail when null or empty, and most also fail when blank after trim; id
        // fields fail when null or 0. Example: a missing sender name plus cargo type id 0 appends
        // two labels, shows one dialog and returns false.
        boolean anyInvalid = false;
        String errorMsg = "";
        if(requestData.getSenderNationalCode() == null || requestData.getSenderNationalCode().trim().equals("")){
            errorMsg += "کد ملی فرستنده " + "،" + " ";
            anyInvalid = true;
        }
        if(requestData.getSenderName() == null || requestData.getSenderName().trim().equals("")){
            errorMsg += "نام فرستنده " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getSenderAddress() == null || requestData.getSenderAddress().trim().equals("")){
            errorMsg += "آدرس فرستنده " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getSenderPostalCode() == null || requestData.getSenderPostalCode().trim().equals("")){
            errorMsg += "کدپستی فرستنده " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getSenderProvinceId() == null || requestData.getSenderProvinceId() == 0){
            errorMsg += "استان فرستنده " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getSenderCityId() == null || requestData.getSenderCityId() == 0){
            errorMsg += "شهر فرستنده " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getReceiverNationalCode() == null || requestData.getReceiverNationalCode().trim().equals("")){
            errorMsg += "کد ملی گیرنده " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getReceiverName() == null || requestData.getReceiverName().trim().equals("")){
            errorMsg += "نام گیرنده " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getReceiverAddress() == null || requestData.getReceiverAddress().trim().equals("")){
            errorMsg += "آدرس گیرنده " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getReceiverPostalCode() == null || requestData.getReceiverPostalCode().trim().equals("")){
            errorMsg += "کدپستی گیرنده " + "،" + " ";
            anyInvalid = true;
        }


        if(requestData.getReceiverProvinceId() == null || requestData.getReceiverProvinceId() == 0){
            errorMsg += "استان گیرنده " + "،" + " ";
            anyInvalid = true;
        }
        if(requestData.getReceiverCityId() == null || requestData.getReceiverCityId() == 0){
            errorMsg += "شهر گیرنده " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getDriverNationalCode() == null || requestData.getDriverNationalCode().trim().equals("")){
            errorMsg += "کد ملی راننده " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getDriverFirstName() == null || requestData.getDriverFirstName().trim().equals("")){
            errorMsg += "نام راننده " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getDriverLastName() == null || requestData.getDriverLastName().trim().equals("")){
            errorMsg += "فامیل راننده " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getDriverMobile() == null || requestData.getDriverMobile().trim().equals("")){
            errorMsg += "شماره تلفن همراه راننده " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getLoaderTypeId() == null || requestData.getLoaderTypeId() == 0){
            errorMsg += "نوع بارگیر " + "،" + " ";
            anyInvalid = true;
        }

        // No trim on this check or on the next, or on the cargo value and weight checks, so a
        // value made only of spaces passes them.
        if(requestData.getSmartCardNumber() == null || requestData.getSmartCardNumber().equals("")){
            errorMsg += "هوشمند ماشین " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getPlateNumber() == null || requestData.getPlateNumber().equals("")){
            errorMsg += "پلاک " + "،" + " ";
            anyInvalid = true;
        }

        if(requestData.getPlateSerial() == null || requestData.getPlateSerial().trim().equals("")){
            errorMsg += "سریال پلاک " + "،" + " ";
            anyInvalid = true;
        }
        if(requestData.getCargoTypeId() == null || requestData.getCargoTypeId() == 0){
            errorMsg += " نوع محموله " + "،" + " ";
            anyInvalid = true;
        }
        if(requestData.getPackagingId() == null || requestData.getPackagingId() == 0){
            errorMsg += "بسته بندی " + "،" + " ";
            anyInvalid = true;
        }
        if(requestData.getCargoValue() == null || requestData.getCargoValue().equals("")){
            errorMsg += "ارزش محموله " + "،" + " ";
            anyInvalid = true;
        }
        if(requestData.getCargoWeight() == null || requestData.getCargoWeight().equals("")){
            errorMsg += " وزن محموله " + "،" + " ";
            anyInvalid = true;
        }

        if (anyInvalid) {
            // A single warning lists every collected label, each followed by the separator, inside
            // a fixed sentence.
            MessageDialog errorDialog = new MessageDialog(getContext(), "هشدار", "برای درخواست بارنامه " + "،" + " " + errorMsg + " الزامی می باشد.");
            errorDialog.show();
        }

        return !anyInvalid;
    }


/**
 * Adopts the given record, first sets all seven texts to one color, then builds each summary in
 * turn. A text gets new content and the second color only when its part is non-empty; otherwise it
 * keeps its earlier text in the first color.
 */
private void showDetails(ProductRecord requestData) {
    this.requestData = requestData;
    driverInfoText.setTextColor(getContext().getResources().getColor(2131100455));
    nameText.setTextColor(getContext().getResources().getColor(2131100455));
    priceText.setTextColor(getContext().getResources().getColor(2131100455));

    senderText.setTextColor(getContext().getResources().getColor(2131100455));
    receiverText.setTextColor(getContext().getResources().getColor(2131100455));
    addressText.setTextColor(getContext().getResources().getColor(2131100455));
    detailsText.setTextColor(getContext().getResources().getColor(2131100455));
    // Name, city and province are appended only when present. Example: name "A", city "B",
    // province "C" gives "A - B(C)"; a name alone gives "A - ", which still counts as non-empty.
    String sender = "";
    if(this.requestData.getSenderName() != null && !this.requestData.getSenderName().equals("")) {
        sender += this.requestData.getSenderName() + " - ";
    }
    if(this.requestData.getSenderCityName() != null && !this.requestData.getSenderCityName().equals("")) {
        sender += this.requestData.getSenderCityName();
    }
    if(this.requestData.getSenderProvinceName() != null && !this.requestData.getSenderProvinceName().equals("")) {
        sender += "(" + this.requestData.getSenderProvinceName() + ")";
    }
    if(!sender.trim().equals("")) {
        senderText.setText(sender);
        senderText.setTextColor(getContext().getResources().getColor(2131099691));
    }
    String receiver = "";
    if(this.requestData.getReceiverName() != null && !this.requestData.getReceiverName().equals("")) {
        receiver += this.requestData.getReceiverName() + " - ";
    }
    if(this.requestData.getReceiverCityName() != null && !this.requestData.getReceiverCityName().equals("")) {
        receiver += this.requestData.getReceiverCityName();
    }
    if(this.requestData.getReceiverProvinceName() != null && !this.requestData.getReceiverProvinceName().equals("")) {
        receiver += "(" + this.requestData.getReceiverProvinceName() + ")";
    }
    if(!receiver.trim().equals("")) {
        receiverText.setText(receiver);
        receiverText.setTextColor(getContext().getResources().getColor(2131099691));
    }
    // The cargo type name goes into addressText, and the cargo description below goes into
    // nameText.
    if(this.requestData.getCargoTypeName() != null && !this.requestData.getCargoTypeName().equals("")) {
        addressText.setText(this.requestData.getCargoTypeName());
        addressText.setTextColor(getContext().getResources().getColor(2131099691));
    }
    if(this.requestData.getCargoDescription() != null && !this.requestData.getCargoDescription().equals("")) {
        nameText.setText(this.requestData.getCargoDescription());
        nameText.setTextColor(getContext().getResources().getColor(2131099691));
    }
    // The plate serial is followed by a fixed word, then the plate number, then the loader type.
    String details = "";
    if(this.requestData.getPlateSerial() != null && !this.requestData.getPlateSerial().equals("")) {
        details += this.requestData.getPlateSerial() + " ایران ";
    }
    if(this.requestData.getPlateNumber() != null && !this.requestData.getPlateNumber().equals("")) {
        details += this.requestData.getPlateNumber() + " ";
    }
    if(this.requestData.getLoaderTypeName() != null && !this.requestData.getLoaderTypeName().equals("")) {
        // Identity comparison holds here only when neither plate part was appended, since details
        // is then still the same interned "" literal; any append creates a new string.
        if(details == ""){
            details += this.requestData.getLoaderTypeName();
        }else{
            details += " - " + this.requestData.getLoaderTypeName();
        }
    }
    if(!details.trim().equals("")) {
        detailsText.setText(details);
        detailsText.setTextColor(getContext().getResources().getColor(2131099691));
    }
    // The price string is shown as stored, followed by a currency word.
    if(this.requestData.getPrice() != null && !this.requestData.getPrice().equals("")) {
        priceText.setText(this.requestData.getPrice() + " تومان ");
        priceText.setTextColor(getContext().getResources().getColor(2131099691));
    }

    // A driver is listed only when both the first and the last name are present; the second driver
    // is joined with a separator when the first one is already listed. The same interned-literal
    // rule applies to driver == "".
    String driver = "";
    if((this.requestData.getDriverFirstName() != null && !this.requestData.getDriverFirstName().equals("")) && (this.requestData.getDriverLastName() != null && !this.requestData.getDriverLastName().equals(""))) {
        driver += this.requestData.getDriverFirstName() + " " + this.requestData.getDriverLastName() + " ";
    }

    if((this.requestData.getSecondDriverFirstName() != null && !this.requestData.getSecondDriverFirstName().equals("")) && (this.requestData.getSecondDriverLastName() != null && !this.requestData.getSecondDriverLastName().equals(""))) {
        if(driver == "") {
            driver += this.requestData.getSecondDriverFirstName() + " " + this.requestData.getSecondDriverLastName();
        }else{
            driver += " ، " + this.requestData.getSecondDriverFirstName() + " " + this.requestData.getSecondDriverLastName();
        }
    }

    if(!driver.trim().equals("")) {
        driverInfoText.setTextColor(getContext().getResources().getColor(2131099691));
        driverInfoText.setText(driver);
    }
}

/**
 * Binds every view field from rootView, so it must run after inflation. The back button is found
 * by a named id, and the rest by raw numeric ids.
 */
private void initViews(){

    cardFirst = rootView.findViewById(2131362207);
    cardSecond = rootView.findViewById(2131362208);
    cardThird = rootView.findViewById(2131362203);
    cardFourth = rootView.findViewById(2131362205);
    cardFifth = rootView.findViewById(2131362210);
    cardSixth = rootView.findViewById(2131362206);
    cardSeventh = rootView.findViewById(2131362204);

    backButton = rootView.findViewById(R.id.buttonBack);
    submitButton = rootView.findViewById(2131362055);
    nameText = rootView.findViewById(2131363457);
    driverInfoText = rootView.findViewById(2131363459);
    priceText = rootView.findViewById(2131363475);

    senderText = rootView.findViewById(2131363480);
    receiverText = rootView.findViewById(2131363477);
    addressText = rootView.findViewById(2131363465);
    detailsText = rootView.findViewById(2131363508);
    termsCheckBox = rootView.findViewById(2131362117);

}


} //  - public class OrderFormFragment extends Fragment {
