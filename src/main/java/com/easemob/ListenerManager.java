/*
 * Keeps one shared list of listeners and hands each broadcast to every one of them in registration
 * order, on the calling thread.
 */
package com.easemob;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于管理回调接口用的一个类
 *
 */
public class ListenerManager {

	public static ListenerManager instance;
	private List<IListener> iListenerList = new CopyOnWriteArrayList<IListener>();

	public static ListenerManager getInstance() {
		if (instance == null) {
			instance = new ListenerManager();
		}
		return instance;
	}

	public void registerListener(IListener iListener) {
		// The contains check keeps each listener in the list at most once, so registering twice
		// never doubles its notifications.
		if (!iListenerList.contains(iListener)) {
			iListenerList.add(iListener);
		}

	}

	public void unRegisterListener(IListener iListener) {

		if (iListenerList.contains(iListener)) {
			iListenerList.remove(iListener);
		}
	}


	public void sendBroadCast(String event, Object data) {

		for (IListener iListener : iListenerList) {
			iListener.notifyEvent(event,data);
		}
	}
}
