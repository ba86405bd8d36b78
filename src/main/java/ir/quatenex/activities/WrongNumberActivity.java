/*
 * Shown when the driver reports a wrong mobile number. It displays the stored number partly
 * masked, offers a call to support or a request for a new code, and polls the account status every
 * 15 seconds in the meantime. A shared Handler and Runnable drive the polling. Both paths to
 * NotActivedActivity remove the Runnable first, and onDestroy removes it as well. A status of 1 in
 * the poll reply stores the first-login preference and moves to NotActivedActivity.
 */
package ir.quatenex.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import ir.quatenex.R;

import ir.quatenex.dataobject.User;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequest;
import unnamed.AppConfig;
import unnamed.AppState;
import androidx.core.content.ContextCompat;
import unnamed.RequestManager;
import unnamed.UserRepository;

public class WrongNumberActivity extends AppCompatActivity {
    /**
     * Replaced in onCreate by the user read from userStorage.
     */
    User user = new User();
    UserRepository userStorage = new UserRepository();

    Handler handler;
    ApiRequest accountRequest;
    /**
     * Runs scheduleStatusCheck, which posts this same Runnable again and so forms the 15-second
     * loop.
     */
    Runnable pollRunnable;


    // Queries the account status and repeats the check every 15 seconds
    private void scheduleStatusCheck() {
        // The next check is scheduled when a request is queued, not when its reply arrives, so a
        // slow or failed request does not delay or stop the later checks.
        RequestManager.getInstance(WrongNumberActivity.this).addToRequestQueue(accountRequest);
        handler.postDelayed(pollRunnable, 15000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_number);
        TextView lblMobileNumber = findViewById(R.id.tvTopTitle);
        lblMobileNumber.setTypeface(AppConfig.typeface);

        TextView confirmationText = findViewById(R.id.tvTokenHelp);
        Button newCodeButton = findViewById(R.id.btnNextLogin);
        Button wrongNumberButton = findViewById(R.id.btnWrongNumber);

        user = userStorage.getUser();
        String mobile = user.getMobileORG();
        // If the number is missing or its length is not 11, a fixed digit string is shown instead
        // of the stored number.
        if (mobile == null || mobile.length() != 11) {
            confirmationText.setText(AppState.toDisplayText(getString(R.string.message_wrong_number, "012345678912")));
        } else {
            // For an 11-digit number the message shows the last two digits, then "***", then the
            // first six: "09123456789" becomes "89***091234".
            confirmationText.setText(AppState.toDisplayText(getString(R.string.message_wrong_number, mobile.substring(mobile.length() - 2) + "***" + mobile.substring(0, 6))));
        }

        wrongNumberButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The dialog is not cancelable, so the driver must choose call or cancel, and both
                // choices finish this screen.
                Dialog npDialog = new AlertDialog.Builder(WrongNumberActivity.this)
                        .setCancelable(false)
                        .setMessage(R.string.techni_number)
                        .setPositiveButton(R.string.bt_call, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                finish();
                                // ACTION_VIEW on a tel: URI opens the dialer with the number
                                // filled in; it does not place the call itself.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" +
                                        getString(R.string.techni_number)));
                                startActivity(intent);
                            }

                        })
                        .setNegativeButton(R.string.bt_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        })
                        .create();
                npDialog.show();
                // The message and button views exist only after show(), so they are restyled here;
                // android.R.id.button1 and button2 are the positive and negative buttons.
                TextView messageText = npDialog.getWindow().findViewById(android.R.id.message);
                Button okButton = npDialog.getWindow().findViewById(android.R.id.button1);
                Button cancelButton = npDialog.getWindow().findViewById(android.R.id.button2);
                messageText.setTextColor(Color.BLACK);
                okButton.setTextColor(ContextCompat.getColor(WrongNumberActivity.this, R.color.dark_blue_mat));
                cancelButton.setTextColor(ContextCompat.getColor(WrongNumberActivity.this, R.color.dark_blue_mat));

            }
        });

        newCodeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent i = new Intent(WrongNumberActivity.this, NotActivedActivity.class);
                i.putExtra("Type", -1);
                // Polling stops before leaving so that no status reply can start a second
                // NotActivedActivity.
                handler.removeCallbacks(pollRunnable);
                startActivity(i);
                finish();
            }
        });

        // Mobile is the number this registration stored in the User row (the saved login mobile is written only by
        // the one-time-code login).
        accountRequest = new ApiRequest(Request.Method.GET,
                "https://api.driverservice.example/apiDriver//getAccountStatus?username=android_client&token=" +
                        "YOUR_API_TOKEN&Mobile=" +
                        user.getMobile() + "&DeviceToken=" + AppState.getDeviceToken(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Only status 1 leads to any action; any other status or an unparsable reply
                // leaves the polling running.
                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.getInt("Status");
                    if (status == 1) {
                        AppConfig.preferences.edit().putString("FIRSTLOGIN", String.valueOf(3413149)).apply();
                        handler.removeCallbacks(pollRunnable);
                        Intent mainIntent = new Intent(WrongNumberActivity.this, NotActivedActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                } catch (JSONException jsonEx) {
                    jsonEx.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Each failed check shows a toast, and the polling continues anyway.
                Toast.makeText(WrongNumberActivity.this, getString(R.string.error_loading), Toast.LENGTH_SHORT).show();
            }
        });

        // Created in onCreate on the main thread, so the posted Runnable runs on the UI thread's
        // looper.
        handler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                scheduleStatusCheck();
            }
        };
        // The Runnable is posted rather than called directly, so the first check runs after
        // onCreate returns and then every 15 seconds.
        handler.post(pollRunnable);
    }

    @Override
    protected void onDestroy() {
        // A closed screen stops polling; otherwise an approval would open the next screen after the driver left.
        handler.removeCallbacks(pollRunnable);
        super.onDestroy();
    }

}
