/*
 * Feeds a grid of network emotions from a caller-supplied list of EmojiImageInfo. Each cell is an
 * EmotionIconView that loads the item URL and is scaled into a 72dp box. The adapter also handles
 * each cell's delete: it removes the item, drops its file-name tag from QiquManager's cached tags,
 * saves the joined tags, then refreshes and calls emotionDeletedListener. It also refreshes on
 * REFRESH_EMOTION_LIST.
 */
package com.uc.framework.ui.widget.chatinput;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.business.qiqu.QiquManager;
import com.uc.infoflow.business.qiqu.parse.EmojiImageInfo;
import com.uc.infoflow.channel.widget.base.netimage.INetImageViewManager;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;

public final class NetEmotionAdapter extends BaseAdapter implements INotify, EmotionIconView.IDelImage {
    /*监听表情删除*/
    IEmotionDeleted emotionDeletedListener;

    private ArrayList emotions;

    public NetEmotionAdapter(ArrayList arraylist) {
        // The list is held by reference, so removals made on delete also change the caller's list.
        emotions = arraylist;
        NotificationCenter.getInstance().register(this, NotificationIds.REFRESH_EMOTION_LIST);
    }

    @Override
    public final int getCount() {
        return emotions.size();
    }

    @Override
    public final Object getItem(int i) {
        return emotions.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row position doubles as the id.
        return (long) i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call, so no state from a recycled view carries over.
        EmotionIconView emotionIconView = new EmotionIconView(parent.getContext());
        EmojiImageInfo emojiImageInfo = (EmojiImageInfo) emotions.get(position);
        // A null item, or one with an empty URL, yields a blank cell with no tag and no delete
        // handler.
        if (emojiImageInfo != null && StringUtils.isNotEmpty(emojiImageInfo.url)) {

            /*表情内容（height width url）*/
            emotionIconView.emojiImageInfo = emojiImageInfo;

            NetImageWrapper image = emotionIconView.image;
            String url = emotionIconView.emojiImageInfo.url;

            image.setImageUrl(url);

            /*默认图片*/
            emotionIconView.image.onThemeChange(new INetImageViewManager.ThemeConfig(new ColorDrawable(0)));

            /*表情按宽高比例缩放到72dp以内*/
            float height = emotionIconView.emojiImageInfo.height;
            float width = emotionIconView.emojiImageInfo.width;
            if (!(height <= 0.0F) && !(width <= 0.0F)) {
                // The scale divides the longer side by the 72dp pixel size. For example, with 72dp
                // = 216px and a 400x200 image, the scale is about 1.85, giving 216x108. Smaller
                // images are enlarged the same way, and non-positive sizes keep the 72dp square.
                float screenPxl = Math.max(width, height) / ResTools.dpToPxI(72.0F);
                emotionIconView.imageLayoutParams.width = (int) (width / screenPxl);
                emotionIconView.imageLayoutParams.height = (int) (height / screenPxl);
            }

            emotionIconView.delImageListener = this;
            // The item is stored as the tag so it can be looked up from the cell.
            emotionIconView.setTag(emojiImageInfo);
        }

        return emotionIconView;
    }

    @Override
    public final void notify(Notification2 notification) {
        if (notification != null && NotificationIds.REFRESH_EMOTION_LIST == notification.id) {
            notifyDataSetChanged();
        }
    }

    /*删除图片*/
    @Override
    public final void onImageDeleteClicked(EmojiImageInfo emojiImageInfo) {
        // remove returns false for an item already gone, so a repeated delete click does nothing.
        if (emojiImageInfo != null && this.emotions != null && this.emotions.size() > 0 && this.emotions.remove(emojiImageInfo)) {
            QiquManager qiquManager = QiquManager.getInstance();
            String url = emojiImageInfo.url;

            String tag = "";
            if (!StringUtils.isEmpty(url)) {
                // For a path ending in /a/b.png the tag is b.png. A URL with no slash, or one
                // ending in a slash, leaves the tag empty and the cache untouched.
                int lastIndexOf = url.lastIndexOf("/");
                if (lastIndexOf < url.length() - 1 && lastIndexOf >= 0) {
                    tag = url.substring(lastIndexOf + 1);//取最后一个分隔符之后的部分
                }
            }
            // The tag is removed from the collection loadCachedTags returns. joinCachedTags is
            // then written to shared preferences under fixed keys.
            if (!StringUtils.isEmpty(tag) && qiquManager.loadCachedTags().contains(tag)) {
                qiquManager.loadCachedTags().remove(tag);
                String joinCachedTags = qiquManager.joinCachedTags();
                SharedPreferencesUtil.putStringValue(SystemContextHolder.AppContext.getContext(),
                        "E1607425ADD24D230788C8C6905883FD",
                        "B2A604513F4EE6FDA3F8C46036E8682C",joinCachedTags);
            }

            // Refreshes the grid before the listener runs, so it sees the shortened list.
            notifyDataSetChanged();

            if (this.emotionDeletedListener != null) {
                this.emotionDeletedListener.onEmotionDeleted();
            }
        }
    }

    public interface IEmotionDeleted {
        void onEmotionDeleted();
    }
}
