/*
 * Subclasses TypeToken to fix String as its type argument.
 */
package d0.vip;

import app.json.TypeToken;

public final class VipAgreementHolder extends TypeToken<String> {
}
