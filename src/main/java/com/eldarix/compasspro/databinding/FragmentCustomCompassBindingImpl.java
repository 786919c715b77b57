/*
 * Binds fragment_custom_compass, which has three slots: the root, btnDone at 1, and the list,
 * found by id, at 2. setListener stores the listener and raises flag 0x1, and executeBindings
 * hooks mCallback1 onto btnDone.
 */
package com.eldarix.compasspro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.eldarix.compasspro.BR;
import com.eldarix.compasspro.R;
import com.eldarix.compasspro.features.custom.CustomCompassListener;

public class FragmentCustomCompassBindingImpl extends FragmentCustomCompassBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.rv_custom_compass, 2);
  }

  /** android:onClick="@{() -> listener.onDone()}" on btn_done. */
  private final View.OnClickListener mCallback1 = v -> {
    CustomCompassListener listener = mListener;
    if (listener != null) {
      listener.onDone();
    }
  };

  public FragmentCustomCompassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FragmentCustomCompassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
    bindViews(bindings, root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.listener is taken; other ids return false, and a non-null value of another type
    // fails the cast with ClassCastException.
    if (BR.listener == variableId) {
      setListener((CustomCompassListener) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setListener(@Nullable CustomCompassListener listener) {
    this.mListener = listener;
    notifyPropertyChanged(BR.listener);
    markDirty(0x1L);
  }

  @Override
  protected void executeBindings() {
    // Only invalidateAll sets 0x2, because it raises every bit, so the click listener is attached
    // at the first binding. setListener's 0x1 skips this step, and no more is needed, since
    // mCallback1 reads mListener on each click.
    if ((takeDirtyFlags() & 0x2L) != 0) {
      this.btnDone.setOnClickListener(mCallback1);
    }
  }
}
