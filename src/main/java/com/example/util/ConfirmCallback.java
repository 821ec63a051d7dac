/*
 * Receives the choice from ApiHelper.showConfirmDialog's positive or negative button.
 */
package com.example.util;

public interface ConfirmCallback {
	public void onConfirm();

	public void onCancel();
}
