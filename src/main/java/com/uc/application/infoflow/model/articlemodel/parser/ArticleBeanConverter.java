/*
 * Converts channel articles to storage bundles and back. toDataBeans tags each bundle with the
 * channel id, lets the article fill it through serializeTo, and then builds its base, ext and
 * attach data strings. fromDataBeans asks ArticleFactory for an article of the bundle's type and
 * fills it from the bundle. Items that fail in either direction are left out, so an output list
 * can be shorter than its input.
 */
package com.uc.application.infoflow.model.articlemodel.parser;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.storage.SerializeBundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ArticleBeanConverter {
    public static List toDataBeans(long channelId, List list) {
        List arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // A null item passes the card check. Its serializeTo call then throws inside
            // toDataBean, whose catch returns null, so the item is dropped.
            ChannelArticle channelArticle = (ChannelArticle) it.next();
            // Apps-exchange cards are skipped.
            boolean isAppsExchangeCard = channelArticle != null && ("apps_exchange_new_card".equals(channelArticle.getId()) || "apps_exchange_active_card".equals(channelArticle.getId()));
            if (!isAppsExchangeCard) {
                SerializeBundle bundle = toDataBean(channelId, channelArticle);
                if (bundle != null) {
                    arrayList.add(bundle);
                }
            }
        }
        return arrayList;
    }

    public static List fromDataBeans(List list, boolean quick) {
        List arrayList = new ArrayList();
        // Every element is cast to SerializeBundle, so a foreign element makes the whole call
        // throw instead of being skipped.
        for (SerializeBundle bundle : (List<SerializeBundle>) list) {
            ChannelArticle article = fromDataBean(bundle, quick);
            if (article != null) {
                arrayList.add(article);
            }
        }
        return arrayList;
    }

    private static ChannelArticle fromDataBean(SerializeBundle serializeBundle, boolean quick) {
        ChannelArticle channelArticle = null;
        try {
            // The card's type code is kept in contentType; cards that leave it 0 keep it in
            // articleType.
            channelArticle = ArticleFactory.createByType(serializeBundle.contentType != 0 ? serializeBundle.contentType : serializeBundle.articleType);
            // An unknown type code gives null here, and fromDataBeans skips that bundle.
            if (channelArticle != null) {
                // quick picks convertQuicklyFrom over convertFrom for every bundle in the call.
                if (quick) {
                    channelArticle.convertQuicklyFrom(serializeBundle);
                } else {
                    channelArticle.convertFrom(serializeBundle);
                }
            }
        } catch (Exception e) {
            // Any exception while converting drops this one article rather than ending the whole
            // list.
            channelArticle = null;
        }
        return channelArticle;
    }

    private static SerializeBundle toDataBean(long channelId, ChannelArticle channelArticle) {
        SerializeBundle serializeBundle = null;
        try {
            serializeBundle = new SerializeBundle();
            serializeBundle.channelId = channelId;
            channelArticle.serializeTo(serializeBundle);
            // These strings are built only after serializeTo has filled the bundle. A failure at
            // any step drops the bundle.
            serializeBundle.baseData = serializeBundle.buildBaseData().toString();
            serializeBundle.extData = serializeBundle.buildExtData().toString();
            serializeBundle.attachData = serializeBundle.buildAttachData().toString();
        } catch (Exception e) {
            serializeBundle = null;
        }
        return serializeBundle;
    }
}
