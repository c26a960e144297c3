/*
 * Holds one response converter per request kind, each bound to this source, plus a shared decrypt
 * decoder, and builds the subscriber-list request. loadSubscribers assembles a GET to
 * users/subscribers with a page size of 15, adds optional paging and encryption parameters, and
 * executes the request with the caller's Observer, which receives the result.
 */
package com.uc.infoflow.business.wemedia.model;

import com.uc.business.us.UcParamService;
import com.uc.framework.netapiwrapper.BytesConverter;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.framework.netapiwrapper.RequestBuilder;
import com.uc.infoflow.business.wemedia.config.WeMediaRequestBuilder;
import com.uc.infoflow.business.wemedia.config.WeMediaTag;
import com.uc.util.base.string.StringUtils;

public final class WeMediaDataSource {
    public BytesConverter userListConverter = new UserListConverter(this);
    public BytesConverter feedConverter = new FeedConverter(this);
    public BytesConverter replyConverter = new ReplyConverter(this);
    public BytesConverter articleConverter = new ArticleConverter(this);
    public BytesConverter followerConverter = new FollowerConverter(this);
    public BytesConverter videoConverter = new VideoConverter(this);
    public BytesConverter topicConverter = new TopicConverter(this);
    public BytesConverter commentConverter = new CommentConverter(this);
    public BytesConverter countConverter = new CountConverter(this);
    public DecryptDecoder decryptDecoder = new DecryptDecoder();//解码

    /**
     * The string a UC param must hold to count as switched on; the same value is sent as the enc
     * parameter.
     */
    public static String ENABLED_VALUE = "1";


    /**
     * 判断 UC Param 是否开启
     */
    public static boolean isUcParamEnabled(String param) {
        String ucParam = UcParamService.getInstance().getUcParam(param);
        // Any value other than "1" counts as off.
        return StringUtils.equals(ENABLED_VALUE, ucParam);
    }

    /*
    加载订阅的用户列表
     */
    public final void loadSubscribers(long pos, Observer mois) {
        WeMediaRequestBuilder weMediaRequestBuilder = new WeMediaRequestBuilder();

        //构建RequestBuilder
        RequestBuilder requestBuilder = weMediaRequestBuilder
                .path("users/subscribers")
                .addParam("size", 15)              //分页大小
                .addParam("fetch_msg", 1);

        //装饰RequestBuilder
        requestBuilder.tag = new WeMediaTag(WeMediaTag.Type.SubscriberList, true);
        requestBuilder.method = "GET";
        requestBuilder.converter = userListConverter;//指定Bytes解码器

        // A position of 0 or more is sent as since_pos and kept as the request extra; -1 or lower
        // leaves both out.
        if (pos > -1L) {
            weMediaRequestBuilder.addLongParam("since_pos", pos).setExtra(Long.valueOf(pos));
        }
        // With the switch on, enc=1 is added and decryptDecoder is set as the decoder on the
        // builder that addStringParam returns.
        if (isUcParamEnabled("wm_sublist_encode_switch")) {
            weMediaRequestBuilder.addStringParam("enc", ENABLED_VALUE).decoder = decryptDecoder;
        }
        weMediaRequestBuilder.build().execute(mois);
    }
}
