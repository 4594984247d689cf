package b5;

import e5.i0_2;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

public final class g_2 implements Function0 {
    public final k_2 n;

    @Override
    public final Object invoke() {
        i0_2[] items = new i0_2[4];
        k_2 owner = this.n;
        items[0] = owner.l().y(o_2.k);
        items[1] = owner.l().y(o_2.m);
        items[2] = owner.l().y(o_2.n);
        items[3] = owner.l().y(o_2.l);
        return Arrays.asList(items);
    }

    public g_2(k_2 owner) {
        n = owner;
    }
}
