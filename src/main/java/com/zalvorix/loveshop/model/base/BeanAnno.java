/*
 * Marks fields that DataBaseParentBean.toString writes reflectively as JSON, and sets each one's
 * key and value format.
 */
package com.zalvorix.loveshop.model.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * bean注释
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BeanAnno{
	public int type() default Type.STRING;
	/**
	 * Empty means the Java field name is used as the key.
	 */
	public String fieldName() default "";
}
