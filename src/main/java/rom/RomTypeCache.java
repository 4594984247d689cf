package rom;

/**
 * The ROM type BaseActivity detected once: -1 not yet detected, 1 MIUI, 2 Flyme, 3 other.
 */
public final class RomTypeCache {
    public static int romType = -1;
}
