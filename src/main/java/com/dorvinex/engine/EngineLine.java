package com.dorvinex.engine;

import java.util.List;

/**
 * One line of the analysis service, read from its text form, e.g. "score 1.25 pv e4 e5" or
 * "mate -1 pv Qh4#": score in pawns from White's side, mate in moves (positive when White mates),
 * then the moves of the line in SAN.
 */
public class EngineLine {
	public String moves;
	public String score;
	public String mate;

	/**
	 * Returns one line per text, or null when there are none.
	 */
	public EngineLine[] parse(List<String> raw) {
		if (raw == null)
			return null;
		EngineLine[] lines = new EngineLine[raw.size()];
		for (int i = 0; i < lines.length; i++) {
			String text = raw.get(i);
			if (text != null)
				lines[i] = read(text.trim().split("\\s+"));
		}
		return lines;
	}

	private static EngineLine read(String[] tokens) {
		EngineLine line = new EngineLine();
		for (int i = 0; i + 1 < tokens.length; i++) {
			if ("score".equals(tokens[i])) {
				line.score = tokens[++i];
			} else if ("mate".equals(tokens[i])) {
				line.mate = tokens[++i];
			} else if ("pv".equals(tokens[i])) {
				StringBuilder moves = new StringBuilder();
				for (int j = i + 1; j < tokens.length; j++)
					moves.append(tokens[j]).append(' ');
				line.moves = moves.toString().trim();
				break;
			}
		}
		return line;
	}
}
