package app.merge;

import java.util.Collection;

public interface ScopeResolver {
    Collection<e5.j_2> getFilteredItems(n6.d_2 lifetime, p4.l_2<? super d6.f_2, Boolean> key);

    public static final class Defaults {
        // Bit 1 selects the default filter, bit 2 the default predicate
        public static Collection filterWithDefaults(ScopeResolver resolver, n6.d_2 lifetime, int nandResult) {
            // A set bit overrides the lifetime the caller passed.
            if ((nandResult & 1) != 0) {
                lifetime = n6.d_2.m;
            }
            // When bit 2 is clear, a null predicate is passed on.
            p4.l_2<? super d6.f_2, Boolean> predicate = null;
            if ((nandResult & 2) != 0) {
                predicate = n6.i_2.a_2.b;
            }
            return resolver.getFilteredItems(lifetime, predicate);
        }
    }

    e5.g_2 resolveScope(d6.f_2 key, m5.c_2 context2);
}
