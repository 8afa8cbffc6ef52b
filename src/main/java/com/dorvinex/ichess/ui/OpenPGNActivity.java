/*
 * Lists the PGN files cached under "pgn_files" as two-line rows and sends clicks to an
 * OpenPGNItemClickListener. When the cache entry is missing, it shows a message, reports the error
 * and sets RESULT_CANCELED, but the activity stays open.
 */
package com.dorvinex.ichess.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.util.AppUtils;

import java.util.List;

public class OpenPGNActivity extends ListActivity {
	private static final String TAG = OpenPGNActivity.class.getSimpleName();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		List files = (List) MyApplication.cacheMap.get("pgn_files");
		if (files != null) {

			// Each list entry must be a map holding "line1" and "line2", which fill text1 and
			// text2 of the row.
			SimpleAdapter simpleAdapter = new SimpleAdapter(this, files,
					android.R.layout.two_line_list_item, new String[] { "line1",
							"line2" }, new int[] { android.R.id.text1,
							android.R.id.text2 });

			this.setListAdapter(simpleAdapter);
			this.getListView().setOnItemClickListener(
					new OpenPGNItemClickListener(this));

		} else {
			showToast(getString(StringResourceIds.msg_no_pgn_found));
			AppUtils.reportError("POSSIBLE_NULL_POINTER", "files obj "
					+ files, "OpenPGNActivity");
			setResult(RESULT_CANCELED);
		}
	}

	public void showToast(final String msg) {
		Toast toast = Toast.makeText(this.getApplicationContext(), msg,
				Toast.LENGTH_SHORT);
		// The toast is centred on screen instead of using the default bottom position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
