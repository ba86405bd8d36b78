/*
 * Runs the splash screen. After the security provider check and the intro animations, it asks the
 * status endpoint whether the service is enabled and which base URL to use. It then posts an
 * update check, whose reply refreshes the stored user record, flags restricted installed apps and
 * picks a forced, optional or no-update path. Request callbacks chain these steps, so each stage
 * starts only from the previous one's listener. AppConfig.preferences carries state across runs
 * (UPDATE, APP_VERSION, UpdatedInfo and the message IDs), and the start button gets its click
 * handler only at the end, in continueStartup.
 */
package ir.quatenex.activities

import android.app.Dialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller

import ir.quatenex.R
import ir.quatenex.dataobject.DataLog
import ir.quatenex.dataobject.KeyValuePair
import ir.quatenex.dataobject.User

import java.io.File

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.AppConfig
import unnamed.ApiRequest
import unnamed.PrefsManager
import unnamed.AppState
import unnamed.ChangelogAdapter
import androidx.core.content.ContextCompat
import unnamed.FileDownloadTask
import unnamed.LogStore
import unnamed.RequestManager
import unnamed.UserRepository

class StartupActivity : AppCompatActivity() {

    /**
     * Loaded from userRepository in onCreate and reloaded in saveUserInfoIfMissing;
     * handleUpdateResponse reads its mobile and profileImage.
     */
    private var user: User = User()

    /**
     * Assigned in onCreate after the provider check; animateSplashLogo and continueStartup use it,
     * and the request chain reaches them only after that assignment.
     */
    lateinit var startButton: Button

    /**
     * These are the values of the Response field in the update reply: "1" leads to the forced
     * dialog, "0" to the optional dialog and "-1" straight to continueStartup. The same strings
     * are cached under the UPDATE preference and read again when the check fails.
     */
    private val updateRequiredValue = "1"
    private val updateOptionalValue = "0"
    private val updateNoValue = "-1"

    private val userRepository = UserRepository()

    /**
     * Holds locally collected logs; continueStartup uploads them when the list is non-empty, and
     * onLogUploadResponse clears them only on status 200.
     */
    val logStore = LogStore()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Update the security provider when needed
        try {
            // If Play services can repair the provider, the user gets a notification or a toast,
            // and onCreate returns before setContentView, so neither the layout nor the status
            // check follows.
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(this)
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.showErrorNotification(this, result)
            } else {
                Toast.makeText(this, googleAPI.getErrorString(result), Toast.LENGTH_LONG).show()
            }
            e.printStackTrace()
            return
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
            // With Play services absent, a non-cancelable dialog appears whose close button calls
            // finishAffinity; the message colour is set after show() because the dialog's views
            // exist only from then on.
            val alertDialog = AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.no_internet_connection)
                .setPositiveButton(R.string.close) { dialog, which -> onExitClicked(dialog, which) }
                .create()
            alertDialog.show()

            val alertTextView = alertDialog.window!!.findViewById<View>(android.R.id.message) as TextView
            alertTextView.setTextColor(Color.BLACK)

            e.printStackTrace()
            return
        }

        user = userRepository.user

        setContentView(R.layout.activity_startup)

        startButton = findViewById<Button>(R.id.btnStart)
        val welcomeText = findViewById<TextView>(R.id.textView_welcome_startup)
        val welcomeActionText = findViewById<TextView>(R.id.textView_welcome_start)
        val versionText = findViewById<TextView>(R.id.textView_versionText)
        val toolbar = findViewById<TextView>(R.id.toolbarbtn_toolbar)
        val logo = findViewById<ImageView>(R.id.imageView_logo)

        val versionName = getString(R.string.versionText, "1.4.1.9")
        versionText.text = versionName

        // Move logo
        logo.animate()
            .setStartDelay(250)
            .setDuration(2500)
            .translationY(50f)
            .scaleXBy(-.1f)
            .alpha(1f)

        // Slide texts
        welcomeText.animate().setDuration(1500).translationY(20f)
        welcomeActionText.animate().setDuration(1500).translationY(20f)
        toolbar.animate().setDuration(1500).translationY(20f)

        // 2750 ms equals the logo animation's 250 ms start delay plus its 2500 ms duration, so the
        // status request starts once that animation has ended.
        Handler().postDelayed({ checkAppStatusAfterDelay() }, 2750)
    }

    private fun checkAppStatusAfterDelay() {
        // Both arguments are 1, which makes handleStatusResponse go on to the update check.
        checkAppStatus(1, 1)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Read the package installer status extras
        val extras = intent.extras
        val status = extras!!.getInt(PackageInstaller.EXTRA_STATUS)
        val message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE)
    }

    /**
     * Queues the FCM token upload only when PrefsManager has a "token" entry and a non-empty
     * FTOKEN is stored; UpdateFcmTokenRequest reads both values when it builds its body.
     */
    private fun sendFcmTokenIfNeeded() {
        if (PrefsManager.getInstance().contains("token")) {
            if (AppConfig.preferences!!.getString("FTOKEN", "") != "") {


                val request = UpdateFcmTokenRequest(
                    Response.Listener<String> { response -> onFcmTokenSent(response) },
                    Response.ErrorListener { error -> ignoreError(error) })

                RequestManager.getInstance(this).addToRequestQueue(request)

            }
        }
    }

    private fun onFcmTokenSent(response: String) {
        // Only a body exactly equal to "200" clears CANSENDTOSERVER; any other body, or a network
        // error passed to ignoreError, leaves the flag unchanged.
        if (response == "200") {
            AppConfig.preferences!!.edit().putBoolean("CANSENDTOSERVER", false).apply()
        }
    }

    private fun ignoreError(error: VolleyError) {
    }


    /**
     * Lists each entry of the changelog string array in a full-screen, non-cancelable dialog; only
     * the accept button closes it, and that button also records APP_VERSION so the dialog does not
     * return.
     */
    private fun showChangelogDialog() {
        if (!isFinishing) {

            val dialog = Dialog(this)

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_changelog)

            val listView = dialog.findViewById<RecyclerView>(R.id.listView_changelog)
            val version = dialog.findViewById<TextView>(R.id.textView_version_changelog)
            version.typeface = AppConfig.typeface

            // Places the fixed version string after a fixed label in the dialog's header text.
            val versionText = String.format("\u0646\u0633\u062e\u0647: %s", "1.4.1.9")
            version.text = versionText

            val acceptButton = dialog.findViewById<Button>(R.id.button_accept_changelog)
            acceptButton.typeface = AppConfig.typeface

            val notes = ArrayList<KeyValuePair>()
            val changelog = resources.getStringArray(R.array.changelog)
            for (item in changelog) {
                // Each changelog line becomes a pair with key 0, and the adapter receives the list
                // in array order.
                val pair = KeyValuePair(0, item)
                notes.add(pair)

            }

            val adapter = ChangelogAdapter(this@StartupActivity, notes)
            val layoutManager = LinearLayoutManager(this@StartupActivity, RecyclerView.VERTICAL, false)
            listView.layoutManager = layoutManager
            listView.adapter = adapter


            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.setCancelable(false)

            acceptButton.setOnClickListener { view -> onChangelogDismissed(dialog, view) }

            dialog.show()

            adapter.notifyDataSetChanged()

            // Showing the changelog also deletes any APK that downloadUpdate left at
            // AppConfig.apkPath; apkPath must be non-null here or the !! throws.
            val downloadedFile = File(AppConfig.apkPath!!)


            if (downloadedFile.exists()) {
                downloadedFile.delete()
            }
        }
    }

    private fun onChangelogDismissed(dialog: Dialog, view: View) {
        dialog.dismiss()
        // Storing 1419 stops continueStartup from showing the changelog again, and
        // handleUpdateError's APP_VERSION <= 1419 test still passes for this value.
        AppConfig.preferences!!.edit().putInt("APP_VERSION", 1419).apply()
    }

    /**
     * Despite the name, it hides the progress bar and animates startButton: a 500 ms fade-in and a
     * 1500 ms upward slide, then a wobble of -2°, +2° and 0° at 1500, 1800 and 2100 ms, each
     * lasting 200 ms. Both update handlers call it first, so it runs on success and on failure.
     */
    private fun animateSplashLogo() {
        val handler = Handler()

        val progressBar: ProgressBar = findViewById(R.id.progressBar_startup)

        progressBar.alpha = 0.0f

        startButton.animate().setDuration(500).alpha(1.0f)
        startButton.animate().setDuration(1500).translationY(-20f)

        handler.postDelayed({ rotateLogoLeft() }, 1500)
        handler.postDelayed({ rotateLogoRight() }, 1800)
        handler.postDelayed({ resetLogoRotation() }, 2100)
    }

    private fun rotateLogoRight() {
        startButton.animate().setDuration(200).rotation(2f)
    }

    private fun resetLogoRotation() {
        startButton.animate().setDuration(200).rotation(0f)
    }

    private fun rotateLogoLeft() {
        startButton.animate().setDuration(200).rotation(-2f)
    }

    /**
     * Fetch app status
     *
     * @param checkUpdate If web api passes - Check Update
     */
    fun checkAppStatus(checkInternet: Int, checkUpdate: Int) {
        // AppConfig.baseUrl points at the status endpoint until a successful reply replaces it
        // with the server's "url" value.
        AppConfig.baseUrl = "https://api.backend.example/Status"

        val request = ApiRequest(
                Request.Method.GET,
                "https://api.backend.example/Status",
                Response.Listener<String> { response -> handleStatusResponse(checkUpdate, response) },
                Response.ErrorListener { error -> showStatusError(error) })

        RequestManager.getInstance(this)
                .addToRequestQueue(request)
    }


    private fun handleStatusResponse(checkUpdate: Int, response: String) {
        try {
            val json = JSONObject(response)

            // A missing "enabled" key or a non-JSON body throws into the catch below, which shows
            // the same retry dialog as a network error.
            val status = json.getBoolean("enabled")
            if (!status) {
                if (!isFinishing) {
                    // Service disabled: the server's message is shown with a retry button, which
                    // re-runs checkAppStatus, and an exit button, which ends the process; neither
                    // choice continues startup.
                    val alertDialog = AlertDialog.Builder(this)
                        .setTitle(getString(R.string.inform))
                        .setCancelable(false)
                        .setMessage(json.getString("message"))
                        .setPositiveButton(getString(R.string.dialog_repeat)) { dialog, which -> onStatusRetryClicked(dialog, which) }.setNegativeButton(
                            getString(R.string.exit)
                        ) { dialog, which -> exitAppOnCancel(dialog, which) }.create()

                    alertDialog.show()

                    // The dialog's views are looked up after show(), since AlertDialog creates
                    // them only then.
                    val msgTxt = alertDialog.window!!
                        .findViewById<View>(android.R.id.message) as TextView
                    val title = alertDialog.window!!
                        .findViewById<View>(R.id.alertTitle) as TextView
                    val button1 = alertDialog.window!!
                        .findViewById<View>(android.R.id.button1) as Button
                    val button2 = alertDialog.window!!
                        .findViewById<View>(android.R.id.button2) as Button

                    msgTxt.typeface = AppConfig.typeface
                    title.typeface = AppConfig.typeface
                    button1.typeface = AppConfig.typeface
                    button2.typeface = AppConfig.typeface

                    button1.setTextColor(ContextCompat.getColor(this, R.color.red))
                    button2.setTextColor(Color.RED)
                    msgTxt.setTextColor(Color.BLACK)

                    val progressBar: ProgressBar = findViewById(R.id.progressBar_startup)
                    progressBar.alpha = 0.0f
                }
            } else {
                AppConfig.baseUrl = json.getString("url")
                AppConfig.webServiceUrl = AppConfig.baseUrl + "/Webservice/"
                sendFcmTokenIfNeeded()
                val checkInternet = 1
                // The update check runs only when the caller passed checkUpdate equal to 1, and
                // every caller here passes 1.
                if (checkUpdate == checkInternet)
                    checkForUpdate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions thrown inside sendFcmTokenIfNeeded or checkForUpdate, such as from a null
            // preferences object, also land here and show the retry dialog.
            showStatusError(VolleyError(e))
        }
    }

    private fun onStatusRetryClicked(dialog: DialogInterface, which: Int) {
        checkAppStatus(1, 1)
    }

    private fun exitAppOnCancel(dialog: DialogInterface, which: Int) {
        // System.exit ends the whole process, not just this activity.
        System.exit(0)
    }

    /**
     * Handles network failures and parse errors of the status reply; the only ways forward are
     * retry, which sends a fresh status request, or exit.
     */
    private fun showStatusError(error: VolleyError) {
        if (!isFinishing) {
            val alertDialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.inform))
                .setCancelable(false)
                .setMessage(R.string.error_repeat)
                .setPositiveButton(getString(R.string.dialog_repeat)) { dialog, which -> onStatusErrorRetryClicked(dialog, which) }.setNegativeButton(
                    getString(R.string.exit)
                ) { dialog, which -> exitAppOnError(dialog, which) }.create()

            alertDialog.show()

            val msgTxt = alertDialog.window!!
                .findViewById<View>(android.R.id.message) as TextView
            val title = alertDialog.window!!
                .findViewById<View>(R.id.alertTitle) as TextView
            val button1 = alertDialog.window!!
                .findViewById<View>(android.R.id.button1) as Button
            val button2 = alertDialog.window!!
                .findViewById<View>(android.R.id.button2) as Button

            msgTxt.typeface = AppConfig.typeface
            title.typeface = AppConfig.typeface
            button1.typeface = AppConfig.typeface
            button2.typeface = AppConfig.typeface

            button1.setTextColor(ContextCompat.getColor(this, R.color.red))
            button2.setTextColor(Color.RED)
            msgTxt.setTextColor(Color.BLACK)

            val progressBar: ProgressBar = findViewById(R.id.progressBar_startup)
            progressBar.alpha = 0.0f
        }
    }

    private fun onStatusErrorRetryClicked(dialog: DialogInterface, which: Int) {
        checkAppStatus(1, 1)
    }

    private fun exitAppOnError(dialog: DialogInterface, which: Int) {
        System.exit(0)
    }

    /**
     * Shows the warning dialog when at least one PackageName in AppList equals an installed
     * package name. The loop checks every pair, so its cost grows with the list size times the
     * number of installed apps. Any exception, such as a missing PackageName key, is logged and no
     * dialog appears.
     */
    fun showInstalledAppsWarning(AppList: JSONArray, Message: String) {
        try {
            val pmanager = packageManager
            val installedApplications =
                pmanager.getInstalledApplications(PackageManager.GET_META_DATA)

            var show = false

            for (i in 0 until AppList.length()) {
                val fault = AppList.getJSONObject(i)
                for (application in installedApplications) {
                    if (fault.getString("PackageName") == application.packageName) {
                        show = true
                    }
                }
            }

            if (show) {
                if (!isFinishing) {
                    val dialog = Dialog(this@StartupActivity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.dialog_error)
                    dialog.setCancelable(false)
                    dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                    dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                    val uninstallAppsButton = dialog.findViewById<Button>(R.id.button_uninstall_dialogError)
                    val checkBox = dialog.findViewById<CheckBox>(R.id.checkBox_dialogError)
                    val sendCheckBox = dialog.findViewById<TextView>(R.id.textView_checkBox_dialogError)
                    val errorText = dialog.findViewById<TextView>(R.id.textView_error_dialogError)
                    val mapDriverLogo = dialog.findViewById<ImageView>(R.id.imageView_mapDriverOrange_dialogError)

                    // This dialog reuses the error layout and hides its checkbox and the checkbox
                    // label.
                    checkBox.visibility = View.GONE
                    sendCheckBox.visibility = View.GONE

                    errorText.text = Message

                    val scale = resources.displayMetrics.density
                    // Converts 64 dp to pixels with rounding: at density 2.0 that is 128 px, and
                    // the 24 dp top margin below becomes 48 px.
                    val pixelDims = (64 * scale + .5f).toInt()
                    mapDriverLogo.layoutParams.width = pixelDims
                    mapDriverLogo.layoutParams.height = pixelDims

                    val viewMarginParams = mapDriverLogo.layoutParams as ViewGroup.MarginLayoutParams
                    viewMarginParams.setMargins(0, (24 * scale + .5f).toInt(), 0, 0)
                    mapDriverLogo.layoutParams = viewMarginParams

                    errorText.gravity = Gravity.CENTER
                    mapDriverLogo.setImageResource(R.drawable.app_logo_circle_small)

                    sendCheckBox.setOnClickListener { view -> toggleSendCheckBox(checkBox, view) }

                    // Confirming dismisses the dialog and hands control to
                    // AppState.handleRestrictedApps.
                    uninstallAppsButton.setOnClickListener { view -> onAppListConfirmed(dialog, view) }

                    dialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun toggleSendCheckBox(checkBox: CheckBox, view: View) {
        checkBox.isChecked = !checkBox.isChecked
    }

    private fun onAppListConfirmed(dialog: Dialog, view: View) {
        dialog.dismiss()

        AppState.handleRestrictedApps(this)
    }


    /**
     * Deletes any earlier file at apkPath first, then starts FileDownloadTask with the link cached
     * from the last update reply.
     */
    private fun downloadUpdate() {
        // Clear previous files
        val prevFile = File(AppConfig.apkPath!!)
        if (prevFile.exists()) {
            prevFile.delete()
        }

        val downloadTask = FileDownloadTask(this, 0, AppConfig.apkPath, null)

        downloadTask.execute(AppConfig.downloadLink)
    }

    /**
     * Runs only when the stored user has no mobile. It builds a user record from older preference
     * keys, saves it, reloads user and sets UpdatedInfo to 1, so checkForUpdate does not call it
     * again. The old keys are read before they are removed, so this order must stay.
     */
    fun saveUserInfoIfMissing() {

        if (user.mobile == null || user.mobile == "") {
            val contentValues = ContentValues()
            contentValues.put("Name", AppConfig.preferences!!.getString("MAINDRIVERFNAME", ""))
            contentValues.put("Family", AppConfig.preferences!!.getString("MAINDRIVERLNAME", ""))
            contentValues.put("Phone", "")
            contentValues.put("Address", "")
            contentValues.put("MelliCode", AppConfig.preferences!!.getString("MELLICODE", ""))
            contentValues.put("Mobile", AppState.getMobile())
            contentValues.put("MobileORG", "")
            contentValues.put("FatherName", "")
            contentValues.put("StateTitle", "")
            contentValues.put("StateCode", "")
            contentValues.put("CityTitle", "")
            contentValues.put("CityCode", "")
            contentValues.put("Image", "")

            // onUserSaved ignores the result, so the flag and the key removals below happen
            // whether or not the save succeeded.
            userRepository.saveUser(contentValues) { success -> onUserSaved(success) }

            user = userRepository.user
            AppConfig.preferences!!.edit().putInt("UpdatedInfo", 1).apply()

            AppConfig.preferences!!.edit().remove("MAINDRIVERLNAME").apply()
            AppConfig.preferences!!.edit().remove("MAINDRIVERFNAME").apply()
            AppConfig.preferences!!.edit().remove("VEHICLELOADERTYPE").apply()
            AppConfig.preferences!!.edit().remove("VEHICLECAPACITY").apply()
            AppConfig.preferences!!.edit().remove("PHONENUMBER_ORG").apply()
            AppConfig.preferences!!.edit().remove("MELLICODE").apply()
            AppConfig.preferences!!.edit().remove("CARTAG").apply()
            AppConfig.preferences!!.edit().remove("CARTAGSERIES").apply()
            AppConfig.preferences!!.edit().remove("PHONENUMBER").apply()
            AppConfig.preferences!!.edit().remove("ENABLEDVEHICLESMARTNUMBER").apply()
            AppConfig.preferences!!.edit().remove("USERNAME").apply()
            AppConfig.preferences!!.edit().remove("PASSWORD").apply()
            AppConfig.preferences!!.edit().remove("AUTH").apply()
        }
    }

    private fun onUserSaved(success: Boolean) {
        // Nothing to do
    }


    /**
     * Builds the log upload request but queues it only when the user taps the dialog's button; if
     * the activity is finishing, there is neither a dialog nor an upload.
     */
    fun uploadLogs() {
        try {

            val request = object : ApiRequest(
                Request.Method.POST,
                "https://api.backend.example/apiDriver/insertLogApp",
                Response.Listener<String> { response -> onLogUploadResponse(response) },
                Response.ErrorListener { error -> onLogUploadError(error) }) {
                // Volley calls getParams when it builds the request body, so the logs are
                // serialized at send time. Each DataLog becomes an object with APIVersion,
                // ModelPhone, Log and AppCode, and the whole array goes out as the Data string.
                override fun getParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    params.put("username", "YOUR_API_USERNAME")
                    params.put("token", "YOUR_API_TOKEN")
                    params.put("DeviceToken", AppState.getDeviceToken())
                    params.put("Mobile", AppState.getMobile())

                    val logList = logStore.logs as ArrayList<DataLog>
                    val array = JSONArray()

                    for (log in logList) {
                        val item = JSONObject()
                        item.put("APIVersion", log.apiCode)
                        item.put("ModelPhone", log.deviceName)
                        item.put("Log", log.textLog)
                        item.put("AppCode", log.appVersion)

                        array.put(item)
                    }

                    val logs = array.toString()
                    params.put("Data", logs)

                    return params
                }
            }


            val alertDialog: Dialog
            if (!isFinishing) {
                alertDialog = Dialog(this)
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                alertDialog.setContentView(R.layout.dialog_error)
                alertDialog.setCancelable(false)
                alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                alertDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                // The error layout's uninstall button serves as the upload button here.
                val uploadButton = alertDialog.findViewById<Button>(R.id.button_uninstall_dialogError)
                val checkBox = alertDialog.findViewById<CheckBox>(R.id.checkBox_dialogError)
                val sendLabel = alertDialog.findViewById<TextView>(R.id.textView_checkBox_dialogError)


                sendLabel.setOnClickListener { view -> toggleLogSendCheckBox(checkBox, view) }

                uploadButton.setOnClickListener { view -> onLogUploadConfirmed(alertDialog, request, view) }

                alertDialog.show()
            }


        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    private fun onLogUploadResponse(response: String) {
        try {
            val jsonResponse = JSONObject(response)

            val success = jsonResponse.getInt("Status")

            // Only Status 200 clears the store; otherwise the logs stay and are offered again on
            // the next continueStartup.
            if (success == 200) {
                logStore.clearLogs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onLogUploadError(error: VolleyError) {
        Toast.makeText(this, R.string.error_repeat, Toast.LENGTH_SHORT).show()
    }

    private fun toggleLogSendCheckBox(checkBox: CheckBox, view: View) {
        checkBox.isChecked = !checkBox.isChecked
    }

    private fun onLogUploadConfirmed(dialog: Dialog, request: ApiRequest, view: View) {
        dialog.dismiss()

        RequestManager.getInstance(this).addToRequestQueue(request)
    }


    /**
     * When UpdatedInfo was never set (-1) and SMARTNUMBER is non-empty, the user record is rebuilt
     * from older preferences before the update check is sent.
     */
    private fun checkForUpdate() {
        if (AppConfig.preferences != null) {
            if (AppConfig.preferences!!.getInt("UpdatedInfo", -1) == -1) {
                if (AppConfig.preferences!!.getString("SMARTNUMBER", "") != "")
                    saveUserInfoIfMissing()
            }
        }

        val request =
            CheckUpdateRequest(Response.Listener<String> { response -> handleUpdateResponse(response) }, Response.ErrorListener { error ->
                handleUpdateError(error)
            })


        // Queue the update check request
        RequestManager.getInstance(this).addToRequestQueue(request)
    }

    /**
     * Parses the update reply in a fixed order: Info updates or clears the session, MAPP and MAPPM
     * drive the restricted-app warning, the Msg IDs set ShouldCheckMsg, and Response picks the
     * update path. Any missing key throws JSONException, which hands control to handleUpdateError
     * as a failed check.
     */
    private fun handleUpdateResponse(response: String) {
        animateSplashLogo()
        try {
            val jsonData = JSONObject(response)
            val jsonResponse: String = jsonData.getString("Response")
            AppConfig.downloadLink = jsonData.getString("Link")
            if (!jsonData.isNull("Info")) {
                val info = jsonData.getJSONObject("Info")
                // Status "0" clears the session; any other status rewrites the stored user from
                // Info, keeps the current profile image and sets AppConfig.token.
                if (info.getString("Status") == "0") {
                    AppState.clearSession()
                } else {
                    val contentValues = ContentValues()
                    contentValues.put("Name", info.getString("Name"))
                    contentValues.put("Family", info.getString("Family"))
                    contentValues.put("Mobile", info.getString("Mobile"))
                    contentValues.put("Phone", info.getString("Phone"))
                    contentValues.put("Address", info.getString("Address"))
                    contentValues.put("MelliCode", info.getString("MelliCode"))
                    contentValues.put("Mobile", info.getString("Mobile"))
                    contentValues.put("MobileORG", "")
                    contentValues.put("FatherName", info.getString("FatherName"))
                    contentValues.put("StateTitle", info.getString("StateName"))
                    contentValues.put("StateCode", info.getString("StateCode"))
                    contentValues.put("CityTitle", info.getString("CityName"))
                    contentValues.put("CityCode", info.getString("CityCode"))

                    AppConfig.token = info.getString("Token")

                    if (user.profileImage != null)
                        contentValues.put("Image", user.profileImage)
                    else
                        contentValues.put("Image", "")

                    // The update is keyed by AppState.getMobile(), not by the Mobile value taken
                    // from Info.
                    userRepository.updateUser(AppState.getMobile(), contentValues)
                }
            } else {
                // A reply without Info also clears the session when a user with a mobile is stored
                // locally.
                if (user.mobile != null && jsonData.isNull("Info")) {
                    AppState.clearSession()
                }
            }


            // Handle installed app warnings
            showInstalledAppsWarning(jsonData.getJSONArray("MAPP"), jsonData.getString("MAPPM"))

            // The raw Response is cached here; for "0" and "-1" it is overwritten with "0" below,
            // so only a forced update ("1") persists for handleUpdateError.
            AppConfig.preferences!!.edit().putString("UPDATE", jsonResponse).apply()

            val priID = AppConfig.preferences!!.getLong("PriLID", -2)
            val pubID = AppConfig.preferences!!.getLong("PubLID", -2)

            // ShouldCheckMsg is false when both stored IDs are absent (-2) or both equal the
            // server's Msg IDs. For example, stored IDs 5 and 7 against server IDs 5 and 8 set it
            // to true. The server IDs are then stored either way.
            if ((priID == -2L && pubID == -2L) || ((jsonData.getJSONObject("Msg").getLong("PriLID")) == priID && (jsonData.getJSONObject(
                    "Msg"
                ).getLong("PubLID")) == pubID)
            ) {
                AppConfig.preferences!!.edit().putBoolean("ShouldCheckMsg", false).apply()
            } else {
                AppConfig.preferences!!.edit().putBoolean("ShouldCheckMsg", true).apply()
            }
            AppConfig.preferences!!.edit().putLong("PubLID", jsonData.getJSONObject("Msg").getLong("PubLID")).apply()
            AppConfig.preferences!!.edit().putLong("PriLID", jsonData.getJSONObject("Msg").getLong("PriLID")).apply()

            // A Response other than "1", "0" or "-1" matches none of these branches, so
            // continueStartup is not called.
            if (jsonResponse == updateRequiredValue) {
                showForceUpdateDialog()
            } else if (jsonResponse == updateOptionalValue) {
                showOptionalUpdateDialog()
                AppConfig.preferences!!.edit().putString("UPDATE", updateOptionalValue).apply()
                // continueStartup runs right after the optional dialog is shown, without waiting
                // for the user's choice.
                continueStartup()
            } else if (jsonResponse == updateNoValue) {
                AppConfig.preferences!!.edit().putString("UPDATE", updateOptionalValue).apply()
                continueStartup()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            handleUpdateError(VolleyError(e))
        }
    }

    /**
     * Falls back on cached state. A stored UPDATE of "1" with APP_VERSION at most 1419 shows the
     * forced dialog; for example, an unset APP_VERSION reads as 0, and 0 <= 1419. Otherwise UPDATE
     * is reset to "0" and startup continues without a server reply.
     */
    private fun handleUpdateError(error: VolleyError) {
        animateSplashLogo()
        Log.e("TAG", "checkUpdate: " + error.message)
        if (AppConfig.preferences!!.getString("UPDATE", updateOptionalValue) == updateRequiredValue) {
            if (AppConfig.preferences!!.getInt("APP_VERSION", 0) <= 1419) {
                showForceUpdateDialog()
            } else {
                AppConfig.preferences!!.edit().putString("UPDATE", updateOptionalValue).apply()
                continueStartup()
            }
        } else {
            AppConfig.preferences!!.edit().putString("UPDATE", updateOptionalValue).apply()
            continueStartup()
        }
    }


    /**
     * Non-cancelable: accept starts the download and dismiss ends the process, so startup cannot
     * continue on this path.
     */
    private fun showForceUpdateDialog() {
        if (!isFinishing) {
            val alertDialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.inform))
                .setCancelable(false)
                .setMessage(getString(R.string.dialog_text_forceUpdate))
                .setPositiveButton(getString(R.string.accept_button)) { dialog, which -> onForceUpdateClicked(dialog, which) }.setNegativeButton(
                    getString(R.string.dialog_dismiss)
                ) { dialog, which -> exitAppOnDismiss(dialog, which) }.create()

            alertDialog.show()

            val msgTxt = alertDialog.window!!
                .findViewById<View>(android.R.id.message) as TextView
            val title = alertDialog.window!!
                .findViewById<View>(R.id.alertTitle) as TextView
            val button1 = alertDialog.window!!
                .findViewById<View>(android.R.id.button1) as Button
            val button2 = alertDialog.window!!
                .findViewById<View>(android.R.id.button2) as Button

            msgTxt.typeface = AppConfig.typeface
            title.typeface = AppConfig.typeface
            button1.typeface = AppConfig.typeface
            button2.typeface = AppConfig.typeface

            button2.setTextColor(Color.RED)
            msgTxt.setTextColor(Color.BLACK)
        }
    }

    private fun onForceUpdateClicked(dialog: DialogInterface, which: Int) {
        downloadUpdate()
    }

    private fun exitAppOnDismiss(dialog: DialogInterface, which: Int) {
        System.exit(0)
    }

    /**
     * Last startup step: uploads pending logs, shows the changelog when APP_VERSION differs from
     * 1419 and the array has entries, then sets the start button's click handler.
     */
    private fun continueStartup() {
        // Send logs if any
        if (logStore.logs != null && logStore.logs!!.size > 0) {
            uploadLogs()
        }

        // Check if there is a need to show App's changelog
        if (AppConfig.preferences!!.getInt("APP_VERSION", 0) != 1419) {
            val changelog = resources.getStringArray(R.array.changelog)
            if (!(changelog.size == 0)) {
                showChangelogDialog()
            }
        }


        startButton.setOnClickListener { view -> openMainOrLogin(view) }
    }

    /**
     * The "token" entry in PrefsManager decides between MainActivity and LogInActivity; calling
     * finish() first closes this splash screen.
     */
    private fun openMainOrLogin(view: View) {
        if (PrefsManager.getInstance().contains("token")) {
            val mainActivity = Intent(this@StartupActivity, MainActivity::class.java)
            finish()
            startActivity(mainActivity)

        } else {
            val loginActivity = Intent(this@StartupActivity, LogInActivity::class.java)
            finish()
            startActivity(loginActivity)
        }
    }

    /**
     * Cancelable: decline has no listener and only closes the dialog, while accept calls
     * downloadUpdate.
     */
    private fun showOptionalUpdateDialog() {
        if (!isFinishing) {
            val alertDialog = AlertDialog.Builder(this@StartupActivity)
                .setTitle(getString(R.string.inform))
                .setCancelable(true)
                .setMessage(getString(R.string.dialog_text_optionalUpdate))
                .setPositiveButton(getString(R.string.accept_button)) { dialog, which -> onOptionalUpdateClicked(dialog, which) }.setNegativeButton(
                    getString(
                        R.string.decline_button
                    ), null
                ).create()

            alertDialog.show()

            val msgTxt = alertDialog.window!!
                .findViewById<View>(android.R.id.message) as TextView

            val button2 = alertDialog.window!!
                .findViewById<View>(android.R.id.button2) as Button

            button2.setTextColor(Color.RED)
            msgTxt.setTextColor(Color.BLACK)
        }
    }

    private fun onOptionalUpdateClicked(dialog: DialogInterface, which: Int) {
        downloadUpdate()
    }

    private fun onExitClicked(dialog: DialogInterface, which: Int) {
        // finishAffinity closes this task's activities, unlike the System.exit used by the other
        // exit buttons.
        finishAffinity()
    }

}
