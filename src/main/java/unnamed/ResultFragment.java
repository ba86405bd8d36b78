package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Shows the TransactionID the server gave a card transfer. Close ends the top-up dialog, after
 * which the wallet reloads (AppState.pendingRequestCode is 405).
 */
public class ResultFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_result, container, false);
        TextView text = root.findViewById(R.id.result_text);
        text.setText(getString(R.string.transaction_saved, getArguments().getInt("TransactionID")));
        root.findViewById(R.id.result_close).setOnClickListener(
                view -> ((DialogFragment) getParentFragment()).dismiss());
        return root;
    }
}
