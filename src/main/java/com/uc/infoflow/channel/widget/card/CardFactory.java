package com.uc.infoflow.channel.widget.card;

import android.content.Context;

import com.uc.application.infoflow.model.util.CardType;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.advert.AdvertCard;
import com.uc.infoflow.channel.widget.article.ArticleCardView;
import com.uc.infoflow.channel.widget.article.ArticleVideoView;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.bigimage.BigImageCard;
import com.uc.infoflow.channel.widget.bigimage.BigImageScrollCard;
import com.uc.infoflow.channel.widget.constellation.ConstellationCard;
import com.uc.infoflow.channel.widget.emotion.EmotionArticleCard;
import com.uc.infoflow.channel.widget.emotion.EmotionGalleryCard;
import com.uc.infoflow.channel.widget.emotion.EmotionImageGroupCard;
import com.uc.infoflow.channel.widget.emotion.EmotionListCard;
import com.uc.infoflow.channel.widget.emotion.HotTopicCard;
import com.uc.infoflow.channel.widget.gallery.InfoFlowCarouselBannerCard;
import com.uc.infoflow.channel.widget.gallery.InfoFlowCarouselCard;
import com.uc.infoflow.channel.widget.generalcard.ArticleCard;
import com.uc.infoflow.channel.widget.generalcard.BasicCard;
import com.uc.infoflow.channel.widget.generalcard.DownloadImageCard;
import com.uc.infoflow.channel.widget.generalcard.HorizontalGalleryCard;
import com.uc.infoflow.channel.widget.generalcard.ListImageCard;
import com.uc.infoflow.channel.widget.generalcard.MixedArticleCard;
import com.uc.infoflow.channel.widget.generalcard.MultiImageCard;
import com.uc.infoflow.channel.widget.generalcard.ReversedHorizontalCard;
import com.uc.infoflow.channel.widget.generalcard.SeparatorCard;
import com.uc.infoflow.channel.widget.generalcard.SingleImageNewsCard;
import com.uc.infoflow.channel.widget.generalcard.ThreeImageCard;
import com.uc.infoflow.channel.widget.generalcard.ThreeImageSmallCard;
import com.uc.infoflow.channel.widget.generalcard.WaterfallHalfCard;
import com.uc.infoflow.channel.widget.humorous.GifCardView;
import com.uc.infoflow.channel.widget.humorous.HumorousListCard;
import com.uc.infoflow.channel.widget.humorous.HumorousNoImageCard;
import com.uc.infoflow.channel.widget.humorous.HumorousTextOnlyCard;
import com.uc.infoflow.channel.widget.humorous.HumorousThumbCard;
import com.uc.infoflow.channel.widget.immersion.ImmersionItemView;
import com.uc.infoflow.channel.widget.interest.InterestRecommendCard;
import com.uc.infoflow.channel.widget.interest.InterestSelectCard;
import com.uc.infoflow.channel.widget.interest.InterestSubscribeCard;
import com.uc.infoflow.channel.widget.interest.InterestTagCard;
import com.uc.infoflow.channel.widget.lightinteraction.InfoflowLightInteractionCard;
import com.uc.infoflow.channel.widget.oldximalayacard.OldXimalayaCard;
import com.uc.infoflow.channel.widget.olympic.OlympicHotEventCard;
import com.uc.infoflow.channel.widget.olympic.OlympicMedalCard;
import com.uc.infoflow.channel.widget.olympic.OlympicScheduleCard;
import com.uc.infoflow.channel.widget.picture.PictureCard;
import com.uc.infoflow.channel.widget.picture.ThreePictureCard;
import com.uc.infoflow.channel.widget.scenesrecommend.ScenesRecommendCard;
import com.uc.infoflow.channel.widget.shortvideo.ShortVideoCard;
import com.uc.infoflow.channel.widget.shortvideo.ShortVideoListCard;
import com.uc.infoflow.channel.widget.special.SpecialCard;
import com.uc.infoflow.channel.widget.titlecard.ImageTitleCard;
import com.uc.infoflow.channel.widget.topic.TopicCard;
import com.uc.infoflow.channel.widget.video.VideoCard;
import com.uc.infoflow.channel.widget.video.VideoItemView;
import com.uc.infoflow.channel.widget.video.card.VideoCollectionCard;
import com.uc.infoflow.channel.widget.video.card.VideoRecommendCard;
import com.uc.infoflow.channel.widget.weather.WeatherCard;
import com.uc.infoflow.channel.widget.ximalayacard.XimalayaInfoFlowCard;
import com.uc.infoflow.channel.widget.yousheng.album.AudioAlbumCard;
import com.uc.infoflow.channel.widget.yousheng.anchor.AudioAnchorCard;
import com.uc.infoflow.channel.widget.yousheng.program.AudioProgramCard;
import com.uc.infoflow.channel.widget.yousheng.rank.AudioRankCard;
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

        // Stays null for any type with no match below, and the caller gets null back.
        AbstractInfoFlowCard card = null;
        // Each branch matches one CardType value; the first equal value wins, so a value shared by
        // two constants only reaches the earlier branch.
        if (type == CardType.IMAGE_TITLE) {
            card = new ImageTitleCard(context);

        } else if (type == CardType.BASIC) {
            // BasicCard takes only the context; the observer is set for every card at the end.
            card = new BasicCard(context);

        } else if (type == CardType.LIST_IMAGE) {
            //列表图
            card = new ListImageCard(context, false);

        } else if (type == CardType.LIST_IMAGE_VARIANT) {
            // The variant flag true marks the variant layout of the list image card; LIST_IMAGE
            // passes false.
            card = new ListImageCard(context, true);

        } else if (type == CardType.MIXED_ARTICLE) {
            //图文混排
            card = new MixedArticleCard(context, false);

        } else if (type == CardType.MIXED_ARTICLE_VARIANT) {
            // Same class as MIXED_ARTICLE with the variant flag set to true.
            card = new MixedArticleCard(context, true);

        } else if (type == CardType.SEPARATOR) {
            //分隔条
            card = new SeparatorCard(context);
            
        } else if (type == CardType.HORIZONTAL_GALLERY) {
            //水平列表图（画报）
            card = new HorizontalGalleryCard(context);

        } else if (type == CardType.DOWNLOAD_IMAGE) {
            //下载图片
            card = new DownloadImageCard(context);
        } else if(type == CardType.INTEREST_SUBSCRIBE) {
            //订阅卡片
            card = new InterestSubscribeCard(context);
            
        } else if(type == CardType.INTEREST_SELECT) {
            // The interest cards all take just a context; they differ only in class per type.
            card = new InterestSelectCard(context);
            
        } else if(type == CardType.INTEREST_TAG) {
            // Tag card for the INTEREST_TAG type.
            card = new InterestTagCard(context);
            
        } else if(type == CardType.INTEREST_RECOMMEND) {
            // Recommend card for the INTEREST_RECOMMEND type.
            card = new InterestRecommendCard(context);
            
        } else if (type == CardType.PICTURE) {
            // Plain picture card; THREE_PICTURE below uses its own class.
            card = new PictureCard(context);
        } else if (type == CardType.THREE_PICTURE) {
            //三图
            card = new ThreePictureCard(context);
            
        } else if (type == CardType.THREE_IMAGE_SMALL) {
            //三图带小image
            card = new ThreeImageSmallCard(context);
            
        } else if (type == CardType.THREE_IMAGE) {
            //三图
            card = new ThreeImageCard(context);

        } else if (type == CardType.WATERFALL_HALF) {
            //waterfall half card
            card = new WaterfallHalfCard(context);

        } else if (type == CardType.SHORT_VIDEO) {
            //视频
            card = new ShortVideoCard(context);

        } else if (type == CardType.SHORT_VIDEO_LIST) {
            // The list form of the short video card has its own class, not a flag on
            // ShortVideoCard.
            card = new ShortVideoListCard(context);

        } else if (type == CardType.ARTICLE_WITH_IMAGE) {
            //图文混排(有图)
            card = new  ArticleCard(context, true);
            
        } else if (type == CardType.ARTICLE_NO_IMAGE) {
            //图文混排(无图)
            card = new  ArticleCard(context, false);

        } else if (type == CardType.BIG_IMAGE) {
            //大图卡片
            card = new BigImageCard(context);
            
        } else if (type == CardType.BIG_IMAGE_SCROLL) {
            // 水平滚动大图卡片
            card = new BigImageScrollCard(context);

        }else if(type == CardType.VIDEO_ITEM) {
            //视频卡片
            card = new VideoItemView(context);
        } else if (type == CardType.SPECIAL) {
            // Special card built from the context alone.
            card = new SpecialCard(context);
        } else if (type == CardType.TOPIC) {
            // 纯话题视图
            card = new TopicCard(context);
        } else if (type == CardType.GIF) {
            //GIF卡片
            card = new GifCardView(context);
        
        }else if (type == CardType.HUMOROUS_TEXT_ONLY) {
            // Humorous cards come in four types, each mapped to its own class.
            card = new HumorousTextOnlyCard(context);
            
        } else if (type == CardType.HUMOROUS_NO_IMAGE) {
            //无图
            card = new HumorousNoImageCard(context);
            
        } else if (type == CardType.HUMOROUS_LIST) {
            // 幽默list图文
            card = new HumorousListCard(context);
            
        } else if (type == CardType.HUMOROUS_THUMB) {
            // 幽默list纯图
            card = new HumorousThumbCard(context);
            
        } else if(type == CardType.VIDEO){
            // VIDEO uses VideoCard, while VIDEO_ITEM above uses VideoItemView; the two types do
            // not share a class.
            card = new VideoCard(context);
        } else if(type == CardType.EMOTION_LIST) {
            //情感列表图
            card = new EmotionListCard(context);
        } else if(type == CardType.EMOTION_GALLERY) {
            //情感画报图（横滑）
            card = new EmotionGalleryCard(context);
        } else if(type == CardType.EMOTION_ARTICLE) {
            //情感图文
            card = new EmotionArticleCard(context);
        } else if(type == CardType.EMOTION_IMAGE_GROUP) {
            //情感图组
            card = new EmotionImageGroupCard(context);
        } else if(type == CardType.CONSTELLATION) {
            //星座卡片
            card = new ConstellationCard(context);
        } else if(type == CardType.WEATHER) {
            //天气小卡片
            card = new WeatherCard(context);

        } else if (type == CardType.REVERSED_HORIZONTAL) {
            // Reversed horizontal layout card.
            card = new ReversedHorizontalCard(context);
        } else if (type == CardType.SINGLE_IMAGE_NEWS) {
            //单图的新闻卡片
            card = new SingleImageNewsCard(context);

        } else if (type == CardType.MULTI_IMAGE) {
            //三图
            card = new MultiImageCard(context);

        } else if (type == CardType.HOT_TOPIC) {
            //热点话题卡
            card = new HotTopicCard(context);
        } else if (type == CardType.CAROUSEL) {
            // The carousel and its banner form are two separate types and classes.
            card = new InfoFlowCarouselCard(context);
        } else if (type == CardType.CAROUSEL_BANNER) {
            // Banner form of the carousel.
            card = new InfoFlowCarouselBannerCard(context);
        } else if (type == CardType.VIDEO_COLLECTION) {
            // Video collection card from the video card package.
            card = new VideoCollectionCard(context);
        } else if(type == CardType.ADVERT){
            // 创建广告卡片
            card = new AdvertCard(context);
        } else if(type == CardType.SCENES_RECOMMEND) {
            // Scenes recommend card built from the context alone.
            card = new ScenesRecommendCard(context);
        } else if (type == CardType.OLYMPIC_MEDAL) {
            // 奥运金牌
            card = new OlympicMedalCard(context);
        } else if (type == CardType.OLYMPIC_SCHEDULE) {
            // 奥运赛程
            card = new OlympicScheduleCard(context);
        } else if (type == CardType.OLYMPIC_HOT_EVENT) {
            // 奥运热门赛事
            card = new OlympicHotEventCard(context);
        } else if(type == CardType.LIGHT_INTERACTION){
            // 轻交互卡片
            card = new InfoflowLightInteractionCard(context);
        } else if (type == CardType.XIMALAYA) {
            // XIMALAYA and OLD_XIMALAYA below map to two different classes.
            card = new XimalayaInfoFlowCard(context);
        } else if (type == CardType.IMMERSION) {
            // Immersion type creates an item view that is still returned as a card.
            card = new ImmersionItemView(context);
        } else if (type == CardType.VIDEO_RECOMMEND) {
            // Video recommend card from the video card package.
            card = new VideoRecommendCard(context);
        } else if (type == CardType.AUDIO_ALBUM) {
            // The audio album, program, subscribe, anchor and rank types each map to their own
            // class.
            card = new AudioAlbumCard(context);
        } else if (type == CardType.AUDIO_PROGRAM) {
            // Program card for the AUDIO_PROGRAM type.
            card = new AudioProgramCard(context);
        } else if (type == CardType.AUDIO_SUBSCRIBE) {
            // Subscribe card for the AUDIO_SUBSCRIBE type.
            card = new AudioSubscribeCard(context);
        } else if (type == CardType.AUDIO_ANCHOR) {
            // Anchor card for the AUDIO_ANCHOR type.
            card = new AudioAnchorCard(context);
        } else if (type == CardType.OLD_XIMALAYA) {
            // Older form of the ximalaya card, kept as a separate type.
            card = new OldXimalayaCard(context);
        } else if (type == CardType.AUDIO_RANK) {
            // Rank card for the AUDIO_RANK type.
            card = new AudioRankCard(context);
        } else if (type == CardType.ARTICLE_VIEW) {
            // ARTICLE_VIEW and ARTICLE_VIDEO come from the article package, apart from the general
            // ArticleCard.
            card = new ArticleCardView(context);
        } else if (type == CardType.ARTICLE_VIDEO) {
            // Video form of the article card.
            card = new ArticleVideoView(context);
        }
        
        // The observer is set only after creation, so card constructors cannot use it; an unknown
        // type skips this step.
        if (card != null) {
            // Every created card gets the same observer passed in to the factory.
            card.setUiObserver(observer);
        }
        // Callers must handle null for types that have no branch here.
        return card;
    }
}
