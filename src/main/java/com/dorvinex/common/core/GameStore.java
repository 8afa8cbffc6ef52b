/*
 * Scans PGN files line by line to count games and collect selected header tags for a games list.
 * The static read does the scanning into a caller's list or text buffer; the instance fields hold
 * one file's headers, its game count and the list's saved scroll state, which clear resets
 * together.
 */
package com.dorvinex.common.core;

import android.os.Parcelable;

import com.dorvinex.common.CommonUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game headers of one PGN file for the games browser: the headers read so far, the number of
 * games in the file and the saved state of the list.
 */
public class GameStore {

    /**
     * The first load reads this many headers. The rest are read once the list is scrolled to this
     * row.
     */
    public static int batchSize = 50;
    /**
     * The tags kept for each game, in the order of the header arrays.
     */
    public static final String[] TAGS = { "White", "Black", "Event", "Date", "Result" };

    /**
     * Each entry holds the TAGS values of one game, null where the game lacked that tag.
     */
    public final List<String[]> headers = new ArrayList<String[]>();
    public int gameCount;
    public Parcelable listState;

    public void clear() {
        headers.clear();
        gameCount = 0;
        listState = null;
    }

    /**
     * Reads the games of a PGN file from its start. The headers of the games numbered first to
     * last - 1 are added to headers, and their text to text (either may be null). Reading stops
     * at game number last unless countAll is set, and when the thread is interrupted. A game
     * starts at an [Event tag, or at the first tag after move text. Returns the number of games
     * read.
     */
    public static int read(String path, int first, int last, List<String[]> headers, StringBuilder text,
            boolean countAll) throws IOException {
        // Decoded as UTF-8; a byte-order mark then survives as U+FEFF, which the trim step below
        // strips.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        int count = 0;
        try {
            boolean hasTags = false;
            boolean hasMoves = false;
            boolean wanted = false;
            String[] header = null;
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.replace("\uFEFF", "").trim();
                boolean isTag = trimmed.startsWith("[");
                // A game starts at the file's first content line, at any tag after move text, or
                // at [Event after tags; e.g. "[Event A]", "[White B]", "1.e4 *", "[Event C]"
                // counts 2 games, the second starting at [Event C]. Lines starting with % are
                // escape lines and never start a game or count as moves.
                if (trimmed.length() > 0 && !trimmed.startsWith("%")
                        && (count == 0 || (isTag && (hasMoves || (hasTags && trimmed.startsWith("[Event ")))))) {
                    // Checked only when a new game begins, so game last - 1 is read to its end
                    // before the loop stops.
                    if ((count >= last && !countAll) || Thread.currentThread().isInterrupted())
                        break;
                    hasTags = false;
                    hasMoves = false;
                    // With first 50 and last 100, games 50 to 99 are collected and earlier ones
                    // are only counted.
                    wanted = count >= first && count < last;
                    header = null;
                    if (wanted && headers != null) {
                        header = new String[TAGS.length];
                        headers.add(header);
                    }
                    count++;
                }
                if (wanted && text != null)
                    text.append(line).append('\n');
                if (isTag) {
                    hasTags = true;
                    if (header != null)
                        readTag(trimmed, header);
                }
                else if (trimmed.length() > 0 && !trimmed.startsWith("%"))
                    hasMoves = true;
            }
        } finally {
            reader.close();
        }
        // The count covers only the games started before a stop, so it is the file's full total
        // only with countAll set and no interrupt.
        return count;
    }

    /**
     * Stores the value of a tag line such as [White "Smith"] when it is one of TAGS.
     */
    private static void readTag(String line, String[] header) {
        int space = line.indexOf(' ');
        // For [White "Smith"] the space is at 6, the name before it is "White" and the index 0; a
        // tag line without a space is skipped.
        int index = space < 0 ? -1 : Arrays.asList(TAGS).indexOf(line.substring(1, space));
        if (index >= 0 && line.indexOf('"') < line.lastIndexOf('"'))
            header[index] = CommonUtils.getTagValue(line);
    }
}
