/*
 * Base for audio list cards that holds the list observer, the list position and a bottom divider.
 * The constructor fixes the build order: the subclass builds its views in initViews, the divider
 * is added after them, one theme pass runs, and the card registers for theme notifications that
 * re-run onThemeChanged. Subclasses supply the view type, binding and unbinding.
 */
package com.uc.infoflow.business.audios.card2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.core.INotify;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.Notification2;
import com.uc.framework.NotificationDef;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.model.network.bean.AudioItemBase;

public abstract class AudioCardBase extends FrameLayout implements INotify {
    public boolean showDivider = true;
    private View dividerView;
    public IUiObserver observer;
    protected int position;

    public abstract void bindItem(AudioItemBase audioItemBase);

    public abstract int getViewType();

    public abstract void initViews();

    public abstract void unbind();

    public AudioCardBase(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        this.dividerView = new View(context);
        // Runs before any subclass field initializers, so initViews must not depend on them. A
        // subclass field that both has an initializer and is assigned here would be overwritten
        // once this constructor returns.
        initViews();
        // Divider sits at the bottom, above the subclass content
        addView(this.dividerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.infoflow_item_divider_height), Gravity.BOTTOM));
        // Dispatches to the subclass override, which uses views created in initViews, so the theme
        // pass must come after it.
        onThemeChanged();
        NotificationCenter.getInstance().register(this, NotificationDef.ON_THEME_CHANGE);
    }

    public void onThemeChanged() {
        this.dividerView.setBackgroundColor(ResTools.getColor("default_background_gray"));
    }

    public void onStateChanged(boolean z, String str) {
    }

    @Override
    public void notify(Notification2 notification2) {
        // Every other notification id is ignored.
        if (notification2.id == NotificationDef.ON_THEME_CHANGE) {
            onThemeChanged();
        }
    }

    public final void hideDivider() {
        this.dividerView.setVisibility(View.GONE);
    }

    /**
     * Subclasses read this value when they dispatch actions. It stays 0 until set.
     */
    public final void setPosition(int position) {
        this.position = position;
    }
}
