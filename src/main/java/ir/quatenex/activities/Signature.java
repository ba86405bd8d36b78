/*
 * Shows the activity_signature layout, with no state or behaviour of its own.
 */
package ir.quatenex.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ir.quatenex.R;

public class Signature extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
    }
}
