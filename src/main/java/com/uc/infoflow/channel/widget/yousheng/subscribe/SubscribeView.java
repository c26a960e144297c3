/*
 * Vertical banner layout: a header row with a two-text AlphaSwitchView on the left and a manage
 * button on the right, above an 80dp horizontal ScrollPicker fed by SubscribeAdapter. Every
 * IUiObserver action is passed on to uiObserver, and a SnapScrollListener attached to the picker
 * switches the header when scrolling stops. The owning card sets the content through setItems,
 * setTitles and setManageVisible.
 */
package com.uc.infoflow.channel.widget.yousheng.subscribe;

import android.content.Context;
import android.lite.support.v7.widget.LinearLayoutManager;
import android.lite.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.WindowSwipeHelper;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.playing.SafeLinearLayoutManager;
import com.uc.infoflow.business.audios.playing.ScrollPicker;
import com.uc.infoflow.business.audios.stats.AudioStats;

import java.util.List;

/**
 * banner 类型卡片布局
 */
public final class SubscribeView extends LinearLayout
        implements View.OnClickListener, WindowSwipeHelper.IScrollable, TabPager.ScrollableChildView, IUiObserver {

    SubscribeAdapter adapter;
    AlphaSwitchView headerView;
    private RecyclerView.OnScrollListener scrollListener;
    ScrollPicker recyclerView;
    private LinearLayoutManager layoutManager;
    IUiObserver uiObserver;
    TextView manageButton;

    public SubscribeView(Context context) {
        super(context);
        this.scrollListener = new SnapScrollListener(this);
        setOrientation(LinearLayout.VERTICAL);
        int h_margin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        FrameLayout headerLayout = new FrameLayout(getContext());
        headerLayout.setPadding(h_margin, h_margin, h_margin, h_margin);
        addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView = new AlphaSwitchView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        headerLayout.addView(headerView, layoutParams);
        manageButton = new TextView(getContext());
        manageButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_origin_textsize));
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        headerLayout.addView(manageButton, layoutParams);
        manageButton.setOnClickListener(this);
        // The manage button stays INVISIBLE, keeping its space in the header, until
        // setManageVisible(true).
        manageButton.setVisibility(View.INVISIBLE);
        // This loading text shows until the owning card calls setTitles.
        headerView.primaryText.setText("加载中...");
        manageButton.setText(ResTools.getUCString(R.string.audio_subcribe_manager_title));
        adapter = new SubscribeAdapter(this);
        layoutManager = new SafeLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView = new ScrollPicker(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.a(this.scrollListener);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(80));
        addView(recyclerView, layoutParams1);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        // uiObserver must be assigned before any action arrives; this relays without a null check.
        return this.uiObserver.handleAction(actionId, params, result);
    }

    @Override
    public final boolean determineTouchEventPriority(MotionEvent motionEvent) {
        // Always claims touch priority, so the strip's horizontal drags are not taken by the
        // parent pager.
        return true;
    }

    @Override
    public final int getTabIndex() {
        return 0;
    }

    @Override
    public final boolean isLeftEdge() {
        return false;
    }

    @Override
    public final void onClick(View v) {
        // The click is handled only for the manage button and only when an observer is set.
        if (v == manageButton && uiObserver != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.TARGET, AudioUtils.createSubscribeManageData());
            uiObserver.handleAction(470, params, null);
            // The pooled params are recycled right after the synchronous call.
            params.recycle();
            AudioStats.getInstance();
            AudioStats.reportManageClick();
        }
    }

    public final void setItems(List<SubscribeItem> items) {
        // An empty list is ignored, so the adapter keeps its previous items.
        if (items.size() != 0) {
            adapter.items = items;
            adapter.aFS.notifyChanged();
        }
    }

    public final void setTitles(String primaryTv, String secondaryTv) {
        AlphaSwitchView alphaSwitchView = headerView;
        alphaSwitchView.primaryText.setText(primaryTv);
        alphaSwitchView.secondaryText.setText(secondaryTv);
    }

    public final void setManageVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the header row height and layout unchanged.
        manageButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
