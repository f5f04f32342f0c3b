/*
 * Radio-group listener bound to a loading dialog; each check change only touches the dialog, which
 * throws if the dialog is null.
 */
package app.policy;

import app.dialog.LoadingDialog;

import android.widget.RadioGroup;

public final class GroupCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final LoadingDialog dialog;

    public GroupCheckListener(LoadingDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.dialog.getClass();
    }
}
