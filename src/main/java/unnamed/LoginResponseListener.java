/*
 * Parses the login server reply and acts on it. A Status of -1 shows the server's message, a
 * TurnStatusID below 3 copies the turn's details into a Bundle and opens TurnInfoActivity, and
 * higher statuses show a fixed status message in the dialog. Any parse or conversion failure falls
 * back to the not-found message. The finally block hides the shared progress dialog on every path,
 * including the early returns.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;

import ir.quatenex.activities.TurnInfoActivity;

import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<String> {
    final LoginButtonListener loginButtonListener;

    LoginResponseListener(LoginButtonListener loginButtonListener) {
        this.loginButtonListener = loginButtonListener;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject result = new JSONObject(response);
            // For Status -1 the Response key holds a string; otherwise it holds an object, which
            // is why the two branches read it differently.
            if (result.getInt("Status") == -1) {
                this.loginButtonListener.messageView.setText(result.getString("Response"));
                return;
            }

            // Statuses 0, 1 and 2, and any negative value, count as below 3 and open the detail
            // screen.
            if (result.getJSONObject("Response").getInt("TurnStatusID") < 3) {
                Intent intent = new Intent(this.loginButtonListener.dialogClickListener.mainMenuFragment.getContext(), TurnInfoActivity.class);
                Bundle bundle = new Bundle();
                JSONObject turn = result.getJSONObject("Response");
                bundle.putString("VSmart", turn.getString("VehicleSmartNumber"));
                bundle.putString("VehicleCapacityName", turn.getString("VehicleCapacityName"));
                bundle.putString("VehicleLoaderTypeName", turn.getString("VehicleLoaderTypeName"));
                // CarTag is split by position: "12b345" gives first "12", alphabet "b" and second
                // "345". A tag shorter than three characters throws and lands in the catch.
                bundle.putString("VPlaqueFirst", turn.getString("CarTag").substring(0, 2));
                bundle.putString("VPlaqueSecond", turn.getString("CarTag").substring(3));
                bundle.putString("VPlaqueAlphabet", turn.getString("CarTag").substring(2, 3));
                bundle.putString("VPlaqueSeries", turn.getString("CarTagSeries"));
                bundle.putString("DName", turn.getString("DriverFName"));
                bundle.putString("DFamily", turn.getString("DriverLName"));
                bundle.putString("SalonID", turn.getString("SalonID"));
                bundle.putString("SalonName", turn.getString("SalonName"));
                bundle.putString("AUTH", turn.getString("AUTH"));
                bundle.putString("TurnID", turn.getString("TurnNumber"));
                bundle.putString("Username", this.loginButtonListener.usernameField.getText().toString());
                bundle.putString("Password", this.loginButtonListener.passwordField.getText().toString());
                // Joins the day and the start priority with a colon, then adds the end priority
                // after a fixed separator word.
                bundle.putString("NextPriorityTime", turn.getString("TurnDay") + ":" + turn.getString("TurnStartPriority") + " الی " + turn.getString("TurnEndPriority"));
                // Integer.valueOf throws on non-numeric text, which the catch turns into the
                // not-found message.
                bundle.putInt("StatusID", Integer.valueOf(turn.getString("TurnStatusID")));
                bundle.putString("StatusText", turn.getString("TurnStatusName"));
                bundle.putInt("PreTurnCount", Integer.valueOf(turn.getString("PreTurnCount")));
                bundle.putString("VehicleLoaderTypeID", turn.getString("VehicleLoaderTypeID"));
                bundle.putString("VehicleCapacityID", turn.getString("VehicleCapacityID"));
                // A JSON null TerminalID becomes -1 and a null TerminalName becomes an empty
                // string, so the next screen always receives both keys.
                if (turn.isNull("TerminalID")) {
                    bundle.putInt("CompanyID", -1);
                } else {
                    bundle.putInt("CompanyID", Integer.valueOf(turn.getString("TerminalID")));
                }

                if (turn.isNull("TerminalName")) {
                    bundle.putString("CompanyName", "");
                } else {
                    bundle.putString("CompanyName", turn.getString("TerminalName"));
                }

                bundle.putString("DMobile", turn.getString("DriverMobile"));
                bundle.putString("DNationalID", turn.getString("DriverMelliCode"));
                bundle.putString("TurnDate", turn.getString("Date"));
                bundle.putString("TurnTime", turn.getString("Time"));
                // RunType is 2 on this path, while MainMenuFragment's turn button passes 6 to
                // TurnFragment.
                bundle.putInt("RunType", 2);
                intent.putExtras(bundle);
                // The login dialog closes only here; every other outcome leaves it open with a
                // message.
                this.loginButtonListener.dialog.dismiss();
                this.loginButtonListener.dialogClickListener.mainMenuFragment.startActivity(intent);
                return;
            }

            // Reached only for status 3 and above: 3 shows step 3, 4 to 7 show step 2, 8 shows
            // step 1, and anything else shows the not-found text.
            switch (result.getJSONObject("Response").getInt("TurnStatusID")) {
                case 3:
                    this.loginButtonListener.messageView.setText(this.loginButtonListener.dialogClickListener.mainMenuFragment.getString(R.string.turn_step3));
                    break;
                case 4:
                    this.loginButtonListener.messageView.setText(this.loginButtonListener.dialogClickListener.mainMenuFragment.getString(R.string.turn_step2));
                    break;
                case 5:
                    this.loginButtonListener.messageView.setText(this.loginButtonListener.dialogClickListener.mainMenuFragment.getString(R.string.turn_step2));
                    break;
                case 6:
                    this.loginButtonListener.messageView.setText(this.loginButtonListener.dialogClickListener.mainMenuFragment.getString(R.string.turn_step2));
                    break;
                case 7:
                    this.loginButtonListener.messageView.setText(this.loginButtonListener.dialogClickListener.mainMenuFragment.getString(R.string.turn_step2));
                    break;
                case 8:
                    this.loginButtonListener.messageView.setText(this.loginButtonListener.dialogClickListener.mainMenuFragment.getString(R.string.turn_step1));
                    break;
                default:
                    this.loginButtonListener.messageView.setText(this.loginButtonListener.dialogClickListener.mainMenuFragment.getString(R.string.turn_notexist));
                    break;
            }
        } catch (Exception e) {
            // Catches JSON errors, bad substrings and number conversions alike; the return still
            // runs the finally block.
            e.printStackTrace();
            this.loginButtonListener.messageView.setText(this.loginButtonListener.dialogClickListener.mainMenuFragment.getString(R.string.turn_notexist));
            return;
        } finally {
            // Runs after both returns and after the catch, so the progress dialog never stays on
            // screen after a reply.
            this.loginButtonListener.dialogClickListener.progressDialog.dismiss();
        }
    }
}
