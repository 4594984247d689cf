package b5;

public final class d_2 extends k_2 {
    /**
     * Shared instance built eagerly at class load; the constructor stays public.
     */
    public static final d_2 f = new d_2();

    public d_2() {
        super(new t6.c_2("DefaultBuiltIns"));
        d(false);
    }
}
