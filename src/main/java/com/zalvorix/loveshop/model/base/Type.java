/*
 * Int codes for BeanAnno.type that choose how toString formats a field's value.
 */
package com.zalvorix.loveshop.model.base;

/**
 * 数据类型
 * 
 */
public class Type {
	public static final int NUMBER=2;
	public static final int STRING=4;
	public static final int DATE=6;
	public static final int TIMESTAMP=5;
	public static final int LIST=7;
}
