/*
 * Builds the built-in emotion panel. A shared static list of bracketed codes and png names is
 * filled once. It is then cut into pages of 20, and each page becomes a seven-column GridView tab
 * in the ChatTabWidget base. Each page's adapter is registered for REFRESH_EMOTION_LIST. Each grid
 * sends item clicks to an EmotionItemClickListener that is given this view, which exposes
 * emotionInputListener for delivering the chosen emotion.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import com.uc.framework.NotificationIds;
import com.uc.framework.WindowSwipeHelper;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.ArrayList;

public final class ChatEmotionTabView extends ChatTabWidget implements WindowSwipeHelper.IScrollable {

    /*监听器：选中后发送的表情通过留言框输入*/
    IEmotionInputListener emotionInputListener;

    /*内置表情*/
    private ArrayList emotions;

    public ChatEmotionTabView(Context context, IUiObserver observer) {
        super(context, observer);

        /*维护表情数据*/
        if (EmotionRegistry.emotions == null) {
            // The registry list is static, so only the first instance fills it and later instances
            // reuse the same entries. Each call passes a bracketed code and a png file name.
            EmotionRegistry.emotions = new ArrayList();
            EmotionRegistry.add("[grin]", "grin.png");
            EmotionRegistry.add("[scream]", "scream.png");
            EmotionRegistry.add("[triumph]", "triumph.png");
            EmotionRegistry.add("[kissing_face]", "kissing_face.png");
            EmotionRegistry.add("[smirk]", "smirk.png");
            EmotionRegistry.add("[satisfied]", "satisfied.png");
            EmotionRegistry.add("[sunglasses]", "sunglasses.png");
            EmotionRegistry.add("[sleepy]", "sleepy.png");
            EmotionRegistry.add("[praise]", "praise.png");
            EmotionRegistry.add("[trample]", "trample.png");
            EmotionRegistry.add("[doge1]", "doge1.png");
            EmotionRegistry.add("[doge2]", "doge2.png");
            EmotionRegistry.add("[heart_eyes]", "heart_eyes.png");
            EmotionRegistry.add("[big_eyes]", "big_eyes.png");
            EmotionRegistry.add("[thiking]", "thiking.png");
            EmotionRegistry.add("[slap]", "slap.png");
            EmotionRegistry.add("[blush]", "blush.png");
            EmotionRegistry.add("[smile]", "smile.png");
            EmotionRegistry.add("[byebye]", "byebye.png");
            EmotionRegistry.add("[throwup]", "throwup.png");
            EmotionRegistry.add("[begging]", "begging.png");
            EmotionRegistry.add("[sob]", "sob.png");
            EmotionRegistry.add("[sleeping]", "sleeping.png");
            EmotionRegistry.add("[awkward]", "awkward.png");
            EmotionRegistry.add("[screaming]", "screaming.png");
            EmotionRegistry.add("[tittering]", "tittering.png");
            EmotionRegistry.add("[despise]", "despise.png");
            EmotionRegistry.add("[nose]", "nose.png");
            EmotionRegistry.add("[candle]", "candle.png");
            EmotionRegistry.add("[plane]", "plane.png");
            EmotionRegistry.add("[dlam]", "dlam.png");
            EmotionRegistry.add("[xjj_mengbi]", "xjj_mengbi.png");
        }

        // This is a reference to the shared registry list, not a copy.
        emotions = EmotionRegistry.emotions;

        int startIndex = 0;
        int conut = 20;
        int count = 0;

        /*每页20个表情*/
        while (true) {
            // When the list holds just the 32 entries added above, it splits like this. Pass 0
            // takes indices 0 to 19. Pass 1 sets startIndex 20 and conut 40, which is clamped to
            // 32, so it takes 20 to 31. Pass 2 has startIndex 40, which is greater than 31, so the
            // loop ends with two tabs.
            startIndex = count * 20;
            conut = startIndex + 20;

            // With an empty list the first pass already breaks (0 > -1), so no tab is added.
            if (startIndex > emotions.size() - 1) {
                break;
            }

            if (conut > emotions.size()) {
                conut = emotions.size();
            }

            ArrayList resource_list = new ArrayList();
            for (; startIndex < conut; startIndex++) {
                resource_list.add(emotions.get(startIndex));
            }

            EmotionTabIconAdapter adapter = new EmotionTabIconAdapter();
            adapter.items = resource_list;
            // Each page adapter is registered separately, so every page can react to the refresh
            // notification.
            NotificationCenter.getInstance().register(adapter, NotificationIds.REFRESH_EMOTION_LIST);

            GridView gridView = new GridView(getContext());
            // Seven columns lay out a full page of 20 as rows of 7, 7 and 6.
            gridView.setNumColumns(7);
            // A transparent ColorDrawable as selector hides the default press highlight on cells.
            gridView.setSelector(new ColorDrawable(0));
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new EmotionItemClickListener(this));
            // The title is empty because the tab strip is hidden below.
            addTab(gridView, "");
            count++;

            // These run on every pass. What counts is the state after the last page: cursor and
            // tabs hidden, indicator shown.
            hideCursor();
            hideTabs();
            showIndicator();
        }
        setIndicatorColor(ThemeManager.getInstance().theme.getColor("default_gray50"));
    }

    @Override
    public final boolean isLeftEdge() {
        return false;
    }

    /**
     * Lets the host receive either a chosen emotion code or a delete request.
     */
    public interface IEmotionInputListener {
        void onEmotionDelete();

        void onEmotionSelect(String selectedEmotion);
    }
}
