// Stand-in for appcompat-v7's action mode callback (android.support.v7.c.b_2 is in no served release): the framework ActionMode.Callback.
package android.support.v7.c;

import android.view.ActionMode;

public interface b_2 extends ActionMode.Callback {
}
