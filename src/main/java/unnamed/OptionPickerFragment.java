/*
 * Shows three selectable options inside a parent dialog fragment and opens the next screen from
 * the Next button. Check listeners on the radio buttons and click listeners on their surrounding
 * layouts both keep at most one option checked by unchecking the other two. Next swaps the
 * fragment_temporary container's content according to the checked option and adds the change to
 * the back stack. The back key pops that stack, while the close button dismisses the whole parent
 * dialog.
 */
package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

public class OptionPickerFragment extends Fragment {

    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false so the inflated view is returned and the framework attaches it, as
        // onCreateView requires.
        root = inflater.inflate(R.layout.fragment_picker, container, false);
        Button close = root.findViewById(R.id.close_pick_option);
        Button nextButton = root.findViewById(R.id.button_next);

        final RadioButton option1 = root.findViewById(R.id.option1);
        final RadioButton option2 = root.findViewById(R.id.option2);
        final RadioButton option3 = root.findViewById(R.id.option3);

        ViewGroup op1 = root.findViewById(R.id.layout_element1);
        ViewGroup op2 = root.findViewById(R.id.layout_element2);
        ViewGroup op3 = root.findViewById(R.id.layout_element3);

        // The three buttons are not grouped, so each listener unchecks the others itself; it
        // reacts only to becoming checked, so the unchecks it triggers on the other buttons fire
        // their listeners with false and do nothing, avoiding a loop.
        option1.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    option2.setChecked(false);
                    option3.setChecked(false);
                    option1.setChecked(true);
                }
            }
        });

        option2.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    option3.setChecked(false);
                    option1.setChecked(false);
                    option2.setChecked(true);
                }
            }
        });

        option3.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    option2.setChecked(false);
                    option1.setChecked(false);
                    option3.setChecked(true);
                }
            }
        });

        // Tapping anywhere on a row selects its option; setting option1 checked also fires
        // option1's check listener, which repeats the same unchecks harmlessly.
        op1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option2.setChecked(false);
                option3.setChecked(false);
                option1.setChecked(true);
            }
        });

        op2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option3.setChecked(false);
                option1.setChecked(false);
                option2.setChecked(true);
            }
        });

        op3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option2.setChecked(false);
                option1.setChecked(false);
                option3.setChecked(true);
            }
        });

        // The cast requires this fragment to be nested in a DialogFragment; any other parent
        // throws ClassCastException, and no parent causes a NullPointerException.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DialogFragment) getParentFragment()).dismiss();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //l'opzione scelta decide il prossimo fragment
                if (option1.isChecked()) {
                    //andiamo alla transaction
                    DriverTransactionFragment dr = DriverTransactionFragment.newInstance((byte) 3);
                    // Option 1 passes byte 3 to the transaction fragment; addToBackStack lets the
                    // back key handler below return to this picker.
                    getFragmentManager().beginTransaction().replace(R.id.fragment_temporary, dr)
                            .addToBackStack(null)
                            .commit();
                } else if (option2.isChecked()) {
                    // Option 2 reaches the same fragment type with byte 4 instead of 3.
                    DriverTransactionFragment dr = DriverTransactionFragment.newInstance((byte) 4);
                    getFragmentManager().beginTransaction().replace(R.id.fragment_temporary, dr)
                            .addToBackStack(null)
                            .commit();
                } else {
                    // Reached for option 3 and also when no option is checked yet, so Next with
                    // nothing picked still opens the payment screen.
                    getFragmentManager().beginTransaction().replace(R.id.fragment_temporary, new PaymentFragment())
                            .addToBackStack(null)
                            .commit();
                }
            }
        });

        // The key listener only receives events while the root holds focus, so it is made
        // focusable in touch mode and focused here.
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both down and up events of the back key are consumed, but the stack is popped
                // only on up, so one press pops one entry.
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        getFragmentManager().popBackStack();
                    }
                    return true;
                }
                return false;
            }
        });


        return root;
    }
}
