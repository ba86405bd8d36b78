/*
 * Shows an amount field with back and pay buttons. Pay builds a payment URL with query parameters
 * and opens it in WebviewActivity, asking for a result with request code 405. When a result for
 * 405 comes back, onActivityResult stores 405 in AppState.pendingRequestCode. Back pops the
 * fragment back stack.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import ir.quatenex.activities.WebviewActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;

public class PaymentFragment extends Fragment {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 405) {
            AppState.pendingRequestCode = 405;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        final EditText amount=view.findViewById(R.id.txtAmount);
        // Commas are removed before parsing below, so the field may hold grouped digits such as
        // "1,500,000".
        amount.addTextChangedListener(new AmountTextWatcher(amount));
        Button back = (Button) view.findViewById(R.id.btnPayBack);
        Button pay=view.findViewById(R.id.btnPay);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount must be non-empty and not zero once commas are removed; "1,500"
                // parses to 1500. Text that is not a whole number makes the BigInteger constructor
                // throw NumberFormatException, which this method does not catch.
                if(amount.getText().length()>0 && new BigInteger(amount.getText().toString().replace(",","")).signum() != 0) {
                    String url = AppConfig.apiBaseUrl+"payment?";
                    try {
                        url += "username=" + URLEncoder.encode("YOUR_API_USERNAME", "UTF-8");
                        url += "&token=" + URLEncoder.encode("YOUR_API_TOKEN", "UTF-8");
                        // Parsing again through BigInteger drops leading zeros, so "0,050" is sent
                        // as 50. This parameter and MelliCode use the single-argument
                        // URLEncoder.encode, which encodes with the platform default charset.
                        url += "&Creditor=" + URLEncoder.encode(new BigInteger(amount.getText().toString().replace(",","")).toString());
                        url += "&MelliCode=" + URLEncoder.encode(new UserRepository().getUser().getMelliCode());
                        url += "&UserType=" + URLEncoder.encode("2", "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Intent i = new Intent(getActivity(), WebviewActivity.class);
                    i.putExtra("URL", url);
                    i.putExtra("TITLE", getString(R.string.payment));
                    i.putExtra("TYPE", 2);
                    // 405 is the request code that onActivityResult checks for.
                    startActivityForResult(i, 405);
                }
            }
        });
        return view;
    }
}
