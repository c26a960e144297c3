/*
 * A toolbar item that shows cloud-sync status. The superclass's icon is replaced by a
 * CircleDotView, and the centered label reads the "sync" string. Two text views sit to the right
 * of the icon: a single-line title and, below it, a time view. Instances come only from create,
 * which sizes the icon's layout params. After that, showSyncedTime switches the item from the bare
 * label to the icon, the "sync to <account>" title and the time. onThemeChange recolors the dot
 * and both text views.
 */
package com.uc.infoflow.business.favorite.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.toolbar.ToolBarItem;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.util.base.string.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CloudSyncTab extends ToolBarItem {
    Animation mAnimation = null;
    /**
     * Fixed id set on iconView. Both the title and the time views use it in RIGHT_OF rules, so it
     * must be set before those rules are added.
     */
    private final int iconViewId = 150536194;
    CircleDotView iconView = null;
    /**
     * Despite its name, this id is set on titleView. The time view's BELOW rule finds the title
     * through it.
     */
    private final int timeViewId = 150536195;
    TextView titleView = null;
    TextView timeView = null;

    /**
     * The id and gravity arguments are not read; 1 and 17 are always passed to the superclass.
     */
    private CloudSyncTab(Context context, int id, String iconName, String text, int gravity, RelativeLayout.LayoutParams layoutParams) {
        super(context, 1, iconName, text, 17, layoutParams);
        // The superclass's own icon view is dropped so that iconView can take its place. iconView
        // reuses the same layoutParams built by create.
        removeView(this.iconImageView);
        setGravity(Gravity.TOP | Gravity.LEFT);
        this.iconView = new CircleDotView(context);
        this.iconView.setId(this.iconViewId);
        addView(this.iconView, layoutParams);
        this.labelView.setText(ResTools.getUCString(R.string.cloud_sync_tab_sync));
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.toolbar_item_textsize));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The label fills the width and is centered. It stays the only visible text until
        // showSyncedTime hides it.
        this.labelView.setLayoutParams(layoutParams2);
        this.titleView = new TextView(context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.commen_textsize_12dp));
        this.titleView.setGravity(Gravity.LEFT);
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setSingleLine(true);
        this.titleView.setId(this.timeViewId);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_10);
        // Places the title beside the icon.
        layoutParams3.addRule(RelativeLayout.RIGHT_OF, this.iconView.getId());
        addView(this.titleView, layoutParams3);
        this.timeView = new TextView(context);
        this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.infoflow_common_dimen_10));
        this.timeView.setGravity(Gravity.LEFT);
        this.timeView.setIncludeFontPadding(false);
        layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_3);
        layoutParams3.addRule(RelativeLayout.RIGHT_OF, this.iconViewId);
        // Stacks the time under the title.
        layoutParams3.addRule(RelativeLayout.BELOW, this.titleView.getId());
        addView(this.timeView, layoutParams3);
    }

    public static CloudSyncTab create(Context context, String title) {
        int dimenInt = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_18);
        // Rounds the icon size down to an even number, so the integer halving in
        // CircleDotView.onDraw gives an exact center. For example, 19 becomes 18, giving a center
        // of (9, 9) and a radius of 9, while 18 stays 18.
        dimenInt -= dimenInt % 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimenInt, dimenInt);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_10);
        layoutParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_4);
        return new CloudSyncTab(context, 1, "iconRefresh_wt.png", title, 17, layoutParams);
    }

    /**
     * A null user gives an empty string, so the title then ends in "sync to " followed by nothing.
     * Otherwise the user's nickName is used when it is set.
     */
    static String getAccountName() {
        AccountUserInfo user = AccountManager.getInstance().getUser(false);
        String name = "";
        if (user != null) {
            name = user.nickName;
            return StringUtils.isEmpty(user.nickName) ? user.avatarUrl : name;
        } else {
            return name;
        }
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // Replaces the paint color set in the CircleDotView constructor, so the dot takes the
        // themed gray only after the first theme change.
        this.iconView.mPaint.setColor(ResTools.getColor("default_gray25"));
        ColorStateList colorStateList = ResTools.getColorStateList(this.textColorName);
        if (colorStateList != null) {
            this.titleView.setTextColor(colorStateList);
        } else {
            this.titleView.setTextColor(ResTools.getColor("default_dark"));
        }
        this.timeView.setTextColor(ResTools.getColor("default_gray25"));
    }

    /**
     * The argument is milliseconds since the epoch, as Date(long) expects. The method stops any
     * animation on the icon, hides the label and shows the icon, title and time views.
     */
    public final void showSyncedTime(long j) {
        this.labelView.setVisibility(View.GONE);
        this.iconView.setImageDrawable(ResTools.getDrawable("iconRefresh_wt.png"));
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.clearAnimation();
        this.titleView.setText(ResTools.getUCString(R.string.cloud_sync_tab_syncto) + " " + getAccountName());
        this.titleView.setVisibility(View.VISIBLE);
        // Formats month, day, hour and minute on a 24-hour clock in the device's default time
        // zone. Locale.US keeps the digits ASCII whatever the device locale.
        this.timeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(j)));
        this.timeView.setVisibility(View.VISIBLE);
    }

    static final class CircleDotView extends ImageView {
        Paint mPaint = new Paint();

        public CircleDotView(Context context) {
            super(context);
            this.mPaint.setColor(-65536);
            this.mPaint.setAntiAlias(true);
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            // Fills a circle centered in the view whose radius is half the smaller side. It is
            // drawn before super.onDraw, so the image is painted on top of the dot.
            canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), (float) (getWidth() < getHeight() ? getWidth() / 2 : getHeight() / 2), this.mPaint);
            super.onDraw(canvas);
        }
    }
}
