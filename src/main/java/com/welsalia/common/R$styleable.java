package com.welsalia.common;

/**
 * Holds the attribute ids of one styleable, here a single entry.
 */
public final class R$styleable {
    /**
     * Attribute declare-styleable
     */
    public static final int[] attrIds = {2130969479};
}
