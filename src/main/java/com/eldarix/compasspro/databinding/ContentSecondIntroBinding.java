/*
 * Holds a typed reference to the single image view of the content_second_intro layout, rooted in a
 * FrameLayout. inflate creates the layout and hands its root to bind. bind returns an instance
 * only when it finds iv_intro_second, and otherwise throws naming that id.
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

public final class ContentSecondIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivIntroSecond;

  private ContentSecondIntroBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivIntroSecond) {
    this.rootView = rootView;
    this.ivIntroSecond = ivIntroSecond;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSecondIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSecondIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; a true attachToParent is honored by addView and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.content_second_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSecondIntroBinding bind(@NonNull View rootView) {
    int id;
    // With only one view to find, the break can only come from iv_intro_second, so the message
    // below always names that id.
    missingId: {
      id = R.id.iv_intro_second;
      AppCompatImageView ivIntroSecond = rootView.findViewById(id);
      if (ivIntroSecond == null) {
        break missingId;
      }

      // Besides the lookup, the root must be a FrameLayout, or the cast throws ClassCastException.
      return new ContentSecondIntroBinding((FrameLayout) rootView, ivIntroSecond);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
