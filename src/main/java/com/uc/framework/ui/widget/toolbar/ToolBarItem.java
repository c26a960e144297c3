/*
 * Builds one tool bar entry as a RelativeLayout: an icon ImageView with a 10 dip TextView label
 * centred beneath it, found again by mId. The constructor works out which argument is the image,
 * lays out both views and loads the icon through getDrawable. onThemeChange later reloads the
 * icon. It also reloads the label's colour list from the theme, but only when textColorName is
 * set, so callers set that field before the first theme change if they want it applied.
 */
package com.uc.framework.ui.widget.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;

/**
 * An item of a tool bar: an icon from the theme with a label under it, known by its id.
 */
public class ToolBarItem extends RelativeLayout {
    /**
     * Fixed view ids, so the label can be placed BELOW the icon and either view can be found again
     * with findViewById.
     */
    public static final int ICON_VIEW_ID = 150536192;
    public static final int LABEL_VIEW_ID = 150536193;

    public final int mId;
    protected String iconName;
    /**
     * The theme name of the label's colour list, when the item has one.
     */
    public String textColorName;
    /**
     * iconImageView and labelView are set to these same two views, so both names reach one object
     * each.
     */
    public ImageView iconView;
    public ImageView iconImageView;
    public TextView textView;
    public TextView labelView;

    public ToolBarItem(Context context, int id, String iconName, String text) {
        this(context, id, iconName, text, Gravity.CENTER, null);
    }

    /**
     * The icon and the label are told apart by the icon's file ending, since bars pass them in
     * either order.
     */
    public ToolBarItem(Context context, int id, String iconName, String text, int gravity, RelativeLayout.LayoutParams iconParams) {
        super(context);
        // Swapped only when text has an image ending and iconName has none. For iconName "Back"
        // and text "back.png" the two trade places; two image names or two plain names stay as
        // given.
        if (isImageName(text) && !isImageName(iconName)) {
            String swap = iconName;
            iconName = text;
            text = swap;
        }
        this.mId = id;
        this.iconName = iconName;
        setGravity(gravity);
        this.iconView = new ImageView(context);
        this.iconView.setId(ICON_VIEW_ID);
        this.iconImageView = this.iconView;
        // Null iconParams gives the default, wrap-content and centred horizontally; a caller's
        // params are used as they are, with no rule added.
        if (iconParams == null) {
            iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconParams.addRule(CENTER_HORIZONTAL);
        }
        addView(this.iconView, iconParams);
        this.textView = new TextView(context);
        this.textView.setId(LABEL_VIEW_ID);
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        this.textView.setText(text);
        this.labelView = this.textView;
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(BELOW, ICON_VIEW_ID);
        textParams.addRule(CENTER_HORIZONTAL);
        addView(this.textView, textParams);
        // Coloured here, not through onThemeChange, which subclasses override with their own fields.
        if (iconName != null) {
            this.iconView.setImageDrawable(getDrawable(iconName));
        }
    }

    private static boolean isImageName(String name) {
        return name != null && (name.endsWith(".png") || name.endsWith(".svg") || name.endsWith(".xml") || name.endsWith(".jpg"));
    }

    /**
     * Both the constructor and onThemeChange load the icon through this overridable hook. An
     * override runs during this constructor, before the subclass's own fields are set.
     */
    protected Drawable getDrawable(String name) {
        return ResTools.getDrawable(name);
    }

    public final void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    /**
     * Reloads by name, so the current theme's drawable and colours replace the old ones. A null
     * name leaves that view as it was.
     */
    public void onThemeChange() {
        if (this.iconName != null) {
            this.iconView.setImageDrawable(getDrawable(this.iconName));
        }
        if (this.textColorName != null) {
            this.textView.setTextColor(ResTools.getColorStateList(this.textColorName));
        }
    }
}
