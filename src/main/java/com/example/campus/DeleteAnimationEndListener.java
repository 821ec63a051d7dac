/*
 * When an object animation ends, sets its target view's X rotation back to zero. The constructor
 * ignores its fragment argument.
 */
package com.example.campus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

final class DeleteAnimationEndListener extends AnimatorListenerAdapter {

	DeleteAnimationEndListener(ScheduleFragment scheduleFragment) {

	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		System.out.println("执行了删除动画");
		super.onAnimationEnd(animation);
		// The animation must be an ObjectAnimator whose target is a View, or these casts throw.
		ObjectAnimator animator = (ObjectAnimator) animation;
		View view = (View) animator.getTarget();
		view.setRotationX(0);
	}
}
