/*
 * Builds the main menu screen with three buttons. The turn and profile buttons open TurnFragment
 * or ProfileFragment in fragment_container only when the stored isAuth preference is present and
 * true; otherwise they show a short toast. The login button opens the login dialog. One
 * non-cancelable progress dialog is created each time the view is created and handed to
 * LoginDialogClickListener, which shares it with the login request callbacks.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ir.quatenex.dataobject.User;

public class MainMenuFragment extends Fragment {

    private View rootView;
    Toolbar toolbar;
    TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mainmenu_fragment, container, false);
        // The toolbar belongs to the host activity, not to this fragment's layout, so it is looked
        // up through getActivity().
        toolbar = getActivity().findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.title);

        final ConstraintLayout MyProfileButton = rootView.findViewById(R.id.mainmenu_myprofilebtn);
        ConstraintLayout LoginButton = rootView.findViewById(R.id.mainmenu_loginbtn);
        ConstraintLayout TurnButton = rootView.findViewById(R.id.mainmenu_turnbtn);

        final ProgressDialog progressDialog = new ProgressDialog(getActivity(),
                R.style.AppTheme);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getActivity().getString(R.string.myprog_wait));

        TurnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing key and a false value both lead to the same toast.
                if (PrefsManager.getInstance().contains("isAuth")) {
                    if (PrefsManager.getInstance().getBoolean("isAuth", false)) {
                        Fragment fragment = new TurnFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("RunType", 6);
                        fragment.setArguments(bundle);
                        // fragmentLevel is set to 1 before the transaction commits, on both the
                        // turn and profile paths.
                        AppState.fragmentLevel = 1;
                        // addToBackStack lets back return to this menu; replace swaps out whatever
                        // fragment_container currently holds.
                        getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.fragment_container, fragment).commit();
                    } else
                    {Toast.makeText(getContext(), "لطفا ابتدا احراز هویت کنید.", Toast.LENGTH_SHORT).show();}
                } else {Toast.makeText(getContext(), "لطفا ابتدا احراز هویت کنید.", Toast.LENGTH_SHORT).show();}
            }
        });

        MyProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefsManager.getInstance().contains("isAuth")) {
                    if (PrefsManager.getInstance().getBoolean("isAuth", false)) {
                        // The profile fragment gets only the stored user's MelliCode, read from
                        // UserRepository at click time.
                        UserRepository selectUsers = new UserRepository();
                        User user = selectUsers.getUser();

                        Bundle bundle = new Bundle();
                        bundle.putString("MelliCode", user.getMelliCode());

                        Fragment fragment = new ProfileFragment();
                        fragment.setArguments(bundle);

                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        AppState.fragmentLevel = 1;
                        // Profile uses four animations, the last two playing when the back stack
                        // pops; the turn path uses plain fades.
                        fm.beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right).replace(R.id.fragment_container, fragment).commit();

                    } else
                    {Toast.makeText(getContext(), "لطفا ابتدا احراز هویت کنید.", Toast.LENGTH_SHORT).show();}
                } else
                {Toast.makeText(getContext(), "لطفا ابتدا احراز هویت کنید.", Toast.LENGTH_SHORT).show();}

            }
        });

        // Passes the progress dialog built above, which the login request and its callbacks show
        // and dismiss.
        LoginButton.setOnClickListener(new LoginDialogClickListener(MainMenuFragment.this, progressDialog));
        return rootView;
    }
}
