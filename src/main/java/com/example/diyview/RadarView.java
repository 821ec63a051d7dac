/*
 * The view draws three rings and, while scanning, a wedge that turns by redrawing itself.
 * setScanning may be called from any thread; each frame of onDraw schedules the next one only
 * while the flag stays on.
 */
package com.example.diyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar sweep shown while a search runs. Scanning is started and stopped from any thread.
 */
public class RadarView extends View {
	private static final long FRAME_MS = 30;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * volatile, because setScanning writes it from other threads while onDraw reads it on the UI
	 * thread.
	 */
	private volatile boolean scanning;
	private float angle;

	public RadarView(Context context) {
		this(context, null);
	}

	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(2);
		ringPaint.setColor(Color.rgb(0x33, 0x99, 0xcc));
		sweepPaint.setColor(Color.argb(0x80, 0x33, 0x99, 0xcc));
	}

	public void setScanning(boolean scanning) {
		this.scanning = scanning;
		// postInvalidate can be called off the UI thread, unlike invalidate.
		postInvalidate();
	}

	public void setSearching(boolean searching) {
		setScanning(searching);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// 2 px are kept back so the 2 px ring stroke is not cut at the view's edge.
		float radius = Math.min(cx, cy) - 2;
		if (radius <= 0) {
			return;
		}
		for (int ring = 1; ring <= 3; ring++) {
			canvas.drawCircle(cx, cy, radius * ring / 3, ringPaint);
		}
		if (scanning) {
			// A 45 degree wedge filled from the centre, starting at the current angle.
			canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, angle, 45, true, sweepPaint);
			// 6 degrees every 30 ms gives 60 frames per turn, about 1.8 seconds.
			angle = (angle + 6) % 360;
			// Clearing the flag ends the loop, because the next frame then draws no wedge and
			// schedules nothing.
			postInvalidateDelayed(FRAME_MS);
		}
	}
}
