/*
 * Lays out network emotions as pages of a tab widget. setEmotions splits the list into chunks of
 * 8. Each chunk is shown as a 4-column GridView with its own NetEmotionAdapter, click listener and
 * long-click listener. The page indicator is shown only when more than one page results.
 * setUrlPrefix has to come before setEmotions, because each EmojiImageInfo's url is built from the
 * current prefix and its thumbUrl. The long-click listeners read deleteMode, and each new adapter
 * receives deleteListener.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import com.uc.framework.WindowSwipeHelper;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.qiqu.parse.EmojiImageInfo;
import com.uc.model.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

public class NetEmotionTabWidget extends ChatTabWidget implements WindowSwipeHelper.IScrollable {
    private String urlPrefix;
    boolean deleteMode = false;
    NetEmotionAdapter.IEmotionDeleted deleteListener;
    protected IUiObserver observer;
    
    public NetEmotionTabWidget(Context context, IUiObserver ob) {
        super(context, ob);
        observer = ob;
        setIndicatorColor(ThemeManager.getInstance().currentTheme.getColor("default_gray50"));
    }

    public final void setUrlPrefix(String url) {
        // A null argument falls back to the string stored in KeyValueStore under a fixed key.
        urlPrefix = url == null ? KeyValueStore.getStringValue("0372E230B06A452D63479BD165FC075A") : url;
    }

    public final void setEmotions(List emotions) {
        // Null or empty input leaves the existing pages untouched, because reset() is reached only
        // after this check.
        if (emotions == null || emotions.isEmpty()) {
            return;
        }
        reset();
        int column = 8;
        int index = 0;
        for (;;) {
            // Page number index covers the range [index*8, min((index+1)*8, size)). With 19
            // emotions the pages hold 0–7, 8–15 and 16–18. The loop stops when index 3 would start
            // at 24, which is past the last index, 18.
            final int startIndex = index * column;
            final int endIndex = (index + 1) * column;
            if (startIndex > emotions.size() - 1) {
                break;
            }
            final int realEndIndex = endIndex > emotions.size() ?
                    emotions.size() : endIndex;
            final ArrayList tabEmotions = new ArrayList();
            int i = startIndex;
            while (i < realEndIndex) {
                EmojiImageInfo info = (EmojiImageInfo) emotions.get(i);
                // The caller's EmojiImageInfo objects are changed in place. Only url is written
                // and thumbUrl is left as it was, so calling again does not stack the prefix.
                info.url = urlPrefix == null ? ((EmojiImageInfo) emotions.get(i)).thumbUrl
                        : urlPrefix + ((EmojiImageInfo) emotions.get(i)).thumbUrl;
                tabEmotions.add(info);
                i++;
            }
            NetEmotionAdapter adapter = new NetEmotionAdapter(tabEmotions);
            adapter.emotionDeletedListener = deleteListener;
            GridView grid = new GridView(getContext());
            grid.setNumColumns(4);
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new EmotionItemClickListener(this));
            grid.setOnItemLongClickListener(new EmotionLongClickListener(this));
            addTab(grid, "");
            hideCursor();
            hideTabs();
            index++;
        }
        updateLayout();
        hideIndicator();
        // After the loop, index equals the number of pages built. A single page keeps the
        // indicator hidden.
        if (index > 1) {
            showIndicator();
        }
    }

	@Override
	public boolean isLeftEdge() {
		return false;
	}
}
