/*
 * Static debug logger that does nothing unless DEBUG is true, and otherwise appends messages to a
 * file under UCDownloads on external storage through one shared DebugLogger. The sdLog methods
 * pass only the message to write, which creates the logger with "ucm.log" on first use, and commit
 * flushes it.
 */
package com.uc.util.base.log;

import android.os.Environment;

import com.uc.util.base.assistant.ExceptionHandler;

public class LoggerUtils {
	
    /**
     * debug log的格式定义
     */
    private static final String DEFAULT_TAG = "LoggerUtils";
    private static final String DEFAULT_MSG = "you don't input a msg";

	/**
	 * Empty array used only as the monitor that serializes write and commit on the shared logger.
	 */
	private static byte[] mLock = new byte[0];
	private static DebugLogger mLogger;
	
	/**
	 * 是否开启DEBUG
	 */
	private static boolean DEBUG = false;
	
    public static void init(String fileName){
    	if(!DEBUG){
    		return;
    	}
    	// A repeated init keeps the existing logger and only changes its path and file name.
    	if(mLogger == null){
    		mLogger = new DebugLogger();
    	}
    	//目前只写到/UCDownloads目录下
    	String filePath = Environment.getExternalStorageDirectory().getPath() + "/UCDownloads/";
    	mLogger.setLogPathAndFileName(filePath, fileName);
    	mLogger.setMaxLinesForFlush(50);
    }
    
	/**
	 * 输出日志到SD卡
	 */
	public static void sdLogD(String tag, String msg) {
		if (!DEBUG) {
			return;
		}
		setEmptyTagMsg(tag, msg);
		write(msg);
	}
	
	/**
	 * 输出日志到SD卡
	 */
	public static void sdLogV(String tag, String msg) {
		if (!DEBUG) {
			return;
		}
		setEmptyTagMsg(tag, msg);
		write(msg);
	}
	
	/**
	 * 输出日志到SD卡
	 */
	public static void sdLogE(String tag, String msg) {
		if (!DEBUG) {
			return;
		}
		setEmptyTagMsg(tag, msg);
		write(msg);
	}
	
	private static void write(String msg) {
		synchronized (mLock) {
			// Lazy init runs inside the lock, so concurrent first writes create a single logger.
			if (mLogger == null) {
				init("ucm.log");
			}

			mLogger.writeLog(msg);
		}
	}
	
    public static void commit(){
    	if (!DEBUG) {
			return;
		}
        synchronized (mLock){
            try{
                // Any exception from the flush goes to ExceptionHandler instead of reaching the
                // caller.
                if (Environment.getExternalStorageState() != null){
                    mLogger.flush();
                }
            }
            catch (Exception e){
            	ExceptionHandler.processFatalException(e);
            }
        }
    }
	
	/**
	 * 设置为空的tag和msg
	 */
	private static void setEmptyTagMsg(String tag, String msg) {
		if ((tag == null) || tag.length() == 0) {
			tag = DEFAULT_TAG;
		}

		if ((msg == null) || msg.length() == 0) {
			msg = DEFAULT_MSG;
		}
	}
}
