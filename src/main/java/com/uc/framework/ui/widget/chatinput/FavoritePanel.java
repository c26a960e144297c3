/*
 * Emotion panel that shows the user's favorite images, loaded from QiquManager's cached tags, with
 * each cached string used as one item's image URL. Deleting is turned on, and the panel registers
 * itself as its own delete listener, so each delete reloads the list from the cache. When the
 * cache is null or empty, the panel clears its items, hides its content and shows an EmptyView
 * with a title, a pill-shaped action button and an icon.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.WindowSwipeHelper;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.qiqu.QiquManager;

import java.util.ArrayList;
import java.util.List;

public final class FavoritePanel extends AbstractEmotionPanel implements WindowSwipeHelper.IScrollable, NetEmotionAdapter.IEmotionDeleted {
    public FavoritePanel(Context context, IUiObserver iUiObserver) {
        super(context, iUiObserver);
        initViews();
        initListeners();
        initTheme();
        // Set after the views, listeners and theme are initialised; the panel is its own deletion
        // listener, so onEmotionDeleted triggers a reload.
        this.deleteEnabled = true;
        this.emotionDeletedListener = this;
    }

    @Override
    public final boolean isLeftEdge() {
        return false;
    }

    @Override
    public final void onEmotionDeleted() {
        loadFavorites();
    }

    /**
     * Reads the cache again on every call, so after a delete the shown list matches whatever the
     * cache now holds.
     */
    public final void loadFavorites() {
        List<String> favorites = QiquManager.getInstance().loadCachedTags();
        if (favorites == null || favorites.isEmpty()) {
            // Old items are cleared and content hidden before the empty view is set, so stale
            // favorites never show behind it.
            reset();
            EmptyView emptyView = new EmptyView(getContext());
            hideContent();
            setEmptyView(emptyView, "");
            return;
        }
        // Items keep the cache's order; duplicate URLs become duplicate items.
        ArrayList arrayList = new ArrayList();
        for (String imageUrl : favorites) {
            EmotionItem item = new EmotionItem();
            item.imageUrl = imageUrl;
            arrayList.add(item);
        }
        setItems(arrayList);
    }

    /**
     * Centered 250 by 77 dp box holding the title, the button below it and an icon aligned to the
     * box's bottom-right.
     */
    final class EmptyView extends FrameLayout {
        private TextView titleView;
        private TextView actionButton;
        private ImageView iconView;

        public EmptyView(Context context) {
            super(context);
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            this.titleView = new TextView(getContext());
            this.titleView.setId(R.id.qiqu_favo_empty_title);
            this.titleView.setTextColor(ResTools.getColor("default_gray50"));
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.commen_textsize_15dp));
            this.titleView.setText(ResTools.getUCString(R.string.qiqu_favo_empty_title));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeLayout.addView(this.titleView, layoutParams);
            this.actionButton = new TextView(getContext());
            this.actionButton.setId(R.id.qiqu_favo_empty_button);
            this.actionButton.setTextColor(ResTools.getColor("default_grayblue"));
            this.actionButton.setGravity(Gravity.CENTER);
            this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.commen_textsize_16dp));
            this.actionButton.setText(ResTools.getUCString(R.string.qiqu_favo_empty_button));
            float dpToPxF = ResTools.dpToPxF(50.0f);
            int color = ResTools.getColor("constant_yellow");
            GradientDrawable gradientDrawable = new GradientDrawable();
            // A radius of half the 50 dp height (25 dp) makes the button's ends fully round.
            gradientDrawable.setCornerRadius(dpToPxF / 2.0f);
            gradientDrawable.setColor(color);
            this.actionButton.setBackgroundDrawable(gradientDrawable);
            // Clicks are handled by RecordLoadCallback, which is given this view.
            this.actionButton.setOnClickListener(new RecordLoadCallback(this));
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ResTools.dpToPxI(250.0f), ResTools.dpToPxI(50.0f));
            layoutParams2.topMargin = ResTools.dpToPxI(11.0f);
            layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Positioned below the title by id; this is why the title gets an explicit id before
            // it is added.
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.qiqu_favo_empty_title);
            relativeLayout.addView(this.actionButton, layoutParams2);
            this.iconView = new ImageView(getContext());
            this.iconView.setImageDrawable(ResTools.getDrawable("qiqu_favorite_empty.png"));
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-zero value switches on the parent-alignment rule, so the icon sits at the
            // container's bottom and right edges.
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.qiqu_favo_empty_button);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.qiqu_favo_empty_button);
            relativeLayout.addView(this.iconView, layoutParams3);
            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(ResTools.dpToPxI(250.0f), ResTools.dpToPxI(77.0f));
            layoutParams4.gravity = Gravity.CENTER;
            addView(relativeLayout, layoutParams4);
        }
    }
}
