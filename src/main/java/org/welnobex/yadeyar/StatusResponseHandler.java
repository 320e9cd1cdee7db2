/*
 * Shows the result of a contacts send request. The progress dialog is always dismissed, and a
 * trimmed body of exactly ok swaps the content layout for the result layout.
 */
package org.welnobex.yadeyar;

import android.widget.LinearLayout;
import android.widget.TextView;

class StatusResponseHandler implements ResponseCallback {
    final ContactsSendClickListener owner;
    private final TextView statusView;
    private final LinearLayout contentLayout;
    private final LinearLayout resultLayout;

    StatusResponseHandler(ContactsSendClickListener listener, TextView status, LinearLayout content, LinearLayout result) {
        owner = listener;
        statusView = status;
        contentLayout = content;
        resultLayout = result;
    }

    @Override
    public void onError(String query, Integer httpStatus) {
        G.progressDialog.dismiss();
        statusView.setVisibility(TextView.VISIBLE);
    }

    @Override
    public void onSuccess(String query, String response) {
        G.progressDialog.dismiss();
        // Any other body, and any failed request, reveals the status view and leaves the content
        // layout shown.
        if (response.equals("ok")) {
            contentLayout.setVisibility(LinearLayout.GONE);
            resultLayout.setVisibility(LinearLayout.VISIBLE);
        } else {
            statusView.setVisibility(TextView.VISIBLE);
        }
    }
}
