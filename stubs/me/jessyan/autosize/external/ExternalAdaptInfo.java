// Stand-in for the AndroidAutoSize library ExternalAdaptInfo (a design size for one activity).
package me.jessyan.autosize.external;

/** The design size (in dp) an activity is laid out for, measured along its width or its height. */
public class ExternalAdaptInfo {
    private final boolean isBaseOnWidth;
    private final float sizeInDp;

    public ExternalAdaptInfo(boolean isBaseOnWidth, float sizeInDp) {
        this.isBaseOnWidth = isBaseOnWidth;
        this.sizeInDp = sizeInDp;
    }

    public boolean isBaseOnWidth() {
        return isBaseOnWidth;
    }

    public float getSizeInDp() {
        return sizeInDp;
    }
}
