/*
 * Holds one public static array, attrIds, of seven integer identifiers.
 */
package com.welsalia.comm;

public final class R$styleable {
    public static final int[] attrIds = {2130968784, 2130968785, 2130969112, 2130969408, 2130970028, 2130970029, 2130970030};
}
