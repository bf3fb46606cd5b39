/*
 * Base for fragments that take their layout and setup from subclasses. onCreateView inflates
 * attachLayoutRes without attaching it to the container, binds the views with ButterKnife and then
 * calls initViews with the root, and onDestroyView releases that binding.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates the subclass's layout, binds its views and hands the root to initViews. The bound
 * fields are cleared again when the view goes, so late callbacks must check them.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(attachLayoutRes(), container, false);
        // The Unbinder is kept so the same binding can be cleared in onDestroyView. A second
        // unbind on a binding such as RebateRecordListFragment_ViewBinding throws.
        mUnbinder = ButterKnife.bind(this, rootView);
        // initViews runs after binding, so the subclass can already use its bound fields there.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    protected abstract int attachLayoutRes();

    protected abstract void initViews(View rootView);
}
