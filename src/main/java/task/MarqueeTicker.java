package task;

import com.belnotra.core.view.MarqueeBorderLayout;

/**
 * Animates MarqueeBorderLayout's border: each run turns the sweep gradient a step further about
 * the layout's center, redraws the layout and runs again after {@code delayMillis}.
 */
public class MarqueeTicker implements Runnable {
    /** Degrees the gradient turns per run. */
    private static final float STEP_DEGREES = 2.0f;

    private final MarqueeBorderLayout layout;
    private final int delayMillis;
    private float angle;

    public MarqueeTicker(MarqueeBorderLayout layout, int delayMillis) {
        this.layout = layout;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        angle = (angle + STEP_DEGREES) % 360.0f;
        layout.gradientMatrix.setRotate(angle, layout.bounds.centerX(), layout.bounds.centerY());
        layout.invalidate();
        layout.postDelayed(this, delayMillis);
    }
}
