package b5;

import e5.a0_2;
import e5.u_2;

import h5.h0_2;
import h5.t0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import u6.u1_2;

public final class p_2 {
    /**
     * Built once at class load: an abstract descriptor in package o_2.e with a single type
     * parameter T.
     */
    public static final h0_2 a;

    static {
        w6.i_2 instance = w6.i_2.a;
        w6.c_2 container = w6.i_2.b;
        d6.c_2 path = o_2.e;
        h5.r_2 fragment = new h5.r_2(container, path);
        d6.f_2 name = o_2.f.f();
        t6.c_2 storage = t6.c_2.e;
        h0_2 descriptor = new h0_2(fragment, name, storage);
        descriptor.B = a0_2.ABSTRACT;
        e5.o_2 value = e5.p_2.e;
        if (value == null) {
            h0_2.D0(9);
            throw null;
        }
        descriptor.C = value;
        // T is declared with IN_VARIANCE at index 0.
        List parameters = c8.b_2.v(t0_2.L0(descriptor, u1_2.IN_VARIANCE, d6.f_2.d("T"), 0, storage));
        // Type parameters may be set only once, so E must still be null before it takes a copy of
        // the list.
        if (descriptor.E != null) {
            String message = "Type parameters are already set for " + descriptor.getName();
            throw new IllegalStateException(message);
        }
        ArrayList copied = descriptor.E = new ArrayList<>(parameters);
        ArrayList extra = descriptor.F;
        t6.l_2 storageRef = descriptor.G;
        descriptor.D = new u6.m_2(descriptor, copied, extra, storageRef);
        // The set is always empty, so the loop below runs zero times.
        Set items = Collections.emptySet();
        if (items == null) {
            h0_2.D0(13);
            throw null;
        }
        for (u_2 item : (Set<u_2>) items) {
            ((h5.l_2) item).P0(descriptor.l());
        }
        a = descriptor;
    }
}
