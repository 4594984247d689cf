package viewholder;

import android.util.SparseArray;
import android.view.View;

/**
 * A dialog's content view with a cache of the views already looked up, keyed by id.
 */
public class ViewHolder {
    public final SparseArray<View> views;
    public final View rootView;

    public ViewHolder(View rootView) {
        this.rootView = rootView;
        this.views = new SparseArray<>();
    }
}
