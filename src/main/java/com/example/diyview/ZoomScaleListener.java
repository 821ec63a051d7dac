/*
 * Applies pinch zoom to the shared PhotoView. Each step multiplies its saveScale, clamps it
 * between minScale and maxScale, posts the matching scale onto its matrix and then lets
 * fixTranslation correct the offset.
 */
package com.example.diyview;

import android.view.ScaleGestureDetector;

final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private PhotoView zoomView;

    ZoomScaleListener(PhotoView photoView) {
        this.zoomView = photoView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        float origScale = this.zoomView.saveScale;
        this.zoomView.saveScale = this.zoomView.saveScale * scaleFactor;
        // clamp the scale between the minimum and maximum
        if (this.zoomView.saveScale > this.zoomView.maxScale) {
            this.zoomView.saveScale = this.zoomView.maxScale;
            // Recomputing the factor makes the matrix stop exactly at the limit. For example,
            // saveScale 2.8 times factor 1.25 gives 3.5, which is clamped to a maxScale of 3, so
            // the factor becomes 3/2.8 ≈ 1.07.
            scaleFactor = this.zoomView.maxScale / origScale;
        } else if (this.zoomView.saveScale < this.zoomView.minScale) {
            this.zoomView.saveScale = this.zoomView.minScale;
            scaleFactor = this.zoomView.minScale / origScale;
        }
        // The scale pivots on the fingers only while the scaled image overflows the view on both
        // axes; otherwise it pivots on the view centre.
        if (!(this.zoomView.origWidth * this.zoomView.saveScale <= this.zoomView.viewWidth) && !(this.zoomView.origHeight * this.zoomView.saveScale <= this.zoomView.viewHeight)) {
            this.zoomView.matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        } else {
            this.zoomView.matrix.postScale(scaleFactor, scaleFactor, this.zoomView.viewWidth / 2, this.zoomView.viewHeight / 2);
        }
        this.zoomView.fixTranslation();
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Mode 2 marks a pinch, and ZoomTouchListener pans only in mode 1, so dragging stays off
        // until the next ACTION_DOWN.
        this.zoomView.mode = 2;
        return true;
    }
}
