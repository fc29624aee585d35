// Stand-in for com.androidadvance:topsnackbar (not served by Maven Central): a message bar shown at
// the top of the given view's window content for a while, with the calls the app makes.
package com.androidadvance.topsnackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class TSnackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final long SHORT_MS = 1500L;
    private static final long LONG_MS = 2750L;

    private final ViewGroup parent;
    private final TextView textView;
    private final int duration;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        this.textView = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        // The library's make instead walks up from the view to a CoordinatorLayout or the window's
        // content frame; this one takes the view itself if it is a ViewGroup, or else its root
        // view.
        ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getRootView();
        return new TSnackbar(parent, text, duration);
    }

    public TSnackbar setTextAppearance(int resId) {
        textView.setTextAppearance(resId);
        return this;
    }

    public TSnackbar setBackColor(int color) {
        textView.setBackgroundColor(color);
        return this;
    }

    public TSnackbar setTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    public TextView getView() {
        return textView;
    }

    public void show() {
        // Each show adds the bar at once, without the library's queue of one bar at a time and
        // without its slide-in animation.
        parent.addView(textView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (duration != LENGTH_INDEFINITE) {
            long delay = duration == LENGTH_SHORT ? SHORT_MS : duration == LENGTH_LONG ? LONG_MS : duration;
            textView.postDelayed(this::dismiss, delay);
        }
    }

    public void dismiss() {
        parent.removeView(textView);
    }
}
