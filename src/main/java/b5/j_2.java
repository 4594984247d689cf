package b5;

import h5.g0_2;

import kotlin.jvm.functions.Function0;

public final class j_2 implements Function0 {
    public final k_2 t;
    public final g0_2 n;

    @Override
    public final Object invoke() {
        k_2 target = this.t;
        g0_2 current = target.a;
        g0_2 replacement = this.n;
        if (current != null) {
            throw new AssertionError("Built-ins module is already set: " + target.a + " (attempting to reset to " + replacement + ")");
        }
        target.a = replacement;
        return null;
    }

    public j_2(d5.g_2 owner, g0_2 module) {
        t = owner;
        n = module;
    }
}
