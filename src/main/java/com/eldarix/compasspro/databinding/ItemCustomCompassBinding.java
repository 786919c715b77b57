/*
 * Holds what an item_custom_compass binding exposes: the skin and lock image views, which the
 * subclass passes in from mapped slots, and two variables, the skin and its row index, which the
 * subclass's setters write and the getters read back.
 */
package com.eldarix.compasspro.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.eldarix.compasspro.datas.CustomCompass;

/**
 * Data binding for item_custom_compass: a skin's image and a lock mark shown while it is locked.
 */
public abstract class ItemCustomCompassBinding extends BaseDataBinding {
  @NonNull
  public final ImageView ivCompass;

  @NonNull
  public final ImageView ivLock;

  @Bindable
  protected CustomCompass mCustomCompass;

  /**
   * This is stored and returned, but the subclass's executeBindings reads only mCustomCompass, so
   * no view depends on it.
   */
  @Bindable
  protected Integer mIndex;

  protected ItemCustomCompassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCompass, ImageView ivLock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCompass = ivCompass;
    this.ivLock = ivLock;
  }

  public abstract void setCustomCompass(@Nullable CustomCompass customCompass);

  @Nullable
  public CustomCompass getCustomCompass() {
    return mCustomCompass;
  }

  public abstract void setIndex(@Nullable Integer index);

  @Nullable
  public Integer getIndex() {
    return mIndex;
  }
}
