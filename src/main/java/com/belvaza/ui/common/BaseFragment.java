package com.belvaza.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;

/**
 * Base of the tab and page fragments: each time the view is created it inflates
 * {@link #getLayoutId()} and calls {@link #initViews()}. The host calls {@link #onShown()} whenever
 * it brings the fragment to the front; the subclass hook {@link #onShow()} then runs once the view
 * exists (at once, or right after the view is created).
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;
    private boolean showPending;

    /** A flag the subclasses keep for their own resume handling. */
    protected boolean resumeFlag;

    protected abstract int getLayoutId();

    /** Looks up and sets up the views; runs on every view creation. */
    protected abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (showPending) {
            showPending = false;
            onShow();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public View findViewById(int id) {
        return findView(id);
    }

    /** Called by the host when it brings this fragment to the front. */
    public void onShown() {
        if (rootView != null) {
            onShow();
        } else {
            showPending = true;
        }
    }

    /** Runs each time the fragment is brought to the front, with its views in place. */
    protected void onShow() {
    }

    protected RemoteAccessor getRemoteAccessor() {
        return BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
    }

    /**
     * Posts the request asynchronously; the callback gets the activity as context and answers on
     * the main thread.
     */
    protected <T extends RequestData & JsonTransfer> void sendRequest(T request, TaskCallback callback) {
        callback.setContext(getActivity());
        getRemoteAccessor().sendRequest(request.getRequestMethod(), null, request.toJsonString(), callback);
    }
}
