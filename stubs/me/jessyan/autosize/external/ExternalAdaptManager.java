// Stand-in for the AndroidAutoSize library ExternalAdaptManager (per-activity exceptions for third-party screens).
package me.jessyan.autosize.external;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Activities left out of adaptation, and activities adapted to their own design size. */
public class ExternalAdaptManager {
    private final Set<String> mCancelAdaptList = new HashSet<>();
    private final Map<String, ExternalAdaptInfo> mExternalAdaptInfos = new HashMap<>();

    /** Leaves this activity class out of adaptation; returns this for chaining. */
    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        mCancelAdaptList.add(targetClass.getCanonicalName());
        return this;
    }

    public synchronized boolean isCancelAdapt(Class<?> targetClass) {
        return mCancelAdaptList.contains(targetClass.getCanonicalName());
    }

    /** Adapts this activity class to its own design size; returns this for chaining. */
    public synchronized ExternalAdaptManager addExternalAdaptInfoOfActivity(Class<?> targetClass, ExternalAdaptInfo info) {
        mExternalAdaptInfos.put(targetClass.getCanonicalName(), info);
        return this;
    }

    /** The design size registered for this activity class, or null. */
    public synchronized ExternalAdaptInfo getExternalAdaptInfoOfActivity(Class<?> targetClass) {
        return mExternalAdaptInfos.get(targetClass.getCanonicalName());
    }
}
