// Stand-in for the WeChat SDK: a picture to share, by local path.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
}
