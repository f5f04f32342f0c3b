// Stand-in for the Xiaomi game center SDK's entry point (com.xiaomi.gamecenter.sdk.MiCommplatform): sign-in,
// billing and the exit dialog, with only the members MiUserCenter calls. Nothing leaves the process:
// - login answers through the given listener: with the account a user has signed in (signIn), or
//   as cancelled when nobody has;
// - pay answers unpaid (MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE); only a test's own confirmNextPayment()
//   lets the next order be answered as paid;
// - the exit dialog stays open until a user's choice is given (answerExitDialog).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.List;

public class MiCommplatform {
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_CANCEL = -12;
    public static final int PAYMENT_SUCCESS = 0;
    public static final int PAYMENT_FAILURE = -18003;
    public static final int EXIT_CONFIRMED = 10001;
    public static final int EXIT_CANCELLED = 10002;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private boolean userAgreed;
    private MiAccountInfo signedIn;
    private MiAccountInfo accountInfo;
    private boolean nextPaymentConfirmed;
    private OnExitListner exitDialog;
    public final List<MiBuyInfo> orders = new ArrayList<>();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Context context) {
        userAgreed = true;
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }

    /** A user signing in to the game center with this account. */
    public void signIn(MiAccountInfo account) {
        signedIn = account;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = signedIn;
        if (account == null) {
            listener.finishLoginProcess(LOGIN_CANCEL, null);
        } else {
            accountInfo = account;
            listener.finishLoginProcess(LOGIN_SUCCESS, account);
        }
    }

    public MiAccountInfo getMiAccountInfo() {
        return accountInfo;
    }

    /** Only a test calls this: the next order is answered as paid. */
    public void confirmNextPayment() {
        nextPaymentConfirmed = true;
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        orders.add(buyInfo);
        boolean paid = nextPaymentConfirmed && buyInfo != null;
        nextPaymentConfirmed = false;
        listener.finishPayProcess(paid ? PAYMENT_SUCCESS : PAYMENT_FAILURE);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        exitDialog = listener;
    }

    public boolean isExitDialogShowing() {
        return exitDialog != null;
    }

    /** A user's answer in the open exit dialog: leave the game or stay. */
    public void answerExitDialog(boolean leave) {
        OnExitListner listener = exitDialog;
        exitDialog = null;
        if (listener != null) {
            listener.onExit(leave ? EXIT_CONFIRMED : EXIT_CANCELLED);
        }
    }
}
