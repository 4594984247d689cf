// Stand-in for androidx.viewbinding:viewbinding ViewBinding (the interface every generated binding implements).
package androidx.viewbinding;

import android.view.View;

/** A binding exposes the root view of the layout it was made from. */
public interface ViewBinding {
    View getRoot();
}
