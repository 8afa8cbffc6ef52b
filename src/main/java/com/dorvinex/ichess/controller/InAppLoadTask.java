/*
 * Fetches a JSON document in the background and, when it arrives, either opens the in-app list
 * screen from the home activity or shows an error toast. onPreExecute reports progress step 4 and
 * drops any earlier cache entry. doInBackground then downloads the document into
 * MyApplication.cacheMap under INAPP_JSON. onPostExecute reads that entry back to decide which
 * screen to show, so the cache entry, not the returned string, carries the outcome between
 * threads.
 */
package com.dorvinex.ichess.controller;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.R;
import com.dorvinex.ichess.ui.HomeActivity;
import com.dorvinex.ichess.ui.InAppListActivity;

import org.json.simple.JSONObject;

public class InAppLoadTask extends AsyncTask<String, Object, String>
{

    private final HomeActivity homeActivity;

    public InAppLoadTask(HomeActivity homeActivity)
    {
        this.homeActivity = homeActivity;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        HomeManager.notifyProgress(4);
        // Removing the old entry first means a failed download leaves no stale data behind, so the
        // post step shows the error instead of reusing an earlier result.
        MyApplication.cacheMap.remove("INAPP_JSON");
    }


    @Override
    protected String doInBackground(String... params)
    {
        return fetchInAppJson(params);
    }

    @Override
    protected void onPostExecute(String result)
    {
        onInAppJsonReady(result);
    }


    protected String fetchInAppJson(String... params)
    {
        String status = null;
        JSONObject data = null;
        StringBuilder url = HomeManager.createBuilder();

        // the file name is built from its characters in reverse order
        StringBuilder fileName = new StringBuilder(9);
        char[] chars = new char[]{'t', 'x', 't', '.', 'a', 't', 'e', 'm'};
        for (int i = chars.length - 1; i >= 0; i--)
        {
            fileName.append(chars[i]);
        }
        url.append(fileName);

        data = PgnDownloader.downloadJson(url.toString());

        if (data != null)
        {
            MyApplication.cacheMap.put("INAPP_JSON", data);
        }

        // status is never assigned here, so the result string is null; success is signalled only
        // by the cache entry.
        return status;
    }

    protected void onInAppJsonReady(String result)
    {
        super.onPostExecute(result);

        // A cancelled task neither reports step 4 as done nor opens any screen.
        if (!isCancelled())
        {
            HomeManager.notifyDone(4);

            if (MyApplication.cacheMap.get("INAPP_JSON") != null)
            {
                homeActivity.startActivityForResult(new Intent(homeActivity, InAppListActivity.class), 13);
            } else
            {
                homeActivity.showToast(homeActivity.getString(R.string.error_inapp), Toast.LENGTH_SHORT);
            }

        }
    }
}
