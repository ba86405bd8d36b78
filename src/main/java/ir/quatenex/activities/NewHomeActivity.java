/*
 * Builds a home screen of five cards and a back button, and wires each card to open a different
 * activity. Turns, get-turn and residual-goods cards launch for a result with the shared request
 * code, while allocations and video cards start plainly. The back button closes this screen.
 */
package ir.quatenex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import ir.quatenex.R;

import unnamed.FourthTabFragment;

public class NewHomeActivity extends AppCompatActivity {

    /**
     * Shared by the card click handlers; each click overwrites it with the intent for the screen
     * being opened.
     */
    Intent intent;
    /**
     * Every activity launched for a result here uses this same value, 3, so a returned result
     * carries code 3 whichever card opened it.
     */
    public static int requestCode = 3;

    private final FourthTabFragment helper = new FourthTabFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_home);

        // Each id must exist in activity_new_home, or findViewById returns null and the
        // setOnClickListener calls below throw.
        ConstraintLayout turnsCard = findViewById(R.id.newHome_TurnsCard);
        ConstraintLayout allocationsCard = findViewById(R.id.newHome_AllocationsCard);
        ConstraintLayout getTurnCard = findViewById(R.id.newHome_GetTurnCard);
        ConstraintLayout residualGoodsCard = findViewById(R.id.newHome_ResidualGoodsCard);
        ConstraintLayout videoCard = findViewById(R.id.newHome_VideoCard);

        // Back button
        Button newHome_BackBtn = findViewById(R.id.newHome_BackBtn);
        // finish() closes this activity, so the user returns to whatever screen is beneath it on
        // the back stack.
        newHome_BackBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        turnsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(NewHomeActivity.this, TurnsActivity.class);
                // Launched for a result with request code 3.
                startActivityForResult(intent, requestCode);
            }
        });

        allocationsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(NewHomeActivity.this, MyAllocationsActivity.class);
                // Started without a result, unlike the turns card above.
                startActivity(intent);
            }
        });

        getTurnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(NewHomeActivity.this, GetTurnActivity.class);
                startActivityForResult(intent, requestCode);
            }
        });

        residualGoodsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(NewHomeActivity.this, ResidualGoodsActivity.class);
                startActivityForResult(intent, requestCode);
            }
        });

        videoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local variable shadows the field, so a video click leaves the shared intent
                // field unchanged.
                Intent intent = new Intent(NewHomeActivity.this, VideoActivity.class);
                startActivity(intent);
            }
        });

    }
}
