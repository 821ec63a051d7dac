/*
 * Writes to android.util.Log with a tag naming a code location. Each public method checks its
 * level flag, takes a stack frame from StringUtil.callerElement(), and formats it as simple class
 * name, method and line. The tag is prefixed by tagPrefix when that is non-empty. The flags and
 * prefix are static with no setters shown, so every method logs.
 */
package com.lidroid.xutils.log;

import android.text.TextUtils;

import com.example.util.StringUtil;

/**
 * 增加定位log到java文件某行的功能。
 */
public final class Logger {
    private static String tagPrefix = "";
    private static boolean errorEnabled = true;
    private static boolean debugEnabled = true;
    private static boolean warnEnabled  = true;

    /**
     * 格式化tag:"类名.方法名(L:行号)"
     * @param caller 调用log方法的位置
     */
    private static String formatTag(StackTraceElement caller){
        String className  = caller.getClassName();
        String simpleName = className.substring(className.lastIndexOf(".")+1);
        String methodName = caller.getMethodName();
        int    lineNumber = caller.getLineNumber();
        String tag = String.format("%s.%s(L:%d)",simpleName,methodName,lineNumber);
        return !TextUtils.isEmpty(tagPrefix)? tagPrefix+":"+tag : tag;
    }

    public static void logDebug(final String message){
        if(debugEnabled){
            StackTraceElement caller = StringUtil.callerElement();
            android.util.Log.d(formatTag(caller),message);
        }
    }

    public static void logErrorWithThrowable(final String message, final Throwable throwable) {
        if (errorEnabled) {
            StackTraceElement caller = StringUtil.callerElement();
            android.util.Log.e(formatTag(caller), message, throwable);
        }
    }

    /**
     * Logs only the throwable with its trace, with no message.
     */
    public static void logWarning(final Throwable throwable){
        if (warnEnabled) {
            StackTraceElement caller = StringUtil.callerElement();
            android.util.Log.w(formatTag(caller), throwable);
        }
    }

    public static void logError(final String message) {
        if (errorEnabled) {
            StackTraceElement caller = StringUtil.callerElement();
            android.util.Log.e(formatTag(caller), message);
        }
    }

}
