/*
 * Menu of three cards that each open FreeGoodActivity with an int "type" extra, 0, 1 or 2 by card
 * order, plus a back button that finishes the screen.
 */
package ir.quatenex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import ir.quatenex.R;

public class MenuFreeGoods extends AppCompatActivity {

    private Button backButton;
    private ConstraintLayout firstGoodCard;
    private ConstraintLayout secondGoodCard;
    private ConstraintLayout thirdGoodCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_free_goods_menu);

        firstGoodCard = findViewById(R.id.firstGoodCard);

        secondGoodCard = findViewById(R.id.secondGoodCard);

        thirdGoodCard = findViewById(R.id.thirdGoodCard);
        backButton = findViewById(R.id.backButton);

        firstGoodCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The extra is stored as an int, so the receiving screen must read it with
                // getIntExtra; the three card handlers differ only in this value.
                Intent i = new Intent(MenuFreeGoods.this, FreeGoodActivity.class);
                i.putExtra("type", 0);
                startActivity(i);

            }
        });

        secondGoodCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MenuFreeGoods.this, FreeGoodActivity.class);
                i.putExtra("type", 1);
                startActivity(i);

            }
        });

        thirdGoodCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MenuFreeGoods.this, FreeGoodActivity.class);
                i.putExtra("type", 2);
                startActivity(i);

            }
        });

        // Finishes without setting a result, returning to whatever screen launched the menu.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
