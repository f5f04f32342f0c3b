/*
 * A RelativeLayout that strokes a rounded-rectangle border, colored by a sweep gradient of
 * resource colors, around the area its padding leaves free. onSizeChanged rebuilds the paint,
 * gradient and outline path for each new size. onDraw applies gradientMatrix to the gradient
 * before stroking, so whatever that matrix holds at draw time moves the colors. A MarqueeTicker
 * built with this layout is posted at construction unless autoStart is false.
 */
package com.belnotra.core.view;

import task.MarqueeTicker;

import com.belnotra.ads.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MarqueeBorderLayout extends RelativeLayout {
    public int borderFlags;
    public Path borderPath = new Path();
    public Paint borderPaint;
    public SweepGradient gradient;
    public final RectF bounds;
    public final float cornerRadius;
    public Matrix gradientMatrix;
    public final MarqueeTicker marquee;

    public MarqueeBorderLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        bounds = new RectF();
        gradientMatrix = new Matrix();
        marquee = new MarqueeTicker(this, 10);
        // ViewGroups skip onDraw by default; this flag makes the framework call it so the border
        // paints.
        setWillNotDraw(false);
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.MarqueeBorderLayout);
        // 0 by default, which skips all four arcs and gives square corners.
        cornerRadius = array.getDimension(R.styleable.MarqueeBorderLayout_cornerRadius, 0.0f);
        // post queues the ticker to run on the UI thread after the constructor returns; with
        // autoStart false, nothing here starts it.
        if (array.getBoolean(R.styleable.MarqueeBorderLayout_autoStart, true)) {
            post(marquee);
        }
        array.recycle();
    }

    private int getBorderWidth() {
        // Largest padding plus 2sp rounded to pixels: at scaledDensity 3 with padding 12px,
        // (int)(6.0+0.5)=6 gives 18px; all-zero padding returns 0, which Android strokes as a
        // one-pixel hairline.
        int maxPadding = Math.max(
                getPaddingTop(),
                Math.max(getPaddingBottom(),
                        Math.max(getPaddingLeft(),
                                getPaddingRight())));
        if (maxPadding == 0) {
            return 0;
        } else {
            return ((int) (2.0f * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f)) + maxPadding;
        }
    }

    private int[] getColors() {
        // Seven stops spread evenly because positions are null; starting and ending on
        // marquee_light_1 makes the sweep meet itself without a seam.
        int[] borderLightColors = new int[7];

        borderLightColors[0] = getContext().getResources().getColor(R.color.marquee_light_1);
        borderLightColors[1] = getContext().getResources().getColor(R.color.marquee_light_1);
        borderLightColors[2] = getContext().getResources().getColor(R.color.marquee_light_2);
        borderLightColors[3] = getContext().getResources().getColor(R.color.marquee_light_2);
        borderLightColors[4] = getContext().getResources().getColor(R.color.marquee_light_3);
        borderLightColors[5] = getContext().getResources().getColor(R.color.marquee_light_3);
        borderLightColors[6] = getContext().getResources().getColor(R.color.marquee_light_1);
        return borderLightColors;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Set on every draw so that the current contents of gradientMatrix rotate or shift the
        // sweep for this frame.
        gradient.setLocalMatrix(gradientMatrix);
        canvas.drawPath(borderPath, borderPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0.0f, 0.0f, w, h);
        // Rebuilt on every size change because the sweep center and inset depend on the size.
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradient = new SweepGradient(bounds.centerX(), bounds.centerY(), getColors(), null);
        borderPaint.setShader(gradient);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getBorderWidth());
        // Rounded-rectangle outline inset by half the stroke width.
        borderPath = new Path();
        // With half-stroke h = 9, cornerRadius 0 and a 200x100 view, the outline runs (9,9) to
        // (191,9) to (191,91) to (9,91) and back to (9,9).
        borderPath.moveTo(bounds.left + (getBorderWidth() / 2.0f) + cornerRadius, bounds.top + (getBorderWidth() / 2.0f));
        borderPath.lineTo(bounds.right - ((getBorderWidth() / 2.0f) + cornerRadius), bounds.top + (getBorderWidth() / 2.0f));
        if (cornerRadius > 0.0f) {
            // addArc starts a new contour, so each corner is a separate 90° piece whose ends touch
            // the straight lines; this one sweeps 270° to 0° inside a square of side 2r at the top
            // right.
            borderPath.addArc(new RectF(bounds.right - ((getBorderWidth() / 2.0f) + cornerRadius + cornerRadius), bounds.top + (getBorderWidth() / 2.0f), bounds.right - (getBorderWidth() / 2.0f), bounds.top + (getBorderWidth() / 2.0f) + cornerRadius + cornerRadius), 270.0f, 90.0f);
        }
        borderPath.lineTo(bounds.right - (getBorderWidth() / 2.0f), (bounds.bottom - cornerRadius) - (getBorderWidth() / 2.0f));
        if (cornerRadius > 0.0f) {
            // Bottom-right corner, sweeping 0° to 90°.
            borderPath.addArc(new RectF(bounds.right - ((getBorderWidth() / 2.0f) + cornerRadius + cornerRadius), (bounds.bottom - cornerRadius) - cornerRadius - (getBorderWidth() / 2.0f), bounds.right - (getBorderWidth() / 2.0f), bounds.bottom - (getBorderWidth() / 2.0f)), 0.0f, 90.0f);
        }
        borderPath.lineTo(bounds.left + (getBorderWidth() / 2.0f) + cornerRadius, bounds.bottom - (getBorderWidth() / 2.0f));
        if (cornerRadius > 0.0f) {
            // Bottom-left corner, sweeping 90° to 180°.
            borderPath.addArc(new RectF(bounds.left + (getBorderWidth() / 2.0f), (bounds.bottom - cornerRadius) - cornerRadius - (getBorderWidth() / 2.0f), bounds.left + (getBorderWidth() / 2.0f) + cornerRadius + cornerRadius, bounds.bottom - (getBorderWidth() / 2.0f)), 90.0f, 90.0f);
        }
        borderPath.lineTo(bounds.left + (getBorderWidth() / 2.0f), bounds.top + (getBorderWidth() / 2.0f) + cornerRadius);
        if (cornerRadius > 0.0f) {
            // Top-left corner, sweeping 180° to 270° and ending at the point where the path began.
            borderPath.addArc(new RectF(bounds.left + (getBorderWidth() / 2.0f), bounds.top + (getBorderWidth() / 2.0f), bounds.left + (getBorderWidth() / 2.0f) + cornerRadius + cornerRadius, bounds.top + (getBorderWidth() / 2.0f) + cornerRadius + cornerRadius), 180.0f, 90.0f);
        }
    }
}
