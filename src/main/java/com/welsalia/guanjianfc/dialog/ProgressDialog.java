/*
 * Loading dialog that shows a message from its arguments beside a spinning icon. newInstance2
 * stores a default message under "msg". bindView reads that message back, finds the icon and text
 * views through the holder's cache, and builds an endless one-second linear rotation. onStart then
 * starts that rotation on the icon. setup changes nothing, so the base class's default loading
 * layout is used.
 */
package com.welsalia.guanjianfc.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsalia.guanjianfc.R;

import viewholder.ViewHolder;

public class ProgressDialog extends BaseDialog {

    /**
     * Built fresh in every bindView; onStart relies on bindView having run first to set this and
     * loadingIcon.
     */
    public AnimationSet rotateAnimation;
    public TextView messageView;
    public ImageView loadingIcon;
    public String message;

    /**
     * The message travels in the arguments Bundle under "msg", the key bindView reads back.
     */
    public static ProgressDialog newInstance2() {
        ProgressDialog dialog = new ProgressDialog();

        Bundle bundle = new Bundle();
        bundle.putString("msg", "加载中...");
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final void setup() {
    }


    @Override
    public final void bindView(ViewHolder holder, BaseDialog dialog) {
        Bundle arguments = dialog.getArguments();
        if (arguments != null) {
            message = arguments.getString("msg");
        }
        // 先从缓存中取View，没有再查找并缓存
        SparseArray<View> views = holder.views;
        // The holder's SparseArray is keyed by view id; on a miss the view is found with
        // findViewById and cached.
        View iconView = views.get(R.id.loading_icon);
        View rootView = holder.rootView;
        if (iconView == null) {
            iconView = rootView.findViewById(R.id.loading_icon);
            views.put(R.id.loading_icon, iconView);
        }
        loadingIcon = (ImageView) iconView;
        View msgView = views.get(R.id.loadingMsg);
        if (msgView == null) {
            msgView = rootView.findViewById(R.id.loadingMsg);
            views.put(R.id.loadingMsg, msgView);
        }
        messageView = (TextView) msgView;
        // A missing or empty message leaves the text defined in the layout.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        rotateAnimation = new AnimationSet(true);
        // 旋转动画效果 : 从 0 度到 359 度
        RotateAnimation rotateAnim = new RotateAnimation(0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //重复
        rotateAnim.setRepeatCount(-1);
        //开始的时间
        rotateAnim.setStartOffset(0);
        //持续的时间
        rotateAnim.setDuration(1 * 1000);
        //平滑动画
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnimation.addAnimation(rotateAnim);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // loadingIcon is set in bindView during onCreateView, which runs before onStart.
        loadingIcon.startAnimation(rotateAnimation);
    }

}
