/*
 * Gives direct references to the act_new_web views (a web view, a loading container and an image
 * inside it) so callers skip findViewById. The static factories either inflate the layout or wrap
 * an existing root. Both paths reach bind, which checks the root's tag, and the constructor then
 * walks the tree once with mapBindings to fill the fields. The dirty flag only records whether the
 * one initial pass has run: the constructor sets it, and executeBindings clears it without writing
 * to any view.
 */
package com.sytevel.wuzh.sdcmobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.WebView;

import com.sytevel.wuzh.sdcmobile.R;

/**
 * View holder for act_new_web. The layout has no variables.
 */
public class ActNewWebBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indices 1 to 3 are the positions these views get in the mapBindings array; index 0 is
        // reserved for the root, and the constructor casts each index to its view type.
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.loading_rl, 2);
        sViewsWithIds.put(R.id.loading_quan_iv, 3);
    }
    @NonNull
    public final ImageView loadingQuanIv;
    @NonNull
    public final RelativeLayout loadingRl;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final WebView webView;

    /**
     * All bits are set at first, so hasPendingBindings is true before invalidateAll narrows the
     * flag to 0x1L.
     */
    private long mDirtyFlags = -1L;

    public ActNewWebBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 is the array size: the root plus the three views that have ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.loadingQuanIv = (ImageView) bindings[3];
        this.loadingRl = (RelativeLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag so setRootTag can store this binding on the root instead.
        this.mboundView0.setTag(null);
        // The cast is to the web view class imported here, so the layout's element must be that
        // class or the constructor throws ClassCastException.
        this.webView = (WebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which here just clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing anything, since no variable exists to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag only; no view is changed.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActNewWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActNewWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActNewWebBinding>inflate(inflater, R.layout.act_new_web, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActNewWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActNewWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the XML root's layout params are dropped; bind still validates the
        // tag.
        return bind(inflater.inflate(R.layout.act_new_web, null, false), bindingComponent);
    }
    @NonNull
    public static ActNewWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActNewWebBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/act_new_web_0" is accepted; any other tag throws a
        // RuntimeException that shows the tag found.
        if (!"layout/act_new_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActNewWebBinding(bindingComponent, view);
    }
}
