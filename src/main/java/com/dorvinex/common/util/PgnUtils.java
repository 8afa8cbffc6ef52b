/*
 * Static helpers around PGN files, none of which keeps state between calls. They provide a
 * recursive scan of external storage that returns one map per .pgn file, sortable with
 * fileComparator, an encoding guess from the first 64 KB of a file, a title made from a file name,
 * and a quick validity check.
 */
package com.dorvinex.common.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PGN file helpers: finding files on storage, naming them and guessing their text encoding.
 */
public final class PgnUtils {

	/**
	 * Orders the maps of findPgnFiles by file name ("line1"), ignoring case.
	 */
	public static final Comparator<Map> fileComparator = new PgnFileComparator();

	private PgnUtils() {
	}

	/**
	 * Every ".pgn" file under external storage, one map each: "line1" the file name, "line2" its
	 * folder and "line3" its full path.
	 */
	public static List<Map> findPgnFiles() {
		List<Map> files = new ArrayList<Map>();
		// The walk visits every directory under external storage, so its cost grows with the whole
		// storage tree.
		collectPgnFiles(Environment.getExternalStorageDirectory(), files);
		return files;
	}

	private static void collectPgnFiles(File dir, List<Map> files) {
		File[] children = dir.listFiles();
		// listFiles gives null for a directory that cannot be read; that directory is skipped and
		// the scan goes on.
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				collectPgnFiles(child, files);
			} else if (child.getName().toLowerCase().endsWith(".pgn")) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("line1", child.getName());
				item.put("line2", child.getParent());
				item.put("line3", child.getAbsolutePath());
				files.add(item);
			}
		}
	}

	/**
	 * "utf-8" when the start of the file holds valid UTF-8 beyond ASCII, "windows-1252" for other
	 * 8-bit text, and "" for plain ASCII or an unreadable file.
	 */
	public static String getEncoding(String path) {
		byte[] buffer = new byte[65536];
		int length = 0;
		try (FileInputStream in = new FileInputStream(path)) {
			int read;
			// read may return fewer bytes than asked for, so it repeats until the buffer is full
			// or the file ends.
			while (length < buffer.length
					&& (read = in.read(buffer, length, buffer.length - length)) > 0) {
				length += read;
			}
		} catch (IOException e) {
			return "";
		}
		boolean ascii = true;
		for (int i = 0; i < length && ascii; i++) {
			// Java bytes are signed, so any byte of 0x80 or above is negative and ends the ASCII
			// check.
			ascii = buffer[i] >= 0;
		}
		if (ascii) {
			return "";
		}
		// endOfInput is false, so a character cut at the end of the buffer is not an error.
		CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
		// The output buffer holds length chars, which is enough because UTF-8 never yields more
		// chars than bytes.
		boolean utf8 = !decoder.decode(ByteBuffer.wrap(buffer, 0, length),
				CharBuffer.allocate(length), false).isError();
		return utf8 ? "utf-8" : "windows-1252";
	}

	/**
	 * The name up to its first '.', cleaned: "my_tactics.pgn" gives "my tactics".
	 */
	public static String getTitle(String fileName) {
		int dot = fileName.indexOf('.');
		// Cut at the first dot, so "a.b.pgn" gives "a".
		return clean(dot > -1 ? fileName.substring(0, dot) : fileName);
	}

	/**
	 * A file that holds a game: a line starting "[Event ", as the game scan counts them. A
	 * downloaded pack (".7za") is encrypted, so there it is enough that it is not empty.
	 */
	public static boolean isValidPgn(String path) {
		if (path == null || !new File(path).isFile()) {
			return false;
		}
		if (path.endsWith(".7za")) {
			return new File(path).length() > 0;
		}
		// FileReader uses the platform's default charset; only the ASCII prefix "[Event " is
		// tested.
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("[Event ")) {
					return true;
				}
			}
		} catch (IOException e) {
			// A read error is printed, and the method falls through to false.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Underscores become spaces and surrounding blanks are dropped.
	 */
	public static String clean(String title) {
		// " my_file " becomes "my file".
		return title.replace('_', ' ').trim();
	}
}
