/*
 * Extends File so that failures carry a reason and dirs are deleted with their contents. It also
 * maps unix-style modes onto Java's owner and all-users permission setters.
 */
package com.uc.base.aerie;

import java.io.File;

/**
 * A file or dir of an installed module. A failed mkdirs or delete leaves the reason in error;
 * delete removes a dir with everything in it.
 */
class ArchiveFile extends File {
    String error;

    ArchiveFile(String path) {
        super(path);
    }

    ArchiveFile(File parent, String child) {
        super(parent, child);
    }

    @Override
    public boolean mkdirs() {
        if (super.mkdirs()) {
            error = null;
            return true;
        }
        File parent = getParentFile();
        // Walks up to the nearest existing ancestor to word the reason: for a/b/c with only a
        // present and writable, error becomes "mkdirs refused under a". A dir that already exists
        // lands here too, since File.mkdirs returns false for it.
        while (parent != null && !parent.exists()) {
            parent = parent.getParentFile();
        }
        error = parent == null ? "no existing parent"
                : (parent.canWrite() ? "mkdirs refused under " + parent : parent + " is not writable");
        return false;
    }

    @Override
    public boolean delete() {
        if (isDirectory()) {
            File[] children = listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are emptied depth first so the dir itself can then be removed.
                    // Their own failures are not reported.
                    new ArchiveFile(this, child.getName()).delete();
                }
            }
        }
        if (super.delete()) {
            error = null;
            return true;
        }
        error = exists() ? (isDirectory() ? "dir not empty or not writable" : "file not writable") : "not found";
        return false;
    }

    /**
     * Sets the owner and other users' rights from a unix mode such as 0644 (group rights go with
     * the others').
     */
    boolean setPermissions(int mode) {
        // The all-users call runs before the owner call so the owner's rights can differ. && skips
        // the owner call when the first call fails. For 0644: everyone can read, only the owner
        // can write, and nobody can execute.
        boolean ok = setReadable((mode & 0004) != 0, false) && setReadable((mode & 0400) != 0, true);
        ok &= setWritable((mode & 0002) != 0, false) && setWritable((mode & 0200) != 0, true);
        ok &= setExecutable((mode & 0001) != 0, false) && setExecutable((mode & 0100) != 0, true);
        return ok;
    }

    /**
     * Lets other processes enter and read this dir (0755).
     */
    boolean makeShared() {
        return setPermissions(0755);
    }
}
