package com.uc.infoflow.business.wemedia.base;

import com.uc.infoflow.base.params.ParamKeys;

/**
 * Sequential ids assigned in declaration order at class load, from 20000 on so they stay clear of
 * the shared ParamKeys. The keys whose values the controllers read under the shared names (url,
 * title, image url, source, from, article id, item, position, private message) are those names:
 * the recommended list's article id and avatar (ID_TYPE_18, ID_TYPE_6) too.
 */
public final class WeMediaIds 
{
	private static int nextId = 20000;

	/**
	 * Inserting or reordering a constant shifts the value of every one after it.
	 */
	public static final int ID_TYPE_1 = nextConstantId();
    public static final int ID_TYPE_2 = nextConstantId();
    public static final int ID_TYPE_3 = nextConstantId();
    public static final int ID_TYPE_4 = nextConstantId();
    public static final int ID_TYPE_5 = nextConstantId();
    public static final int ID_TYPE_6 = ParamKeys.IMAGE_URL;
    public static final int ID_TYPE_7 = nextConstantId();
    public static final int ID_TYPE_8 = nextConstantId();
    public static final int ID_TYPE_9 = nextConstantId();
    public static final int ID_TYPE_10 = nextConstantId();
    public static final int ID_TYPE_11 = nextConstantId();
    public static final int ID_TYPE_12 = nextConstantId();
    public static final int ID_TYPE_13 = nextConstantId();
    public static final int ID_TYPE_14 = nextConstantId();
    public static final int ID_TYPE_15 = nextConstantId();
    public static final int ID_TYPE_16 = nextConstantId();
    public static final int ID_TYPE_17 = nextConstantId();
    public static final int ID_TYPE_18 = ParamKeys.ARTICLE_ID;
    public static final int ID_TYPE_19 = nextConstantId();
    public static final int ID_TYPE_20 = nextConstantId();
    public static final int ID_TYPE_21 = nextConstantId();
    public static final int ID_TYPE_22 = nextConstantId();

    // Params keys of the we-media pages, numbered after the types above. The homepage puts the
    // account id as KEY_MEDIA_ID and the controller reads KEY_WEMEDIA_ID: one key; likewise
    // KEY_FROM and KEY_ENTRY_FROM. The keys whose values the controllers read under a type id
    // (the window 14, the notice item 13, the account id 15, the entry 19, the user info 21, the
    // toolbar's menu 3 and its place 4) are that type.
    public static final int KEY_WEMEDIA_ID = ID_TYPE_15;
    public static final int KEY_MEDIA_ID = KEY_WEMEDIA_ID;
    public static final int KEY_ENTRY_FROM = ParamKeys.FROM;
    public static final int KEY_FROM = KEY_ENTRY_FROM;
    public static final int KEY_ANCHOR_RECT = ID_TYPE_4;
    public static final int KEY_ARTICLE_ID = ParamKeys.ARTICLE_ID;
    public static final int KEY_ENTRY_INFO = ID_TYPE_19;
    public static final int KEY_FLAG = nextConstantId();
    public static final int KEY_ITEM = ParamKeys.ITEM;
    public static final int KEY_ITEM_INDEX = nextConstantId();
    public static final int KEY_KEYBOARD_HEIGHT = nextConstantId();
    public static final int KEY_LINK = ParamKeys.IMAGE_URL;
    public static final int KEY_LINK_EXTRA = ParamKeys.TITLE;
    public static final int KEY_MEDIA_ITEM = nextConstantId();
    public static final int KEY_MENU_INFO = ID_TYPE_3;
    public static final int KEY_NOTIFY_ITEM = ID_TYPE_13;
    public static final int KEY_OBSERVER = ID_TYPE_14;
    public static final int KEY_PADDING = nextConstantId();
    public static final int KEY_POSITION = ParamKeys.POSITION;
    public static final int KEY_PRIVATE_MESSAGE = ParamKeys.PRIVATE_MESSAGE;
    public static final int KEY_SOURCE = ParamKeys.SOURCE;
    public static final int KEY_STATS_INFO = nextConstantId();
    public static final int KEY_URL = ParamKeys.URL;
    public static final int KEY_USER_INFO = ID_TYPE_21;
    public static final int KEY_WINDOW = ID_TYPE_14;
    
	/**
	 * Post-increment: returns the current value, then advances the counter.
	 */
	private static int nextConstantId() 
	{
		return nextId++;
	}
}
