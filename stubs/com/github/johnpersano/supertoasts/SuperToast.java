// Stand-in for the SuperToasts library's SuperToast: a coloured android.widget.Toast with an optional icon.
package com.github.johnpersano.supertoasts;

import android.content.Context;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class SuperToast {

    public interface OnClickListener {
        void onClick(View view, Parcelable token);
    }

    /** Background colours (ARGB). */
    public static final class Background {
        public static final int WHITE = 0xFFF5F5F5;
        public static final int GRAY = 0xFF616161;
        public static final int GREEN = 0xFF8BC34A;
        public static final int RED = 0xFFEF5350;
    }

    public enum IconPosition {
        LEFT
    }

    public enum Type {
        STANDARD, BUTTON
    }

    public static final class Icon {
        public static final class Dark {
            public static final int SHARE = android.R.drawable.ic_menu_share;
        }
    }

    final Context context;
    CharSequence text;
    int textColor = 0xFFFFFFFF;
    int background = Background.GRAY;
    int duration = 2000;
    int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    int xOffset;
    int yOffset;
    int iconResource;

    public SuperToast(Context context) {
        this.context = context;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /** The icon is drawn on the left of the text. */
    public void setIcon(int iconResource, IconPosition position) {
        // The position is ignored, so the icon always goes on the left; the library also offers
        // other sides.
        this.iconResource = iconResource;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    TextView buildTextView() {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(textColor);
        view.setBackgroundColor(background);
        view.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
        return view;
    }

    public void show() {
        Toast toast = new Toast(context);
        toast.setView(buildTextView());
        // Any duration becomes one of Toast's two lengths: 2000 or less is short, more is long.
        // The library shows its view for the exact milliseconds.
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
