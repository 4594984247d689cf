/*
 * Supplies a common base for portrait activities. onCreate configures the window so content draws
 * under a transparent status bar, classifies the device ROM into RomTypeCache.romType and applies
 * ROM-specific status-bar flag changes. It then inflates the subclass layout and calls initViews,
 * initData and initListeners in that order. Each created activity is pushed onto the shared
 * ActivityStack.stack and removed again in onDestroy. Touch dispatch hides the soft keyboard when
 * a press lands outside the focused EditText, and pause and resume update resumeState, which
 * getPageState reports, and forward to MobclickAgent.
 */
package com.welsalia.comm.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import rom.RomTypeCache;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;
import java.util.Stack;

import util.ActivityStack;
import util.RomDetector;
import page.PageContract;

public abstract class BaseActivity extends AppCompatActivity implements PageContract {

    /**
     * Set to this in onCreate and cleared to null in onDestroy.
     */
    public BaseActivity activity;

    /**
     * 当前activity的状态,默认为非paused状态
     */
    public int resumeState = 1;

    /**
     * Only ACTION_DOWN is inspected, and the event is always passed on to super afterwards, so
     * hiding the keyboard never consumes a touch. For example, an EditText at window position
     * (100, 400) that is 200 wide and 80 high spans x 100..300 and y 400..480. A press at (150,
     * 450) keeps the keyboard, while a press at (150, 600) hides it and the cursor.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            boolean shouldHideInput = false;
            if ((v != null) && (v instanceof EditText)) {
                // getLocationInWindow fills this array with the view's window coordinates, which
                // are then compared with the event's getX and getY.
                int[] l = {0, 0};
                v.getLocationInWindow(l);
                ((EditText) v).setCursorVisible(true);
                // Starts as true once an EditText has focus and is cleared only when the press
                // falls inside that field's bounds.
                shouldHideInput = true;
                int left = l[0];
                int top = l[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                if (event(ev, left, top, right, bottom)) {
                    // 点击EditText的时间，保持显示
                    shouldHideInput = false;
                }
            }
            // 如果焦点不是EditText则忽略
            if (shouldHideInput) {
                // v is non-null here because shouldHideInput can only become true inside the
                // EditText branch above.
                IBinder windowToken = v.getWindowToken();
                if (windowToken != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                ((EditText) v).setCursorVisible(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Uses strict comparisons, so a press exactly on an edge, such as x equal to left, counts as
     * outside and hides the keyboard.
     */
    private static boolean event(MotionEvent event, int left, int top, int right, int bottom) {
        return event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
    }


    /**
     * The soft-input mode is set before super.onCreate, and setContentView runs only after all
     * window and status-bar flags are applied.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 默认解决软键盘 挤压view问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        activity = this;
        // Locks every subclass to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //透明状态栏
        Window window = getWindow();
        // Clearing the translucent flag while drawing system bar backgrounds with a transparent
        // color, plus the fullscreen and stable layout flags, lets content extend under the status
        // bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Detection runs only while romType is -1; once it is set to 1, 2 or 3, later activity
        // creations skip straight to the switch below.
        if (RomTypeCache.romType == -1) {
            /**
             * 魅族
             */
            boolean isMeizuRom = false;
            {
                String buildDisplay = Build.DISPLAY;
                if (!TextUtils.isEmpty(buildDisplay) && buildDisplay.contains("Flyme")) {
                    String[] versionNames = buildDisplay.split(" ");
                    for (String versionName : versionNames) {
                        // A token matches when it starts with a digit from 4 to 9 followed by at
                        // least one "digits." group: "4.1.2" matches, while "3.0.1" and "5.0" do
                        // not.
                        if (versionName.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                            isMeizuRom = true;
                        }
                    }
                }
            }
            if (isMeizuRom)
                RomTypeCache.romType = 2;
            else {
                // The build.prop check runs only when RomDetector.isGenericRom() returns false;
                // otherwise the type becomes 3 directly.
                if (!RomDetector.isGenericRom()) {
                    /**
                     * 小米
                     */
                    boolean isMiuiRom = false;
                    try {
                        final Properties prop = new Properties();
                        // A missing or unreadable build.prop, or a non-numeric version value,
                        // throws and is swallowed, leaving isMiuiRom false and the type 3.
                        prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
                        String version = prop.getProperty("ro.miui.ui.version.code", null);
                        if (version != null) {
                            int vc = Integer.parseInt(version);
                            // For example, a value of "10" gives type 1, while "3" or an absent
                            // property gives type 3.
                            if (vc >= 4)
                                isMiuiRom = true;
                        }
                    } catch (Exception ignored) {
                    }
                    if (isMiuiRom)
                        RomTypeCache.romType = 1;
                    else
                        RomTypeCache.romType = 3;
                } else
                    RomTypeCache.romType = 3;
            }
        }

        // Type 1 and type 2 make vendor-specific reflective changes, and type 3 reapplies the
        // layout flags; any other value leaves the window as configured above.
        switch (RomTypeCache.romType) {
            case 1: {
                //小米：清除状态栏深色字体标志
                Window window1 = getWindow();
                if (window1 != null) {
                    Class windowClass = window1.getClass();
                    try {
                        int darkModeFlag;
                        // Reads a flag constant reflectively from the vendor LayoutParams class
                        // and passes it with 0 to the window's setExtraFlags. Any reflection
                        // failure, such as a missing class or method, is silently ignored.
                        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        darkModeFlag = field.getInt(layoutParams);
                        Method extraFlagField = windowClass.getMethod(
                                "setExtraFlags", int.class, int.class);
                        extraFlagField.invoke(window1, 0, darkModeFlag);
                        if (RomDetector.isGenericRom()) {
                            window1.getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    } catch (Exception ignored) {
                    }
                }
                break;
            }
            case 2: {
                //魅族：低版本系统清除状态栏深色图标标志
                if (Build.VERSION.SDK_INT <= 23) {
                    Window window1 = getWindow();
                    if (window1 != null) {
                        try {
                            WindowManager.LayoutParams lp = window1.getAttributes();
                            Field darkFlag = WindowManager.LayoutParams.class
                                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                            Field meizuFlags = WindowManager.LayoutParams.class
                                    .getDeclaredField("meizuFlags");
                            darkFlag.setAccessible(true);
                            meizuFlags.setAccessible(true);
                            int bit = darkFlag.getInt(null);
                            int value = meizuFlags.getInt(lp);

                            // Removes only the dark-icon bit and keeps the other flags: if bit is
                            // 4 and value is 6, the stored value becomes 2.
                            value &= ~bit;
                            meizuFlags.setInt(lp, value);
                            // The edited LayoutParams take effect only once they are written back
                            // to the window.
                            window1.setAttributes(lp);
                        } catch (Exception e) {

                        }
                    }
                    break;
                }
            }
            // fall through
            case 3: {
                View decorView = getWindow().getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                break;
            }
            default:
                break;
        }

        // Must precede initViews so that subclass findViewById calls resolve against the inflated
        // layout.
        setContentView(getLayoutId());
        // Creates the shared ActivityStack statics on first use so the push below always has a
        // stack to add to.
        if (ActivityStack.instance == null) {
            ActivityStack.instance = new ActivityStack();
        }
        if (ActivityStack.stack == null) {
            ActivityStack.stack = new Stack<>();
        }
        ActivityStack.stack.add(this);
        // Order matters: WebActivity.initData uses the webView and titleView assigned in its
        // initViews.
        initViews();
        initData();
        initListeners();
    }

    @NonNull
    @Override
    public int getPageState() {
        return resumeState;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ActivityStack.instance == null) {
            ActivityStack.instance = new ActivityStack();
        }
        // Drops this activity from the shared stack pushed in onCreate.
        ActivityStack.stack.remove(this);
        finish();
        activity = null;
    }

    /**
     * 启动Activity，携带Bundle携带数据
     */
    public final void startActivityWithBundle(Context ctx, Class<? extends BaseActivity> cls, Bundle bundle) {
        // ctx only supplies the package for the target component; the activity is always started
        // from this activity.
        Intent intent = new Intent(ctx, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 设置监听
     */
    public abstract void initListeners();

    /**
     * 找到所需的view
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 获取当前activity layout布局文件的ID.
     */
    public abstract int getLayoutId();

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // 2 marks paused and 1 marks resumed; getPageState returns this value.
        resumeState = 2;
        Log.e("IsBack", "12-" + isAppInForeground());
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeState = 1;
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.e("IsBack", "12-" + isAppInForeground());
    }
 /**
     * 判断应用是否在前台
     */

    public final boolean isAppInForeground() {
        // Scans the running processes for one whose name equals this app's package name and whose
        // importance is IMPORTANCE_FOREGROUND, returning true on the first match.
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (processes == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (0.0f > 0.5) {
            configuration.fontScale = 0.0f;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
