/*
 * Turns a view click into a ClickCallback call that passes the position fixed at construction with
 * the clicked view, so one callback can serve many views.
 */
package app.click;

import android.view.View;

public final class ViewClickRelay implements View.OnClickListener {
    public final ClickCallback listener;
    public final int position;

    public ViewClickRelay(ClickCallback listener, int tag) {
        this.listener = listener;
        this.position = tag;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(position, view);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int tag, View view);
    }
}
