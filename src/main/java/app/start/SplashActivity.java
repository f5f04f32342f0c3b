package app.start;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belnotra.ads.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The launcher: shows the logo page while it fades in, then runs the start-up steps (step 1 opens
 * the consent screen, step 2 closes this page).
 */
public class SplashActivity extends Activity {
    /** How long the logo page fades in (LogoPageCoroutine) before the steps run. */
    public static final long LOGO_PAGE_MILLIS = 1000L;

    /** The inflated logo page, set by LogoPageCoroutine. */
    public View leyunLogoPage;

    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_splash_layout);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoPageCoroutine(this, null));
        handler.postDelayed(() -> {
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StepOneCoroutine(this, null));
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StepTwoCoroutine(this, null));
        }, LOGO_PAGE_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }
}
