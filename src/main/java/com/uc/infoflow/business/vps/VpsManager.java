/*
 * Turns a FLV request into an encrypted VPS request body, and turns the encrypted response back
 * into a VideoSource delivered through the request's VPSResponseCallback. buildRequestBytes
 * serializes the request fields, encrypts them and prefixes the shared protocol head;
 * parseResponse strips that head, decrypts and parses the result. When reparse_support is 1 and a
 * response lists reparse items, the request is handed to VpsRequestLoader, which fetches those
 * items and resubmits the request. One playback can therefore pass through several build/parse
 * rounds until routes arrive or the reparse limit is hit. The factory methods set up FLV and audio
 * requests, including the reparse flag.
 */
package com.uc.infoflow.business.vps;

import com.uc.base.data.core.ByteString;
import com.uc.base.secure.EncryptHelper;
import com.uc.business.ParamUtil;
import com.uc.business.RequestInfoHelper;
import com.uc.business.proto.AppInfo;
import com.uc.business.proto.SystemInfo;
import com.uc.infoflow.business.audios.model.vps.AudioRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.IDataRequester;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo.FlvRequestInfo;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo.FlvRequestInfo.BussinessType;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo.RequestInfo;
import com.uc.infoflow.business.media.mediaplayer.VideoRequestInfo.RequestInfo.RequestType;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource.Quality;
import com.uc.infoflow.business.vps.proto.VpsKeyValue;
import com.uc.infoflow.business.vps.proto.VpsRequestBody;
import com.uc.infoflow.business.vps.proto.VpsResponse;
import com.uc.infoflow.business.vps.proto.VpsRouteGroup;
import com.uc.infoflow.business.vps.proto.VpsUrlItem;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class VpsManager {
    private IDataRequester mRequester;
    /**
     * Static length counters shared by every instance. buildRequestBytes and parseResponse write
     * the sizes from their most recent call, and only the 102 failure report reads them.
     */
    private static int decryptedLength = 0;
    private static int plainLength = 0;
    private static int encryptedLength = 0;

    public VpsManager(IDataRequester requester) {
        this.mRequester = requester;
    }

    /**
     * Only FlvRequestInfo is handled; any other request type returns without a callback. Each path
     * below ends in a failure callback, a success callback, or a hand-off to VpsRequestLoader.
     */
    public final void parseResponse(RequestInfo request, byte[] dataBuffer, int length) {
        if (request instanceof FlvRequestInfo) {
            final FlvRequestInfo flvRequestInfo = (FlvRequestInfo) request;
            final VideoSource videoSource = new VideoSource();
            try {
                // Reset first so that the report reflects this call even when no decryption
                // happens.
                decryptedLength = 0;
                byte[] protoHead = VpsCipherConfig.protoHead;
                byte[] data1;
                // the response begins with the protocol head, the rest is decrypted
                if (dataBuffer != null && dataBuffer.length != 0 && protoHead != null && protoHead.length != 0 && length > protoHead.length) {
                    // Uses length, not dataBuffer.length, as the valid size. For example, length
                    // 100 with a 10-byte head copies bytes 10 through 99, so 90 bytes are
                    // decrypted.
                    byte[] data2 = new byte[(length - protoHead.length)];
                    System.arraycopy(dataBuffer, protoHead.length, data2, 0, data2.length);
                    decryptedLength = data2.length;
                    data1 = EncryptHelper.decrypt(data2);
                } else {
                    data1 = null;
                }
                VpsResponse vpsResponse = new VpsResponse();
                vpsResponse.parseFrom(data1);
                List<VideoSource.SourceInfo> arrayList = new ArrayList<VideoSource.SourceInfo>();
                Set<String> source = new HashSet<String>();
                int respCode = vpsResponse.code;
                // Any non-zero server code is passed straight to the callback as the failure code,
                // and the reparse items are cleared.
                if (respCode != 0) {
                    flvRequestInfo.reparseItems = null;
                    notifyFailure(flvRequestInfo, respCode);
                    return;
                }
                flvRequestInfo.mTitle = vpsResponse.title == null ? null : vpsResponse.title.toString();
                if (isReparseSupported()) {
                    ArrayList reparseReqList = new ArrayList();
                    reparseReqList.addAll(vpsResponse.reparseItems);
                    if (reparseReqList.size() > 0) {
                        // Limits reparse rounds. With reparse_maxcount 2, counts 0 and 1 start
                        // another round and count 2 fails with 101. VpsRequestLoader raises the
                        // count after each round.
                        if ((flvRequestInfo.reparseCount >= ParamUtil.getIntValue("reparse_maxcount"))) {
                            flvRequestInfo.reparseItems = null;
                            notifyFailure(flvRequestInfo, 101);
                            return;
                        } else {
                            flvRequestInfo.reparseItems = reparseReqList;
                            // Returns without a callback; the outcome arrives when the resubmitted
                            // request is parsed again.
                            new VpsRequestLoader(flvRequestInfo, mRequester).advance();
                            return;
                        }
                    }
                }
                if (source.size() <= 0) {
                    flvRequestInfo.reparseItems = null;
                }
                // Each route group becomes one candidate named by its quality. Empty URLs and
                // headers with empty keys are skipped, and a group left with no URL is dropped.
                // For example, group A with two URLs and group B with only empty URLs yield the
                // candidates [A].
                ArrayList<VpsRouteGroup> groupList = vpsResponse.groups;
                Iterator<VpsRouteGroup> groupItor = groupList.iterator();
                while (groupItor.hasNext()) {
                    VpsRouteGroup group = groupItor.next();
                    ArrayList<VpsUrlItem> urlList = group.urls;
                    VideoSource.SourceInfo qualityUrlList = new VideoSource.SourceInfo();
                    qualityUrlList.name = group.quality == null ? null : group.quality.toString();
                    Iterator<VpsUrlItem> urlItor = urlList.iterator();
                    while (urlItor.hasNext()) {
                        VpsUrlItem urlItem = urlItor.next();
                        String url = urlItem.url == null ? null : urlItem.url.toString();
                        if (StringUtils.isNotEmpty(url)) {
                            qualityUrlList.urls.add(url);
                        }
                    }
                    Iterator<VpsKeyValue> headerItor = group.headers.iterator();
                    while (headerItor.hasNext()) {
                        VpsKeyValue headerItem = headerItor.next();
                        String key = headerItem.getKey();
                        String value = headerItem.getValue();
                        if (StringUtils.isNotEmpty(key)) {
                            qualityUrlList.headers.put(key, value);
                        }
                    }
                    if (qualityUrlList.urls != null && !qualityUrlList.urls.isEmpty()) {
                        arrayList.add(qualityUrlList);
                    }
                }
                // No usable group remains: fail with 102 and commit a statistics event with the
                // request identity and the recorded buffer lengths, using -100 where a buffer is
                // null.
                if (arrayList.size() <= 0) {
                    flvRequestInfo.reparseItems = null;
                    notifyFailure(flvRequestInfo, 102);
                    String request_result_length = "-100";
                    if (data1 != null) {
                        request_result_length = String.valueOf(data1.length);
                    }
                    final WaBodyBuilder waEntry1 = new WaBodyBuilder()
                            .put("ev_ct", "vps_error")
                            .put("ev_ac", "vps_error_102")
                            .put("result_length", request_result_length)
                            .put("request_url", flvRequestInfo.url)
                            .put("request_umsid", flvRequestInfo.umsId)
                            .put("request_name", flvRequestInfo.mTitle)
                            .put("bz_type", String.valueOf(flvRequestInfo.businessType));
                    String src_data = "-100";
                    if (dataBuffer != null) {
                        src_data = String.valueOf(dataBuffer.length);
                    }
                    final WaBodyBuilder waEntry2 = waEntry1.put("src_data", src_data).put("src_length", String.valueOf(length)).put("before_encrypt_length", String.valueOf(plainLength)).put("after_encrypt_length", String.valueOf(encryptedLength)).put("before_decrypt_length", String.valueOf(decryptedLength)).build();

                    // The empty catch means that any failure while decoding the raw buffer just
                    // leaves src_string out, and the event is still committed.
                    try {
                        waEntry2.put("src_string", new String(dataBuffer, "UTF-8"));
                    } catch (Exception e) {
                    }
                    WaEntry.commit("fm", waEntry2, new String[0]);
                    return;
                }
                // The first surviving group becomes the default source with quality set to 0, and
                // all groups stay available as candidates.
                videoSource.sourceInfo = arrayList.get(0);
                videoSource.candidates = arrayList;
                videoSource.quality = 0;
                videoSource.extras = source;
                // The response's extraData has no reader on this build's VideoSource.
                if (flvRequestInfo.videoStat != null) {
                    // Marks the statistic as reparsed when at least one reparse round came before
                    // this response.
                    flvRequestInfo.videoStat.isReparsed = flvRequestInfo.reparseCount > 0;
                }
                if (flvRequestInfo.vpsCallback != null) {
                    flvRequestInfo.vpsCallback.onFlvResponseSuccess(flvRequestInfo, videoSource);
                }
            } catch (Exception exception) {
                // Any exception during decryption, parsing or the success callback is reported as
                // fatal and then turned into failure 103.
                ExceptionHandler.processFatalException(exception);
                notifyFailure(flvRequestInfo, 103);
            }
        }
    }

    /**
     * Does nothing when no callback is set, so a request without one ends without notice.
     */
    private static void notifyFailure(FlvRequestInfo request, int code) {
        if (request.vpsCallback != null) {
            request.vpsCallback.onFlvResponseFail(request, code);
        }
    }

    /**
     * Only a parameter value of exactly 1 enables reparsing; any other value, including 0,
     * disables it.
     */
    private static boolean isReparseSupported() {
        int value = ParamUtil.getIntValue("reparse_support");
        if (value == 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns the head followed by the encrypted body, or null when the serialized body is empty,
     * the head is missing, or encryption returns null. For example, a body that encrypts to 64
     * bytes with a 10-byte head yields 74 bytes.
     */
    public static byte[] buildRequestBytes(FlvRequestInfo sizeInfo) {
        byte[] data3 = null;
        int totalSize = 0;
        VpsRequestBody requestBody = new VpsRequestBody();
        // secondUrl is sent whenever it is non-empty; otherwise url is sent.
        String url = StringUtils.isEmpty(sizeInfo.secondUrl) ? sizeInfo.url : sizeInfo.secondUrl;
        requestBody.url = url == null ? null : ByteString.copyFromUtf8(url);
        String quality = null;
        // Quality maps to the strings normal, high and super. A null quality or any other value
        // leaves the field null.
        if (sizeInfo.quality != null) {
            switch (sizeInfo.quality) {
                case normal:
                    quality = "normal";
                    break;
                case high:
                    quality = "high";
                    break;
                case superHigh:
                    quality = "super";
                    break;
            }
        }
        requestBody.quality = quality == null ? null : ByteString.copyFromUtf8(quality);
        SystemInfo sysInfo = new SystemInfo();
        RequestInfoHelper.fillSystemInfo(sysInfo);
        // When no IMEI is filled in, a fixed value is set so that the field is never null.
        if ((sysInfo.imei == null ? null : sysInfo.imei.toString()) == null) {
            sysInfo.setImei("864587026447541");
        }
        requestBody.systemInfo = sysInfo;
        AppInfo appInfo = new AppInfo();
        RequestInfoHelper.fillAppInfo(appInfo);
        requestBody.appInfo = appInfo;
        requestBody.action = sizeInfo.action;
        requestBody.requestExtra = sizeInfo.requestExtra == null ? null : ByteString.copyFromUtf8(sizeInfo.requestExtra);
        requestBody.requestScene = sizeInfo.requestScene == null ? null : ByteString.copyFromUtf8(sizeInfo.requestScene);
        requestBody.requestSource = sizeInfo.requestSource == null ? null : ByteString.copyFromUtf8(sizeInfo.requestSource);
        requestBody.biz = sizeInfo.biz == null ? null : ByteString.copyFromUtf8(sizeInfo.biz);
        requestBody.reparseSupport = sizeInfo.reparseSupport;
        requestBody.isRetry = sizeInfo.isRetry ? 1 : 0;
        requestBody.umsId = sizeInfo.umsId == null ? null : ByteString.copyFromUtf8(sizeInfo.umsId);
        // Reparse items filled in by VpsRequestLoader are sent back here on the next round.
        if (sizeInfo.reparseItems != null) {
            requestBody.reparseItems.addAll((ArrayList) sizeInfo.reparseItems);
        }
        // Writes 2 into byte 3 of the shared head array before the head is copied into the output.
        // parseResponse only uses the head's length.
        VpsCipherConfig.protoHead[3] = 2;
        byte[] dataBuffer = requestBody.toByteArray();
        byte[] protoHead = VpsCipherConfig.protoHead;
        boolean error = false;
        if (dataBuffer == null) {
            error = true;
        } else if (dataBuffer.length == 0) {
            error = true;
        }
        if (!error) {
            if (protoHead == null) {
                error = true;
            } else if (protoHead.length == 0) {
                error = true;
            }
        }
        if (!error) {
            // Both counters are set here for the 102 report; encryptedLength stays 0 if encryption
            // returns null.
            encryptedLength = 0;
            plainLength = dataBuffer.length;
            byte[] data1 = EncryptHelper.encrypt(dataBuffer);
            if (data1 != null) {
                totalSize = data1.length;
            }
            encryptedLength = totalSize;
            if (data1 != null) {
                byte[] data2 = new byte[(protoHead.length + data1.length)];
                System.arraycopy(protoHead, 0, data2, 0, protoHead.length);
                System.arraycopy(data1, 0, data2, protoHead.length, data1.length);
                data3 = data2;
            }
        }
        return data3;
    }

    /**
     * Public counterpart of notifyFailure: it invokes the callback only when one is set.
     */
    public static void reportFailure(FlvRequestInfo flvRequest, int code) {
        if (flvRequest.vpsCallback != null) {
            flvRequest.vpsCallback.onFlvResponseFail(flvRequest, code);
        }
    }

    /**
     * Builds a FLV request. umsId is only overwritten when it is non-empty, and reparseSupport
     * takes the parameter's value at creation time.
     */
    public static FlvRequestInfo createFlvRequest(BussinessType bussType, String url, String secondUrl, String biz, String title, String umsId, Quality quality, VPSResponseCallback callback) {
        FlvRequestInfo request = new FlvRequestInfo();
        request.url = url;
        request.secondUrl = secondUrl;
        request.biz = biz;
        request.mTitle = title;
        if (StringUtils.isNotEmpty(umsId)) {
            request.umsId = umsId;
        }
        request.requestType = RequestType.FLV;
        request.vpsCallback = callback;
        request.businessType = bussType;
        request.quality = quality;
        request.reparseSupport = isReparseSupported() ? 1 : 0;
        return request;
    }

    /**
     * Audio requests also use the FLV request type, are tagged AUDIO_PLAY, and record the creation
     * time in milliseconds as a string.
     */
    public static AudioRequestInfo createAudioRequest(String aUrl, String umsid, VPSResponseCallback callback, int flvType) {
        AudioRequestInfo request = new AudioRequestInfo();
        request.url = aUrl;
        request.umsId = umsid;
        request.requestType = RequestType.FLV;
        request.vpsCallback = callback;
        request.reparseSupport = isReparseSupported() ? 1 : 0;
        request.businessType = BussinessType.AUDIO_PLAY;
        request.requestTime = String.valueOf(System.currentTimeMillis());
        request.flvType = flvType;
        return request;
    }
}
