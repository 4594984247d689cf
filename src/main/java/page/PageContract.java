package page;

/**
 * A screen that reports its page state to the ad wrappers: 1 while resumed, 2 after a pause
 * (0 for preload-only owners).
 */
public interface PageContract {
    int getPageState();
}
