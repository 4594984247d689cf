package com.welsalia.common;

/**
 * No array resources are declared, so this class has no fields.
 */
public final class R$array {
}
