/*
 * Base class for beans whose toString reads the runtime class's declared fields by reflection.
 * Each non-null field marked with BeanAnno becomes a JSON-style key/value pair, formatted
 * according to its Type code.
 */
package com.zalvorix.loveshop.model.base;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.sql.Date;

/**
 * 对象父类
 * 
 */
public class DataBaseParentBean implements Serializable {
	private static final long serialVersionUID = 7246298577032019820L;

	@Override
	public String toString() {
		String str = "{}";
		try {
			StringBuffer jsonSb = new StringBuffer("{");
			// getDeclaredFields returns only fields declared on the runtime class, not inherited
			// ones, and its order sets the key order.
			Field[] fields = this.getClass().getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(BeanAnno.class)) {
					// Access is opened only to read the value and is then put back as it was.
					boolean flag = field.isAccessible();
					field.setAccessible(true);
					BeanAnno bAnno = field.getAnnotation(BeanAnno.class);
					Object obj = field.get(this);
					field.setAccessible(flag);
					if (obj != null) {
						String fieldName = bAnno.fieldName();
						if ("".equals(fieldName)) {
							fieldName = field.getName();
						}
						String fieldValue = null;
						if (Type.DATE == bAnno.type()
								|| Type.TIMESTAMP == bAnno.type()) {
							// Date and timestamp values are written unquoted as epoch
							// milliseconds, and the cast needs a java.sql.Date. An exception
							// anywhere in the loop makes the whole result "{}".
							fieldValue = (((Date) obj).getTime()) + "";
						} else if (Type.NUMBER == bAnno.type()) {
							fieldValue = obj.toString();
						} else if (Type.LIST ==bAnno.type() ){
							fieldValue = obj.toString();
						} else {
							// Strings are quoted after CRLF becomes a space and straight quotes
							// become “, so a value cannot close its own quotes. For example, a"b
							// becomes "a“b".
							fieldValue = obj.toString();
							if(fieldValue.contains("\r\n")){
								fieldValue = fieldValue.replace("\r\n", " ");
							}
							if(fieldValue.contains("\"")){
								fieldValue = fieldValue.replace("\"", "“");
							}
							fieldValue = "\"" + fieldValue + "\"";
						}

						jsonSb.append("\"").append(fieldName).append("\":")
								.append(fieldValue).append(",");
					}

				}
			}
			// This drops the trailing comma. If no field was appended, the buffer is just "{" and
			// str stays "{}".
			if (jsonSb.length() > 1) {
				jsonSb = new StringBuffer(jsonSb.substring(0,
						jsonSb.length() - 1));
				jsonSb.append("}");
				str = jsonSb.toString();
			}

		} catch (Exception e) {

		}

		return str;
	}

}
