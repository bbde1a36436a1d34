/*
 * Callback contract: receives a named event with any payload.
 */
package com.easemob;

/**
 * 定义一个监听回调用的接口
 * 
 */
public interface IListener {
	
	public void notifyEvent(String event, Object data);

}
