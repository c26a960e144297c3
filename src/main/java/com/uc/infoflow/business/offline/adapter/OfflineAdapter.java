/*
 * Adapts the window's list of offline records to info-flow cards. Each record is copied into a
 * fresh Article. The card class depends on how many thumbnails the record has: three or more, at
 * least one, or none. getItemViewType and getView use the same thresholds, so a recycled view
 * always matches its row's card class.
 */
package com.uc.infoflow.business.offline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.view.INormalListItem;
import com.uc.infoflow.business.offline.model.OfflineRecord;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.generalcard.SimpleCardWithDownload;
import com.uc.infoflow.channel.widget.generalcard.TextCard;
import com.uc.infoflow.channel.widget.generalcard.ThreeImageCard;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;

public final class OfflineAdapter extends BaseAdapter {
    /**
     * Assigned directly by OfflineWindow.setItems; null means no rows.
     */
    ArrayList items;
    private Context mContext;

    public OfflineAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int postion) {
        // An index at or past the end returns null instead of throwing.
        if (this.items == null || this.items.size() <= postion) {
            return null;
        }
        return (INormalListItem) this.items.get(postion);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Three or more thumbnails give THREE_IMAGE, one or two (or none with an icon address) give
        // SMALL_IMAGE, and otherwise TEXT. getView uses the same thresholds for cardType.
        int type = CardType.TEXT;
        // For a record with no thumbnails but an icon address, getView adds the icon as one
        // thumbnail, so later calls take the size-one branch and give the same type.
        if (((OfflineRecord) getItem(position)).subItems.size() >= 3) {
            return CardType.THREE_IMAGE;
        }
        if (((OfflineRecord) getItem(position)).subItems.size() > 0
                || StringUtils.isNotEmpty(((OfflineRecord) getItem(position)).iconUrl)) {
            return CardType.LIST_IMAGE_VARIANT;
        }
        return type;
    }

    @Override
    public final int getViewTypeCount() {
        return CardType.getTypeCount();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AbstractInfoFlowCard card;
        // A new card is built only when there is no recycled view. A recycled view is reused as is
        // and rebound below.
        if (convertView == null) {
            int type = getItemViewType(position);
            if (CardType.LIST_IMAGE_VARIANT == type) {
                card = new SimpleCardWithDownload(this.mContext, true);
            } else if (CardType.THREE_IMAGE == type) {
                card = new ThreeImageCard(this.mContext);
            } else {
                card = CardType.TEXT == type ? new TextCard(this.mContext) : null;
            }
            card.onDisappear();
        } else {
            card = (AbstractInfoFlowCard) convertView;
        }
        try {
            OfflineRecord record = (OfflineRecord) getItem(position);
            Article article = new Article();
            // The record itself is changed: the icon becomes its only thumbnail, and it stays in
            // the record for every later bind.
            if (record.subItems.size() == 0 && StringUtils.isNotEmpty(record.iconUrl)) {
                ImageInfo subItem = new ImageInfo();
                subItem.url = record.iconUrl;
                record.subItems.add(subItem);
            }
            article.setThumbnails(record.subItems);
            article.setAddTime(record.addTimeMillis);
            article.setTitle(record.mTitle);
            article.setRead(record.isBeRead());
            article.setDownloadState(record.downloadState);
            // Computed after the icon is added, so an icon-only record gets LIST_IMAGE_VARIANT, as
            // in getItemViewType. For example, 0 thumbnails plus an icon gives size 1 and
            // LIST_IMAGE_VARIANT.
            int cardType = CardType.TEXT;
            if (record.subItems.size() >= 3) {
                cardType = CardType.THREE_IMAGE;
            } else if (record.subItems.size() > 0) {
                cardType = CardType.LIST_IMAGE_VARIANT;
            }
            article.cardType = article.getArticleState().dataType = cardType;
            card.bind(position, article);
        } catch (Exception e) {
            // A bind failure is raised through the fatal handler and reported as e_card_bind. The
            // card is still returned, showing whatever it held before.
            ExceptionHandler.processFatalException(e);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportException("e_card_bind", e.toString(), null);
        }
        return card;
    }
}
