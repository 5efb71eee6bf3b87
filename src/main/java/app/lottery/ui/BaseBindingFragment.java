package app.lottery.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import audio.bgm.AppBgmHelper;

/**
 * Base of the home pages. The page's layout is inflated through its binding (mBinding, null once
 * the view is destroyed). The pager resumes only the current page, so onVisible / onInvisible
 * follow resume and pause, and hide / show as well.
 */
public abstract class BaseBindingFragment<T extends ViewDataBinding> extends Fragment {
    protected final String logTag = getClass().getSimpleName();
    protected T mBinding;
    protected Activity hostActivity;
    protected boolean isVisibleToUser;

    public abstract int getLayoutId();

    /** The binding under the name some pages read it by. */
    protected T getBinding() {
        return mBinding;
    }

    /** The page type that HomeActivity matches tabs against. */
    public abstract int getPageType();

    public abstract void initView(@NonNull View view, @Nullable Bundle savedInstanceState);

    public void initViewModel() {
    }

    /** Fills the views once they are set up. */
    public void refreshViews() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /** Feedback for a user's click on the page: the click sound. */
    public void onUserInteraction() {
        AppBgmHelper.getInstance().playClickBgm();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        initViewModel();
        initView(view, savedInstanceState);
        refreshViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        setVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setVisible(!hidden && isResumed());
    }

    private void setVisible(boolean visible) {
        if (isVisibleToUser == visible) {
            return;
        }
        isVisibleToUser = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }
}
