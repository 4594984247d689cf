// Stand-in for androidx.databinding:databinding-runtime DataBindingUtil (with the merged mapper the build would generate).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Inflates binding layouts and finds their bindings. The mappers asked are the app's
 * com.welsalia.common.DataBinderMapperImpl and the mappers it depends on, recursively, each class
 * once, in that order.
 */
public class DataBindingUtil {
    private static volatile List<DataBinderMapper> sMappers;

    private DataBindingUtil() {
    }

    /**
     * Inflates a binding layout and returns its binding. With attachToParent the binding covers
     * the views added to parent.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(parent, startChildren, layoutId);
        }
        return bind(null, view, layoutId);
    }

    /** Returns the binding of a binding layout's root view, making it when there is none yet. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        String tag = (String) tagObj;
        int layoutId = 0;
        for (DataBinderMapper mapper : mappers()) {
            layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                break;
            }
        }
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        }
        return bind(null, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        // In the library this bind goes straight to the mapper; this stub first returns a binding
        // already on the root.
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        // A layout that no mapper binds throws here, while the library returns the mapper's null.
        throw new IllegalArgumentException("No data binding for layout 0x" + Integer.toHexString(layoutId)
                + " (root tag " + root.getTag() + ")");
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindToAddedViews(ViewGroup parent, int startChildren, int layoutId) {
        int endChildren = parent.getChildCount();
        int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(null, parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(null, children, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        // Here too a miss throws, where the library returns null.
        throw new IllegalArgumentException("No data binding for layout 0x" + Integer.toHexString(layoutId));
    }

    private static List<DataBinderMapper> mappers() {
        List<DataBinderMapper> mappers = sMappers;
        if (mappers == null) {
            synchronized (DataBindingUtil.class) {
                mappers = sMappers;
                if (mappers == null) {
                    mappers = new ArrayList<>();
                    addMapper(new com.welsalia.common.DataBinderMapperImpl(), new HashSet<Class<?>>(), mappers);
                    sMappers = mappers;
                }
            }
        }
        return mappers;
    }

    private static void addMapper(DataBinderMapper mapper, Set<Class<?>> seen, List<DataBinderMapper> out) {
        if (!seen.add(mapper.getClass())) {
            return;
        }
        out.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency, seen, out);
        }
    }
}
