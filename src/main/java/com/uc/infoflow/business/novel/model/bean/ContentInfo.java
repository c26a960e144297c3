package com.uc.infoflow.business.novel.model.bean;

/**
 * Plain data holder with no defaults, so its strings start null.
 */
public final class ContentInfo {
	public String contentType;
	public int mSize;
	public String mUrl;
	public String localPath;
	public String md5;
	public long lastModified;
	// The download url on the backup host, tried when the first download fails.
	public String backupUrl;
}
