package com.zalvorix.loveshop.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends Logger's lines, each with its time, to a log file in the process's temporary folder
 * (the app's cache on a device).
 */
public class LogWriter {

	private static LogWriter instance;

	private final File file = new File(System.getProperty("java.io.tmpdir"), "loveshop_log.txt");

	public static synchronized LogWriter getInstance() {
		if (instance == null) {
			instance = new LogWriter();
		}
		return instance;
	}

	public synchronized void write(String msg) {
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + msg + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
