/*
 * Stand-in for ScrollingImageView (com.q42's AndroidScrollingImageView is not served here): a
 * plain View that the layouts can hold.
 */
package com.q42.android.scrollingimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingImageView extends View {
  public ScrollingImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
