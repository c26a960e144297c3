/*
 * Builds a vertical block that frames a list of label/value rows between two HomeCardView
 * separators, with an arrow image under the rows that starts hidden. fillInfoRows rebuilds the
 * rows from a map, and putInfoOrDefault fills such a map with a placeholder wherever a value is
 * empty. createRotateAnimation supplies a 300 ms turn for the arrow. Clicks on the arrow go to an
 * ExpandToggleListener that is given this view, and onThemeChange reloads the arrow image.
 */
package com.uc.infoflow.business.wemedia.homepage.view.articles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.ui.widget.ItemListLayout;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.wemedia.homepage.view.ArticleSummaryView;
import com.uc.infoflow.business.wemedia.homepage.view.item.HomeCardView;
import com.uc.util.base.string.StringUtils;

import java.util.Map;
import java.util.Set;

public final class ExpandableInfoView extends LinearLayout {
    ImageView arrowView;
    ItemListLayout infoContainer;
    boolean expanded;
    IUiObserver observer;

    // rotates around the view's center
    static Animation createRotateAnimation(int fromDegrees, int toDegrees) {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the 0.5f pivots are fractions of the
        // view's own size; setFillAfter keeps the final angle after the 300 ms run instead of
        // snapping back to the start.
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, 1, 0.5f, 1, 0.5f);
        animation.setDuration(300L);
        animation.setFillAfter(true);
        return animation;
    }

    public ExpandableInfoView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        // The order of addView calls fixes the vertical order: separator, row container, arrow,
        // separator.
        addView(createSeparator());
        this.infoContainer = new ItemListLayout(getContext());
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) Utilities.convertDipToPixels(getContext(), 7.0f);
        this.infoContainer.setLayoutParams(layoutParams);
        addView(this.infoContainer);
        this.arrowView = new ImageView(getContext());
        this.arrowView.setId(1);
        this.arrowView.setOnClickListener(new ExpandToggleListener(this));
        // The arrow starts turned 270 degrees at 70% opacity and stays GONE until some other code
        // shows it.
        this.arrowView.setRotation(270.0f);
        this.arrowView.setAlpha(0.7f);
        int convertDipToPixels = (int) Utilities.convertDipToPixels(getContext(), 8.0f);
        this.arrowView.setPadding(convertDipToPixels, convertDipToPixels, convertDipToPixels, convertDipToPixels);
        View view = this.arrowView;
        layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(view, layoutParams);
        this.arrowView.setVisibility(View.GONE);
        addView(createSeparator());
        // This must run after arrowView is created, because onThemeChange dereferences it.
        onThemeChange();
        setOrientation(LinearLayout.VERTICAL);
    }

    final void fillInfoRows(Map map) {
        // Old rows are cleared first, so repeated calls replace the rows rather than append to
        // them. Rows follow the map's key iteration order, so a LinkedHashMap keeps insertion
        // order. Each value is cast to String, so a non-String value throws ClassCastException.
        this.infoContainer.removeAllViews();
        // A non-null firstRow marks that the first row has not been handled yet.
        Object firstRow = 1;
        for (String key : (Set<String>) map.keySet()) {
            String value = (String) map.get(key);
            ArticleSummaryView articleSummaryView = new ArticleSummaryView(getContext());
            articleSummaryView.topText.setText(key);
            articleSummaryView.contentText.setText(value);
            LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.infoContainer.addView(articleSummaryView, layoutParams);
            // only the first row is limited to two lines
            if (firstRow != null) {
                firstRow = null;
                articleSummaryView.contentText.setEllipsize(TextUtils.TruncateAt.END);
                articleSummaryView.contentText.setMaxLines(2);
            }
        }
    }

    private View createSeparator() {
        return new HomeCardView(getContext());
    }

    public final void onThemeChange() {
        this.arrowView.setImageDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "default_grayblue"));
    }

    /**
     * Stores the localized wemedia_info_null text whenever StringUtils.isEmpty reports the value
     * empty, so every row that fillInfoRows later builds has visible content; for example ("k",
     * "") stores the placeholder under "k".
     */
    static void putInfoOrDefault(Map map, String key, String value) {
        if (StringUtils.isEmpty(value)) {
            map.put(key, ResTools.getUCString(R.string.wemedia_info_null));
        } else {
            map.put(key, value);
        }
    }
}
