/*
 * Menu entry view that draws an icon with a text label centred below it inside an inner container,
 * which is itself centred horizontally in this view. Icon and label get ids 1001 and 1002 so the
 * label can be placed with a BELOW rule. The view registers for theme change notifications on
 * construction and, on each one, reapplies its stored icon drawable through ResTools.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.Notification2;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public final class MenuItemView extends RelativeLayout implements INotify {
    /**
     * Set by other code; notify reapplies it on theme changes, and nothing happens while it is
     * null.
     */
    Drawable iconDrawable;
    private RelativeLayout iconContainer;
    ImageView icon;
    private final int iconId;
    TextView label;
    private final int labelId;

    public MenuItemView(Context context) {
        super(context);
        this.iconId = 1001;
        this.labelId = 1002;
        // Registration happens before any child view exists, so notify also checks icon for null.
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
        this.iconContainer = new RelativeLayout(getContext());
        this.icon = new ImageView(getContext());
        this.icon.setId(1001);
        this.label = new TextView(getContext());
        this.label.setId(1002);
        this.label.setTextColor(ResTools.getColor("default_grayblue"));
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_textsize));
        // The icon is a square whose side is infoflow_menu_item_imagesize.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ResTools.getDimenInt(R.dimen.infoflow_menu_item_imagesize), ResTools.getDimenInt(R.dimen.infoflow_menu_item_imagesize));
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.iconContainer.addView(this.icon, iconParams);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 1001 is the icon's id set above; changing either one breaks the label's position.
        labelParams.addRule(RelativeLayout.BELOW, 1001);
        labelParams.topMargin = ResTools.getDimenInt(R.dimen.infoflow_menu_texttoimage);
        this.iconContainer.addView(this.label, labelParams);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(this.iconContainer, containerParams);
        setPadding(ResTools.getDimenInt(R.dimen.infoflow_menu_left_padding), 0, ResTools.getDimenInt(R.dimen.infoflow_menu_right_padding), 0);
    }

    @Override // com.uc.framework.core.INotify
    public final void notify(Notification2 notification) {
        // Other notification ids are ignored.
        if (notification.id == NotificationIds.THEME_CHANGED && this.iconDrawable != null && this.icon != null) {
            ResTools.setImageViewDrawable(this.icon, this.iconDrawable);
        }
    }
}
