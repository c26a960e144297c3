// Stand-in for the Weibo share SDK: the picture part of a share message, by local path.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public String imagePath;
}
