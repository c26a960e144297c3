/*
 * SQLiteOpenHelper for infoflow_cache.db at version 1. onCreate builds every table the DAOs use in
 * one go, and onUpgrade is empty. The seven *Db fields all point at this same helper, so every
 * store shares one database file and its connection.
 */
package com.uc.application.infoflow.model.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.uc.base.system.context.AppContext;

/**
 * The feed's cache database: stored cards, read states, channels, tags, cities and user roles, one
 * table each. The *Db fields name the helper each store works on.
 */
public final class CacheDatabase extends SQLiteOpenHelper {
    private static final String NAME = "infoflow_cache.db";
    private static final int VERSION = 1;

    /**
     * Each field is this instance.
     */
    public final CacheDatabase articleDb = this;
    public final CacheDatabase articleListDb = this;
    public final CacheDatabase channelDb = this;
    public final CacheDatabase channelMarkDb = this;
    public final CacheDatabase channelTagDb = this;
    public final CacheDatabase subscriptionDb = this;
    public final CacheDatabase expiredDataDb = this;

    public CacheDatabase() {
        // Opens with the application context from AppContext.
        this(AppContext.getApplicationContext());
    }

    public CacheDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(ArticleDao.CREATE_TABLE);
        db.execSQL(ArticleListDao.CREATE_TABLE);
        // channel and channel_mark share one schema from createTable. channel_refresh keeps the
        // refresh times of both, told apart by table name.
        db.execSQL(ChannelDao.createTable(ChannelDao.TABLE_CHANNEL));
        db.execSQL(ChannelDao.createTable(ChannelDao.TABLE_CHANNEL_MARK));
        db.execSQL(ChannelDao.CREATE_REFRESH_TABLE);
        db.execSQL(TagDao.CREATE_TABLE);
        db.execSQL(SubscriptionDao.CREATE_TABLE);
        db.execSQL(ExpiredDataDao.CREATE_TABLE);
    }

    /**
     * Empty, so raising VERSION would leave existing tables as they are.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
