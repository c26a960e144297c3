/*
 * Builds the framework messages and share parameters that open article pages, web windows and
 * named pages, and that fill the share panel. Each method is static, keeps no state between calls
 * and returns its result for the caller to send.
 */
package com.uc.infoflow.channel.controller;

import android.os.Bundle;
import android.os.Message;

import com.uc.application.infoflow.model.bean.ArticleInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.system.config.SystemConfig;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.MsgIds;
import com.uc.framework.UrlRequest;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.util.HashMap;

// 消息构建的工厂类
public final class MessageFactory {

    // 构建微件分享的文案数据
    public static com.uc.infoflow.business.share.export.ShareParams buildShareData(String title, String url, String imgPath) {
        com.uc.infoflow.business.share.export.ShareParams extraData = com.uc.infoflow.business.share.export.ShareParams.obtain();
        extraData.mContent = ResTools.getUCString(R.string.share_optimize_copy_right).replace("#link_text#", title);
        extraData.mimeType = "text/plain";
        extraData.mTitle = title;
        // Only a URL that contains zzd_from=uc gets pagetype=share added; an empty or null URL
        // passes through unchanged.
        url = ((StringUtils.isNotEmpty(url) && url.contains("zzd_from=uc")) ? URLUtil.addParamsToUrl(url, "pagetype", "share") : url);
        extraData.url = url;
        extraData.sourceType = 1;
        extraData.receiverName = "ShareQRcodeGeneratorReceiver";
        if (!StringUtils.isEmpty(imgPath)) {
            File file = new File(imgPath);
            if (file.exists()) {
                extraData.imagePath = file.getAbsolutePath();
                extraData.mimeType = "image/*";
            }
        }
        return extraData;
    }

    // 构建web window消息
    public static Message buildArticleWindowMessage(String url, Object payload, int wMediaType, String title, boolean isShowProgress) {
        UrlRequest urlRequest = new UrlRequest();

        // Media type 9 maps to code 76, 2 maps to 88, 999 maps to 89, and any other value maps to
        // 59. The code is set first because the we-media user info below copies it.
        if (9 == wMediaType) {
            urlRequest.typeCode = 76;
        } else if (2 == wMediaType) {
            urlRequest.typeCode = 88;
        } else if (999 == wMediaType) {
            urlRequest.typeCode = 89;
        } else {
            urlRequest.typeCode = 59;
        }

        // showProgress is always set, while isShowProgress follows the caller's argument.
        urlRequest.showProgress = true;
        urlRequest.title = title;
        urlRequest.isShowProgress = isShowProgress;

        HashMap extras = new HashMap();
        // Stays 2 when the payload is not an Article. In that case extras stays empty and no lentp
        // parameter is added.
        int articleDisplayType = 2;

        if (payload instanceof Article) {
            Article article = (Article) payload;
            articleDisplayType = article.getArticleData().displayType;

            ArticleInfo articleInfo = new ArticleInfo();
            articleInfo.setArticle(article);

            extras.put("infoflow_info", articleInfo);
            extras.put("infoflow_origin_data", payload);
            if (article.getArticleData().isWeMedia) {
                com.uc.infoflow.business.wemedia.homepage.model.UserInfo up = new com.uc.infoflow.business.wemedia.homepage.model.UserInfo(article.getArticleData().weMediaId, article.getArticleData().weMediaName, article.getArticleData().weMediaAvatar, article.getArticleData().weMediaVerified, urlRequest.typeCode);
                extras.put("infoflow_wemedia_info", up);
            }
            extras.put("articleId", article.getId());
            extras.put("content_ext_audio", article.getArticleData().audios);
        }

        com.uc.infoflow.webcontent.bizcustom.WebContentHelper.applyDisplayType(urlRequest, articleDisplayType);
        // lentp=1 is appended only for display type 0 and only when ChannelUtils allows it. The
        // URL is stored after this step, so the request carries its final form.
        if ((articleDisplayType == 0) && ChannelUtils.shouldUseLentp()) {
            url = URLUtil.addParamsToUrl(url, "lentp", "1");
        }
        urlRequest.url = url;

        urlRequest.obj = extras;

        Message msg = new Message();
        msg.what = MsgIds.reservedId20;
        msg.obj = urlRequest;
        return msg;
    }

    // 构建信息流详情页的window消息, 满足条件时使用weex页面
    public static Message buildArticleMessage(Article article, int waMediaType) {
        Message msg = new Message();
        // Message 445 is chosen only when SystemConfig.DEVICE_IOS is true and the qiqu_user_weex
        // param equals "1", ignoring case; every other case uses 410.
        msg.what = (SystemConfig.DEVICE_IOS && StringUtils.equalsIgnoreCase(UcParamService.getInstance().getUcParam("qiqu_user_weex"), "1")) ? MsgIds.reservedId445 : MsgIds.reservedId410;
        msg.obj = article;
        msg.arg1 = waMediaType;
        return msg;
    }

    // 构建打开指定页面的消息
    public static Message buildPageMessage(String pageName, String url, String options, String ucBizStr) {
        // Unlike the other builders, this one takes a message from the pool and passes its values
        // in a Bundle, with windowStatusBarFlag fixed at -1.
        Message message = Message.obtain();
        message.what = MsgIds.reservedId458;
        Bundle data = new Bundle();
        data.putString("pagename", pageName);
        data.putString("url", url);
        data.putString("options", options);
        data.putString("ucBizStr", ucBizStr);
        data.putInt("windowStatusBarFlag", -1);
        message.setData(data);
        return message;
    }
}
