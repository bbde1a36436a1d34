/*
 * Declares a method annotation with one required string value, kept at runtime so reflection can
 * read it.
 */
package com.belrotec.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
* 类功能说明：标注Api参数类型，标注在方法上
*/
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Api{
	String value();
}
