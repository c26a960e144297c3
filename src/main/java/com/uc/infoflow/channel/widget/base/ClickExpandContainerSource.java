/*
 * Answers the delete button's data source query with the container parent reported by the owning
 * ArticleCardContent, looked up again on each call.
 */
package com.uc.infoflow.channel.widget.base;

import android.view.ViewParent;

import com.uc.infoflow.channel.widget.generalcard.InfoflowCardDeleteButton;

final class ClickExpandContainerSource implements InfoflowCardDeleteButton.IDataSource {
	final ArticleCardContent owner;

	ClickExpandContainerSource(ArticleCardContent articleCardContent) {
		this.owner = articleCardContent;
	}

	@Override
	public final ViewParent getClickExpandContainor() {
		return this.owner.getContentParent();
	}
}
