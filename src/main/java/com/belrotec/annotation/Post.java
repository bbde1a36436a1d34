package com.belrotec.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
* 类功能说明：发送Post请求
*/
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Post{
	/**
	 * Api地址
	 */
	String value();
	/**
	 * 端口号
	 */
	int port() default 80;
}
