/*
 * Fetches novel content and book metadata over HTTP through a replaceable INetworkRequest and
 * turns transport failures into NetworkException or ChapterNetOssRetryException. GET replies
 * carrying content are parsed as an EncodedPayload and XORed with a one-byte key. POST replies for
 * book lookups go to NovelResponseParser. Both transport paths refuse to run when an app context
 * exists and the device reports no connection. The paid-download request builds its own signed
 * form body and decrypts the reply before parsing.
 */
package com.uc.infoflow.business.novel.controllers.dataprocess;

import android.text.TextUtils;

import com.uc.annotation.IField;
import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptMethod;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemContextHolder;
import com.uc.business.ParamUtil;
import com.uc.infoflow.business.novel.model.bean.ContentInfo;
import com.uc.infoflow.business.novel.model.bean.EncodedPayload;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;

import java.io.IOException;
import java.net.URLEncoder;

import lombok.SneakyThrows;

public final class NovelNetworRequestHelper {

    public static class NetworkException extends Exception {

        public NetworkException(String message) {
            super(message);
        }
    }

    public static class ChapterNetOssRetryException extends Exception {

        public ChapterNetOssRetryException(String message) {
            super(message);
        }
    }

    /**
     * Transport used by every request here. Implementations return the raw body bytes or null, and
     * report failures by throwing IOException.
     */
    public interface INetworkRequest {

        public abstract byte[] readContentFromGet(String url, String params)
                throws IOException;

        public abstract byte[] readContentFromPost(String url, String params)
                throws IOException;
    }

    /**
     * getRequest keeps this exception's message when rethrowing, and readDecodedContent uses that
     * message text to tell this case from other failures.
     */
    public static class Response206Exception extends IOException {

        public Response206Exception(String message) {
            super(message);
        }
    }

    public static class ResponseStatCodeNot200Exception extends IOException {

        public ResponseStatCodeNot200Exception(String message) {
            super(message);
        }
    }

    /**
     * Static, so one assignment replaces the transport for every call; it defaults to
     * NovelNetworkRequest.
     */
    @IField("sRequest")
    private static INetworkRequest sRequest = new NovelNetworkRequest();

    /**
     * Returns null for an empty url, a null body, or a body that does not parse or has no payload.
     * A fetch failure whose message is exactly "206" is rethrown as NetworkException. Other
     * failures become ChapterNetOssRetryException when retry is true and NetworkException
     * otherwise.
     */
    @SneakyThrows
    public static byte[] readDecodedContent(String url, boolean retry) throws NetworkException, ChapterNetOssRetryException {
        byte[] rby = null;
        if (!StringUtils.isEmpty(url)) {
            byte[] byteArray = null;
            try {
                byteArray = getRequest(url);
            } catch (Exception e) {
                if (StringUtils.equals("206", e.getMessage()))
                    throw new NetworkException("Response404Exception");
                else if (retry)
                    throw new ChapterNetOssRetryException("ChapterNetOssRetryException");
                else
                    throw new NetworkException("StringUtils.isEmpty(oss_domain)");
            }
            if (byteArray != null) {
                EncodedPayload encodedPayload = new EncodedPayload();
                boolean parsed = encodedPayload.parseFrom(byteArray);
                byteArray = encodedPayload.payload;
                rby = null;
                if (parsed && byteArray != null) {
                    int i = encodedPayload.key;
                    // a key of -1 means the payload is stored as plain bytes
                    if (-1 != i) {
                        // Only the low byte of the key is used: key 0x1A3 gives mask 0xA3, and
                        // each payload byte is XORed with it in place.
                        byte b = (byte) (i & 0xFF);
                        int size = byteArray.length;
                        for (i = 0; i < size; i++)
                            byteArray[i] ^= b;
                    }
                    rby = byteArray;
                }
            }
        }

        return rby;
    }


    public static ContentInfo requestBookByTitle(String bookTitle, String bookAuthor) throws NetworkException {
        ContentInfo info = null;
        // Both title and author are required; otherwise no request is made and null is returned.
        if (!(TextUtils.isEmpty(bookTitle) || TextUtils.isEmpty(bookAuthor))) {
            String params = NovelResponseParser.buildTitleAuthorJson(bookTitle, bookAuthor);
            if (!TextUtils.isEmpty(params)) {
                // The endpoint comes from ParamUtil under "book_download". An empty reply yields
                // null rather than an exception.
                String jsonStr = postRequest(ParamUtil.getParam("book_download"), params);
                info = null;
                if (!TextUtils.isEmpty(jsonStr)) {
                    info = NovelResponseParser.parseBookInfo(jsonStr);
                }
            }
        }

        return info;
    }

    private static String postRequest(String url, String body) throws NetworkException{
        String ret = null;
        // The connectivity check applies only when an app context is set; without one the request
        // is still attempted.
        if (SystemContextHolder.AppContext.getContext() != null && !NetworkUtil.isNetworkConnected()) {
            throw new NetworkException("network request error....");
        }
        try {
            byte[] byteArray = sRequest.readContentFromPost(url, body);
            if (byteArray != null)
                ret = new String(byteArray);
        } catch (OutOfMemoryError error) {
            ExceptionHandler.processFatalException(error);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
            throw new NetworkException("network request error....");
        }

        return ret;
    }

    private static byte[] getRequest(String url) throws NetworkException {
        byte[] rby = null;

        if (SystemContextHolder.AppContext.getContext() != null && !NetworkUtil.isNetworkConnected()) {
            throw new NetworkException("network request error....");
        }

        try {
            rby = sRequest.readContentFromGet(url, "");
        } catch (OutOfMemoryError error) {
            ExceptionHandler.processFatalException(error);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
            // Keeping the original message for this type lets readDecodedContent recognise it;
            // every other failure gets the fixed message below.
            if (e instanceof Response206Exception) {
                throw new NetworkException(e.getMessage());
            }
            throw new NetworkException("network request error....");
        }

        return rby;
    }

    /**
     * Same as requestPaidDownloadUrl with download type "1".
     */
    public static ContentInfo requestDownloadUrl(String bookId) {
        return requestPaidDownloadUrl(bookId, "1");
    }

    /**
     * Returns null for an empty id or when the post, decryption or parse fails. Errors are
     * reported, not thrown.
     */
    public static ContentInfo requestPaidDownloadUrl(String bookId, String downloadType) {
        ContentInfo info = null;
        if (!TextUtils.isEmpty(bookId)) {
            String downloadUrl = ParamUtil.getParam("book_shuqi_download_paid");
            String param = NovelUtils.getStoredAccountToken();
            String requestTxt = null;
            // When no account token is stored, no body is built and requestTxt is still null when
            // posted below.
            if (!StringUtils.isEmpty(param) && !StringUtils.isEmpty(bookId)) {
                // The timestamp is in whole seconds. The same value goes into both the signature
                // and the timestamp field, so the two always agree.
                long l = System.currentTimeMillis() / 1000;
                // The signature is the MD5 of book id, timestamp, download type, raw token and
                // NovelUtils.getConstantOne(), concatenated in that order. Changing the order or
                // any part changes the result.
                String sign = "sign=" + Md5Utils.getMD5(bookId + String.valueOf(l) + downloadType + param + NovelUtils.getConstantOne());
                // Concatenating a null String yields the text "null", so both chapter bounds are
                // sent as that literal.
                String startCid = "startCid=" + ((String) null);
                String endCid = "endCid=" + ((String) null);
                // Book id and token are encrypted with M9 and then URL-encoded; reqEncryptParam
                // further down lists exactly these two fields.
                String encodedBookId = URLEncoder.encode(EncryptHelper.encrypt(bookId, EncryptMethod.M9));
                param = "user_id=" + URLEncoder.encode(EncryptHelper.encrypt(param, EncryptMethod.M9));
                encodedBookId = "bookId=" + encodedBookId;
                String type = "type=" + downloadType;
                String timestamp = "timestamp=" + String.valueOf(l);
                StringBuilder builder = new StringBuilder();
                builder.append(encodedBookId);
                builder.append("&");
                builder.append(timestamp);
                builder.append("&");
                builder.append(sign);
                builder.append("&");
                builder.append(param);
                builder.append("&");
                builder.append("platform=uctopan");
                builder.append("&");
                builder.append(type);
                // The chapter range fields are appended only for download type "4".
                if (StringUtils.equals(downloadType, "4")) {
                    builder.append("&");
                    builder.append(startCid);
                    builder.append("&");
                    builder.append(endCid);
                }
                builder.append("&");
                builder.append("reqEncryptType=1");
                builder.append("&");
                builder.append("reqEncryptParam=bookId:user_id");
                builder.append("&");
                builder.append("resEncryptType=1");
                requestTxt = builder.toString();
            }
            try {
                byte[] byteArray = NovelHttpClient.httpPostBytes(downloadUrl, requestTxt);
                if (byteArray != null)
                    info = NovelResponseParser.parseDownloadInfo(bookId, new String(EncryptHelper.decrypt(byteArray, EncryptMethod.M9)));
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
            }
        }
        return info;
    }

}
