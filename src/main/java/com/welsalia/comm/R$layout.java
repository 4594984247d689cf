/*
 * Declares an empty final class with no fields or methods.
 */
package com.welsalia.comm;

public final class R$layout {
}
