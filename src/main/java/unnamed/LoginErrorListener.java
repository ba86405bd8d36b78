/*
 * On a failed login request, hides the shared progress dialog and shows a short toast built from
 * the connection message string; the login dialog stays open.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {
    final LoginButtonListener loginButtonListener;

    LoginErrorListener(LoginButtonListener loginButtonListener) {
        this.loginButtonListener = loginButtonListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.loginButtonListener.dialogClickListener.progressDialog.dismiss();
        Toast.makeText(this.loginButtonListener.dialogClickListener.mainMenuFragment.getActivity(), AppState.toDisplayText(this.loginButtonListener.dialogClickListener.mainMenuFragment.getString(R.string.myprog_conn)), Toast.LENGTH_SHORT).show();
    }
}
