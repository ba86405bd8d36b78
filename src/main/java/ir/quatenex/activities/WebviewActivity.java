package ir.quatenex.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ir.quatenex.R;

public class WebviewActivity extends AppCompatActivity {

    private TextView titleView;
    private ImageView typeIcon;
    private ProgressBar progressBar;
    private int pageType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the result in advance, so leaving by back press or any other route reports
        // RESULT_CANCELED with online_payment set to true.
        Intent mIntent = new Intent();
        mIntent.putExtra("online_payment", true);
        setResult(RESULT_CANCELED, mIntent);
        // If the layout fails, finish is requested; finish does not end onCreate, so the code
        // below still runs.
        try {

            setContentView(R.layout.activity_web_view2);
            Toolbar toolbar = findViewById(R.id.toolbar);
            titleView = toolbar.findViewById(R.id.title);
            typeIcon = toolbar.findViewById(R.id.ivTypeIcon);

            progressBar = findViewById(R.id.progress_bar);
            // The bar is a 0–100 percentage, the same range WebChromeClient reports.
            progressBar.setMax(100);
            progressBar.setProgress(1);
        } catch (Exception e) {
            WebviewActivity.this.finish();
        }
        WebView web = findViewById(R.id.web_view);


        Bundle bundle = getIntent().getExtras();
        // With no extras, no clients, settings or URL are applied to the WebView.
        if (bundle != null) {
            if (bundle.containsKey("TYPE")) {
                pageType = bundle.getInt("TYPE");
                // Types 1, 2 and 3 pick the toolbar icon; any other value keeps the icon from the
                // layout.
                switch (bundle.getInt("TYPE")) {
                    default:
                        break;
                    case 1:
                        typeIcon.setImageResource(R.drawable.ic_details_alt);
                        break;
                    case 2:
                        typeIcon.setImageResource(R.drawable.ic_nav);
                        break;
                    case 3:
                        typeIcon.setImageResource(R.drawable.ic_mail_alt);
                        break;
                }
            }
            titleView.setText(bundle.getString("TITLE", ""));

            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    progressBar.setProgress(newProgress);
                }
            });
            web.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                }

                // Returning true keeps the WebView from loading the app link itself; any other URL
                // returns false and loads in place. setResult(RESULT_OK) passes no data intent, so
                // the online_payment extra set in onCreate is not returned.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links back into the app are handed to the system as a VIEW intent
                    if (url.contains("driverservice://main")) {

                        setResult(RESULT_OK);
                        finish();

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        return true;
                    }
                    return false;
                }
            });
            web.getSettings().setJavaScriptEnabled(true);
            // If the URL extra is absent, an empty string is loaded instead.
            web.loadUrl(bundle.getString("URL", ""));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
