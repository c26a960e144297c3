/*
 * Ends the open favourites database transaction. It must run on the work looper, because
 * getDatabase asserts it. Both flags are cleared before endTransaction, so a failing end still
 * leaves both marked idle and only trips an assertion; nothing happens when no transaction is
 * marked active.
 */
package com.uc.infoflow.business.favorite.model;

import com.uc.util.base.assistant.UCAssert;

final class EndTransactionTask implements Runnable {
    final FavoriteContentManager manager;

    EndTransactionTask(FavoriteContentManager contentManager) {
        this.manager = contentManager;
    }

    @Override
    public final void run() {
        FavoriteStore store = this.manager.storage;
        if (store.transactionActive) {
            store.transactionActive = false;
            FavoriteDatabase db = store.getDatabase();
            db.inTransaction = false;
            try {
                db.database.endTransaction();
            } catch (Throwable th) {
                UCAssert.fail();
            }
        }
    }
}
