/*
 * Flips the owner's expanded flag on each click, then animates the info container's height and
 * rotates the arrow in the matching direction.
 */
package com.uc.infoflow.business.wemedia.homepage.view.articles;

import android.view.View;

import com.uc.framework.ui.widget.ItemListLayout;

final class ExpandToggleListener implements View.OnClickListener {
 final ExpandableInfoView owner;

 ExpandToggleListener(ExpandableInfoView owner) {
  this.owner = owner;
 }

 @Override
 public final void onClick(View view) {
  this.owner.expanded = !this.owner.expanded;
  if(this.owner.expanded) {
   ItemListLayout container = this.owner.infoContainer;
   // Fresh start and end values are set before start() so one shared animator can run either way;
   // expanding goes from collapsedHeight to expandedHeight.
   container.heightAnimator.setIntValues(new int[]{container.collapsedHeight, container.expandedHeight});
   container.heightAnimator.start();
   this.owner.arrowView.startAnimation(ExpandableInfoView.createRotateAnimation(0, 180));
   // Only the expanding branch notifies the observer; collapsing reports nothing.
   this.owner.observer.handleAction(58, null, null);
  } else {
   ItemListLayout container = this.owner.infoContainer;
   container.heightAnimator.setIntValues(new int[]{container.expandedHeight, container.collapsedHeight});
   container.heightAnimator.start();
   this.owner.arrowView.startAnimation(ExpandableInfoView.createRotateAnimation(180, 0));
  }

 }
}
