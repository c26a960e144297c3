/*
 * Serializable novel record built on Bean. serializeTo writes every field under a fixed numeric id
 * and parseFrom reads the same ids back. Null strings and a null novelReadingInfo are left out;
 * numbers and booleans are always written. parseFrom first walks from a subclass struct up to the
 * one tagged with classType. createQuake builds NovelInfo, not this class, for the exact tag, so
 * records created through the factory are NovelInfo objects.
 */
package com.uc.infoflow.business.novel.model.bean;

import com.uc.base.data.core.Bean;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;

/**
 * Persisted novel record. The first argument of each struct get or set call is the stored field
 * id. Id 16 is neither read nor written. Read and write ids must stay paired, and an id must never
 * be reused for a different value type.
 */
public class NovelInfoBean extends Bean {
	/**
	 * One shared object, handed out by getInstance.
	 */
	private static NovelInfoBean defaultInstance;
	public int autoBuyChapter;
	/**
	 * The private fields here are set only by the constructor and parseFrom, and read only by
	 * serializeTo and getFp, so changing their ids changes stored data only.
	 */
	private boolean autoBuyToast;
	public String className;
	/**
	 * Type tag compared in parseFrom, createStruct and createQuake. Stored records only parse back
	 * while it stays the same.
	 */
	protected static final int classType = generateClassType(1, -1616718918, NovelInfoBean.class);
	public long lastAddTime;
	public boolean bPlusNovel;
	public String catalogUrl;
	/**
	 * Written under id 18 and read back from it; nothing else here reads it.
	 */
	private int catalogItemCount;
	private int catalogType;
	public String novelAuthor;
	/**
	 * Nested chapter record stored as field 4. Null means there is no reading position.
	 */
	CatalogItem novelReadingInfo;
	public int onTopIndex;
	public String offlineDownloadUrl;
	public int offlineStatus;
	public String novelDownloadSource;
	public String readingProgress;
	public long updateInterval;
	public String coverImageUrl;
	public String novelName;
	public int payMode;
	public String novelId;
	public boolean fromFreeToPay;
	public String chapterPrice;
	/**
	 * -1 in a fresh object and -1 when parsing a record without field 31.
	 */
	public long luid;
	private int lastChapterId;
	public long lastestCatalogUpdateTime;
	private int syncStatus;
	private int optStatus;
	private String defaultBgColor;
	public long lastOptTime;
	public int updateStatus;
	private boolean jumpedWebFromReader;
	public int replaceCatalogCount;
	private String fp;
	public int novelType;
	private int copyrightType;
	private int sortIndex;
	private String guid;
	public String offlineFilePath;
	public boolean hadBuyBook;
	public int finished;
	private boolean isMatchSmBase;
	private boolean firstJumpWebTips;
	public boolean isShowNew;
	public int downloadStatus;
    public String lastUpdateCatalogChapterName;
    public int sitetype;
    /**
     * Package-private and stored as a long under id 22, with no explicit parse fallback.
     */
    long novelRequestUpdateTime;
    public String sitename;
    public int downloadProgress;
    /**
     * Stored as text under id 8, not as a number.
     */
    public String offlineSize;

    static  {
    	// Shared default instance, built once at class load.
    	defaultInstance = new NovelInfoBean();
    }
    
    /**
     * These defaults match the fallbacks parseFrom uses: luid is -1, autoBuyChapter is 1, and the
     * rest are 0 or false.
     */
    public NovelInfoBean() {
    	// Fields not listed here keep Java's defaults: null for strings and 0 or false for the
    	// rest.
    	super();
    	isMatchSmBase = false;
    	luid = -1;
    	syncStatus = 0;
    	optStatus = 0;
    	sortIndex = 0;
    	catalogType = 0;
    	finished = 0;
    	updateInterval = 0;
    	autoBuyChapter = 1;
    	payMode = 0;
    	autoBuyToast = false;
    	fromFreeToPay = false;
    	copyrightType = 0;
    	replaceCatalogCount = 0;
    	hadBuyBook = false;
    	lastChapterId = 0;
    	jumpedWebFromReader = false;
    	firstJumpWebTips = false;
    	sitetype = 0;
    }
    
    /**
     * Plain setters. NovelInfo overrides several of them to record edits.
     */
    public void setNovelName(String novelName) {
    	this.novelName = novelName;
    }
    
    public void setNovelAuthor(String novelAuthor) {
    	this.novelAuthor = novelAuthor;
    }
    
    public void setCoverImageUrl(String coverImageUrl) {
    	this.coverImageUrl = coverImageUrl;
    }
    
    public void setLastOptTime(long lastOptTime) {
    	this.lastOptTime = lastOptTime;
    }
    
    public void setNovelType(int novelType) {
    	this.novelType = novelType;
    }
    
    /**
     * NovelInfo overrides this to build a missing id from name and author.
     */
    public String getNovelId() {
    	return this.novelId;
    }
    
    public void setOnTopIndex(int onTopIndex) {
    	this.onTopIndex = onTopIndex;
    }
    
    public void setLastAddTime(long lastAddTime) {
    	this.lastAddTime = lastAddTime;
    }
    
    /**
     * The only public read access to the private fp field.
     */
    public String getFp() {
    	return this.fp;
    }
    
    @Override
    protected boolean parseFrom(Struct struct) {
		boolean rv;		
		// A null struct is treated as success and leaves every field as it was.
		if (struct == null) {
			rv = true;
			return rv;
		}
		// a subclass struct is walked up to the one written for this class
		if (struct.getType() > classType) {
			// Each step moves to the parent. Reaching null before a matching type fails the whole
			// parse.
			do {
				struct = struct.getParent();
				if (struct == null) {
					rv = false;
					return rv;
				}
			} while (struct.getType() != classType);
		}
		// Ids 1 to 15 are read in the same order serializeTo writes them; each id must keep its
		// value type on both sides.
		this.novelName = struct.getString(1);
		this.novelAuthor = struct.getString(2);
		this.coverImageUrl = struct.getString(3);
		// The cast holds because CatalogItemBean.createQuake builds a CatalogItem for this tag.
		this.novelReadingInfo = (CatalogItem)struct.getQuake(4, CatalogItem.getInstance());
		// Ids 5 to 20 are read without an explicit fallback, so a missing field takes whatever
		// default the struct's getter returns.
		this.updateStatus = struct.getInt(5);
		this.offlineStatus = struct.getInt(6);
		this.offlineDownloadUrl = struct.getString(7);
		this.offlineSize = struct.getString(8);
		this.offlineFilePath = struct.getString(9);
		this.novelDownloadSource = struct.getString(10);
		this.isShowNew = struct.getBoolean(11);
		this.bPlusNovel = struct.getBoolean(12);
		this.lastOptTime = struct.getLong(13);
		this.defaultBgColor = struct.getString(14);
		this.lastestCatalogUpdateTime = struct.getLong(15);
		// Id 16 is skipped, so novelType is read from 17.
		this.novelType = struct.getInt(17);
		this.catalogItemCount = struct.getInt(18);
		this.novelId = struct.getString(19);
		this.catalogUrl = struct.getString(20);
		// From here on, several fields are read with an explicit fallback equal to the constructor
		// default, for example -1 for luid and 1 for autoBuyChapter.
		this.isMatchSmBase = struct.getBoolean(21, false);
		// Mixed in with the fallback reads: ids 22, 25 to 30, 46 and 51 still use the getters
		// without a fallback.
		this.novelRequestUpdateTime = struct.getLong(22);
		this.sitetype = struct.getInt(23, 0);
		this.sitename = struct.getString(24);
		this.onTopIndex = struct.getInt(25);
		this.lastAddTime = struct.getLong(26);
		this.downloadProgress = struct.getInt(27);
		this.downloadStatus = struct.getInt(28);
		this.lastUpdateCatalogChapterName = struct.getString(29);
		this.readingProgress = struct.getString(30);
		// For example, a record with no field 31 parses to luid -1, the same value a new
		// NovelInfoBean has, rather than a zero that could look like a real id.
		this.luid = struct.getLong(31, -1L);
		this.guid = struct.getString(32);
		this.fp = struct.getString(33);
		this.syncStatus = struct.getInt(34, 0);
		this.optStatus = struct.getInt(35, 0);
		this.sortIndex = struct.getInt(36, 0);
		this.catalogType = struct.getInt(37, 0);
		this.finished = struct.getInt(38, 0);
		this.updateInterval = struct.getLong(39, 0L);
		// A record lacking field 40 parses to autoBuyChapter 1, matching the constructor.
		this.autoBuyChapter = struct.getInt(40, 1);
		this.payMode = struct.getInt(41, 0);
		this.autoBuyToast = struct.getBoolean(42, false);
		this.fromFreeToPay = struct.getBoolean(43, false);
		this.copyrightType = struct.getInt(44, 0);
		this.replaceCatalogCount = struct.getInt(45, 0);
		this.chapterPrice = struct.getString(46);
		this.hadBuyBook = struct.getBoolean(47, false);
		this.lastChapterId = struct.getInt(48, 0);
		this.jumpedWebFromReader = struct.getBoolean(49, false);
		this.firstJumpWebTips = struct.getBoolean(50, false);
		this.className = struct.getString(51);
		// Returning true means the fields were copied, not that every id was present in the
		// struct.
		rv = true;
		return rv;
    }
    
    /**
     * Every call returns the same object, so changes made to its public fields are seen by every
     * other caller.
     */
    public static NovelInfoBean getInstance() {
    	return NovelInfoBean.defaultInstance;
    }
    
    @Override
    protected Struct createStruct() {
    	Struct rvStruct;
		if(!USE_DESCRIPTOR) {
			rvStruct = new Struct("", NovelInfoBean.classType);
		}else {
			rvStruct = new Struct("NovelInfoBean", NovelInfoBean.classType);
		}
    	return rvStruct;
    }
    
	@Override
	protected Quake createQuake(int id) {
		Quake rquake = null;
		// getId extracts the number that generateClassType was given first, which is 1 for this
		// class.
		switch(getId(id)) {
		case 1: {
			// Only the exact tag yields an instance, and it is a NovelInfo. Parsed records
			// therefore get NovelInfo's edit tracking and id building.
			if(id != NovelInfoBean.classType) {
				rquake = null;
			}else {
				rquake = new NovelInfo();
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
		// Same layout version as CatalogItemBean.
		return 2;
	}
		
	@Override
	protected boolean serializeTo(Struct struct) {
		// Strings are written only when they are not null, so a null string leaves its id absent
		// from the struct.
		if(this.novelName != null) {
			struct.setString(1, Quake.USE_DESCRIPTOR ? "novelName" : "", this.novelName);
		}
		if(this.novelAuthor != null) {
			struct.setString(2, Quake.USE_DESCRIPTOR ? "novelAuthor" : "", this.novelAuthor);
		}
		if(this.coverImageUrl != null) {
			struct.setString(3, Quake.USE_DESCRIPTOR ? "coverImageUrl" : "", this.coverImageUrl);
		}
		// The reading position is nested as its own struct under id 4 and is left out entirely
		// when null.
		if(this.novelReadingInfo != null) {
			struct.setQuake(4, Quake.USE_DESCRIPTOR ? "novelReadingInfo" : "", this.novelReadingInfo);
		}
		// Numbers and booleans are always written, so zeros and false values still take up their
		// ids.
		struct.setInt(5, Quake.USE_DESCRIPTOR ? "updateStatus" : "", this.updateStatus);
		struct.setInt(6, Quake.USE_DESCRIPTOR ? "offlineStatus" : "", this.offlineStatus);
		if(this.offlineDownloadUrl != null) {
			struct.setString(7, Quake.USE_DESCRIPTOR ? "offlineDownloadUrl" : "", this.offlineDownloadUrl);
		}
		if(this.offlineSize != null) {
			struct.setString(8, Quake.USE_DESCRIPTOR ? "offlineSize" : "", this.offlineSize);
		}
		if(this.offlineFilePath != null) {
			struct.setString(9, Quake.USE_DESCRIPTOR ? "offlineFilePath" : "", this.offlineFilePath);
		}
		if(this.novelDownloadSource != null) {
			struct.setString(10, Quake.USE_DESCRIPTOR ? "novelDownloadSource" : "", this.novelDownloadSource);
		}
		struct.setBoolean(11, Quake.USE_DESCRIPTOR ? "isShowNew" : "", this.isShowNew);
		struct.setBoolean(12, Quake.USE_DESCRIPTOR ? "bPlusNovel" : "", this.bPlusNovel);
		struct.setLong(13, Quake.USE_DESCRIPTOR ? "lastOptTime" : "", this.lastOptTime);
		if(this.defaultBgColor != null) {
			struct.setString(14, Quake.USE_DESCRIPTOR ? "defaultBgColor" : "", this.defaultBgColor);
		}
		struct.setLong(15, Quake.USE_DESCRIPTOR ? "lastestCatalogUpdateTime" : "", this.lastestCatalogUpdateTime);
		// novelType goes to id 17, and id 16 is left unwritten to match parseFrom.
		struct.setInt(17, Quake.USE_DESCRIPTOR ? "novelType" : "", this.novelType);
		struct.setInt(18, Quake.USE_DESCRIPTOR ? "catalogItemCount" : "", this.catalogItemCount);
		if(this.novelId != null) {
			struct.setString(19, Quake.USE_DESCRIPTOR ? "novelId" : "", this.novelId);
		}
		if(this.catalogUrl != null) {
			struct.setString(20, Quake.USE_DESCRIPTOR ? "catalogUrl" : "", this.catalogUrl);
		}
		// Ids 21 onward pair one to one with the fallback reads in parseFrom.
		struct.setBoolean(21, Quake.USE_DESCRIPTOR ? "isMatchSmBase" : "", this.isMatchSmBase);
		struct.setLong(22, Quake.USE_DESCRIPTOR ? "novelRequestUpdateTime" : "", this.novelRequestUpdateTime);
		struct.setInt(23, Quake.USE_DESCRIPTOR ? "sitetype" : "", this.sitetype);
		if(this.sitename != null) {
			struct.setString(24, Quake.USE_DESCRIPTOR ? "sitename" : "", this.sitename);
		}
		struct.setInt(25, Quake.USE_DESCRIPTOR ? "onTopIndex" : "", this.onTopIndex);
		struct.setLong(26, Quake.USE_DESCRIPTOR ? "lastAddTime" : "", this.lastAddTime);
		struct.setInt(27, Quake.USE_DESCRIPTOR ? "downloadProgress" : "", this.downloadProgress);
		struct.setInt(28, Quake.USE_DESCRIPTOR ? "downloadStatus" : "", this.downloadStatus);
		if(this.lastUpdateCatalogChapterName != null) {
			struct.setString(29, Quake.USE_DESCRIPTOR ? "lastUpdateCatalogChapterName" : "", this.lastUpdateCatalogChapterName);
		}
		if(this.readingProgress != null) {
			struct.setString(30, Quake.USE_DESCRIPTOR ? "readingProgress" : "", this.readingProgress);
		}
		// luid is written even when it is -1, so a saved fresh object keeps -1 on reload.
		struct.setLong(31, Quake.USE_DESCRIPTOR ? "luid" : "", this.luid);
		if(this.guid != null) {
			struct.setString(32, Quake.USE_DESCRIPTOR ? "guid" : "", this.guid);
		}
		if(this.fp != null) {
			struct.setString(33, Quake.USE_DESCRIPTOR ? "fp" : "", this.fp);
		}
		struct.setInt(34, Quake.USE_DESCRIPTOR ? "syncStatus" : "", this.syncStatus);
		struct.setInt(35, Quake.USE_DESCRIPTOR ? "optStatus" : "", this.optStatus);
		struct.setInt(36, Quake.USE_DESCRIPTOR ? "sortIndex" : "", this.sortIndex);
		struct.setInt(37, Quake.USE_DESCRIPTOR ? "catalogType" : "", this.catalogType);
		struct.setInt(38, Quake.USE_DESCRIPTOR ? "finished" : "", this.finished);
		struct.setLong(39, Quake.USE_DESCRIPTOR ? "updateInterval" : "", this.updateInterval);
		struct.setInt(40, Quake.USE_DESCRIPTOR ? "autoBuyChapter" : "", this.autoBuyChapter);
		struct.setInt(41, Quake.USE_DESCRIPTOR ? "payMode" : "", this.payMode);
		struct.setBoolean(42, Quake.USE_DESCRIPTOR ? "autoBuyToast" : "", this.autoBuyToast);
		struct.setBoolean(43, Quake.USE_DESCRIPTOR ? "fromFreeToPay" : "", this.fromFreeToPay);
		struct.setInt(44, Quake.USE_DESCRIPTOR ? "copyrightType" : "", this.copyrightType);
		struct.setInt(45, Quake.USE_DESCRIPTOR ? "replaceCatalogCount" : "", this.replaceCatalogCount);
		if(this.chapterPrice != null) {
			struct.setString(46, Quake.USE_DESCRIPTOR ? "chapterPrice" : "", this.chapterPrice);
		}
		struct.setBoolean(47, Quake.USE_DESCRIPTOR ? "hadBuyBook" : "", this.hadBuyBook);
		struct.setInt(48, Quake.USE_DESCRIPTOR ? "lastChapterId" : "", this.lastChapterId);
		struct.setBoolean(49, Quake.USE_DESCRIPTOR ? "jumpedWebFromReader" : "", this.jumpedWebFromReader);
		struct.setBoolean(50, Quake.USE_DESCRIPTOR ? "firstJumpWebTips" : "", this.firstJumpWebTips);
		// Unlike the other string fields, className is written without a null check.
		struct.setString(51, Quake.USE_DESCRIPTOR ? "className" : "", this.className);
		// Always returns true; a failed set call is not reported here.
		return true;
	}
}
