/*
 * Runs the screen where a user types, or receives by SMS, a four-digit code that activates the
 * account, and handles what follows. On creation it asks the server to send the SMS and starts
 * CountDownServiceSMS. The countE receiver listens for the service's tick broadcasts, keeping the
 * resend button disabled and labelled with the time left until the static flag
 * AppState.countdownFinished turns true. A shared TextWatcher moves focus between the four digit
 * fields, and the br receiver can fill them from an incoming message; once all four hold a digit,
 * requestAuthNumber posts the code. A successful reply stores the score, token, mobile number and
 * vehicles, then opens MainActivity, while a side dialog submits a different mobile number and
 * moves to WrongNumberActivity.
 */
package ir.quatenex.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.quatenex.R;
import ir.quatenex.dataobject.User;
import ir.quatenex.services.CountDownServiceSMS;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.AppState;
import unnamed.ApiRequest;
import unnamed.PrefsManager;
import androidx.core.content.ContextCompat;
import unnamed.RequestManager;
import unnamed.VehicleDao;
import unnamed.UserRepository;

/**
 * Keeps the views and receivers as fields so that the callbacks built in onCreate, the two
 * receivers and requestAuthNumber all act on the same four digit fields, resend button and
 * progress dialog.
 */
public class NotActivedActivity extends AppCompatActivity {
    /**
     * Chosen in onCreate and saved under "mobile" after a successful code check; its last two and
     * first six characters appear in the masked prompt.
     */
    private String mobileNumber;                                                                                                                    //telefono activa
    /**
     * Cleared by requestAuthNumber before it queues the POST and set back in the response and
     * error callbacks, so the text watcher does not queue a second check while the first is
     * pending.
     */
    private boolean requestEnabled = true;                                                                                                          //control para SMS peticiones
    private Button resendButton;                                                                                                                    //boton reenvio de mensajes
    /**
     * Set in onCreate to -1 when the activity was started with any extras (the number then comes
     * from getMobileORG), otherwise to 0; it is sent as the Type query parameter of getSMS.
     */
    int smsType;
    private ProgressDialog progressDialog;

    private EditText digitInput1;                                                                                                                   //primer dígito del código
    private EditText digitInput2;                                                                                                                   //segundo dígito del código
    private EditText digitInput3;                                                                                                                   //tercer dígito del código
    private EditText digitInput4;                                                                                                                   //cuarto dígito del código
    /**
     * Last value of the BROADCAST_MILLISECOND extra from a countdown tick; it is used only to
     * build the resend button label.
     */
    private long remainingMillis;                                                                                                                   //milisegundos restantes
    /**
     * Replaced in onCreate by the record from userStore.getUser(); its MelliCode goes into every
     * request this screen sends.
     */
    User user = new User();                                                                                                                         //usuario
    /**
     * Local stores: the user row is read and updated by MelliCode, and vehicles are inserted after
     * a successful code check.
     */
    UserRepository userStore = new UserRepository();
    VehicleDao vehicleStore = new VehicleDao();

    //Broadcaster que espera el SMS y pone los caracteres
    BroadcastReceiver br = new BroadcastReceiver() {
        // Takes only the first message of the broadcast, and ignores any message whose text does
        // not contain the uianthcodemessage string.
        @Override
        public void onReceive(Context context, Intent intent) {
            SmsMessage[] msgs;
            msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            intent.getStringExtra("format");
            // Returns early when the intent held no messages, so the digit fields keep whatever
            // they had.
            if (msgs == null || msgs.length == 0 || msgs[0] == null) {
                return;
            }
            String body = msgs[0].getDisplayMessageBody();
            if (body != null && body.contains(getString(R.string.uianthcodemessage))) {
                // Each match is one digit wherever it appears, so "code: 4719" and "4 7 1 9" both
                // yield 4, 7, 1, 9; the first four digits of the whole body are taken, in order.
                final Pattern digitsPattern = Pattern.compile("(\\d)");
                Matcher matcher = digitsPattern.matcher(body);
                String[] digits = new String[4];
                for (int i = 0; i < digits.length; i++) {
                    // If the body has fewer than four digits, nothing is written, so a partial
                    // code never reaches the fields.
                    if (!matcher.find()) {
                        return;
                    }
                    digits[i] = matcher.group(1);
                }
                // Each setText fires the shared TextWatcher; when the fourth field is set, all
                // four are non-empty and requestEnabled is true, the watcher shows the progress
                // dialog and calls requestAuthNumber, so a received SMS submits itself.
                digitInput1.setText(digits[0]);
                digitInput2.setText(digits[1]);
                digitInput3.setText(digits[2]);
                digitInput4.setText(digits[3]);
                // Puts focus and the cursor at the end of the last field, so a following delete
                // makes the watcher step back from field four.
                digitInput4.requestFocus();
                digitInput4.setSelection(digitInput4.length());
            }
        }
    };

    /**
     * Receives the countdown ticks sent for CountDownServiceSMS.countdownAction (registered in
     * registerCountdownReceiver) and switches the resend button between its waiting and ready
     * states.
     */
    private final BroadcastReceiver countE = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getExtras() is dereferenced directly, so each tick intent must carry extras.
            remainingMillis = intent.getExtras().getLong("BROADCAST_MILLISECOND");
            // The branch is chosen by the static AppState.countdownFinished flag, not by
            // remainingMillis; once the flag is true, the button is enabled, restyled and
            // relabelled, and the service is stopped.
            if (AppState.countdownFinished) {
                resendButton.setEnabled(true);
                resendButton.setBackgroundResource(R.drawable.drawable_blue);
                resendButton.setText(getString(R.string.anvboxasking));
                resendButton.setTextColor(Color.WHITE);
                Intent serIntent2 = new Intent(NotActivedActivity.this, CountDownServiceSMS.class);
                stopService(serIntent2);
            } else {
                // Formats minutes and seconds without zero padding: 125000 ms gives toMinutes 2
                // and toSeconds 125 % 60 = 5, so the label argument is "2:5".
                resendButton.setText(getString(R.string.anvboxreciveagain, TimeUnit.MILLISECONDS.toMinutes(remainingMillis) + ":" + TimeUnit.MILLISECONDS.toSeconds(remainingMillis) % 60));
                resendButton.setTextColor(Color.BLACK);
            }
        }
    };

    //Metodo encargado de enviar el código de autentificación al servidor
    private void requestAuthNumber() {
        // Set before the request is built; only the finally in onResponse or the error callback
        // turns it back on, so the watcher's check of this flag blocks a second submission while
        // the POST is pending.
        requestEnabled = false;                                                                                                                     //desactiva peticiones para evitar múltiples peticiones
        ApiRequest request;                                                                                                                         //dato request
        request = new ApiRequest(Request.Method.POST, AppConfig.apiBaseUrl + "auth_number", new Response.Listener<String>() {                          //control peticion
            @Override
            public void onResponse(String response) {                                                                                               //respuestas
                try {                                                                                                                               //intentar
                    // A "Response" of "403" is treated as a failed code check: a toast is shown,
                    // the dialog closes, and the finally below re-enables submissions.
                    if (new JSONObject(response).getString("Response").equals("403")) {                                                            //si hay 403
                        Toast.makeText(NotActivedActivity.this, getString(R.string.anvboxfailauthcondescription), Toast.LENGTH_SHORT).show();    // mostrar mensaje de falla
                        progressDialog.dismiss();                                                                                                   //fin
                        return;                                                                                                                     //no mas termina
                    }
                    // The reply is parsed a second time here; a reply without a "Response" key has
                    // already thrown at the check above and gone to the outer catch.
                    JSONObject obj = new JSONObject(response);                                                                                      //crear dato objeto JSON desde respuesta
                    SharedPreferences.Editor editor = AppConfig.preferences.edit();                                                                       //objeto para guardar cambios en datos en preferencias globales
                    try {                                                                                                                           //intenta
                        // Score arrives as a string and is stored as a float under SCORE; the
                        // token is then kept both in the static AppConfig.token and in
                        // PrefsManager, together with mobileNumber.
                        editor.putFloat("SCORE", Float.valueOf(obj.getString("Score"))).apply();                                                    //guarda puntaje
                        AppConfig.token = obj.getString("Token");                                                                                   //guarda el token
                        PrefsManager.getInstance().putString("token", AppConfig.token); // signed in as the one-time-code login signs in (AppState.getDeviceToken/getMobile)
                        PrefsManager.getInstance().putString("mobile", mobileNumber);
                        // Each vehicle object becomes one row through vehicleStore.insertVehicle;
                        // every listed key must exist, since getString or getInt on a missing key
                        // throws JSONException.
                        JSONArray cars = obj.getJSONArray("Vehicle");                                                                               //traer arreglo de vehículos del JSON
                        for (int i = 0; i < cars.length(); i++) {                                                                                   //loop por cada vehículo
                            JSONObject car = cars.getJSONObject(i);                                                                                 //guarda el vehículo actual
                            ContentValues values = new ContentValues();                                                                             //valores completos para el vehículo
                            values.put("VehicleLoaderTypeName", car.getString("VehicleLoaderTypeName"));                                            //guarda nombre del tipo de carga
                            values.put("VehicleLoaderTypeID", car.getString("VehicleLoaderTypeID"));                                                //guarda id del tipo de carga
                            values.put("VehicleCapacityName", car.getString("VehicleCapacityName"));                                                //guarda nombre capacidad del vehículo
                            values.put("VehicleCapacityID", car.getString("VehicleCapacityID"));                                                    //guarda id capacidad del vehículo
                            values.put("VehicleSmartNumber", car.getString("VehicleSmartNumber"));
                            values.put("CarTag", car.getString("CarTag"));                                                                          //guarda placa del vehículo
                            values.put("CarTagSeries", car.getString("CarTagSeries"));
                            values.put("Capacity", car.getString("Capacity"));                                                                      //guarda carga nominal del vehículo
                            values.put("Width", car.getString("Width"));                                                                            //guarda ancho del vehículo
                            values.put("Height", car.getString("Height"));                                                                          //guarda alto del vehículo
                            values.put("Vin", car.getString("Vin"));                                                                                //guarda número chasis del vehículo
                            values.put("Height_136", car.getString("Height_136"));
                            values.put("Height_6", car.getString("Height_6"));
                            values.put("Height_collapse", car.getString("Height_collapse"));
                            values.put("Height_roll", car.getString("Height_roll"));
                            values.put("Height_glass", car.getString("Height_glass"));
                            values.put("Height_tube", car.getString("Height_tube"));
                            // Selected is read as an int and stored as a boolean, so 1 becomes
                            // true and 0 becomes false.
                            values.put("Selected", car.getInt("Selected") > 0);                                                                     //guarda selección del vehículo
                            // Rows are inserted one at a time, so if a later vehicle lacks a key,
                            // the earlier ones are already stored when the inner catch runs.
                            vehicleStore.insertVehicle(values);                                                                                     // guarda vehículo
                        }
                        // FIRSTLOGIN is written only after every vehicle has been stored, and just
                        // before leaving for MainActivity.
                        AppConfig.preferences.edit().putString("FIRSTLOGIN", String.valueOf(3548)).apply();
                        openMainScreen();
                    } catch (JSONException e) {                                                                                                     //error de JSON
                        e.printStackTrace();                                                                                                        //registra error
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                } finally {
                    // Runs on every outcome of onResponse, including the 403 and success paths, so
                    // the user can retype the code and submit again.
                    requestEnabled = true;
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors show a connection toast and also re-enable submissions.
                Toast.makeText(NotActivedActivity.this, getString(R.string.anvboxfailconnectionserver), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                requestEnabled = true;
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so the code is read from the
                // four fields at that moment.
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("username", "YOUR_API_USERNAME");
                parameters.put("token", "YOUR_API_TOKEN");
                parameters.put("MelliCode", user.getMelliCode());
                // The four fields are joined in order, so with 4, 7, 1 and 9 the Code parameter is
                // "4719".
                parameters.put("Code", digitInput1.getText().toString() + digitInput2.getText().toString() + digitInput3.getText().toString() + digitInput4.getText().toString());
                return parameters;
            }
        };
        // RequestManager.getInstance supplies the queue; every request on this screen is added
        // through it.
        RequestManager.getInstance(this).addToRequestQueue(request);
    }

    //metodo para abrir pantalla principal
    private void openMainScreen() {
        // Starts MainActivity and then finishes this activity, so going back from the main screen
        // does not return to code entry.
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        // The progress dialog belongs to this activity's window, so it is closed before finish()
        // if it is still showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        this.finish();
    }

    // The ticks are this app's own broadcasts; from API 33 the receiver must say whether others may send them
    // (on API 34 registering without the flag throws).
    private void registerCountdownReceiver() {
        // Matches only CountDownServiceSMS.countdownAction, the action the countE receiver
        // expects.
        IntentFilter filter = new IntentFilter(CountDownServiceSMS.countdownAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(countE, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(countE, filter);
        }
    }

    //método para registrar el receptor de SMS
    private void registerSmsReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        try {
            // BROADCAST_SMS is the required sender permission, so only a sender holding it can
            // deliver SMS_RECEIVED to the br receiver.
            registerReceiver(br, filter, Manifest.permission.BROADCAST_SMS, null);
        } catch (Exception e) {
            unregisterReceiver(br);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {                                                                                                     //al iniciar
        super.onCreate(savedInstanceState);                                                                                                         //control inicial
        setContentView(R.layout.activity_not_actived);                                                                                              //activa vista
        // The user cannot cancel the dialog; the request callbacks below close it.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);                                                                    //crea dialogo con estilo oscuro
        progressDialog.setIndeterminate(true);                                                                                                      //progreso indeterminado
        progressDialog.setCancelable(false);                                                                                                        //es necesario terminar para volver
        progressDialog.setMessage(getString(R.string.uilaunchwaiting));                                                                             //mensaje de espera
        // The user record must be loaded before the requests below are built, since they read its
        // MelliCode and mobile numbers.
        user = userStore.getUser();                                                                                     //carga usuario
        TextView smscontent = findViewById(R.id.mobileNotActivedAuth);
        Button saveButton = findViewById(R.id.savedialog);
        TextView aninfotv = findViewById(R.id.activeinfotv);
        resendButton = findViewById(R.id.conectLate);
        digitInput1 = findViewById(R.id.digit01);
        digitInput2 = findViewById(R.id.digit02);
        digitInput3 = findViewById(R.id.digit03);
        digitInput4 = findViewById(R.id.digit04);
        aninfotv.setTypeface(AppConfig.typeface);

        // Any extras at all select the original number; their contents are not read.
        if (getIntent().getExtras() != null) {
            mobileNumber = user.getMobileORG();
            smsType = -1;
        } else {
            mobileNumber = user.getMobile();
            smsType = 0;
        }
        //petición para que el servidor envíe el SMS con el código
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, AppConfig.apiBaseUrl + "getSMS?username=YOUR_API_USERNAME&token=YOUR_API_TOKEN&MelliCode=" + user.getMelliCode() + "&Type=" + smsType, null, new Response.Listener<JSONObject>() {
            // The getSMS request is built once, with MelliCode and Type fixed in its URL; it is
            // queued below only when the countdown has finished, and again by the resend button.
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A Status of "201" starts the countdown again: the tick receiver is
                    // registered, the service is started and the resend button is disabled until
                    // countE enables it.
                    if (response.getString("Status").equals("201")) {
                        Intent serviceIntent = new Intent(NotActivedActivity.this, CountDownServiceSMS.class);
                        try {
                            registerCountdownReceiver();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startService(serviceIntent);
                        resendButton.setEnabled(false);
                        resendButton.setBackgroundResource(R.drawable.drawable_caccent);
                    } else {
                        try {
                            // Any other status unregisters the SMS receiver, so incoming messages
                            // no longer fill the fields; the catch covers a receiver that was
                            // never registered or was already removed.
                            unregisterReceiver(br);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the dialog for every reply, whether or not the status matched or the
                    // JSON had a Status key.
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(NotActivedActivity.this, getString(R.string.anvboxfailconnectionserver), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
        // Separately from the getSMS reply, the countdown service is started every time the screen
        // is created, and the resend button starts disabled; countE enables it once the flag
        // reports the countdown over.
        Intent intent = new Intent(this, CountDownServiceSMS.class);                                                              //intent que inicia el temporizador para enviar mensajes de nuevo
        try {                                                                                                                                       //intentar
            registerCountdownReceiver();                                             //registra el receptor de mensajes del temproizador
        } catch (Exception e) {                                                                                                                     //recibir excepción
        }
        startService(intent);                                                                                                                       //inicia el servicio que mantiene el timer
        resendButton.setEnabled(false);                                                                                                             //desactiva la opción para reenviar los mensajes
        resendButton.setBackgroundResource(R.drawable.drawable_caccent);                                                                            //cambia el color del botón
        // A mobile number of exactly 11 characters is shown partly masked: for 01234567890, the
        // last two characters "90", then "***", then the first six "012345", giving "90***012345".
        if (mobileNumber != null && mobileNumber.length() == 11) {                                                                                  //mensaje con datod del usuario
            smscontent.setText(AppState.toDisplayText(getString(R.string.uianthcodewrittenbox, mobileNumber.substring(mobileNumber.length() - 2) + "***" + mobileNumber.substring(0, 6))));// define texto
        } else {                                                                                                                                    //en caso de no tener la información
            smscontent.setText(AppState.toDisplayText(getString(R.string.uianthcodewrittenbox, "012345678912")));                                      //texto por defecto
        }
        // One watcher is shared by all four fields, so each branch checks which field has focus
        // rather than which field changed.
        TextWatcher textWatcher = new TextWatcher() {                                                                                               //detector de cambios en los cuadros de texto
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {                                                                                       //al cambiar el texto
                // Submission comes first: when all four fields are non-empty and no check is
                // pending, the dialog is shown and the code sent; otherwise the focus branches
                // below run.
                if (digitInput1.length() > 0 && digitInput2.length() > 0 && digitInput3.length() > 0 && digitInput4.length() > 0 && requestEnabled) { //si tienen algo
                    progressDialog.show();                                                                                                          //mostrar ventana de carga
                    requestAuthNumber();                                                                                                            //llamar al método para enviar el código de autentificación
                } else if (digitInput1.isFocused()) {                                                                                                       //si el foco está en el primer cuadro de texto
                    if (digitInput1.length() > 0) {                                                                                                 //si tiene contenido
                        digitInput2.requestFocus();                                                                                                 //definir el foco en el siguiente
                    }
                } else if (digitInput2.isFocused()) {                                                                                                       //si el foco está en el segundo cuadro de texto
                    // Fields two and three move forward when filled and back to the previous
                    // field, with the cursor at its end, when emptied; for example, deleting the
                    // digit in field three moves focus to field two.
                    if (digitInput2.length() > 0) {                                                                                                 //si ya tiene contenido
                        digitInput3.requestFocus();                                                                                                 //definir el siguiente como foco
                    } else {                                                                                                                        //de lo conrario
                        digitInput1.requestFocus();                                                                                                 //definir el anterior como foco
                        digitInput1.setSelection(digitInput1.length());                                                                             //cursor al final del texto
                    }
                } else if (digitInput3.isFocused()) {                                                                                                       //tercer cuadro de texto
                    if (digitInput3.length() > 0) {                                                                                                 //si tiene texto
                        digitInput4.requestFocus();                                                                                                 //definir foco en el siguiente
                    } else {                                                                                                                        //si no tiene texto
                        digitInput2.requestFocus();                                                                                                 //definir foco en anterior
                        digitInput2.setSelection(digitInput2.length());                                                                             //cursor al final
                    }
                } else if (digitInput4.isFocused() && digitInput4.length() == 0) {                                                                          //cuarto cuadro de texto
                    digitInput3.requestFocus();                                                                                                     //definir como foco el anterior
                    digitInput3.setSelection(digitInput3.length());                                                                                 //cursor al final
                }
            }
        };

        // Typing into each field in turn: 4 in field one moves to two, 7 moves to three, 1 moves
        // to four, and 9 in field four fills all fields and submits "4719".
        digitInput1.addTextChangedListener(textWatcher);                                                                                            //añadir listener para atender el cambio en el primer cuadro de texto
        digitInput2.addTextChangedListener(textWatcher);                                                                                            //listener para el segundo
        digitInput3.addTextChangedListener(textWatcher);                                                                                            //listener para el tercero
        digitInput4.addTextChangedListener(textWatcher);                                                                                            //listener para el cuarto

        // Without RECEIVE_SMS granted, the SMS receiver is not registered and the code must be
        // typed; this screen does not request the permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {                                //si tiene el permiso para recibir SMS
            registerSmsReceiver();                                                                                                                      //registar el broadcaster
        }
        // When a countdown from an earlier visit is still running, no new SMS is requested, and
        // the user waits for countE to enable the resend button.
        if (AppState.countdownFinished) {                                                                                                           //si no está corriendo el contador
            RequestManager.getInstance(this).addToRequestQueue(request);                                                                     //solicitar un nuevo código de autentificación al servidor
        }
        resendButton.setPadding(32, 0, 32, 0);

        // The change-number dialog is built once here and shown only when saveButton is clicked.
        final Dialog dialog = new Dialog(NotActivedActivity.this);                                                                                  //crear dialogo para cambiar el número de celular
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);                                                                                       //sin título
        dialog.setContentView(R.layout.dialog_update_mobile);                                                                                //vista de cuadro
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);                             //layout
        Button yesBtn = (Button) dialog.findViewById(R.id.savedialog);                                                                              //boton para confirmar nuevo número
        Button noBtn = (Button) dialog.findViewById(R.id.cancelupdate);                                                                                 //boton para cancelar
        final TextView sayText = dialog.findViewById(R.id.textMobile);                                                                              //texto nuevo celular
        yesBtn.setOnClickListener(new View.OnClickListener() {                                                                                      //si presiona guardar
            @Override
            public void onClick(View v) {
                // Only the length is checked: an 11-character entry is posted to
                // ChangePhoneNumber, and anything else shows the uiregansoldermob error on the
                // field.
                if (sayText.length() == 11) {                                                                                        //si el teléfono tiene la longitud correcta
                    progressDialog.show();                                                                                                          //mostra mensaje de espera
                    ApiRequest request = new ApiRequest(Request.Method.POST, AppConfig.apiBaseUrl + "ChangePhoneNumber", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response);
                                // Only a "Response" of "200" acts on the reply: the local Mobile
                                // is updated, FIRSTLOGIN is written, and the user goes to
                                // WrongNumberActivity while this screen finishes; any other reply
                                // just closes the progress dialog.
                                if (jsonObject.getString("Response").equals("200")) {
                                    ContentValues cv = new ContentValues();
                                    cv.put("Mobile", sayText.getText().toString());
                                    // The row is updated by MelliCode, the same value sent in the
                                    // request.
                                    userStore.updateUser(user.getMelliCode(), cv);
                                    AppConfig.preferences.edit().putString("FIRSTLOGIN", String.valueOf(3413149)).apply();
                                    dialog.dismiss();
                                    Intent intent = new Intent(NotActivedActivity.this, WrongNumberActivity.class);
                                    startActivity(intent);
                                    NotActivedActivity.this.finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(NotActivedActivity.this, getString(R.string.anvboxfailconnectionserver), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // The number is read from the dialog field when Volley builds the
                            // body; the same text is later stored in the Mobile column.
                            Map<String, String> map = new HashMap<>();
                            map.put("username", "YOUR_API_USERNAME");
                            map.put("token", "YOUR_API_TOKEN");
                            map.put("MelliCode", user.getMelliCode());
                            map.put("PhoneNumber", sayText.getText().toString());
                            return map;
                        }
                    };
                    RequestManager.getInstance(NotActivedActivity.this).addToRequestQueue(request);
                } else {
                    sayText.setError(getString(R.string.uiregansoldermob));                                                             //mensaje de error
                }
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {                                                                                       //boton para cancelar
            @Override
            public void onClick(View v) {
                dialog.dismiss();                                                                                                               //cierra ventana
            }
        });
        // The button is clickable only after countE has enabled it at the end of a countdown,
        // since every other path here disables it.
        resendButton.setOnClickListener(new View.OnClickListener() {                                                                                //boton para reenviar
            @Override
            public void onClick(View v) {
                // Clearing the fields fires the watcher four times, and none of these edits can
                // submit, because field one is already empty after the first call.
                digitInput1.setText("");                                                                                                        //reset texto 1
                digitInput2.setText("");                                                                                                        //reset texto 2
                digitInput3.setText("");                                                                                                        //reset texto 3
                digitInput4.setText("");                                                                                                        //reseteo texto 4
                // Re-queues the getSMS request built in onCreate, so MelliCode and Type keep their
                // creation-time values; a 201 reply restarts the service and disables the button
                // again.
                RequestManager.getInstance(NotActivedActivity.this).addToRequestQueue(request);                                                 //envia peticion de reenviar mensaje
            }
        });
        // saveButton is the activity's own savedialog view, separate from the dialog's yesBtn,
        // which uses the same id inside the dialog layout.
        saveButton.setOnClickListener(new View.OnClickListener() {                                                                                  //al hacer click en modificar
            @Override
            public void onClick(View v) {
                dialog.show(); //mostra ventanita
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Ticks are not handled while the activity is paused; the label catches up from the
            // next tick after onResume.
            unregisterReceiver(countE);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // Registered again on each resume, and the empty catch absorbs any failure to register.
        try {
            registerCountdownReceiver();
        } catch (Exception e) {

        }
        // Keeps the button disabled while the countdown still runs; once it has finished, the
        // button stays in whatever state countE left it.
        if (!AppState.countdownFinished) {
            resendButton.setEnabled(false);
            resendButton.setBackgroundResource(R.drawable.drawable_caccent);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        try {
            // onPause has usually already unregistered countE, and unregistering a receiver that
            // is not registered throws IllegalArgumentException, which this catch absorbs.
            unregisterReceiver(countE);
        } catch (Exception e) {

        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The SMS receiver stays registered through pause and stop and is removed only here; the
        // catch covers a receiver that was never registered or was removed after a non-201 getSMS
        // reply.
        try {
            unregisterReceiver(br);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
