/*
 * Sets up process-wide objects on create: the Tencent instance, the decoded saved username, one
 * Volley request queue, and an ImageLoader backed by an in-memory bitmap cache. It also registers
 * lifecycle callbacks. Activities reach these through static getters and fields, which stay null
 * until onCreate runs.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.model.BitmapMemoryCache;
import com.example.util.StringUtil;
import com.tencent.tauth.Tencent;

public class MyApplication extends Application {

	private static RequestQueue volleyQueue; // Volley请求队列
	public static ImageLoader imageLoader; // 图片加载器
	public static String username;
	private static Tencent tencent;
	public static boolean hasNotice = false;
	private BitmapMemoryCache bitmapCache = new BitmapMemoryCache(); // 图片缓存

	public static RequestQueue getVolleyQueue() {
		return volleyQueue;
	}

	/**
	 * 震动手机
	 *
	 * @param activity
	 * @param milliseconds
	 */
	public static void vibrate(Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(500);
	}

	/**
	 * 获取图片加载器
	 * 
	 * @return
	 */
	public static ImageLoader getImageLoader() {
		return imageLoader;
	}

	public static Tencent getTencent() {
		return tencent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		// Other screens read this shared username; for example, IndexActivity skips behavior
		// reports while it is empty.
		username = StringUtil.decode(getSharedPreferences("usermsg", Activity.MODE_PRIVATE).getString("username", ""), 1);
		volleyQueue = StringUtil.newRequestQueue(getApplicationContext(), null, -1);
		imageLoader = new ImageLoader(volleyQueue, bitmapCache);

		registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
	}
}
