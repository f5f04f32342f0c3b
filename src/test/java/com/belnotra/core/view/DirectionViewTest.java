/*
 * Checks DirectionView's direction and colour attributes and how the view sizes and draws its
 * arrow. The first test builds one view per Direction value, draws it at 40x40, and maps the
 * unrotated tip through the arrow's matrix to see where it lands. The other tests check the
 * defaults when no attributes are given, and that resizing leaves only the arrow of the new size
 * in the path.
 */
package com.belnotra.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import arrow.Direction;

import com.belnotra.ads.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectionViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Measures with an exact spec and lays out at the same size, so the view sees the size change
     * as it would in a real layout pass.
     */
    private static void size(View view, int px) {
        int spec = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, px, px);
    }

    /** Where the tip of the 40x40 arrow, (20,30) unrotated, ends up when drawn. */
    private static float[] drawnTip(DirectionView view) {
        size(view, 40);
        // The tip is mapped after a draw onto a throwaway 40x40 bitmap, so the matrix read is the
        // one in place after drawing.
        view.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        float[] tip = {20f, 30f};
        view.arrow.matrix.mapPoints(tip);
        return tip;
    }

    @Test
    public void directionAndColourAttributesPointAndPaintTheArrow() {
        // The table is indexed by ordinal, so it relies on Direction's declaration order. Worked:
        // the unrotated tip (20,30) sits 10 px below the centre (20,20); pointing up puts it at
        // (20,10), and pointing left at (10,20).
        float[][] tips = {{10f, 20f}, {20f, 10f}, {20f, 30f}, {30f, 20f}}; // LEFT, TOP, BOTTOM, RIGHT
        for (Direction direction : Direction.values()) {
            // The enum name, lower-cased, is passed as the direction attribute's value.
            AttributeSet attrs = Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.direction, direction.name().toLowerCase(Locale.ROOT))
                    .addAttribute(R.attr.backdropColor, "#ff00ff00")
                    .build();
            DirectionView view = new DirectionView(activity, attrs);

            assertEquals(direction, view.getDirectionAction());
            // #ff00ff00 is fully opaque pure green, which equals Color.GREEN.
            assertEquals(Color.GREEN, view.getBackdropColor());
            float[] tip = drawnTip(view);
            assertEquals(direction.name(), tips[direction.ordinal()][0], tip[0], 0.01f);
            assertEquals(direction.name(), tips[direction.ordinal()][1], tip[1], 0.01f);
        }
    }

    @Test
    public void withoutAttributesTheArrowPointsDownInTheColourResourceAt10sp() {
        DirectionView view = new DirectionView(activity, null);

        assertEquals(Direction.BOTTOM, view.getDirectionAction());
        assertEquals(activity.getColor(R.color.direction_arrow), view.getBackdropColor());
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        // The default size is 10sp in pixels, rounded to the nearest pixel. Worked: a
        // scaledDensity of 1.5 gives 15 + 0.5 = 15.5, which truncates to 15.
        int expected = (int) (10f * activity.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        assertEquals(expected, view.getMeasuredWidth());
        assertEquals(expected, view.getMeasuredHeight());
    }

    @Test
    public void resizingKeepsOnlyTheArrowOfTheNewSize() {
        DirectionView view = new DirectionView(activity, null);
        size(view, 40);
        size(view, 20);

        RectF pathBounds = new RectF();
        view.arrow.path.computeBounds(pathBounds, true);
        // Any bound past 20 would mean the 40 px arrow from the first sizing is still in the path.
        assertTrue(pathBounds.toString(), pathBounds.right <= 20f && pathBounds.bottom <= 20f);
    }
}
