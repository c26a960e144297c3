/*
 * Builds a horizontal entry from a 24dp image and a short label; tapping either child sends action
 * 426 to the observer. At construction the label starts with the red_packet string. The
 * "ucenter_operation" parameter, when it parses as JSON, can then swap in an image URL and label
 * text. The background is a 14dp rounded rectangle in the colour of themeColorKey, passed through
 * getAlphaColor with 0.5f. It is rebuilt on every theme-change notification and whenever
 * setThemeColorKey changes the key.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.util.JsonUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.business.ParamUtil;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.string.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RedPacketEntryView extends LinearLayout implements View.OnClickListener, INotify {
    /**
     * May be null; clicks are then ignored.
     */
    private IUiObserver observer;
    private NetImageWrapper icon;
    private TextView label;
    private String themeColorKey;

    public RedPacketEntryView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        this.icon = new NetImageWrapper(getContext());
        // Clicks are caught on the two children; the layout itself gets no listener here.
        this.icon.setOnClickListener(this);
        // Icon is a fixed 24dp square, vertically centred, with 2dp above and below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResTools.dpToPxI(24.0f), ResTools.dpToPxI(24.0f));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = ResTools.dpToPxI(3.0f);
        layoutParams.topMargin = ResTools.dpToPxI(2.0f);
        layoutParams.bottomMargin = ResTools.dpToPxI(2.0f);
        addView(this.icon, layoutParams);
        this.label = new TextView(getContext());
        this.label.setOnClickListener(this);
        this.label.setText(ResTools.getUCString(R.string.red_packet));
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(13.0f));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin = ResTools.dpToPxI(8.0f);
        layoutParams2.rightMargin = ResTools.dpToPxI(8.0f);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        addView(this.label, layoutParams2);
        // Icon and label may be overridden by the cloud-delivered operation config
        String value = ParamUtil.getParam("ucenter_operation");
        if (!StringUtils.isEmpty(value)) {
            JSONObject createJSONObject = JsonUtils.createJSONObject(value);
            if (createJSONObject != null) {
                try {
                    // getString throws when a key is absent, so a config without "image_url" also
                    // skips the text and keeps the default label.
                    String imageUrl = createJSONObject.getString("image_url");
                    if (StringUtils.isNotEmpty(imageUrl)) {
                        this.icon.setImageUrl(imageUrl);
                    }
                    // An empty "text" keeps the red_packet label.
                    value = createJSONObject.getString("text");
                    if (StringUtils.isNotEmpty(value)) {
                        this.label.setText(value);
                    }
                } catch (JSONException e) {
                }
            }
        }
        // Set before the theme pass below, which reads it to build the background.
        this.themeColorKey = "default_white";
        onThemeChanged();
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    @Override
    public final void onClick(View itemView) {
        if (this.observer != null) {
            this.observer.handleAction(426, null, null);
        }
    }

    @Override
    public final void notify(Notification2 notification2) {
        if (notification2 != null && notification2.id == NotificationIds.THEME_CHANGED) {
            onThemeChanged();
        }
    }

    private void onThemeChanged() {
        if (this.label != null) {
            // The label colour ignores themeColorKey; only the background uses it.
            this.label.setTextColor(ResTools.getColor("default_grayblue"));
        }
        if (this.icon != null) {
            this.icon.onThemeChange();
        }
        // Builds the same background as setThemeColorKey, so a theme switch keeps any key chosen
        // there.
        setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(14.0f), ResTools.getAlphaColor(ResTools.getColor(this.themeColorKey), 0.5f)));
    }

    public final void setThemeColorKey(String colorKey) {
        this.themeColorKey = colorKey;
        // Only the background is rebuilt; label and icon colours wait for the next theme pass.
        setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(14.0f), ResTools.getAlphaColor(ResTools.getColor(this.themeColorKey), 0.5f)));
    }

    /**
     * Shows a notice in place of the label; an empty notice brings the label back.
     */
    public final void setNoticeText(String text) {
        // Null and empty both restore the red_packet string, so a label taken from the config is
        // not brought back.
        this.label.setText(StringUtils.isNotEmpty(text) ? text : ResTools.getUCString(R.string.red_packet));
    }
}
