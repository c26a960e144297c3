/*
 * Controller for the Qiqu channel panel: it lazily creates the QiquChannelPanel, relays theme
 * changes to it, and handles numbered UI actions that highlight, scroll, fold and restore
 * articles, answer a per-channel flag, and show or open bottom tips. Bottom tips come from the
 * "qiqu_bottom_tip" parameter parsed as a JSON array and are shown in a context menu whose item
 * ids are list indexes, so onContextMenuItemClick maps a choice back to its tip. Actions it does
 * not consume, and action 43 after its own work, are passed to the observer given at construction,
 * which also receives action 449 to open a tip.
 */
package com.uc.infoflow.business.qiqu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.business.ParamUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.NotificationDef;
import com.uc.framework.core.AbstractController;
import com.uc.framework.core.ControllerContext;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.contextmenu.ContextMenuInfo;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;
import com.uc.framework.ui.widget.contextmenu.IContextMenuListener;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.qiqu.config.NavConfig;
import com.uc.infoflow.business.qiqu.config.ConfigParser;
import com.uc.infoflow.business.qiqu.config.ChannelParser;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class QiquActionHandler extends AbstractController implements IContextMenuListener, IUiObserver {
    /**
     * Set either lazily by getContentView or by action 533; most actions do nothing while it is
     * null.
     */
    public QiquChannelPanel contentView;
    /**
     * Holds NavConfig.NavItem entries; stays null until a parse yields a non-empty list, and is
     * never replaced by an empty one.
     */
    private List bottomTips;
    private Context mContext;
    private IUiObserver observer;

    public QiquActionHandler(Context context, ControllerContext controllerContext, IUiObserver observer) {
        super(controllerContext);
        this.mContext = context;
        this.observer = observer;
        // Only THEME_CHANGED is registered, which is the single id notify reacts to.
        NotificationCenter.getInstance().register(this, NotificationDef.THEME_CHANGED);
    }

    public final void resumeContent() {
        if (this.contentView != null) {
            QiquChannelPanel qiquChannelPanel = this.contentView;
            // Order matters: the panel is slid in, its channel data requested, then the guide
            // shown; nothing happens before the panel exists.
            qiquChannelPanel.slidePanel(true);
            qiquChannelPanel.requestChannelData();
            qiquChannelPanel.showGuide();
        }
    }

    public final QiquChannelPanel getContentView() {
        if (this.contentView == null) {
            // The channel list is parsed once, when the panel is first created; later calls return
            // the same panel.
            List channels = ChannelParser.parseChannels();
            this.contentView = new QiquChannelPanel(this.mContext, this, channels);
            // Tips are loaded together with the panel, and again on action 533.
            loadBottomTips();
        }
        return this.contentView;
    }

    @Override
    public final void notify(Notification notification) {
        if (notification.id == NotificationDef.THEME_CHANGED && this.contentView != null) {
            this.contentView.onThemeChange();
        }
    }

    @Override
    public final boolean handleAction(int i, Params params, Params params2) {
        // result is used only for the 513 result flag; handled records whether this handler consumed the
        // action.
        boolean result = true;
        boolean handled = false;
        switch (i) {
            case 43:
                if (this.contentView != null) {
                    QiquChannelPanel qiquChannelPanel = this.contentView;
                    // Clears the highlight once the article has scrolled fully above the top
                    // (bottom offset below 0) or its top sits more than 200dp below; e.g. at 2x
                    // density 200dp is 400px, so a top offset of 450px clears it. handled stays
                    // false here, so action 43 is also forwarded to the observer.
                    if (qiquChannelPanel.highlightArticle != null && (qiquChannelPanel.getArticleBottomOffset(qiquChannelPanel.highlightArticle) < 0 || qiquChannelPanel.getArticleTopOffset(qiquChannelPanel.highlightArticle) > ResTools.dpToPxI(200.0f))) {
                        qiquChannelPanel.clearHighlightArticle();
                    }
                }
                break;
            case 445:
                if (this.contentView != null) {
                    QiquChannelPanel qiquChannelPanel2 = this.contentView;
                    // Only the scrolled-off-the-top case is checked here, and the action is
                    // consumed whether or not a panel exists.
                    if (qiquChannelPanel2.highlightArticle != null && qiquChannelPanel2.getArticleBottomOffset(qiquChannelPanel2.highlightArticle) < 0) {
                        qiquChannelPanel2.clearHighlightArticle();
                    }
                    handled = true;
                    break;
                }
                handled = true;
                break;
            case 446:
                if (this.contentView != null) {
                    QiquChannelPanel qiquChannelPanel3 = this.contentView;
                    // Clears when the article's top is more than 200dp above the visible top, e.g.
                    // a top offset of -450px against -400px at 2x density.
                    if (qiquChannelPanel3.highlightArticle != null && qiquChannelPanel3.getArticleTopOffset(qiquChannelPanel3.highlightArticle) < (-ResTools.dpToPxI(200.0f))) {
                        qiquChannelPanel3.clearHighlightArticle();
                    }
                    handled = true;
                    break;
                }
                handled = true;
                break;
            case 466:
                // Highlights the article only if it belongs to the channel currently shown;
                // otherwise the action is still consumed with no effect.
                if (!(params == null || !(params.get(ParamKeys.TARGET_OBJECT) instanceof Article) || this.contentView == null)) {
                    Article article = (Article) params.get(ParamKeys.TARGET_OBJECT);
                    if (!(article == null || article.channelId != this.contentView.getCurrentChannelId())) {
                        int offset;
                        if (this.contentView == null) {
                            offset = 0;
                        } else {
                            QiquChannelPanel highlightPanel = this.contentView;
                            highlightPanel.highlightArticle = article;
                            offset = highlightPanel.getArticleOffset(article, 0, 0);
                        }
                        // The highlighted article's offset is written back into params2, so
                        // callers must pass a non-null params2 for this action.
                        params2.put(ParamKeys.OFFSET, offset);
                        // Fade in the fold button, creating it on first use
                        QiquChannelPanel panel = this.contentView;
                        // An existing fold button still attached to a parent is reused and faded
                        // in over 500ms; otherwise a new one is built.
                        if (panel.hintText != null && panel.hintText.getParent() instanceof ViewGroup) {
                            panel.hintText.setVisibility(View.VISIBLE);
                            ObjectAnimator animator = ObjectAnimator.ofFloat(panel.hintText, "alpha", 0.0f, 1.0f);
                            animator.setDuration(500L);
                            animator.start();
                        } else {
                            panel.hintText = new TextView(panel.getContext());
                            panel.hintText.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(18.0f), ResTools.getColor("constant_black75")));
                            panel.hintText.setText(ResTools.getUCString(R.string.qiqu_img_fold));
                            panel.hintText.setGravity(Gravity.CENTER);
                            // Without a content container the new button gets a click listener but
                            // is never added or animated, and since it has no parent the next call
                            // builds another.
                            if (panel.contentContainer != null) {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(100.0f), ResTools.dpToPxI(36.0f));
                                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                                layoutParams.bottomMargin = ResTools.dpToPxI(68.0f);
                                panel.contentContainer.addView(panel.hintText, layoutParams);
                                ObjectAnimator animator = ObjectAnimator.ofFloat(panel.hintText, "alpha", 0.0f, 1.0f);
                                animator.setDuration(500L);
                                animator.start();
                            }
                            panel.hintText.setOnClickListener(new FoldButtonClickListener(panel));
                        }
                        InfoFlowStatReporter.getInstance();
                        // Reports the collapse stat with 0 here; action 474 reports the same stat
                        // with 1.
                        InfoFlowStatReporter.reportQiquCollapse(0);
                    }
                }
                handled = true;
                break;
            case 467:
                // All four parameters must be present with exactly these boxed types; any mismatch
                // makes the action a consumed no-op.
                if (!(params == null || !(params.get(ParamKeys.POSITION) instanceof Integer) || !(params.get(ParamKeys.CHANNEL_ID) instanceof Long) || !(params.get(ParamKeys.OFFSET) instanceof Integer) || !(params.get(ParamKeys.DURATION) instanceof Integer))) {
                    int position = ((Integer) params.get(ParamKeys.POSITION)).intValue();
                    long channelId = ((Long) params.get(ParamKeys.CHANNEL_ID)).longValue();
                    int offset = ((Integer) params.get(ParamKeys.OFFSET)).intValue();
                    int duration = ((Integer) params.get(ParamKeys.DURATION)).intValue();
                    if (!(this.contentView == null || channelId != this.contentView.getCurrentChannelId() || this.contentView == null)) {
                        QiquChannelPanel qiquChannelPanel4 = this.contentView;
                        ListView currentListView = qiquChannelPanel4.getCurrentListView();
                        if (currentListView != null) {
                            // A positive duration scrolls smoothly and keeps the highlight; zero
                            // or less jumps at once and clears it. Both paths pass the position
                            // through getHeaderAdjustedPosition.
                            if (duration > 0) {
                                currentListView.smoothScrollToPositionFromTop(qiquChannelPanel4.getHeaderAdjustedPosition(position), offset, duration);
                            } else {
                                currentListView.setSelectionFromTop(qiquChannelPanel4.getHeaderAdjustedPosition(position), offset);
                                qiquChannelPanel4.clearHighlightArticle();
                            }
                        }
                    }
                }
                handled = true;
                break;
            case 468:
                if (!(params == null || !(params.get(ParamKeys.TARGET_OBJECT) instanceof Article) || !(params.get(ParamKeys.POSITION) instanceof Integer) || !(params.get(ParamKeys.OFFSET) instanceof Integer))) {
                    Article article2 = (Article) params.get(ParamKeys.TARGET_OBJECT);
                    int position = ((Integer) params.get(ParamKeys.POSITION)).intValue();
                    int offset = ((Integer) params.get(ParamKeys.OFFSET)).intValue();
                    if (!(this.contentView == null || article2 == null || article2.channelId != this.contentView.getCurrentChannelId())) {
                        QiquChannelPanel qiquChannelPanel5 = this.contentView;
                        // Restores the list only for the article that is currently highlighted,
                        // compared by id.
                        if (!(article2 == null || qiquChannelPanel5.highlightArticle == null || !StringUtils.equals(article2.getId(), qiquChannelPanel5.highlightArticle.getId()))) {
                            View currentTabView = qiquChannelPanel5.getCurrentTabView();
                            // Unlike action 467, the position is shifted by exactly one instead of
                            // going through getHeaderAdjustedPosition; the highlight is cleared
                            // even if the tab is not an InfoFlowChannelContentTab.
                            if (currentTabView instanceof InfoFlowChannelContentTab) {
                                ((ListView) ((InfoFlowChannelContentTab) currentTabView).listView).setSelectionFromTop(position + 1, offset);
                            }
                            qiquChannelPanel5.clearHighlightArticle();
                        }
                    }
                }
                handled = true;
                break;
            case 474:
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportQiquCollapse(1);
                handled = true;
                break;
            case 513:
                // params must be non-null here. With -1 as the fallback, the answer written under
                // RESULT is true only when the channel id is 10197; e.g. 10197 gives true, a
                // missing id gives false.
                long channelId = ((Long) params.get(ParamKeys.CHANNEL_ID, -1L)).longValue();
                int resultKey = ParamKeys.RESULT;
                if (channelId != 10197) {
                    result = false;
                }
                params.put(resultKey, result);
                handled = true;
                break;
            case 530:
                if (this.bottomTips != null) {
                    ContextMenuInfo contextMenuInfo = AbstractWindow.getContextMenuManager().getContextMenuInfo();
                    // Clearing first drops items left from an earlier menu. Each item id is the
                    // tip's list index and null tips are skipped, so ids can have gaps that
                    // onContextMenuItemClick matches against.
                    contextMenuInfo.clear();
                    for (int i2 = 0; i2 < this.bottomTips.size(); i2++) {
                        if (this.bottomTips.get(i2) != null) {
                            contextMenuInfo.addItem(((NavConfig.NavItem) this.bottomTips.get(i2)).mText, i2);
                        }
                    }
                    // This handler is the menu listener, so a choice comes back through
                    // onContextMenuItemClick.
                    AbstractWindow.getContextMenuManager().showContextMenu(this);
                }
                handled = true;
                break;
            case 533:
                if (params != null && (params.get(ParamKeys.TARGET) instanceof QiquChannelPanel)) {
                    this.contentView = (QiquChannelPanel) params.get(ParamKeys.TARGET);
                }
                // Tips are reloaded even when params do not carry a panel.
                loadBottomTips();
                handled = true;
                break;
            case 534:
                // bottomTips is only ever set to a non-empty list, so size() - 1 is a valid index;
                // the last tip is opened directly without a menu.
                if (this.bottomTips != null && this.bottomTips.get(this.bottomTips.size() - 1) != null) {
                    NavConfig.NavItem tip = (NavConfig.NavItem) this.bottomTips.get(this.bottomTips.size() - 1);
                    Params newParams = Params.obtain();
                    newParams.put(ParamKeys.URL, tip.mUrl);
                    newParams.put(ParamKeys.EXTRA, tip.id);
                    newParams.put(ParamKeys.TITLE, tip.mText);
                    this.observer.handleAction(449, newParams, null);
                    // The Params is recycled right after the call, so the observer must not keep
                    // it.
                    newParams.recycle();
                }
                handled = true;
                break;
            default:
                break;
        }
        if (!handled) {
            // Unconsumed actions, including 43 and any unknown id, go to the observer, whose
            // answer becomes the result.
            return this.observer.handleAction(i, params, params2);
        }
        return handled;
    }

    @Override
    public final void onContextMenuShow() {
    }

    @Override
    public final void onContextMenuHide() {
    }

    // Reads the bottom tips from the remote config
    private void loadBottomTips() {
        // A JSONException is reported silently and leaves the previously loaded tips in place; an
        // empty or null item list also keeps them.
        try {
            List list = ConfigParser.parseNavItems(new JSONArray(ParamUtil.getParam("qiqu_bottom_tip"))).items;
            if (list != null && list.size() > 0) {
                if (!(list == null || list.isEmpty())) {
                    this.bottomTips = list;
                }
            }
        } catch (JSONException e) {
            ExceptionHandler.processSilentException(e);
        }
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object obj) {
        // Assumes bottomTips is non-null, which holds because the menu is only shown when it is.
        // The item's id is the tip index assigned in action 530, and the tip is opened with the
        // same url, id and title fields as action 534.
        for (int i = 0; i < this.bottomTips.size(); i++) {
            if (item.mId == i && this.bottomTips.get(i) != null) {
                NavConfig.NavItem tip = (NavConfig.NavItem) this.bottomTips.get(i);
                Params params = Params.obtain();
                params.put(ParamKeys.URL, tip.mUrl);
                params.put(ParamKeys.EXTRA, tip.id);
                params.put(ParamKeys.TITLE, tip.mText);
                this.observer.handleAction(449, params, null);
                params.recycle();
            }
        }
    }
}
