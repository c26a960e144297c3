/*
 * Builds the body of a dispatch-assignment request: an inner assign element of client, device and
 * network attributes is UTF-8 encoded, encrypted with the common M8 key, Base64-encoded and
 * wrapped as the data attribute of an outer assign element. serialize caches its result, so every
 * attribute is read only on the first call per instance. Callers must therefore fill
 * userAgentInfo, assignInfo and localServer before serializing. buildAssignXml writes the same
 * cache field and is called only from serialize.
 */
package com.uc.business.dispatcher;

import android.util.Base64;

import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemHelper;
import com.uc.business.BaseRequest;
import com.uc.business.protocol.AssignInfo;
import com.uc.business.protocol.UserAgentInfo;
import com.uc.infoflow.ConfigManager;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.M8EncryptionHandler;

import java.io.UnsupportedEncodingException;

public final class AssignRequest extends BaseRequest {
    private String lastServer;
    private boolean reassign;
    /**
     * Holds first the plain XML written by buildAssignXml, then the wrapped bytes written by
     * serialize. Once non-null, serialize returns it unchanged, so later edits to the request
     * fields are not sent.
     */
    private byte[] cachedBytes = null;
    UserAgentInfo userAgentInfo;
    AssignInfo assignInfo;
    /**
     * Sent as localserver="1" when true and "0" when false.
     */
    boolean localServer;

    public AssignRequest() {
        this.userAgentInfo = new UserAgentInfo();
        this.assignInfo = new AssignInfo();
        this.localServer = false;
    }

    public final byte[] serialize() {
        if (this.cachedBytes != null) {
            return this.cachedBytes;
        }
        byte[] xml = buildAssignXml();
        // The M8 output is binary, so it is Base64-encoded with flag 2 (Base64.NO_WRAP). The
        // encoded text then has no line breaks and fits inside one attribute value.
        byte[] m8Encode = M8EncryptionHandler.m8Encode(xml, M8EncryptionHandler.COMMON_M8_KEY);
        byte[] encode = Base64.encode(m8Encode, 2);
        byte[] prefix = "<assign data=\"".getBytes();
        byte[] suffix = "\" />".getBytes();
        // The prefix is 14 bytes and the suffix 4. For example, a 100-byte encoded body gives a
        // 118-byte result.
        byte[] result = new byte[((prefix.length + encode.length) + suffix.length)];
        System.arraycopy(prefix, 0, result, 0, prefix.length);
        // The encoded body goes at offset 14, and the suffix starts right after it at 14 plus the
        // encoded length.
        int offset = prefix.length + 0;
        System.arraycopy(encode, 0, result, offset, encode.length);
        System.arraycopy(suffix, 0, result, encode.length + offset, suffix.length);
        this.cachedBytes = result;
        return result;
    }

    private byte[] buildAssignXml() {
        String netType;
        String lang;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<assign ");
        stringBuilder.append("sn=\"");
        AssignInfo assignInfo = this.assignInfo;
        // When a field is null the ternary yields a null String, which StringBuilder writes as the
        // text null.
        stringBuilder.append(assignInfo.sn == null ? null : assignInfo.sn.toString());
        stringBuilder.append("\" ");
        stringBuilder.append("version=\"");
        stringBuilder.append(assignInfo.version == null ? null : assignInfo.version.toString());
        stringBuilder.append("\" ");
        stringBuilder.append("subver=\"");
        stringBuilder.append(assignInfo.subVersion == null ? null : assignInfo.subVersion.toString());
        stringBuilder.append("\" ");
        stringBuilder.append("platform=\"");
        stringBuilder.append("ucmobile");
        stringBuilder.append("\" ");
        stringBuilder.append("m_bid=\"");
        stringBuilder.append(assignInfo.bid == null ? null : assignInfo.bid.toString());
        stringBuilder.append("\" ");
        stringBuilder.append("m_pfid=\"");
        stringBuilder.append(assignInfo.pfid == null ? null : assignInfo.pfid.toString());
        stringBuilder.append("\" ");
        stringBuilder.append("m_bseq=\"");
        ConfigManager.getInstance();
        // m_bseq is a fixed 12-character literal, and substring(0, 12) keeps all of it.
        stringBuilder.append("190524141512".substring(0, 12));
        stringBuilder.append("\" ");
        // Values read from KeyValueStore are appended as they are. A missing value is therefore
        // written as null, as for the fields above.
        String deviceName = KeyValueStore.getStringValue("UBIDn");
        stringBuilder.append("m_dn=\"");
        stringBuilder.append(deviceName);
        stringBuilder.append("\" ");
        stringBuilder.append("useragent=\"");
        stringBuilder.append(userAgentInfo.userAgent == null ? null : userAgentInfo.userAgent.toString());
        stringBuilder.append("\" ");
        SystemHelper.getInstance();
        stringBuilder.append("netname=\"");
        stringBuilder.append(SystemHelper.getNetworkName().toLowerCase());
        stringBuilder.append("\" ");
        stringBuilder.append("nettype=\"");
        // Access point type 0 is reported as proxy; any other type is reported as net.
        if (NetworkUtil.getCurrAccessPointType() == 0) {
            netType = "proxy";
        } else {
            netType = "net";
        }
        stringBuilder.append(netType);
        stringBuilder.append("\" ");
        stringBuilder.append("prd=\"");
        stringBuilder.append(assignInfo.prd == null ? null : assignInfo.prd.toString());
        stringBuilder.append("\" ");
        lang = KeyValueStore.getStringValue("UBISiLang");
        stringBuilder.append("lang=\"");
        stringBuilder.append(lang);
        stringBuilder.append("\" ");
        stringBuilder.append("btype=\"");
        stringBuilder.append(assignInfo.btype == null ? null : assignInfo.btype.toString());
        stringBuilder.append("\" ");
        stringBuilder.append("bmode=\"");
        stringBuilder.append(assignInfo.bmode == null ? null : assignInfo.bmode.toString());
        stringBuilder.append("\" ");
        stringBuilder.append("pver=\"");
        stringBuilder.append(assignInfo.pver == null ? null : assignInfo.pver.toString());
        stringBuilder.append("\" ");
        // newserver is always sent empty.
        stringBuilder.append("newserver=\"");
        stringBuilder.append("\" ");
        // Both fields are reset on every build. As a result, last_server is always sent empty and
        // reassign is always sent as false.
        this.reassign = false;
        this.lastServer = "";
        stringBuilder.append("localserver=\"");
        stringBuilder.append(this.localServer ? "1" : "0");
        stringBuilder.append("\" ");
        stringBuilder.append("last_server=\"");
        stringBuilder.append(this.lastServer);
        stringBuilder.append("\" ");
        stringBuilder.append("reassign=\"");
        stringBuilder.append(this.reassign ? "true" : "false");
        stringBuilder.append("\" ");
        String utdId = KeyValueStore.getStringValue("UBIUtdId");
        stringBuilder.append("utdid=\"");
        stringBuilder.append(utdId);
        stringBuilder.append("\" ");
        String aid = KeyValueStore.getStringValue("UBIAid");
        stringBuilder.append("aid=\"");
        stringBuilder.append(aid);
        stringBuilder.append("\" ");
        stringBuilder.append("bidf=\"");
        String bidf;
        if (assignInfo.bidf != null) {
            bidf = assignInfo.bidf.toString();
        } else {
            bidf = null;
        }
        stringBuilder.append(bidf);
        stringBuilder.append("\" ");
        stringBuilder.append("/>");
        // If UTF-8 is unsupported, the exception goes to ExceptionHandler, cachedBytes stays null
        // and null is returned.
        try {
            this.cachedBytes = stringBuilder.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            ExceptionHandler.processFatalException(e);
        }
        return this.cachedBytes;
    }
}
