/*
 * Callback contract that receives a dialog so it can be dismissed.
 */
package app.policy;

import android.app.AlertDialog;

public interface DialogDismissCallback {
    public void dismiss(AlertDialog alertDialog);
}
