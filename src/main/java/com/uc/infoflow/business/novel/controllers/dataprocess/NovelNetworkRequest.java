/*
 * Sends HTTP requests through HttpURLConnection for INetworkRequest. Both methods first add UC
 * params to the URL, ask for gzip, buffer the whole response body in memory, and gunzip it when
 * Content-Encoding names gzip. POST sends the body as UTF-8 bytes with an octet-stream content
 * type. GET adds an optional Referer and 15-second connect and read timeouts, and turns status 206
 * and any other non-200 status into the helper's exceptions. IOExceptions are not caught here and
 * reach the caller.
 */
package com.uc.infoflow.business.novel.controllers.dataprocess;

import android.text.TextUtils;

import com.uc.base.util.assistant.UcParamUtil;
import com.uc.business.us.UcParamService;
import com.uc.util.base.net.URLUtil;
import com.uc.util.base.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

final class NovelNetworkRequest implements NovelNetworRequestHelper.INetworkRequest {
    @Override
    public final byte[] readContentFromPost(String url, String body) throws IOException {
        // The request goes to the URL after UC params are added, not to the raw url.
        String generatedUrl = generateUcParamFromUrl(url);
        URL httpUrl = new URL(generatedUrl);
        byte[] result = null;
        HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
        if (connection != null) {
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setUseCaches(false);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("Accept-Encoding", "gzip");
            connection.setConnectTimeout(15000);
            connection.connect();

            OutputStream outputStream = connection.getOutputStream();
            // A null body skips the write, so the request goes out with no body.
            if (!(outputStream == null || body == null)) {
                outputStream.write(body.getBytes("UTF-8"));
                outputStream.flush();
                outputStream.close();
            }

            String encodingType = connection.getHeaderField("Content-Encoding");
            // Matched case-insensitively by substring, so GZIP or x-gzip also trigger
            // decompression.
            boolean isZipEncode = encodingType != null && encodingType.toLowerCase().contains("gzip");

            InputStream inputStream = connection.getInputStream();
            InputStream contentStream = inputStream;
            if (isZipEncode) {
                contentStream = new GZIPInputStream(inputStream);
            }

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];

            // Reads until read returns -1 (or 0), collecting the whole body before returning.
            while (true) {
                int len = contentStream.read(buf);
                if (len <= 0) {
                    break;
                }
                buffer.write(buf, 0, len);
            }
            if (contentStream != null) {
                contentStream.close();
            }
            inputStream.close();
            connection.disconnect();
            result = buffer.toByteArray();
        }
        return result;
    }

    @Override
    public final byte[] readContentFromGet(String url, String referer) throws IOException {
        String generatedUrl = generateUcParamFromUrl(url);
        URL httpUrl = new URL(generatedUrl);
        byte[] result = null;
        HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
        if (connection != null) {
            connection.setRequestProperty("Accept-Encoding", "gzip");
            if (!TextUtils.isEmpty(referer)) {
                connection.setRequestProperty("Referer", referer);
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int responseCode = connection.getResponseCode();
            // Status 206 gets its own exception type. Every other non-200 code raises the other
            // one with the code in its message, for example "response code = 404".
            if (responseCode == 206) {
                throw new NovelNetworRequestHelper.Response206Exception("206");
            } else if (responseCode != 200) {
                throw new NovelNetworRequestHelper.ResponseStatCodeNot200Exception("response code = " + responseCode);
            } else {
                String encodingType = connection.getHeaderField("Content-Encoding");
                boolean isZipEncode = encodingType != null && encodingType.toLowerCase().contains("gzip");
                InputStream inputStream = connection.getInputStream();
                InputStream contentStream = inputStream;
                if (isZipEncode) {
                    contentStream = new GZIPInputStream(inputStream);
                }
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                while (true) {
                    int len = contentStream.read(buf);
                    if (len <= 0) {
                        break;
                    }
                    buffer.write(buf, 0, len);
                }

                if (contentStream != null) {
                    contentStream.close();
                }
                inputStream.close();
                connection.disconnect();
                result = buffer.toByteArray();
            }
        }
        return result;
    }

    /**
     * Adds uc_param_str only when the service has a novel value, then has UcParamUtil fill those
     * params into the URL; an empty URL is returned unchanged.
     */
    private static String generateUcParamFromUrl(String url) {
        String mContent = url;
        if (!StringUtils.isEmpty(mContent)) {
            String ucParam = "uc_param_str";
            String ucParamStrVal = UcParamService.getInstance().getUcParam("novel_uc_param");
            if (!StringUtils.isEmpty(ucParamStrVal)) {
                mContent = URLUtil.addParamsToUrl(mContent, ucParam, ucParamStrVal);
                ucParam = UcParamUtil.generateUcParamFromUrl(mContent);
                // If UcParamUtil yields nothing, the URL keeps the appended uc_param_str as it is.
                if (!StringUtils.isEmpty(ucParam)) {
                    mContent = ucParam;
                }
            }
        }
        return mContent;
    }
}
