/*
 * Bundles what the module loader is built with: the context, the settings and the log flag.
 * Settings pairs the checksum key with the required signatures and owns one Installer, whose
 * Extractor copies a jar stream into its destination file.
 */
package com.uc.base.aerie;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * What the module loader works with: the app's context, its settings (checksum key, how a jar is
 * written into place, the signatures a jar must carry) and whether it logs its steps.
 */
final class LoaderConfig {
    final Context context;
    final Settings settings;
    final LogConfig logConfig;

    LoaderConfig(Context context, Settings settings, LogConfig logConfig) {
        this.context = context;
        this.settings = settings;
        this.logConfig = logConfig;
    }

    static final class Settings {
        final ChecksumKey environment;
        /**
         * Each Settings makes its own Installer, which in turn makes its own Extractor.
         */
        final Installer installer = new Installer();
        /**
         * The signatures every installed jar must have, in order; null accepts any jar.
         */
        final String[] signatures;

        Settings(ChecksumKey environment, String[] signatures) {
            this.environment = environment;
            this.signatures = signatures;
        }
    }

    static final class Installer {
        final Extractor extractor = new Extractor();
    }

    /**
     * Writes a module jar read from assets or a file to its place in the revision dir.
     */
    static final class Extractor {
        void extract(InputStream in, File destination) throws IOException {
            // FileOutputStream replaces any existing file at the destination.
            OutputStream out = new FileOutputStream(destination);
            try {
                // Copies until the input ends, then flushes.
                StreamUtil.copy(in, out);
            } finally {
                // Closes only the output. The input stream stays open, and whoever passed it in
                // must close it.
                StreamUtil.closeQuietly(out);
            }
        }
    }

    static final class LogConfig {
        /**
         * Whether the loader should log its steps. It is fixed when the config is built.
         */
        final boolean debug;

        LogConfig(boolean debug) {
            this.debug = debug;
        }
    }
}
