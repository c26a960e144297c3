/*
 * Builds a mood-vote panel: a header row with a title and a participant count, above a
 * horizontally centered row of four VoteItemView columns. Each column gets an id from 3 to 6, a
 * label and color name, a starting count, a bar height from computePercent against a total of
 * 1235, and an image URL from PicZipManager. A click on a column reaches onVoteClicked through
 * IVoteNumChangeListener; that method raises the participant count and passes the column id to the
 * IUiObserver. Theme colors are refreshed through NotificationCenter while the view is attached.
 */
package com.uc.framework.html.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.NotificationIds;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.piczip.PicZipManager;

public final class VoteBarView extends LinearLayout implements INotify, VoteItemView.IVoteNumChangeListener {
    /**
     * Equals the 40 multiplier in computePercent, which is the span of bar heights above the
     * minimum of 4.
     */
    private final int barMaxValue = 40;
    private MoodHeaderView headerView;
    private LinearLayout voteRow;
    public VoteItemView greatVote;
    public VoteItemView shitVote;
    public VoteItemView loveVote;
    public VoteItemView lowVote;
    public TextView involvedCountView;
    /**
     * Participant count shown in the header. It starts at 0 and is re-rendered only by
     * onVoteClicked, so assigning it directly does not refresh the text.
     */
    public int involvedCount;
    private IUiObserver uiObserver;

    public VoteBarView(Context context, IUiObserver uiObserver) {
        super(context);

        this.uiObserver = uiObserver;
        setOrientation(LinearLayout.VERTICAL);

        // Must be built first. MoodHeaderView's construction calls addExtraViews, which assigns
        // involvedCountView on this instance, and onThemeChanged does nothing until both fields
        // are set.
        headerView = new MoodHeaderView(getContext());
        addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(50.0f)));

        voteRow = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = ResTools.dpToPxI(19.0f);
        addView(voteRow, params);

        // One 82x136 dp LayoutParams instance is shared by all four columns, so editing it changes
        // every column.
        LinearLayout.LayoutParams wparams = new LinearLayout.LayoutParams(ResTools.dpToPxI(82.0f), ResTools.dpToPxI(136.0f));

        greatVote = new VoteItemView(getContext());
        greatVote.setId(3);
        greatVote.setLabel(ResTools.getUCString(R.string.qiqu_vote_great), "constant_yellow");
        // This count also serves as the total, so this column gets the largest bar: 1235 * 40 /
        // 1235 + 4 = 44.
        greatVote.setVoteCount(1235, computePercent(1235, 1235));
        greatVote.listener = this;
        voteRow.addView(greatVote, wparams);
        PicZipManager.getInstance();
        greatVote.setAvatarUrl(PicZipManager.buildPicUrl("vote_great.png"));

        shitVote = new VoteItemView(getContext());
        shitVote.setId(4);
        shitVote.setLabel(ResTools.getUCString(R.string.qiqu_vote_shit), "constant_green");
        // 365 * 40 / 1235 is 11 after integer division, giving a bar height of 15.
        shitVote.setVoteCount(365, computePercent(365, 1235));
        shitVote.listener = this;
        voteRow.addView(shitVote, wparams);
        PicZipManager.getInstance();
        shitVote.setAvatarUrl(PicZipManager.buildPicUrl("vote_shit.png"));

        loveVote = new VoteItemView(getContext());
        loveVote.setId(5);
        loveVote.setLabel(ResTools.getUCString(R.string.qiqu_vote_love), "constant_red");
        // 521 * 40 / 1235 is 16 after integer division, giving 20.
        loveVote.setVoteCount(521, computePercent(521, 1235));
        loveVote.listener = this;
        voteRow.addView(loveVote, wparams);
        PicZipManager.getInstance();
        loveVote.setAvatarUrl(PicZipManager.buildPicUrl("vote_love.png"));

        lowVote = new VoteItemView(getContext());
        lowVote.setId(6);
        lowVote.setLabel(ResTools.getUCString(R.string.qiqu_vote_low), "constant_blue");
        // 105 * 40 / 1235 is 3 after integer division, giving 7.
        lowVote.setVoteCount(105, computePercent(105, 1235));
        lowVote.listener = this;
        voteRow.addView(lowVote, wparams);
        PicZipManager.getInstance();
        lowVote.setAvatarUrl(PicZipManager.buildPicUrl("vote_low.png"));

        // Runs after headerView is assigned, so the count and header colors are applied before the
        // first attach.
        onThemeChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached. The call below it reapplies colors, because theme
        // changes made while detached are not received.
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
        onThemeChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        NotificationCenter.getInstance().unregister(this, NotificationIds.THEME_CHANGED);
        super.onDetachedFromWindow();
    }

    @Override
    public final void notify(Notification2 message) {
        if (message != null && message.id == NotificationIds.THEME_CHANGED) {
            onThemeChanged();
        }
    }

    /**
     * Returns a bar height in dp for VoteItemView: count is scaled to 0..40 of total by integer
     * division, plus 4, so a bar is never empty. A zero or negative count or total gives 4. A
     * count above total gives more than 44; for example, 2470 of 1235 gives 84. count * 40
     * overflows int once count passes 53,687,091.
     */
    public static int computePercent(int count, int total) {
        if (total <= 0 || count <= 0) {
            return 4;
        }

        return count * 40 / total + 4;
    }

    /**
     * Recolors only the participant text and the header; each VoteItemView handles theme changes
     * on its own.
     */
    private void onThemeChanged() {
        if (involvedCountView != null && headerView != null) {
            involvedCountView.setTextColor(ResTools.getColor("default_gray50"));
            headerView.onThemeChanged();
        }
    }

    /**
     * Header subclass whose extra view is the participant count, placed at the right after the
     * title.
     */
    private final class MoodHeaderView extends ReplyHeaderView {
        public MoodHeaderView(Context context) {
            super(context);
            setTitle(ResTools.getUCString(R.string.qiqu_current_mood));
            // Applies the header colors at once, because ReplyHeaderView's constructor leaves them
            // unset.
            super.onThemeChanged();
        }

        @Override
        protected final void addExtraViews() {
            involvedCountView = new TextView(getContext());
            involvedCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(15.0f));
            involvedCountView.setText(String.format(ResTools.getUCString(R.string.qiqu_involved_num), String.valueOf(involvedCount)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            params.rightMargin = ResTools.dpToPxI(15.0f);
            addView(involvedCountView, params);
        }
    }

    @Override
    public final void onVoteClicked(int viewId) {
        Params param;

        involvedCount++;
        involvedCountView.setText(String.format(ResTools.getUCString(R.string.qiqu_involved_num), String.valueOf(involvedCount)));
        param = Params.obtain();
        param.put(ParamKeys.VOTE_ID, viewId);
        // Sends action 441 with the clicked column id (3 to 6) under VOTE_ID. The Params is
        // recycled as soon as the call returns, so the observer must not keep it.
        uiObserver.handleAction(441, param, null);
        param.recycle();
    }
}
