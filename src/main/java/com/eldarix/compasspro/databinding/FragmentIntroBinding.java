package com.eldarix.compasspro.databinding;

import android.view.View;

/**
 * Data binding for fragment_intro, which binds no views or variables.
 */
public abstract class FragmentIntroBinding extends BaseDataBinding {
  protected FragmentIntroBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
