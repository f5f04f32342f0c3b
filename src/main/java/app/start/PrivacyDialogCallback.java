package app.start;

import app.adaction.LoginSkipEvent;
import app.dialog.ConfirmCallback;
import app.policy.DialogDismissCallback;
import com.leyun.cocosplayer.component.GameV2Activity;
import com.belnotra.core.component.AgreementAuthActivity;

import android.app.AlertDialog;

/**
 * Confirming fires the shared ad event. Dismissing only closes the given dialog and does nothing
 * else.
 */
public final class PrivacyDialogCallback implements DialogDismissCallback, ConfirmCallback {
    @Override
    public void onConfirm() {
        int flag = GameV2Activity.DEFAULT_FLAG;
        LoginSkipEvent.instance.fire();
    }

    @Override
    public void dismiss(AlertDialog alertDialog) {
        int flag = AgreementAuthActivity.DEFAULT_FLAG;
        alertDialog.dismiss();
    }
}
