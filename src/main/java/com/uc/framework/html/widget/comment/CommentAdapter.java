/*
 * Feeds comment rows to a list from three ordered sections that are joined into one position
 * range. mergeItems adds new items, replaces equal items in place and moves items up from lower
 * sections, then optionally sorts the target section and notifies data-set observers. getView
 * recycles a CommentWithFollowView per row and shows at most one follow-up reply under the
 * comment, with an optional sticker image. It also shows a "more" line counting the follow-ups not
 * shown.
 */
package com.uc.framework.html.widget.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.html.EmojiHelper;
import com.uc.framework.html.model.ArticleItem;
import com.uc.framework.ui.widget.chatinput.ChatImageView;
import com.uc.framework.ui.widget.chatinput.StickerParser;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    protected Context mContext;
    protected IUiObserver uiObserver;
    /**
     * These are sections 0, 1 and 2 of mergeItems. mergeItems moves items between sections rather
     * than copying them, so a merged item sits in one section only.
     */
    private List topItems = new ArrayList();
    private List middleItems = new ArrayList();
    private List bottomItems = new ArrayList();

    public CommentAdapter(Context context, IUiObserver uiObserver) {
        this.mContext = context;
        this.uiObserver = uiObserver;
    }

    /**
     * Returns the position of the equal item in list, or -1 when the item is null, has an empty id
     * or is absent. Items without an id are therefore never replaced in place.
     */
    private static int indexOfItem(List list, ArticleItem articleItem) {
        if (articleItem == null || TextUtils.isEmpty(articleItem.id)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (articleItem.equals(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks the sections from the top and reports which one holds an equal item: 0, 1, 2, or -1
     * when none does.
     */
    private int getListIndex(ArticleItem articleItem) {
        if (this.topItems.contains(articleItem)) {
            return 0;
        }
        if (this.middleItems.contains(articleItem)) {
            return 1;
        }
        if (this.bottomItems.contains(articleItem)) {
            return 2;
        }
        return -1;
    }

    public int getCount() {
        return this.topItems.size() + this.middleItems.size() + this.bottomItems.size();
    }

    /**
     * Maps a flat position through the sections in order. For example, with 2 top, 3 middle and 1
     * bottom item, position 4 gives middle[2], 5 gives bottom[0] and 6 gives null.
     */
    public final ArticleItem getItemAt(int position) {
        if (position < this.topItems.size()) {
            return (ArticleItem) this.topItems.get(position);
        }
        int size = position - this.topItems.size();
        if (size < this.middleItems.size()) {
            return (ArticleItem) this.middleItems.get(size);
        }
        int size2 = size - this.middleItems.size();
        if (size2 < this.bottomItems.size()) {
            return (ArticleItem) this.bottomItems.get(size2);
        }
        return null;
    }

    /**
     * Adds the items to the given section (0, 1 or 2), moving items that sit in a
     * lower section; optionally sorts that section. Returns whether anything changed.
     */
    public final boolean mergeItems(List list, int section, boolean sort) {
        boolean changed;
        if (list != null) {
            Iterator it = list.iterator();
            changed = false;
            while (it.hasNext()) {
                ArticleItem articleItem = (ArticleItem) it.next();
                switch (section) {
                    // Top section: a new item is appended, and an equal item already here is
                    // swapped in at the same index. An item found in the middle or bottom section
                    // is removed there and appended here.
                    case 0:
                        int listIndex = getListIndex(articleItem);
                        if (listIndex < 0) {
                            this.topItems.add(articleItem);
                            changed = true;
                            break;
                        } else if (listIndex == 0) {
                            int indexOfItem = indexOfItem(this.topItems, articleItem);
                            if (indexOfItem >= 0) {
                                this.topItems.remove(indexOfItem);
                                this.topItems.add(indexOfItem, articleItem);
                                changed = true;
                                break;
                            } else {
                                continue;
                            }
                        } else if (listIndex == 1) {
                            this.middleItems.remove(articleItem);
                            this.topItems.add(articleItem);
                            changed = true;
                            break;
                        } else if (listIndex == 2) {
                            this.bottomItems.remove(articleItem);
                            this.topItems.add(articleItem);
                            changed = true;
                            break;
                        } else {
                            continue;
                        }
                    // Middle section: an item already in the top section is skipped, so a lower
                    // section never takes an item from a higher one. Bottom items move up into
                    // this section.
                    case 1:
                        int listIndex2 = getListIndex(articleItem);
                        if (listIndex2 < 0) {
                            this.middleItems.add(articleItem);
                            changed = true;
                            break;
                        } else if (listIndex2 == 1) {
                            int indexOfItem2 = indexOfItem(this.middleItems, articleItem);
                            if (indexOfItem2 >= 0) {
                                this.middleItems.remove(indexOfItem2);
                                this.middleItems.add(indexOfItem2, articleItem);
                                changed = true;
                                break;
                            } else {
                                continue;
                            }
                        } else if (listIndex2 == 2) {
                            this.bottomItems.remove(articleItem);
                            this.middleItems.add(articleItem);
                            changed = true;
                            break;
                        } else {
                            continue;
                        }
                    // Bottom section: only new items and in-place replacements change anything.
                    // Items in the top or middle section stay where they are.
                    case 2:
                        int listIndex3 = getListIndex(articleItem);
                        if (listIndex3 < 0) {
                            this.bottomItems.add(articleItem);
                            changed = true;
                            break;
                        } else if (listIndex3 == 2) {
                            int indexOfItem3 = indexOfItem(this.bottomItems, articleItem);
                            if (indexOfItem3 >= 0) {
                                this.bottomItems.remove(indexOfItem3);
                                this.bottomItems.add(indexOfItem3, articleItem);
                                changed = true;
                                break;
                            } else {
                                continue;
                            }
                        } else {
                            break;
                        }
                    // Any other section number changes nothing, so the method returns false.
                    default:
                        break;
                }
            }
        } else {
            changed = false;
        }
        // Sorting and notifyDataSetChanged happen only if something changed. Only the target
        // section is sorted, and only when sort is true.
        if (changed) {
            List sortedList = null;
            if (sort) {
                switch (section) {
                    case 0:
                        sortedList = this.topItems;
                        break;
                    case 1:
                        sortedList = this.middleItems;
                        break;
                    case 2:
                        sortedList = this.bottomItems;
                        break;
                }
            }
            if (sortedList != null) {
                // The section is reordered by TimeComparator after the merge, so moved and
                // replaced items may not keep the positions given above.
                Collections.sort(sortedList, new TimeComparator(this));
            }
            // One notification covers the whole batch. Nothing is sent when the call changed
            // nothing, for example when every item was already in a higher section.
            notifyDataSetChanged();
        }
        return changed;
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view is cast to CommentWithFollowView. Every visibility below is set on both
        // branches, so no visibility from the previous row survives.
        CommentWithFollowView commentWithFollowView = view == null ? new CommentWithFollowView(this.mContext, this.uiObserver) : (CommentWithFollowView) view;
        ArticleItem itemAt = getItemAt(position);
        int followCount = itemAt.tagList == null ? 0 : itemAt.tagList.size();
        // hiddenCount is the item's layout value minus the follow-ups present. For example, layout
        // 5 with one follow-up shows the "more" line with 4, while layout 1 with one follow-up
        // hides that line and shows the bottom spacer.
        int hiddenCount = itemAt.layout - followCount;
        if (followCount <= 0 || hiddenCount <= 0) {
            commentWithFollowView.moreFollowText.setVisibility(View.GONE);
            if (followCount > 0) {
                commentWithFollowView.bottomSpacer.setVisibility(View.VISIBLE);
            } else {
                commentWithFollowView.bottomSpacer.setVisibility(View.GONE);
            }
        } else {
            commentWithFollowView.bottomSpacer.setVisibility(View.GONE);
            commentWithFollowView.moreFollowText.setVisibility(View.VISIBLE);
            commentWithFollowView.moreFollowText.setText(String.format(ResTools.getUCString(R.string.comment_more_follow), new Object[]{Integer.valueOf(hiddenCount)}));
        }
        // At most one follow-up is shown, so the loop runs once, for index 0.
        int min = Math.min(followCount, 1);
        for (int i4 = 0; i4 <= 0; i4++) {
            if (min > 0) {
                String content = ((ArticleItem) itemAt.tagList.get(0)).content;
                // When a sticker id is found, the last (id length + 2) characters are cut from the
                // text. For example, a 20-character text with a 6-character id keeps its first 12
                // characters. The image URL is the prefix read from KeyValueStore followed by the
                // id.
                String stickerId = StickerParser.extractStickerId(content);
                if (StringUtils.isNotEmpty(stickerId)) {
                    if (content != null && content.length() >= stickerId.length() + 2) {
                        content = content.substring(0, (content.length() - stickerId.length()) - 2);
                    }
                    ((ChatImageView) commentWithFollowView.followImages.get(0)).setVisibility(View.VISIBLE);
                    ((ChatImageView) commentWithFollowView.followImages.get(0)).setImageUrl(KeyValueStore.getStringValue("0372E230B06A452D63479BD165FC075A") + stickerId);
                } else {
                    ((ChatImageView) commentWithFollowView.followImages.get(0)).setVisibility(View.GONE);
                }
                // The follow-up's authorId is shown in the nickname slot.
                EmojiHelper.getInstance().setEmojiText(((ArticleItem) itemAt.tagList.get(0)).authorId, (TextView) commentWithFollowView.followNickNames.get(0));
                EmojiHelper.getInstance().setEmojiText(content, (TextView) commentWithFollowView.followContents.get(0));
                boolean liked = ((ArticleItem) itemAt.tagList.get(0)).isLiked;
                // The flag is inserted at the front of followLiked, so index 0 holds the value for
                // this row's follow-up.
                commentWithFollowView.followLiked.add(0, Boolean.valueOf(liked));
                ((TextView) commentWithFollowView.followNickNames.get(0)).setVisibility(View.VISIBLE);
                // A text that held only a sticker is empty after trimming, so its content line is
                // hidden and only the image shows.
                if (StringUtils.isNotEmpty(content)) {
                    ((TextView) commentWithFollowView.followContents.get(0)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) commentWithFollowView.followContents.get(0)).setVisibility(View.GONE);
                }
                // Liked follow-ups get the yellow nickname color, all others the gray one.
                if (liked) {
                    ((TextView) commentWithFollowView.followNickNames.get(0)).setTextColor(ResTools.getColor("constant_yellow"));
                } else {
                    ((TextView) commentWithFollowView.followNickNames.get(0)).setTextColor(ResTools.getColor("default_gray50"));
                }
            } else {
                ((TextView) commentWithFollowView.followNickNames.get(0)).setVisibility(View.GONE);
                ((TextView) commentWithFollowView.followContents.get(0)).setVisibility(View.GONE);
                ((ChatImageView) commentWithFollowView.followImages.get(0)).setVisibility(View.GONE);
            }
        }
        // The main comment is bound after the follow-up area has been set up.
        commentWithFollowView.commentItem.bindComment(itemAt);
        return commentWithFollowView;
    }
}
