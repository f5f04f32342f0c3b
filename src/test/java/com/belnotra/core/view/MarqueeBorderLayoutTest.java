/*
 * Checks that MarqueeBorderLayout turns its border's sweep gradient over time. With autoStart
 * true, the gradient's matrix rotates about the view's centre as the main looper's clock advances,
 * and the view is invalidated. With autoStart false, the matrix stays the identity. The helper
 * show builds the layout from attributes, gives it padding and a 200x100 size, and idles the
 * looper so layout has run before any check.
 */
package com.belnotra.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belnotra.ads.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarqueeBorderLayoutTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private MarqueeBorderLayout show(String autoStart) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.autoStart, autoStart)
                .addAttribute(R.attr.cornerRadius, "10px")
                .build();
        MarqueeBorderLayout layout = new MarqueeBorderLayout(activity, attrs);
        layout.setPadding(6, 6, 6, 6);
        activity.setContentView(layout, new FrameLayout.LayoutParams(200, 100));
        // Runs the pending layout pass so the view has its 200x100 size before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    /** The sweep gradient's turn, in degrees, read from its local matrix. */
    private static double turn(MarqueeBorderLayout layout) {
        float[] values = new float[9];
        layout.gradientMatrix.getValues(values);
        // For a pure rotation, scale-X holds the cosine and skew-Y the sine, so atan2 of the two
        // gives the angle. Worked: a 90-degree turn gives 0 and 1, and atan2 gives 90. The modulo
        // folds negative angles into 0 to 360.
        double degrees = Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
        return (degrees + 360.0) % 360.0;
    }

    @Test
    public void theBorderGradientTurnsWhileTheLayoutIsShown() {
        MarqueeBorderLayout layout = show("true");
        assertEquals(10f, layout.cornerRadius, 0f);
        assertEquals(200, layout.getWidth());
        // Largest padding plus 2sp.
        float density = activity.getResources().getDisplayMetrics().scaledDensity;
        // Worked: padding 6 at a scaledDensity of 1 gives 6 + (int) 2.5 = 8.
        assertEquals(6 + (int) (2f * density + 0.5f), layout.borderPaint.getStrokeWidth(), 0f);

        double before = turn(layout);
        // Clears the flag so the check below sees only invalidation from the animation step.
        shadowOf(layout).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        double after = turn(layout);

        // after > before would fail if the angle wrapped past 360 within these 100 ms.
        assertTrue(before + " -> " + after, after > before);
        assertTrue(shadowOf(layout).wasInvalidated());
        // The turn is about the center: the center stays put.
        float[] center = {100f, 50f};
        layout.gradientMatrix.mapPoints(center);
        assertEquals(100f, center[0], 0.01f);
        assertEquals(50f, center[1], 0.01f);
        // A full draw at the layout's size must complete with the turned gradient in place.
        layout.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void autoStartFalseLeavesTheBorderStill() {
        MarqueeBorderLayout layout = show("false");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Even after 100 ms of looper time, nothing has turned the gradient.
        assertTrue(layout.gradientMatrix.isIdentity());
    }
}
