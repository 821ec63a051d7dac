/*
 * Wraps one Bitmap as a Drawable so that a captcha picture can be set on a view. Alpha and colour
 * filter go to the shared Paint and redraw the drawable.
 */
package com.example.diyview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws a captcha picture stretched to its bounds. A null picture, as when the download could
 * not be decoded, draws nothing.
 */
public class CaptchaDrawable extends Drawable {
	private final Bitmap bitmap;
	/**
	 * Filtering smooths the picture when it is scaled up to larger bounds.
	 */
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public CaptchaDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public void draw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, getBounds(), paint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		// -1 means no intrinsic size, so a view sizes a null picture from its own layout.
		return bitmap == null ? -1 : bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap == null ? -1 : bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Reported as translucent, because the picture and the alpha may leave pixels partly
		// clear.
		return PixelFormat.TRANSLUCENT;
	}
}
