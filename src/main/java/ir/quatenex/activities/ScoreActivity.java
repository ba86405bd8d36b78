package ir.quatenex.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.quatenex.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.RequestManager;

public class ScoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        TextView txt_companyName=findViewById(R.id.textView78);
        EditText edt_comment=findViewById(R.id.editText9);
        // Requires extras carrying CompanyName, CompanyID and AllocationID. A missing int or long
        // extra reads as 0.
        txt_companyName.setText(getIntent().getExtras().getString("CompanyName"));
        final int companyID=getIntent().getExtras().getInt("CompanyID");
        final long allocationID=getIntent().getExtras().getLong("AllocationID");

// Set up as non-cancelable with the voting message; shown while the vote is being sent.
final ProgressDialog progressDialog = new ProgressDialog(
                ScoreActivity.this,
                R.style.AppTheme_Dark_Dialog
        );

        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_dlg_voting));

        // The vote: the stars and the comment go to the server with the company and allocation.
        final RatingBar ratingBar = findViewById(R.id.ratingBar);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                ApiRequest request = new ApiRequest(Request.Method.POST, AppConfig.apiBaseUrl + "insertCompanyScore",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                progressDialog.dismiss();
                                boolean saved = response.trim().equals("200");
                                Toast.makeText(ScoreActivity.this, getString(saved ? R.string.score_saved : R.string.score_error), Toast.LENGTH_SHORT).show();
                                if (saved) finish();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                Toast.makeText(ScoreActivity.this, getString(R.string.networkConnectionError), Toast.LENGTH_SHORT).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("Mobile", AppState.getMobile());
                        params.put("DeviceToken", AppState.getDeviceToken());
                        params.put("CompanyID", String.valueOf(companyID));
                        params.put("AllocationID", String.valueOf(allocationID));
                        params.put("Score", String.valueOf(Math.round(ratingBar.getRating())));
                        params.put("Comment", edt_comment.getText().toString());
                        return params;
                    }
                };
                RequestManager.getInstance(ScoreActivity.this).addToRequestQueue(request);
            }
        });
    }
}
