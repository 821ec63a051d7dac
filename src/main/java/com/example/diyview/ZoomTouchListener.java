/*
 * Handles pan and tap on a PhotoView, sharing mode, lastPoint, startPoint and matrix with
 * ZoomScaleListener. Every event goes to the scale detector first. A down records the start and
 * sets mode 1, a move in mode 1 shifts the matrix by the finger's delta, and an up ends the
 * gesture, treating a near-still touch as a click. Each call ends by pushing the matrix into the
 * view and redrawing.
 */
package com.example.diyview;

import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

final class ZoomTouchListener implements View.OnTouchListener {
    private PhotoView zoomView;

    ZoomTouchListener(PhotoView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.zoomView.scaleDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());
        RectF rect = PhotoView.getDisplayRect(this.zoomView);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // keep a parent ViewPager from stealing the drag while the image is larger than the view
                if ((rect.width() > this.zoomView.getWidth() + 0.01 || rect.height() > this.zoomView.getHeight() + 0.01) && (this.zoomView.getParent() instanceof ViewPager)) {
                    this.zoomView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                this.zoomView.lastPoint.set(curr);
                this.zoomView.startPoint.set(this.zoomView.lastPoint);
                this.zoomView.mode = 1;
                break;
            case MotionEvent.ACTION_UP:
                this.zoomView.mode = 0;
                // The offsets are truncated to int, so a movement of 2.9 px becomes 2. Anything
                // under 3 px on both axes counts as a tap and calls performClick.
                int xDiff = (int) Math.abs(curr.x - this.zoomView.startPoint.x);
                int yDiff = (int) Math.abs(curr.y - this.zoomView.startPoint.y);
                if (xDiff < 3 && yDiff < 3) {
                    this.zoomView.performClick();
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The check repeats on every move because a pinch during the gesture can enlarge
                // the image past the view after the down event.
                if ((rect.width() > this.zoomView.getWidth() + 0.01 || rect.height() > this.zoomView.getHeight() + 0.01) && (this.zoomView.getParent() instanceof ViewPager)) {
                    this.zoomView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (this.zoomView.mode == 1) {
                    float deltaX = curr.x - this.zoomView.lastPoint.x;
                    float deltaY = curr.y - this.zoomView.lastPoint.y;
                    // The raw deltas pass through getFixDragTranslation with the view size and the
                    // scaled image size before being applied, and fixTranslation runs after every
                    // move.
                    float fixTransX = PhotoView.getFixDragTranslation(deltaX, this.zoomView.viewWidth, this.zoomView.origWidth * this.zoomView.saveScale);
                    float fixTransY = PhotoView.getFixDragTranslation(deltaY, this.zoomView.viewHeight, this.zoomView.origHeight * this.zoomView.saveScale);
                    this.zoomView.matrix.postTranslate(fixTransX, fixTransY);
                    this.zoomView.fixTranslation();
                    // Updating lastPoint makes each move apply only the distance since the
                    // previous event, not since the touch began.
                    this.zoomView.lastPoint.set(curr.x, curr.y);
                    break;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                this.zoomView.mode = 0;
                break;
        }
        this.zoomView.setImageMatrix(this.zoomView.matrix);
        this.zoomView.invalidate();
        // Returning true consumes every event, so this view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
