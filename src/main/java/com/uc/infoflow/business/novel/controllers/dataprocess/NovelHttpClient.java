/*
 * Network layer for the novel module. sendRequest builds a synchronous, gzip-accepting,
 * form-encoded request, and httpGetBytes and httpPostBytes drain its response stream into a byte
 * array. The other methods build on those two: fetchChapterBytes unwraps a JSON envelope into
 * decoded chapter bytes, requestToken signs an account request and caches the returned token,
 * parseBookList decodes a book list, and postAndParseList posts and parses update data. Through
 * sneakyThrow, network and IO exceptions reach callers unwrapped, even from methods that do not
 * declare them.
 */
package com.uc.infoflow.business.novel.controllers.dataprocess;

import android.text.TextUtils;
import android.util.Base64;

import com.uc.base.net.IRequest;
import com.uc.base.net.IResponse;
import com.uc.base.net.SyncHttpClient;
import com.uc.base.system.SystemHelper;
import com.uc.business.us.UcParamService;
import com.uc.infoflow.business.novel.model.bean.NovelKey;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NovelHttpClient {
    /**
     * 发起一个HTTP请求, 返回IResponse 用户可按需进行处理.
     *
     * @param url      HTTP地址
     * @param method   HTTP方法, 取值为GET或POST
     * @param postData post请求数据
     * @return IResponse
     * @throws UnsupportedEncodingException
     */

    private static IResponse sendRequest(String url, String method, String postData) throws UnsupportedEncodingException {
        //最终返回的响应.
        IResponse rsp = null;
        //地址非空才发起请求.
        if (!TextUtils.isEmpty(url)) {
            //同步的HTTP请求.
            SyncHttpClient httpClient = new SyncHttpClient();
            //创建请求.
            IRequest req = httpClient.createRequest(url);
            //设置方法
            req.setMethod(method);
            //设置接受GZIP编码.
            req.setAcceptEncoding("gzip");
            // The form content type matches the key=value&key=value body that POST callers pass;
            // GET requests send the same header with no body.
            req.setContentType("application/x-www-form-urlencoded");
            req.addHeader("Accept-Charset", "UTF-8");
            //设置POST数据.
            if (!TextUtils.isEmpty(postData)) {
                // The body is encoded as UTF-8 to match the Accept-Charset header; a null or empty
                // postData sends no body at all.
                req.setBodyProvider(postData.getBytes("UTF-8"));
            }
            // Only the connection timeout is set here: 15 * 1000 = 15000 ms.
            httpClient.setConnectionTimeout(15 * 1000);
            //执行请求.
            IResponse tmpRsp = httpClient.executeSync(req);
            //非空赋值
            if (tmpRsp != null) {
                rsp = tmpRsp;
            }
        }
        // Null when url is empty or executeSync returned null; the byte readers treat null as "no
        // response".
        return rsp;
    }

    /**
     * 通过HTTP协议读取以字节数组.
     *
     * @param url HTTP地址
     * @return 响应的字节数组, 无响应时返回NULL.
     */
    public static byte[] httpGetBytes(String url) throws NovelNetworRequestHelper.NetworkException {
        // Null means an empty url, no response or no stream. An empty body gives a zero-length
        // array instead.
        byte[] data = null;
        try {
            //地址有效才执行请求.
            if (!TextUtils.isEmpty(url)) {
                //有效的响应才执行.
                IResponse rsp = sendRequest(url, "GET", null);
                if (rsp != null) {
                    //读取响应数据.
                    InputStream is = rsp.readResponse();
                    if (is != null) {
                        try {
                            //字节缓存.
                            ByteArrayOutputStream ds = new ByteArrayOutputStream();
                            byte[] buff = new byte[1024];
                            int count = 0;
                            // Copies only count bytes per pass and stops when read returns -1.
                            while ((count = is.read(buff)) > 0) {
                                ds.write(buff, 0, count);
                            }
                            //最终的字节
                            data = ds.toByteArray();
                        } finally {
                            // Closing in finally releases the stream even when a read fails, and
                            // the IOException still reaches the outer catch.
                            is.close();
                        }
                    }
                }
            }
        } catch (IOException e) {
            // The IOException leaves as it is, unwrapped, although the method declares only
            // NetworkException.
            throw sneakyThrow(e);
        }
        return data;
    }

    /**
     * 发起一个PostHTTP请求, 返回字节序列.
     *
     * @param url      发送的地址.
     * @param postData Post的请求参数, post的请求类似于拼接字符串, 例如: 参数1=值1&参数2=值2&参数3=值3
     * @return 成功返回字节数组, 无响应时返回NULL.
     */
    public static byte[] httpPostBytes(String url, String postData) throws NovelNetworRequestHelper.NetworkException {
        // Same flow as httpGetBytes, but with POST and a request body.
        byte[] data = null;
        try {
            if (!TextUtils.isEmpty(url)) {
                //有效的响应才执行.
                IResponse rsp = sendRequest(url, "POST", postData);
                if (rsp != null) {
                    //读取响应数据.
                    InputStream is = rsp.readResponse();
                    if (is != null) {
                        try {
                            //字节缓存.
                            ByteArrayOutputStream ds = new ByteArrayOutputStream();
                            byte[] buff = new byte[1024];
                            int count;
                            while ((count = is.read(buff)) > 0) {
                                ds.write(buff, 0, count);
                            }
                            //最终的字节
                            data = ds.toByteArray();
                        } finally {
                            is.close();
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        return data;
    }

    /**
     * A state of 200 gives the decoded chapter bytes. Any other state throws NetworkException with
     * the server's message, and a null body throws NetworkException "no net"; both reach the
     * caller. OutOfMemoryError and other failures, such as malformed JSON, are reported and give
     * null.
     */
    public static byte[] fetchChapterBytes(String url) {
        byte[] binContent = null;
        try {
            System.currentTimeMillis();
            binContent = httpGetBytes(url);
            System.currentTimeMillis();
            if (binContent != null) {
                System.currentTimeMillis();
                // The response bytes are turned into text with the platform default charset.
                String sContent = new String(binContent);
                JSONObject json = new JSONObject(sContent);
                // optInt gives 0 when "state" is missing, and 0 takes the error branch.
                int state = json.optInt("state");
                switch (state) {
                    case 200:
                        // The ChapterContent string goes through NovelUtils.rot13 and its bytes
                        // are then Base64-decoded. A missing field gives an empty string.
                        binContent = NovelUtils.rot13(json.optString("ChapterContent")).getBytes();
                        binContent = Base64.decode(binContent, Base64.DEFAULT);
                        break;
                    default:
                        String message = json.optString("message");
                        throw new NovelNetworRequestHelper.NetworkException("error: " + message);
                }
            } else {
                // 网络错误
                throw new NovelNetworRequestHelper.NetworkException("no net");
            }
        } catch (OutOfMemoryError error) {
            ExceptionHandler.processFatalException(error);
            binContent = null;
        } catch (NovelNetworRequestHelper.NetworkException e) {
            // Rethrown before the generic catch below can swallow it, so callers see network
            // errors while parse errors become null.
            throw sneakyThrow(e);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
            binContent = null;
        }
        return binContent;
    }

    /**
     * 请求账户服务, 获取账户token
     *
     * @param openId 用户标识, 可为空.
     * @return 账户token, 失败时返回空字符串.
     */
    public static String requestToken(String openId) {
        // Builds utdid=<value>&platform=uctopan&timestamp=<seconds>&sign=<md5>&<common params>,
        // and appends &ucid=<openId> when openId is not empty.
        String param;
        StringBuilder builder = new StringBuilder(384);

        String utdIdValue = NovelUtils.getUtdIdMd5();
        builder.append("utdid");
        builder.append("=");
        builder.append(utdIdValue);
        String utdId = builder.toString();
        param = utdId;
        String ucId = null;
        if (!StringUtils.isEmpty(openId)) {
            builder.setLength(0);
            builder.append("ucid");
            builder.append("=");
            builder.append(openId);
            ucId = builder.toString();
        }
        builder.setLength(0);
        builder.append("timestamp");
        builder.append("=");
        // Seconds since the epoch. The same curTime string goes into both the timestamp parameter
        // and the signed text.
        String curTime = Long.toString(System.currentTimeMillis() / 1000);
        builder.append(curTime);
        String timeStamp = builder.toString();

        builder.setLength(0);
        builder.append("sign");
        builder.append("=");
        // The signed text concatenates the literal, curTime, openId when present, utdIdValue and
        // the NovelUtils constant, in that order. With no openId it is "uctopan" + curTime +
        // utdIdValue + constant.
        builder.append(Md5Utils.getMD5((StringUtils.isEmpty(openId) ? "uctopan" + curTime + utdIdValue + NovelUtils.getConstantThree() :
                "uctopan" + curTime + openId + utdIdValue + NovelUtils.getConstantThree())));
        String sign = builder.toString();

        builder.setLength(0);

        builder.append(param).append("&").append("platform").append("=")
                .append("uctopan").append("&").append(timeStamp)
                .append("&").append(sign).append("&").append(RequestParamsBuilder.buildRequestParams());
        // 参数拼装完成
        param = builder.toString();

        String url;

        if (!StringUtils.isEmpty(openId)) {
            // ucid is appended last, after the common request parameters. When openId is empty,
            // ucId stays null and is never appended.
            param += "&" + ucId;
        }


        // The endpoint comes from a remote parameter; an empty value makes httpPostBytes return
        // null without sending a request.
        url = UcParamService.getInstance().getUcParam("book_shuqi_account");

        try {
            byte[] serverData = httpPostBytes(url, param);
            // 解析结果并提取其中的token.
            NovelResponseParser.UserInfo userInfo = NovelResponseParser.parseUserInfo(serverData);
            if (userInfo != null) {
                // 缓存账户信息.
                String token = userInfo.userId;
                NovelUtils.saveAccountToken(token);
                return token;
            }
        } catch (Exception e) {
            // Any failure, including the unwrapped network exceptions from httpPostBytes, is
            // reported here. saveAccountToken is then not called and the method returns an empty
            // string.
            ExceptionHandler.processFatalException(e);
        }
        // Also reached when the parser returns null.
        return "";
    }

    /**
     * Returns null when data is empty, the decoded text is empty or state is not 200; otherwise a
     * possibly empty list of NovelKey. getInt and getJSONArray throw JSONException when "state" or
     * "data" is missing, and that exception goes to the caller.
     */
    public static ArrayList parseBookList(byte[] data) throws JSONException {
        ArrayList values = null;
        if (data.length != 0) {
            // The bytes are decoded by the native routine and then read as text with the default
            // charset.
            String value = new String(SystemHelper.getInstance().nativeM9Decode(data));
            if (!StringUtils.isEmpty(value)) {
                JSONObject root = new JSONObject(value);
                int state = root.getInt("state");
                if (state == 200) {
                    values = new ArrayList();
                    JSONArray array = root.getJSONArray("data");
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject item = array.getJSONObject(index);
                        String bookId = item.optString("bookId");
                        String bookName = item.optString("bookName");
                        // Missing fields default to "" and 0 through optString and optInt.
                        int disType = item.optInt("disType");
                        values.add(new NovelKey(bookId, bookName, disType));
                    }
                }
            }
        }
        return values;
    }

    public static List postAndParseList(String url, String content, List bookInfoList) throws NovelNetworRequestHelper.NetworkException {
        byte[] data = null;
        List list = null;
        try {
            // Null data means no request was sent or no response came back, which leaves the list
            // null.
            data = httpPostBytes(url, content);
            if (data != null) {
                list = NovelResponseParser.parseBookUpdates(data, bookInfoList);
            }
        } catch (Exception e) {
            // 网络异常交由调用方处理
            if (e instanceof NovelNetworRequestHelper.NetworkException) {
                // Network failures go to the caller unwrapped; other exceptions, such as parse
                // errors, are reported and give null.
                throw sneakyThrow(e);
            }
            ExceptionHandler.processFatalException(e);
        }

        return list;
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased. At call sites T is inferred as RuntimeException,
        // so a checked exception can be thrown without being declared. The method always throws,
        // so "throw sneakyThrow(e)" only satisfies flow analysis and its return is never reached.
        throw (T) thrown;
    }
}
