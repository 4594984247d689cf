package app.merge;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class SetMerger {
    // Collects the sets of all elements; the result is null as soon as one element has none
    public static final HashSet mergeSets(Iterable dependents) {
        HashSet res = new HashSet();
        Iterator it = dependents.iterator();
        // An empty input returns an empty set, not null.
        while (true) {
            if (it.hasNext()) {
                n6.i_2 d = (n6.i_2) it.next();
                Set<d6.f_2> keys = d.g();
                // One element without a set makes the whole result null, even after earlier
                // elements were added.
                if (keys == null) {
                    res = null;
                    break;
                } else {
                    f4.p_2.K(keys, res);
                }
            } else {
                break;
            }
        }
        return res;
    }
}
