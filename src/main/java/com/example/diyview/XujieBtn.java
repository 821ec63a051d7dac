/*
 * Button with one extra string field, written through setData or bindData and read through getCode
 * or getUrlParam.
 */
package com.example.diyview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that carries one string for its click listener, such as a book's renew parameter or
 * a course code.
 */
public class XujieBtn extends Button {
	private String data;

	public XujieBtn(Context context) {
		super(context);
	}

	public XujieBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XujieBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(String data) {
		this.data = data;
	}

	public void bindData(String data) {
		setData(data);
	}

	/**
	 * getCode and getUrlParam both return the same stored string, null until it is set.
	 */
	public String getCode() {
		return data;
	}

	public String getUrlParam() {
		return data;
	}
}
