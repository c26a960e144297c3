/*
 * Holds what a card displays and the links it uses, as public fields on top of ArticleStyle's ids.
 * The class has no logic of its own, and its parsers and views read and write these fields
 * directly. Most flags start false. clickable and bottomLineEnabled start true, so a fresh item
 * can be tapped and draws its bottom line unless the data turns these off.
 */
package com.uc.application.infoflow.model.bean.entity.article;

import com.uc.application.infoflow.model.bean.channelarticles.ActionBar;
import com.uc.application.infoflow.model.bean.entity.SiteLogo;

import java.util.List;

/**
 * What a card shows of an item: title, link, marks, counts and the links around it.
 */
public class ArticleSubItem extends ArticleStyle {
    public String title;
    public String url;
    public String subhead;
    public String titleIcon;
    public String editorIcon;
    public String editorNickname;
    /**
     * 8 marks a special-topic item.
     */
    public int articleType;
    public int cardStyle;
    /**
     * The server's style of the card (style_type) and the look it asks for (style).
     */
    public int styleType;
    public int style;
    /**
     * The card's style settings as "key:value;key:value" ("style_info").
     */
    public String styleInfo;
    public String description;
    public int flag;
    public int status;
    public String opMark;
    public String opMarkIurl;
    public int opMarkIcolor;
    public String opInfo;
    public String appDownloadUrl;
    public String appDownloadDesc;
    public String downloadType;
    public String recoTagDesc;
    public String recoReason;
    public int recoReasonType;
    public String matchedTags;
    public boolean enableDislike;
    /**
     * Starts true: an item stays tappable unless the data turns this off.
     */
    public boolean clickable = true;
    public int likeCnt;
    public int dislikeCnt;
    public int shareCnt;
    public int viewCnt;
    public int strategy;
    public String postLikeUrl;
    public String postDislikeUrl;
    public String showImpressionUrl;
    /**
     * hyperlinks and subItems below are raw lists, so nothing checks the type of their elements
     * when code adds to or reads them.
     */
    public boolean dropDownStyle;
    /**
     * BannerInfo links shown under the card.
     */
    public List hyperlinks;
    public SiteLogo siteLogo;
    public ActionBar itemExtBar;
    public int followState;
    public int typeId;
    public String audioUrl;
    public String statInfo;
    /**
     * The special (group) the item is shown in.
     */
    public String specialId;
    /**
     * A card kept at the top of its channel.
     */
    public boolean isTop;
    public boolean selected;
    public int templateId;
    public int cardId;
    public String itemId;
    public String downloadUrl;
    public String mimeType;
    public boolean hasLink;
    public boolean deletable;
    public boolean deleteDisabled;
    /**
     * Starts true, so the line under the card is drawn unless the data turns it off.
     */
    public boolean bottomLineEnabled = true;
    /**
     * The entries of a group card.
     */
    public List subItems;
    public String parentId;
    public int state;
}
