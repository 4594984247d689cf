// Stand-in for androidx.databinding:databinding-runtime ObservableField.
package androidx.databinding;

/** Holds one value; set() with a different value notifies the callbacks with field id 0. */
public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
