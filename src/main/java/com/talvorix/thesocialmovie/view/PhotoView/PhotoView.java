/*
 * Shows a Fresco-loaded photo through a Matrix that onDraw applies to the whole canvas. Touch
 * events feed both gesture detectors, and their callbacks change the matrix: a pinch scales about
 * the fingers' focus, a double tap scales about the tap point or resets, and a drag translates.
 * After each change, fixBounds shifts the matrix so the mapped view rectangle still covers the
 * view, then redraws. Only uniform scales and translations ever reach the matrix.
 */
package com.talvorix.thesocialmovie.view.PhotoView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Full-screen photo loaded from a URL. Pinch zooms between 1x and 3x, a double tap toggles 1x and
 * 2x, and a zoomed photo can be dragged; the photo always covers the view while zoomed.
 */
public class PhotoView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the step so the result stays between 1x and 3x. At 2.5x a factor of 1.5
                // is cut to 1.2, giving 3x; at 1.2x a factor of 0.5 is raised to 1/1.2, giving 1x.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x, pinched or not, goes back to 1x. At 1x the tap point stays
                // under the finger at 2x.
                if (getScale() > 1f) {
                    matrix.reset();
                } else {
                    matrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                fixBounds();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                matrix.postTranslate(-distanceX, -distanceY);
                fixBounds();
                return true;
            }
        });
    }

    /** Loads the photo at this URL and shows it unzoomed. */
    public void setImageUri(String url) {
        matrix.reset();
        setImageURI(url == null ? null : Uri.parse(url));
        invalidate();
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // This is the zoom level only because x and y are always scaled alike.
        return values[Matrix.MSCALE_X];
    }

    /** Moves the zoomed photo back so no empty strip shows at any edge. */
    private void fixBounds() {
        bounds.set(0, 0, getWidth(), getHeight());
        matrix.mapRect(bounds);
        // Pulls back a gap on the left, or else closes one on the right. With zoom at least 1x the
        // mapped rectangle is never narrower than the view, so both gaps cannot occur at once.
        float dx = bounds.left > 0 ? -bounds.left : Math.max(0, getWidth() - bounds.right);
        float dy = bounds.top > 0 ? -bounds.top : Math.max(0, getHeight() - bounds.bottom);
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the photo keeps the drag; unzoomed, the pager may page on.
        if (getParent() != null) {
            // A second finger also keeps the parent from intercepting, so a pinch started at 1x is
            // not taken away.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to the saved count keeps the matrix from affecting anything drawn after this
        // view.
        int count = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
