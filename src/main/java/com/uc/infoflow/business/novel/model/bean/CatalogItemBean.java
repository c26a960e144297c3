/*
 * Maps one chapter entry of a novel catalog to and from a Struct with numbered fields 1 to 17.
 * serializeTo writes each field under a number, and parseFrom reads it back by the same number, so
 * the two methods must change together. createQuake makes the framework build a CatalogItem for
 * this class's type, so decoded entries are CatalogItem objects.
 */
package com.uc.infoflow.business.novel.model.bean;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

public class CatalogItemBean extends Bean {
	private static CatalogItemBean sInstance;
	/**
	 * Type id registered for this class; createQuake and parseFrom both compare incoming ids
	 * against it.
	 */
	protected static final int classType = generateClassType(1, 44068014, CatalogItemBean.class);
	String cDNUrl;
	String chapterId;
	String chapterName;
	String contentKey;
	long expiredTime;
	int indexEnd;
	int indexStart;
	int itemIndex;
	String offlineFilePath;
	int readingIndex;
	int shortCtIndexEnd;
	int shortCtIndexStart;
	String shortCtUrl;
	long updateTime;
	/**
	 * Private, unlike the package fields above, so NovelInfo's chapter conversions cannot copy it
	 * and leave it out.
	 */
	private int isNewChapter;
	private int offlineChapterStatus;
	private int typeAttribute;
	
	static  {
		// Shared instance built once at class load. NovelInfoBean passes it to getQuake when reading
		// field 4.
		CatalogItemBean.sInstance = new CatalogItemBean();
	}
	
	public CatalogItemBean() {
		super();
	}
	
	public static CatalogItemBean getInstance() {
		return CatalogItemBean.sInstance;
	}
	
	@Override
	protected Struct createStruct() {
		Struct rvStruct;
		if(!USE_DESCRIPTOR) {
			rvStruct = new Struct("", CatalogItemBean.classType);
		}else {
			rvStruct = new Struct("NovelCatalogItemInfoBean", CatalogItemBean.classType);
		}
		return rvStruct;
	}
	
	@Override
	protected Quake createQuake(int id) {
		Quake rquake = null;
		// An object is returned only when getId gives 1 and the id equals classType exactly; any
		// other id yields null.
		switch(getId(id)) {
		case 1: {
			if(id != CatalogItemBean.classType) {
				rquake = null;
			}else {
				rquake = new CatalogItem();
			}
			break;
		}
		default: {
			rquake = null;
			break;
		}
	}
		return rquake;
	}
	
	@Override
	public byte version() {
		return 2;
	}
	
	@Override
	protected boolean parseFrom(Struct struct) {
		boolean rv = true;
		// A null struct leaves every field untouched and still returns true.
		if (struct != null) {
			// a subclass struct is walked up to the one written for this class
			if (struct.getType() > CatalogItemBean.classType) {
				// Stops at the first ancestor whose type equals classType; running out of parents
				// fails with false. A struct whose type is at or below classType skips this walk
				// and is read directly.
				do {
					struct = struct.getParent();
					if (struct == null) {
						rv = false;
						return rv;
					}
				} while (struct.getType() != CatalogItemBean.classType);
			}
			this.contentKey = struct.getString(1);
			this.chapterId = struct.getString(2);
			this.chapterName = struct.getString(3);
			this.cDNUrl = struct.getString(4);
			this.offlineFilePath = struct.getString(5);
			this.updateTime = struct.getLong(6);
			this.expiredTime = struct.getLong(7);
			this.indexStart = struct.getInt(8);
			this.indexEnd = struct.getInt(9);
			this.offlineChapterStatus = struct.getInt(10);
			this.itemIndex = struct.getInt(11);
			this.readingIndex = struct.getInt(12);
			this.isNewChapter = struct.getInt(13);
			this.typeAttribute = struct.getInt(14);
			this.shortCtIndexStart = struct.getInt(15);
			this.shortCtIndexEnd = struct.getInt(16);
			this.shortCtUrl = struct.getString(17);
		}
		return rv;
	}
	
	@Override
	protected boolean serializeTo(Struct struct) {
		// Strings are written only when non-null, so a null field is absent from the struct; with
		// shortCtUrl null, field 17 is skipped while 15 and 16 are still written, as 0 if never
		// set.
		if(this.contentKey != null) {
			// Field names are stored only when descriptors are on; otherwise the name is empty and
			// the number alone identifies the field.
			struct.setString(1, Quake.USE_DESCRIPTOR ? "contentKey" : "", this.contentKey);
		}
		if (this.chapterId != null) {
			struct.setString(2, Quake.USE_DESCRIPTOR ? "chapterId" : "", this.chapterId);
		}
		if (this.chapterName != null) {
			struct.setString(3, Quake.USE_DESCRIPTOR ? "chapterName" : "", this.chapterName);
		}
		if (this.cDNUrl != null) {
			struct.setString(4, Quake.USE_DESCRIPTOR ? "cDNUrl" : "", this.cDNUrl);
		}
		if (this.offlineFilePath != null) {
			struct.setString(5, Quake.USE_DESCRIPTOR ? "offlineFilePath" : "", this.offlineFilePath);
		}
		// Numeric fields are always written, zero defaults included.
		struct.setLong(6, Quake.USE_DESCRIPTOR ? "updateTime" : "", this.updateTime);
		struct.setLong(7, Quake.USE_DESCRIPTOR ? "expiredTime" : "", this.expiredTime);
		struct.setInt(8, Quake.USE_DESCRIPTOR ? "indexStart" : "", this.indexStart);
		struct.setInt(9, Quake.USE_DESCRIPTOR ? "indexEnd" : "", this.indexEnd);
		struct.setInt(10, Quake.USE_DESCRIPTOR ? "offlineChapterStatus" : "", this.offlineChapterStatus);
		struct.setInt(11, Quake.USE_DESCRIPTOR ? "itemIndex" : "", this.itemIndex);
		struct.setInt(12, Quake.USE_DESCRIPTOR ? "readingIndex" : "", this.readingIndex);
		struct.setInt(13, Quake.USE_DESCRIPTOR ? "isNewChapter" : "", this.isNewChapter);
		struct.setInt(14, Quake.USE_DESCRIPTOR ? "typeAttribute" : "", this.typeAttribute);
		struct.setInt(15, Quake.USE_DESCRIPTOR ? "shortCtIndexStart" : "", this.shortCtIndexStart);
		struct.setInt(16, Quake.USE_DESCRIPTOR ? "shortCtIndexEnd" : "", this.shortCtIndexEnd);
		if(this.shortCtUrl != null) {
			struct.setString(17, Quake.USE_DESCRIPTOR ? "shortCtUrl" : "", this.shortCtUrl);
		}
		return true;
	}
}
