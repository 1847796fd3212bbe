/*
 * Sets up every subclass in a fixed order: onCreate fills @Restore fields from the arguments and
 * registers on the event bus, onCreateView inflates the subclass layout, injects views and then
 * calls afterCreate, and onDestroyView and onDestroy undo the injection and the registration.
 */
package com.nd.hy.android.educloud.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Walks up from the runtime class, stopping before BaseFragment, so @Restore fields in
        // intermediate classes are filled too; null arguments skip the walk entirely.
        for (Class<?> c = getClass(); args != null && c != BaseFragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                // A key missing from the arguments leaves the field at its default.
                if (restore != null && args.containsKey(restore.value())) {
                    try {
                        field.setAccessible(true);
                        // The stored value's type must fit the field, or set throws.
                        field.set(this, args.get(restore.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, view);
        // Runs after injection, so subclasses can use their views here.
        afterCreate(savedInstanceState);
        return view;
    }

    protected void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }
}
