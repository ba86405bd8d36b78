package ir.quatenex.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.quatenex.R;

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

// Set up as non-cancelable with the voting message, but never shown in this method.
final ProgressDialog progressDialog = new ProgressDialog(
                ScoreActivity.this,
                R.style.AppTheme_Dark_Dialog
        );

        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_dlg_voting));
        
    }
}
