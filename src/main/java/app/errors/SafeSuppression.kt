package app.errors

open class SafeSuppression : l4.a_2() {

    @Suppress("DEPRECATION_ERROR")
    final override fun a(cause: Throwable, exception: Throwable) {
        // addSuppressed needs API 19 or higher. An unknown version (null) also takes the
        // addSuppressed path.
        if (SdkVersionHolder.sdkInt != null && SdkVersionHolder.sdkInt < 19) {
            super.a(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    private object SdkVersionHolder {
        /**
         * Any reflection failure, or a value of zero or below, leaves this null.
         */
        val sdkInt = runCatching {
            val buildVersion = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildVersion.getField("SDK_INT")
            sdkIntField.get(null) as Int
        }.getOrNull().takeIf { it != null && it > 0 }
    }
}
