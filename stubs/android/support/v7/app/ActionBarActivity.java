// Stand-in for appcompat-v7's ActionBarActivity (appcompat is served only as AARs): the members this app calls, over the framework Activity.
package android.support.v7.app;

import android.app.Activity;
import android.view.ActionMode;

public class ActionBarActivity extends Activity {

    public boolean supportRequestWindowFeature(int featureId) {
        return requestWindowFeature(featureId);
    }

    /**
     * Takes and returns the framework ActionMode types, where appcompat uses its own support
     * ActionMode.
     */
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        return startActionMode(callback);
    }
}
