/*
 * Independent static helpers that share no state beyond the public density constants. They cover
 * null-safe strings and assertions, URL validation and parsing of "ucnews" scheme URIs, and host
 * matching against a server-supplied list. Others use reflection to read a declared field or call
 * an inherited method. The rest read the phone number, bucket the screen width and query the GL
 * texture limit. One fills numbered placeholders in resource strings.
 */
package com.uc.base.util.temp;

import android.content.Context;
import android.net.Uri;
import android.opengl.GLES10;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.uc.base.net.util.UrlParser;
import com.uc.base.system.context.AppContext;
import com.uc.business.us.UcParamService;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DeprecatedUtils {

    /**
     * These constants are public and not final, and getScreenDensity returns them, so reassigning
     * one changes its results.
     */
    public static int DENSITY_1080 = 1080;
    public static int DENSITY_720 = 720;
    public static int DENSITY_480 = 480;
    /**
     * 低端机屏幕密度
     */
    public static int DENSITY_LOW = 320;

    public static String getNotNullString(String value) {
        if (value != null) {
            return value;
        } else {
            return "";
        }
    }

    public static void mustNotNull(Object value) {
        mustNotNull(value, null);
    }

    public static void mustNotNull(Object value, String message) {
        UCAssert.mustOk(value != null, message);
    }

    public static boolean isValidUrl(String url) {
        boolean result = false;
        if (!StringUtils.isEmpty(url)) {
            UrlParser urlParser = null;
            try {
                urlParser = new UrlParser(url);
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
            if (urlParser != null) {
                if (urlParser.mNoHostRequired) {
                    result = true;
                } else if (!TextUtils.isEmpty(urlParser.mHost) && urlParser.mHost.contains(".")) {
                    result = UrlParser.isIpAddress(urlParser.mHost) || UrlParser.isDomainName(urlParser.mHost);
                }
            }
        }
        return result;
    }

    /**
     * 读取对象所属类中声明的字段值（可为私有字段）
     */
    public static Object getInnerClassFieldValue(Object c, String fieldName) {
        try {
            // Only fields declared on the object's own runtime class are found, not inherited
            // ones. Any failure, including a null object, silently returns null.
            String className = c.getClass().getName();
            Class<?> cc = Class.forName(className);
            Field objectField = cc.getDeclaredField(fieldName);
            if (objectField != null) {
                objectField.setAccessible(true);
                return objectField.get(c);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The search starts at the superclass, so a method declared only on the object's own class is
     * never found. The result is null when no method matches or the call fails.
     */
    public static Object invokeSuperReflectFunction(Object c, String function, Class[] clazz,
                                                    Object[] args) {
        Object result = null;
        try {
            Class superClazz = c.getClass().getSuperclass();
            Method method = null;
            while (superClazz != null) {
                try {
                    method = superClazz.getDeclaredMethod(function, clazz);
                    if (method != null) {
                        break;
                    }
                } catch (Exception e) {
                    // getDeclaredMethod throws when the method is absent at this level, which
                    // moves the search one class up. The loop ends when a method is found or the
                    // hierarchy runs out.
                    superClazz = superClazz.getSuperclass();
                }
            }
            if (method != null) {
                method.setAccessible(true);
                result = method.invoke(c, args);
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return result;
    }

    public static String buildSchemeUrl(Uri uri) {
        String resultUrl = "";
        // not empty url
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            // ucnews://|source|url
            if ("ucnews".equalsIgnoreCase(uri.getScheme())) {
                String schemeSpecificPart = uri.getSchemeSpecificPart();
                boolean isFastClickable = true;
                if (!TextUtils.isEmpty(schemeSpecificPart) && schemeSpecificPart.indexOf("//|") >= 0) {
                    schemeSpecificPart = schemeSpecificPart.substring(3);
                } else if (!TextUtils.isEmpty(schemeSpecificPart) && schemeSpecificPart.indexOf("|") <= 20) {
                    schemeSpecificPart = schemeSpecificPart.substring(2);
                }
                if (!TextUtils.isEmpty(schemeSpecificPart) && schemeSpecificPart.indexOf("|") > 0) {
                    String source = schemeSpecificPart.substring(0, schemeSpecificPart.indexOf("|"));
                    // The source must be 1 to 19 characters long; otherwise the whole remaining
                    // text is treated as the URL in the branch below.
                    if (source.length() > 0 && (source.length() < 20)) {
                        String url =  schemeSpecificPart.substring(source.length() + 1);
                        isFastClickable = false;
                        resultUrl = url;
                    }
                }
                if (isFastClickable) {
                    if (!TextUtils.isEmpty(schemeSpecificPart) && schemeSpecificPart.startsWith("//")) {
                        schemeSpecificPart = schemeSpecificPart.substring(2);
                    }
                    if (StringUtils.isEmpty(schemeSpecificPart)) {
                        resultUrl = schemeSpecificPart;
                    } else if (URLUtil.isHttpUrl(schemeSpecificPart) || URLUtil.isHttpsUrl(schemeSpecificPart)
                            || URLUtil.isExtURI(schemeSpecificPart)) {
                        resultUrl = schemeSpecificPart;
                    } else {
                        resultUrl = "http://" + schemeSpecificPart;
                    }
                }
            } else {
                resultUrl = uri.toString();
            }
        }

        return resultUrl;
    }

    public static boolean isWeMediaUrl(String url) {

        boolean isWeMediaUrl = false;

        String weMediaHostList = UcParamService.getInstance().getUcParam("wm_page_host_list");

        String pageHost = URLUtil.getHostFromUrl(url);

        // A URL without a host is never matched. Matching is by substring, so the entry "a.com"
        // also matches the host "m.a.com".
        if (!StringUtils.isEmpty(pageHost)) {

            // The param is a "|"-separated host list; a page matches when its host contains any
            // non-empty entry.
            String[] host = weMediaHostList.split("\\|");

            for (String h : host) {

                if (!StringUtils.isEmpty(h) && pageHost.contains(h)) {

                    isWeMediaUrl = true;

                    break;
                }
            }
        }

        return isWeMediaUrl;
    }

    /**
     * Returns null when no line number is available. Exceptions, such as a missing phone-state
     * permission, are reported through ExceptionHandler and also give null. Every "+86" occurrence
     * is removed.
     */
    public static String getPhoneNum() {
        String tel = null;
        try {
            TelephonyManager phoneMgr = (TelephonyManager) AppContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            tel = phoneMgr.getLine1Number();
            if (StringUtils.isNotEmpty(tel) && tel.contains("+86")) {
                tel = tel.replace("+86", "");
            }
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
        return tel;
    }

    /**
     * Calls View#buildLayer via reflection to create the cache for the view's layer.
     */
    public static void buildLayer(View v){
        try {
            // The method is looked up on each call, and any reflection failure is reported as
            // fatal.
            Method method = View.class.getMethod("buildLayer");
            method.invoke(v);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
    }

    /**
     * The result is a width bucket, not a dpi. For example, a width of 800 gives 720, and anything
     * below 480 gives DENSITY_LOW (320).
     */
    public static int getScreenDensity() {
        int device_density;
        if (HardwareUtil.screenWidth >= 1080) {
            device_density = DeprecatedUtils.DENSITY_1080;
        } else if (HardwareUtil.screenWidth >= 720) {
            device_density = DeprecatedUtils.DENSITY_720;
        } else if (HardwareUtil.screenWidth >= 480) {
            device_density = DeprecatedUtils.DENSITY_480;
        } else {
            device_density = DeprecatedUtils.DENSITY_LOW;
        }
        return device_density;
    }

    public static int getGlMaxTextureSize() {
        int[] maxSizeArray = new int[1];
        // The query needs a current OpenGL ES context on the calling thread; if it writes nothing,
        // the array keeps its initial 0.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSizeArray, 0);
        return maxSizeArray[0];
    }

    /**
     * generate string like this. use for replace string with dynamic place.
     *
     * @param origin  we want translate string from array.xml
     *                <item>the input is [spstr1],it is [spstr2]</item>
     * @param dynamic use for replace the value...
     *                example like: this dynamic is: dynamic[0] = "SNX"; dynamic[1]="UC";
     *                after translation, origin will be like this: the input is SNX,it is UC
     * @return after translation.
     */

    public static String getStringAndReplaceFromXML(String origin, String... dynamic) {
        String temp = origin;
        if (origin != null) {
            for (int i = 0; i < dynamic.length; i++) {
                // Placeholders are numbered from 1 and every occurrence is replaced. A null entry
                // becomes the text "null", a null origin is returned as null, and placeholders
                // beyond dynamic.length stay as they are.
                temp = temp.replace("[spstr" + (i + 1) + "]", dynamic[i] + "");
            }
        }
        return temp;
    }
}
