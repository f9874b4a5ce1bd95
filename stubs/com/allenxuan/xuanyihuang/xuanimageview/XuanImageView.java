// Stand-in for the XuanImageView zoom image view (not served): an ImageView that a double tap
// zooms in (2x around the tap) and out again, after the set delay.
package com.allenxuan.xuanyihuang.xuanimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class XuanImageView extends ImageView {
    private int doubleTapScaleRunnableDelay;
    private boolean zoomed;
    private final GestureDetector detector;

    public XuanImageView(Context context) {
        this(context, null);
    }

    public XuanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                final float x = e.getX(), y = e.getY();
                postDelayed(() -> zoom(x, y), doubleTapScaleRunnableDelay);
                return true;
            }
        });
    }

    public void setDoubleTapScaleRunnableDelay(int delay) {
        doubleTapScaleRunnableDelay = delay;
    }

    private void zoom(float x, float y) {
        zoomed = !zoomed;
        if (zoomed) {
            Matrix matrix = new Matrix(getImageMatrix());
            matrix.postScale(2f, 2f, x, y);
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        } else {
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only double taps are handled; two-finger gestures do nothing here, unlike XuanImageView,
        // which also scales and rotates with them.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
