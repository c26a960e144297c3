/*
 * Fetches a novel's catalog over HTTP and reports it to the loader's listener. loadCatalog posts
 * the signed form from buildRequestParams to the URL configured under book_shuqi_catalog and
 * decodes the reply with nativeM9Decode before parsing the JSON. It stores the pay mode on the
 * model's NovelInfo and hands a filled CatalogInfo to notifyReceived. Bad states, missing data and
 * exceptions go to the error notifications instead.
 */
package com.uc.infoflow.business.novel.catalog;

import android.text.TextUtils;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptMethod;
import com.uc.base.system.SystemHelper;
import com.uc.business.ParamUtil;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelHttpClient;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelNetworRequestHelper;
import com.uc.infoflow.business.novel.controllers.dataprocess.NovelResponseParser;
import com.uc.infoflow.business.novel.model.NovelModel;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetCatalogTask extends NovelCatalogTask {
    private String requestData;
    /**
     * Request round trip in ms; it holds the start time until a non-null response arrives.
     */
    private long requestTime;

    /**
     * requestData is kept here; every other argument goes to the base task.
     */
    public NetCatalogTask(String novelId, int requestId, int requestType, String chapterKey, String chapterId, String chapterName, long lastUpdateTime, String requestData, int pageSize) {
        super(novelId, requestId, requestType, chapterKey, chapterId, chapterName, lastUpdateTime, pageSize);
        this.requestData = requestData;
    }

    @Override
    final void loadCatalog(NovelCatalogLoader.INovelCatalogLoader iNovelCatalogLoader) {
        this.listener = iNovelCatalogLoader;
        String param = ParamUtil.getParam("book_shuqi_catalog");
        String buildRequestParams = buildRequestParams();
        StringBuilder stringBuilder = new StringBuilder("requestCatalog url ");
        stringBuilder.append(param).append(" post ").append(buildRequestParams);
        try {
            this.requestTime = System.currentTimeMillis();
            byte[] httpPostBytes = NovelHttpClient.httpPostBytes(param, buildRequestParams);
            // A null body triggers no notification, so the listener hears nothing for that
            // request.
            if (httpPostBytes != null) {
                this.requestTime = System.currentTimeMillis() - this.requestTime;
                String response = new String(SystemHelper.getInstance().nativeM9Decode(httpPostBytes));
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    String optString = jSONObject.optString("state");
                    String optString2 = jSONObject.optString("message");
                    // Success needs state 200 and message success together. Any other pair reports
                    // the state string through notifyErrorCode, and a success without data counts
                    // as a network error.
                    if (StringUtils.equals(optString, "200") && StringUtils.equals(optString2, "success")) {
                        if (jSONObject.has("data")) {
                            JSONObject optJSONObject = jSONObject.optJSONObject("data");
                            int optInt = optJSONObject.optInt("payMode");
                            // param is reused here, so from now on it holds the charge-content
                            // prefix rather than the request URL.
                            param = optJSONObject.optString("chargeContUrlPrefix");
                            String optString3 = optJSONObject.optString("freeContUrlPrefix");
                            String optString4 = optJSONObject.optString("shortContUrlPrefix");
                            NovelInfo novelInfo = NovelModel.getInstance().getNovelInfo(this.novelId);
                            // The pay mode is written to the model's NovelInfo and announced
                            // through onNovelInfoUpdate before the catalog itself is reported.
                            novelInfo.payMode = optInt;
                            NovelModel.getInstance().onNovelInfoUpdate(novelInfo);
                            CatalogInfo catalogInfo = new CatalogInfo();
                            catalogInfo.novelName = optJSONObject.optString("bookName");
                            catalogInfo.novelAuthor = optJSONObject.optString("authorName");
                            catalogInfo.bookId = this.novelId;
                            catalogInfo.updateTime = optJSONObject.optLong("anyUpTime");
                            catalogInfo.chargeContentUrlPrefix = param;
                            catalogInfo.freeContentUrlPrefix = optString3;
                            catalogInfo.shortContentUrlPrefix = optString4;
                            catalogInfo.payMode = optInt;
                            // updateType 3 or 1 sets currentChapterIndex to 1, and 2 or 0 sets it
                            // to 0; any other value leaves the CatalogInfo default.
                            optInt = optJSONObject.optInt("updateType");
                            if (optInt == 3) {
                                catalogInfo.currentChapterIndex = 1;
                            } else if (optInt == 1) {
                                catalogInfo.currentChapterIndex = 1;
                            } else if (optInt == 2 || optInt == 0) {
                                catalogInfo.currentChapterIndex = 0;
                            }
                            JSONArray optJSONArray = optJSONObject.optJSONArray("chapterList");
                            // Chapters are parsed into volumes using the three content URL
                            // prefixes. A null or empty result leaves items empty, but the
                            // CatalogInfo is still reported.
                            List parseVolumes = NovelResponseParser.parseVolumes(optJSONArray, param, optString3, optString4);
                            if (parseVolumes != null && parseVolumes.size() > 0) {
                                catalogInfo.items.addAll(parseVolumes);
                            }
                            notifyReceived(catalogInfo);
                        } else {
                            notifyNetworkError();
                        }
                    } else {
                        notifyErrorCode(optString);
                    }
                } catch (JSONException e) {
                    // A malformed body is reported, counted as a network error and then trips
                    // UCAssert.fail.
                    ExceptionHandler.processFatalException(e);
                    notifyNetworkError();
                    UCAssert.fail();
                }
            }
        } catch (NovelNetworRequestHelper.NetworkException e2) {
            // Network and other exceptions (an HTTP error's body does not decode) are reported
            // and counted as a load failure, as a malformed body is.
            ExceptionHandler.processFatalException(e2);
            notifyNetworkError();
        } catch (Exception e2) {
            ExceptionHandler.processFatalException(e2);
            notifyNetworkError();
        }
    }

    @Override
    public final String getTaskName() {
        return "NetCatalogTask";
    }

    @Override
    public final String buildRequestParams() {
        if (TextUtils.isEmpty(this.novelId)) {
            UCAssert.fail("Book id should not be empty");
            return null;
        }
        String storedAccountToken = NovelUtils.getStoredAccountToken();
        String valueOf = String.valueOf(System.currentTimeMillis());
        return "bookId=" + this.novelId + "&sign=" + Md5Utils.getMD5(new StringBuilder().append(this.novelId).append(valueOf).append(storedAccountToken).append(NovelUtils.getSignKey()).toString()) + "&timestamp=" + valueOf + "&user_id=" + URLEncoder.encode(EncryptHelper.encrypt(storedAccountToken, EncryptMethod.M9)) + "&reqEncryptType=1&resEncryptType=1&reqEncryptParam=user_id";
    }
}
