/*
 * Stores Quake values as files under dataDir/userdata/<folder>/<name>. save serializes with
 * toByteArray, writes a .tmp file beside the target and renames it over the target. load reads the
 * bytes, makes an instance with the class's no-argument constructor and calls parseFrom. The other
 * methods forward to these, and loadData turns read failures into null.
 */
package com.uc.browser;

import com.uc.base.data.core.Quake;
import com.uc.base.system.context.AppContext;
import com.uc.util.base.file.FileUtils;

import java.io.File;

/**
 * Keeps Quake values in files: each under a folder and a name in the app's "userdata" folder,
 * written whole through a temporary file so a failed write leaves the old one.
 */
public class DataService {

    /** A stored value that could not be read back. */
    public static class QuakeException extends RuntimeException {
        public QuakeException(String message) {
            super(message);
        }
    }

    private static File getFile(String folder, String name) {
        // The folder is made on first use, so callers need not create it.
        File dir = new File(new File(AppContext.getApplicationContext().getApplicationInfo().dataDir, "userdata"), folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /** Writes the value; true when it was written. */
    public static boolean save(String folder, String name, Quake value) {
        if (value == null) {
            return false;
        }
        byte[] data = value.toByteArray();
        if (data == null) {
            return false;
        }
        File file = getFile(folder, name);
        // The temporary file sits in the same folder as the target, so the rename stays within one
        // folder.
        File temp = new File(file.getPath() + ".tmp");
        if (!FileUtils.writeBytes(temp, data, 0, data.length)) {
            return false;
        }
        // A rename onto an existing file may fail, so the old file is deleted and the rename tried
        // again. The result is true only when one of the renames succeeded.
        return temp.renameTo(file) || (file.delete() && temp.renameTo(file));
    }

    /**
     * Reads the value stored under the folder and name into a new instance of the class; null
     * when nothing is stored, QuakeException when what is stored does not read.
     */
    public static <T extends Quake> T load(String folder, String name, Class<T> clazz) {
        File file = getFile(folder, name);
        // A missing file means nothing was saved, so it gives null rather than an error.
        if (!file.exists()) {
            return null;
        }
        byte[] data = FileUtils.readBytes(file);
        if (data == null) {
            throw new QuakeException("cannot read " + file);
        }
        T value;
        try {
            // The class needs an accessible no-argument constructor; otherwise a QuakeException is
            // thrown.
            value = clazz.newInstance();
        } catch (Exception e) {
            throw new QuakeException("cannot create " + clazz.getName());
        }
        if (!value.parseFrom(data)) {
            throw new QuakeException("cannot parse " + file);
        }
        return value;
    }

    public static boolean saveData(String folder, String name, Quake value) {
        return save(folder, name, value);
    }

    /** As load, but a value that does not read gives null. */
    public static <T extends Quake> T loadData(String folder, String name, Class<T> clazz) {
        try {
            return load(folder, name, clazz);
        } catch (QuakeException e) {
            return null;
        }
    }

    /** Removes the value stored under the folder and name; true when there is none left. */
    public static boolean delete(String folder, String name) {
        File file = getFile(folder, name);
        // True when the file was already gone, so deleting twice still reports success.
        return !file.exists() || file.delete();
    }

    public static boolean saveBean(String folder, String name, Quake value) {
        return save(folder, name, value);
    }

    public static <T extends Quake> T loadBean(String folder, String name, Class<T> clazz) {
        return loadData(folder, name, clazz);
    }
}
