// Stand-in for the SuperToasts library's SuperActivityToast: a toast view laid over the activity's content, with an optional button.
package com.github.johnpersano.supertoasts;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.github.johnpersano.supertoasts.util.OnClickWrapper;

public class SuperActivityToast extends SuperToast {

    private final Activity activity;
    private final Type type;
    private int buttonIcon;
    private String buttonText;
    private OnClickWrapper clickWrapper;

    public SuperActivityToast(Activity activity, Type type) {
        super(activity);
        this.activity = activity;
        this.type = type;
    }

    public static SuperActivityToast create(Activity activity, String text, int duration) {
        SuperActivityToast toast = new SuperActivityToast(activity, Type.STANDARD);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    public void setButtonIcon(int icon, String text) {
        buttonIcon = icon;
        buttonText = text;
    }

    public void setOnClickWrapper(OnClickWrapper wrapper) {
        clickWrapper = wrapper;
    }

    @Override
    public void show() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        LinearLayout toastView = new LinearLayout(activity);
        toastView.setBackgroundColor(background);
        toastView.addView(buildTextView());
        if (type == Type.BUTTON) {
            Button button = new Button(activity);
            button.setText(buttonText);
            button.setCompoundDrawablesWithIntrinsicBounds(buttonIcon, 0, 0, 0);
            button.setOnClickListener(new ToastDismisser(content, toastView, clickWrapper));
            toastView.addView(button);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        params.leftMargin = xOffset;
        params.topMargin = yOffset;
        // The view is added at once, with no animation or queue, unlike the library, which shows
        // its activity toasts one at a time.
        content.addView(toastView, params);
        toastView.postDelayed(new ToastDismisser(content, toastView, null), duration);
    }
}
