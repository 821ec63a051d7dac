package com.example.util;

/**
 * 结果监听器
 * @类名称	ResultListener
 */
public interface ResultListener {
	/**
	 * 返回字符串
	 * @param text 文本
	 */
	void onText(String text);

	/**
	 * 返回错误字符串
	 * @param text 文本
	 */
	void onClose(String text);
}
