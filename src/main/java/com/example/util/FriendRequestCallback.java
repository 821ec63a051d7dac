/*
 * Handles the HTTP response to an add-friend request made from UserIndexActivity. A failure shows
 * a "server busy" toast. On success, a body of exactly "3" confirms the request and sets
 * MsgCenterActivity.hasFriendRequest, while any other body is shown in the failure toast.
 */
package com.example.util;

import android.widget.Toast;

import com.example.findkebiao.MsgCenterActivity;
import com.example.findkebiao.UserIndexActivity;

/**
 * 添加好友请求回调
 * @类名称	FriendRequestCallback
 */
final class FriendRequestCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	/**
	 * 用户首页上下文
	 */
	private final UserIndexActivity activity;
	
	/**
	 * 构造方法
	 * @param activity 用户首页上下文
	 */
	FriendRequestCallback(UserIndexActivity activity) {
		this.activity = activity;
	}

	/**
	 * 请求失败
	 */
	@Override
	public final void onFailure(com.lidroid.xutils.exception.HttpException status, String content) {
		System.out.println("状态码：+"+content+status.getExceptionCode());
		Toast.makeText(activity, "服务器忙", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 请求返回结果
	 */
	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo result) {
        // The body is cast to String, so this expects a string response. Only the exact text "3"
        // counts as success.
        if(((String) result.result).equals("3")){
        	Toast.makeText(activity, "已发送添加请求", Toast.LENGTH_SHORT).show();
            MsgCenterActivity.hasFriendRequest = true;
        }else{
        	Toast.makeText(activity, "请求发送失败"+(String) result.result, Toast.LENGTH_SHORT).show();
        }
	}
	
}
