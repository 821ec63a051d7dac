/*
 * Starts the manager's connection on a new thread, first recreating its client when disconnect()
 * has cleared it.
 */
package com.example.util;

/**
 * 连接线程
 * @类名称	ConnectThread
 */
final class ConnectThread extends Thread {
	/**
	 * 聊天管理器
	 */
	private ChatSocketManager manager;

	/**
	 * 构造方法
	 * @param manager 聊天管理
	 */
	ConnectThread(ChatSocketManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		synchronized (this) {
			System.out.println("正在连接");
			if(manager.client==null){
				manager.initClient();
			}
			manager.client.connect();
		}
	}
}
