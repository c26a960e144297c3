/*
 * Root directory whose children are addressed by module name through getSubFile.
 */
package com.uc.base.aerie;

/**
 * The dir all installed modules live under, one sub dir per module name.
 */
final class ModuleRoot extends ArchiveFile {
    ModuleRoot(String path) {
        super(path);
    }

    ArchiveFile getSubFile(String name) {
        // Only builds the path. It creates no file or directory.
        return new ArchiveFile(this, name);
    }
}
