/*
 * Final holder for a single ViewModelStore, assigned once in the constructor and exposed as a
 * public final field.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelStore;

public final class ViewModelHolder {
    public final ViewModelStore viewModelStore;

    public ViewModelHolder(ViewModelStore viewModelStore) {
        this.viewModelStore = viewModelStore;
    }
}
