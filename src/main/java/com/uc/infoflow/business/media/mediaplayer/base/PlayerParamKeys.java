/*
 * Hands out message parameter keys as consecutive ints, starting at 0 in declaration order from
 * one shared counter. IS_FULL_SCREEN is 0 and KEY_DELAYED is 32. USER_ACTION reuses 32 instead of
 * taking a new id.
 */
package com.uc.infoflow.business.media.mediaplayer.base;

/**
 * 播放器消息参数的键，按声明顺序依次编号
 */
public final class PlayerParamKeys {
    /**
     * Must stay above every key, because static fields initialize in textual order. If it moved
     * below a key, that key's initializer would call next() on null and class loading would fail.
     */
    private static IdGenerator idGenerator = new IdGenerator();

    /**
     * Each call to next() claims the next number, so adding a key in the middle renumbers every
     * key after it. The keys come from a method call, so they are not compile-time constants and
     * cannot be used as switch case labels.
     */
    public static final int IS_FULL_SCREEN = idGenerator.next();

    public static final int VIDEO_ENTRANCE = idGenerator.next();
    public static final int FORWARD = idGenerator.next();
    public static final int WIDTH_AND_HEIGHT = idGenerator.next();
    public static final int VALUE = idGenerator.next();
    public static final int EXTRA = idGenerator.next();
    public static final int BITMAP = idGenerator.next();
    public static final int PATH = idGenerator.next();
    public static final int TITLE = idGenerator.next();
    public static final int RECT = idGenerator.next();
    public static final int TOOL_BAR_TYPE = idGenerator.next();
    public static final int ERROR_CODE = idGenerator.next();
    public static final int SHOW_TYPE = idGenerator.next();

    public static final int OLD_STATE = idGenerator.next();
    public static final int NEW_STATE = idGenerator.next();
    public static final int DISPLAY_STATUS = idGenerator.next();
    public static final int HOVER_STATUS = idGenerator.next();
    public static final int SHOW_CONTROL_BAR = idGenerator.next();
    public static final int CONTAINER = idGenerator.next();
    public static final int PAUSE_AD = idGenerator.next();
    public static final int INSERT_PAGE_PARAMS = idGenerator.next();
    public static final int AD_CALLBACK_DATA = idGenerator.next();

    public static final int VISIBLE = idGenerator.next();

    public static final int PLAYLIST_CALLBACK_DATA = idGenerator.next();
    public static final int DATA = idGenerator.next();
    public static final int POSITION = idGenerator.next();
    public static final int DURATION = idGenerator.next();
    public static final int PROGRESS = idGenerator.next();
    public static final int SOURCE = idGenerator.next();
    public static final int EPISODE_INDEX = idGenerator.next();
    public static final int ARTICLE_ID = idGenerator.next();
    public static final int TIPS = idGenerator.next();
    public static final int KEY_DELAYED = idGenerator.next();
    /**
     * An alias with the same value as KEY_DELAYED (32), so a Params lookup under either name reads
     * the same entry.
     */
    public static final int USER_ACTION = KEY_DELAYED;


    /**
     * 自增id生成器
     */
    private static final class IdGenerator {

        private IdGenerator() {
            mId = 0;
        }

        private int mId;

        protected final int next() {
            // Post-increment returns the current value and then advances, so the first key gets 0.
            return mId++ ;
        }

    }
}
