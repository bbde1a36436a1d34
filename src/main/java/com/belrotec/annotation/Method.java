/*
 * Declares a method annotation holding one required string, retained at runtime so reflection can
 * read it.
 */
package com.belrotec.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
* 类功能说明：标注参数Method，标注在方法上，例如SubmitOrder
*/
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})

public @interface Method{
	String value();
}
