package app.dialog

/** Confirm button of a dialog (PrivacyDialogCallback). */
interface ConfirmCallback {
    fun onConfirm()
}
