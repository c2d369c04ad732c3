/*
 * Data-binding class for the act_setting layout: it exposes the settings screen's container, a
 * note text and a radio group with two buttons, and binds no variables. bind, and the inflate
 * overloads that call it, check the root tag and construct the binding. The constructor maps six
 * slots, casts each view and schedules a rebind whose executeBindings only resets the dirty flags.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevel.wuzh.sdcmobile.R;

public class ActSettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only slot 0, the root RelativeLayout, is missing here because it is found by its layout
        // tag; slots 1 to 5 come from view ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainLL, 1);
        sViewsWithIds.put(R.id.noteTv, 2);
        sViewsWithIds.put(R.id.rgAuth, 3);
        sViewsWithIds.put(R.id.rbOpenAuth, 4);
        sViewsWithIds.put(R.id.rbCloseAuth, 5);
    }
    @NonNull
    public final LinearLayout mainLL;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView noteTv;
    @NonNull
    public final RadioButton rbCloseAuth;
    @NonNull
    public final RadioButton rbOpenAuth;
    @NonNull
    public final RadioGroup rgAuth;

    private long mDirtyFlags = -1L;

    public ActSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 covers slots 0 to 5, so a new id in sViewsWithIds needs this count raised to match.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mainLL = (LinearLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared.
        this.mboundView0.setTag(null);
        this.noteTv = (TextView) bindings[2];
        this.rbCloseAuth = (RadioButton) bindings[5];
        this.rbOpenAuth = (RadioButton) bindings[4];
        this.rgAuth = (RadioGroup) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single dirty bit is set under the lock before requestRebind, so a
            // hasPendingBindings check in between already sees work pending.
            mDirtyFlags = 0x1L;
        }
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
        // Accepts any id without storing anything, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together keeps a parallel invalidateAll from being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static ActSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes attachToRoot on, so the inflated layout is added to root when it is true.
        return DataBindingUtil.<ActSettingBinding>inflate(inflater, R.layout.act_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.act_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not "layout/act_setting_0", including a null tag, with a
        // RuntimeException that prints the tag.
        if (!"layout/act_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActSettingBinding(bindingComponent, view);
    }
}
