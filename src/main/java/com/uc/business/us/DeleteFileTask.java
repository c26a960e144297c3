/*
 * Runnable that deletes the stored file for one resource code through UsFileStore when posted to a
 * thread; the delete result is discarded.
 */
package com.uc.business.us;

final class DeleteFileTask implements Runnable {
    final UsManager owner;
    final String resCode;

    DeleteFileTask(UsManager us_owner, String res_code) {
        this.owner = us_owner;
        this.resCode = res_code;
    }

    @Override
    public final void run() {
        UsFileStore.deleteData(this.resCode);
    }
}
