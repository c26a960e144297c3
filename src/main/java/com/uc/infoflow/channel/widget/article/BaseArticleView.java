/*
 * Base card for article items: a vertical stack of a large time label, title, summary, tags, a
 * contentFrame left for subclasses, a thin divider, and a footer with date, source, like and
 * comment counts. bind checks the data, fills each part, works out the like state and a
 * relative-age label, and ends with onThemeChanged, which applies colours and icons that depend on
 * nightMode and liked as set during bind. updateSummary truncates the summary to a line limit with
 * an ellipsis and a full-content label, and onThemeChanged rebuilds that text after restyling the
 * label. isTopOffScreen and isBottomOffScreen measure how much of contentFrame lies outside the
 * parent.
 */
package com.uc.infoflow.channel.widget.article;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.userrole.UserRoleCache;
import com.uc.base.system.config.SystemConfig;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.base.ExpandLongTextView;
import com.uc.infoflow.channel.widget.base.RoundedBackgroundSpan;
import com.uc.util.base.device.HardwareUtil;

import java.text.DecimalFormat;

public abstract class BaseArticleView extends AbstractInfoFlowCard {

    private TextView dateText;
    private TextView timeText;
    protected TextView titleText;
    protected ExpandLongTextView summaryText;
    private TextView sourceText;
    private TextView commentCountText;
    TextView likeCountText;
    protected TagContainerView tagContainer;

    private ImageView dividerView2;

    /**
     * Set only by disableClick; bind passes it to the tag container, which hands it to each
     * TagClickListener as its flag.
     */
    protected boolean clickDisabled;
    /**
     * True when the user-role cache holds a positive opState for this article. It drives the like
     * icon and colour and the +1 on the shown count. It is package-private, so package code can
     * change it and then call updateLikeIcon.
     */
    boolean liked;
    /**
     * Position from the latest bind call.
     */
    protected int position;

    /**
     * Keeps at most two decimals and drops trailing zeros; used for counts from ten thousand up.
     */
    private DecimalFormat numberFormat = new DecimalFormat("#.##");
    /**
     * Read from the article on each bind; it picks the title and summary colours in
     * onThemeChanged.
     */
    private boolean nightMode;

    private FrameLayout timeContainer;
    private LinearLayout contentLayout;
    /**
     * Left empty here for subclasses. Its height is the block the off-screen checks measure.
     */
    FrameLayout contentFrame;
    private LinearLayout footerLayout;

    public BaseArticleView(Context context) {
        super(context);
    }

    @Override
    public void initContent(Context context) {
        // Holds every part of the card. Its 11dp side padding is also subtracted from the
        // summary's availableWidth below.
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = ResTools.dpToPxI(11);
        contentLayout.setPadding(padding, 0, padding, 0);
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentLayout, contentLp);

        // Holds the 20dp timeText. bind shows it only for articles ten minutes old or younger;
        // older ones use the footer dateText instead.
        timeContainer = new FrameLayout(context);
        LinearLayout.LayoutParams timeContainerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeContainerLp.topMargin = ResTools.dpToPxI(13);
        contentLayout.addView(timeContainer, timeContainerLp);
        timeText = new TextView(getContext());
        timeText.setText("");
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(20));
        timeContainer.addView(timeText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleText = new TextView(context);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(18));
        titleText.setMaxLines(2);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setLineSpacing(0, 1.3f);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(0, ResTools.dpToPxI(12), 0, 0);
        contentLayout.addView(titleText, titleLp);

        summaryText = new ExpandLongTextView(context);
        // Window width less contentLayout's 11dp padding on both sides, e.g. 1080 - 2 * 33 = 1014
        // px at 3x density.
        summaryText.availableWidth = HardwareUtil.windowWidth - ResTools.dpToPxI(11) * 2;
        summaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(16));
        summaryText.setLineSpacing(0, 1.3f);
        LinearLayout.LayoutParams summaryLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Initial margins only; bind replaces them through updateSummaryMargin, depending on
        // whether a title is shown.
        summaryLp.setMargins(0, ResTools.dpToPxI(12), 0, ResTools.dpToPxI(8));
        contentLayout.addView(summaryText, summaryLp);

        tagContainer = new TagContainerView(getContext(), this);
        LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLp.setMargins(0, 0, 0, ResTools.dpToPxI(8));
        contentLayout.addView(tagContainer, tagLp);

        contentFrame = new FrameLayout(context);
        LinearLayout.LayoutParams frameLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(contentFrame, frameLp);

        dividerView2 = new ImageView(context);
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerLp.topMargin = ResTools.dpToPxI(12);
        contentLayout.addView(dividerView2, dividerLp);

        footerLayout = new LinearLayout(context);
        footerLayout.setGravity(Gravity.CENTER_VERTICAL);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The footer has a fixed 44dp height. The like and comment views use MATCH_PARENT height
        // with centred gravity, so their click area spans the whole footer height.
        LinearLayout.LayoutParams footerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(44));
        contentLayout.addView(footerLayout, footerLp);

        dateText = new TextView(getContext());
        dateText.getPaint().setFakeBoldText(true);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(11));
        LinearLayout.LayoutParams dateLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateLp.setMargins(ResTools.dpToPxI(2), 0, ResTools.dpToPxI(8), 0);
        footerLayout.addView(dateText, dateLp);

        sourceText = new TextView(context);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(11));
        sourceText.setSingleLine();
        sourceText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams sourceLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sourceLp.setMargins(0, 0, ResTools.dpToPxI(10), 0);
        // Weight 1 gives the source name all remaining width, so it ellipsizes and pushes the like
        // and comment counts to the right edge.
        sourceLp.weight = 1;
        footerLayout.addView(sourceText, sourceLp);

        likeCountText = new TextView(context);
        likeCountText.setText("0");
        likeCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12));
        LinearLayout.LayoutParams likeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        likeCountText.setPadding(0, 0, ResTools.dpToPxI(20), 0);
        likeCountText.setGravity(Gravity.CENTER_VERTICAL);
        likeLp.setMargins(ResTools.dpToPxI(4), 0, 0, 0);
        footerLayout.addView(likeCountText, likeLp);
        // Taps on the like count go to SupportClickListener; taps on the comment count go to
        // CardActionListener below.
        likeCountText.setOnClickListener(new SupportClickListener(this));

        commentCountText = new TextView(context);
        commentCountText.setText("0");
        commentCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12));
        commentCountText.setPadding(ResTools.dpToPxI(20), 0, 0, 0);
        commentCountText.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams commentLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        commentLp.setMargins(0, 0, ResTools.dpToPxI(4), 0);
        footerLayout.addView(commentCountText, commentLp);
        commentCountText.setOnClickListener(new CardActionListener(this));
    }

    /**
     * Replaces the summary's layout params. bind passes true when the title is hidden, which gives
     * a 12dp top margin; with a title above it the top margin is 8dp. The bottom margin stays 8dp
     * in both cases.
     */
    private void updateSummaryMargin(boolean noTop) {
        LinearLayout.LayoutParams summaryLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (noTop) {
            summaryLp.setMargins(0, ResTools.dpToPxI(12), 0, ResTools.dpToPxI(8));
        } else {
            summaryLp.setMargins(0, ResTools.dpToPxI(8), 0, ResTools.dpToPxI(8));
        }
        summaryText.setLayoutParams(summaryLp);
    }

    /**
     * Reapplies every colour and icon. It runs at the end of bind, so it relies on nightMode and
     * liked being set first and on updateSummary having stored ellipsisText.
     */
    @Override
    public void onThemeChanged() {
        dividerView.setBackgroundColor(ResTools.getColor("default_background_gray"));
        titleText.setTextColor(ResTools.getColor(nightMode ? "default_gray75" : "default_grayblue"));
        summaryText.setTextColor(ResTools.getColor(nightMode ? "default_gray75" : "default_grayblue"));
        // Both spans run from index 0 to the length of the full_content string. They are set again
        // on each theme change.
        String fullContentText = ResTools.getUCString(R.string.full_content);
        summaryText.fullContentSpan.setSpan(new RoundedBackgroundSpan(ResTools.getColor("default_gray10"), ResTools.getColor("default_gray75"),
                ResTools.dpToPxI(5), ResTools.dpToPxI(16)), 0, fullContentText.length(), 17);
        summaryText.fullContentSpan.setSpan(new AbsoluteSizeSpan(ResTools.dpToPxI(12)), 0, fullContentText.length(), 17);
        // Setting the text again makes the restyled label visible. The label is appended only when
        // updateSummary truncated the summary; when ellipsisText is empty the text is left alone.
        if (!TextUtils.isEmpty(summaryText.ellipsisText)) {
            summaryText.setText(summaryText.ellipsisText);
            if (summaryText.expanded) {
                summaryText.append(summaryText.fullContentSpan);
            }
        }
        timeText.setTextColor(ResTools.getColor("default_gray25"));
        dateText.setTextColor(ResTools.getColor("default_gray50"));
        sourceText.setTextColor(ResTools.getColor("default_gray50"));
        commentCountText.setTextColor(ResTools.getColor("default_gray50"));
        dividerView2.setBackgroundColor(ResTools.getColor("default_gray10"));
        updateLikeIcon();
        // When the dyed drawable comes back null, the previous compound drawable stays. Otherwise
        // it gets the same 16dp bounds and 3dp gap as the like icon.
        Drawable icon = CustomizedUiUtils.getXxhdpiDyeDrawable("infoflow_bottombar_comment.png", "default_gray75");
        if (icon != null) {
            icon.setBounds(0, 0, ResTools.dpToPxI(16), ResTools.dpToPxI(16));
            commentCountText.setCompoundDrawables(icon, null, null, null);
            commentCountText.setCompoundDrawablePadding(ResTools.dpToPxI(3));
        }
        tagContainer.onThemeChange();
    }

    /**
     * Chooses the yellow filled icon and yellow text when liked, and otherwise the outline icon
     * with gray text. It is called from onThemeChanged.
     */
    final void updateLikeIcon() {
        Drawable icon;
        if (liked) {
            icon = CustomizedUiUtils.getXxhdpiDyeDrawable("infoflow_bottombar_like1.png", "constant_yellow");
            likeCountText.setTextColor(ResTools.getColor("constant_yellow"));
        } else {
            icon = CustomizedUiUtils.getXxhdpiDyeDrawable("infoflow_bottombar_like.png", "default_gray75");
            likeCountText.setTextColor(ResTools.getColor("default_gray50"));
        }
        if (icon != null) {
            icon.setBounds(0, 0, ResTools.dpToPxI(16), ResTools.dpToPxI(16));
            likeCountText.setCompoundDrawables(icon, null, null, null);
            likeCountText.setCompoundDrawablePadding(ResTools.dpToPxI(3));
        }
    }

    /**
     * Sets the summary's line limit, then cuts the text so that the text plus the label fits
     * within it. A negative maxLines selects the default limit.
     */
    private void updateSummary(int maxLines) {
        Article card = (Article) cardData;
        int summaryMaxLines = maxLines;
        if (maxLines < 0) {
            // Cards whose lastUpdateTime is 10276 allow 7 lines; all others allow 3.
            summaryMaxLines = card.lastUpdateTime == 10276L ? 7 : 3;
        }
        summaryText.setMaxLines(summaryMaxLines);
        if (!TextUtils.isEmpty(card.getContentInfo().summary)) {
            summaryText.setVisibility(View.VISIBLE);
            ExpandLongTextView viewCue = summaryText;
            CharSequence summary = card.getContentInfo().summary;
            if (viewCue.fullContentSpan == null) {
                viewCue.init();
            }
            viewCue.text = summary.toString();
            viewCue.expanded = false;
            // Below API 16, TextView has no getMaxLines, so the value kept on ExpandLongTextView
            // is read instead. A value of -1 means no limit and skips truncation.
            int maxLines1 = (Build.VERSION.SDK_INT >= 16) ? viewCue.getMaxLines() : viewCue.maxLines;
            String tailText = "";

            String tailText2 = String.valueOf(new StringBuilder(viewCue.text));
            if (maxLines1 != -1) {
                Layout layout = viewCue.createLayout(tailText2);
                int displayLines = layout.getLineCount();
                if (displayLines > maxLines1) {
                    // Shorten the text until it fits together with the ellipsis and the full-content label
                    String text = viewCue.text.substring(0, layout.getLineEnd(maxLines1 - 1)).trim();
                    String text2 = text + "..." + viewCue.fullContentSpan;
                    // After each cut tailText equals text, so every pass lays out the shortened
                    // text. The loop ends when the layout fits or when fewer than five characters
                    // are left to cut.
                    for (layout = viewCue.createLayout(text2); layout.getLineCount() > maxLines1; layout = viewCue.createLayout(tailText + "..." + viewCue.fullContentSpan)) {
                        int index = text.length();
                        if (index - 5 < 0) {
                            break;
                        }
                        text = text.substring(0, index - 5);
                        tailText = text;
                    }
                    // Here expanded records that the text was truncated. It causes fullContentSpan
                    // to be appended below and in onThemeChanged.
                    viewCue.expanded = true;
                    tailText2 = text + "...";
                }
            }
            // Keeps the shown text without the label so onThemeChanged can rebuild it.
            viewCue.ellipsisText = tailText2;
            viewCue.setText(tailText2);
            if (viewCue.expanded) {
                viewCue.append(viewCue.fullContentSpan);
            }
        } else {
            // An empty summary only hides the view; ellipsisText from an earlier bind is kept.
            summaryText.setVisibility(View.GONE);
        }
    }

    private void setTitleMaxLines(int maxLines) {
        titleText.setMaxLines(maxLines);
    }

    /**
     * Requires an Article whose card type equals this view's, and throws otherwise. Order matters:
     * liked and nightMode are set, and tags bound, before onThemeChanged at the end styles them.
     */
    @Override
    public void bind(int position, ChannelArticle cardData) {
        boolean bindResult = cardData != null && cardData instanceof Article && getCardType() == cardData.getCardType();
        if (!bindResult) {
            throw new RuntimeException("Invalid card data. DataType:" + cardData.getCardType() + " CardType:" + getCardType());
        }

        this.position = position;
        Article data = (Article) cardData;
        nightMode = data.isNightMode();

        // Cleared on every bind so a previous article's like state does not carry over.
        this.liked = false;
        updateSummary(-1);
        setTitleMaxLines(2);

        likeCountText.setText(formatCount(data.getDisplayInfo().likeCount, false));
        // Looks up role type 2 by article id. When a role is found, opState > 0 counts as liked
        // and the shown count adds one: a stored 9999 then displays as "1" plus the ten-thousand
        // suffix.
        RoleItem usr = UserRoleCache.getInstance().getUserRole(2, data.getId());
        if (usr != null) {
            this.liked = usr.opState > 0;
            if (this.liked) {
                likeCountText.setText(formatCount(data.getDisplayInfo().likeCount + 1, false));
            } else {
                likeCountText.setText(formatCount(data.getDisplayInfo().likeCount, false));
            }
        }

        if (!TextUtils.isEmpty(data.getDisplayInfo().title)) {
            String titleText = data.getDisplayInfo().title;
            this.titleText.setText(titleText);
            this.titleText.setVisibility(View.VISIBLE);
            // With a title above it, the summary gets the smaller 8dp top margin.
            updateSummaryMargin(false);
        } else {
            this.titleText.setVisibility(View.GONE);
            updateSummaryMargin(true);
        }

        // Tags are shown only when the list is non-empty and SystemConfig.tagsEnabled is set.
        if (data.getContentInfo().tags != null && data.getContentInfo().tags.size() > 0 && SystemConfig.tagsEnabled) {
            tagContainer.setVisibility(View.VISIBLE);
            this.tagContainer.bindTags(data, data.getContentInfo().tags, clickDisabled);
        } else {
            tagContainer.setVisibility(View.GONE);
        }

        String commentText = formatCount(data.getContentInfo().commentCount, true);
        commentCountText.setText(commentText);

        sourceText.setText(DeprecatedUtils.getNotNullString(data.getContentInfo().sourceName));

        // Only cards whose last update time is 10276 get an age label; all other cards hide both
        // the date and time views.
        if (cardData.getLastUpdateTime() == 10276L) {
            String dateDisplayed = "";

            // The grab time is divided by 1000 so it can be compared in seconds with the current
            // time.
            long msgTime = ((Article) cardData).getGrabTime() / 1000;
            long current = System.currentTimeMillis() / 1000;
            if (current > msgTime) {
                long diff = current - msgTime;
                // 2592000 s is 30 days. Any age of 30 days or more shows as 1 plus the months
                // string, not as a computed count.
                long days = diff / 2592000;
                if (days > 0) {
                    dateDisplayed = 1 + ResTools.getUCString(R.string.infoflow_months);
                } else if ((days = diff / 86400) > 0) {
                    dateDisplayed = days + ResTools.getUCString(R.string.infoflow_days);
                } else if ((days = diff / 3600) > 0) {
                    dateDisplayed = days + ResTools.getUCString(R.string.infoflow_hours);
                } else {
                    // Under an hour the label steps by 10 minutes: 450 s shows 10, 1300 s shows
                    // 30, and 3000 to 3599 s shows 1 hour. Under 300 s shows the just-updated
                    // string.
                    if (diff >= 300) {
                        if (diff < 600) {
                            dateDisplayed = 10 + ResTools.getUCString(R.string.infoflow_minutes);
                        } else if (diff < 1200) {
                            dateDisplayed = 20 + ResTools.getUCString(R.string.infoflow_minutes);
                        } else if (diff < 1800) {
                            dateDisplayed = 30 + ResTools.getUCString(R.string.infoflow_minutes);
                        } else if (diff < 2400) {
                            dateDisplayed = 40 + ResTools.getUCString(R.string.infoflow_minutes);
                        } else if (diff < 3000) {
                            dateDisplayed = 50 + ResTools.getUCString(R.string.infoflow_minutes);
                        } else {
                            dateDisplayed = 1 + ResTools.getUCString(R.string.infoflow_hours);
                        }
                    } else {
                        dateDisplayed = ResTools.getUCString(R.string.infoflow_just_update);
                    }
                }
            } else {
                // Grab times at or after the current second show the just-updated string.
                dateDisplayed = ResTools.getUCString(R.string.infoflow_just_update);
            }

            long publishTime = ((Article) cardData).getGrabTime() / 1000;
            long currentTime = System.currentTimeMillis() / 1000;
            // Ages over 600 s show the label in the small footer dateText; younger ones use the
            // large timeText. For example, 450 s puts "10" minutes in timeText, while 700 s puts
            // "20" minutes in dateText.
            if (currentTime > publishTime && currentTime - publishTime > 10 * 60) {
                timeContainer.setVisibility(View.GONE);
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(dateDisplayed);
            } else {
                dateText.setVisibility(View.GONE);
                timeContainer.setVisibility(View.VISIBLE);
                timeText.setText(dateDisplayed);
            }
        } else {
            dateText.setVisibility(View.GONE);
            timeContainer.setVisibility(View.GONE);
        }

        onThemeChanged();
    }

    @Override
    public void unbind() {
    }

    /**
     * Counts of zero or below show the comment or support string, chosen by isComment. Up to 9999
     * shows plain digits. From 10000 up to below 100000000 it shows tens of thousands: 123456 →
     * round(123.456) = 123 → 12.3 → "12.3" plus the suffix, and 10000 gives "1". Larger counts
     * return the fixed infinite suffix string.
     */
    final String formatCount(int cnt, boolean isComment) {
        if (cnt <= 0) {
            return ResTools.getUCString(isComment ? R.string.comment : R.string.support);
        }
        if (cnt < 10000) {
            return String.valueOf(cnt);
        }
        if (cnt < 100000000) {
            return numberFormat.format(Math.round(cnt / 1000f) / 10f) + ResTools.getUCString(R.string.video_play_cnt_desc_over_ten_thousand_suffix);
        }
        return ResTools.getUCString(R.string.video_play_cnt_desc_infinite_suffix);
    }

    /**
     * Returns true when contentFrame's top, taken as the card top plus the title and summary
     * heights, lies above the parent by at least a fifth of contentFrame's height. For example, a
     * 500 px frame at top -120 gives 120 ≥ 100, so true. With no parent it also returns true.
     */
    protected final boolean isTopOffScreen() {
        final View parent = (View) this.getParent();
        if (parent == null) {
            return true;
        }
        final int rightBlockHeight = this.contentFrame.getHeight();
        final int titleAndSummaryHeight = this.getTitleAndSummaryHeight();
        final int top = getTop() + titleAndSummaryHeight;
        return top < 0 && Math.abs(top) >= rightBlockHeight / 5;
    }

    /**
     * Returns true when contentFrame's bottom passes the parent's height by at least four fifths
     * of the frame height, with the division done first (500 px → 500 / 5 * 4 = 400). With no
     * parent it also returns true.
     */
    protected final boolean isBottomOffScreen() {
        final View parent = (View) this.getParent();
        if (parent == null) {
            return true;
        }
        final int rightBlockHeight = this.contentFrame.getHeight();
        final int parentHeight = parent.getHeight();
        final int titleAndSummaryHeight = this.getTitleAndSummaryHeight();
        return (this.getTop() + titleAndSummaryHeight + rightBlockHeight > parentHeight) && (this.getTop() + titleAndSummaryHeight + rightBlockHeight - parentHeight) >= rightBlockHeight / 5 * 4;
    }

    private int getTitleAndSummaryHeight() {
        return titleText.getHeight() + summaryText.getHeight();
    }

    /**
     * Raises both limits to 40 lines, and the summary is cut again with the same ellipsis logic.
     * The null checks cover calls made before initContent.
     */
    public final void updateMaxLines() {
        if (summaryText != null) {
            updateSummary(40);
        }
        if (titleText != null) {
            setTitleMaxLines(40);
        }
    }

    /**
     * Places the inherited dividerView as a 4dp bar at the bottom of the card frame;
     * onThemeChanged colours it.
     */
    @Override
    public final void initDivider() {
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(4), Gravity.BOTTOM);
        addView(dividerView, flp);
    }

    /**
     * Turns off the card's own clickability and sets the flag. The flag only reaches the tags on
     * later bind calls.
     */
    public final void disableClick() {
        clickDisabled = true;
        if (clickDisabled) {
            setClickable(false);
        }
    }
}
