/*
 * Opens the jar's manifest, copies its main attributes into properties, then sets the jar's
 * baseline size and modification time. The baseline is read from the revision dir's "state" file,
 * or taken from the jar and written there. isValid later compares the jar against that baseline.
 * The constructor order matters: a missing jar or manifest throws before the state file is read or
 * written.
 */
package com.uc.base.aerie;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * A module jar installed in a revision dir: the properties of its manifest, and the size and time
 * the jar had when it was installed (kept in the dir's "state" file, signed with the loader's
 * key), so a jar changed since then is found out. Its signatures and MD5 are filled in by the
 * loader when it needs them.
 */
final class InstalledArchive {
    final ArchiveFile file;
    final Properties properties = new Properties();
    String[] signatures;
    String md5;
    /**
     * Baseline size and modification time that isValid compares against. They are set once in the
     * constructor and never changed.
     */
    private long length;
    private long lastModified;

    /**
     * @param dir       the revision dir.
     * @param file      the module jar in it.
     * @param installed true when the jar was just installed: its size and time are recorded now;
     *                  else those recorded at install are read back (or, without a valid record,
     *                  taken from the jar as it is).
     */
    InstalledArchive(ArchiveFile dir, ArchiveFile file, boolean installed, ChecksumKey environment)
            throws IOException {
        this.file = file;
        if (!file.exists()) {
            throw new ArchiveException("Archive file not found!" + file);
        }
        // Runs first, so a jar without a manifest fails with ArchiveException before any state
        // file is created.
        readManifest();
        File state = new File(dir, "state");
        boolean known = false;
        // A freshly installed jar skips the stored record on purpose, so the record gets rewritten
        // from the new jar.
        if (!installed && state.exists()) {
            try {
                // The record has the form "length:lastModified", for example "4096:1234" gives
                // length 4096 and lastModified 1234.
                String[] parts = StreamUtil.readString(state, environment).split(":");
                this.length = Long.parseLong(parts[0]);
                this.lastModified = Long.parseLong(parts[1]);
                known = true;
            } catch (TimestampException ignored) {
            } catch (RuntimeException ignored) {
            }
        }
        // Without a usable record, the jar as it is now becomes the baseline and is written back,
        // so the next load reads it.
        if (!known) {
            this.length = file.length();
            this.lastModified = file.lastModified();
            try {
                StreamUtil.writeString(state, this.length + ":" + this.lastModified, environment);
            } catch (TimestampException ignored) {
            }
        }
    }

    private void readManifest() throws IOException {
        JarFile jarFile = new JarFile(file);
        try {
            Manifest manifest = jarFile.getManifest();
            if (manifest == null) {
                throw new ArchiveException("No manifest in archive!" + file);
            }
            for (Map.Entry<Object, Object> entry : manifest.getMainAttributes().entrySet()) {
                // Keys are manifest header names such as "Module-Name". Values are stored with
                // String.valueOf.
                properties.setProperty(((Attributes.Name) entry.getKey()).toString(), String.valueOf(entry.getValue()));
            }
        } finally {
            // The jar is closed whether or not reading the manifest threw.
            StreamUtil.closeQuietly(jarFile);
        }
    }

    /**
     * True while the jar still has the size and time it had when installed.
     */
    boolean isValid() {
        // A jar that was deleted, or whose size or time differs from the baseline by any amount,
        // counts as invalid.
        return file.exists() && file.length() == length && file.lastModified() == lastModified;
    }
}
