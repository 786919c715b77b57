/*
 * Binds one skin row: setCustomCompass and setIndex store their value and raise flags 0x1 and 0x2.
 * executeBindings sets the skin image and the lock visibility when the skin flag or a full
 * invalidation is pending.
 */
package com.eldarix.compasspro.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.eldarix.compasspro.BR;
import com.eldarix.compasspro.datas.CustomCompass;

public class ItemCustomCompassBindingImpl extends ItemCustomCompassBinding {
  public ItemCustomCompassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There is no id map here; the super call takes slots 1 and 2 as ivCompass and ivLock.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ItemCustomCompassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2]);
    bindViews(bindings, root);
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
    notifyPropertyChanged(BR.customCompass);
    markDirty(0x1L);
  }

  @Override
  public void setIndex(@Nullable Integer index) {
    this.mIndex = index;
    notifyPropertyChanged(BR.index);
    markDirty(0x2L);
  }

  /** android:src="@{customCompass.resId}", and the lock mark is gone once it is unlocked. */
  @Override
  protected void executeBindings() {
    CustomCompass customCompass = mCustomCompass;
    // Mask 0x5 is the skin flag 0x1 plus bit 0x4, which only invalidateAll raises. A pending 0x2
    // alone, from setIndex, changes no view, but it is still cleared. With a null skin, the image
    // resource is 0 and the lock shows, since unlocked is false.
    if ((takeDirtyFlags() & 0x5L) != 0) {
      boolean unlocked = customCompass != null && customCompass.isUnlocked();
      this.ivCompass.setImageResource(customCompass == null ? 0 : customCompass.getResId());
      this.ivLock.setVisibility(unlocked ? View.GONE : View.VISIBLE);
    }
  }
}
