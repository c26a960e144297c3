/*
 * Keeps the weather state in one lazily built singleton. The constructor restores the last raw
 * answer from the key-value store, and onWeatherData replaces it, saves the raw text and posts the
 * parsed data to every listener on the main thread. Place and auto-locate settings are read and
 * written through static methods, so they work without an instance. The city table is read once
 * from a JSON asset into a static field. Every lookup calls loadCityTable first, and
 * requestDistricts appends server-supplied cities before telling the data manager's service
 * callback. Network answers sent to this model as a listener are handed on to WeatherDataManager.
 */
package com.uc.infoflow.business.weather.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.uc.base.system.context.AppContext;
import com.uc.business.IBusinessHandlerListener;
import com.uc.business.IBusinessRequest;
import com.uc.business.ParamUtil;
import com.uc.business.RequestTypes;
import com.uc.business.BusinessRequest;
import com.uc.business.SimpleBusinessHandler;
import com.uc.model.KeyValueStore;
import com.uc.model.SettingFlags;
import com.uc.util.base.assistant.ExceptionHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The weather settings and data: the chosen or located place, the auto-locate switch, the city
 * table the city dialog picks from, and the last weather answer, handed to its listeners.
 */
public final class WeatherModel implements IBusinessHandlerListener {
    /** Told whenever weather data is loaded, from the cache or from the network. */
    public interface IWeatherDataListener {
        void onWeatherDataLoaded(WeatherData data);
    }

    /** The city table: provinces and the cities (with districts) known for them. */
    public static final class CityTable {
        public ArrayList<ProvinceEntry> provinces = new ArrayList<>();
        public ArrayList<CityInfo> cities = new ArrayList<>();
    }

    /**
     * Store keys used exactly as they stand; changing any of them means places and flags saved
     * earlier can no longer be read back.
     */
    private static final String KEY_AUTO_LOCATE = "7CA8650BAD6327DA1D068C8AFDEA0088";
    private static final String KEY_PROVINCE = "419B98B8CF875CD2A52451A988099466";
    private static final String KEY_CITY = "DB913E5DBF53B06630D37DCE86D3C31C";
    private static final String KEY_COUNTY = "63D965DAD8D8748A52B1408CBE85A78A";
    private static final String KEY_LONGITUDE = "F873BC01FF99483049FF4853FE60E9DC";
    private static final String KEY_LATITUDE = "0B927AA406CBA8BA03DF96A6D146BB4F";
    private static final String KEY_LAST_DATA = "weather_last_data";
    private static final String CITY_TABLE_ASSET = "weather/city_table.json";

    private static WeatherModel sInstance;
    /**
     * In this code it is set once by loadCityTable and afterwards only appended to by
     * requestDistricts, so the same city name can appear more than once and lookups take the first
     * match.
     */
    public static CityTable sCityTable;

    /** The attributes of the current request: city_name, county_name and auto_locate. */
    public final HashMap<String, Object> settings = new HashMap<>();
    /**
     * Listeners are told in registration order; addListener refuses duplicates.
     */
    private final ArrayList<IWeatherDataListener> listeners = new ArrayList<>();
    /**
     * Bound to the main looper, so listeners run on the UI thread whatever thread calls
     * onWeatherData.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until a cached or fresh answer exists; addDataListener uses that null to tell the panel
     * to fetch.
     */
    private WeatherData lastData;

    private WeatherModel() {
        // The raw text is cached rather than the object, so it is parsed again on each start; a
        // missing or empty entry leaves lastData null.
        String cached = KeyValueStore.getStringValue(KEY_LAST_DATA, null);
        if (!TextUtils.isEmpty(cached)) {
            lastData = WeatherData.parse(cached);
        }
    }

    /**
     * Synchronized so two threads asking at once cannot build two models, each with its own
     * listener list.
     */
    public static synchronized WeatherModel getInstance() {
        if (sInstance == null) {
            sInstance = new WeatherModel();
        }
        return sInstance;
    }

    /**
     * Values are stored as given and not checked, so getString later returns its default for any
     * value that is not a String.
     */
    public final void setAttribute(String key, Object value) {
        settings.put(key, value);
    }

    public final String getString(String key, String defaultValue) {
        Object value = settings.get(key);
        // Example: after setAttribute("auto_locate", true), getString("auto_locate", "x") gives
        // "x" because the Boolean fails the instanceof test; a missing key also gives the default.
        return value instanceof String ? (String) value : defaultValue;
    }

    public static boolean isAutoLocate() {
        // Defaults to true, so auto-locate is on until it is switched off.
        return SettingFlags.getBoolean(KEY_AUTO_LOCATE, true);
    }

    public static void setAutoLocate(boolean autoLocate) {
        SettingFlags.setFlag(KEY_AUTO_LOCATE, autoLocate);
    }

    public static void saveLocation(LocationData location) {
        // A null location is ignored and the place saved earlier stays.
        if (location == null) {
            return;
        }
        KeyValueStore.setStringValue(KEY_PROVINCE, location.province);
        KeyValueStore.setStringValue(KEY_CITY, location.city);
        KeyValueStore.setStringValue(KEY_COUNTY, location.county);
        KeyValueStore.setStringValue(KEY_LONGITUDE, location.longitude);
        KeyValueStore.setStringValue(KEY_LATITUDE, location.latitude);
    }

    /** The saved place; never null, its fields are null when nothing was saved. */
    public static LocationData getSavedLocation() {
        // Every call builds a fresh object from the store, so changing it does not change what is
        // saved until it is passed to saveLocation.
        LocationData location = new LocationData();
        location.province = KeyValueStore.getStringValue(KEY_PROVINCE, null);
        location.city = KeyValueStore.getStringValue(KEY_CITY, null);
        location.county = KeyValueStore.getStringValue(KEY_COUNTY, null);
        location.longitude = KeyValueStore.getStringValue(KEY_LONGITUDE, null);
        location.latitude = KeyValueStore.getStringValue(KEY_LATITUDE, null);
        return location;
    }

    public static String getSelectedProvince() {
        // Reads the whole saved place to return one field; null when no province was saved.
        return getSavedLocation().province;
    }

    public static String getSelectedCity() {
        return getSavedLocation().city;
    }

    /** Loads the city table from the assets once; a missing table leaves an empty one. */
    public static synchronized void loadCityTable() {
        // Returns early once loaded; the lock on the method keeps concurrent first callers from
        // loading twice.
        if (sCityTable != null) {
            return;
        }
        CityTable table = new CityTable();
        InputStream in = null;
        try {
            Context context = AppContext.getContext();
            if (context != null) {
                in = context.getAssets().open(CITY_TABLE_ASSET);
                // The buffer is sized from available(); the loop keeps reading until it is full or
                // the stream ends, and read counts the bytes actually received.
                byte[] buffer = new byte[in.available()];
                int read = 0;
                while (read < buffer.length) {
                    int n = in.read(buffer, read, buffer.length - read);
                    // A negative count means end of stream; the bytes read so far are still
                    // parsed.
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                // Expected shape: an object with a provinces array, each entry holding name, code
                // and a cities array whose entries hold name, code and a districts array of
                // strings.
                JSONArray provinces = new JSONObject(new String(buffer, 0, read, "UTF-8")).optJSONArray("provinces");
                // A missing provinces array leaves both lists empty without an exception; a
                // malformed entry throws into the catch below, and the entries added before it are
                // kept.
                for (int i = 0; provinces != null && i < provinces.length(); i++) {
                    JSONObject province = provinces.getJSONObject(i);
                    String provinceName = province.optString("name");
                    // optString gives an empty string for a missing name or code, not null.
                    table.provinces.add(new ProvinceEntry(provinceName, province.optString("code")));
                    JSONArray cities = province.optJSONArray("cities");
                    for (int j = 0; cities != null && j < cities.length(); j++) {
                        table.cities.add(parseCity(provinceName, cities.getJSONObject(j)));
                    }
                }
            }
        } catch (Exception e) {
            // No table in the assets: the lists stay empty and districts come from the server.
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Assigned after the try, so even a failed read installs the partly filled or empty table,
        // and loadCityTable never tries again.
        sCityTable = table;
    }

    private static CityInfo parseCity(String provinceName, JSONObject obj) {
        CityInfo info = new CityInfo();
        info.province = provinceName;
        info.city = obj.optString("name");
        // The explicit null default keeps a missing city code null, unlike the names, which fall
        // back to empty strings.
        info.code = obj.optString("code", null);
        JSONArray districts = obj.optJSONArray("districts");
        for (int k = 0; districts != null && k < districts.length(); k++) {
            // A non-string element becomes its text and a null element an empty string.
            info.districts.add(districts.optString(k));
        }
        return info;
    }

    /**
     * Returns the shared table itself, so a caller that changes it changes every later lookup.
     */
    public final CityTable getCityProvider() {
        loadCityTable();
        return sCityTable;
    }

    public final List<String> getProvinceList() {
        loadCityTable();
        // Names come in file order with duplicates kept; the list is empty when the asset could
        // not be read.
        ArrayList<String> names = new ArrayList<>();
        for (ProvinceEntry entry : sCityTable.provinces) {
            names.add(entry.mName);
        }
        return names;
    }

    public final List<String> getCityList(String province) {
        loadCityTable();
        ArrayList<String> names = new ArrayList<>();
        for (CityInfo info : sCityTable.cities) {
            // A null province matches nothing and gives an empty list; names already listed are
            // skipped, so a city added again by requestDistricts appears once.
            if (province != null && province.equals(info.province) && !names.contains(info.city)) {
                names.add(info.city);
            }
        }
        return names;
    }

    /**
     * Linear search by exact name where the first match wins. Example: an asset entry with a code
     * followed by a server-added entry of the same name with no code gives the asset's code.
     */
    public final String getCityCode(String city) {
        loadCityTable();
        if (city != null) {
            for (CityInfo info : sCityTable.cities) {
                if (city.equals(info.city)) {
                    return info.code;
                }
            }
        }
        return null;
    }

    /**
     * Asks the server for the districts of a city; the answer is added to the city table and the
     * data manager's service callback is told with type 2.
     */
    public static void requestDistricts(String province, String city) {
        String base = ParamUtil.getParam("weather_district_get");
        // With no configured endpoint or a missing place name, nothing is sent and no callback
        // ever fires.
        if (TextUtils.isEmpty(base) || province == null || city == null) {
            return;
        }
        try {
            // The query is joined with & when the base already has a ?, else with ?; both names
            // are URL-encoded as UTF-8. Example: base "h/d?x=1" becomes
            // "h/d?x=1&province=…&city=…".
            final String url = base + (base.indexOf('?') >= 0 ? "&" : "?") + "province=" + URLEncoder.encode(province, "UTF-8") + "&city=" + URLEncoder.encode(city, "UTF-8");
            // Final copies for the anonymous listener below to capture.
            final String provinceName = province;
            final String cityName = city;
            // A GET sent with setPostMethod(false) carries no body, so serialize returns null and
            // the place travels in the url.
            BusinessRequest request = new BusinessRequest() {
                @Override
                public byte[] serialize() {
                    return null;
                }
            };
            request.setRequestUrl(url);
            request.setRequestType(RequestTypes.GET);
            request.setPostMethod(false);
            SimpleBusinessHandler handler = new SimpleBusinessHandler();
            handler.setListener(new IBusinessHandlerListener() {
                @Override
                public void onBusinessRequestFinished(IBusinessRequest req, byte[] data) {
                    try {
                        // A body without a districts array still adds a city entry with no
                        // districts and still fires the callback.
                        JSONArray districts = new JSONObject(new String(data, "UTF-8")).optJSONArray("districts");
                        CityInfo info = new CityInfo();
                        info.province = provinceName;
                        info.city = cityName;
                        for (int i = 0; districts != null && i < districts.length(); i++) {
                            info.districts.add(districts.optString(i));
                        }
                        // Makes sure the table exists before appending; the new entry has no code,
                        // so getCityCode keeps returning the asset's code when one was loaded.
                        loadCityTable();
                        sCityTable.cities.add(info);
                        WeatherServiceCallback callback = WeatherDataManager.getInstance().serviceCallback;
                        if (callback != null) {
                            // Called directly, without the main-thread post onWeatherData uses, so
                            // it runs on the thread that delivered the answer.
                            callback.onServiceCallback(2, info, req);
                        }
                    } catch (Exception e) {
                        // A body that is not a JSON object is reported silently before anything is
                        // added or any callback is made.
                        ExceptionHandler.processSilentException(e);
                    }
                }

                @Override
                public void onBusinessRequestFailed(int code, String message, IBusinessRequest req) {
                }
            });
            handler.sendRequest(request);
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        }
    }

    /**
     * The weather panel's listener: told the cached data at once, or null when there is none yet,
     * on which the panel locates and asks for the weather.
     */
    public final void addDataListener(IWeatherDataListener listener) {
        // Registration comes first; when data exists, addListener has already delivered it, so a
        // new listener gets exactly one call either way.
        addListener(listener);
        if (lastData == null) {
            listener.onWeatherDataLoaded(null);
        }
    }

    /** Adds a listener; it is told the cached data at once when there is some. */
    public final void addListener(IWeatherDataListener listener) {
        // Null and already registered listeners are ignored, so nothing is told twice here.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (lastData != null) {
            // Called on the caller's thread, unlike onWeatherData, which posts to the main thread.
            listener.onWeatherDataLoaded(lastData);
        }
    }

    public final WeatherData getWeatherData() {
        return lastData;
    }

    /** Keeps a parsed answer and tells the listeners on the main thread. */
    final void onWeatherData(final WeatherData data, String raw) {
        // lastData changes at once on the calling thread while listeners hear later, so
        // getWeatherData can return the new data before they run.
        lastData = data;
        // The raw text is saved so that the constructor can parse it again on the next start.
        KeyValueStore.setStringValue(KEY_LAST_DATA, raw);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates over a copy so a listener registered during a callback cannot break the
                // loop; each listener gets the data captured at call time, not whatever lastData
                // holds later.
                for (IWeatherDataListener listener : new ArrayList<>(listeners)) {
                    listener.onWeatherDataLoaded(data);
                }
            }
        });
    }

    @Override
    public final void onBusinessRequestFinished(IBusinessRequest request, byte[] data) {
        // Answers to requests sent with this model as listener are handed on unchanged to the data
        // manager.
        WeatherDataManager.getInstance().onBusinessRequestFinished(request, data);
    }

    @Override
    public final void onBusinessRequestFailed(int code, String message, IBusinessRequest request) {
    }
}
