/*
 * Single-method callback reporting where a downloaded game file ended up.
 */
package com.dorvinex.common.core;

/**
 * Told by DownloadTask where the downloaded file was saved (an empty path when the download failed).
 */
public interface GameLoadListener {

    void onDownloadComplete(String filePath);
}
