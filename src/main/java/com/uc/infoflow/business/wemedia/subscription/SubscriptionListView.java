/*
 * Row view for one subscription. The left block holds a round avatar, the name at the top and the
 * time at the bottom. The right block holds a bold-italic title, a yellow red-tips badge and a
 * right-pointing arrow. The constructor builds the views and then calls onThemeChange to colour
 * them. onThemeChange and the two apply methods switch the badge between a fixed-size dot and a
 * padded text pill.
 */
package com.uc.infoflow.business.wemedia.subscription;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.customview.widget.CircleImageView;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.wemedia.homepage.view.item.BaseItemView;

public class SubscriptionListView extends BaseItemView {
    /**
     * View ids 0 to 4, applied with setId so that views can be told apart within the row.
     */
    public static int ID_AVATAR = 0;
    public static int ID_NAME = 1;
    public static int ID_TITLE = 2;
    public static int ID_TIME = 3;
    public static int ID_RED_TIPS = 4;
    /**
     * Background for a single-character or empty badge: a yellow rounded square, one redtips
     * diameter wide.
     */
    private ShapeDrawable redTipsDotDrawable;
    /**
     * Background for a longer badge text: a yellow pill with a 10dp radius, with 4dp horizontal
     * and 1dp vertical padding.
     */
    private ShapeDrawable redTipsTextDrawable;
    /**
     * Left block of the row; with weight 1 it takes all the width the title row leaves over.
     */
    private FrameLayout imageLayout = new FrameLayout(getContext());
    public CircleImageView avatarView = new CircleImageView(getContext());
    public TextView nameView;
    /**
     * Public so the name's margins and gravity can be adjusted after construction.
     */
    public FrameLayout.LayoutParams nameParams;
    public TextView timeView;
    private LinearLayout titleRow;
    public TextView titleView;
    private ImageView arrowView;
    public TextView redTipsView;
    /**
     * The same params object that titleRow holds, so the apply methods can resize the badge by
     * editing it.
     */
    private LinearLayout.LayoutParams redTipsParams;

    public SubscriptionListView(Context context) {
        super(context);
        // Shows a default head image until another image is set.
        avatarView.setImageDrawable(ResTools.getDrawable("chat_default_head.png"));
        FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(
                ResTools.getDimenInt(R.dimen.wemedia_subscribe_avatar_diameter),
                ResTools.getDimenInt(R.dimen.wemedia_subscribe_avatar_diameter));
        // Centres the avatar vertically at the left edge.
        avatarParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        imageLayout.addView(avatarView, avatarParams);

        avatarView.setId(ID_AVATAR);

        nameView = new TextView(getContext());
        // getDimenInt already returns pixels.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.wemedia_subscribe_name_text_size));
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The left margin pushes the text past the avatar, which sits in the same FrameLayout.
        nameParams.leftMargin = ResTools.getDimenInt(R.dimen.wemedia_subscribe_name_left_margin);
        // The name's top margin matches the time's bottom margin, so the two texts sit
        // symmetrically between the top and bottom edges.
        nameParams.topMargin = ResTools.getDimenInt(R.dimen.wemedia_subscribe_item_top_margin);
        // The time view uses Gravity.BOTTOM, so the two texts sit at
        // opposite edges of the row height.
        nameParams.gravity = Gravity.TOP;
        imageLayout.addView(nameView, nameParams);
        nameView.setId(ID_NAME);

        timeView = new TextView(getContext());
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.wemedia_subscribe_time_text_size));
        timeView.setSingleLine();
        timeView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Uses the same left margin as the name, so both texts line up after the avatar.
        params.leftMargin = ResTools.getDimenInt(R.dimen.wemedia_subscribe_name_left_margin);
        params.bottomMargin = ResTools.getDimenInt(R.dimen.wemedia_subscribe_item_top_margin);
        params.gravity = Gravity.BOTTOM;
        imageLayout.addView(timeView, params);
        timeView.setId(ID_TIME);

        titleRow = new LinearLayout(getContext());
        this.titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.wemedia_subscribe_title_text_size));
        // BOLD_ITALIC is applied on top of the view's current typeface instead of replacing its
        // family.
        titleView.setTypeface(this.titleView.getTypeface(), Typeface.BOLD_ITALIC);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleParams.rightMargin = ResTools.dpToPxI(4);
        titleParams.gravity = Gravity.CENTER;
        titleRow.addView(titleView, titleParams);

        redTipsView = new TextView(getContext());
        // The badge starts as a dot until onThemeChange checks its text.
        redTipsDotDrawable = CustomizedUiUtils.getRoundRectShapeDrawable(
                ResTools.getDimenInt(R.dimen.wemedia_subscribe_redtips_diameter),
                ResTools.getColor("constant_yellow"));
        redTipsView.setBackgroundDrawable(redTipsDotDrawable);
        redTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.wemedia_subscribe_item_redtips_text_size));
        // Starts at the dot size; applyRedTipsText switches it to wrap_content.
        redTipsParams = new LinearLayout.LayoutParams(
                ResTools.getDimenInt(R.dimen.wemedia_subscribe_redtips_diameter),
                ResTools.getDimenInt(R.dimen.wemedia_subscribe_redtips_diameter));
        redTipsParams.gravity = Gravity.CENTER;
        titleRow.addView(redTipsView, redTipsParams);

        redTipsView.setId(ID_RED_TIPS);

        arrowView = new ImageView(getContext());
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The arrow is centred vertically next to the title and the badge.
        arrowParams.gravity = Gravity.CENTER_VERTICAL;
        titleRow.addView(arrowView, arrowParams);

        // Called after every child exists, so the null check in onThemeChange passes and colours
        // are applied once at construction.
        onThemeChange();
        // The weight of 1.0 lets the left block stretch, while the title row keeps its natural
        // width on the right; both blocks share the item height.
        addView(imageLayout, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                ResTools.getDimenInt(R.dimen.wemedia_subscribe_item_height), 1.0f));
        addView(titleRow, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                ResTools.getDimenInt(R.dimen.wemedia_subscribe_item_height)));
        // Adds 12dp of left padding only; the other sides stay at 0.
        setPadding((int) Utilities.convertDipToPixels(getContext(), 12.0F), 0, 0, 0);
    }

    @Override
    protected final void onThemeChange() {
        super.onThemeChange();
        // Does nothing until the views exist, so a call made before the constructor has built them
        // is harmless.
        if (nameView != null && timeView != null && titleView != null && redTipsView != null && avatarView != null) {
            nameView.setTextColor(ResTools.getColor("default_grayblue"));
            timeView.setTextColor(ResTools.getColor("default_gray50"));
            titleView.setTextColor(ResTools.getColor("default_grayblue"));
            redTipsView.setTextColor(ResTools.getColor("default_white"));

            // Both badge drawables are rebuilt on each theme change so they pick up the current
            // constant_yellow colour.
            redTipsTextDrawable = CustomizedUiUtils.getRoundRectShapeDrawable(
                    ResTools.dpToPxI(10), ResTools.getColor("constant_yellow"));
            redTipsTextDrawable.setPadding(ResTools.dpToPxI(4), ResTools.dpToPxI(1),
                    ResTools.dpToPxI(4), ResTools.dpToPxI(1));

            redTipsDotDrawable = CustomizedUiUtils.getRoundRectShapeDrawable(
                    ResTools.getDimenInt(R.dimen.wemedia_subscribe_redtips_diameter),
                    ResTools.getColor("constant_yellow"));

            // The badge mode follows the text length: "5" keeps the dot, while "12" switches to
            // the padded pill.
            if (redTipsView.getText() != null && redTipsView.getText().length() > 1) {
                applyRedTipsText();
            } else {
                applyRedTipsDot();
            }
            avatarView.onThemeChanged();

            // The back icon is rotated 180 degrees so that it points right, and drawn at 70%
            // opacity.
            arrowView.setImageDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "default_grayblue"));
            arrowView.setRotation(180);
            arrowView.setAlpha(0.7F);
        }
    }

    /**
     * Lets the badge size itself to its text, with the pill's padding providing space around it.
     */
    public final void applyRedTipsText() {
        redTipsParams.width = LayoutParams.WRAP_CONTENT;
        redTipsParams.height = LayoutParams.WRAP_CONTENT;
        // Builds the pill if onThemeChange has not created it yet.
        if (this.redTipsTextDrawable == null) {
            redTipsTextDrawable = CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(10), ResTools.getColor("constant_yellow"));
            redTipsTextDrawable.setPadding(ResTools.dpToPxI(4), ResTools.dpToPxI(1), ResTools.dpToPxI(4), ResTools.dpToPxI(1));
        }
        // Setting a background that has padding also sets the view's padding to 4dp by 1dp.
        redTipsView.setBackgroundDrawable(redTipsTextDrawable);
    }

    /**
     * Returns the badge to a fixed square with its text centred.
     */
    public final void applyRedTipsDot() {
        redTipsParams.width = ResTools.getDimenInt(R.dimen.wemedia_subscribe_redtips_diameter);
        redTipsParams.height = ResTools.getDimenInt(R.dimen.wemedia_subscribe_redtips_diameter);
        // Clears the padding the pill background left on the view, because setting the dot
        // background does not reset it.
        redTipsView.setPadding(0, 0, 0, 0);
        redTipsView.setGravity(Gravity.CENTER);
        // Builds the dot if onThemeChange has not created it yet.
        if (redTipsDotDrawable == null) {
            redTipsDotDrawable = CustomizedUiUtils.getRoundRectShapeDrawable(
                    ResTools.getDimenInt(R.dimen.wemedia_subscribe_redtips_diameter),
                    ResTools.getColor("constant_yellow"));
        }
        redTipsView.setBackgroundDrawable(this.redTipsDotDrawable);
    }
}
