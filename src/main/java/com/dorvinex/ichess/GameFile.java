/*
 * Plain mutable holder of eleven public fields, with defaults only for icon and lastGame. toString
 * writes each field as a label and its value, in declaration order, separated by spaces.
 */
package com.dorvinex.ichess;

import java.util.List;

public class GameFile {

    public long id;
    public String fileName;
    public String filePath;
    public String icon = "pgn_default";
    public int totalGames;
    public byte[] detailsGrid;
    public int pgnType;
    public List<Long> filePointers;
    public long lastModeTime;
    public int lastGame = 1;
    public long lastUsed;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id: ");
        sb.append(this.id);
        sb.append(" fileName: ");
        sb.append(fileName);
        sb.append(" filePath: ");
        sb.append(filePath);
        sb.append(" icon: ");
        sb.append(icon);
        sb.append(" totalGames: ");
        sb.append(totalGames);
        sb.append(" detailsGrid: ");
        // A byte array goes through append(Object), so the output shows the array's type and
        // identity hash, not its bytes. A null array prints as null.
        sb.append(detailsGrid);
        sb.append(" pgnType: ");
        sb.append(pgnType);
        sb.append(" filePointers: ");
        sb.append(filePointers);
        sb.append(" lastModeTime: ");
        sb.append(lastModeTime);
        sb.append(" lastGame: ");
        sb.append(lastGame);
        sb.append(" lastUsed: ");
        sb.append(lastUsed);
        return sb.toString();
    }

}
