/*
 * Shows a panel of five tappable layouts, and each tap sets AppState.currentLevel and
 * AppState.previousLevel before opening a screen. Four taps replace the content of
 * R.id.containerLayout with a new fragment and add that transaction to the back stack; the storage
 * tap opens a dialog instead. All handlers write into the one args Bundle created in onCreateView
 * and give that same Bundle to each fragment, so keys stored by an earlier tap remain for later
 * ones. The activity's toolbar is looked up here, and its title view is hidden in onResume.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ir.quatenex.activities.WebviewActivity;
import ir.quatenex.dataobject.User;

public class PanelFragment extends Fragment {

    private View rootView;
    TextView titleView;
    Toolbar toolbar;
    Bundle args;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container, because the fragment manager adds the view
        // itself.
        this.rootView = layoutInflater.inflate(R.layout.fragment_panel, viewGroup, false);
        this.args = new Bundle();
        // Found in the activity's layout, not the fragment's, so the hosting activity must contain
        // R.id.toolbar holding R.id.toolbar_title.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        this.titleView = toolbar.findViewById(R.id.toolbar_title);
        ConstraintLayout constraintLayout = this.rootView.findViewById(R.id.vehicleLayout);
        ConstraintLayout constraintLayout2 = this.rootView.findViewById(R.id.smartNumberLayout);
        ConstraintLayout constraintLayout3 = this.rootView.findViewById(R.id.turnListLayout);
        ConstraintLayout constraintLayout4 = this.rootView.findViewById(R.id.storageLayout);
        ConstraintLayout constraintLayout5 = this.rootView.findViewById(R.id.move);
        // Vehicle tile: the user must be authenticated and have a selected vehicle before
        // TurnFragment opens with RunType 1 and Owner 1.
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same toast appears when the "isAuth" key is missing and when it is stored as
                // false; only a stored true continues.
                if (PrefsManager.getInstance().contains("isAuth")) {
                    if (PrefsManager.getInstance().getBoolean("isAuth", false)) {
                        // With no stored vehicle, the activity returns the "notFound" extra with
                        // result code RESULT_OK and finishes. No fragment is opened.
                        if (new VehicleDao().getSelectedVehicle() == null) {
                            Intent intent = new Intent();
                            intent.putExtra("notFound", true);
                            PanelFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                            PanelFragment.this.getActivity().finish();
                            return;
                        }
                        AppState.currentLevel = 1;
                        AppState.previousLevel = 0;
                        Fragment fragmentTurn = new TurnFragment();
                        PanelFragment.this.args.putInt("RunType", 1);
                        PanelFragment.this.args.putInt("Owner", 1);
                        fragmentTurn.setArguments(PanelFragment.this.args);
                        // The last two animations run when the back stack pops and returns to this
                        // panel.
                        PanelFragment.this.getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.containerLayout, fragmentTurn).commit();
                        return;
                    }
                    Toast.makeText(PanelFragment.this.getContext(), "\u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0627\u062d\u0631\u0627\u0632 \u0647\u0648\u06cc\u062a \u06a9\u0646\u06cc\u062f.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(PanelFragment.this.getContext(), "\u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0627\u062d\u0631\u0627\u0632 \u0647\u0648\u06cc\u062a \u06a9\u0646\u06cc\u062f.", Toast.LENGTH_SHORT).show();
            }
        });
        constraintLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppState.currentLevel = 3;
                AppState.previousLevel = 0;
                // Only Owner is set here; RunType and MelliCode keep whatever an earlier tap
                // stored in the shared Bundle, if anything.
                PanelFragment.this.args.putInt("Owner", 2);
                FragmentManager supportFragmentManager = PanelFragment.this.getActivity().getSupportFragmentManager();
                Fragment fragment = new SmartNumberFragment();
                fragment.setArguments(PanelFragment.this.args);
                supportFragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.containerLayout, fragment).commit();
            }
        });
        // Storage tile: shows a dialog instead of navigating, so AppState is left unchanged.
        constraintLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No dialog is built once the activity is finishing.
                if (!PanelFragment.this.getActivity().isFinishing()) {
                    final Dialog dialog = new Dialog(PanelFragment.this.getActivity());
                    // Value 1 is Window.FEATURE_NO_TITLE, and a window feature must be requested
                    // before setContentView, so this call comes first.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_storage);
                    // Full width, height fitted to content.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Transparent window background, so only the dialog layout's own drawing is
                    // visible.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    ((Button) dialog.findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    Button showbtn = (Button) dialog.findViewById(R.id.showusers);
                    showbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), WebviewActivity.class);
                            // Opens the page under AppConfig.baseUrl in WebviewActivity with TYPE
                            // 3 and the panel title string, then closes the dialog.
                            intent.putExtra("URL", AppConfig.baseUrl + "/turnPanel");
                            intent.putExtra("TITLE", getString(R.string.panel));
                            intent.putExtra("TYPE", 3);
                            startActivity(intent);

                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        constraintLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the stored user's MelliCode to the shared Bundle before opening the turn
                // list with RunType 1 and Owner 1.
                User user = new UserRepository().getUser();
                PanelFragment.this.args.putString("MelliCode", user.getMelliCode());
                AppState.currentLevel = 1;
                AppState.previousLevel = 0;
                Fragment fragment = new TurnListFragment();
                PanelFragment.this.args.putInt("RunType", 1);
                PanelFragment.this.args.putInt("Owner", 1);
                fragment.setArguments(PanelFragment.this.args);
                PanelFragment.this.getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.containerLayout, fragment).commit();
            }
        });
        constraintLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppState.currentLevel = 1;
                AppState.previousLevel = 0;
                Fragment fragment = new TurnFragment();
                // RunType is set to 5 but Owner is not, so the fragment sees whatever Owner an
                // earlier tap left in the Bundle, or none at all.
                PanelFragment.this.args.putInt("RunType", 5);
                fragment.setArguments(PanelFragment.this.args);
                PanelFragment.this.getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.containerLayout, fragment).commit();
            }
        });

        return this.rootView;
    }


    @Override
    public void onResume() {
        // titleView was set in onCreateView, which the lifecycle runs before onResume, and the
        // title is hidden again on every resume, including when the back stack returns here.
        this.titleView.setVisibility(View.GONE);
        super.onResume();
    }
}
