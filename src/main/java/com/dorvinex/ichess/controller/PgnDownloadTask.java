/*
 * Downloads a zipped PGN from a path under the Keys base URL, extracts it into the app's files
 * directory, encrypts the extracted file and opens it through HomeManager.openPgn. The background
 * step follows at most one redirect and publishes percent progress to HomeActivity's progress
 * dialog. The UI step shows an error toast for an empty or null result. Messages of type 7 mark
 * the start and end.
 */
package com.dorvinex.ichess.controller;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.crypto.FileCrypto;
import com.dorvinex.ichess.nic.Keys;
import com.dorvinex.ichess.storage.CacheDirectory;
import com.dorvinex.ichess.ui.HomeActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class PgnDownloadTask extends
		AsyncTask<Object, Integer, String> {

	private final HomeManager manager;
	private String fileName;
	HomeActivity activity;

	public PgnDownloadTask(HomeManager manager_) {
		manager = manager_;
		// The activity comes from the manager, which holds the first HomeActivity passed to
		// HomeManager.getInstance.
		activity = manager.activity;
	}
	@Override
	protected String doInBackground(Object... params) {
		return downloadPgn(params);
		
	}

	@Override
	protected void onPostExecute(String result) {
		onDownloaded(result);
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		HomeManager.notifyProgress(7);
	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
		// The dialog may be gone; in that case the update is skipped.
		if (HomeActivity.instance.progressDialog != null) {
			HomeActivity.instance.progressDialog
					.setProgress(values[0]);
		}
	}

	protected String downloadPgn(Object... params) {
		long start = System.currentTimeMillis();
		String result = "";
		StringBuilder builder = HomeManager.createBuilder();
		URL url;
		// The order and types must match HomeManager.startDownload: path, file name, Long size in
		// bytes, type.
		String filePath = (String) params[0];
		String fileName = (String) params[1];
		long size = (Long) params[2];
		String type = (String) params[3];
		BufferedInputStream in = null;
		FileOutputStream fileOutputStream = null;
		BufferedOutputStream bout = null;
		HttpURLConnection connection = null;
		try {
			// Spaces become %20; all other characters are sent as given.
			String urlString = builder.append(filePath).toString()
					.replaceAll(" ", "%20");
			url = new URL(urlString);		
			builder.toString();
			// The builder is emptied here, so a redirect URL is built from the Location header
			// alone and is not appended to the base.
			builder.delete(0, builder.length());
			connection = (HttpURLConnection) url
					.openConnection();
			InputStream inputStream;
			int responseCode = connection.getResponseCode();
			// follow a single redirect
			if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
					|| responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
				String newUrl = connection.getHeaderField("Location");
				URL secondUrl = new URL(builder.append(newUrl).toString()
						.replaceAll(" ", "%20"));
				builder.toString();
				connection.disconnect();
				connection = (HttpURLConnection) secondUrl.openConnection();
				responseCode = connection.getResponseCode();
			}
			// Any other status leaves result as "", which onDownloaded reports as an error.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				inputStream = connection.getInputStream();
				in = new BufferedInputStream(inputStream);
				byte data[] = new byte[1024];
				int count;
				long total = 0;
				String dir = activity.getFilesDir()
						+ File.separator;
				File file = new File(dir + File.separator
						+ filePath);
				// Canonical paths catch names such as "../x.zip" that resolve outside
				// getFilesDir(). Such a path throws, and the result ends as "".
				if (!isInsideDirectory(activity.getFilesDir(), file)) {
					throw new IOException("Invalid file path: " + filePath);
				}
				fileOutputStream = new FileOutputStream(
						file);
				bout = new BufferedOutputStream(
						fileOutputStream, data.length);
				while ((count = in.read(data, 0, data.length)) >= 0) {
					if (isCancelled()) {
						return null;
					}
					bout.write(data, 0, count);
					total += count;
					// The value is the percent of size plus one. With size 4096, the first
					// 1024-byte read gives 1024*100/4096+1 = 26.
					int p = (int) (total * 100 / size) + 1;
					publishProgress(p);
				}
				bout.flush();
				ZipFile zipFile;
				try {
					zipFile = new ZipFile(
							file);					
					// Only an encrypted archive gets the password; a plain archive extracts as it
					// is.
					if (zipFile.isEncrypted()) {
						zipFile.setPassword(
								Keys.zipPassword);	
					} 
					zipFile.extractAll(activity
							.getFilesDir().getAbsolutePath());
					file.delete();
					// The result is the archive path with every ".zip" replaced by ".pgn", so
					// "set.zip" becomes set.pgn in the files directory.
					result = dir
							+ File.separator
							+ filePath.replace(".zip", ".pgn");
					result = encryptPgn(new File(result), "", dir);
				} catch (ZipException e) {
					// An archive error yields null, which skips pendingIcon and leads onDownloaded
					// to show the error toast.
					result = null;
				}
				
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			result = "";
		} catch (IOException e) {
			result = "";
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (bout != null) {
					bout.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		// pendingIcon is set both on success and on I/O failure, since "" is not null. Only a cancel
		// or an archive error skips it.
		if (result != null) {
			MyApplication.pendingIcon = fileName;
		}

		return result;
	}

	/**
	 * A separator is appended to the base before the prefix test, so a sibling such as files2 does
	 * not count as inside files.
	 */
	private static boolean isInsideDirectory(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.startsWith(basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator);
	}

	// Encrypts the extracted file with the device UUID and deletes the plain copy.
	private String encryptPgn(File file, String fileName, String dir) {
		try{
			UUID uuid = CacheDirectory.getOrCreateUuid(activity);
			FileCrypto.encrypt(dir+file.getName(),uuid.toString());		
			fileName = dir + file.getName() + ".7za";
			try {
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns dir + name + ".7za" after encryption, or the passed-in "" when encryption
		// throws.
		return fileName;
	}

	protected void onDownloaded(String result) {
		super.onPostExecute(result);
		publishProgress(100);
		// The encrypted path is opened with the fileName field as the header.
		if (!TextUtils.isEmpty(result)) {
			manager.openPgn(result, activity,
					fileName);
		} else {
			activity.showToast(activity.getString(
					StringResourceIds.error_unknown), Toast.LENGTH_LONG);
		}
		HomeManager.notifyDone(7);

	}

}
