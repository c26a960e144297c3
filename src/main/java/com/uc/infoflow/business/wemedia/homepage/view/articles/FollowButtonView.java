/*
 * Builds a wrapper view, tied to a PersonalInfoWindow, whose content is a BackgroundTextView that
 * fills its parent and takes its text colour from the "default_white" theme key.
 */
package com.uc.infoflow.business.wemedia.homepage.view.articles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.framework.auto.theme.ATTextView;
import com.uc.framework.ui.widget.AbstractFeedbackWrapperView;

final class FollowButtonView extends AbstractFeedbackWrapperView {
 final PersonalInfoWindow window;

 FollowButtonView(PersonalInfoWindow window, Context context) {
  super(context, true);
  this.window = window;
 }

 @Override
 public final FrameLayout.LayoutParams createLayoutParams() {
  return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
 }

 @Override
 public final View createContentView() {
  // The text view receives this wrapper, so it can reach back to it.
  ATTextView content = new BackgroundTextView(this, this.getContext());
  content.setTextColorKey("default_white");
  return content;
 }
}
