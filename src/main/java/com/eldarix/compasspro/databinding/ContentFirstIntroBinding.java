/*
 * Holds a typed reference to the single image view of the content_first_intro layout, whose root
 * is a FrameLayout. inflate creates the layout and passes it to bind, which finds the image or
 * throws naming its id.
 */
package com.eldarix.compasspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.eldarix.compasspro.R;

public final class ContentFirstIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivIntroFirst;

  private ContentFirstIntroBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivIntroFirst) {
    this.rootView = rootView;
    this.ivIntroFirst = ivIntroFirst;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFirstIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFirstIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView attaches the root, so parent must not be null.
    View root = inflater.inflate(R.layout.content_first_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFirstIntroBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends a failed lookup to the shared error path below; when iv_intro_first
    // exists, the method returns inside the block and never reaches the throw.
    missingId: {
      id = R.id.iv_intro_first;
      AppCompatImageView ivIntroFirst = rootView.findViewById(id);
      if (ivIntroFirst == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ContentFirstIntroBinding((FrameLayout) rootView, ivIntroFirst);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
