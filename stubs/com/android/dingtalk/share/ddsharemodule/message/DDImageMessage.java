// Stand-in for the DingTalk share SDK: a picture to share, by address or path.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
    public String mImageUrl;
}
