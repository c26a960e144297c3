// Stand-in for the web view core's setup task: the temporary files of a setup step.
package com.uc.webview.export.internal.setup;

import java.io.File;

public class UCSetupTask {
    public static class SetupTempFiles {
        public File primaryFile;
        public File secondaryFile;

        public SetupTempFiles(File primaryFile, File secondaryFile) {
            this.primaryFile = primaryFile;
            this.secondaryFile = secondaryFile;
        }
    }
}
