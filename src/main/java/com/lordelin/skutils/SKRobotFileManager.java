/*
 * Appends timestamped lines to log files in an "sklog" folder on external storage and trims that
 * folder once it passes 100 MB. LogToFile drives the whole flow: resolve the storage path, lazily
 * build the singleton, pick the file, check the size, append. The constructor is what assigns the
 * static sdf and initTime, so setSKRobotFileManager must run before the file name or handleString
 * uses them.
 */
package com.lordelin.skutils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SKRobotFileManager {
	/**
	 * 是否输入到log日志  
	 */
	private static final boolean LOG_TO_FILE = true;
	/**
	 * Log目录的大小最大100M,如果超过该值将删除一个Log文件
	 */
	private static final long LOG_MAX_SIZE = 100 * 1024 * 1024;
	private static SimpleDateFormat sdf;
	private static SKRobotFileManager mInstance;
	/**
	 * Set once, on first construction, to the yyyyMMdd date, so every file keeps that date for the
	 * rest of the process.
	 */
	private static String initTime;
	private static final String FILE_NAME = "sklog";
	private static String packageName = "com.lordelin.skeyesdk";

	private SKRobotFileManager() {
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		SimpleDateFormat mSdf = new SimpleDateFormat("yyyyMMdd");
		initTime = mSdf.format(new Date());
	}

	public static void LogToFile(String tag, String msg) {
		if (!LOG_TO_FILE) {
			return;
		}
		final String path = getSDPath();
		// Storage not mounted: the message is silently dropped.
		if (path == null) {
			return;
		}
		final String logPath = path + "/" + FILE_NAME;
		// Without this, initTime would still be null and handleString would throw
		// NullPointerException on sdf.
		setSKRobotFileManager();
		File file = new File(logPath, initTime + tag);
		try {
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			if (!file.exists())
				file.createNewFile();
			final File logFile = new File(logPath);
			final File[] files = logFile.listFiles();
			// 目录本身的length()不是其中文件的总大小，需逐个累加
			long logSize = 0;
			if (files != null) {
				for (File f : files) {
					logSize += f.length();
				}
			}
			// Only one entry is removed per call, and which one depends on listFiles order, so the
			// folder may stay over the limit across several calls.
			if (logSize > LOG_MAX_SIZE) {
				if (files != null && files.length > 0 && files[0] != null) {
					files[0].delete();
				}
			}
			// true opens in append mode, so earlier lines in the same file are kept.
			final FileOutputStream fos = new FileOutputStream(file, true);
			final String logString = handleString(msg);
			try {
				fos.write(logString.getBytes());
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private static void setSKRobotFileManager() {
		if (mInstance == null) {
			mInstance = new SKRobotFileManager();
		}
	}

	private static String getSDPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			File sdDir = Environment.getExternalStorageDirectory();
			String path = sdDir.getPath() + "/" + packageName;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
			return path;
		}
		return null;
	}

	private static String handleString(String str) {
		Date date = new Date();
		// Produces "yyyy-MM-dd HH:mm:ss:SSS", a tab, the message, then a newline.
		str = sdf.format(date) + "\t" + str + "\n";
		return str;
	}

}
