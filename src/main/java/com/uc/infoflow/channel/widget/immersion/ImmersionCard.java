/*
 * Keeps one card of the immersion list current as the user scrolls. For command 18 only the anchor
 * card acts: it compares its top with the top stored last time and, from the scroll direction and
 * how much of it shows, reports a new current index through dispatchPosition as action 393.
 * bindVideo and unregisterVideo keep the card's video widget registered with VideoPlayManager
 * under its item id.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.content.Context;
import android.view.View;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;
import com.uc.infoflow.channel.widget.video.VideoPositionItem;

/**
 * Base card for the immersion list. It registers its video widget with VideoPlayManager and, on
 * command 18, picks the current card from the scroll position and direction.
 */
public abstract class ImmersionCard extends AbstractInfoFlowCard {
    private int mType;
    protected final int modeDefault = 0;
    protected final int modeAlt = 1;
    /**
     * lastPosition and lastTop hold the anchor position and its top from the previous command 18.
     */
    private int lastPosition;
    private int lastTop;
    public int currentIndex;

    public abstract VideoPositionItem getVideoWidget();

    public abstract String getCardKey();

    public abstract long getItemId();

    public abstract int getCardHeight2();

    public abstract Article getArticle();

    public ImmersionCard(Context context) {
        super(context);
    }

    public void bindVideo(String pageName, long bizId, int position) {
        currentIndex = position;
        // The widget is taken out of itemViews before addItem registers it under the current item
        // id.
        unregisterVideo();

        VideoPlayManager.getInstance().addItem(getItemId(), getVideoWidget());
    }

    public final void unregisterVideo() {
        VideoPlayManager manager = VideoPlayManager.getInstance();
        VideoPositionItem key = getVideoWidget();
        if (key != null) {
            manager.itemViews.remove(key);
        }
    }

    /**
     * Nothing is sent without an observer; the pooled Params is recycled after handleAction
     * returns.
     */
    private void dispatchPosition(int statCount, int toIndex, boolean needScroll) {
        if (observer != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.TO_INDEX, toIndex);
            params.put(ParamKeys.FROM_INDEX, statCount);
            params.put(ParamKeys.CARD_KEY, getCardKey());
            params.put(ParamKeys.ITEM_ID, getItemId());
            params.put(ParamKeys.NEED_SCROLL, needScroll);
            observer.handleAction(393, params, null);
            params.recycle();
        }
    }

    @Override
    public boolean processCommand(int command, Params params, Params result) {
        boolean r = false;

        switch (command) {
            case 18: {
                // Decide from the scroll position and direction which card should become current.
                int position = 0;
                int posInList = 0;
                int visiblePosition = 0;
                int statCount = Params.getValue(params, ParamKeys.CURRENT_INDEX, Integer.class, 0);
                posInList = Params.getValue(params, ParamKeys.FIRST_VISIBLE_POSITION, Integer.class, 0);
                mType = modeDefault;
                if (params.get(ParamKeys.DISPLAY_TYPE) instanceof Integer) {
                    mType = (Integer) params.get(ParamKeys.DISPLAY_TYPE);
                }
                position = currentIndex;

                boolean handled = false;

                // At the list top the anchor is card 0; otherwise it is the card above the first
                // visible position, clamped at 0, e.g. first visible 5 gives anchor 4.
                if (posInList == 0 && position == posInList) {
                    if (lastPosition != posInList) {
                        lastTop = 0;
                    }
                    lastPosition = posInList;
                    handled = true;
                } else {
                    visiblePosition = posInList - 1 >= 0 ? posInList - 1 : 0;
                    if (visiblePosition != lastPosition) {
                        lastTop = 0;
                    }
                    lastPosition = visiblePosition;
                    if (position == lastPosition) {
                        handled = true;
                    }
                }

                // Cards that are not the anchor, or are detached, stop here but still count as
                // handled.
                if (!handled) {
                    r = true;
                    break;
                }

                View parent = (View) getParent();
                if (parent == null) {
                    r = true;
                    break;
                }

                int listTop = 0;

                int delta = getTop();

                if (lastTop != delta) {
                    // listTop is always 0, so only getTop() and the card height matter. Card moved
                    // up: the default mode moves on to the next card once over a third has
                    // scrolled off, e.g. height 900 and top -350 give 350 >= 300; modeAlt needs
                    // only a negative top.
                    if (lastTop > getTop()) {
                        boolean toScale = false;

                        if (listTop + getTop() < 0) {
                            if (listTop + Math.abs(getTop()) >= (mType == modeAlt ? 0.0f : 0.33333334f) * (float) getCardHeight2()) {
                                toScale = true;
                            }
                        }

                        if (toScale) {
                            dispatchPosition(statCount, position + 1, true);
                        } else if (lastPosition > statCount) {
                            boolean shouldJump = false;
                            if (listTop + getTop() + getCardHeight2() >= (getCardHeight2() * 2 / 3)) {
                                shouldJump = true;
                            }

                            if (shouldJump) {
                                dispatchPosition(statCount, lastPosition, true);
                            } else {
                                dispatchPosition(statCount, lastPosition + 1, true);
                            }
                        }
                    } else {
                        // Card moved down: with four fifths showing (top + 900 >= 720 for height
                        // 900) the index steps back one without scrolling, if it is above this
                        // card and above 0; otherwise an index beyond the card after the anchor is
                        // pulled back to that card.
                        boolean shouldJump = false;
                        if (listTop + getTop() + getCardHeight2() >= (getCardHeight2() * 4 / 5)) {
                            shouldJump = true;
                        }
                        if (shouldJump) {
                            if (statCount > position && statCount > 0) {
                                dispatchPosition(statCount, statCount - 1, false);
                            }
                        } else {
                            if (statCount > lastPosition + 1) {
                                dispatchPosition(statCount, lastPosition + 1, false);
                            }
                        }
                    }
                    lastTop = getTop();
                } else if (Math.abs(statCount - posInList) > 1) {
                    dispatchPosition(statCount, position + 1, true);
                }
            }

            // Case 18 has no break at its end and runs into this case, so commands 18 and 19
            // always return true and never reach the superclass.
            case 19: {
                r = true;
                break;
            }
        }
        return r || super.processCommand(command, params, result);
    }
}
