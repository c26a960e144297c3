package com.uc.business.us;

final class DeleteFileTask implements Runnable {
    final UsOwner owner;
    final String resCode;

    DeleteFileTask(UsOwner us_owner, String res_code) {
        this.owner = us_owner;
        this.resCode = res_code;
    }

    @Override
    public final void run() {
        // owner is kept but not used; the delete result is dropped.
        UsFileStore.deleteData(this.resCode);
    }
}
