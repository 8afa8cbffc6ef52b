/*
 * Directories sort before files. Within each group, names compare with compareToIgnoreCase, so "b"
 * and "B" compare as equal.
 */
package com.dorvinex.common.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders directories before files, each by name, ignoring case.
 */
public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        if (a.isDirectory() != b.isDirectory())
            return a.isDirectory() ? -1 : 1;
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
