/*
 * Scheduled action that starts the consent activity's ad services; the action code is stored, but
 * both switch branches call startAdServices, so every code behaves the same.
 */
package app.start;

import app.ads.launch.ScheduledAction;

import com.belnotra.core.component.AgreementAuthActivity;

public final class AgreementRunnable implements ScheduledAction {
    public final int action;
    public final AgreementAuthActivity activity;

    /** Action 0, as the consent screen hands it to the SDK start. */
    public AgreementRunnable(AgreementAuthActivity activity) {
        this(activity, 0);
    }

    public AgreementRunnable(AgreementAuthActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        AgreementAuthActivity activity = this.activity;
        // AdLoadCallback passes action 2 for its delayed start.
        switch (this.action) {
            case 0:
                activity.startAdServices();
                return;
            default:
                activity.startAdServices();
                return;
        }
    }
}
