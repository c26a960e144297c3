/*
 * Loads bid and channel settings from several sources and exposes a config mode based on a system
 * config file. getConfigMode reads configPath, base64-decodes it and parses semicolon-separated
 * key:value pairs into channelInfo, caching the mode in cachedConfigMode. loadConfig first takes
 * bid and channel prefixes from an encrypted JSON file on the SD card, then reads config.ini
 * lines, and uses the bundled encrypted configinfo JSON only when config.ini stored nothing. Every
 * value goes through setValue into KeyValueStore and savedValues. checkAndSaveBid and isBidValid
 * compare ConfigManager's bid and channel against channelInfo.
 */
package com.uc.infoflow.base.stat.core;

import android.content.Context;
import android.text.TextUtils;

import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.SystemContextHolder;
import com.uc.framework.resources.ResourceFile;
import com.uc.framework.resources.ResourceUtil;
import com.uc.infoflow.ConfigManager;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.io.IoUtils;
import com.uc.util.base.string.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关信息的加载器（渠道号对应的bid等功能）
 * 来源：
 * 1. SD卡上的browser_configinfo
 * 2. config.ini 
 * 3. configinfo（config.ini中没有读到数据时）
 * 4. /system/etc/ucnewsapp.ini 中的渠道信息
 * 
 */
public final class StatConfigLoader {

    /**
     * Text before the first '/' of the SD file's bid, after cutting at '?'. A later bid or ch of
     * 999 is replaced from it.
     */
    private static String bidPrefix;

    /**
     * Text after the first '/' in that same SD value; left unchanged when the value has no '/'.
     */
    private static String channelPrefix;

    /**
     * bidKey, channelKey and appKey are the key names parseConfig looks for, as in
     * app:x;ch:c1;bid:b1.
     */
    public static String bidKey = "bid";

    public static String channelKey = "ch";

    public static String appKey = "app";

    /**
     * Created only when the system config holds an app pair, so null means no such pair was
     * parsed; being static, it lasts for the whole process.
     */
    public static BidChannelInfo channelInfo;

    /**
     * -1 means not yet computed; once set, getConfigMode returns it without reading the file
     * again.
     */
    public static int cachedConfigMode = -1;

    public static String configPath = "/system/etc/ucnewsapp.ini";

    public static String APP_NAME = "ucnews";

    /**
     * MODE_DEFAULT covers a missing, empty or unreadable file, MODE_NO_APP a parsed file without
     * an app pair, and MODE_APP_CHANNEL one with an app pair.
     */
    public static int MODE_DEFAULT = 1;

    public static int MODE_NO_APP = 2;

    public static int MODE_APP_CHANNEL = 3;

    /**
     * Holds every key that setValue stored; loadConfig checks its size to decide whether
     * config.ini supplied anything.
     */
    private static HashMap savedValues = new HashMap();

    public static int getConfigMode() {
        if (cachedConfigMode != -1) return cachedConfigMode;
        try {
            byte[] bytes;
            // Both the existence check and the read must succeed; the bytes are base64 text that
            // is decoded next.
            if (FileUtils.isFileExists(configPath) && (bytes = FileUtils.readBytes(configPath)) != null) {
                String str = new String(EndecodeUtil.base64Decode(bytes));
                // parseConfig fills the cache itself; an empty decoded string falls through to
                // MODE_DEFAULT.
                if (StringUtils.isNotEmpty(str)) return parseConfig(str);
            }
        } catch (Exception e) {
        }
        // Reached on a missing file, empty content or any exception, and cached, so a failed read
        // is not retried later.
        cachedConfigMode = MODE_DEFAULT;
        return cachedConfigMode;
    }

    public static void preload() {
    }

	/**
	 * 判断bid改变了，需要重新保存
	 */
    public static boolean checkAndSaveBid() {
		// Returns true only in MODE_APP_CHANNEL, with channelInfo present, when ConfigManager's
		// bid or channel differs from it; the current values are then written under the same
		// KeyValueStore keys that setValue uses.
		boolean restart = false;
	//read bid from env
		String bid = ConfigManager.getInstance().getConfigString("bid");
        String channel = ConfigManager.getInstance().getConfigString("channel");
        int mode = getConfigMode();
        if (mode == MODE_APP_CHANNEL) {
            if (channelInfo != null) {
                if (!channelInfo.matches(bid, channel)) {
                    KeyValueStore.setStringValue("08EA3692DF1E28D8DA98F3F7325EE618", bid);
                    KeyValueStore.setStringValue("001F77AE5063AE48AC6C199BFF956030", channel);
                    new StringBuilder("AntiCheatingHelper bid:").append(bid).append(" ch:").append(channel);
					restart = true;
                }
            }
        }
		return restart;
    }

	public static boolean isBidValid() {
		// Only MODE_APP_CHANNEL with channelInfo set is checked; every other mode returns true.
		boolean isValid = false;
		int mode = getConfigMode();
		if (mode == MODE_APP_CHANNEL) {
	        if (channelInfo != null) {
				isValid = true;
			}
		}
		
		if (isValid) {
			String bid = ConfigManager.getInstance().getConfigString("bid");
	        String channel = ConfigManager.getInstance().getConfigString("channel");
			// isValid is true only when channelInfo is non-null, so this call cannot see null; any
			// difference in bid or channel returns false.
			if (!channelInfo.matches(bid, channel)) {
	            return false;
	        }
		}
		
		return true;
	}

    private static int parseConfig(String appName) {
        // Splits on ';' and then on ':', skipping entries that do not give exactly two parts. An
        // app pair creates channelInfo, and ch or bid pairs that come before it are skipped. For
        // example, 'app:x;ch:c1;bid:b1' gives channel c1, bid b1 and MODE_APP_CHANNEL, while
        // 'ch:c1;bid:b1' gives MODE_NO_APP.
        String[] entries = StringUtils.split(appName, ";");
        for (int i = 0; i < entries.length; i++) {
            String[] pair = StringUtils.split(entries[i], ":");
            if (pair.length == 2) {
                if (appKey.equals(pair[0])) {
                    if (channelInfo == null) channelInfo = new BidChannelInfo();
                } else if (channelKey.equals(pair[0])) {
                    if (channelInfo == null) continue;
                    channelInfo.channel = pair[1];
                } else if (bidKey.equals(pair[0])) {
                    if (channelInfo == null) continue;
                    channelInfo.bid = pair[1];
                }
            }
        }
        // The mode depends only on whether an app pair created channelInfo, not on whether ch or
        // bid were set.
        if (channelInfo != null)
            cachedConfigMode = MODE_APP_CHANNEL;
        else {
            cachedConfigMode = MODE_NO_APP;
        }
        return cachedConfigMode;
    }

    /**
     * 加载configinfo，用来加载bid
     */
    public static void loadConfig() {
        Context appContext = SystemContextHolder.getContext();
        boolean sdExisted = PackageInfoListener.isSdCardExisted(appContext);
        if (!sdExisted) {// sd卡不存在，直接返回
            return;
        }

        // 判断sd卡中bid文件是否存在，存在的话读bid文件
        File tmpFile = new File(ResourceFile.getSDCardPath() + "/UCNewsApp/browser_configinfo");
        // The SD file is optional and only supplies bidPrefix and channelPrefix.
        if (tmpFile.exists()) {
            // 读sd里边的bid文件
            ResourceFile file = new ResourceFile(ResourceFile.getSDCardPath() + "/UCNewsApp/browser_configinfo");
            // 解密文件，并转换为jsonObject
            InputStream fileIn = file.getInputStream();
            byte[] bytes = ResourceUtil.readBytes(fileIn);
            if (bytes != null && bytes.length > 0) {
                // The SD file is decoded with the common M8 key; a null or empty result sends it
                // to the delete branch.
                byte[] decodeBytes = M8EncryptionHandler.m8Decode(bytes, M8EncryptionHandler.COMMON_M8_KEY);
                if (decodeBytes != null && decodeBytes.length > 0) {
                    String str = new String(decodeBytes);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(str);
                        String bidStr = jsonObject.optString("bid");
                        if (StringUtils.isNotEmpty(bidStr)) {
                            // Everything from the first '?' on is dropped, and pos > 0 keeps a
                            // value that starts with '?' whole. For example, 'b1/c1?x=1' becomes
                            // 'b1/c1', which gives bidPrefix b1 and channelPrefix c1.
                            int pos = bidStr.indexOf("?");
                            if (pos > 0) {
                                bidStr = bidStr.substring(0, pos);
                            }
                        }

                        String[] bidCh = StringUtils.split(bidStr, "/");
                        if (bidCh.length > 0) bidPrefix = bidCh[0];
                        if (bidCh.length > 1) channelPrefix = bidCh[1];
                    } catch (JSONException e) {
                        // On a JSON error the prefixes keep their earlier values.
                        ExceptionHandler.processFatalException(e);
                    }
                } else {
                    // 该文件不可用，删除
                    tmpFile.delete();
                }
            } else {
                // 该文件不可用，删除
                tmpFile.delete();
            }
        }
        // config.ini must be read after the SD prefixes so that its 999 values can be replaced.
        loadConfigIni();
        // The bundled configinfo is read only when config.ini stored no value. Because savedValues
        // is static, a later call after a successful load also skips this block.
        if (savedValues.size() <= 0) {
            ResourceFile configFileDir = new ResourceFile("UCNewsApp/config/configinfo");
            InputStream fileIn = configFileDir.getInputStream();
            byte[] bytes = ResourceUtil.readBytes(fileIn);
            if (bytes != null && bytes.length > 0) {
                byte[] decodeBytes = M8EncryptionHandler.m8Decode(bytes, M8EncryptionHandler.COMMON_M8_KEY);
                if (decodeBytes != null && decodeBytes.length > 0) {
                    String str = new String(decodeBytes);

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(str);
                        // A bid of 999 is replaced by both SD prefixes only when bidPrefix is
                        // non-empty; channelPrefix may still be null at that point.
                        if (StringUtils.isNotEmpty(bidPrefix) && "999".equals(jsonObject.optString("bid"))) {
                            setValue("bid", bidPrefix);
                            setValue("channel", channelPrefix);
                        } else {
                            setValue("bid", jsonObject.optString("bid"));
                            setValue("channel", jsonObject.optString("channel"));
                        }

                        // btype and bmode are stored even when absent, since optString then
                        // returns an empty string.
                        setValue("btype", jsonObject.optString("btype"));
                        setValue("bmode", jsonObject.optString("bmode"));
                    } catch (JSONException e) {
                        ExceptionHandler.processFatalException(e);
                    }
                }
            }
        }
    }

    private static void setValue(String key, String value) {
        // Only bid, channel, btype and bmode are stored, each under its own KeyValueStore key;
        // empty or other keys are ignored, while empty values are still stored and recorded.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        boolean isValid = true;
        if ("bid".equals(key)) {
            KeyValueStore.setStringValue("08EA3692DF1E28D8DA98F3F7325EE618", value);
        } else if ("channel".equals(key)) {
            KeyValueStore.setStringValue("001F77AE5063AE48AC6C199BFF956030", value);
        } else if ("btype".equals(key)) {
            KeyValueStore.setStringValue("8F44C2BB09323C066DDEC756645B960F", value);
        } else if ("bmode".equals(key)) {
            KeyValueStore.setStringValue("A38B794EBAB9CF588A018EC35CB6B318", value);
        } else {
            isValid = false;
        }
        if (isValid) {
            savedValues.put(key, value);
        }
    }

    private static void loadConfigIni() {
        ResourceFile assetInfo = new ResourceFile("UCNewsApp/config.ini");
        // 读assets里边config.ini
        InputStream fileIn = assetInfo.getInputStream();
        if (fileIn != null) {
            InputStreamReader isr = null;
            BufferedReader reader = null;
            try {
                isr = new InputStreamReader(fileIn, "utf-8");
                reader = new BufferedReader(isr);
                String line = null;
                String[] paramsArray = null;
                while ((line = reader.readLine()) != null) {
                    // Lines are read as UTF-8 and split on '='. split drops trailing empty parts,
                    // so 'bid=' is skipped, and only the first two parts are used, so 'bid=a=b'
                    // stores a.
                    paramsArray = line.split("=");
                    if (paramsArray == null || paramsArray.length < 2) {
                        continue;
                    }
                    if ("bid".equals(paramsArray[0])) {
                        if (StringUtils.isNotEmpty(bidPrefix) && "999".equals(paramsArray[1])) {
                            setValue("bid", bidPrefix);
                        } else {
                            setValue("bid", paramsArray[1]);
                        }
                    } else if ("ch".equals(paramsArray[0])) {
                        // Substitution for ch lines is also keyed on bidPrefix and stores
                        // channelPrefix as it is.
                        if (StringUtils.isNotEmpty(bidPrefix) && "999".equals(paramsArray[1])) {
                            setValue("channel", channelPrefix);
                        } else {
                            setValue("channel", paramsArray[1]);
                        }
                    } else if ("btype".equals(paramsArray[0])) {
                        setValue("btype", paramsArray[1]);
                    } else if ("bmode".equals(paramsArray[0])) {
                        setValue("bmode", paramsArray[1]);
                    }
                }
            } catch (Exception e) {
                // Values stored before the failing line remain in KeyValueStore and savedValues.
                ExceptionHandler.processFatalException(e);
            } finally {
                // The streams are closed in reverse order of wrapping, outermost reader first.
                IoUtils.safeClose(reader);
                IoUtils.safeClose(isr);
                IoUtils.safeClose(fileIn);
            }
        }
    }

    public final static class BidChannelInfo {

        public String bid;// 对应的bid的值

        public String channel;// 应用的渠道

        public final boolean matches(String aBid, String aChannel) {
            // Both bid and channel must equal the stored values; a difference in either one
            // returns false.
            return StringUtils.equals(aBid, this.bid) && StringUtils.equals(aChannel, this.channel);
        }

    }
}
