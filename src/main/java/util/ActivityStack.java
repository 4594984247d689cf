package util;

import android.app.Activity;

import java.util.Stack;

/**
 * Holds the created screens: BaseActivity pushes each one in onCreate and removes it in
 * onDestroy.
 */
public final class ActivityStack {
    public static ActivityStack instance;
    public static Stack<Activity> stack;
}
