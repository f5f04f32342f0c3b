/*
 * Coroutine body that shows the splash logo page: it reveals or inflates the page from its stub,
 * fades it in over LOGO_PAGE_MILLIS with a DispatchTask as the end action, fills the logo and
 * footer text from ChannelConfig, and picks the platform image by game type. Having no suspension
 * point, invoke runs the body straight through on the caller's thread, and create copies the scope
 * into the new instance.
 */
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

import com.belnotra.ads.R;

import kotlinx.coroutines.CoroutineScope;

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
        // Rethrows when the resumed value is a failure result.
        ResultKt.throwOnFailure(obj);
        SplashActivity splashActivity = this.activity;
        View view = splashActivity.leyunLogoPage;
        // An already inflated page is reused, because a ViewStub can be inflated only once and
        // cannot be found again by id after that.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            splashActivity.leyunLogoPage = ((ViewStub) splashActivity.findViewById(R.id.logo_page_stub)).inflate();
        }
        View view2 = splashActivity.leyunLogoPage;
        if (view2 != null) {
            view2.clearAnimation();
            // The fade goes from the view's current alpha up to 1, so it is visible only if the
            // page starts below full opacity.
            view2.animate().alpha(1.0f).setInterpolator(new AccelerateInterpolator()).setDuration(SplashActivity.LOGO_PAGE_MILLIS).withEndAction(new DispatchTask(view2, 2));
        }

        View view3 = splashActivity.leyunLogoPage;
        ImageView imageView = null;
        if(view3 != null){
            textView = (TextView) view3.findViewById(R.id.txt_logo);
        }else {
            textView = null;
        }
        if (textView != null) {
            textView.setText(ChannelConfig.getInstance().getLogoText());
        }

        // The footer is looked up on the activity, not on the logo page, and is used directly, so
        // the activity's layout must contain R.id.txt_footer.
        TextView footerView = (TextView) splashActivity.findViewById(R.id.txt_footer);
        footerView.setText(ChannelConfig.getInstance().getFooterText());

        View view4 = splashActivity.leyunLogoPage;
        if(view4 != null){
            imageView = (ImageView) view4.findViewById(R.id.iv_platform);
        }
        int gameType = ChannelConfig.getInstance().getGameType();
        int res;

        // Game types 3, 12, 16, 18 and 7 each get their own drawable; any other value gets the
        // default, for example gameType 5 fails all five tests.
        if (gameType != 3) {
            if (gameType != 12) {
                if (gameType != 16) {
                    if (gameType != 18) {
                        if (gameType != 7) {
                            res = R.drawable.logo_huasheng;
                        } else {
                            res = R.drawable.logo_3366;
                        }
                    } else {
                        res = R.drawable.logo_zhangwole;
                    }
                } else {
                    res = R.drawable.logo_jisuwan;
                }
            } else {
                res = R.drawable.logo_whale;
            }
        } else {
            res = R.drawable.logo_wechat;
        }
        // The image is set only when the logo page exists and contains iv_platform.
        if (imageView != null) {
            imageView.setImageResource(res);
        }
        return Unit.INSTANCE;
    }
}
