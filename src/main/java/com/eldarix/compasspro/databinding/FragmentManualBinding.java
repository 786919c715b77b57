package com.eldarix.compasspro.databinding;

import android.view.View;

/**
 * Data binding for fragment_manual, which binds no views or variables.
 */
public abstract class FragmentManualBinding extends BaseDataBinding {
  protected FragmentManualBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
