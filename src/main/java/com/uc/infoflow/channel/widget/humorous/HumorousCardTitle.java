/*
 * Builds a humorous card's header row in code. From left to right it holds a round avatar, a name
 * and update-time column that takes the leftover width, an op-mark icon and text, and a right-hand
 * column with a status badge above a reject reason. The constructor only creates and sizes the
 * views. HumorousCardContent later sets their text, images, colours and most visibility through
 * the package-visible fields. hasAvatar tells that class's theme refresh whether to restore the
 * default avatar.
 */
package com.uc.infoflow.channel.widget.humorous;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class HumorousCardTitle extends LinearLayout {

    /**
     * Wraps avatarView for network loads. Local drawables are set on avatarView directly.
     */
    NetImageWrapper avatarImage;
    CircleImageView avatarView;
    TextView opMarkText;
    /**
     * OR'd into the op-mark text colour whenever HumorousCardContent applies the theme.
     */
    int colorFlags;
    TextView nameView;
    /**
     * Resource key for the name colour; read on each theme change, because the constructor sets no
     * name colour itself.
     */
    String nameColorKey;
    TextView updateTimeView;
    TextView statusView;
    TextView rejectReasonView;
    private NetImageWrapper opMarkImage;
    private LinearLayout nameContainer;
    private LinearLayout statusContainer;
    /**
     * Set by HumorousCardContent.bindArticle, true only when a non-empty avatar URL was given.
     */
    boolean hasAvatar;

    public HumorousCardTitle(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);

        avatarView = new CircleImageView(context);
        avatarImage = new NetImageWrapper(context, avatarView, false);
        // The avatar is square, using the same dimen for both sides.
        int width = (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_titlebar_img_size);
        int height = (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_titlebar_img_size);
        avatarImage.setImageSize(width, height);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        addView(avatarImage, layoutParams);

        nameContainer = new LinearLayout(context);
        nameContainer.setOrientation(VERTICAL);
        nameContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Weight 1 makes this column take the row's remaining width, pushing the op mark and
        // status column to the right end.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_titlebar_name_left_margin);
        addView(nameContainer, params);

        nameView = new TextView(context);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_titlebar_text_size));
        nameColorKey = "default_gray50";

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        nameContainer.addView(nameView, layoutParams2);

        updateTimeView = new TextView(getContext());
        updateTimeView.setSingleLine();
        // The time text is 11-size, and its colour is applied later by the theme refresh.
        updateTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((int) ResTools.getDimen(R.dimen.infoflow_common_textsize_11)));
        LinearLayout.LayoutParams updateTimeLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateTimeLP.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btmbar_updatetime_top_margin);
        updateTimeLP.gravity = Gravity.CENTER_HORIZONTAL;
        nameContainer.addView(updateTimeView, updateTimeLP);

        opMarkImage = new NetImageWrapper(context);
        // The op-mark icon is square, sized from a single dimen.
        int width2 = (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_titlebar_opmark_size);
        int height2 = (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_titlebar_opmark_size);
        opMarkImage.setImageSize(width2, height2);
        layoutParams = new LinearLayout.LayoutParams(width2, height2);
        addView(opMarkImage, layoutParams);

        opMarkText = new TextView(context);
        opMarkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_titlebar_opmark_text_size));
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btmbar_icon_text_margin);
        addView(opMarkText, layoutParams);

        // Right-aligned column; it is sized to its content, so it only takes the width its badge
        // or reason needs.
        statusContainer = new LinearLayout(getContext());
        statusContainer.setOrientation(LinearLayout.VERTICAL);
        statusContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(statusContainer, layoutParams);

        statusView = new TextView(context);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResTools.getDimen(R.dimen.infoflow_common_textsize_11));
        statusView.setGravity(Gravity.CENTER);
        // White text is set once here. The coloured rounded background behind it is chosen per
        // status during bind.
        statusView.setTextColor(ResTools.getColor("default_white"));
        // Fixed badge size of 48 by 20 dp, so longer status text is confined to that box.
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ResTools.dpToPxI(48), ResTools.dpToPxI(20));
        statusContainer.addView(statusView, statusParams);

        rejectReasonView = new TextView(context);
        rejectReasonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResTools.getDimen(R.dimen.infoflow_common_textsize_12));
        rejectReasonView.setTextColor(ResTools.getColor("default_gray50"));
        // Starts hidden; HumorousCardContent shows it only for banned items.
        rejectReasonView.setVisibility(GONE);
        rejectReasonView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams rLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rLp.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_humorous_btmbar_updatetime_top_margin);
        statusContainer.addView(rejectReasonView, rLp);

        // Vertically centres the avatar, name column, op mark and status column within the row.
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
