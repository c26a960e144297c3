/*
 * parse turns the service's JSON text into an instance, reading each field with optString and each
 * forecast entry into a WeatherInfo. It returns null rather than throwing, both for unreadable
 * text and for an answer without temperature. writeToParcel and CREATOR mirror each other exactly:
 * ten strings in declaration order, then the forecast count, then four strings per day. A new
 * field must be written and read at the same position in both.
 */
package com.uc.infoflow.business.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The weather of one place as the weather express service answers it: the current conditions and
 * the days of the forecast. It is parcelable so the push service can hand it to notifications.
 */
public final class WeatherData implements Parcelable {
    public String city;
    public String county;
    public String temperature;
    public String weatherCode;
    public String weatherType;
    public String weatherDesc;
    public String temperatureRange;
    public String wind;
    public String humidity;
    public String publishTime;
    public ArrayList<WeatherInfo> forecast = new ArrayList<>();

    public WeatherData() {
    }

    /** Reads the answer's JSON; the "data" object is used when the answer wraps it. */
    public static WeatherData parse(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // optJSONObject gives null when "data" is absent or not an object. A wrapped answer
            // such as {"data":{...}} and a bare top-level object are therefore read the same way.
            JSONObject weather = root.optJSONObject("data");
            if (weather == null) {
                weather = root;
            }
            WeatherData data = new WeatherData();
            // The null fallback leaves a missing key as null instead of an empty string.
            // org.json's optString also turns non-string values into text, so a number 25 becomes
            // "25".
            data.city = weather.optString("city", null);
            data.county = weather.optString("county", null);
            data.temperature = weather.optString("temperature", null);
            data.weatherCode = weather.optString("weatherCode", null);
            data.weatherType = weather.optString("weatherType", null);
            data.weatherDesc = weather.optString("weatherDesc", null);
            data.temperatureRange = weather.optString("temperatureRange", null);
            data.wind = weather.optString("wind", null);
            data.humidity = weather.optString("humidity", null);
            data.publishTime = weather.optString("publishTime", null);
            JSONArray days = weather.optJSONArray("forecast");
            if (days != null) {
                // Entries that are not objects are skipped, so the forecast can be shorter than
                // the array. For example, [{...}, 5, {...}] yields two days.
                for (int i = 0; i < days.length(); i++) {
                    JSONObject day = days.optJSONObject(i);
                    if (day != null) {
                        WeatherInfo info = new WeatherInfo();
                        info.lowTemp = day.optString("lowTemp", null);
                        info.highTemp = day.optString("highTemp", null);
                        info.weatherCode = day.optString("weatherCode", null);
                        info.date = day.optString("date", null);
                        data.forecast.add(info);
                    }
                }
            }
            // An answer without a current temperature carries no weather.
            return data.temperature == null ? null : data;
        } catch (Exception e) {
            // Malformed text ends here with the same null as an answer without temperature, so
            // callers cannot tell the two cases apart.
            return null;
        }
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeString accepts null and readString returns it as null, so absent JSON fields
        // survive the parcel unchanged.
        out.writeString(city);
        out.writeString(county);
        out.writeString(temperature);
        out.writeString(weatherCode);
        out.writeString(weatherType);
        out.writeString(weatherDesc);
        out.writeString(temperatureRange);
        out.writeString(wind);
        out.writeString(humidity);
        out.writeString(publishTime);
        // The count comes before the days so the reader knows how many groups of four strings
        // follow. A three-day forecast writes 3 and then twelve strings.
        out.writeInt(forecast.size());
        for (WeatherInfo info : forecast) {
            out.writeString(info.lowTemp);
            out.writeString(info.highTemp);
            out.writeString(info.weatherCode);
            out.writeString(info.date);
        }
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the object. A parcel
     * carries no field names, so reads must follow writeToParcel's order exactly.
     */
    public static final Creator<WeatherData> CREATOR = new Creator<WeatherData>() {
        @Override
        public WeatherData createFromParcel(Parcel in) {
            WeatherData data = new WeatherData();
            data.city = in.readString();
            data.county = in.readString();
            data.temperature = in.readString();
            data.weatherCode = in.readString();
            data.weatherType = in.readString();
            data.weatherDesc = in.readString();
            data.temperatureRange = in.readString();
            data.wind = in.readString();
            data.humidity = in.readString();
            data.publishTime = in.readString();
            // If this count did not match what writeToParcel wrote, every later string would be
            // read into the wrong field.
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                WeatherInfo info = new WeatherInfo();
                info.lowTemp = in.readString();
                info.highTemp = in.readString();
                info.weatherCode = in.readString();
                info.date = in.readString();
                data.forecast.add(info);
            }
            return data;
        }

        @Override
        public WeatherData[] newArray(int size) {
            // Used when a Parcel reads typed arrays. The slots start out null.
            return new WeatherData[size];
        }
    };
}
