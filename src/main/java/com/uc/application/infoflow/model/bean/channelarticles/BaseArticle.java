/*
 * Article card whose data lives in an ArticleSubItem bean; most accessors here read or write that
 * bean through getCardBean, which subclasses override to return their own bean type. serializeTo
 * stores the card in a SerializeBundle: fixed fields go on the bundle itself, and the rest go into
 * its text, info and stat parameter maps under string keys. convertFrom reads the same keys back
 * after ChannelArticle restores id, visibility and grab time. convertQuicklyFrom restores only the
 * bundle fields and the text and info parameters, and skips the stat parameters holding counts,
 * hyperlinks, site logo and extension bar.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import android.text.TextUtils;

import com.uc.application.infoflow.model.bean.navigation.BannerInfo;
import com.uc.application.infoflow.model.bean.entity.SiteLogo;
import com.uc.application.infoflow.model.bean.storage.ParamMap;
import com.uc.application.infoflow.model.bean.storage.SerializeBundle;
import com.uc.application.infoflow.model.util.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseArticle extends ChannelArticle {
    public BaseArticle() {
        this(new com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem());
    }

    /**
     * The same bean as bean, under the name the card subclasses read it by.
     */
    protected com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem model;

    /**
     * The bean goes to ChannelArticle first, so bean and model refer to the same object.
     */
    public BaseArticle(com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem articleSubItem) {
        super(articleSubItem);
        this.model = articleSubItem;
    }

    public void setTitle(String title) {
        getCardBean().title = title;
    }

    public final void setOpMark(String opMark) {
        getCardBean().opMark = opMark;
    }

    public final void setOpMarkIcolor(int opMarkIcolor) {
        getCardBean().opMarkIcolor = opMarkIcolor;
    }

    public final void setOpMarkIurl(String opMarkIurl) {
        getCardBean().opMarkIurl = opMarkIurl;
    }

    public final void setCardStyle(int cardStyle) {
        getCardBean().cardStyle = cardStyle;
    }

    public final void setUrl(String url) {
        getCardBean().url = url;
    }

    public String getUrl() {
        return getCardBean().url;
    }

    public final void setClickable(boolean clickable) {
        getCardBean().clickable = clickable;
    }

    /**
     * Returns false when hyperlinks is null or empty. Null entries are skipped, and the first
     * BannerInfo whose matches(needImage, needDesc) holds gives true.
     */
    public final boolean hasMatchingHyperlink(Boolean needImage, boolean needDesc) {
        if (getCardBean().hyperlinks == null || getCardBean().hyperlinks.size() <= 0) {
            return false;
        }
        Iterator it = getCardBean().hyperlinks.iterator();
        while (it.hasNext()) {
            BannerInfo bannerInfo = (BannerInfo) it.next();
            if (bannerInfo != null && bannerInfo.matches(needImage, needDesc)) {
                return true;
            }
        }
        return false;
    }

    public final void setTitleIcon(String titleIcon) {
        getCardBean().titleIcon = titleIcon;
    }

    public final void setFlag(int flag) {
        getCardBean().flag = flag;
    }

    public final void setFlagEnabled(boolean enabled) {
        getCardBean().flag = enabled ? 1 : 0;
    }

    /**
     * Any nonzero flag counts as enabled, while setFlagEnabled writes only 1 or 0; a flag of 3 set
     * through setFlag also reads as enabled.
     */
    public final boolean isFlagEnabled() {
        return getCardBean().flag != 0;
    }

    public final void setLikeCnt(int likeCnt) {
        getCardBean().likeCnt = likeCnt;
    }

    // True when a recommendation tag and reason are set and no tags were matched.
    public final boolean hasRecoReason() {
        return !TextUtils.isEmpty(getCardBean().recoTagDesc) && !TextUtils.isEmpty(getCardBean().recoReason) && TextUtils.isEmpty(getCardBean().matchedTags);
    }

    @Override
    public void serializeTo(SerializeBundle serializeBundle) {
        // The base fields are written first. Every key written below has to match the one read in
        // applyArticleFields, applyOpFields or convertFrom, or the value is lost on restore.
        super.serializeTo(serializeBundle);
        serializeBundle.articleType = getCardBean().articleType;
        serializeBundle.cardStyle = getCardBean().cardStyle;
        serializeBundle.title = getCardBean().title;
        serializeBundle.url = getUrl();
        serializeBundle.flag = getCardBean().flag;
        // Text parameters, read back by applyArticleFields on both conversion paths.
        serializeBundle.getTextParams().put("editor_icon", getCardBean().editorIcon);
        serializeBundle.getTextParams().put("editor_nickname", getCardBean().editorNickname);
        serializeBundle.getTextParams().put("subhead", getCardBean().subhead);
        serializeBundle.getTextParams().put("title_icon", getCardBean().titleIcon);
        serializeBundle.getTextParams().put("app_download_url", getCardBean().appDownloadUrl);
        serializeBundle.getTextParams().put("app_download_desc", getCardBean().appDownloadDesc);
        serializeBundle.getTextParams().put("download_type", getCardBean().downloadType);
        serializeBundle.getTextParams().put("reco_tag_desc", getCardBean().recoTagDesc);
        serializeBundle.getTextParams().put("reco_reason", getCardBean().recoReason);
        serializeBundle.getTextParams().put("reco_reason_type", getCardBean().recoReasonType);
        // Info parameters, read back by applyOpFields on both conversion paths.
        ParamMap infoParams = serializeBundle.getInfoParams();
        infoParams.put("op_mark_iurl", getCardBean().opMarkIurl);
        infoParams.put("op_mark", getCardBean().opMark);
        infoParams.put("op_info", getCardBean().opInfo);
        infoParams.put("op_mark_icolor", getCardBean().opMarkIcolor);
        infoParams.put("enable_dislike", getCardBean().enableDislike);
        infoParams.put("matched_tags", getCardBean().matchedTags);
        // Stat parameters, read back only by the full convertFrom.
        ParamMap statParams = serializeBundle.getStatParams();
        statParams.put("clickable_url", getCardBean().clickable);
        statParams.put("dislike_cnt", getCardBean().dislikeCnt);
        statParams.put("like_cnt", getCardBean().likeCnt);
        statParams.put("post_dislike_url", getCardBean().postDislikeUrl);
        statParams.put("post_like_url", getCardBean().postLikeUrl);
        statParams.put("share_cnt", getCardBean().shareCnt);
        statParams.put("strategy", getCardBean().strategy);
        statParams.put("view_cnt", getCardBean().viewCnt);
        // Hyperlinks are stored as a JSON array and rebuilt as BannerInfo objects by
        // JsonUtils.parseList in convertFrom.
        statParams.put("hyperlinks", JsonUtils.toJsonArray(getCardBean().hyperlinks));
        if (getCardBean().siteLogo != null) {
            // If the site logo fails to serialize, the exception is swallowed and "site_logo" is
            // left out. convertFrom then keeps an empty SiteLogo.
            try {
                statParams.put("site_logo", getCardBean().siteLogo.serializeTo());
            } catch (JSONException e) {
            }
        }
        statParams.put("show_impression_url", getCardBean().showImpressionUrl);
        statParams.put("is_drop_down_style", getCardBean().dropDownStyle);
        // The extension bar is stored only when present. convertFrom rebuilds it only from a
        // non-empty object.
        if (getCardBean().itemExtBar != null) {
            statParams.put("item_ext_bar", JsonUtils.toJson(getCardBean().itemExtBar));
        }
    }

    @Override
    public void convertFrom(SerializeBundle serializeBundle) {
        // The base class runs first: it restores id, visibility, source name and grab time, and
        // clears quickConverted.
        super.convertFrom(serializeBundle);
        applyArticleFields(serializeBundle);
        applyOpFields(serializeBundle.getInfoParams());
        ParamMap statParams = serializeBundle.getStatParams();
        getCardBean().clickable = statParams.getBoolean("clickable_url");
        getCardBean().dislikeCnt = statParams.getInt("dislike_cnt");
        getCardBean().likeCnt = statParams.getInt("like_cnt");
        getCardBean().postDislikeUrl = statParams.getString("post_dislike_url");
        getCardBean().postLikeUrl = statParams.getString("post_like_url");
        getCardBean().shareCnt = statParams.getInt("share_cnt");
        getCardBean().strategy = statParams.getInt("strategy");
        getCardBean().viewCnt = statParams.getInt("view_cnt");
        // A new list on every call makes a restore replace the hyperlinks instead of appending to
        // them.
        getCardBean().hyperlinks = new ArrayList();
        JsonUtils.parseList(statParams.getJsonArray("hyperlinks"), getCardBean().hyperlinks, BannerInfo.class);
        // siteLogo is non-null after every full conversion, even when no logo was stored; in that
        // case it is an unparsed SiteLogo.
        getCardBean().siteLogo = new SiteLogo();
        JSONObject jsonObject = statParams.getJsonObject("site_logo");
        if (jsonObject != null) {
            getCardBean().siteLogo.parseFrom(jsonObject);
        }
        getCardBean().showImpressionUrl = statParams.getString("show_impression_url");
        getCardBean().dropDownStyle = statParams.getBoolean("is_drop_down_style");
        JSONObject jsonObject2 = statParams.getJsonObject("item_ext_bar");
        // A missing or empty "item_ext_bar" leaves itemExtBar as it was.
        if (jsonObject2 != null && jsonObject2.length() > 0) {
            getCardBean().itemExtBar = new ActionBar();
            getCardBean().itemExtBar.parseFrom(jsonObject2);
        }
    }

    @Override
    public void convertQuicklyFrom(SerializeBundle serializeBundle) {
        // Stat parameters are not read here, so counts, hyperlinks, site logo and extension bar
        // keep their previous values. The base class keeps the bundle in sourceRecord.
        super.convertQuicklyFrom(serializeBundle);
        applyArticleFields(serializeBundle);
        applyOpFields(serializeBundle.getInfoParams());
    }

    /**
     * Shared by both conversion paths; it mirrors the bundle fields and text keys written in
     * serializeTo.
     */
    private void applyArticleFields(SerializeBundle serializeBundle) {
        getCardBean().articleType = serializeBundle.articleType;
        getCardBean().cardStyle = serializeBundle.cardStyle;
        getCardBean().editorIcon = serializeBundle.getTextParams().getString("editor_icon");
        getCardBean().editorNickname = serializeBundle.getTextParams().getString("editor_nickname");
        getCardBean().subhead = serializeBundle.getTextParams().getString("subhead");
        getCardBean().titleIcon = serializeBundle.getTextParams().getString("title_icon");
        getCardBean().title = serializeBundle.title;
        getCardBean().url = serializeBundle.url;
        getCardBean().flag = serializeBundle.flag;
        getCardBean().appDownloadUrl = serializeBundle.getTextParams().getString("app_download_url");
        getCardBean().appDownloadDesc = serializeBundle.getTextParams().getString("app_download_desc");
        getCardBean().downloadType = serializeBundle.getTextParams().getString("download_type");
        getCardBean().recoTagDesc = serializeBundle.getTextParams().getString("reco_tag_desc");
        getCardBean().recoReason = serializeBundle.getTextParams().getString("reco_reason");
        getCardBean().recoReasonType = serializeBundle.getTextParams().getInt("reco_reason_type");
    }

    /**
     * Mirrors the info keys written in serializeTo.
     */
    private void applyOpFields(ParamMap paramMap) {
        getCardBean().opMarkIurl = paramMap.getString("op_mark_iurl");
        getCardBean().opMark = paramMap.getString("op_mark");
        getCardBean().opInfo = paramMap.getString("op_info");
        getCardBean().opMarkIcolor = paramMap.getInt("op_mark_icolor");
        getCardBean().enableDislike = paramMap.getBoolean("enable_dislike");
        getCardBean().matchedTags = paramMap.getString("matched_tags");
    }

    public void setSelected(boolean selected) {
        getCardBean().selected = selected;
    }

    public final void setTemplateId(int templateId) {
        getCardBean().templateId = templateId;
    }

    /**
     * getCardInfo, getDisplayOptions, getCommonInfo and getStatus all return the same bean object,
     * so a change made through one is visible through the others.
     */
    public com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem getCardInfo() {
        return getCardBean();
    }

    public com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem getDisplayOptions() {
        return getCardBean();
    }

    public com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem getCommonInfo() {
        return getCardBean();
    }

    /**
     * The card bean, which holds the status fields (status, followState, typeId, audioUrl).
     */
    public com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem getStatus() {
        return getCardBean();
    }

    /**
     * A null status is stored as 0.
     */
    public final void setStatus(Integer status) {
        getCardBean().status = status == null ? 0 : status.intValue();
    }

    /**
     * The item of a subclass whose bean is an ArticleBean.
     */
    public com.uc.application.infoflow.model.bean.entity.article.ArticleBean getSubItem() {
        // Casts bean directly; on a card whose bean is not an ArticleBean the cast throws
        // ClassCastException.
        return (com.uc.application.infoflow.model.bean.entity.article.ArticleBean) this.bean;
    }

    public final boolean isSpecialType() {
        return getCardBean().articleType == 8;
    }

    @Override
    public com.uc.application.infoflow.model.bean.entity.article.ArticleStyle getBean() {
        return getCardBean();
    }

    /**
     * Every access in this class goes through this cast. PairGroup and SportLiveCard override it
     * to cast to their own bean types.
     */
    public com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem getCardBean() {
        return (com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem) this.bean;
    }
}
