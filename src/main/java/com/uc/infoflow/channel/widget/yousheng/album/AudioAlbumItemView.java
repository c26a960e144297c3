/*
 * Lays out one album row. The cover is fixed at the left, and a horizontal row offset by the cover
 * width holds a weighted text column (title, subtitle, tags) plus a round count badge on the
 * right. The view fields are exposed so the card can write text into them directly. Colours and
 * the badge background are applied only in onThemeChanged, not in the constructor. updateCount
 * rewrites the subtitle from album and shows the badge only for positive counts, capped at "99+".
 */
package com.uc.infoflow.channel.widget.yousheng.album;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.model.network.bean.AlbumDetail;
import com.uc.infoflow.channel.fontsize.CardTitleView;

/**
 * 有声-单体唱片布局
 */
public final class AudioAlbumItemView extends FrameLayout {

    /**
     * album is read only by updateCount; while it is null that method returns without touching any
     * view.
     */
    public AlbumDetail album;
    public AlbumCoverView coverView;
    public CardTitleView titleView;
    TextView subtitleView;
    public TextView tagView;
    private TextView countBadge;

    public AudioAlbumItemView(Context context) {
        super(context);
        int coverWidthHeight = ResTools.dpToPxI(80);
        int h_margin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        int top = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        // Top and bottom padding are both half of the 12 margin dimension. For example, if it
        // resolves to 24px, the row gets 12px above and below and 24px at each side.
        int bottom = top / 2;
        setPadding(h_margin, top / 2, h_margin, bottom);
        // 封面
        coverView = new AlbumCoverView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(coverWidthHeight, coverWidthHeight);
        layoutParams.gravity = Gravity.LEFT;
        addView(coverView, layoutParams);

        // 内容
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        ll.setPadding(h_margin, 0, 0, 0);
        // A left margin equal to the cover width keeps the text row clear of the cover, and the
        // h_margin padding adds a gap between them.
        layoutParams.leftMargin = coverWidthHeight;
        addView(ll, layoutParams);

        LinearLayout textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Weight 1 lets the text column take the width left over after the badge.
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        textLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        ll.addView(textLayout, textLayoutParams);

        // 标题
        titleView = new CardTitleView(getContext());
        titleView.setExtraSize(-1.0f);
        titleView.setMaxLines(2);
        // The title wraps to at most two lines and is cut with an ellipsis at the end.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.LEFT);
        textLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 副标题
        subtitleView = new TextView(getContext());
        // The dimension value is used as given without further scaling.
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_origin_textsize));
        subtitleView.setMaxLines(2);
        subtitleView.setGravity(Gravity.LEFT);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Subtitle lines are spaced at 1.1 times their normal height.
        subtitleView.setLineSpacing(0, 1.1f);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParams1.topMargin = ResTools.getDimenInt(R.dimen.ximalaya_card_item_margin_top);
        layoutParams1.gravity = Gravity.LEFT | Gravity.TOP;
        textLayout.addView(subtitleView, layoutParams1);

        // 标签
        tagView = new TextView(getContext());
        // dpToPxI has already converted 11dp to pixels, so the size is given in PX.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(11));
        // The tag line never wraps; long tag text is ellipsized.
        tagView.setSingleLine();
        tagView.setGravity(Gravity.LEFT);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin = ResTools.getDimenInt(R.dimen.ximalaya_card_item_margin_top);
        textLayout.addView(tagView, layoutParams1);

        // 更新数字角标
        countBadge = new TextView(getContext());
        countBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.wemedia_subscribe_item_redtips_text_size));
        countBadge.setGravity(Gravity.CENTER);
        countBadge.setIncludeFontPadding(false);
        // Font padding is turned off and a 1dp top and right padding nudges the digits inside the
        // circle.
        countBadge.setPadding(0, ResTools.dpToPxI(1), ResTools.dpToPxI(1), 0);
        layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        ll.addView(countBadge, layoutParams1);
        // The badge stays hidden until updateCount receives a positive count.
        countBadge.setVisibility(GONE);
    }

    public final void onThemeChanged() {
        coverView.onThemeChanged();
        titleView.setTextColor(ResTools.getColor("default_grayblue"));
        subtitleView.setTextColor(ResTools.getColor("default_gray50"));
        tagView.setTextColor(ResTools.getColor("default_gray50"));

        countBadge.setTextColor(ResTools.getColor("default_white"));
        int dpToPxI = ResTools.dpToPxI(20);
        // The badge background is a 20dp constant_yellow circle, set only here.
        countBadge.setBackgroundDrawable(CustomizedUiUtils.getCircleDrawable(ResTools.getColor("constant_yellow"), dpToPxI));
    }

    public final void setUiObserver(IUiObserver observer) {
        coverView.setUiObserver(observer);
    }

    // 更新界面显示
    public final void updateCount(int count) {
        if (album == null) {
            return;
        }
        subtitleView.setText(album.lastUpTrackTitle);
        // For example, 150 shows "99+", 5 shows "5", and 0 sets "0" but the next line hides the
        // badge.
        String text = count > 99 ? "99+" : String.valueOf(count);
        countBadge.setText(text);
        countBadge.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
