package com.dorvinex.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Utility methods for streams.
 */
public class StreamUtils {
	
	private static final String TAG = StreamUtils.class.getSimpleName();
	
	private static final Charset UTF8_CHARSET = Charset.forName("utf-8");
	
	@SuppressWarnings("unused")
	private static final Charset LATIN1_CHARSET = Charset.forName("ISO-8859-1");
	
	/**
	 * Reads the stream line by line, each line followed by a newline, and closes it. A read
	 * failure gives null.
	 */
	public static String readStreamToString(InputStream in) {
		// No charset is passed, so the bytes are decoded with the platform default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder total = new StringBuilder();
		String line;
		
		try {
			while ((line = reader.readLine()) != null) {
				// Every line, including the last, gets a trailing "\n", and readLine strips "\r\n"
				// and "\r". For example, "a\r\nb" becomes "a\nb\n". An empty stream yields "".
				total.append(line + "\n");
			}
		} catch (IOException e) {
			// A read failure returns null, not the text collected before it.
			e.printStackTrace();
			return null;
		} finally {
			if (reader != null) {
				try {
					// Closing the reader also closes the stream that was passed in, so the caller
					// must not reuse it.
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return total.toString();
	}
}
