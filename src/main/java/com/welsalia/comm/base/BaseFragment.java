/*
 * Gives fragments a lazyLoad hook that is deferred until the fragment first becomes visible.
 * Visibility lives in visibleToUser and changes only through setVisibleState, which is driven by
 * view creation, setUserVisibleHint, onHiddenChanged, onPause and onResume. needsLoad limits
 * lazyLoad to one call per instance. onCreateView inflates the layout once into rootView and runs
 * initViews and initData before visibility is first evaluated.
 */
package com.welsalia.comm.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    public Context context;

    public boolean viewCreated = false;//视图是否创建完毕
    public boolean needsLoad = true;//是否需要加载数据
    public boolean visibleToUser = false;//当前是否可见

    //*************************************处理view相关************************************//

    public View rootView;

    /**
     * The result is cast to whatever view type the caller assigns it to, and it is valid only
     * after onCreateView has set rootView.
     */
    public final <T extends View> T findView(int resId) {
        return rootView.findViewById(resId);
    }

    //*************************************处理可见状态************************************//

    public final void setVisibleState(boolean visible) {
        // Duplicate notifications with the same value return early, so repeated callbacks cannot
        // trigger lazyLoad again.
        if (visibleToUser == visible) {
            return;
        }
        visibleToUser = visible;
        if (visible && needsLoad) {//当前可见
            // needsLoad is cleared before lazyLoad runs, and nothing here sets it back to true.
            needsLoad = false;
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, only super records the hint; onCreateView later reads it back
        // through getUserVisibleHint.
        if (viewCreated) {//视图创建完成后才执行此方法，所以第一次setUser执行时不成功的
            if (isVisibleToUser && !visibleToUser) {
                setVisibleState(true);
            } else if (!isVisibleToUser && visibleToUser) {
                setVisibleState(false);
            }
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setVisibleState(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        if (visibleToUser && getUserVisibleHint()) {
            setVisibleState(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // Covers the return after a pause. onPause set visibleToUser to false, so this sets it
        // back to true, and because needsLoad is already false, lazyLoad is not called again.
        if (!needsLoad && !isHidden() && !visibleToUser && getUserVisibleHint()) {//如果是onResume状态，本身是不会执行lazyload的，这里手动执行
            setVisibleState(true);
        }
    }

    //*************************************处理生命周期相关************************************//

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A retained rootView is reused when the view is recreated, but initViews and initData
        // still run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        initViews();
        initData();
        viewCreated = true;
        if (!isHidden() && getUserVisibleHint()) {
            setVisibleState(true);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // A fragment whose view is destroyed before it ever became visible therefore never calls
        // lazyLoad.
        needsLoad = false;
    }

    //*************************************处理业务层相关************************************//

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    //懒加载执行时机：首次变为可见时
    public abstract void lazyLoad();

    public static void startActivityByClassName(Context context, String activityClassName) {
        Intent intent = new Intent();
        // setClassName resolves activityClassName within the given context's own package.
        intent.setClassName(context, activityClassName);
        context.startActivity(intent);
    }
}
