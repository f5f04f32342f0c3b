/*
 * Dialog callback pair: confirming fires the shared LoginSkipEvent instance, and dismissal just
 * closes the given dialog.
 */
package app.start;

import app.adaction.LoginSkipEvent;
import app.dialog.ConfirmCallback;
import app.policy.DialogDismissCallback;

import android.app.AlertDialog;

public final class PrivacyDialogCallback implements DialogDismissCallback, ConfirmCallback {
    @Override
    public void onConfirm() {
        LoginSkipEvent.instance.fire();
    }

    @Override
    public void dismiss(AlertDialog alertDialog) {
        alertDialog.dismiss();
    }
}
