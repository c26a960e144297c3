/*
 * Builds the card for one ranked account. The top row is a header sized by the 72 dimension,
 * holding a circular avatar, a one-line name, and a row with a tip label and five hot icons; a
 * fixed-size follow box sits to the right of it. A description of at most two lines goes below.
 * The fields are public so outside code can fill them and set rankBean. The observer is shared
 * with HotRankClickListener, which reads rankBean when the card is tapped. All colors and
 * drawables come from the theme, and onThemeChange applies them again.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.wemedia.bean.WeMediaAccount;
import com.uc.infoflow.business.wemedia.homepage.view.item.BaseItemView;

import java.util.ArrayList;

public class RankCardView extends BaseItemView {
    public CircleImageView avatar;
    private LinearLayout contentRow;
    public TextView descText;
    public FrameLayout followContainer;
    public TextView followText;
    private FrameLayout headerContainer;
    /**
     * Holds the same five objects as hotIcon1 to hotIcon5, in the order they appear in the row, so
     * they can be looped over by index.
     */
    public ArrayList hotIcons;
    public HotIconView hotIcon1;
    public HotIconView hotIcon2;
    public HotIconView hotIcon3;
    public HotIconView hotIcon4;
    public HotIconView hotIcon5;
    private LinearLayout hotRow;
    private TextView hotTipText;
    public TextView nameText;
    private FrameLayout.LayoutParams nameParams;
    /**
     * Package-private so HotRankClickListener can reach it; it is set once in the constructor.
     */
    IUiObserver observer;
    /**
     * Null until bound. HotRankClickListener ignores taps while it is null.
     */
    public WeMediaAccount rankBean;

    /**
     * Shows one of two theme drawables depending on its hot flag. setHot stores the flag and
     * redraws at once, and onThemeChange reloads whichever drawable the flag currently selects.
     */
    public final class HotIconView extends ImageView {
        private boolean hot;

        public HotIconView(Context context) {
            super(context);
        }

        public final void onThemeChange() {
            if (hot) {
                setImageDrawable(ResTools.getDrawable("rank_hot.png"));
            } else {
                setImageDrawable(ResTools.getDrawable("rank_unhot.png"));
            }
        }

        public final void setHot(boolean hot) {
            this.hot = hot;
            onThemeChange();
        }
    }

    /**
     * Builds the view tree from top to bottom: contentRow holds headerContainer and
     * followContainer, and descText sits below contentRow. onThemeChange runs last, after every
     * child exists.
     */
    public RankCardView(Context context, IUiObserver iUiObserver) {
        super(context);
        observer = iUiObserver;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(ResTools.dpToPxI(12.0f), 0, ResTools.dpToPxI(12.0f), 0);
        contentRow = new LinearLayout(getContext());
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        contentRow.setGravity(Gravity.CENTER_VERTICAL);
        headerContainer = new FrameLayout(getContext());
        avatar = new CircleImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ResTools.getDimenInt(R.dimen.infoflow_common_dimen_48), ResTools.getDimenInt(R.dimen.infoflow_common_dimen_48));
        // The avatar is a square sized by the 48 dimension, at the left edge and centred
        // vertically.
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        headerContainer.addView(avatar, layoutParams);
        nameText = new TextView(getContext());
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_commen_textsize_18));
        nameText.setSingleLine();
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The name and the hot row below it use the same left margin dimension, so they start in
        // one column.
        nameParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_57);
        nameParams.topMargin = ResTools.dpToPxI(15.0f);
        // The name is pinned 15dp from the top of the 72-tall header, and the
        // hot row 15dp from its bottom.
        nameParams.gravity = Gravity.TOP;
        headerContainer.addView(nameText, nameParams);
        hotRow = new LinearLayout(getContext());
        hotRow.setOrientation(LinearLayout.HORIZONTAL);
        hotRow.setGravity(Gravity.CENTER_HORIZONTAL);
        hotTipText = new TextView(getContext());
        hotTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_common_textsize_12));
        hotTipText.setText(ResTools.getUCString(R.string.wemedia_hot_tips));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.rightMargin = ResTools.dpToPxI(3.0f);
        // A 3dp gap separates the tip label from the first icon.
        hotRow.addView(hotTipText, layoutParams2);
        hotIcons = new ArrayList();
        hotIcon1 = new HotIconView(getContext());
        // One LayoutParams object is shared by all five icons, so a change to it would affect all
        // of them.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.CENTER;
        hotRow.addView(hotIcon1, layoutParams3);
        // Each icon is added to hotIcons in the same order as to hotRow, which keeps its list
        // index equal to its place in the row.
        hotIcons.add(hotIcon1);
        hotIcon2 = new HotIconView(getContext());
        hotRow.addView(hotIcon2, layoutParams3);
        hotIcons.add(hotIcon2);
        hotIcon3 = new HotIconView(getContext());
        hotRow.addView(hotIcon3, layoutParams3);
        hotIcons.add(hotIcon3);
        hotIcon4 = new HotIconView(getContext());
        hotRow.addView(hotIcon4, layoutParams3);
        hotIcons.add(hotIcon4);
        hotIcon5 = new HotIconView(getContext());
        hotRow.addView(hotIcon5, layoutParams3);
        hotIcons.add(hotIcon5);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_57);
        layoutParams4.bottomMargin = ResTools.dpToPxI(15.0f);
        layoutParams4.gravity = Gravity.BOTTOM;
        headerContainer.addView(hotRow, layoutParams4);
        // Wrap-content width with weight 1 lets the header take the width left over after the
        // follow box. Its height is fixed by the 72 dimension.
        contentRow.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResTools.getDimenInt(R.dimen.infoflow_common_dimen_72), 1.0f));
        followContainer = new FrameLayout(getContext());
        followText = new TextView(getContext());
        followText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_titlebar_follow_textsize));
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.gravity = Gravity.CENTER;
        followContainer.addView(followText, layoutParams5);
        // The follow box has a fixed size of 60 by 30 dp, and followText is centred inside it.
        contentRow.addView(followContainer, new FrameLayout.LayoutParams(ResTools.dpToPxI(60.0f), ResTools.dpToPxI(30.0f)));
        addView(contentRow);
        descText = new TextView(getContext());
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_commen_textsize_16));
        // The description shows at most two lines, with 1.2 line spacing and an ellipsis at the
        // end. The 20dp bottom padding is the space below it.
        descText.setMaxLines(2);
        descText.setLineSpacing(0.0f, 1.2f);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setPadding(0, 0, 0, ResTools.dpToPxI(20.0f));
        addView(descText);
        onThemeChange();
    }

    @Override
    protected final void onThemeChange() {
        // A single null check on headerContainer stands for all children. That works because the
        // constructor calls this only at its end, after every child has been created.
        super.onThemeChange();
        if (headerContainer != null) {
            // Sets the default head image each time this runs, replacing whatever image the avatar
            // showed before.
            avatar.setImageDrawable(ResTools.getDrawable("chat_default_head.png"));
            nameText.setTextColor(ResTools.getColor("default_grayblue"));
            hotTipText.setTextColor(ResTools.getColor("default_gray50"));
            avatar.onThemeChanged();
            // Each icon reloads its hot or unhot drawable for the new theme.
            for (int i = 0; i < hotIcons.size(); i++) {
                ((HotIconView) hotIcons.get(i)).onThemeChange();
            }
            // The follow box gets a rect drawable in the same gray-blue as its text.
            followContainer.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawable(ResTools.getColor("default_grayblue"), 255, ResTools.dpToPxI(0.5f)));
            followText.setTextColor(ResTools.getColor("default_grayblue"));
            descText.setTextColor(ResTools.getColor("default_grayblue"));
        }
    }
}
