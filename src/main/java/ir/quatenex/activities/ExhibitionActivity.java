/*
 * A menu screen with three buttons, each opening another activity: ExhibitionListActivity,
 * AVBaseInfoActivity and MyExhibitionListActivity. onCreate first applies the shared AppConfig
 * typefaces to the toolbar title and the buttons, then wires the clicks.
 */
package ir.quatenex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ir.quatenex.R;

import unnamed.AppConfig;

public class ExhibitionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition);


        Button exhibitions_button = (Button) findViewById(R.id.exhibitions_button);
        Button smart_exhibitions_button = (Button) findViewById(R.id.smart_exhibitions_button);
        Button my_exhibitions_button = (Button) findViewById(R.id.my_exhibitions_button);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is looked up inside the toolbar rather than the whole layout, so the toolbar
        // must contain a view with id title.
        TextView title = toolbar.findViewById(R.id.title);



        //Apply custom font
        title.setTypeface(AppConfig.titleTypeface);

        // AppConfig.typeface and AppConfig.titleTypeface are static fields read at this point, so
        // they must already be set before this screen opens for the custom font to appear.
        exhibitions_button.setTypeface(AppConfig.typeface);
        smart_exhibitions_button.setTypeface(AppConfig.typeface);
        my_exhibitions_button.setTypeface(AppConfig.typeface);


        exhibitions_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The target activity is started on top without finishing this one, so Back
                // returns to this menu; the other two buttons behave the same way.
                Intent myIntent = new Intent(ExhibitionActivity.this, ExhibitionListActivity.class);
                ExhibitionActivity.this.startActivity(myIntent);

            }
        });

        smart_exhibitions_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(ExhibitionActivity.this, AVBaseInfoActivity.class);
                ExhibitionActivity.this.startActivity(myIntent);

            }
        });

        my_exhibitions_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(ExhibitionActivity.this, MyExhibitionListActivity.class);
                ExhibitionActivity.this.startActivity(myIntent);

            }
        });

    }
}
