/*
 * Base class for dialog fragments that fill the screen width minus a side margin. onCreate applies
 * a no-title style, sets the default layout and calls the subclass's setup. onCreateView inflates
 * layoutId and hands it to bindView, and onStart dims, sizes and sets the cancelable flag on the
 * window. A subclass therefore has to choose layoutId in setup, before onCreateView runs, and
 * changes to horizontalMarginDp or cancelable take effect at the next onStart. showDialog adds the
 * fragment under a time-based tag with a state-loss-tolerant commit instead of
 * DialogFragment.show.
 */
package com.welsalia.guanjianfc.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welsalia.guanjianfc.R;

import java.lang.reflect.Field;

import viewholder.ViewHolder;

public abstract class BaseDialog extends DialogFragment {

    /**
     * Layout inflated by onCreateView; every onCreate resets it to the loading layout before
     * setup() runs, so any value set from outside before then is overwritten.
     */
    @LayoutRes
    public int layoutId;

    /**
     * Set in onCreateView to the inflated root, which is also the view returned to the framework.
     */
    public View contentView = null;

    public final float dimAmount = 0.5f;

    /**
     * Margin in dp kept on each side of the window; onStart converts it to pixels and subtracts it
     * twice from the screen width.
     */
    public int horizontalMarginDp = 0;

    /**
     * Passed to setCancelable in every onStart, so a change made after the dialog is shown applies
     * the next time it starts.
     */
    public boolean cancelable = true;

    /**
     * Called once per onCreate, after the default layoutId is set, so a subclass can replace the
     * layout or adjust other options here.
     */
    public abstract void setup();

    /**
     * Called from onCreateView with a holder around the freshly inflated root and this dialog,
     * before that root is returned.
     */
    public abstract void bindView(ViewHolder viewHolder, BaseDialog dialog);

    public BaseDialog() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        // The loading layout is the default; a subclass may choose another in setup().
        layoutId = R.layout.dialog_loading;
        setup();
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(this.layoutId, container, false);
        bindView(new ViewHolder(contentView), this);
        return contentView;
    }

    public final void showDialog(FragmentManager fm) {
        // Millisecond timestamp used as the fragment tag, so two calls within the same millisecond
        // share a tag.
        String tag = String.valueOf(System.currentTimeMillis());
        Class<?> cls = null;
        try {
            cls = DialogFragment.class;
        } catch (Exception e) {
            // 忽略
        }
        try {
            if (cls == null) {
                cls = Class.forName("android.support.v4.app.DialogFragment");
            }
            // 通过反射在新建的DialogFragment实例上设置mDismissed、mShownByMe
            Object newInstance = cls.getConstructor().newInstance();
            Field mDismissed = cls.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(newInstance, false);
            Field mShownByMe = cls.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(newInstance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 弹窗用commitAllowingStateLoss，防止不稳定的状态下提交代码崩溃
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is used without a null check; if the window is null, only the cancelable
        // flag below is applied.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // 添加dialog背景的黑色渐变
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = dimAmount;
            int width = getContext().getResources().getDisplayMetrics().widthPixels;
            // Example: a 1080 px wide screen at density 3.0 with a 55 dp margin gives (int)(165 +
            // 0.5) = 165 px per side, so width = 1080 - 330 = 750 px; the +0.5 rounds to the
            // nearest pixel.
            lp.width = width - (int) (horizontalMarginDp * getContext().getResources().getDisplayMetrics().density + 0.5f) * 2;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        setCancelable(cancelable);
    }

}
