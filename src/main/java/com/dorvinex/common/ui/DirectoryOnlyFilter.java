/*
 * Keeps only directories when passed to File.listFiles, dropping plain files whatever their name.
 */
package com.dorvinex.common.ui;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories only.
 */
final class DirectoryOnlyFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
