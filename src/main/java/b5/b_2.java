package b5;

import e5.e0_2;

/**
 * Adds no members beyond those inherited from e0_2.
 */
public interface b_2 extends e0_2 {
}
