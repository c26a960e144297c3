/*
 * Manages one module's files on disk: the revision directory, the module jar, the native libraries
 * and the optimized dex, and opens the module's DexFile from them. Revision maps a module to a
 * base directory and a revision directory, which in turn give the jar path dex/<base name>.jar and
 * the optimized path odex/<base name> plus extension. The three constructors either open a jar
 * already installed in a revision directory, remember a Uri so the jar can be installed later, or
 * install right away from a file or a stream through installArchive. getDexFile makes sure an
 * archive exists, reinstalling from the Uri when the jar is missing or its md5 does not match, and
 * then loads the dex. It checks a stored timestamp to decide whether the optimized file can be
 * reused. Constructors and getDexFile do their file work between lockRevision and unlockRevision,
 * releasing the lock in a finally block.
 */
package com.uc.base.aerie;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.uc.base.aerie.log.Logger;

import dalvik.system.DexFile;

import lombok.SneakyThrows;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A entity of module archive.
 */
final class ModuleArchive {
    /**
     * Shared by all instances; messages are written through it, and most informational ones only
     * when logConfig.debug is set.
     */
    private final static Logger logger =
            LoggerFactory.getLogger("ModuleArchive");

    private static final String[] DATA_DIRS = {"cache", "databases", "files", "shared_prefs"};

    /**
     * Path helper for one module revision. For a module named foo, the second constructor gives
     * baseDir <root>/foo and revisionDir <root>/foo/version.0, and getJarFile gives
     * <root>/foo/version.0/dex/foo.jar.
     */
    static final class Revision {
        // Optimized file extension: ".lex" where dalvik.system.LexFile exists, ".dex" otherwise.
        static String extension = "";

        static {
            // Runs once per class load, so every Revision uses the same extension for optimized
            // files.
            try {
                Class.forName("dalvik.system.LexFile");
                extension = ".lex";
            } catch (ClassNotFoundException ignored) {
                extension = ".dex";
            }
        }

        private ModuleRoot root;

        /**
         * Parent of revisionDir; its name, not the module name property, is used to name both the
         * jar and the optimized file.
         */
        ArchiveFile baseDir;
        ArchiveFile revisionDir;
        /**
         * Computed on first use by getJarFile and then kept; it stays null while revisionDir is
         * null.
         */
        private ArchiveFile jarFile;

        /**
         * @param root        Module root path.
         * @param revisionDir Module revision dir.
         */
        Revision(final ModuleRoot root, final ArchiveFile revisionDir) {
            this.root = root;
            // Calls getParent on revisionDir, so this constructor needs a non-null revision
            // directory.
            baseDir = new ArchiveFile(revisionDir.getParent());
            this.revisionDir = revisionDir;
        }

        /**
         * @param root       Module root path.
         * @param moduleName Module name.
         */
        Revision(final ModuleRoot root, final String moduleName) {
            this.root = root;
            baseDir = root.getSubFile(moduleName);
            // Revisions built from a module name always use the fixed directory name "version.0".
            this.revisionDir = new ArchiveFile(baseDir, "version." + 0);
            this.jarFile = null;
        }

        /**
         * Get pre defined sub file path.
         *
         * @param path Sub file or dir path.
         * @return A {@link ArchiveFile} category base on actual revision dir, or null if there is
         * no revision dir.
         */
        final ArchiveFile getSubFile(final String path) {
            // A null revisionDir gives null here, which is why getJarFile and getJarPath also
            // check for null.
            return revisionDir != null ? new ArchiveFile(revisionDir, path) : null;
        }

        /**
         * Get jar file.
         *
         * @return The jar {@link ArchiveFile} correlate to this revision dir.
         */
        final ArchiveFile getJarFile() {
            // Once a jar file has been computed it is reused, so later changes to revisionDir do
            // not change the jar path.
            if (jarFile == null) {
                ArchiveFile dexFolder = getSubFile("dex");
                if (dexFolder != null) {
                    jarFile = new ArchiveFile(dexFolder, baseDir.getName() + ".jar");
                }
            }
            return jarFile;
        }

        /**
         * Get jar path.
         *
         * @return The Absolute path of {@link ArchiveFile}.
         */
        final String getJarPath() {
            // The second getJarFile call returns the value cached by the first.
            return getJarFile() != null ? getJarFile().getAbsolutePath() : null;
        }

        /**
         * Debug dump use.
         */
        @Override
        public final String toString() {
            return " revision: " + (revisionDir != null ? revisionDir : "null");
        }

        /**
         * A revision counts as abandoned only when a file named "abandon" exists directly in it;
         * markAbandoned creates that file.
         */
        static boolean isAbandoned(final File dir) {
            return new File(dir, "abandon").exists();
        }
    }

    final Revision revision;

    // Module checksum env.
    final ChecksumKey checksumKey;

    /**
     * Source of the checksum environment, the context, the signatures, the extractor and the debug
     * flag used throughout this class.
     */
    final LoaderConfig loaderConfig;
    // The context.
    final Context context;
    // Archive object.
    private InstalledArchive archive;

    // Module properties.
    final Properties properties;
    // Uri of the module jar file in assets or on disk.
    final Uri uri;

    // Module name.
    private final String moduleName;
    // Module version.
    private final Version moduleVersion;

    // Dex instance.
    private DexFile dexFile;
    // Package info object.
    private PackageInfo packageInfo;
    // Module file lock.
    private FileLock lock;

    // True if the archive was installed from the uri.
    boolean installedFromUri;

    // Cached hash code.
    private int cachedHashCode;

    /**
     * Constructor for an existing revision dir.
     *
     * @param loaderConfig checksumKey, context, etc.
     * @param modulesRoot  modules Root.
     * @param revisionDir  module revision dir.
     */
    ModuleArchive(LoaderConfig loaderConfig, ModuleRoot modulesRoot, ArchiveFile revisionDir)
            throws IOException {
        // Every field the constructor sets comes from this config or from the arguments, except
        // properties, which are read from the opened archive.
        this.loaderConfig = loaderConfig;
        this.checksumKey = loaderConfig.settings.environment;
        this.context = loaderConfig.context;
        this.revision = new Revision(modulesRoot, revisionDir);
        // Open the archive under the revision lock.
        try {
            // The lock is released in finally, so a failure while opening the archive still
            // unlocks the revision before the exception leaves the constructor.
            lockRevision();
            this.archive =
                    new InstalledArchive(revisionDir, this.revision.getJarFile(), false, this.checksumKey);
        } finally {
            unlockRevision();
        }

        // Reached only when the InstalledArchive was built, so properties and the name and version
        // derived from them come from the installed jar.
        this.properties = this.archive.properties;

        this.moduleName = this.properties.getProperty("Module-Name");
        this.moduleVersion = new Version(this.properties.getProperty("Module-Version"));

        this.dexFile = null;
        this.packageInfo = null;
        // With no uri, getDexFile has nothing to reinstall from and throws IOException if the jar
        // cannot be opened.
        this.uri = null;
    }

    /**
     * @param loaderConfig  LoaderConfig / checksumKey / context.
     * @param modulesRoot   ModuleRoot.
     * @param modulePath    Path of the module jar file. Uri example:
     *                      assets://deliver.jar or file://111.jar.
     * @param meta          Module properties.
     */
    ModuleArchive(LoaderConfig loaderConfig, ModuleRoot modulesRoot,
                  final Uri modulePath, final Properties meta) {
        this.loaderConfig = loaderConfig;
        this.checksumKey = loaderConfig.settings.environment;
        this.context = loaderConfig.context;
        // The revision directory is derived from Module-Name as <root>/<Module-Name>/version.0;
        // nothing is read from disk here.
        this.revision = new Revision(modulesRoot, meta.getProperty("Module-Name"));
        // The archive stays null until getDexFile opens or installs it, and properties come from
        // the caller's meta instead of the jar.
        this.archive = null;
        this.properties = meta;

        this.moduleName = this.properties.getProperty("Module-Name");
        this.moduleVersion = new Version(this.properties.getProperty("Module-Version"));

        this.dexFile = null;
        this.packageInfo = null;
        // Keeping this uri is what lets getDexFile install or reinstall the jar from assets or a
        // file.
        this.uri = modulePath;
    }

    /**
     * Constructor for installed modules.
     *
     * @param loaderConfig          LoaderConfig / checksumKey / context.
     * @param modulesRoot           ModuleRoot.
     * @param revisionDir           Module version dir.
     * @param dexModuleFile         module file to move into place, or null.
     * @param srcArchiveInputStream module data to extract when dexModuleFile is null.
     */
    ModuleArchive(LoaderConfig loaderConfig, ModuleRoot modulesRoot,
                  ArchiveFile revisionDir, File dexModuleFile,
                  InputStream srcArchiveInputStream) {
        this.loaderConfig = loaderConfig;
        this.checksumKey = loaderConfig.settings.environment;
        this.context = loaderConfig.context;
        this.revision = new Revision(modulesRoot, revisionDir);
        // Install the archive under the revision lock.
        try {
            // The install runs under the same revision lock as getDexFile, so the jar is not
            // replaced while another holder of the lock opens it.
            lockRevision();
            this.archive = installArchive(revisionDir, this.revision.getJarFile(), dexModuleFile,
                    srcArchiveInputStream);
        } finally {
            unlockRevision();
        }

        this.dexFile = null;
        // Set after installArchive succeeds; a failed install leaves this constructor by exception
        // before this point.
        this.properties = this.archive.properties;

        this.moduleName = this.properties.getProperty("Module-Name");
        this.moduleVersion = new Version(this.properties.getProperty("Module-Version"));

        this.packageInfo = null;
        this.uri = null;
    }

    /**
     * SneakyThrows lets the IOException and archive exceptions below escape without a throws
     * clause.
     */
    @SneakyThrows
    private synchronized InstalledArchive installArchive(ArchiveFile archiveDir, ArchiveFile path,
                                                         File srcArchive, InputStream srcArchiveInputStream) {
        // Initialize archive, install file to the destination path.
        final ArchiveFile parent = new ArchiveFile(path.getParent());
        // The exists check after a failed mkdirs treats a directory created at the same moment by
        // someone else as success.
        if (!parent.exists()) {
            if (!parent.mkdirs() && !parent.exists()) {
                throw new ArchiveException(
                        "Create archive dir failed!" + parent + " with error: " + parent.error);
            }
        }

        if (path.exists()) {
            if (!path.delete() && !path.exists()) {
                throw new IOException(
                        "Remove exists archive file failed!" + path + " with error: "
                                + path.error);
            }
        }

        // Exactly one source is used: a given file is moved with renameTo, otherwise the stream is
        // written to path by the configured extractor; with neither, the method fails before
        // creating an archive.
        if (srcArchive != null) {
            final boolean success = srcArchive.renameTo(path);
            if (!success) {
                throw new IOException("Move file from " + srcArchive + " to " + path
                        + " failed!");
            }
        } else if (srcArchiveInputStream != null) {
            this.loaderConfig.settings.installer.extractor.extract(srcArchiveInputStream, path);
        } else {
            throw new IllegalArgumentException("Invalid parameters!");
        }

        // Instantiation archive.
        InstalledArchive archive = new InstalledArchive(archiveDir, path,
                true, this.checksumKey);
        // The signature check runs only when signatures are configured. Stored signatures are
        // recomputed from the jar when they are missing or the archive is not valid. A mismatch
        // throws, and this method does not delete the jar it installed.
        String[] signature = this.loaderConfig.settings.signatures;
        if (signature != null) {
            if (archive.signatures == null || !archive.isValid()) {
                archive.signatures = FileDigests.getSignatures(archive.file.getAbsolutePath());
            }

            // Arrays.equals compares element by element in order, so the same signatures listed in
            // a different order count as a mismatch.
            if (!Arrays.equals(signature, archive.signatures)) {
                throw new SignatureMismatchException(
                        "Signature mismatch!" + path);
            }
        }

        // Libraries go to the revision's lib directory, a sibling of the dex directory that holds
        // the jar.
        ArchiveFile libDir = this.getRevisionSubDir("lib");
        if (!libDir.exists()) {
            if (!libDir.mkdirs() && !libDir.exists()) {
                throw new ArchiveException(
                        "Create library directory failed!" + libDir + " with error: " + libDir.error);
            }
        }

        // Collects each library file written by extractLibs so the shared-folder step can change
        // its permissions.
        ArrayList<ArchiveFile> libs = new ArrayList<>();
        extractLibs(path, libDir, libs);

        // TextUtils.equals returns false for a missing property, so only the exact value "true"
        // turns on the sharing step.
        if (TextUtils.equals(
                PropertyUtil.get(archive.properties, "Module-FolderShared"), "true")) {
            for (int i = 0; i < libs.size(); i++) {
                // Octal 0644 means the owner can read and write, and the group and others can
                // read.
                libs.get(i).setPermissions(0644);
            }

            new ArchiveFile(path.getAbsolutePath()).setPermissions(0644);
            // Sharing is applied to the jar's directory and the lib directory, not to the whole
            // revision directory.
            new ArchiveFile(parent.getAbsolutePath()).makeShared();
            new ArchiveFile(libDir.getAbsolutePath()).makeShared();
        }
        return archive;
    }

    private static void extractLibs(File path, ArchiveFile libDir, List<ArchiveFile> libs)
            throws IOException {
        // The handles are declared outside the try so that finally can close whatever is still
        // open when an exception interrupts a copy.
        ZipFile zipFile = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        // Extract native libs if exists.
        try {
            zipFile = new ZipFile(path);

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            ZipEntry entry;
            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();

                // lib/<abi>/libXXX.so
                String name = entry.getName();
                // Requires at least one character after "lib/", so a bare "lib/" entry is skipped.
                if (name.startsWith("lib/") && name.length() > "lib/".length()) {

                    // The search starts after "lib/", so for "lib/armeabi-v7a/libfoo.so" sep is 15
                    // and arch becomes "armeabi-v7a". File.separator is "/" on Android, which
                    // matches zip entry names.
                    int sep = name.indexOf(File.separator, "lib/".length());
                    // Get architecture dir.
                    String arch = name.substring("lib/".length(), sep);
                    boolean compatible = false;

                    // Skip Non-compatible architecture.
                    if (!Build.CPU_ABI.equals(arch)) {
                        compatible = Build.CPU_ABI2.equals(arch);
                        if (!compatible) {
                            continue;
                        }
                    }

                    // Keeps only the file name, so "lib/armeabi-v7a/libfoo.so" becomes "libfoo.so"
                    // directly under libDir.
                    name = name.substring(name.lastIndexOf(File.separator) + 1, name.length());

                    if (entry.isDirectory()) {
                        ArchiveFile toCreate = new ArchiveFile(libDir, name);
                        if (!toCreate.exists()) {
                            if (!toCreate.mkdirs() && !toCreate.exists()) {
                                throw new ArchiveException(
                                        "Create lib directory failed!" + toCreate + " with error: "
                                                + toCreate.error);
                            }
                        }

                    } else {
                        // Create library dir if missing.
                        if (!libDir.exists()) {
                            if (!libDir.mkdirs() && !libDir.exists()) {
                                throw new ArchiveException(
                                        "Create lib directory failed!" + libDir + " with error: "
                                                + libDir.error);
                            }
                        }

                        File toWriteTo = new ArchiveFile(libDir, name);
                        // Libraries for the secondary ABI do not overwrite existing ones.
                        if (compatible && toWriteTo.exists()) {
                            continue;
                        }

                        out = new BufferedOutputStream(new FileOutputStream(toWriteTo));
                        in = new BufferedInputStream(zipFile.getInputStream(entry));
                        StreamUtil.copy(in, out);
                        // Each stream is closed and set to null right after its copy, so finally
                        // does not close it again and the next entry opens fresh streams.
                        StreamUtil.closeQuietly(out);
                        out = null;
                        StreamUtil.closeQuietly(in);
                        in = null;
                        // The cast holds because toWriteTo was built as an ArchiveFile.
                        libs.add((ArchiveFile) toWriteTo);
                    }
                }
            }
        } finally {
            // Closes the zip and any stream left open when a copy or file open threw.
            StreamUtil.closeQuietly(zipFile);
            StreamUtil.closeQuietly(out);
            StreamUtil.closeQuietly(in);
        }
    }

    /**
     * Get installed module static revision absolute path.
     *
     * @return The absolute path of the revision directory.
     */
    public final String getRevisionPath() {
        return this.revision.revisionDir.getAbsolutePath();
    }

    /**
     * Get property.
     *
     * @param key Property key.
     * @return Property value.
     */
    public final String getProperty(String key) {
        return this.properties.getProperty(key);
    }

    /**
     * Get module revision sub directory.
     *
     * @param dir Sub directory path.
     * @return The {@link ArchiveFile} for the specified directory or file.
     */
    public final ArchiveFile getRevisionSubDir(String dir) {
        // Returns null when the revision has no revision directory.
        return this.revision.getSubFile(dir);
    }

    /**
     * Get the package info of the module jar.
     *
     * @return A package info object.
     */
    public final synchronized PackageInfo getPackageInfo() {
        // A result is cached only when it is non-null. getPackageArchiveInfo returns null for a
        // file it cannot parse, so a failed lookup is tried again on the next call.
        if (this.packageInfo == null) {
            PackageManager pm = this.context.getPackageManager();
            if (pm != null) {
                String jarPath = this.revision.getJarPath();
                if (jarPath != null) {
                    // GET_ACTIVITIES makes the returned PackageInfo include the jar's declared
                    // activities.
                    this.packageInfo = pm.getPackageArchiveInfo(jarPath, PackageManager.GET_ACTIVITIES);
                }
            }
        }
        return this.packageInfo;
    }

    /**
     * Ensure the archive is installed and valid, then open its dex file.
     *
     * @return The dex file of this archive.
     */
    @SneakyThrows
    public final synchronized DexFile getDexFile() {
        // The whole method runs under both the object monitor and the revision file lock; finally
        // releases the file lock on every return and exception.
        try {
            lockRevision();

            if (this.loaderConfig.logConfig.debug) {
                logger.i("Begin ensureArchiveAndValidChecksum ... " + this);
            }
            // The archive is opened or installed only while no archive is held. After it is set,
            // later calls go straight to the validity check.
            if (this.archive == null) {
                ArchiveFile revisionDir = this.revision.revisionDir;
                if (revisionDir == null) {
                    throw new ArchiveException(
                            "Make revision dir failed!");
                } else {
                    ArchiveFile path = this.revision.getJarFile();
                    // A jar that fails to open is only logged, leaving archive null so the uri
                    // install below can replace it.
                    if (path.exists()) {
                        if (this.loaderConfig.logConfig.debug) {
                            logger.i("Create Archive from exists: " + path);
                        }
                        try {
                            this.archive =
                                    new InstalledArchive(revisionDir, path, false, this.checksumKey);
                        } catch (Throwable e) {
                            logger.w(
                                    "Create Archive from exists: " + path + " failed!");
                        }
                    }

                    // The md5 check applies only to modules built from a Uri, because the expected
                    // value is the Module-Md5 property from their meta.
                    if (this.archive != null && this.uri != null) {
                        String expected = this.getProperty("Module-Md5");
                        InstalledArchive current = this.archive;
                        // The md5 is recomputed from the file when the archive is not valid or has
                        // no stored md5.
                        if (!current.isValid() || TextUtils.isEmpty(current.md5)) {
                            current.md5 = FileDigests.md5(current.file);
                        }
                        String md5 = current.md5 != null ? current.md5 : "";
                        // A missing or empty Module-Md5 skips the comparison. A mismatch deletes
                        // the jar and clears archive, so the uri install below runs.
                        if (!TextUtils.isEmpty(expected)
                                && !TextUtils.equals(expected, md5)) {
                            StringBuilder buf = new StringBuilder();

                            buf.append("Expect archive md5: ").append(expected).append(
                                    ", actual is ");

                            if (md5 != null) {
                                buf.append(md5);
                            } else {
                                buf.append("null");
                            }

                            if (path.exists() && !path.delete()) {
                                logger.e(
                                        buf.toString() + ", and remove file failed!"
                                                + path);
                            }

                            if (this.loaderConfig.logConfig.debug) {
                                logger.i(buf.toString());
                            }
                            this.archive = null;
                        }
                    }

                    // Installing from the uri first deletes the dex, odex and lib subdirectories;
                    // a delete that reports failure stops the install with an IOException.
                    if (this.archive == null && this.uri != null) {
                        this.installedFromUri = true;
                        InputStream srcFileInputStream = null;
                        try {
                            // delete origin archive dir.
                            final ArchiveFile originalArchiveP =
                                    this.revision.getSubFile("dex");
                            if (originalArchiveP.exists()) {
                                if (!originalArchiveP.delete()) {
                                    throw new IOException(
                                            "remove original archive dir failed!"
                                                    + originalArchiveP);
                                }
                            }
                            // delete origin optimized dir.
                            final ArchiveFile originalOptP = this.revision.getSubFile("odex");
                            if (originalOptP.exists()) {
                                if (!originalOptP.delete()) {
                                    throw new IOException(
                                            "remove original opt dir failed!" + originalOptP);
                                }
                            }

                            // delete origin lib dir
                            final ArchiveFile originalLibP = this.getRevisionSubDir("lib");
                            if (originalLibP.exists()) {
                                if (!originalLibP.delete()) {
                                    throw new IOException(
                                            "remove original lib dir failed!" + originalLibP);
                                }
                            }


                            String srcJarPath = this.uri.getHost() + this.uri.getPath();
                            if (TextUtils.equals("assets", this.uri.getScheme())) {
                                srcFileInputStream = context.getAssets().open(srcJarPath);
                            } else if (TextUtils.equals("file", this.uri.getScheme())) {
                                srcFileInputStream = new FileInputStream(srcJarPath);
                            } else {
                                throw new IOException(
                                        "Scheme " + this.uri.getScheme() + " not support!");
                            }
                            // Passing a null file makes installArchive use the stream, so the jar
                            // is extracted, its signatures are checked and its libraries are
                            // unpacked.
                            this.archive = installArchive(revisionDir, path, null,
                                    srcFileInputStream);

                            if (this.loaderConfig.logConfig.debug) {
                                logger.i(
                                        "install archive from: " + this.uri + " success!");
                            }
                        } finally {
                            // The source stream is closed whether or not the install succeeded.
                            StreamUtil.closeQuietly(srcFileInputStream);
                        }
                    }

                    // Reached when the existing jar could not be opened and no uri was available,
                    // or the uri install did not produce an archive.
                    if (this.archive == null) {
                        throw new IOException(
                                "Unable to create Archive, make sure " + path
                                        + " exist or " + (this.uri != null ? this.uri : "null")
                                        + " initialized!");
                    }
                }
            }

            if (this.loaderConfig.logConfig.debug) {
                logger.i("ensureArchiveAndValidChecksum success!");
            }

            // Runs on every call, including calls that would return a cached DexFile.
            if (this.archive != null && !this.archive.isValid()) {
                throw new IOException("Archive file already changed unexpected!");
            }

            // The DexFile is opened once per instance and then reused.
            if (this.dexFile != null) {
                return this.dexFile;
            }

            if (this.loaderConfig.logConfig.debug) {
                logger.i("Begin openDexFile ..." + this);
            }

            // A plain file sitting where the odex directory should be is removed so the directory
            // can be created.
            final ArchiveFile optimizedDir = this.revision.getSubFile("odex");
            if (optimizedDir.exists() && !optimizedDir.isDirectory()) {
                if (!optimizedDir.delete()) {
                    throw new IOException(
                            "Optimized location is not an directory and can't be remove!");
                }
            }

            if (!optimizedDir.exists()) {
                if (!optimizedDir.mkdirs() && !optimizedDir.exists()) {
                    throw new IOException(
                            "Create optimized dir failed!" + optimizedDir + " with error: "
                                    + optimizedDir.error);
                }
            }

            ArchiveFile optimizedFile = null;
            if (optimizedDir != null) {
                optimizedFile = new ArchiveFile(optimizedDir,
                        revision.baseDir.getName() + Revision.extension);
            }
            // Stores the odex modification time recorded after the last optimization.
            File lastCacheTime = this.revision.getSubFile("tm2");
            boolean expired = true;

            // expired stays true unless tm2 and the jar exist, the optimized file exists and its
            // lastModified equals the stored value. For example, a stored 1000 and a file time of
            // 1000 reuse the file, while a file time of 2000 deletes it and optimizes again.
            if (lastCacheTime.exists() && this.revision.getJarFile().exists()) {
                long accurate = 0;
                try {
                    // A TimestampException leaves accurate at 0, which does not match an existing
                    // file time, so the optimized file is treated as expired.
                    accurate = Long.valueOf(StreamUtil.readString(lastCacheTime, this.checksumKey));
                } catch (TimestampException e) {
                    // Do nothing.
                }
                if (optimizedFile.exists() && accurate == optimizedFile.lastModified()) {
                    expired = false;
                }
            }

            if (expired) {
                // The stale optimized file is deleted before loadDex so that the next load writes
                // it afresh instead of reusing it.
                if (optimizedFile.exists() && !optimizedFile.delete()) {
                    throw new IOException(
                            "Remove illegal odex failed!");
                }
            }

            this.dexFile = DexFile
                    .loadDex(this.revision.getJarPath(), optimizedFile.getAbsolutePath(), 0);

            // The timestamp is rewritten only after a fresh optimization, using the time of the
            // file that loadDex just produced. A TimestampException here leaves the next call
            // treating the file as expired again.
            if (expired) {
                try {
                    StreamUtil.writeString(lastCacheTime,
                            String.valueOf(optimizedFile.lastModified()), this.checksumKey);
                } catch (TimestampException ignored) {
                    // Do nothing.
                }
            }

            if (this.loaderConfig.logConfig.debug) {
                logger.i("openDexFile success!");
            }

            return this.dexFile;
        } finally {
            unlockRevision();
        }
    }

    /**
     * Invalidate this module: drop the opened archive and delete the revision dir.
     *
     * @return True if the revision dir was deleted. False otherwise.
     */
    public final synchronized boolean invalidate() {

        // Only archive is cleared. dexFile stays cached, so a later getDexFile opens or reinstalls
        // the archive and then returns the DexFile opened earlier.
        this.archive = null;
        return this.revision.revisionDir != null
                && this.revision.revisionDir.delete();
    }

    static boolean isRevisionAbandoned(ArchiveFile dir) {
        return Revision.isAbandoned(dir);
    }

    /**
     * Mark this revision as abandoned by creating an "abandon" file in it.
     */
    public final void markAbandoned() {
        // The marker is created only when the jar exists and no marker is present yet. A creation
        // failure is logged and not thrown.
        File abandon = this.revision.getSubFile("abandon");
        if (abandon != null) {
            if (this.revision.getJarFile().exists()) {
                if (!abandon.exists()) {
                    try {
                        //noinspection ResultOfMethodCallIgnored
                        abandon.createNewFile();
                    } catch (final IOException ignored) {
                        logger.e("Create file failed!" + abandon);
                    }
                }
            }
        }
    }

    @Override
    public final boolean equals(Object object) {
        boolean equals = false;
        // Equality uses only the module name and version; revision directory, uri and install
        // state are ignored, and hashCode uses the same two values.
        if (object instanceof ModuleArchive) {
            ModuleArchive other = (ModuleArchive) object;
            if (TextUtils.equals(this.moduleName, other.moduleName) &&
                    this.moduleVersion.equals(other.moduleVersion)) {
                equals = true;
            }
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        // Zero means not yet computed, so a hash that is actually 0 is recomputed on each call,
        // with the same result.
        if (this.cachedHashCode != 0) {
            return this.cachedHashCode;
        }
        // The hash starts at 465 and folds in the name and then the version with multiplier 31,
        // matching the fields compared in equals.
        int result = 465;
        result = 31 * result + this.moduleName.hashCode();
        result = 31 * result + this.moduleVersion.hashCode();
        cachedHashCode = result;
        return result;
    }

    /**
     * Debug dump use.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Uses hashCode, so the dump shows the same number for archives that are equal by name and
        // version.
        builder.append("ModuleArchive@").append(this.hashCode()).append("{");
        builder.append(this.moduleName).append("/").append(this.moduleVersion);
        builder.append(", ").append(this.revision).append("}");
        return builder.toString();
    }

    /**
     * The FileLock is created on first use on the "lock" file inside the revision directory and
     * reused for every later lock and unlock.
     */
    private synchronized void lockRevision() {
        if (this.lock == null) {
            this.lock = new FileLock(this.revision.getSubFile("lock"));
        }

        this.lock.lock();
    }

    /**
     * Does nothing if lockRevision was never called, because no lock object exists yet.
     */
    private synchronized void unlockRevision() {
        if (this.lock != null) {
            this.lock.unlock();
        }
    }
}
