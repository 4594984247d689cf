// Stand-in for androidx.databinding:databinding-runtime DataBindingComponent (generated per app; this app declares no component adapters).
package androidx.databinding;

/** Marker passed through the bindings; the app defines no instance adapters, so it has no members. */
public interface DataBindingComponent {
}
