package com.eldarix.compasspro.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.eldarix.compasspro.BR;
import com.eldarix.compasspro.datas.CustomCompass;

public class ItemCustomCompassBindingImpl extends ItemCustomCompassBinding {
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemCustomCompassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ItemCustomCompassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2]);
    this.ivCompass.setTag(null);
    this.ivLock.setTag(null);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.customCompass == variableId) {
      setCustomCompass((CustomCompass) variable);
    } else if (BR.index == variableId) {
      setIndex((Integer) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setCustomCompass(@Nullable CustomCompass customCompass) {
    this.mCustomCompass = customCompass;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.customCompass);
    super.requestRebind();
  }

  @Override
  public void setIndex(@Nullable Integer index) {
    this.mIndex = index;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.index);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** android:src="@{customCompass.resId}", and the lock mark is gone once it is unlocked. */
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CustomCompass customCompass = mCustomCompass;
    if ((dirtyFlags & 0x5L) != 0) {
      boolean unlocked = customCompass != null && customCompass.isUnlocked();
      this.ivCompass.setImageResource(customCompass == null ? 0 : customCompass.getResId());
      this.ivLock.setVisibility(unlocked ? View.GONE : View.VISIBLE);
    }
  }
}
