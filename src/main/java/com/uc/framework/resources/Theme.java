/*
 * Looks up colours, sizes, strings and pictures for one theme. On first use it builds a Resources
 * object whose uiMode has the night bit set for the night type and cleared for the others, so
 * Android picks values-night or values. Static accessors go through ThemeManager's currentTheme;
 * instance methods use this theme. Names are turned into ids with getIdentifier and cached per
 * theme, with misses cached as 0. Bitmap pictures get a night colour filter on top, while shapes
 * and selectors take their night look from the night resources. barBackground is shared by all
 * themes and is rebuilt when a theme is applied.
 */
package com.uc.framework.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.uc.util.base.config.UtilsContext;

import java.util.HashMap;

/**
 * One look of the program: day (type 0), night (type 1) or transparent (type 2). Colours are read
 * by name from res/values (night ones from res/values-night), sizes and strings by id, pictures by
 * file name ("foo.png", "foo.9.png", "foo.svg", "foo.xml") from res/drawable*.
 */
public class Theme {
    public static final int TYPE_DAY = 0;
    public static final int TYPE_NIGHT = 1;
    public static final int TYPE_TRANSPARENT = 2;

    private static final String TAG = "Theme";

    /** Background of tab bars; set from the title colour each time a theme is made current. */
    public static Drawable barBackground;

    /**
     * themeType and type both hold the constructor's value, one of the TYPE constants; the methods
     * here read themeType.
     */
    public final int themeType;
    public final int type;
    /** Path of the wallpaper picture of a wallpaper theme; empty for the built-in themes. */
    public String wallpaper = "";
    public int backgroundType;

    /**
     * Null until getResources runs. packageName is set at the same time, so lookups must call
     * getResources before reading it.
     */
    private Resources resources;
    private String packageName;
    /**
     * A cache from names to ids. A 0 stored for a missing name saves looking it up again on later
     * calls.
     */
    private final HashMap<String, Integer> colorIds = new HashMap<String, Integer>();
    private final HashMap<String, Integer> drawableIds = new HashMap<String, Integer>();

    public Theme(int themeType) {
        this.themeType = themeType;
        this.type = themeType;
    }

    /**
     * The app's resources under this theme's day or night configuration. Made on first use, as
     * the theme may be created before the program's context is set.
     */
    final Resources getResources() {
        if (resources == null) {
            Context context = UtilsContext.getAppContext();
            // Copies the app's configuration so the app's own Resources stay unchanged; only the
            // night bits of uiMode are then replaced.
            Configuration config = new Configuration(context.getResources().getConfiguration());
            int night = themeType == TYPE_NIGHT ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
            // For example, for the night type any existing night bits are masked out and
            // UI_MODE_NIGHT_YES is set, so values-night is used even while the device is in day
            // mode.
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
            resources = context.createConfigurationContext(config).getResources();
            packageName = context.getPackageName();
            // Only the current theme seeds barBackground, and only if none exists yet. The
            // getColor call below runs getResources again, but resources is already set by then,
            // so it returns at once.
            if (barBackground == null && this == ThemeManager.getInstance().currentTheme) {
                barBackground = new ColorDrawable(getColor("defaultwindow_title_bg_color"));
            }
        }
        return resources;
    }

    private static Theme current() {
        return ThemeManager.getInstance().currentTheme;
    }

    public static float getDimen(int id) {
        // Static accessors always use the current theme, so results follow a theme switch. A
        // dimension in dp comes back in pixels.
        return current().getResources().getDimension(id);
    }

    public static String getString(int id) {
        return current().getResources().getString(id);
    }

    /** The colour of a colour resource id under the current theme; id 0 names no colour. */
    public static int getColor(int id) {
        if (id == 0) {
            return 0;
        }
        // Read under the current theme's configuration, so in the night theme the same id gives
        // the night value.
        return current().getResources().getColor(id);
    }

    /** A size written as in res, e.g. "3dp", "12sp" or "2px", in pixels. */
    public static float parseDimension(String value) {
        // The value is trimmed and lower-cased first, so "12SP " works. A value with no known
        // suffix is read as pixels: "5" gives 5.0, while "3dp" at display density 2.0 gives 6.0. A
        // number that won't parse throws NumberFormatException.
        String v = value.trim().toLowerCase();
        int unit = TypedValue.COMPLEX_UNIT_PX;
        String number = v;
        if (v.endsWith("dip")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = v.substring(0, v.length() - 3);
        } else if (v.endsWith("dp")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = v.substring(0, v.length() - 2);
        } else if (v.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
            number = v.substring(0, v.length() - 2);
        } else if (v.endsWith("px")) {
            number = v.substring(0, v.length() - 2);
        }
        return TypedValue.applyDimension(unit, Float.parseFloat(number.trim()),
                current().getResources().getDisplayMetrics());
    }

    /** A colour state list by file name, e.g. "location_spinner_text_color.xml" (res/color); null for no name. */
    public static ColorStateList getColorStateList(String name) {
        if (name == null) {
            return null;
        }
        Theme theme = current();
        // theme.getResources() runs before theme.packageName is read as an argument, so
        // packageName is already set even on first use.
        int id = theme.getResources().getIdentifier(resourceName(name), "color", theme.packageName);
        if (id == 0) {
            Log.w(TAG, "no colour state list " + name);
            // A missing name logs a warning and gives a list that is colour 0 in every state,
            // instead of null.
            return ColorStateList.valueOf(0);
        }
        return theme.getResources().getColorStateList(id);
    }

    /**
     * The resource name of a picture or colour file name: the folder and the extension (".9.png",
     * ".png", ".svg", ".xml" ...) dropped, lower case, other characters than a-z, 0-9 and '_' as '_'.
     */
    static String resourceName(String fileName) {
        // For example, "drawable/Foo-Bar.9.png" becomes "foo_bar", and "2x.png" becomes "a2x".
        String name = fileName;
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        String lower = name.toLowerCase();
        // ".9.png" comes before ".png", so a nine-patch loses its ".9" as well. Only the first
        // matching extension is removed.
        String[] extensions = {".9.png", ".png", ".jpg", ".jpeg", ".svg", ".webp", ".gif", ".xml"};
        for (String ext : extensions) {
            if (lower.endsWith(ext)) {
                lower = lower.substring(0, lower.length() - ext.length());
                break;
            }
        }
        StringBuilder sb = new StringBuilder(lower.length());
        for (int i = 0; i < lower.length(); i++) {
            char c = lower.charAt(i);
            sb.append((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' ? c : '_');
        }
        // Resource names can't start with a digit, so such a name gets an 'a' in front.
        if (sb.length() > 0 && Character.isDigit(sb.charAt(0))) {
            sb.insert(0, 'a');
        }
        return sb.toString();
    }

    /** A colour by name, e.g. "default_grayblue"; 0 (and a log line) for a name res lacks, 0 for none. */
    public int getColor(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        // The name is looked up as given, without resourceName, so pass the res name and not a
        // file name.
        Integer id = colorIds.get(name);
        if (id == null) {
            id = getResources().getIdentifier(name, "color", packageName);
            colorIds.put(name, id);
        }
        // A cached miss still logs on every call, unlike getDrawableId, which logs only the first
        // time.
        if (id == 0) {
            Log.w(TAG, "no colour " + name);
            return 0;
        }
        return getResources().getColor(id);
    }

    /**
     * The cache is keyed by the file name as passed. So "a.png" and "a.9.png" are separate entries
     * even though both resolve to the same id.
     */
    final int getDrawableId(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return 0;
        }
        Integer id = drawableIds.get(fileName);
        if (id == null) {
            id = getResources().getIdentifier(resourceName(fileName), "drawable", packageName);
            drawableIds.put(fileName, id);
            if (id == 0) {
                Log.w(TAG, "no drawable " + fileName);
            }
        }
        return id;
    }

    /**
     * The picture as drawn in this theme: at night a bitmap is dimmed (see transformDrawable); a
     * shape or selector takes its night colours from res/values-night instead.
     */
    public Drawable getDrawable(String fileName) {
        return themed(getOriginalDrawable(fileName, 0));
    }

    /** The picture decoded for the given screen density (e.g. 320 for xhdpi), as drawn in this theme. */
    public Drawable getDrawable(String fileName, int density) {
        return themed(getOriginalDrawable(fileName, density));
    }

    /** A drawable by R id, as drawn in this theme. */
    public Drawable getDrawable(int id) {
        // Mutated so that the filter set by themed() doesn't reach other drawables sharing this
        // resource's state.
        Drawable drawable = getResources().getDrawable(id, null);
        return themed(drawable != null ? drawable.mutate() : null);
    }

    private Drawable themed(Drawable drawable) {
        // Only bitmaps and nine-patches get the filter. A shape drawable comes back untouched,
        // with its night look coming from the values-night colours.
        if (drawable instanceof BitmapDrawable || drawable instanceof NinePatchDrawable) {
            transformDrawable(drawable);
        }
        return drawable;
    }

    /** The picture as it is in res, with no night dimming; null for a name res lacks. */
    final Drawable getOriginalDrawable(String fileName, int density) {
        int id = getDrawableId(fileName);
        if (id == 0) {
            return null;
        }
        // A density of 0 or less loads at the screen's own density.
        Drawable drawable = density > 0 ? getResources().getDrawableForDensity(id, density, null)
                : getResources().getDrawable(id, null);
        // mutate() lets callers change bounds, alpha or filters without affecting other drawables
        // loaded from the same id.
        return drawable != null ? drawable.mutate() : null;
    }

    public Bitmap getBitmap(String fileName) {
        return getBitmap(fileName, 0);
    }

    /** The picture as a bitmap, scaled for the given density (0 for the screen's own). */
    public Bitmap getBitmap(String fileName, int density) {
        int id = getDrawableId(fileName);
        if (id == 0) {
            return null;
        }
        // inTargetDensity is set only for a positive density; otherwise BitmapFactory scales for
        // the screen as usual.
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (density > 0) {
            options.inTargetDensity = density;
        }
        // The bitmap returned on any path is never dimmed for night; callers apply transformPaint
        // or a filter themselves.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id, options);
        if (bitmap == null) {
            // Not a bitmap file (a shape or selector): draw it into one.
            Drawable drawable = getOriginalDrawable(fileName, density);
            // Returns the drawable's own bitmap, shared with that drawable.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            if (drawable != null) {
                // A drawable with no natural size reports -1, so width and height fall back to 1.
                // For example, a colour shape with no size gives a 1x1 bitmap.
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(new android.graphics.Canvas(bitmap));
            }
        }
        return bitmap;
    }

    /** The night filter: colours kept in hue but darkened to 60%. */
    public static ColorMatrixColorFilter nightFilter() {
        ColorMatrix matrix = new ColorMatrix();
        // Scales red, green and blue by 0.6 and leaves alpha as it is, so a channel at 255 becomes
        // 153. A new filter is made on every call.
        matrix.setScale(0.6f, 0.6f, 0.6f, 1.0f);
        return new ColorMatrixColorFilter(matrix);
    }

    /** Dims the drawable in the night theme and clears that dimming in the others. */
    public Drawable transformDrawable(Drawable drawable) {
        if (drawable != null) {
            // Setting null in the other themes removes a filter left by an earlier night use, so
            // the same drawable can be reused across theme switches.
            drawable.setColorFilter(themeType == TYPE_NIGHT ? nightFilter() : null);
        }
        return drawable;
    }

    /** Dims what the paint draws in the night theme, and undims it in the others. */
    public void transformPaint(Paint paint) {
        if (paint != null) {
            paint.setColorFilter(themeType == TYPE_NIGHT ? nightFilter() : null);
        }
    }

    /** Called when this theme becomes the current one. */
    final void onApplied() {
        if (UtilsContext.getAppContext() == null) {
            return; // no context yet: the first use of this theme's resources sets it
        }
        // Replaced on every apply, so tab bars made after a switch get the new title colour; views
        // still holding the old drawable keep it.
        barBackground = new ColorDrawable(getColor("defaultwindow_title_bg_color"));
    }
}
