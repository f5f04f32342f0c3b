package app.start;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.jsbridge.DispatchTask;
import app.util.ChannelConfig;

import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import kotlinx.coroutines.CoroutineScope;

/**
 * Shows the logo page on the splash activity. invokeSuspend has no suspension point, so a single
 * call does all the work.
 */
public final class LogoPageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;
    public final SplashActivity activity;

    public LogoPageCoroutine(SplashActivity splashActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = splashActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LogoPageCoroutine logoPageCoroutine = new LogoPageCoroutine(this.activity, continuation);
        logoPageCoroutine.scope = obj;
        return logoPageCoroutine;
    }

    /**
     * Builds a fresh instance per call, runs it at once and always returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        LogoPageCoroutine logoPageCoroutine = (LogoPageCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        logoPageCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        TextView textView;
        ResultKt.throwOnFailure(obj);
        SplashActivity splashActivity = this.activity;
        View view = splashActivity.leyunLogoPage;
        // A ViewStub inflates only once. The inflated view is cached in leyunLogoPage, and later
        // calls just make it visible again.
        if (view != null) {
            view.setVisibility(0);
        } else {
            splashActivity.leyunLogoPage = ((ViewStub) splashActivity.findViewById(2131230962)).inflate();
        }
        View view2 = splashActivity.leyunLogoPage;
        if (view2 != null) {
            view2.clearAnimation();
            // Fades the page to full opacity over 1000 ms with accelerating timing. The animator
            // starts without an explicit start().
            view2.animate().alpha(1.0f).setInterpolator(new AccelerateInterpolator()).setDuration(1000).withEndAction(new DispatchTask(view2, 2));
        }

        View view3 = splashActivity.leyunLogoPage;
        ImageView imageView = null;
        if(view3 != null){
            textView = (TextView) view3.findViewById(2131230926);
        }else {
            textView = null;
        }
        if (textView != null) {
            textView.setText(ChannelConfig.getInstance().getLogoText());
        }

        // The footer is looked up on the activity, not the logo page, and has no null check. The
        // activity layout must contain it.
        TextView footerView = (TextView) splashActivity.findViewById(2131230866);
        footerView.setText(ChannelConfig.getInstance().getFooterText());

        View view4 = splashActivity.leyunLogoPage;
        if(view4 != null){
            imageView = (ImageView) view4.findViewById(2131230787);
        }
        // Platform codes 3, 12, 16, 18 and 7 each pick their own image. Every other code,
        // including 0, gets the fallback resource.
        int gameType = ChannelConfig.getInstance().getGameType();
        int res;

        if (gameType != 3) {
            if (gameType != 12) {
                if (gameType != 16) {
                    if (gameType != 18) {
                        if (gameType != 7) {
                            res = 2131558406;
                        } else {
                            res = 2131558405;
                        }
                    } else {
                        res = 2131558403;
                    }
                } else {
                    res = 2131558402;
                }
            } else {
                res = 2131558401;
            }
        } else {
            res = 2131558404;
        }
        // The image is set only when the logo page has that view.
        if (imageView != null) {
            imageView.setImageResource(res);
        }
        return Unit.INSTANCE;
    }
}
