/*
 * Turns a card type number into a new card view and attaches the UI observer to it. createCard
 * walks a single if-else chain over CardType constants. Many types share one card class, and some
 * differ only in a boolean passed to the constructor. Every call builds a fresh instance, while an
 * unmatched type returns null and gets no observer.
 */
package com.uc.infoflow.channel.widget.card;

import android.content.Context;

import com.uc.application.infoflow.model.util.CardType;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.article.ArticleVideoView;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.article.ArticleImageGridCard;
import com.uc.infoflow.channel.widget.delete.SpecialFooterCard;
import com.uc.infoflow.channel.widget.delete.SpecialHeadCard;
import com.uc.infoflow.channel.widget.generalcard.DeletableTitleCard;
import com.uc.infoflow.channel.widget.generalcard.EmptyCard;
import com.uc.infoflow.channel.widget.generalcard.OfflineGuideCard;
import com.uc.infoflow.channel.widget.generalcard.SimpleCardWithDownload;
import com.uc.infoflow.channel.widget.generalcard.SingleImageCard;
import com.uc.infoflow.channel.widget.generalcard.TextCard;
import com.uc.infoflow.channel.widget.generalcard.ThreePicBigRightCard;
import com.uc.infoflow.channel.widget.humorous.HumorousCard;
import com.uc.infoflow.channel.widget.humorous.HumorousVideoCard;
import com.uc.infoflow.channel.widget.interest.InterestImageCard;
import com.uc.infoflow.channel.widget.interest.InterestTextCard;
import com.uc.infoflow.channel.widget.multiimage.ArticleImageRowCard;
import com.uc.infoflow.channel.widget.navigation.ImageCardWidget;
import com.uc.infoflow.channel.widget.navigation.TextTagCard;
import com.uc.infoflow.channel.widget.sportlive.SportLiveCard;
import com.uc.infoflow.channel.widget.subchannel.SubchannelCard;
import com.uc.infoflow.channel.widget.video.cards.VideoListCard;
import com.uc.infoflow.channel.widget.yousheng.card.AudioCard;
import com.uc.infoflow.channel.widget.yousheng.carousel.YoushengFmCard;
import com.uc.infoflow.channel.widget.constellation.ConstellationCard;
import com.uc.infoflow.channel.widget.gallery.InfoFlowCarouselBannerCard;
import com.uc.infoflow.channel.widget.gallery.InfoFlowCarouselCard;
import com.uc.infoflow.channel.widget.generalcard.ArticleCard;
import com.uc.infoflow.channel.widget.generalcard.DownloadImageCard;
import com.uc.infoflow.channel.widget.generalcard.MultiImageCard;
import com.uc.infoflow.channel.widget.generalcard.ReversedHorizontalCard;
import com.uc.infoflow.channel.widget.generalcard.SeparatorCard;
import com.uc.infoflow.channel.widget.generalcard.ThreeImageCard;
import com.uc.infoflow.channel.widget.humorous.GifCardView;
import com.uc.infoflow.channel.widget.humorous.HumorousTextOnlyCard;
import com.uc.infoflow.channel.widget.humorous.HumorousThumbCard;
import com.uc.infoflow.channel.widget.immersion.ImmersionItemView;
import com.uc.infoflow.channel.widget.lightinteraction.InfoflowLightInteractionCard;
import com.uc.infoflow.channel.widget.oldximalayacard.OldXimalayaCard;
import com.uc.infoflow.channel.widget.scenesrecommend.ScenesRecommendCard;
import com.uc.infoflow.channel.widget.titlecard.ImageTitleCard;
import com.uc.infoflow.channel.widget.video.VideoCard;
import com.uc.infoflow.channel.widget.video.VideoItemView;
import com.uc.infoflow.channel.widget.ximalayacard.XimalayaInfoFlowCard;
import com.uc.infoflow.channel.widget.yousheng.album.AudioAlbumCard;
import com.uc.infoflow.channel.widget.yousheng.subscribe.AudioSubscribeCard;

/**
 * 卡片工厂类，通过卡片类型生成不同的卡片对象
 */
public final class CardFactory {
    
    /**
     * 根据卡片type生成卡片对象
     * 
     * @param type
     *            卡片type
     */
    public static AbstractInfoFlowCard createCard(int type, Context context, IUiObserver observer) {

        // Stays null when no branch below matches, and that null is what the caller receives.
        AbstractInfoFlowCard card = null;
        // A type whose own card class is not part of this version is shown by the nearest card
        // that is (a plain TextCard where nothing nearer exists); the branches after AUDIO_RANK/
        // ARTICLE_VIDEO join the types the cards themselves report to those cards.
        // Each branch matches one CardType value; the first equal value wins, so a value shared by
        // two constants only reaches the earlier branch.
        if (type == CardType.IMAGE_TITLE) {
            // ImageTitleCard is built by this branch alone.
            card = new ImageTitleCard(context);

        } else if (type == CardType.BASIC) {
            // TextCard also serves TOPIC, WEATHER, HOT_TOPIC, ADVERT, the three Olympic types and
            // TEXT.
            card = new TextCard(context);

        } else if (type == CardType.LIST_IMAGE) {
            //列表图
            card = new SimpleCardWithDownload(context, false);

        } else if (type == CardType.LIST_IMAGE_VARIANT) {
            // This is the same class as LIST_IMAGE, but with true, like BIG_IMAGE and
            // BIG_IMAGE_TEXT. LIST_IMAGE, WATERFALL_HALF, EMOTION_LIST and IMAGE_TEXT pass false.
            card = new SimpleCardWithDownload(context, true);

        } else if (type == CardType.MIXED_ARTICLE) {
            //图文混排
            card = new ArticleImageRowCard(context);

        } else if (type == CardType.MIXED_ARTICLE_VARIANT) {
            // Built exactly like MIXED_ARTICLE. EMOTION_ARTICLE and ARTICLE_IMAGE_ROW build the
            // same row card.
            card = new ArticleImageRowCard(context);

        } else if (type == CardType.SEPARATOR) {
            //分隔条
            card = new SeparatorCard(context);
            
        } else if (type == CardType.HORIZONTAL_GALLERY) {
            //水平列表图（画报）
            card = new InfoFlowCarouselCard(context);

        } else if (type == CardType.DOWNLOAD_IMAGE) {
            //下载图片
            card = new DownloadImageCard(context);
        } else if(type == CardType.INTEREST_SUBSCRIBE) {
            //订阅卡片
            card = new InterestTextCard(context);
            
        } else if(type == CardType.INTEREST_SELECT || type == CardType.INTEREST) {
            // Two types share one test, and both reach the same text card as INTEREST_SUBSCRIBE,
            // INTEREST_TAG and INTEREST_TEXT_CARD.
            card = new InterestTextCard(context);
            
        } else if(type == CardType.INTEREST_TAG) {
            card = new InterestTextCard(context);
            
        } else if(type == CardType.INTEREST_RECOMMEND) {
            // Interest recommendations use the image variant, and so does INTEREST_IMAGE_CARD.
            card = new InterestImageCard(context);
            
        } else if (type == CardType.PICTURE) {
            // SingleImageCard takes false here and for SINGLE_IMAGE, and true for
            // SINGLE_IMAGE_NEWS and SINGLE_IMAGE_WITH_TITLE.
            card = new SingleImageCard(context, false);
        } else if (type == CardType.THREE_PICTURE) {
            //三图
            card = new ThreeImageCard(context);
            
        } else if (type == CardType.THREE_IMAGE_SMALL) {
            //三图带小image
            card = new MultiImageCard(context);
            
        } else if (type == CardType.THREE_IMAGE) {
            //三图
            card = new ThreeImageCard(context);

        } else if (type == CardType.WATERFALL_HALF) {
            //waterfall half card
            card = new SimpleCardWithDownload(context, false);

        } else if (type == CardType.SHORT_VIDEO) {
            //视频
            card = new com.uc.infoflow.channel.widget.video.cards.VideoCardView(context);

        } else if (type == CardType.SHORT_VIDEO_LIST) {
            // VideoListCard is shared by SHORT_VIDEO_LIST, VIDEO_COLLECTION, VIDEO_RECOMMEND and
            // VIDEO_LIST_CARD.
            card = new VideoListCard(context);

        } else if (type == CardType.ARTICLE_WITH_IMAGE) {
            //图文混排(有图)
            card = new  ArticleCard(context, true);
            
        } else if (type == CardType.ARTICLE_NO_IMAGE) {
            //图文混排(无图)
            card = new  ArticleCard(context, false);

        } else if (type == CardType.BIG_IMAGE) {
            //大图卡片
            card = new SimpleCardWithDownload(context, true);
            
        } else if (type == CardType.BIG_IMAGE_SCROLL) {
            // 水平滚动大图卡片
            card = new InfoFlowCarouselCard(context);

        }else if(type == CardType.VIDEO_ITEM) {
            //视频卡片
            card = new VideoItemView(context);
        } else if (type == CardType.SPECIAL) {
            // SPECIAL and SPECIAL_HEAD both build the head card, while only SPECIAL_FOOTER builds
            // the footer.
            card = new SpecialHeadCard(context);
        } else if (type == CardType.TOPIC) {
            // 纯话题视图
            card = new TextCard(context);
        } else if (type == CardType.GIF) {
            //GIF卡片
            card = new GifCardView(context);
        
        }else if (type == CardType.HUMOROUS_TEXT_ONLY) {
            // HumorousTextOnlyCard serves this type, HUMOROUS_NO_IMAGE and HUMOROUS_TEXT.
            card = new HumorousTextOnlyCard(context);
            
        } else if (type == CardType.HUMOROUS_NO_IMAGE) {
            //无图
            card = new HumorousTextOnlyCard(context);
            
        } else if (type == CardType.HUMOROUS_LIST) {
            // 幽默list图文
            card = new HumorousCard(context);
            
        } else if (type == CardType.HUMOROUS_THUMB) {
            // 幽默list纯图
            card = new HumorousThumbCard(context);
            
        } else if(type == CardType.VIDEO){
            // VIDEO uses VideoCard. That class is separate from the VideoCardView built for
            // SHORT_VIDEO and VIDEO_CARD, and from the VideoItemView built for VIDEO_ITEM.
            card = new VideoCard(context);
        } else if(type == CardType.EMOTION_LIST) {
            //情感列表图
            card = new SimpleCardWithDownload(context, false);
        } else if(type == CardType.EMOTION_GALLERY) {
            //情感画报图（横滑）
            card = new InfoFlowCarouselCard(context);
        } else if(type == CardType.EMOTION_ARTICLE) {
            //情感图文
            card = new ArticleImageRowCard(context);
        } else if(type == CardType.EMOTION_IMAGE_GROUP) {
            //情感图组
            card = new MultiImageCard(context);
        } else if(type == CardType.CONSTELLATION) {
            //星座卡片
            card = new ConstellationCard(context);
        } else if(type == CardType.WEATHER) {
            //天气小卡片
            card = new TextCard(context);

        } else if (type == CardType.REVERSED_HORIZONTAL) {
            // ReversedHorizontalCard is reached only through this type.
            card = new ReversedHorizontalCard(context);
        } else if (type == CardType.SINGLE_IMAGE_NEWS) {
            //单图的新闻卡片
            card = new SingleImageCard(context, true);

        } else if (type == CardType.MULTI_IMAGE) {
            //三图
            card = new MultiImageCard(context);

        } else if (type == CardType.HOT_TOPIC) {
            //热点话题卡
            card = new TextCard(context);
        } else if (type == CardType.CAROUSEL) {
            // This is the same carousel as HORIZONTAL_GALLERY, BIG_IMAGE_SCROLL and
            // EMOTION_GALLERY. CAROUSEL_BANNER, just below, gets the banner variant instead.
            card = new InfoFlowCarouselCard(context);
        } else if (type == CardType.CAROUSEL_BANNER) {
            card = new InfoFlowCarouselBannerCard(context);
        } else if (type == CardType.VIDEO_COLLECTION) {
            card = new VideoListCard(context);
        } else if(type == CardType.ADVERT){
            // 创建广告卡片
            card = new TextCard(context);
        } else if(type == CardType.SCENES_RECOMMEND) {
            // ScenesRecommendCard is built by no other branch.
            card = new ScenesRecommendCard(context);
        } else if (type == CardType.OLYMPIC_MEDAL) {
            // 奥运金牌
            card = new TextCard(context);
        } else if (type == CardType.OLYMPIC_SCHEDULE) {
            // 奥运赛程
            card = new TextCard(context);
        } else if (type == CardType.OLYMPIC_HOT_EVENT) {
            // 奥运热门赛事
            card = new TextCard(context);
        } else if(type == CardType.LIGHT_INTERACTION){
            // 轻交互卡片
            card = new InfoflowLightInteractionCard(context);
        } else if (type == CardType.XIMALAYA) {
            // XIMALAYA and OLD_XIMALAYA each get their own class.
            card = new XimalayaInfoFlowCard(context);
        } else if (type == CardType.IMMERSION) {
            // ImmersionItemView is reached only through this type.
            card = new ImmersionItemView(context);
        } else if (type == CardType.VIDEO_RECOMMEND) {
            card = new VideoListCard(context);
        } else if (type == CardType.AUDIO_ALBUM) {
            // AUDIO_ALBUM and AUDIO_SUBSCRIBE each have their own card. AUDIO_PROGRAM,
            // AUDIO_ANCHOR, AUDIO_RANK and AUDIO_CARD all share AudioCard.
            card = new AudioAlbumCard(context);
        } else if (type == CardType.AUDIO_PROGRAM) {
            card = new AudioCard(context);
        } else if (type == CardType.AUDIO_SUBSCRIBE) {
            card = new AudioSubscribeCard(context);
        } else if (type == CardType.AUDIO_ANCHOR) {
            card = new AudioCard(context);
        } else if (type == CardType.OLD_XIMALAYA) {
            card = new OldXimalayaCard(context);
        } else if (type == CardType.AUDIO_RANK) {
            card = new AudioCard(context);
        } else if (type == CardType.ARTICLE_VIEW) {
            // ARTICLE_VIEW and ARTICLE_VIDEO each build a class that no other branch uses.
            card = new ArticleImageGridCard(context);
        } else if (type == CardType.ARTICLE_VIDEO) {
            card = new ArticleVideoView(context);
        } else if (type == CardType.TEXT) {
            card = new TextCard(context);
        } else if (type == CardType.SINGLE_IMAGE) {
            card = new SingleImageCard(context, false);
        } else if (type == CardType.SINGLE_IMAGE_WITH_TITLE) {
            card = new SingleImageCard(context, true);
        } else if (type == CardType.IMAGE_TEXT) {
            card = new SimpleCardWithDownload(context, false);
        } else if (type == CardType.BIG_IMAGE_TEXT) {
            card = new SimpleCardWithDownload(context, true);
        } else if (type == CardType.ARTICLE_LARGE_AVATAR) {
            // Built like ARTICLE_WITH_IMAGE, with true. The small-avatar type below matches
            // ARTICLE_NO_IMAGE, with false.
            card = new ArticleCard(context, true);
        } else if (type == CardType.ARTICLE_SMALL_AVATAR) {
            card = new ArticleCard(context, false);
        } else if (type == CardType.THREE_PIC_BIG_RIGHT) {
            // ThreePicBigRightCard, DeletableTitleCard, EmptyCard and OfflineGuideCard are each
            // reached only through their own type.
            card = new ThreePicBigRightCard(context);
        } else if (type == CardType.DELETABLE_TITLE) {
            card = new DeletableTitleCard(context);
        } else if (type == CardType.EMPTY) {
            card = new EmptyCard(context);
        } else if (type == CardType.OFFLINE_GUIDE) {
            card = new OfflineGuideCard(context);
        } else if (type == CardType.ARTICLE_IMAGE_ROW) {
            card = new ArticleImageRowCard(context);
        } else if (type == CardType.NAVIGATION_ICON_CARD) {
            // Icon cards get ImageCardWidget and icon titles get TextTagCard, and neither class
            // appears in any other branch.
            card = new ImageCardWidget(context);
        } else if (type == CardType.NAVIGATION_ICON_TITLE) {
            card = new TextTagCard(context);
        } else if (type == CardType.SUB_CHANNEL_CARD) {
            // SubchannelCard, SportLiveCard and YoushengFmCard are each reached only through their
            // own type.
            card = new SubchannelCard(context);
        } else if (type == CardType.INTEREST_TEXT_CARD) {
            card = new InterestTextCard(context);
        } else if (type == CardType.INTEREST_IMAGE_CARD) {
            card = new InterestImageCard(context);
        } else if (type == CardType.SPORT_LIVE) {
            card = new SportLiveCard(context);
        } else if (type == CardType.YOUSHENG_FM) {
            card = new YoushengFmCard(context);
        } else if (type == CardType.AUDIO_CARD) {
            card = new AudioCard(context);
        } else if (type == CardType.SPECIAL_HEAD) {
            card = new SpecialHeadCard(context);
        } else if (type == CardType.SPECIAL_FOOTER) {
            // This is the only branch that builds the footer card.
            card = new SpecialFooterCard(context);
        } else if (type == CardType.VIDEO_CARD) {
            // This is the same VideoCardView as SHORT_VIDEO. Its full name is written out because
            // the class is not imported.
            card = new com.uc.infoflow.channel.widget.video.cards.VideoCardView(context);
        } else if (type == CardType.VIDEO_LIST_CARD) {
            card = new VideoListCard(context);
        } else if (type == CardType.HUMOROUS_IMAGE) {
            // Same card as HUMOROUS_LIST.
            card = new HumorousCard(context);
        } else if (type == CardType.HUMOROUS_TEXT) {
            card = new HumorousTextOnlyCard(context);
        } else if (type == CardType.HUMOROUS_GIF) {
            // Same GIF card as GIF.
            card = new GifCardView(context);
        } else if (type == CardType.HUMOROUS_VIDEO_CARD) {
            // HumorousVideoCard is reached only through this last type.
            card = new HumorousVideoCard(context);
        }
        
        // The constructors take only the context, so the observer is attached afterwards. The null
        // check stops an unmatched type from causing a NullPointerException.
        if (card != null) {
            card.setUiObserver(observer);
        }
        // A null result means the number matched none of the CardType constants tested above, so
        // callers must handle it.
        return card;
    }
}
