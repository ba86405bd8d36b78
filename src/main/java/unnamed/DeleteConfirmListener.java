/*
 * Runs when the delete confirmation is accepted: it shows the non-cancelable progress dialog and
 * queues a POST to the deleteTender endpoint. The response or error listener of that request later
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.android.volley.Request;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.progressDialog.show();

        DeleteRequest deleteRequest = new DeleteRequest(this, Request.Method.POST, AppConfig.apiBaseUrl + "deleteTender",
                new DeleteResponseListener(this), new DeleteErrorListener(this));
        RequestManager.getInstance(clickListener.fragment.getActivity()).addToRequestQueue(deleteRequest);
    }

    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
