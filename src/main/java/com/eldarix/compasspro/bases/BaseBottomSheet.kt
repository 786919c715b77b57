/*
 * Subclasses name a layout in getLayoutId; onCreateView inflates it through DataBindingUtil, keeps
 * the binding and returns its root, so binding is set only from onCreateView on, and reading it
 * earlier throws UninitializedPropertyAccessException.
 */
package com.eldarix.compasspro.bases

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet whose view is the data binding of getLayoutId(). */
abstract class BaseBottomSheet<T : ViewDataBinding> : BottomSheetDialogFragment() {
    lateinit var binding: T

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }
}
