/*
 * Extends Volley's NetworkImageView: loading and caching stay with the parent, while this class
 * keeps a circular Path sized in onSizeChanged and clips every draw to it. The extra setters only
 * forward to the parent's resource-id and URL setters.
 */
package com.example.diyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * A network image shown inside a circle, for avatars.
 */
public class CircleImageView extends NetworkImageView {
	private final Path circle = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		circle.reset();
		// The circle is centred and its radius is half the shorter side, so a 200 by 100 view gets
		// a circle at (100, 50) with radius 50.
		circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// save and restore keep the clip from reaching anything drawn after this view.
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}

	public void setDefaultImage(int resId) {
		setDefaultImageResId(resId);
	}

	public void setErrorImage(int resId) {
		setErrorImageResId(resId);
	}

	public void b(int resId) {
		setErrorImageResId(resId);
	}

	public void loadImage(String url, ImageLoader imageLoader) {
		setImageUrl(url, imageLoader);
	}
}
