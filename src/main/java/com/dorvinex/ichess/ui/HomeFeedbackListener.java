/*
 * This button handler starts sending feedback and then removes dialog 1 from the home activity.
 * The subject is the feedback_on string formatted with the app version, and it is built before the
 * dialog is removed.
 */
package com.dorvinex.ichess.ui;

import android.content.DialogInterface;

import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.ichess.util.AppUtils;

class HomeFeedbackListener implements DialogInterface.OnClickListener{
    HomeFeedbackListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String emailSubject = activity.getString(StringResourceIds.feedback_on,
                AppUtils.getAppVersion(activity.getApplicationContext()));
        AppUtils.sendFeedback(activity, emailSubject);

        activity.removeDialog(1);
    }

    final HomeActivity activity;

}
