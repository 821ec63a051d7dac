package com.example.util;

/**
 * 生成sign密钥方法
 * @类名称	SignUtil
 */
public class SignUtil {
    /**
     * 时间戳
     */
    private static String time;
    /**
     * sign值
     */
    private static String sign;
    
    /**
     * 获取key1
     * @return key1
     */
    public static native String getkey1();

    /**
     * 获取key2
     * @return key2
     */
    public static native String getkey2();

    /**
     * 获取sign
     * @return sign
     */
    public static String getSign() {
    	// This is in seconds since the epoch. getTime returns this same value, so getSign must run
    	// before getTime.
    	time = String.valueOf(System.currentTimeMillis() / 1000L);
        // The sign is hash(hash(key1 + time) + key2).
        sign = StringUtil.hash(StringUtil.hash(getkey1() + time) + getkey2());
        System.out.println("sign-"+sign+"time-"+time);
        return sign;
    }
    
    /**
     * 获取时间戳
     * @return 时间戳
     */
    public static String getTime(){
    	return time;
    }

    static {
        // The native key methods need this library loaded when the class initializes.
        System.loadLibrary("myonline");
    }
}
