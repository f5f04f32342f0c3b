/*
 * Draws a filled triangular arrow in a square view and turns it toward the Direction read from the
 * layout attributes. The constructor fills one ArrowState with the path, paint, bounds, matrix and
 * direction. onMeasure fixes the square size, and onSizeChanged rebuilds a downward triangle to
 * fit it. onDraw then rotates the canvas about the center by the direction and draws that path.
 */
package com.belnotra.core.view;

import task.ArrowState;

import com.belnotra.ads.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import arrow.Direction;

import java.lang.ref.WeakReference;

public class DirectionView extends View {
    /**
     * The one mutable drawing state, shared by the constructor, onSizeChanged and onDraw; it is
     * public, so outside code may change its direction or paint.
     */
    public final ArrowState arrow;

    public DirectionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Context viewContext = getContext();
        ArrowState state = new ArrowState(2);
        new WeakReference<>(viewContext);
        state.bounds = new RectF();
        state.path = new Path();
        Paint paint = new Paint();
        state.paint = paint;
        Direction direction = Direction.BOTTOM;
        state.direction = direction;
        state.matrix = new Matrix();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(viewContext.getResources().getColor(R.color.direction_arrow));
        arrow = state;
        arrow.paint.setColor(getResources().getColor(R.color.direction_arrow));
        // With no attribute set, the arrow keeps BOTTOM and the direction_arrow resource color.
        if (attributeSet != null) {
            TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.DirectionView);
            int directionValue = array.getInt(R.styleable.DirectionView_direction, 1);
            // Linear search on each Direction's value field; if none equals the attribute (default
            // 1), direction stays BOTTOM.
            for (Direction candidate : Direction.values()) {
                if (candidate.value == directionValue) {
                    direction = candidate;
                    break;
                }
            }
            arrow.direction = direction;
            // Falls back to the current paint color, which at this point is the direction_arrow
            // resource color.
            int backdropColor = array.getColor(R.styleable.DirectionView_backdropColor, getBackdropColor());
            arrow.paint.setColor(backdropColor);
            array.recycle();
        }
    }

    public int getBackdropColor() {
        return arrow.paint.getColor();
    }

    public Direction getDirectionAction() {
        return arrow.direction;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ArrowState state = arrow;
        Matrix matrix = state.matrix;
        // Cleared on each draw because postRotate composes onto the existing matrix, so rotations
        // would otherwise pile up across frames.
        matrix.reset();
        int ordinal = state.direction.ordinal();
        RectF bounds = state.bounds;
        // The path points down; other directions rotate it about the center.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 3) {
                    matrix.postRotate(270.0F, bounds.centerX(), bounds.centerY());
                }
            } else {
                matrix.postRotate(180.0F, bounds.centerX(), bounds.centerY());
            }
        } else {
            matrix.postRotate(90.0F, bounds.centerX(), bounds.centerY());
        }
        canvas.concat(matrix);
        canvas.drawPath(state.path, state.paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Any width mode other than EXACTLY falls back to 10sp, e.g. 30px at scaledDensity 3. Only
        // the width spec is read, so the view is always square.
        if (mode != MeasureSpec.EXACTLY) {
            size = (int) (10.0f * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ArrowState state = arrow;
        RectF bounds = state.bounds;
        bounds.set(0.0F, 0.0F, w, h);
        Path path = state.path;
        path.reset();
        // For a 40x40 view the points are (0,10), (40,10) and (20,30), a base a quarter of the way
        // down with the tip three quarters down; the default fill style closes the open path when
        // painting.
        path.moveTo(bounds.left, bounds.centerY() / 2.0F);
        path.lineTo(bounds.right, bounds.centerY() / 2.0F);
        path.lineTo(bounds.centerX(), bounds.width() / 4.0F * 3.0F + bounds.top);
    }
}
