/*
 * Data-binding class for the act_login layout: it gives typed access to the login screen's views
 * and binds no variables. bind, and the inflate overloads that call it, check the root tag and
 * then construct the binding. The constructor has mapBindings fill a 12-slot array, casts each
 * field from its slot and marks the binding dirty with invalidateAll. The rebind that follows
 * reaches executeBindings, which only clears the dirty flags because there is nothing to bind.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevel.wuzh.sdcmobile.R;

public class ActLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are absent because
        // those two views are found by the tags the layout gives them, not by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mobileEt, 2);
        sViewsWithIds.put(R.id.clearIv, 3);
        sViewsWithIds.put(R.id.passwordEt, 4);
        sViewsWithIds.put(R.id.rememberCb, 5);
        sViewsWithIds.put(R.id.okBtn, 6);
        sViewsWithIds.put(R.id.Tv, 7);
        sViewsWithIds.put(R.id.signUpTv, 8);
        sViewsWithIds.put(R.id.forgetPasswordTv, 9);
        sViewsWithIds.put(R.id.loading_rl, 10);
        sViewsWithIds.put(R.id.loading_quan_iv, 11);
    }
    @NonNull
    public final TextView Tv;
    @NonNull
    public final ImageView clearIv;
    @NonNull
    public final TextView forgetPasswordTv;
    @NonNull
    public final ImageView loadingQuanIv;
    @NonNull
    public final RelativeLayout loadingRl;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final EditText mobileEt;
    @NonNull
    public final Button okBtn;
    @NonNull
    public final EditText passwordEt;
    @NonNull
    public final CheckBox rememberCb;
    @NonNull
    public final TextView signUpTv;

    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces this with 1.
     */
    private long mDirtyFlags = -1L;

    public ActLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 is the slot count, one more than the highest index, 11, in sViewsWithIds, so adding a
        // view means raising it.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.Tv = (TextView) bindings[7];
        this.clearIv = (ImageView) bindings[3];
        this.forgetPasswordTv = (TextView) bindings[9];
        this.loadingQuanIv = (ImageView) bindings[11];
        this.loadingRl = (RelativeLayout) bindings[10];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tag of a tag-found view removes the marker mapBindings used to locate it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mobileEt = (EditText) bindings[2];
        this.okBtn = (Button) bindings[6];
        this.passwordEt = (EditText) bindings[4];
        this.rememberCb = (CheckBox) bindings[5];
        this.signUpTv = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this class uses. Setting it under the lock lets
            // hasPendingBindings report true until executeBindings runs.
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
        // The layout has no variables, so every id is accepted and the value is dropped. Returning
        // true means callers never see a rejection.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a concurrent invalidateAll is either
        // seen here or left pending for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static ActLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActLoginBinding>inflate(inflater, R.layout.act_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag
        // check still applies.
        return bind(inflater.inflate(R.layout.act_login, null, false), bindingComponent);
    }
    @NonNull
    public static ActLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout, such as act_setting with tag
        // "layout/act_setting_0", fails here with a RuntimeException naming the tag it found.
        if (!"layout/act_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActLoginBinding(bindingComponent, view);
    }
}
