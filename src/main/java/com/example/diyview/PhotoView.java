/*
 * The image view draws through one Matrix, which the touch and scale listeners edit in place.
 * onMeasure sets that matrix to fit and centre the picture while the zoom saveScale is 1.
 * fixTranslation and the static helpers let the listeners keep the scaled picture inside the
 * view's limits. loadImage cancels the previous Volley request, so only the last URL sets the
 * picture.
 */
package com.example.diyview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * A full-screen picture that can be pinched to zoom and dragged while zoomed.
 * ZoomScaleListener and ZoomTouchListener change the matrix; this class fits the picture
 * to the view and keeps it from being dragged out of sight.
 */
public class PhotoView extends ImageView {
	/** 0 none, 1 drag, 2 zoom. */
	int mode;
	/**
	 * Shared with ZoomScaleListener and ZoomTouchListener; setImageMatrix must be called after a
	 * change for the view to show it.
	 */
	Matrix matrix = new Matrix();
	PointF lastPoint = new PointF();
	PointF startPoint = new PointF();
	float minScale = 1f;
	float maxScale = 3f;
	/** The zoom over the fitted size. */
	float saveScale = 1f;
	/** The fitted size of the picture, before zoom. */
	float origWidth, origHeight;
	/**
	 * The measured view size, taken in onMeasure and used as the limits in fixTranslation.
	 */
	float viewWidth, viewHeight;
	ScaleGestureDetector scaleDetector;
	private ImageLoader.ImageContainer request;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		setOnTouchListener(new ZoomTouchListener(this));
	}

	/** Loads the picture through the app's Volley image loader. */
	public void loadImage(String url, ImageLoader imageLoader) {
		// Cancelling the earlier request keeps a late reply for an old URL from replacing the new
		// picture.
		if (request != null) {
			request.cancelRequest();
		}
		// Zero for both resource ids, so no placeholder or error picture is set.
		request = imageLoader.get(url, ImageLoader.getImageListener(this, 0, 0));
	}

	/** Fits the picture into the view, centred, whenever it is not zoomed. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		Drawable drawable = getDrawable();
		// A zoomed picture is left alone, so a layout pass does not undo the zoom; a missing or
		// sizeless picture cannot be fitted.
		if (saveScale != 1f || drawable == null || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float width = drawable.getIntrinsicWidth();
		float height = drawable.getIntrinsicHeight();
		// The smaller ratio fits both sides: a 540 by 540 picture in a 1080 by 1920 view scales by
		// 2 to 1080 by 1080 and is moved down 420 px.
		float scale = Math.min(viewWidth / width, viewHeight / height);
		origWidth = width * scale;
		origHeight = height * scale;
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - origWidth) / 2, (viewHeight - origHeight) / 2);
		setImageMatrix(matrix);
	}

	/** Moves the picture back so that no gap opens between its edge and the view's. */
	void fixTranslation() {
		float[] values = new float[9];
		matrix.getValues(values);
		// The current picture size is the fitted size times the zoom.
		float fixX = getFixTranslation(values[Matrix.MTRANS_X], viewWidth, origWidth * saveScale);
		float fixY = getFixTranslation(values[Matrix.MTRANS_Y], viewHeight, origHeight * saveScale);
		// The matrix is changed only when a correction is needed; the caller still has to apply it
		// with setImageMatrix.
		if (fixX != 0 || fixY != 0) {
			matrix.postTranslate(fixX, fixY);
		}
	}

	private static float getFixTranslation(float trans, float viewSize, float contentSize) {
		// For a picture larger than the view the offset may range from view minus picture up to 0;
		// for a smaller one, from 0 up to view minus picture.
		float min = Math.min(0, viewSize - contentSize);
		float max = Math.max(0, viewSize - contentSize);
		if (trans < min) {
			// Example: view 1080, picture 2160 gives the range -1080 to 0, so an offset of 100
			// returns -100 and an offset of -1200 returns 120.
			return min - trans;
		}
		return trans > max ? max - trans : 0;
	}

	/** A drag moves the picture only along a side where it is larger than the view. */
	static float getFixDragTranslation(float delta, float viewSize, float contentSize) {
		// A side that fits inside the view gets no drag, so it stays where the fit placed it.
		return contentSize <= viewSize ? 0 : delta;
	}

	/** Where the picture is drawn in the view. */
	static RectF getDisplayRect(PhotoView view) {
		RectF rect = new RectF();
		Drawable drawable = view.getDrawable();
		if (drawable != null) {
			rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			// The picture's own size is mapped through the matrix; without a picture the rectangle
			// stays empty at 0.
			view.matrix.mapRect(rect);
		}
		return rect;
	}
}
