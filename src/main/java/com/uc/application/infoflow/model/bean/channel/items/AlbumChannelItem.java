/*
 * Plain data holder that extends ArticleSubItem with every field a feed item may carry. It has no
 * logic: each field starts at zero, false or null until something outside sets it. Many values
 * exist under several independent names (the weMedia and wm families, three audio lists, several
 * image and thumbnail lists), and setting one never sets the others. VoteInfo and FeatureInfo
 * group vote counts and the feature kind.
 */
package com.uc.application.infoflow.model.bean.channel.items;

import com.uc.application.infoflow.model.bean.channelarticles.ActionBar;
import com.uc.application.infoflow.model.bean.channelarticles.AdContent;
import com.uc.application.infoflow.model.bean.channelarticles.AdExtra;
import com.uc.application.infoflow.model.bean.channelarticles.QiquInfo;
import com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem;

import java.util.List;

/**
 * The data of one feed item as the server sends it (see ArticleJsonParser for the JSON names).
 */
public class AlbumChannelItem extends ArticleSubItem {
    /**
     * The JSON the item was read from; the stored card keeps it to rebuild the item.
     */
    public String rawJson;
    public String name;
    public String authorId;
    public String authorIcon;
    public int layout;
    public int readCount;
    /**
     * Set for an ad item.
     */
    public AdExtra adExtra;
    /**
     * weMediaExtra, weMediaVerified and the weMedia fields further down are separate from the wm
     * fields; code must read the same family that was written.
     */
    public String weMediaExtra;
    public boolean weMediaVerified;
    public String iconUrl;
    public String sourceIconUrl;
    public int tagColor;
    /**
     * The kind of media the item leads to, "media_type" (the carousel badges 30 video, 2 images,
     * 6 audio).
     */
    public int mediaType;
    public String author;
    public String uuid;
    public String commentUrl;
    public String originUrl;
    public String sourceTag;
    public String sourceKey;
    public String mediaId;
    public String link;
    public String videoTag;
    public String videoKey;
    public int flags;
    public int downloadState;
    public long addTime;
    public long updateTime;
    public boolean animationShown;
    public boolean grayTitle;
    public boolean favorite;
    public boolean richText;
    public boolean nightMode;
    /**
     * The entries of a banner or list item, and the audio items of an audio card.
     */
    public List items;
    public List audioItems;
    /**
     * The DislikeInfo reasons the user can pick from when removing the item.
     */
    public List reasons;
    public ActionBar actionBar;
    public AdContent adContent;
    public FeatureInfo featureInfo;
    /**
     * audioInfos, audioList and audios are separate raw lists with no element type, so each read
     * needs a cast and a null check.
     */
    public List audioInfos;
    public List audioList;
    public List audios;
    public List clickStats;
    public List comments;
    public List contentImages;
    public List galleryItems;
    public List hotComments;
    /**
     * imageList, images, thumbnails and thumbnailImages are separate lists; filling one leaves the
     * others null.
     */
    public List imageList;
    public List images;
    public List optionVotes;
    public List playStats;
    public List specialItems;
    public List subArticles;
    public List tags;
    public List thumbnailImages;
    public List thumbnails;
    public List videos;
    public QiquInfo qiquInfo;
    public String audioIntro;
    public String authorName;
    public String avatarUrl;
    public String category;
    public String color;
    public String content;
    public String cover;
    public String detailUrl;
    public String diggUrl;
    public String downloadAppName;
    public String downloadFileName;
    public String downloadUrl;
    public String extAudio;
    public String extraInfo;
    public String guideTarget;
    public String guideText;
    public String label;
    public String likeId;
    public String likeUrl;
    public String linkParam;
    public String linkUrl;
    public String nickname;
    public String opMarkIcon;
    public String opMarkText;
    public String origin;
    public String originalUrl;
    public String playUrl;
    public String qiquData;
    public String relatedArticleId;
    public String shareUrl;
    public String source;
    public String sourceUrl;
    public String statParam;
    public String subTitle;
    public String summary;
    public String tagText;
    public String templateInfo;
    public String thumbnailUrl;
    public String trackingInfo;
    public String weMediaAvatar;
    public String weMediaAvatarUrl;
    public String weMediaId;
    public String weMediaName;
    public String weMediaSignature;
    public String wmArticleId;
    public String wmAvatarUrl;
    public String wmId;
    public String wmName;
    public String wmSignature;
    /**
     * A humour post's "qiqu_info" (qiquInfo itself) as the post window reads it: its
     * qiqu_item_type picks the post's card.
     */
    public QiquInfo typeInfo;
    /**
     * Null until set, so its counts need a null check before they are read.
     */
    public VoteInfo voteInfo;
    public boolean enabled;
    /**
     * hasWeMedia, isWeMedia and weMedia are three separate flags, and nothing here keeps them in
     * step.
     */
    public boolean hasWeMedia;
    public boolean isWeMedia;
    public boolean playable;
    public boolean showSource;
    public boolean weMedia;
    public int adType;
    public int cardType;
    public int commentCount;
    public int contentStyle;
    public int contentType;
    public int daoLiu;
    public int daoLiuFlag;
    public int diggCnt;
    public int displayType;
    /**
     * duration and videoLength are stored separately; neither is derived from the other.
     */
    public int duration;
    public int extraType;
    public int favoriteCount;
    public int likeCount;
    public int openType;
    public int participantCount;
    /**
     * The average score of all participants of a light-interaction card ("average_score").
     */
    public int averageScore;
    public int sourceType;
    public int subType;
    public int tagType;
    public int type;
    public int videoLength;
    public long publishTime;

    /**
     * Static nested class, so it can be built without an item; every count starts at 0.
     */
    public static final class VoteInfo {
        public int supportCount;
        public int unsupportCount;
        /**
         * The four mood votes of a qiqu card.
         */
        public int voteAi;
        public int voteDiao;
        public int voteKeng;
        public int voteJian;
    }

    /**
     * Holds only the feature kind, which is 0 until set.
     */
    public static final class FeatureInfo {
        public int featureType;
    }
}
