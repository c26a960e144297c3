/*
 * Abstract card section that stacks a title, an optional one-line subtitle and a BottomBarView,
 * and checks after measuring whether the subtitle and bottom bar still fit. setTitleAndSubtitle
 * fills the text and shows the subtitle only when it is non-empty. setItemData fills the bottom
 * bar and fits the author and time into its width. onMeasure compares the rendered line count with
 * limits set by layout mode and font size, shows or hides the subtitle and bar, and measures again
 * when either changes. Subclasses supply getParentView, which the inner bottom bar uses as its
 * parent.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.fontsize.FontSizeConfig;
import com.uc.infoflow.channel.util.TimeFormatter;
import com.uc.infoflow.channel.widget.model.ArticleSummary;
import com.uc.util.base.string.StringUtils;

public abstract class TitleAndBottomBar extends RelativeLayout {
	private final int NONE_SIZE = -1;
	/**
	 * Fixed view ids let the RelativeLayout BELOW rules in initViews place the subtitle under the
	 * title and the bar under the subtitle.
	 */
	private final int TITLE_ID = 0x00100001;
	private final int SUB_TITLE_ID = 0x00100002;
	private int layoutMode;
	private String title;
	private CardTitleView titleView;
	private String subtitle;
	private TextView subtitleView;
	private boolean titleGray;
	/**
	 * NONE_SIZE matches no real line limit, so the first comparison in initViews always applies
	 * the max lines.
	 */
	private int titleMaxLines = NONE_SIZE;
	private int subtitleMaxLines = NONE_SIZE;
	private boolean subtitleShown;
	private LinearLayout subtitleContainer;
	public BottomBarView bottomBar;
	/**
	 * Starts true to match the bar's initial visible state; onMeasure compares against it to
	 * detect a change.
	 */
	private boolean bottomBarShown = true;
	public IBottomBarCallback bottomBarCallback;

	/**
	 * hasImage does not affect the layout; this form always uses layout mode 2 and passes false as
	 * the bottom bar's secondLine flag.
	 */
	public TitleAndBottomBar(Context context, boolean hasImage) {
		super(context);
		initViews(context, false, 2);
	}

	public TitleAndBottomBar(Context context, int layoutMode) {
		super(context);
		initViews(context, true, layoutMode);
	}

	/**
	 * showBottomBar is passed to InnerBottomBar as its secondLine argument. Layout mode 1 stacks
	 * title, subtitle and bar top to bottom; any other mode pins the title to the top and the bar
	 * to the bottom.
	 */
	private void initViews(Context context, boolean showBottomBar, int layoutMode) {
		this.layoutMode = layoutMode;
		titleView = new CardTitleView(getContext());
		titleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_title_line_spacing), 1f);
		titleView.setIncludeFontPadding(false);
		titleView.setId(TITLE_ID);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		if (3 != titleMaxLines) {
			titleMaxLines = 3;
			titleView.setMaxLines(titleMaxLines);
		}

		subtitleContainer = new LinearLayout(context);
		// Starts hidden, matching subtitleShown false, so updateSubtitleVisibility acts only on
		// real changes.
		subtitleContainer.setVisibility(View.GONE);
		subtitleContainer.setGravity(Gravity.CENTER_VERTICAL);
		subtitleContainer.setId(SUB_TITLE_ID);

		subtitleView = new TextView(context);
		if (1 != subtitleMaxLines) {
			subtitleMaxLines = 1;
			subtitleView.setMaxLines(subtitleMaxLines);
		}
		subtitleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_subtitle_line_spacing), 1f);
		subtitleView.setEllipsize(TextUtils.TruncateAt.END);
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_title_subtitle_size));

		bottomBar = new InnerBottomBar(this, context, showBottomBar);

		if (this.layoutMode == 1) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			addView(titleView, params);

			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, TITLE_ID);
			addView(subtitleContainer, params);

			LayoutParams subTitleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			subtitleContainer.addView(subtitleView, subTitleLayoutParams);

			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = ResTools.getDimenInt(R.dimen.infoflow_general_bottom_bar_margin_top);
			params.addRule(RelativeLayout.BELOW, SUB_TITLE_ID);
			addView(bottomBar, params);
		} else {
			// Other modes pin the title to the top and the bar to the bottom.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			addView(titleView, params);

			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, TITLE_ID);
			params.topMargin = ResTools.getDimenInt(R.dimen.infoflow_item_subline_top_margin_6);
			addView(subtitleContainer, params);
			
			// Zero width with weight 1 makes the subtitle fill the container's width.
			LinearLayout.LayoutParams subTitleLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
			subtitleContainer.addView(subtitleView, subTitleLayoutParams);

			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = ResTools.dpToPxI(4.0f);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			addView(bottomBar, params);
		}
		onThemeChanged();
	}

	public final void setTitleAndSubtitle(String title, String subtitle, boolean titleGray) {
		this.title = title;
		titleView.setText(this.title);
		this.subtitle = subtitle;
		subtitleView.setText(this.subtitle);
		this.titleGray = titleGray;
		titleView.setTextColor(ResTools.getColor(this.titleGray ? "default_gray75" : "default_grayblue"));
		// Only emptiness is checked here; onMeasure may hide a non-empty subtitle again if the
		// lines do not fit.
		updateSubtitleVisibility(!StringUtils.isEmpty(this.subtitle));
	}

	/**
	 * Returns true only when the visibility actually changed, which onMeasure uses to decide on a
	 * second measure pass.
	 */
	private boolean updateSubtitleVisibility(boolean shown) {
		if (shown == this.subtitleShown) {
			return false;
		}
		this.subtitleShown = shown;
		if (this.subtitleShown) {
			subtitleContainer.setVisibility(View.VISIBLE);
		} else {
			subtitleContainer.setVisibility(View.GONE);
		}
		return true;
	}

	/**
	 * Binds the summary to the bottom bar, then estimates how much of the bar's maxContentWidth
	 * the fixed parts use, so the author and time can be shortened or hidden. A null itemData is
	 * still passed to bindSummary, but it skips the fitting and the read count update.
	 */
	public final void setItemData(ArticleSummary itemData) {
		BottomBarView bottomBarView = this.bottomBar;
		int leftMarginWidth;
		bottomBarView.itemData = itemData;
		bottomBarView.bindSummary(itemData);
		if (itemData != null) {
			String author = itemData.author;
			// leftMarginWidth adds up the space the row reserves: the label icon when there is a
			// category, twice the label margin when there is a label, and the delete button with
			// its margin when the bar has one.
			if (!StringUtils.isEmpty(itemData.category)) {
				leftMarginWidth = ResTools.getDimenInt(R.dimen.infoflow_item_label_icon_size);
			} else {
				leftMarginWidth = 0;
			}
			String label = "";
			if (!StringUtils.isEmpty(itemData.label)) {
				label = label + itemData.label;
				leftMarginWidth += ResTools.getDimenInt(R.dimen.infoflow_item_bottom_bar_lable_left_margin) * 2;
			}
			// A read count of 10 or more adds text to the measured label string, leaving less
			// width for the author.
			if (itemData.readCount >= 10) {
				label = label + String.valueOf(itemData.readCount) + String.valueOf(itemData.readCount);
			}
			if (bottomBarView.deleteButton != null) {
				leftMarginWidth += ResTools.getDimenInt(R.dimen.infoflow_delete_size) * 2 + ResTools.getDimenInt(R.dimen.infoflow_item_bottom_bar_origin_left_margin);
			}
			// Shorten the author, or drop it, when the row would exceed the available width
			if (!StringUtils.isEmpty(itemData.author)) {
				int authorLen = itemData.author.length();
				float authorLength = bottomBarView.measureTextWidth(itemData.author);
				int nameAndLabelLength = (int) (bottomBarView.measureTextWidth(label) + authorLength + leftMarginWidth);
				// Suppose maxContentWidth is 300 and label 80, margins 100 and author 150 add up
				// to 330. A longer author is then cut to two characters plus "...", measuring 40,
				// which gives 220 and fits. If the cut version still does not fit, the author is
				// cleared. An author of two characters or fewer is cleared at once and its width
				// subtracted.
				if (nameAndLabelLength > bottomBarView.maxContentWidth) {
					if (authorLen > 2) {
						author = itemData.author.substring(0, 2) + "...";
						nameAndLabelLength = (int) (nameAndLabelLength - authorLength + bottomBarView.measureTextWidth(author));
						if (nameAndLabelLength > bottomBarView.maxContentWidth) {
							author = "";
						}
					} else {
						author = "";
						nameAndLabelLength = (int) (nameAndLabelLength - authorLength);
					}
				}
				// From here on, leftMarginWidth holds the whole row width used by the time check;
				// with no author it holds only the margins.
				leftMarginWidth = nameAndLabelLength;
			}
			bottomBarView.setAuthorText(author);
			// When canShowTime is false, the time view's visibility stays as it was.
			if (bottomBarView.canShowTime(itemData)) {
				String relativetime = "";
				// A non-empty extra is shown as it is; otherwise only pinned items get a relative
				// time from TimeFormatter, and other items show none.
				if (StringUtils.isEmpty(itemData.extra)) {
					if (itemData.isPinned) {
						relativetime = TimeFormatter.formatRelativeTime(itemData.time);
					}
				} else {
					relativetime = itemData.extra;
				}
				if (!StringUtils.isEmpty(relativetime)) {
					int timeWidth = (int) (bottomBarView.measureTextWidth(relativetime)
							+ ResTools.getDimenInt(R.dimen.infoflow_item_bottom_bar_origin_left_margin));
					// The time fits only when the room left is strictly wider than its text plus
					// margin: 300 minus 220 leaves 80, enough for a width of 70.
					if (leftMarginWidth < bottomBarView.maxContentWidth && bottomBarView.maxContentWidth - leftMarginWidth > timeWidth) {
						bottomBarView.timeView.setVisibility(View.VISIBLE);
						bottomBarView.timeView.setText(relativetime);
					} else {
						bottomBarView.timeView.setVisibility(View.GONE);
					}
				} else {
					bottomBarView.timeView.setVisibility(View.GONE);
				}
			}
		}
		if (itemData != null) {
			bottomBarView.updateReadCount(itemData.readCount);
		}
	}

	public final void onThemeChanged() {
		titleView.setTextColor(ResTools.getColor(titleGray ? "default_gray75" : "default_grayblue"));
		subtitleView.setTextColor(ResTools.getColor("default_gray50"));
		bottomBar.onThemeChanged();
	}

	/**
	 * A first pass makes the title and subtitle line counts known. Those counts then decide
	 * whether the subtitle and bar are shown, and a second pass runs only if a visibility changed,
	 * because showing or hiding a child changes the height. Nothing is adjusted while the title is
	 * empty.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean needMeasureAgain = false;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!StringUtils.isEmpty(title)) {
			boolean isSubtitleEmpty = StringUtils.isEmpty(subtitle);
			boolean shownTmp = false;
			boolean shownTmp2 = false;
			int currentFontSizeIndex;
			int lineNum;
			// Mode 1 uses tighter limits. At the last two indexes of FontSizeConfig.FONT_SIZES,
			// the subtitle needs at most 2 lines in total and the bar at most 1; otherwise the
			// limits are 3 and 2. A 2-line title with a 1-line subtitle at a lower index makes 3
			// lines, so the subtitle shows and the bar hides.
			if (layoutMode == 1) {
				currentFontSizeIndex = FontSizeConfig.getFontSizeIndex();
				int size = FontSizeConfig.FONT_SIZES.length;
				// The subtitle's lines count only when its text is non-empty.
				lineNum = titleView.getLineCount() + (isSubtitleEmpty ? 0 : subtitleView.getLineCount());
				if (currentFontSizeIndex >= size - 2) {
					if (lineNum <= 2 && !isSubtitleEmpty) {
						shownTmp = true;
					}
					if (lineNum <= 1) {
						shownTmp2 = true;
					}
				} else {
					if (lineNum <= 3 && !isSubtitleEmpty) {
						shownTmp = true;
					}
					if (lineNum <= 2) {
						shownTmp2 = true;
					}
				}
			} else {
				// Other modes raise both limits by one line, and only the last font size index
				// uses the tighter 3 and 2.
				currentFontSizeIndex = FontSizeConfig.getFontSizeIndex();
				int size = FontSizeConfig.FONT_SIZES.length;
				lineNum = titleView.getLineCount() + (isSubtitleEmpty ? 0 : subtitleView.getLineCount());
				if (currentFontSizeIndex == size - 1) {
					if (lineNum <= 3 && !isSubtitleEmpty) {
						shownTmp = true;
					}
					if (lineNum <= 2) {
						shownTmp2 = true;
					}
				} else {
					if (lineNum <= 4 && !isSubtitleEmpty) {
						shownTmp = true;
					}
					if (lineNum <= 3) {
						shownTmp2 = true;
					}
				}
			}
			if (updateSubtitleVisibility(shownTmp) || needMeasureAgain) {
				needMeasureAgain = true;
			}
			// The callback fires only when the bar's visibility flips, not on every measure.
			if (shownTmp2 != this.bottomBarShown) {
				this.bottomBarShown = shownTmp2;
				if (this.bottomBarShown) {
					bottomBar.setVisibility(VISIBLE);
				} else {
					bottomBar.setVisibility(GONE);
				}
				if (this.bottomBarCallback != null) {
					this.bottomBarCallback.onBottomBarShown(shownTmp2);
				}
				needMeasureAgain = true;
			}
			if (needMeasureAgain) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	/**
	 * The parent view that the inner bottom bar reports as its own; each subclass decides what it
	 * returns.
	 */
	public abstract ViewParent getParentView();

	/**
	 * Notified from onMeasure each time the line count check shows or hides the bottom bar.
	 */
	public interface IBottomBarCallback {
		void onBottomBarShown(boolean shown);
	}
}
