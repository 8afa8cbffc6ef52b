/*
 * Supplies the home grid's cells: one fixed cell at position 0, followed by one cell per entry in
 * the application-wide gameFiles list. The first cell, and any file whose path contains "assets",
 * take their image from drawable resources. Other files show their icon from imageCache; on a
 * miss, a BitmapLoadTask decodes the icon from app storage and fills the cache for later calls.
 */
package com.dorvinex.ichess.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvinex.ichess.DrawableResources;
import com.dorvinex.ichess.GameFile;
import com.dorvinex.ichess.IdResources;
import com.dorvinex.ichess.LayoutResources;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.nic.ImageCache;

import java.io.File;
import java.util.List;

public class HomeGridAdapter extends BaseAdapter {
	public Object getItem(int position) { return null; }
	public long getItemId(int position) { return 0; }
	/**
	 * This is one more than the file count because position 0 is the extra cell. With 3 files the
	 * grid shows 4 cells, and positions 1 to 3 map to files 0 to 2.
	 */
	public int getCount() { return (MyApplication.gameFiles.size() + 1); }
	public HomeGridAdapter(HomeActivity activity) {
		this.activity = activity;
		imageCache = new ImageCache();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = LayoutInflater.from(activity).inflate(LayoutResources.home_grid_layout, null);

        final List<GameFile> gameFiles = MyApplication.gameFiles;

		ImageView pgnButton = (ImageView) itemView.findViewById(IdResources.pgnFile);

		// the first cell opens more PGN files, the rest show the loaded files
		if(position == 0) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // The preference defaults to true, so the new-variant image shows until the preference
            // is stored as false.
            if (prefs.getBoolean("new_pgn_available", true)) {
                setPlaceholderImage(pgnButton, DrawableResources.pgn_more_new);
            } else {
                setPlaceholderImage(pgnButton, DrawableResources.pgn_more);
            }
        }
		else {
			GameFile pgnInfo = gameFiles.get(position-1);
			if(pgnInfo.filePath.contains("assets")){
				setPlaceholderImage(pgnButton, DrawableResources.pgn_default);
			}
			else {
				loadImage(pgnButton, pgnInfo.icon);
			}
		}
        return itemView;
	}

    private void setPlaceholderImage(ImageView button, int resource) {
        button.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), resource));
    }

    private final HomeActivity activity;

    ImageCache imageCache;

    /**
     * A cached bitmap is shown at once. On a miss the placeholder is shown, and a background task
     * loads the file and replaces the placeholder when it finishes.
     */
    public void loadImage(ImageView imageview, String serverFileName) {
        Bitmap bitmap = imageCache.get(serverFileName);
        if (bitmap != null) {
            imageview.setImageBitmap(bitmap);
        } else {
            imageview.setImageResource(DrawableResources.nic_store_placeholder);
            new BitmapLoadTask(this, imageview).execute(serverFileName);
        }
    }

    Bitmap loadLocalBitmap(String serverFileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(activity.getFilesDir() + File.separator + serverFileName, options);
    }

}
