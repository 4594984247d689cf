package b5;

import h5.g0_2;

import kotlin.jvm.functions.Function1;

public final class i_2 implements Function1 {
    public final k_2 n;

    @Override
    public final Object invoke(Object o) {
        d6.f_2 name = (d6.f_2) o;
        g0_2 container = n.l();
        d6.c_2 packageName = o_2.k;
        n6.l_2 scope = container.y(packageName).k();
        // k_2.a(11) runs first; if it returns, throw null raises NullPointerException.
        if (scope == null) {
            k_2.a(11);
            throw null;
        }
        e5.g_2 found = scope.e(name, m5.c_2.FROM_BUILTINS);
        if (found == null) {
            throw new AssertionError("Built-in class " + packageName.c(name) + " is not found");
        }
        if (!(found instanceof e5.e_2)) {
            throw new AssertionError("Must be a class descriptor " + name + ", but was " + found);
        }
        return (e5.e_2) found;
    }

    public i_2(k_2 owner) {
        n = owner;
    }
}
