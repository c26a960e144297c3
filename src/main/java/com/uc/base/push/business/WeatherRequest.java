/*
 * Builds the weather query URL once, in the constructor, so the city and date are fixed when the
 * request is created. A boolean push parameter, true by default, decides where getUrl takes the
 * city and county from. When it is true they come from encrypted push parameters, with a fallback
 * to a field of UBICpParam; otherwise from plain location parameters. The city is kept for the
 * response handler, then encrypted and URL-encoded into the query with today's date and an MD5
 * check value derived from it.
 */
package com.uc.base.push.business;

import android.text.TextUtils;

import com.uc.base.push.PushParamModel;
import com.uc.base.secure.EncryptHelper;
import com.uc.business.BaseBusinessRequest;
import com.uc.business.RequestTypes;
import com.uc.infoflow.business.weather.model.LocationData;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.EndecodeUtil;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.string.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class WeatherRequest extends BaseBusinessRequest {
    String city;

    public WeatherRequest() {
        setRequestUrl(getUrl());
        setEncryptEnabled(false);
        setRequestType(RequestTypes.SIMPLE);
    }

    private String getUrl() {
        String cityName = "";
        String county = "";
        try {
            if (PushParamModel.getBoolean("7CA8650BAD6327DA1D068C8AFDEA0088", true)) {
                cityName = PushParamModel.getString("e525c34fa4184d5629f854c866407dc8", "");
                if (!TextUtils.isEmpty(cityName)) {
                    cityName = decryptParam(cityName);
                }
                // The county is read only when the city decrypted to a non-empty value.
                if (!TextUtils.isEmpty(cityName)) {
                    county = PushParamModel.getString("c3e0cecf7555c78b91e14f155970ad09", "");
                    if (!TextUtils.isEmpty(county)) {
                        county = decryptParam(county);
                    }
                } else {
                    // fall back to the city field of the "city:..." entry in UBICpParam
                    String fallbackCity = null;
                    String cpParam = PushParamModel.getString("UBICpParam");
                    if (StringUtils.isEmpty(cpParam)) {
                        fallbackCity = "广州";
                    } else {
                        // Example: a;b;city:X splits into three parts and gives X. With fewer than
                        // three parts the city stays null and later becomes the default; an empty
                        // value goes straight to the default.
                        String[] parts = cpParam.split(";");
                        if (parts.length > 2) {
                            fallbackCity = parts[2];
                            if (fallbackCity.contains("city:")) {
                                fallbackCity = fallbackCity.substring("city:".length());
                            }
                            if (fallbackCity.length() == 0) {
                                fallbackCity = "广州";
                            }
                        }
                    }
                    cityName = fallbackCity;
                    county = "";
                }
            } else {
                // Province, longitude and latitude are read into LocationData, but only city and
                // county reach the URL.
                LocationData location = new LocationData();
                location.province = PushParamModel.getString("419B98B8CF875CD2A52451A988099466");
                location.city = PushParamModel.getString("DB913E5DBF53B06630D37DCE86D3C31C");
                location.county = PushParamModel.getString("63D965DAD8D8748A52B1408CBE85A78A");
                location.longitude = PushParamModel.getString("F873BC01FF99483049FF4853FE60E9DC");
                location.latitude = PushParamModel.getString("0B927AA406CBA8BA03DF96A6D146BB4F");
                cityName = location.city;
                county = location.county;
            }
        } catch (Throwable th) {
            // A failure is reported, and the URL is still built from whatever was read before it,
            // falling back to the default city.
            ExceptionHandler.processFatalException(th);
        }
        this.city = cityName;
        // An empty city falls back to the default, used both for city and in the URL.
        if (TextUtils.isEmpty(cityName)) {
            cityName = "广州";
            this.city = cityName;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("http://weather.example/v2/get_weather_express.php?v=2&uc_param_str=dnvebipf");
        appendParam(sb, "sel_city", encodeCity(cityName));
        appendParam(sb, "sel_county", encodeCity(county));
        String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // vcode is the lowercased EndecodeUtil MD5 result of the date text followed by the key, so
        // it changes with the local calendar day.
        String digest = EndecodeUtil.MD5((format + "VKEY_PLACEHOLDER").getBytes());
        String vcode = digest != null ? digest.toLowerCase() : digest;
        appendParam(sb, "vkey", "VKEY_PLACEHOLDER");
        appendParam(sb, "date", format);
        appendParam(sb, "vcode", vcode);
        return sb.toString();
    }

    /**
     * Null or empty values still add name=, so every parameter appears in the query.
     */
    private static void appendParam(StringBuilder sb, String name, String value) {
        String safeValue = value;
        if (TextUtils.isEmpty(safeValue)) {
            safeValue = "";
        }
        sb.append("&").append(name).append("=").append(safeValue);
    }

    private static String encodeCity(String city) {
        String encoded = "";
        if (city != null) {
            try {
                // The city is encrypted before URL encoding; null input or an encoding error
                // yields an empty string.
                encoded = URLEncoder.encode(EncryptHelper.encrypt(city), "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return encoded;
    }

    private static String decryptParam(String param) {
        if (param != null) {
            try {
                // Input is Base64 text holding M8-encoded bytes under the common key; the decoded
                // bytes are read as UTF-8, and any failure is reported and gives null.
                byte[] decoded = M8EncryptionHandler.m8Decode(EndecodeUtil.base64Decode(param), M8EncryptionHandler.COMMON_M8_KEY);
                if (decoded != null) {
                    return new String(decoded, "UTF-8");
                }
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
        }
        return null;
    }

    @Override
    public final byte[] serialize() {
        return null;
    }
}
