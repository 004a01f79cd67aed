/*
 * Base class of the app's screens. setContentView, whether a subclass calls it or onCreate calls
 * it from the @ContentView annotation, records the root view and then runs the initView, initData,
 * registerEvents and initRoom hooks in that order. The class also offers reflective field
 * injection, a view lookup cache, one shared loading dialog, fragment helpers and an EventBus
 * subscriber that closes the page.
 */
package com.elnedex.yuebaobao.ui.activity.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnedex.yuebaobao.annotation.ContentView;
import com.elnedex.yuebaobao.eventbus.EventFinishPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.inject.Inject;

/**
 * Base of the app's screens. Setting the content view runs initView, then initData, then
 * registerEvents and initRoom; a class annotated with @ContentView gets its layout in onCreate.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected BaseActivity mContext;
    protected View rootView;
    private Dialog loadingDialog;
    private final SparseArray<View> viewCache = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ContentView contentView = getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            setContentView(contentView.value());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The first child of the system content frame is the root of the inflated layout.
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        initView();
        initData();
        registerEvents();
        initRoom();
    }

    protected void initView() {
    }

    /**
     * Fills this screen's @Inject fields. Each value is built through its class's @Inject
     * constructor (or its no-arg one); a parameter this screen implements, such as a presenter's
     * view, is this screen, any other is built the same way.
     */
    protected void initInjector() {
        try {
            // Walks from the concrete class up to, but not including, BaseActivity, so fields
            // declared on BaseActivity itself are never injected.
            for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Inject.class)) {
                        field.setAccessible(true);
                        field.set(this, provide(field.getType()));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("injection failed in " + getClass().getName(), e);
        }
    }

    private Object provide(Class<?> type) throws ReflectiveOperationException {
        if (type.isInstance(this)) {
            return this;
        }
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (constructor.isAnnotationPresent(Inject.class)) {
                Class<?>[] params = constructor.getParameterTypes();
                Object[] args = new Object[params.length];
                for (int i = 0; i < params.length; i++) {
                    args[i] = provide(params[i]);
                }
                constructor.setAccessible(true);
                return constructor.newInstance(args);
            }
        }
        return type.getDeclaredConstructor().newInstance();
    }

    protected void initData() {
    }

    protected void registerEvents() {
    }

    protected void initRoom() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewCached(int id) {
        // A null lookup is stored too, but SparseArray.get returns null for it as it does for a
        // missing key, so that id is searched again on the next call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return (T) view;
    }

    /**
     * Lays the page under a transparent status bar.
     */
    protected void initStatusBar() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN draws the content behind the status bar, and LAYOUT_STABLE keeps the
        // insets the same while the bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    protected void setStatusBarColorRes(@ColorRes int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    protected void finishPage() {
        finish();
    }

    /**
     * All four show and hide methods drive the same dialog with no count, so one hide closes a
     * dialog that two callers showed.
     */
    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    protected void showLoadingDialog() {
        showProgress();
    }

    protected void hideLoadingDialog() {
        hideProgress();
    }

    private void showProgress() {
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused; it is not cancelable, so the back key does not
        // dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    private void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isLoadingShown() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    protected void loadFragment(int containerId, Fragment fragment) {
        // commitAllowingStateLoss lets this run after the state has been saved, at the price that
        // the replacement may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findFragment(Class<T> type) {
        // Returns the first attached fragment that is an instance of type, subclasses included, or
        // null when there is none.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back presses are routed through onBackPressedSupport so that subclasses can override
        // that hook and call it to keep the default.
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    /**
     * Lets go of what the screen took on: its EventBus registration and the loading dialog.
     */
    protected void releaseResources() {
        // The check comes first because unregistering a subscriber that was never registered makes
        // EventBus log a warning.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideProgress();
    }

    /**
     * Every screen that registers on EventBus closes on EventFinishPage (EventBus also needs a subscriber
     * method on a screen that registers, as MineBackpackActivityV2 does).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishPage(EventFinishPage event) {
        // ThreadMode.MAIN delivers the event on the main thread, so the page can finish here
        // without a thread switch.
        finishPage();
    }
}
