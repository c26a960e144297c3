/*
 * Stacks a divider, the emotion pager (230dp, weight 1), another divider and a 40dp ChannelAddBar
 * tab strip. The pager is seeded from QiquManager.channelGroups and the strip from
 * QiquManager.pendingGroups. Both share one image URL prefix read from KeyValueStore. handleAction
 * keeps pager and strip in step for next, previous and select-group commands, and passes chosen
 * network images to netImgSelectListener. Commands it leaves unhandled go on to the outer
 * observer. processCommand forwards every command to the pager, selecting tab 1 first for command
 * 20.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiCommandProcessor;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.qiqu.QiquManager;
import com.uc.infoflow.business.qiqu.parse.EmojiImageInfo;
import com.uc.infoflow.business.setting.DividerFactory;
import com.uc.model.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

/**父容器类：包括表情面板和表情组标签栏*/
public final class EmotionContainerView extends LinearLayout implements IUiCommandProcessor, IUiObserver {
    INetImgSelectListener netImgSelectListener;
    EmotionPanelView emotionPager;
    private IUiObserver observer;
    private ChannelAddBar tabBar;

    public EmotionContainerView(Context context, IUiObserver uiObserver) {
        super(context);
        setOrientation(VERTICAL);//从上到下

        // The initial tab data has three slots: two null entries, then the default emotions at
        // index 2.
        List datas = new ArrayList();
        datas.add(null);
        datas.add(null);
        datas.add(EmotionPanelView.getDefaultEmotions());

        // This prefix is read under a fixed key and applied to both the pager adapter and the tab
        // strip.
        String imgUrlPrefix = KeyValueStore.getStringValue("0372E230B06A452D63479BD165FC075A");

        DividerFactory.createDividerWithMargin(getContext(), this, 0);

        /*装配表情面板*/
        this.emotionPager = new EmotionPanelView(getContext(), this, new PanelTabAdapter(getContext(), datas, this));

        QiquManager.getInstance();
        List groups = QiquManager.channelGroups;

        // When channel groups exist, the initial list is replaced. The two null slots are kept and
        // the groups follow, so the default-emotions entry is not in the new list.
        if (groups != null) {
            List list = new ArrayList();
            list.add(null);
            list.add(null);
            list.addAll(groups);
            PanelTabAdapter adapter = emotionPager.adapter;
            adapter.tabDataList = list;
            adapter.notifyDataSetChanged();
            adapter.tabUrlPrefix = imgUrlPrefix;
        }

        // The pager asks for 230dp. Weight 1 then gives it any height left over after the 40dp
        // strip.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(230.0F));
        layoutParams.weight = 1.0F;
        addView(emotionPager, layoutParams);

        DividerFactory.createDividerWithMargin(getContext(), this, 0);

        /*装配：表情组标签栏*/
        this.tabBar = new ChannelAddBar(getContext(), this);

        QiquManager.getInstance();
        // The strip is filled from pendingGroups, a different list from the pager's channelGroups.
        groups = QiquManager.pendingGroups;

        this.tabBar.tabBar.urlPrefix = imgUrlPrefix;
        this.tabBar.tabBar.setTabs(groups);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(40.0F));
        layoutParams2.gravity = Gravity.BOTTOM;

        addView(this.tabBar, layoutParams2);

        // Receives every command that handleAction leaves unhandled, and its result is returned in
        // that case.
        this.observer = uiObserver;
    }

    /**指令号：下一个(496)、上一个(497)、选中表情组(498)和选中网络表情(499)*/
    @Override
    public final boolean handleAction(int command, Params params, Params outParams) {
        // Here handled false means local work is done and the command is still forwarded to
        // observer. Handled true returns true without forwarding.
        int tab;
        boolean handled;
        switch (command) {
            case 496://点击下一个表情组
                // tab keeps the pager index from before the move, so the steps below refer to the
                // group that follows the one current when the command arrived.
                tab = this.emotionPager.pager.getCurrentTab();
                EmotionPanelView emotionPager = this.emotionPager;
                // The range check skips the move on the last page. For example, with 5 pages and
                // tab 4, the test 5 < 5 fails.
                if (emotionPager.pager.getCurrentTab() + 1 < emotionPager.adapter.getCount() && emotionPager.pager.getCurrentTab() + 1 >= 0) {//
                    emotionPager.setCurrentTab(emotionPager.pager.getCurrentTab() + 1, true);
                }
                //更新TabBar：滑动指定的tabIndex
                ScrollableEmotionTabBar scrollableEmotionTabBar = this.tabBar.tabBar;
                int selectedTabIndex = scrollableEmotionTabBar.getSelectedIndex();
                if (selectedTabIndex + 1 < scrollableEmotionTabBar.tabCount && selectedTabIndex + 1 >= 0) {
                    scrollableEmotionTabBar.setSelectedChild(selectedTabIndex + 1);
                    //滑动tab,dpToPxI(44)为滑动距离
                    scrollableEmotionTabBar.offsetChildren(-ResTools.dpToPxI(44.0F));
                }
                // If a next group exists, its inner widget is reset to its first page and
                // TAB_INDEX carries the new index on to the observer. At the last group the
                // command stops here.
                if (tab + 1 <= this.emotionPager.adapter.getCount() - 1) {
                    View tabView = this.emotionPager.getTabView(tab + 1);
                    if (tabView instanceof ChatTabWidget) {
                        ChatTabWidget chatTabWidget = (ChatTabWidget) tabView;
                        if (chatTabWidget.getCurrentTab() != 0) {
                            chatTabWidget.setCurrentTab(0, false);
                        }
                    }
                    if (params != null) {
                        params.put(ParamKeys.TAB_INDEX, (tab + 1));
                    }
                    handled = false;
                } else {
                    handled = true;
                }
                break;

            case 497://表情组切换：点击上一个
                tab = this.emotionPager.pager.getCurrentTab();
                // This mirrors the next-group case, with the lower bound 0 guarding the first
                // page.
                if (this.emotionPager.pager.getCurrentTab() - 1 < this.emotionPager.adapter.getCount() && this.emotionPager.pager.getCurrentTab() - 1 >= 0) {
                    this.emotionPager.setCurrentTab(this.emotionPager.pager.getCurrentTab() - 1, true);
                }
                //更新TabBar
                ScrollableEmotionTabBar scrollableEmotionTabBar2 = this.tabBar.tabBar;
                int selectedTabIndex2 = scrollableEmotionTabBar2.getSelectedIndex();
                if (selectedTabIndex2 - 1 < scrollableEmotionTabBar2.tabCount && selectedTabIndex2 - 1 >= 0) {
                    scrollableEmotionTabBar2.setSelectedChild(selectedTabIndex2 - 1);
                    // A positive offset shifts the strip right by one 44dp tab.
                    scrollableEmotionTabBar2.offsetChildren(ResTools.dpToPxI(44.0F));
                }
                if (tab - 1 >= 0) {
                    View tabView2 = this.emotionPager.getTabView(tab - 1);//布局单元视图
                    if (tabView2 instanceof ChatTabWidget) {
                        ChatTabWidget chatTabWidget2 = (ChatTabWidget) tabView2;
                        // Moving back lands on the previous group's last page, so paging backwards
                        // reads continuously.
                        if (chatTabWidget2.getCurrentTab() != chatTabWidget2.getLastTabIndex()) {
                            chatTabWidget2.setCurrentTab(chatTabWidget2.getLastTabIndex(), false);
                        }
                    }
                    if (params != null) {
                        params.put(ParamKeys.TAB_INDEX, (tab - 1));
                    }
                    handled = false;
                } else {
                    handled = true;
                }
                break;

            case 498://选中表情组
                // Missing params, or a TAB_INDEX that is not an Integer, ends the command here
                // without forwarding.
                if (params == null || !(params.get(ParamKeys.TAB_INDEX) instanceof Integer)) {
                    handled = true;
                    break;
                } else {
                    Integer num = (Integer) params.get(ParamKeys.TAB_INDEX);
                    // Jumps without animation and resets the group to its first page. The tab
                    // strip is not moved here.
                    this.emotionPager.setCurrentTab(num.intValue(), false);//选中对应Tab
                    View tabView3 = this.emotionPager.getTabView(num.intValue());
                    if (tabView3 instanceof ChatTabWidget) {
                        ChatTabWidget chatTabWidget3 = (ChatTabWidget) tabView3;
                        if (chatTabWidget3.getCurrentTab() != 0) {
                            chatTabWidget3.setCurrentTab(0, false);
                        }
                    }
                    handled = false;
                    break;
                }

            case 499:
                // A network image choice is always consumed here. With no listener set, the choice
                // is simply dropped.
                if (params == null || !(params.get(ParamKeys.EMOJI_IMAGE_INFO) instanceof EmojiImageInfo)) {
                    handled = true;
                    break;
                } else {
                    EmojiImageInfo emojiImageInfo = (EmojiImageInfo) params.get(ParamKeys.EMOJI_IMAGE_INFO);
                    if (this.netImgSelectListener != null) {
                        this.netImgSelectListener.onNetImgSelected(emojiImageInfo);
                    }
                    handled = true;
                    break;
                }

            default:
                handled = false;
                break;
        }

        if (!handled) {
            return this.observer.handleAction(command, params, outParams);
        }
        return handled;
    }

    @Override
    public final boolean processCommand(int command, Params params, Params outParams) {

        // Command 20 first selects index 1 in both strip and pager. Every command, 20 included,
        // then goes to the pager.
        if (command == 20) {
            selectTab(1);       //默认选中第二个Tab
        }

        return emotionPager.processCommand(command, params, outParams);
    }

    public final void selectTab(int index) {

        ScrollableEmotionTabBar scrollableEmotionTabBar = this.tabBar.tabBar;
        // Only the strip index is range-checked. The pager is moved to the given index either way.
        if (index >= 0 && index < scrollableEmotionTabBar.tabCount) {
            scrollableEmotionTabBar.setSelectedChild(index);
        }
        emotionPager.setCurrentTab(index, false);
    }

    public interface INetImgSelectListener {
        void onNetImgSelected(EmojiImageInfo emojiImageInfo);
    }
}
