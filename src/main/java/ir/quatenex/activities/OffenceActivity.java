/*
 * Hosts a WebView that loads a remote inquiry page chosen by a byte extra, trims that page down to
 * its captcha image, and collects the captcha and a query value in native text fields. On submit
 * it injects a jQuery script that fills the page's own inputs and triggers its search, then hides
 * the native form. When the next page finishes loading it trims the page to its result area and
 * stores the query in preferences. The submitted and captchaShown flags are shared by the
 * page-finished callback and both button listeners, and they decide which script runs after each
 * load; the back button resets both and reloads the start page.
 */
package ir.quatenex.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.quatenex.R;
import unnamed.AppConfig;
import unnamed.AppState;

public class OffenceActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * prefKey is the preference key used to prefill and save the query, inputName is the element
     * id on the page that receives it, and submitScript triggers the page's search; all three stay
     * null when the extra matches none of the three types.
     */
    private String prefKey, inputName, submitScript;
    /**
     * Set by the submit click, so the next onPageFinished takes the result branch instead of the
     * captcha branch.
     */
    private boolean submitted = false;
    /**
     * Set after the captcha or a result has been shown; in TYPE_ID mode it is cleared again on one
     * intermediate load before results are shown.
     */
    private boolean captchaShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offence);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        final WebView webView = (WebView) findViewById(R.id.offence_webview);
        final Button submit = (Button) findViewById(R.id.submit);
        final FloatingActionButton back = (FloatingActionButton) findViewById(R.id.fab);
        // Shown before the first load and on each submit, and dismissed only from onPageFinished.
        final ProgressDialog progress = new ProgressDialog(this, R.style.ProgressDialogTheme);
        progress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextInputEditText captcha = (TextInputEditText) findViewById(R.id.captcha_input);
        final TextInputLayout captchaLayout = (TextInputLayout) findViewById(R.id.captcha_input_layout);
        final TextInputEditText text = (TextInputEditText) findViewById(R.id.input);
        final TextInputLayout textLayout = (TextInputLayout) findViewById(R.id.input_layout);
        // Shown by the submit click when validation fails.
        final Snackbar snack = Snackbar.make(findViewById(R.id.submit), getString(R.string.offence_error), Snackbar.LENGTH_SHORT);
        final TextView snackTextView = (TextView) snack.getView().findViewById(R.id.snackbar_text);
        snackTextView.setTypeface(AppConfig.typeface);
        snackTextView.setTextColor(Color.WHITE);
        final TextView header = (TextView) findViewById(R.id.header);
        header.setTypeface(AppConfig.typeface);
        submit.setTypeface(AppConfig.typeface);
        captchaLayout.setTypeface(AppConfig.typeface);
        textLayout.setTypeface(AppConfig.typeface);
        // The extra selects the mode; Bundle.getByte returns 0 when the key is absent.
        final byte value = getIntent().getExtras().getByte(AppConfig.extraKey);

        if (value == AppState.TYPE_ID) {
            submitScript = "send();";
            prefKey = "LAST_OFFENCE";
            inputName = "hashtraghami";
            header.setText(getString(R.string.offence_header));
            text.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The eight-character limit matches the submit check, which rejects any TYPE_ID value
            // whose length is not exactly 8.
            text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            textLayout.setHint(getString(R.string.vehicle_id_input));
        } else if (value == AppState.TYPE_CERTIFICATE) {
            submitScript = "$('#search').click();";
            prefKey = "LAST_NEGATIVE";
            inputName = "shomare_govahiname";
            header.setText(getString(R.string.negative_certificate_header));
            text.setInputType(InputType.TYPE_CLASS_NUMBER);
            text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            textLayout.setHint(getString(R.string.negative_certificate_input));
        } else if (value == AppState.TYPE_VIN) {
            submitScript = "$('#submit').click();";
            prefKey = "LAST_VIN";
            inputName = "vin";
            header.setText(getString(R.string.vin_header));
            // AllCaps upper-cases both typed and pasted text, so a pasted lowercase VIN is stored
            // upper-cased.
            text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17), new InputFilter.AllCaps()});
            text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            textLayout.setHint(getString(R.string.vin_input));
        }
        getSupportActionBar().setTitle(AppState.toDisplayText(getSupportActionBar().getTitle().toString()));
        // Prefills the last query saved for this mode, or an empty field if none has been saved
        // yet.
        text.setText(AppConfig.preferences.getString(prefKey, ""));
        progress.setMessage(getString(R.string.progress));
        progress.show();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Together with overview mode and a wide viewport, this makes the remote page start zoomed
        // out to fit the screen width.
        webView.setInitialScale(1);
        webView.setWebViewClient(new WebViewClient() {

            // First load shows only the captcha image; after a submit the result area is shown instead.
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs only on the first load. Hiding all body children hides the container of
                // #capimg, but appending the element to body moves it out as a new visible child.
                if (!submitted && !captchaShown) {
                    final String script = "javascript:(function() {" +
                            "element = $('#capimg'); " +
                            "$('body').children().hide(); " +
                            "$('body').css('text-align', 'center').append(element);" +
                            "})()";
                    view.loadUrl(script);
                    view.setVisibility(View.VISIBLE);
                    progress.dismiss();
                    captchaShown = true;
                } else if (submitted && (!captchaShown || value != AppState.TYPE_ID)) {
                    String script = null;
                    if (value == AppState.TYPE_ID) {
                        // Clones the print area, then hides iframes, the watermark and every
                        // primary button except #pay, so only the result and its pay button
                        // remain.
                        script = "javascript:(function() {" +
                                "$('.pagewatermark').hide();" +
                                "element = $('#PrintArea').clone(); " +
                                "$(element).find('iframe').hide();" +
                                "$('body').children().hide(); " +
                                "$('body').css('text-align', 'center').append(element);" +
                                "$('.btn-primary').not('#pay').hide();" +
                                "$('input[name=Button1]').hide();" +
                                "$('.row').removeClass('gray');" +
                                "})()";
                    } else if (value == AppState.TYPE_CERTIFICATE) {
                        script = "javascript:(function() {" +
                                "err = $('#captchaerror').clone();" +
                                "img = $('#backImage').clone();" +
                                "items = $('saveditems').clone();" +
                                "$('body').children().hide();" +
                                "$(err).find('input').hide();" +
                                "$('body').css({'text-align':'center'}).append(img, items, err);" +
                                "$(items).css({'top':'0', 'left':'0','position':'fixed'});" +
                                "})()";
                    } else if (value == AppState.TYPE_VIN) {
                        script = "javascript:(function() {" +
                                "element = $('#PrintArea').clone();" +
                                "$('body').children().hide(); " +
                                "$('body').css('text-align', 'center').append(element);" +
                                "$('input[name=Button1]').hide();" +
                                " })()";
                    }
                    // script stays null only when value matches none of the three types; the view
                    // is still revealed and the progress dialog dismissed.
                    if (script != null)
                        view.loadUrl(script);
                    webView.setVisibility(View.VISIBLE);
                    progress.dismiss();
                    captchaShown = true;
                    // The query is saved only once a result page has loaded, so a rejected submit
                    // before this point leaves the earlier saved value in place.
                    AppConfig.preferences.edit().putString(prefKey, text.getText().toString()).apply();
                } else if (value == AppState.TYPE_ID) {
                    // Marks the intermediate TYPE_ID load so that the next load passes the
                    // result-branch condition.
                    captchaShown = false;
                }
            }
        });
        // Same three start pages as the back handler; a value matching no type loads nothing, and
        // the progress dialog stays up.
        if (value == AppState.TYPE_ID)
            webView.loadUrl("http://estelam.rahvar120.ir/index.jsp?pageid=2371666");
        else if (value == AppState.TYPE_CERTIFICATE)
            webView.loadUrl("http://estelam.rahvar120.ir/index.jsp?pageid=395");
        else if (value == AppState.TYPE_VIN)
            webView.loadUrl("http://estelam.rahvar120.ir/index.jsp?pageid=2554");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty, and TYPE_ID also requires exactly 8 characters;
                // for example, a 7-digit ID shows the snackbar and nothing is sent.
                if (captcha.getText().toString().length() == 0 || text.getText().length() == 0 || (text.getText().length() != 8 && value == AppState.TYPE_ID))
                    snack.show();
                else {
                    // Backslashes are escaped before quotes so the backslash added for a quote is
                    // not doubled again; input a'b becomes a\'b inside the quotes.
                    progress.show();
                    // Escape user input before placing it inside single-quoted JavaScript strings
                    final String script = "javascript:(function(){$('#capcha').val('" + captcha.getText().toString().replace("\\", "\\\\").replace("'", "\\'") + "');" +
                            "$('#" + inputName + "').val('" + text.getText().toString().replace("\\", "\\\\").replace("'", "\\'") + "');" +
                            submitScript + "})()";
                    webView.loadUrl(script);
                    // The WebView stays hidden while the page submits, until onPageFinished trims
                    // it and makes it visible again.
                    webView.setVisibility(View.GONE);
                    submitted = true;
                    // The native form is hidden while results are shown, and only the back button
                    // restores it.
                    submit.setVisibility(View.GONE);
                    captchaLayout.setVisibility(View.GONE);
                    text.setVisibility(View.GONE);
                    textLayout.setVisibility(View.GONE);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the start page and clears both flags so the coming load takes the
                // captcha branch again. The captcha field is cleared because a new image is
                // served, while the query text is kept.
                webView.setVisibility(View.GONE);
                if (value == AppState.TYPE_ID)
                    webView.loadUrl("http://estelam.rahvar120.ir/index.jsp?pageid=2371666");
                else if (value == AppState.TYPE_CERTIFICATE)
                    webView.loadUrl("http://estelam.rahvar120.ir/index.jsp?pageid=395");
                else if (value == AppState.TYPE_VIN)
                    webView.loadUrl("http://estelam.rahvar120.ir/index.jsp?pageid=2554");
                submitted = false;
                captchaShown = false;
                submit.setVisibility(View.VISIBLE);
                captchaLayout.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.VISIBLE);
                captcha.setText("");
            }
        });
    }
}
