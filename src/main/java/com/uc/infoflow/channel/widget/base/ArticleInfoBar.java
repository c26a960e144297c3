/*
 * Builds a horizontal info row of three text views: a title on the left, a subtitle in the middle
 * and a capsule-shaped tag on the right with a fixed height of 16dp. The constructor creates and
 * adds the views, sets an ArticleInfoClickListener on the whole row, and then applies colors
 * through onThemeChanged. onThemeChanged can be called again whenever the theme changes; it
 * recolors the text and rebuilds both backgrounds. The static openUrl sends a non-empty url to the
 * MessageSender singleton as an OPEN_URL message.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ActionBar;
import com.uc.application.infoflow.model.bean.channelarticles.BaseArticle;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.MessageSender;
import com.uc.framework.MessageIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.resources.StateColorDrawable;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.util.base.string.StringUtils;

public final class ArticleInfoBar extends LinearLayout {
	private IUiObserver uiObserver;
	public TextView titleView;
	public TextView subtitleView;
	public TextView tagView;
	public BaseArticle articleInfo;
	public ActionBar.ActionInfo articleAuthor;

	// Opens the given url through the framework's message dispatcher
	static void openUrl(String url) {
		// A null or empty url sends nothing; otherwise the request is marked to open in a new
		// window and as coming from the info flow.
		if (StringUtils.isNotEmpty(url)) {
			UrlRequest params = new UrlRequest();
			params.url = url;
			params.openInNewWindow = true;
			params.fromInfoFlow = true;
			MessageSender.getInstance().sendMessage(MessageIds.OPEN_URL, params);
		}
	}

	public ArticleInfoBar(Context context, IUiObserver uiObserver) {
		super(context);
		this.uiObserver = uiObserver;
		setOrientation(LinearLayout.HORIZONTAL);
		this.titleView = new TextView(context);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(float) ResTools.dpToPxI(12.0f));
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		params.leftMargin = ResTools.dpToPxI(10.0f);
		addView(this.titleView, params);
		this.subtitleView = new TextView(context);
		this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(float) ResTools.dpToPxI(10.0f));
		// A weight of 1 on a wrap-content width lets the subtitle take all the space the title and
		// tag leave, which pushes the tag to the right edge.
		params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.leftMargin = ResTools.dpToPxI(10.0f);
		addView(this.subtitleView, params);
		this.tagView = new TextView(context);
		this.tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(float) ResTools.dpToPxI(10.0f));
		int dp6 = ResTools.dpToPxI(6.0f);
		this.tagView.setPadding(dp6, 0, dp6, 0);
		this.tagView.setGravity(Gravity.CENTER);
		// The tag height matches the 16dp radius that onThemeChanged passes to getCapsuleDrawable.
		params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResTools.dpToPxI(16.0f));
		params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		params.rightMargin = ResTools.dpToPxI(10.0f);
		addView(this.tagView, params);
		setOnClickListener(new ArticleInfoClickListener(this));
		// Must run after all three views exist, since it sets colors on each of them.
		onThemeChanged();
	}

	public final void onThemeChanged() {
		this.titleView.setTextColor(ResTools.getColor("constant_yellow"));
		this.tagView.setTextColor(ResTools.getColor("constant_white"));
		this.subtitleView.setTextColor(ResTools.getColor("default_gray50"));
		int backgroundColor = ResTools.getColor("default_background_gray");
		int backgroundPressedColor = ResTools.getColor("default_gray10");
		StateColorDrawable backgroundStateDrawable = new StateColorDrawable();
		// The state set holding 16842919 gets the shape built from backgroundPressedColor; the
		// empty state set, added after it, covers every other state.
		backgroundStateDrawable.addState(new int[] { 16842919 },
				createRoundRectBackground(backgroundPressedColor));
		backgroundStateDrawable.addState(new int[0],
				createRoundRectBackground(backgroundColor));
		setBackgroundDrawable(backgroundStateDrawable);
		this.tagView.setBackgroundDrawable(CustomizedUiUtils.getCapsuleDrawable(
				ResTools.dpToPxI(16.0f),
				ResTools.getColor("constant_yellow")));
	}

	/**
	 * Builds a new rounded-rectangle shape with a 12.5dp corner radius on each call, so each state
	 * gets its own drawable.
	 */
	private static Drawable createRoundRectBackground(int color) {
		return CustomizedUiUtils.getRoundRectShapeDrawable(
				ResTools.dpToPxI(12.5f), color);
	}
}
