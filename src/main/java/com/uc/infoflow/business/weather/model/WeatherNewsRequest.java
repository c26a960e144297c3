/*
 * Builds, entirely in the constructor, the GET URL for a weather request. It starts from a
 * configurable base URL or a fallback, then appends a key, today's date, an MD5 check code of the
 * date plus key, and a version. Next it picks a city and county, either from stored weather
 * settings or from a semicolon-separated location record, and appends them encrypted and
 * URL-encoded. When no city results, the request URL is set to null. cityName keeps the city that
 * was sent.
 */
package com.uc.infoflow.business.weather.model;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.business.BusinessRequest;
import com.uc.business.ParamUtil;
import com.uc.business.RequestTypes;
import com.uc.model.KeyValueStore;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

public final class WeatherNewsRequest extends BusinessRequest {
    /**
     * Set only when a non-empty city was chosen; otherwise it stays null, as does the request URL.
     */
    public String cityName;

    public WeatherNewsRequest() {
        String url = ParamUtil.getParam("weather_news_get");
        if (StringUtils.isEmpty(url)) {
            url = "http://forecast.example/v2/get_weather_express.php?uc_param_str=dnvebipf";
        }
        String generateUcParamFromUrl = UcParamUtil.generateUcParamFromUrl(url);
        String vkey = ParamUtil.getParam("weather_1");
        if (StringUtils.isEmpty(vkey)) {
            vkey = "VKEY_PLACEHOLDER";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(generateUcParamFromUrl);
        // The base may already carry a query string, so vkey is joined with '&' in that case and
        // with '?' otherwise.
        if (generateUcParamFromUrl.indexOf("?") != -1) {
            stringBuffer.append('&');
        } else {
            stringBuffer.append('?');
        }
        stringBuffer.append("vkey");
        stringBuffer.append('=').append(vkey);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        // Calendar month is zero-based, so month index 2 is printed as "03"; day and month are
        // zero-padded to two digits.
        String format = String.format("%4d-%02d-%02d", Integer.valueOf(year), Integer.valueOf(calendar.get(2) + 1), Integer.valueOf(calendar.get(5)));
        stringBuffer.append('&').append("date").append('=').append(format);
        // The check code is the MD5 of the exact date string sent above followed by the key, so
        // both must match what was appended.
        stringBuffer.append('&').append("vcode").append('=').append(Md5Utils.getMD5(format + vkey));
        stringBuffer.append('&').append("v=2");
        String city = null;
        String county = null;
        StringBuffer stringBuffer2 = new StringBuffer();
        Object autoLocate = WeatherModel.getInstance().settings.get("auto_locate");
        // Auto-location counts as on only when the setting is an Integer equal to 1; a missing or
        // non-Integer value falls back to the stored city and county.
        if ((autoLocate instanceof Integer ? ((Integer) autoLocate).intValue() : 0) != 1) {
            city = WeatherModel.getInstance().getString("city_name", "");
            county = WeatherModel.getInstance().getString("county_name", "");
        } else {
            // The record is split on ';' and its third field holds the located city, with an
            // optional "city:" prefix removed.
            String stringValue = KeyValueStore.getStringValue("UBICpParam");
            boolean located = true;
            if (StringUtils.isEmpty(stringValue)) {
                located = false;
                // An empty record marks the city as not located and puts a fixed default city
                // string in the buffer.
                stringBuffer2.append("广州");
            } else {
                String[] split = stringValue.split(";");
                // With fewer than three fields, located stays true and the buffer stays empty. The city
                // is then "", so no URL is set.
                if (split.length > 2) {
                    String locatedCity = split[2];
                    if (locatedCity.contains("city:")) {
                        locatedCity = locatedCity.substring("city:".length());
                    }
                    if (locatedCity.length() == 0) {
                        located = false;
                        stringBuffer2.append("广州");
                    } else {
                        stringBuffer2.append(locatedCity);
                    }
                }
            }
            // When not located, a stored city wins, with its county; the default string is used,
            // without a county, only when no city is stored.
            if (!located) {
                city = WeatherModel.getInstance().getString("city_name", "");
                county = WeatherModel.getInstance().getString("county_name", "");
                if (StringUtils.isEmpty(city)) {
                    city = stringBuffer2.toString();
                    county = null;
                }
            } else {
                // A located city is sent alone, without a county.
                city = stringBuffer2.toString();
                WeatherModel.getInstance().getString("city_name", city);
                WeatherModel.getInstance().getString("county_name", null);
                county = null;
            }
        }
        String requestUrl = null;
        // With an empty city no selection parameters are added and the request URL stays null.
        if (!StringUtils.isEmpty(city)) {
            this.cityName = city;
            stringBuffer.append('&').append("sel_city").append('=').append(encodeValue(city));
            if (!StringUtils.isEmpty(county)) {
                stringBuffer.append('&').append("sel_county").append('=').append(encodeValue(county));
            }
            requestUrl = stringBuffer.toString();
        }
        setRequestUrl(requestUrl);
        setRequestFlag(false);
        setRequestType(RequestTypes.GET);
    }

    @Override // com.uc.business.BusinessRequest
    public final byte[] serialize() {
        // No body is produced; every parameter travels in the URL of this GET request.
        return null;
    }

    /**
     * Encrypts the value, then URL-encodes the result as UTF-8; if encoding throws, the encrypted
     * but unencoded value is returned.
     */
    private static String encodeValue(String value) {
        String encode = value;
        try {
            String encrypted = EncryptHelper.encrypt(value);
            encode = encrypted;
            encode = URLEncoder.encode(encrypted, "UTF-8");
        } catch (UnsupportedEncodingException unused) {
        }
        return encode;
    }
}
