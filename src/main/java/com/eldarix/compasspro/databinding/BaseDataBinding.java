package com.eldarix.compasspro.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * What this app's data bindings share: dirty flags that a variable's setter raises and that
 * executeBindings takes. A binding with no variables keeps the defaults, which bind nothing.
 */
public abstract class BaseDataBinding extends ViewDataBinding {
  private long mDirtyFlags = 0xffffffffffffffffL;

  protected BaseDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /** Clears the layout's tags from the mapped views and marks the root as bound by this binding. */
  protected final void bindViews(Object[] bindings, View root) {
    for (Object view : bindings) {
      if (view != null) {
        ((View) view).setTag(null);
      }
    }
    setRootTag(root);
    invalidateAll();
  }

  /** Marks the bindings of one variable (its flag) as to be redone. */
  protected final void markDirty(long flag) {
    synchronized (this) {
      mDirtyFlags |= flag;
    }
    requestRebind();
  }

  /** Returns the flags raised since the last call and clears them. */
  protected final long takeDirtyFlags() {
    synchronized (this) {
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
      return dirtyFlags;
    }
  }

  @Override
  public void invalidateAll() {
    markDirty(0xffffffffffffffffL);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    takeDirtyFlags();
  }
}
