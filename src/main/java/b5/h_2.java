package b5;

import java.util.EnumMap;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import u6.m0_2;

public final class h_2 implements Function0 {
    public final k_2 n;

    @Override
    public final Object invoke() {
        EnumMap entryMap = new EnumMap<>(l_2.class);
        HashMap forwardMap = new HashMap<>();
        HashMap reverseMap = new HashMap<>();
        for (l_2 entry : l_2.values()) {
            String name = entry.n.b();
            k_2 owner = this.n;
            m0_2 type = k_2.b(owner, name);
            m0_2 otherType = k_2.b(owner, entry.t.b());
            entryMap.put(entry, otherType);
            forwardMap.put(type, otherType);
            reverseMap.put(otherType, type);
        }
        return new k_2.a_2(entryMap, forwardMap, reverseMap);
    }

    public h_2(k_2 owner) {
        n = owner;
    }
}
