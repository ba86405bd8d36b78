/*
 * Main screen for the driver. On creation it fetches the messaging token into
 * AppConfig.preferences, subscribes to two push topics, asks for the notification permission, and
 * wires the header views and the bottom navigation. The bottom navigation swaps one of four
 * fragment fields into frameContainer; the starting tab comes from the "ShouldCheckMsg"
 * preference. loadDriverInfo runs from both onCreate and onResume. Its server answer updates the
 * driver name, the auth warning, the "driverId" and "isAuth" prefs, and the local user row.
 * navigationListener records the last tab in selectedMenuItemId, and onResume uses it to re-check
 * that item.
 */
package ir.quatenex.activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import ir.quatenex.R;
import ir.quatenex.dataobject.MyVehicle;
import ir.quatenex.dataobject.ResultGetInfoDriver;
import ir.quatenex.dataobject.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiService;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.FourthTabFragment;
import unnamed.InfoDialog;
import unnamed.PrefsManager;
import unnamed.RequestFragment;
import unnamed.RetrofitClient;
import unnamed.ThirdTabFragment;
import unnamed.UserRepository;
import unnamed.VehicleDao;
import unnamed.WalletFragment;

public class MainActivity extends AppCompatActivity {

    private FragmentManager fragmentManager;
    private BottomNavigationView bottomNavigation;
    private ImageView profileImageView;
    private TextView vehicleInfoView;
    TextView driverNameView;
    TextView authWarningView;
    /**
     * Holds -1 until navigationListener records a tab; onResume skips re-checking while it is
     * still -1.
     */
    private int selectedMenuItemId = -1;
    private boolean flag = false;
    private final FourthTabFragment spareFragment = new FourthTabFragment();
    private final ThirdTabFragment thirdTabFragment = new ThirdTabFragment();
    private final RequestFragment firstTabFragment = new RequestFragment();
    private final WalletFragment secondTabFragment = new WalletFragment();
    private final FourthTabFragment fourthTabFragment = new FourthTabFragment();
    UserRepository userRepository;
    User currentUser;
    private String notificationTitle = "Notification Sample App";
    private String notificationBody = "Expand me to see a detailed message!";
    VehicleDao vehicleManager = new VehicleDao();
    /**
     * Cached selected vehicle; onCreate and updateVehicleInfo overwrite it from vehicleManager, so
     * it can become null.
     */
    MyVehicle currentVehicle;

    /**
     * Reads the selected vehicle again and shows its capacity name and loader type name joined by
     * a space. When getSelectedVehicle returns null, currentVehicle becomes null and the label
     * keeps its previous text. This dereferences vehicleInfoView, so it must not run before
     * onCreate has found that view.
     */
    public void updateVehicleInfo() {
        if ((currentVehicle = vehicleManager.getSelectedVehicle()) != null) {
            vehicleInfoView.setText(currentVehicle.getVehicleCapacityName() + " " + currentVehicle.getVehicleLoaderTypeName());
        }
    }

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity is started; the granted flag is passed to onPermissionResult.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> onPermissionResult(isGranted)
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);


        try {
            // The token arrives asynchronously in this listener, so the surrounding try only
            // covers starting the request. On failure the problem is logged and nothing is stored.
            // A null token also stores nothing, so any earlier "FTOKEN" value stays.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();

                if (token != null) {
                    // apply writes the preference asynchronously, so a reader right after this
                    // sees the new value in memory but the disk write may still be pending.
                    AppConfig.preferences.edit().putString("FTOKEN", token).apply();

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Both subscriptions attach only a success listener with an empty body, so a failed
        // subscription goes unreported here.
        FirebaseMessaging.getInstance().subscribeToTopic("All")
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                });


        FirebaseMessaging.getInstance().subscribeToTopic("Driver")
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                });

        // The launcher below was registered for this: push messages need it from Android 13 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);

        authWarningView = findViewById(R.id.authWarningView);
        authWarningView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoDialog dialog = new InfoDialog(MainActivity.this);
                dialog.setCancelable(false);
                dialog.show();
            }
        });


        // Repository and vehicle are read first; vehicleInfoView must be found (next lines) before
        // updateVehicleInfo runs, because that method writes to it.
        userRepository = new UserRepository();
        currentVehicle = vehicleManager.getSelectedVehicle();
        vehicleInfoView = findViewById(R.id.vehicleInfoView);
        // Replaces whatever is in frameContainer with a new VehicleListFragment, without a back
        // stack entry and without changing the checked bottom tab.
        vehicleInfoView.setOnClickListener(v -> getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, new unnamed.VehicleListFragment()).commit());
        updateVehicleInfo();
        profileImageView = (ImageView) findViewById(R.id.profileImageView);
        ImageButton shareBtn = findViewById(R.id.shareBtn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain-text share of the app link through a system chooser titled with the same
                // string as the subject.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.my_shared_app));
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.appurl));
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.my_shared_app));
                startActivity(shareIntent);
            }
        });
        driverNameView = findViewById(R.id.driverNameView);


        currentUser = userRepository.getUser();
        if (currentUser != null) {

            // The name is shown only when both parts are non-null; melliCode is copied into the
            // AppConfig static so other screens can read it.
            if (currentUser.getName() != null && currentUser.getFamily() != null) {
                driverNameView.setText(currentUser.getName() + " " + currentUser.getFamily());
            }

            AppConfig.melliCode = currentUser.getMelliCode();
        }

        fragmentManager = getSupportFragmentManager();
        bottomNavigation = findViewById(R.id.bottomNavigation);
        // The listener is attached before setSelectedItemId below, because selecting an item calls
        // it and that is what puts the first fragment into frameContainer.
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        // If "ShouldCheckMsg" is true the sms tab (fourthTabFragment) opens, otherwise the loads
        // tab (thirdTabFragment); the preference defaults to false.
        if (AppConfig.preferences.getBoolean("ShouldCheckMsg", false)) {
            bottomNavigation.getMenu().findItem(R.id.tab_sms).setChecked(true);
            bottomNavigation.setSelectedItemId(R.id.tab_sms);
        } else {
            bottomNavigation.getMenu().findItem(R.id.tab_loads).setChecked(true);
            bottomNavigation.setSelectedItemId(R.id.tab_loads);
        }

        if (currentUser != null) {
            if (currentUser.getProfileImage() != null) {
                if (!currentUser.getProfileImage().equals("")) {
                }
            }
        }
        // onResume follows onCreate and calls this again, so a fresh start sends two driver-info
        // requests.
        loadDriverInfo();

    }

    @Override
    protected void onResume() {
        // Only re-checks the remembered menu item; the fragment in frameContainer is left as it
        // is.
        if (selectedMenuItemId != -1) {
            bottomNavigation.getMenu().findItem(selectedMenuItemId).setChecked(true);
        }
        loadDriverInfo();
        super.onResume();
    }

    private final BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    // The id is recorded before the switch, so even an unhandled id is remembered
                    // for onResume. Each handled id reuses the same fragment instance held in a
                    // field. An unknown id returns false, which leaves the item unselected.
                    selectedMenuItemId = item.getItemId();
                    switch (item.getItemId()) {
                        case R.id.tab_requests:
                            fragmentManager.beginTransaction().replace(R.id.frameContainer, firstTabFragment).commit();
                            return true;
                        case R.id.tab_wallet:
                            fragmentManager.beginTransaction().replace(R.id.frameContainer, secondTabFragment).commit();
                            return true;
                        case R.id.tab_loads:
                            fragmentManager.beginTransaction().replace(R.id.frameContainer, thirdTabFragment).commit();
                            return true;
                        case R.id.tab_sms:
                            fragmentManager.beginTransaction().replace(R.id.frameContainer, fourthTabFragment).commit();
                            return true;
                    }
                    return false;
                }
            };

    private static void onPermissionResult(Boolean isGranted) {
        isGranted.booleanValue();
    }

    /**
     * Sends the driver-info request asynchronously with the API credentials, device token and
     * mobile from AppState. Retrofit on Android delivers callbacks on the main thread, which lets
     * onResponse touch views directly. Nothing changes unless both the HTTP code and the body's
     * own status are 200.
     */
    private void loadDriverInfo() {
        Log.e("TAG", "onCreate: 1");
        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
        Call<ResultGetInfoDriver> call = apiService.getDriverInfo("YOUR_API_USERNAME", "YOUR_API_TOKEN", AppState.getDeviceToken(), AppState.getMobile());
        call.enqueue(new Callback<ResultGetInfoDriver>() {
            @Override
            public void onResponse(Call<ResultGetInfoDriver> call, Response<ResultGetInfoDriver> response) {

                if (response.code() == 200 && response.isSuccessful()) {

                    if (response.body().getStatus() == 200) {


                        // Every step up to the local update sits in one try, so an exception at
                        // any step skips all the steps after it.
                        try {
                            // The server's registered device id is stored as "driverId".
                            PrefsManager.getInstance().putString("driverId",response.body().getResponse().getRegisteredDeviceID());
                            if (response.body().getResponse().getName() != null && response.body().getResponse().getFamily() != null) {
                                driverNameView.setText(response.body().getResponse().getName() + " " + response.body().getResponse().getFamily());


                            }

                            // The driver counts as authorised if either the operator flag or the
                            // ORG flag equals 1, for example operator 0 and ORG 1. Otherwise the
                            // warning shows and "isAuth" is removed, so readers fall back to their
                            // default.
                            if (response.body().getResponse().getIsActiveOperator() == 1 || response.body().getResponse().getIsActiveORG() == 1) {
                                authWarningView.setVisibility(View.GONE);
                                PrefsManager.getInstance().putBoolean("isAuth",true);
                            } else {
                                authWarningView.setVisibility(View.VISIBLE);
                                PrefsManager.getInstance().remove("isAuth");


                            }


                            // Server fields are mapped onto local column names.
                            ContentValues values = new ContentValues();
                            values.put("MelliCode", response.body().getResponse().getMelliCode());
                            values.put("Name", response.body().getResponse().getName());
                            values.put("Family", response.body().getResponse().getFamily());
                            values.put("FatherName", response.body().getResponse().getFatherName());
                            values.put("Mobile", response.body().getResponse().getMobile());
                            values.put("Phone", response.body().getResponse().getPhone());
                            values.put("Address", response.body().getResponse().getAddress());
                            values.put("MobileORG", response.body().getResponse().getMobileOrg());
                            values.put("StateTitle", response.body().getResponse().getStateName());
                            values.put("StateCode", response.body().getResponse().getStateCode());
                            values.put("CityTitle", response.body().getResponse().getCityName());
                            values.put("CityCode", response.body().getResponse().getCityCode());

                            // The image is cleared only on the in-memory user; it is not among the
                            // values passed to updateUser. The row updated is the one keyed by
                            // currentUser's mobile, not the mobile in the response.
                            currentUser.setProfileImage("");
                            userRepository.updateUser(currentUser.getMobile(), values);



                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }


                }
            }


            // Network failures are ignored; the views keep whatever they showed before.
            @Override
            public void onFailure(Call<ResultGetInfoDriver> call, Throwable t) {
            }

        });


    }

}
