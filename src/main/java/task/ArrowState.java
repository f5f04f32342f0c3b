package task;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import arrow.Direction;

/**
 * What DirectionView draws: the view bounds, the downward triangle path, its paint, where the
 * arrow points and the rotation matrix applied to the path. The view fills each field.
 */
public class ArrowState {
    public RectF bounds;
    public Path path;
    public Paint paint;
    public Direction direction;
    public Matrix matrix;

    /** Starts pointing at the direction with this ordinal (DirectionView passes 2, BOTTOM). */
    public ArrowState(int directionOrdinal) {
        direction = Direction.values()[directionOrdinal];
    }
}
