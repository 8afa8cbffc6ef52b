/*
 * Lets a directory listing keep every directory, hide files renamed for pending deletion, and keep
 * other files only when their whole name matches the given regular expression, which is compiled
 * once.
 */
package com.dorvinex.common.ui;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts directories, and files whose name matches the pattern (any file when there is none),
 * ignoring case. A deleted file waiting for undo ("<name>.pgd") is never listed.
 */
final class DirectoryNameFilter implements FileFilter {

    private final Pattern pattern;

    DirectoryNameFilter(FileBrowserActivity activity, String fileType) {
        // A null type leaves the pattern null, which accept reads as "match anything".
        pattern = fileType == null ? null : Pattern.compile(fileType, Pattern.CASE_INSENSITIVE);
    }

    @Override
    public boolean accept(File file) {
        // && binds tighter than ||, so a directory passes even when its name ends in .pgd.
        // matches() needs the whole name, so ".*\\.pgn" accepts "a.PGN" but not "a.pgn.bak".
        return file.isDirectory() || !file.getName().endsWith(".pgd")
                && (pattern == null || pattern.matcher(file.getName()).matches());
    }
}
