/*
 * Hosts the emotion panel. A RecycleViewPager fed by a PanelTabAdapter fills the padded frame, and
 * setCurrentTab moves it to a page, with or without animation. getTabView unwraps the content view
 * of a PanelContentTab page. processCommand answers command 20 by posting a FavoriteReloadTask for
 * the first attached favorite page to the UI thread. getDefaultEmotions builds a fixed list of
 * EmojiImageInfo entries that carry only thumbnail addresses.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.RecycleViewPager;
import com.uc.infoflow.base.params.IUiCommandProcessor;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.qiqu.parse.EmojiImageInfo;
import com.uc.infoflow.channel.widget.channel.ChannelSlideLayout;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EmotionPanelView extends FrameLayout implements IUiCommandProcessor {
    PanelTabAdapter adapter;
    RecycleViewPager pager;
    private IUiObserver observer;

    public EmotionPanelView(Context context, IUiObserver ob, PanelTabAdapter tabAdapter) {
        super(context);
        observer = ob;
        adapter = tabAdapter;
        // The 18dp top and 12dp bottom padding are applied before the pager is added. The
        // MATCH_PARENT pager therefore fills only the space inside them.
        setPadding(0, ResTools.dpToPxI(18), 0, ResTools.dpToPxI(12));
        pager = new RecycleViewPager(getContext());
        pager.setAdapter(adapter);
        pager.preloadCount = 3;
        pager.setEdgeShadows(ResTools.getDrawableSmart("tab_shadow_left.png"),
                ResTools.getDrawableSmart("tab_shadow_left.png"));
        pager.shadowEnabled = true;
        pager.scrollMode = 1;
        pager.animationDuration = ChannelSlideLayout.animDuration;
        pager.lock();
        LayoutParams pagerParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(pager, pagerParam);
        setBackgroundColor(ResTools.getColor("default_background_gray"));
    }

    /**
     * Returns a new mutable ArrayList with one EmojiImageInfo per address, in order. Only thumbUrl
     * is assigned here. NetEmotionTabWidget.setEmotions, for one, later derives url from thumbUrl
     * and its prefix.
     */
    public static List getDefaultEmotions() {
        List urls = Arrays.asList(
                "https://encrypted-tbn2.gstatic.com/images?q=tbn:ANd9GcSTLDv7n9ukeyB-7gsVcYxXNfRxNfTUwad_8sEQXnhmkUB30Myh",
                "https://encrypted-tbn1.gstatic.com/images?q=tbn:ANd9GcTxY8aodAB8ZE6t0_I8vAL3ODyyZrzize73iKHbSWt929a9djRu",
                "https://encrypted-tbn2.gstatic.com/images?q=tbn:ANd9GcTimVMO1hIFY6iAMGNy5TA7HfWql_GjJgKAW0EMcukB71aL7-w8Ug",
                "https://encrypted-tbn2.gstatic.com/images?q=tbn:ANd9GcTh7LYGRW6hMOh-ZavheWu5Gc-rsCVtZRDhH7YnpuYoyzCwt3hYfQ",
                "https://encrypted-tbn3.gstatic.com/images?q=tbn:ANd9GcRTnmFyXT37a6Mb31fwJhBJ3H85uJDVScibI_0YcqJmEF28AY4M2A",
                "https://encrypted-tbn1.gstatic.com/images?q=tbn:ANd9GcS58fDK87mlyfFIQTKuF9Z-eBl09jDEtqg6h-ZsWcwKTLPoV_xXZQ",
                "https://encrypted-tbn1.gstatic.com/images?q=tbn:ANd9GcS-9-NeNmS6gmd2e_6hoMv5Np8yH2Kb51h5EIXWiezHhyCfEWl-IQ",
                "https://encrypted-tbn3.gstatic.com/images?q=tbn:ANd9GcQWCzAELsyrsorom_JfU540eDBGsS6gQuIMyedULLkX81Z5nD0X",
                "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSr5ta0VHhFVIF7cjLaBKVQOu0Q4Jb48WDLqnm91daruqHXjyCh",
                "https://encrypted-tbn3.gstatic.com/images?q=tbn:ANd9GcRa_qDg2EX9ZcOH8APifTWYK21VXe43q-SHRt1_zYed-hzm9NYwJw",
                "http://image.example/s/uae/g/2c/emoji/ebbbe");
        List emotions = new ArrayList();
        // Each element is cast to String. The list above holds only strings, so the cast holds for
        // every entry.
        for (Object data : urls) {
            EmojiImageInfo emoji = new EmojiImageInfo();
            emoji.thumbUrl = (String) data;
            emotions.add(emoji);
        }
        return emotions;
    }

    public final void setCurrentTab(int index, boolean animate) {
    	pager.setCurrentPage(index, animate);
    }

    /**
     * Returns null when the page at this index is absent or is not a PanelContentTab. getPageView
     * is called twice: once for the type check and once for the cast.
     */
    public final View getTabView(int index) {
        return pager.getPageView(index) instanceof PanelContentTab ? 
        		((PanelContentTab) pager.getPageView(index)).contentView : null;
    }

    /**
     * Handles only command 20 and ignores args and ret. Any other id returns false straight away.
     */
    @Override
    public final boolean processCommand(int commandId, Params args, Params ret) {
        int commandGetPictureInfo = 20;
        if (commandId != commandGetPictureInfo) {
            return false;
        }
		// Only pages currently attached to the pager are searched. A favorite page that is not
		// attached gets no reload, and the method returns false. The first FavoritePanel found
		// ends the search.
		for (View view : pager.getAttachedViews()) {
			if (view instanceof PanelContentTab) {
				Object tabView = ((PanelContentTab) view).contentView;
				if (tabView instanceof FavoritePanel) {
					// The reload runs later as a posted task on the UI thread. Returning true
					// means the reload was scheduled, not that it has finished.
					ThreadManager.post(ThreadManager.THREAD_UI, new FavoriteReloadTask(this, (FavoritePanel) tabView));
					return true;
				}
			}
		}
		return false;
    }
}
