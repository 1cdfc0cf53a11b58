/*
 * Sends log messages both to logcat and to the LogWriter singleton. One static enabled switch,
 * shared by every instance, gates all output. Each instance carries its own tag, and the static
 * logError goes through a shared instance tagged "[Loger]".
 */
package com.zalvorix.loveshop.util;

import android.util.Log;

/**
 * 
 * 名称:Logger<br>
 * 功能描述: 应用日志组件，记录日志信息及发生的异常
 * 
 */
public class Logger {

	/**
	 * 日志程序的开关，默认进行程序调试
	 */
	protected static boolean enabled = true;

	private String tag;

	private LogWriter writer;

	public Logger(String tag) {

		this.tag = tag;
		writer = LogWriter.getInstance();
	}

	/**
	 * Created during class initialisation, so LogWriter.getInstance() runs the first time Logger
	 * is used.
	 */
	private static Logger instance = new Logger("[Loger]");

	/**
	 * 记录异常的信息
	 * 
	 * @param msg
	 * @param exception
	 */
	public synchronized static void logError(String msg, Exception exception) {

		if (enabled) {

			instance.log(msg, exception);
		}
	}

	/**
	 * 记录Info级别的日志信息
	 * 
	 * @param msg
	 */
	public synchronized void info(String msg) {

		if (enabled) {

			Log.i(tag, msg);
			StringBuilder builder = new StringBuilder();
			builder.append(tag).append(" ").append(msg);
			writer.write(builder.toString());
		}
	}

	/**
	 * 记录异常日志
	 * 
	 * @param exception
	 */
	public synchronized void log(String msg, Exception exception) {

		if (enabled) {

			// Exceptions go to logcat at info level, with the stack trace attached.
			Log.i(this.tag, msg, exception);
			StringBuffer buffer = new StringBuffer();
			// The written text is "tag : msg", then "class : message", then one "\t at frame" line
			// for each stack element.
			buffer.append(tag).append(" : ").append(msg).append("\n");
			buffer.append(exception.getClass()).append(" : ");
			buffer.append(exception.getLocalizedMessage());
			buffer.append("\n");

			StackTraceElement[] stackArray = exception.getStackTrace();
			for (StackTraceElement e : stackArray) {
				buffer.append("\t at ").append(e.toString()).append("\n");
			}
			writer.write(buffer.toString());
		}
	}
}
