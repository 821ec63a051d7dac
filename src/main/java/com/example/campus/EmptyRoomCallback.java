/*
 * Receives the result of the ApiHelper.teacherLogin call made by queryEmptyClassRooms, and both
 * methods close the progress dialog shown at menu position 10. onText opens EmptyClassRoomActivity
 * without reading the result; onClose shows a network-error toast.
 */
package com.example.campus;

import android.content.Intent;
import android.widget.Toast;

import com.example.findkebiao.EmptyClassRoomActivity;
import com.example.util.ApiHelper;
import com.example.util.ResultListener;

final class EmptyRoomCallback implements ResultListener {

	private MenuFragment fragment;

	EmptyRoomCallback(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onText(String result) {
		ApiHelper.dismissProgress();
		Intent intent = new Intent(fragment.context,
				EmptyClassRoomActivity.class);
		fragment.startActivity(intent);
	}

	@Override
	public final void onClose(String result) {
		ApiHelper.dismissProgress();
		ApiHelper.showToast(fragment.context, "网络出现故障了,请检查下网络稍后再试", Toast.LENGTH_SHORT);
	}

}
