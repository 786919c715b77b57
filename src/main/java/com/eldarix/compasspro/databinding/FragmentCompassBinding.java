package com.eldarix.compasspro.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Data binding for fragment_compass: the compass image, which the code fills.
 */
public abstract class FragmentCompassBinding extends BaseDataBinding {
  @NonNull
  public final ImageView ivCompass;

  protected FragmentCompassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCompass) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCompass = ivCompass;
  }
}
