/*
 * Lays out the bar that VideoCardLayout places across the top of each card. A bottom-aligned row
 * holds a back button on the left, wemediaName pinned to the right with the avatar to its left,
 * and a single-line marquee title filling the space between them. The views are package-visible so
 * VideoCardWidget can fill and theme them. A back-button click goes through ActionClickListener to
 * the observer field, which must be set from outside for the click to do anything.
 */
package com.uc.infoflow.channel.widget.video.immerse;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.wemedia.util.WeMediaHelper;
import com.uc.infoflow.splashscreen.ViewTouchAreaUtil;

public final class VideoTitleBar extends RelativeLayout {
    Button backButton;
    WeMediaHelper avatarLoader;
    TextView titleText;
    TextView wemediaName;
    CircleImageView avatar;
    IUiObserver observer;
    private RelativeLayout contentLayout;

    public VideoTitleBar(Context context) {
        super(context);
        // The 20dp top and bottom padding leave 30dp of the 70dp height that VideoCardLayout gives
        // this bar for the row.
        setPadding(ResTools.dpToPxI(3.0f), ResTools.dpToPxI(20.0f), ResTools.dpToPxI(3.0f), ResTools.dpToPxI(20.0f));

        contentLayout = new RelativeLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content row sits at the bottom, inside the 20dp padding.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(contentLayout, layoutParams);

        backButton = new Button(getContext());
        // Ids 1 to 4 serve the sibling rules below: 1 is the back button, 2 the title, 3 the name
        // and 4 the avatar.
        backButton.setId(1);
        // Square back button whose side is taken from the titlebar item width dimension.
        RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width), ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width));
        backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(backButton, backButtonParams);
        // Widens the back button's touch area by 5dp on every side.
        ViewTouchAreaUtil.expandTouchArea(backButton, 
			ResTools.dpToPxI(5.0f), ResTools.dpToPxI(5.0f), 
			ResTools.dpToPxI(5.0f), ResTools.dpToPxI(5.0f));
        backButton.setOnClickListener(new ActionClickListener(this));
        // FocusedTextView always reports focus, which the marquee below needs in order to scroll.
        titleText = new FocusedTextView(this,getContext());
        wemediaName = new TextView(getContext());
        wemediaName.setId(3);
        wemediaName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.video_title_wemedia_name_text_size));
        wemediaName.setSingleLine();
        wemediaName.setEllipsize(TextUtils.TruncateAt.END);
        layoutParams = new LayoutParams(ResTools.dpToPxI(80.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The name has a fixed 80dp width and ellipsizes at the end.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout.addView(wemediaName, layoutParams);
        avatarLoader = new WeMediaHelper();
        avatar = new CircleImageView(getContext());
        avatar.setId(4);

        // A fixed 25dp avatar; the 26dp left margin keeps it apart from the title's right edge.
        layoutParams = new LayoutParams((int) Utilities.convertDipToPixels(getContext(), 25f), (int) Utilities.convertDipToPixels(getContext(), 25f));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The avatar sits left of the name (id 3).
        layoutParams.addRule(RelativeLayout.LEFT_OF, 3);
        layoutParams.rightMargin = ResTools.getDimenInt(R.dimen.video_title_wemedia_avatar_margin_right);
        layoutParams.leftMargin = ResTools.dpToPxI(26.0f);

        contentLayout.addView(avatar, layoutParams);
        titleText.setId(2);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.defaultwindow_title_text_size));
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        titleText.setMarqueeRepeatLimit(-1);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.leftMargin = ResTools.getDimenInt(R.dimen.video_title_title_margin_left);
        // Right of the back button (id 1) and left of the avatar (id 4); MATCH_PARENT width then
        // fills the space between them.
        titleParams.addRule(RelativeLayout.RIGHT_OF, 1);
        titleParams.addRule(RelativeLayout.LEFT_OF, 4);
        this.contentLayout.addView(titleText, titleParams);
    }
}
