/*
 * Static helpers that query or drive Android system services for the app: foreground/background
 * detection, free memory, clipboard, brightness, installing, uninstalling and looking up packages,
 * vibration, alarms, downloads and resolving media URIs. The methods share no state and take
 * either a Context or UtilsContext.getAppContext(). getRunningState hands off to the
 * process-importance check on API 21 and later. Most failures are caught, passed to
 * ExceptionHandler and turned into a neutral return such as null, false, 0 or an empty string.
 */
package com.uc.util.base.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.config.UtilsContext;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.reflect.ReflectionHelper;
import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 提供系统相关的信息:比如获取当前Activity状态
 * 
 */
public class BaseSystemUtil {
    /**
     * Application处于前台
     */
    public static final byte APP_STATE_FG = 1;

    /**
     * Application处于后台
     */
    public static final byte APP_STATE_BG = 2;

    /**
     * Application还未进行初始化
     */
    public static final byte APP_STATE_UNACTIVE = 0;

    /**
     * 检查当前Application运行状态异常
     */
    public static final byte APP_STATE_ERROR = -1;

    /**
     * 获得当前程序的前台状态
     * 
     * @param context
     * @return
     */
    public static byte getRunningState(Context context) {
        // 默认状态为未激活
        byte state = APP_STATE_UNACTIVE;

        // A null context is flagged through UCAssert and reported as APP_STATE_ERROR instead of
        // being dereferenced.
        if (null == context) {
            UCAssert.fail();
            state = APP_STATE_ERROR;
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (null != am) {
                // Scans at most 100 tasks in the order the system returns them. Before API 21, the
                // position of the first task whose top and base activities both belong to this
                // package decides the result.
                List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
                if (null != list) {
                    int index = 0;
                    for (ActivityManager.RunningTaskInfo info : list) {
                        if (null != info) {
                            ComponentName topActivity = info.topActivity;
                            ComponentName baseActivity = info.baseActivity;
                            if (null != topActivity && null != baseActivity) {
                                String topPkgName = topActivity.getPackageName();
                                String basePkgName = baseActivity.getPackageName();

                                // 当前栈顶的Activity是否属于本地Application
                                if (StringUtils.isNotEmpty(topPkgName) && topPkgName.equals(context.getPackageName())
                                        && StringUtils.isNotEmpty(basePkgName) && basePkgName.equals(context.getPackageName())) {
                                    if (Build.VERSION.SDK_INT >= 21) {// 5.0及以上通过进程重要性判断
                                        state = getRuningStateByProcImportance(context);
                                    } else {
                                        // 如果索引值为0，说明应用正处于前台，否则，说明应用正处于后台
                                        state = (index == 0) ? APP_STATE_FG : APP_STATE_BG;

                                    }
                                    break;
                                }

                                // index counts only tasks that have both activities and belong to
                                // other packages, so null entries do not shift this app's
                                // position. For example, one foreign task followed by this app's
                                // task gives index 1 and therefore APP_STATE_BG.
                                index++;
                            }
                        }
                    }

                }
            }

        }
        // If no task matches this package, the state stays APP_STATE_UNACTIVE.
        return state;
    }

    /**
     * 根据进程的重要性判断本应用的前后台状态
     * @param context
     * @return
     */
    private static byte getRuningStateByProcImportance(Context context) {
        byte state = APP_STATE_UNACTIVE;
        if (null == context) {
            return APP_STATE_ERROR;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null != am) {
            // Returns APP_STATE_FG as soon as a matching process is at IMPORTANCE_FOREGROUND. A
            // matching process at any other importance only sets APP_STATE_BG, so a later
            // foreground process still wins; with no match the result stays APP_STATE_UNACTIVE.
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (null != list) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (null != info.pkgList) {
                        String[] pkgList = info.pkgList;
                        // 只检查pkgList开头连续与本应用包名相同的项
                        for (int i = 0; i < pkgList.length && StringUtils.equals(pkgList[i], context.getPackageName()); i++) {
                            // For a pkgList of [this app, this app] the same importance is checked
                            // twice with the same outcome. A list whose first entry is another
                            // package is skipped entirely.
                            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                return APP_STATE_FG;
                            }
                            state = APP_STATE_BG;
                        }
                    }
                }
            }

        }
        return state;
    }

    /**
     * 获取剩余内存空间大小
     * 
     * @return
     */
    public static long getFreeMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Needs UtilsContext to hold an application context, as there is no null check before it
        // is used.
        ActivityManager activityManager = (ActivityManager) UtilsContext.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // availMem is in bytes, so dividing by 1048576 (1024 × 1024) gives whole megabytes with
        // truncation; 3,221,225,472 bytes gives 3072.
        long availableMegs = mi.availMem / 1048576L;
        return availableMegs;
    }

    /**
     * 获取系统剪贴板上的文本
     * 
     * @param context
     * @return
     */
    public static String getClipboardText(Context context) {
        String text = "";
        try {
            if (context != null) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null && clipboard.hasText()) {
                    // Appending to the empty string turns the CharSequence from the clipboard into
                    // a String.
                    text += clipboard.getText();
                }
            }

        } catch (Exception e) {
            // Any failure resets the result to an empty string, which is also what a null context
            // or an empty clipboard returns.
            text = "";
            ExceptionHandler.processFatalException(e);
        }
        return text;
    }

    /**
     * 设置文本到系统剪贴板上
     * 
     * @param context
     * @param text
     */
    public static void setClipboardText(Context context, String text) {
        if (context != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                try {
                    // Write failures are reported and swallowed; a null context or a missing
                    // service makes the whole call a no-op.
                    clipboard.setText(text);
                } catch (Exception e) {
                    ExceptionHandler.processFatalException(e);
                }
            }
        }

    }

    /**
     * 获取系统屏幕亮度
     * 
     * @param ac
     * @return
     */
    public static int getSystemBrightness(Context ac) {
        final String SCREEN_BRIGHTNESS = Settings.System.SCREEN_BRIGHTNESS;
        int brightness = 0;
        // ac must be non-null, because this call sits outside the try.
        ContentResolver cResolver = ac.getContentResolver();
        try {
            // Returns -1 when the setting is absent, and 0 if reading it throws.
            brightness = Settings.System.getInt(cResolver, SCREEN_BRIGHTNESS, -1);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }

        return brightness;
    }

    /**
     * 获得已经安装的指定packagename的融合包的icon
     * 
     * @param c
     * @param pkgName
     * @return 图标，获取失败时为null
     */
    public static Bitmap getInstalledAppIcon(Context c, String pkgName) {
        if ((null == c) || (null == pkgName) || ("".equals(pkgName.trim()))) {
            return null;
        }

        PackageManager pm = c.getPackageManager();
        Bitmap icon = null;

        try {
            final Drawable d = pm.getApplicationIcon(pkgName);
            // Only BitmapDrawable icons can be returned; any other drawable type leaves icon null,
            // as does an unknown package, whose exception is reported below.
            if (d instanceof BitmapDrawable) {
                icon = ((BitmapDrawable) d).getBitmap();
            }
        } catch (final Throwable t) {
            ExceptionHandler.processFatalException(t);
        }

        return icon;
    }

    /**
     * 调用系统安装功能安装文件
     * 
     * @param context
     * @param filePathName
     */
    public static boolean installApkFile(Context context, String filePathName) {
        // Null or blank paths are rejected before any File is created.
        if (context == null || filePathName == null || filePathName.trim().length() == 0) {
            return false;
        } else {
            File file = new File(filePathName);
            return installApkFile(context, file);
        }
    }

    public static boolean installApkFile(Context context, File file) {
        boolean isSuccess = false;
        if (context == null || file == null) {
            return isSuccess;
        }
        try {
            // A missing file yields false without launching anything. true only means the
            // installer activity was started, not that installation finished.
            if (file.exists()) {
                Intent intent = new Intent();

                // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context such as
                // the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
                isSuccess = true;
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return isSuccess;
    }

    /**
     * 调用系统卸载功能卸载融合包
     * 
     * @param context
     * @param packageName
     */
    public static boolean uninstallPackage(Context context, String packageName) {
        boolean isSuccess = false;
        if (context == null || packageName == null || "".equals(packageName.trim())) {
            return isSuccess;
        }
        try {
            // A package: scheme URI with ACTION_DELETE opens the system uninstaller for this
            // package. setFlags replaces any earlier flags with NEW_TASK so that a non-Activity
            // context can start it.
            Uri packageURI = Uri.parse("package:" + packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(uninstallIntent);
            // true means only that the uninstall screen was started, not that the package was
            // removed.
            isSuccess = true;
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return isSuccess;
    }

    public static int currentTimeSeconds() {
        long curDate = System.currentTimeMillis();
        // Integer division truncates, so 5999 ms gives 5. The int cast keeps the value only while
        // the seconds fit within Integer.MAX_VALUE.
        return (int) (curDate / 1000);
    }

    /**
     * 按指定毫秒数振动
     * 
     * @param context
     * @param milisecond
     */
    public static void shortVibrate(Context context, int milisecond) {
        // context must be non-null; milisecond is passed unchanged to Vibrator.vibrate(long).
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milisecond);
        }
    }

    /**
     * 获取系统配置的国家
     * 
     * @return country information
     */
    public static String getSystemCountry() {
        // Country code of the JVM default locale, which is an empty string when the locale has
        // none.
        return Locale.getDefault().getCountry();
    }

    /**
     * 获取系统配置的语言
     * 
     * @return language information
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 根据包名获取程序包信息接口
     * 
     * @return
     */
    public static PackageInfo getPackageInfo(String packageName, int packageInfo_flags) {
        PackageInfo pInfo = null;
        try {
            PackageManager pm = UtilsContext.getAppContext().getPackageManager();
            // Returns null after reporting when the package is not installed or anything else is
            // thrown.
            pInfo = pm.getPackageInfo(packageName, packageInfo_flags);

        } catch (Throwable e) {
            ExceptionHandler.processFatalException(e);
        }
        return pInfo;
    }

    /**
     * 获得输入法的显示高度 等于键盘的顶部到屏幕底部的高度
     *
     * @param context
     * @return -1 表示错误的返回
     */
    public static final int getIMEHeight(Context context) {
        // context must be an Activity; any other Context throws ClassCastException here.
        View decorView = ((Activity) context).getWindow().getDecorView();
        if (decorView == null) {
            return -1;
        }
        Rect r = new Rect();
        // The visible frame leaves out the area covered by the soft keyboard, so while the
        // keyboard is shown its bottom sits above it.
        decorView.getWindowVisibleDisplayFrame(r);
        // The height of the decor view that lies below the visible frame; for example, 1920 -
        // 1200 gives 720.
        int result = decorView.getHeight() - r.bottom;

        return result;
    }

    /**
     * 检测是否安装了相应的应用
     * @param context
     * @param pkgName
     * @return true - 已安装
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        if (StringUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            // Only success matters here: NameNotFoundException or any other exception means not
            // installed. GET_UNINSTALLED_PACKAGES also finds apps that were removed but kept their
            // data.
            context.getPackageManager().getApplicationInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 设置闹钟，6.0及以上使用setAndAllowWhileIdle
     * @param alarmManager
     * @param type
     * @param triggerAtTime
     * @param operation
     */
    public static void setAlarm(AlarmManager alarmManager, int type, long triggerAtTime, PendingIntent operation) {
        // A null alarmManager makes the call a no-op.
        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                //反射setAndAllowWhileIdle
                ReflectionHelper.invokeObjectMethod(alarmManager, "setAndAllowWhileIdle", new Class[] { int.class, long.class, PendingIntent.class }, new Object[] { type, triggerAtTime, operation });
            } else {
                alarmManager.set(type, triggerAtTime, operation);
            }
        }
    }

	
    /**
     * 检查是否锁定了屏幕旋转（系统设置）
     */
	public static boolean isSystemRotationLock() {
		// Without an app context, or when reading the setting fails, the result stays false (not
		// locked).
		boolean isLock = false;
		
		if (UtilsContext.getAppContext() != null) {
			try {	
				final Context context = UtilsContext.getAppContext();
				// ACCELEROMETER_ROTATION is 1 when auto-rotate is on. Any other value, including
				// the -1 default for a missing setting, counts as locked.
				int autoRotationOn = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1);
				
				if (autoRotationOn != 1) {
					isLock = true;
				} else {
					isLock = false;
				}
			} catch (Throwable e) {
				ExceptionHandler.processFatalException(e);
			}
		}
		
		return isLock;
	}
	


	/**
	 * 系统下载器下载文件
	 * @param file
	 * @param fileName
	 */
	public static boolean downloadBySystem(String file,String fileName) {
		Context ctx = UtilsContext.getAppContext();
		if (StringUtils.isEmpty(file) || StringUtils.isEmpty(fileName)) {
			return false;
		}
		if (ctx == null) {
			return false;
		}
		boolean success = false;
		try {
			// file is the download URL and also becomes the notification description; fileName is
			// both the title and the saved name in the public Downloads directory.
			Uri uri = Uri.parse(file);
			DownloadManager downloadManager = (DownloadManager)ctx.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			//下载显示
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setTitle(fileName);
			request.setDescription(file);
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
			//启动下载
			downloadManager.enqueue(request);
			// true means the request was queued, not that the download finished. Any failure is
			// silently swallowed and leaves false.
			success = true;
		} catch (Exception e) {

		}
		return success;
	}
	
	/**
 	 * 获取file路径，查询失败时返回uri自身的路径
 	 */
	public static String getRealPathFromURI(Uri contentUri) {
		String result = "";
		Cursor cursor = null;
		Context ctx = UtilsContext.getAppContext();
		if (ctx != null) {
			try {
				// Queries only the MediaStore DATA column, which holds the file-system path.
				String[] proj = { MediaStore.Images.Media.DATA };
				ContentResolver resolver = ctx.getContentResolver();
				if (resolver == null) {
					return "";
				}
				cursor = resolver.query(contentUri, proj, null, null, null);
				// A null cursor leaves the result empty with no fallback. getColumnIndexOrThrow
				// throws when the column is absent and getString throws on an empty cursor, and
				// both fall back to the URI's own path in the catch.
				if (cursor != null) {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					result = cursor.getString(column_index);
				}
			} catch (Exception e) {
				result = contentUri.getPath();
			} finally {
				// The cursor is closed on every path, including the early return when no resolver
				// exists.
				IoUtils.safeClose(cursor);
			}
		}
		return result;
	}
	
	/**
	 * 通过uri获取图片路径
	 */
	public static String getImageRealPathFromURI(Uri contentUri) {
		String result = "";
		Cursor cursor = null;
		Context ctx = UtilsContext.getAppContext();
		if (ctx != null) {
			try {
				String[] proj = { MediaStore.Images.Media.DATA };
				// Same query as getRealPathFromURI, except a failure is reported and the result
				// stays empty instead of falling back to the URI path.
				cursor = ctx.getContentResolver().query(contentUri, proj, null, null, null);
				if (cursor != null) {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					result = cursor.getString(column_index);
				}
			} catch (Exception e) {
				ExceptionHandler.processFatalException(e);
			} finally {
				IoUtils.safeClose(cursor);
			}
		}
		
		return result;
	}

	/**
	 * 获取图片bitmap
	 * @param uri
	 * @return
	 */
	public static Bitmap getMmsImageBitmap(Uri uri) {
		Bitmap bitmap = null;
		Context ctx = UtilsContext.getAppContext();
		if (ctx != null) {
			InputStream input = null;
			try {
				input = ctx.getContentResolver().openInputStream(uri);
				// bitmap stays null when the stream cannot be opened or does not decode; the
				// finally block closes the stream either way.
				bitmap = BitmapFactory.decodeStream(input);
			} catch (Throwable t) {
				ExceptionHandler.processFatalException(t);
			} finally {
				IoUtils.safeClose(input);
			}
		}
		return bitmap;
	}
	
	
	
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        // Delegates to DateFormatUtil, so its main-thread caching rules apply to the returned
        // instance.
        return DateFormatUtil.getSimpleDateFormat(pattern);
    }

	/**
	 * 获取当前进程的名称
	 * @param context
	 * @return
	 */
	public static String getCurrentProcessName(Context context) {
		return ProcessUtil.getCurrentProcessName(context);
	}

    
	/**
	 * 设置屏幕亮度
	 * 
	 * @param window
	 * @param value 0~255
	 * @return true set success 
	 */
	public static boolean setBrightness(Window window, int value) {
		boolean result = false;
		if (null != window) {
			// result is set to true before the attempt and reset only if applying the attributes
			// throws; a null window returns false.
			result = true;
			try {
				final WindowManager.LayoutParams root = window.getAttributes();
				if (value < 0) {
					// A negative value stores -1, the WindowManager value for no override, so the
					// window follows the system brightness.
					root.screenBrightness = -1L;
				} else {
					// 0 becomes 1, so the lowest stored brightness is 1/255 ≈ 0.0039 rather than
					// 0. Values are scaled from 0–255 to 0.0–1.0, so 128 gives about 0.502.
					int temp = value == 0 ? 1 : value;
					root.screenBrightness = (float) temp / 255L;
				}
				// Changes to the attributes take effect only once they are set back on the window.
				window.setAttributes(root);
			} catch (Exception e) {
				result = false;
				ExceptionHandler.processFatalException(e);
			}
		}
		return result;
	}

	
}
