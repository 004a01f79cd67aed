/*
 * A dialog fragment that inflates getLayout(), binds the fields of this object to it with
 * ButterKnife and then calls initData. It does these in that order, so initData sees bound views.
 * When the view is destroyed, it leaves the default EventBus if registered and undoes the binding.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/** A dialog whose layout is bound by ButterKnife before initData; closing unbinds it and leaves the EventBus. */
public abstract class BaseDialog extends DialogFragment {

    protected abstract int getLayout();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // Binding happens before the view is returned, so the fields are set by the time
        // onViewCreated and initData run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check means subclasses that never registered with the default EventBus still go
        // through the unregister step without a call to unregister.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
