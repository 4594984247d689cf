package tracker;

/**
 * Holder of the update-check listener used by the mine tab.
 */
public final class StatsTracker {

    private StatsTracker() {
    }

    /**
     * Receives the result of an update check.
     */
    public interface UpdateListener {
        void onUpdateChecked(boolean newVersionAvailable);
    }
}
