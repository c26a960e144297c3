/*
 * Handler that drives feedback report retries on the thread whose Looper was current at
 * construction. FeedbackHttpListener posts ON_SUCCESS or ON_FAIL for a FeedbackRequest. A failure
 * with retries left schedules ON_RETRY five seconds later, and ON_RETRY re-sends the report URLs
 * through AdHttp with a fresh listener. The request's callback is fired at most once here and then
 * cleared.
 */
package com.uc.infoflow.business.advertisement.base.feedback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.model.AdContent;
import com.uc.infoflow.business.advertisement.base.utils.alternative.http.AdHttp;

import java.util.List;

// 反馈上报的处理类, 上报失败时会重试2次
public class FeedbackHandler extends Handler {
    private static final String TAG = FeedbackHandler.class.getSimpleName();
    public static final int ON_SUCCESS = 0;
    public static final int ON_FAIL = 1;
    public static final int ON_RETRY = 2;
    public static final String BUNDLE_URL = "BUNDLE_URL";

    public FeedbackHandler() {
        super(Looper.myLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        FeedbackRequest feedbackRequest = (FeedbackRequest) msg.obj;
        String url = null;
        // peekData returns null when no Bundle was attached, so the URL stays null and a retry
        // falls back to the rule's URLs.
        if (msg.peekData() != null && msg.peekData().containsKey(BUNDLE_URL)) {
            url = msg.peekData().getString(BUNDLE_URL);
        }
        if (feedbackRequest == null) return;

        switch (msg.what) {
            case ON_SUCCESS:
                if (feedbackRequest.callback != null) {
                    feedbackRequest.callback.onSuccess();
                    feedbackRequest.callback = null;
                }
                break;
            case ON_FAIL:
                // retriesLeft starts at 2: the first and second failures each schedule a retry and
                // drop it to 1 and then 0, and the third failure reports
                // FEED_BACK_RETRY_TIME_OVER_COUNT.
                if (feedbackRequest.retriesLeft > 0) {
                    // 自身消息有附加的URL参数
                    Message msg1 = Message.obtain();
                    msg1.what = ON_RETRY;
                    msg1.obj = msg.obj;
                    // Copying the Bundle keeps the failed URL, so the retry re-requests just that
                    // URL.
                    msg1.setData(msg.peekData());
                    sendMessageDelayed(msg1, 5 * 1000);
                    feedbackRequest.retriesLeft--;
                } else {
                    if (feedbackRequest.callback != null) {
                        feedbackRequest.callback.onFail(AdError.FEED_BACK_RETRY_TIME_OVER_COUNT);
                        feedbackRequest.callback = null;
                    }
                }

                break;
            case ON_RETRY:
                // This is checked before the URL, so a request without a rule is dropped here even
                // when a URL was carried, and its callback is not called.
                if (feedbackRequest.feedbackRule == null) {
                    return;
                }

                if (!TextUtils.isEmpty(url)) {
                    requestUrl(feedbackRequest,url);
                } else {
                    // 注意此处需要判断定制是否报空
                    List urls = feedbackRequest.feedbackRule.getHttpUrls(feedbackRequest.adInfo);
                    if (null == urls || urls.size() <= 0) {
                        if (feedbackRequest.callback != null) {
                            feedbackRequest.callback.onFail(AdError.FEED_BACK_CAN_NOT_GET_REPORT_URL);
                            feedbackRequest.callback = null;
                        }
                    } else {
                        // Each URL gets its own HTTP call, but all share one FeedbackRequest, so
                        // retriesLeft and the callback are shared: the first outcome to reach the
                        // callback is the only one reported.
                        for (int i = 0;i < urls.size(); i++) {
                            String reportUrl = (String) urls.get(i);
                            if (!TextUtils.isEmpty(reportUrl)) {
                                requestUrl(feedbackRequest,reportUrl);
                            } else { // 进行容灾处理
                                if (feedbackRequest.callback != null) {
                                    feedbackRequest.callback.onFail(AdError.FEED_BACK_CAN_NOT_GET_REPORT_URL);
                                    feedbackRequest.callback = null;
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    private void requestUrl(FeedbackRequest feedbackRequest, String reportUrl){
        AdHttp.get(reportUrl, new FeedbackHttpListener(this,feedbackRequest, reportUrl));
    }

    final public class FeedbackRequest {
        public IBaseFeedBackRule feedbackRule;
        public AdContent adInfo;
        public IOnFeedbackResult callback;
        /**
         * Counts down on each scheduled retry and is not reset between the URLs of one request.
         */
        int retriesLeft = 2;
    }


}
