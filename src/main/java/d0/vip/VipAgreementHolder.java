package d0.vip;

import types.TypeRef;

/**
 * An empty subclass fixes String as the superclass type argument, which reflection can still read.
 */
public final class VipAgreementHolder extends TypeRef<String> {
}
