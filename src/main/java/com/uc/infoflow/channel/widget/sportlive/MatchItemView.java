/*
 * Draws one match as a single cell: the home team sits bottom-left, the away team bottom-right,
 * the match type top-centre, and the score or start time in the centre, with a rounded status
 * badge below it. bindMatch fills these views from a MediaInfo, picking text, colours and sizes by
 * match status. It then installs a MatchClickListener, which reads the package-visible observer
 * and mPos fields when the cell is tapped. onThemeChanged recolours the texts and re-applies the
 * theme to the badge drawable that bindMatch created.
 */
package com.uc.infoflow.channel.widget.sportlive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.model.MediaInfo;
import com.uc.util.base.string.StringUtils;

import java.util.Calendar;

public final class MatchItemView extends FrameLayout {
    private Context mContext;
    /**
     * May be null, and then taps on the cell report nothing.
     */
    IUiObserver observer;

    // 主队
    private TeamView homeTeamView;
    // 客队
    private TeamView awayTeamView;
    // 比赛类型
    private TextView typeText;
    // 比分、时间
    private TextView scoreText;
    // 比赛状态：未开赛、进行中、结束
    private TextView statusText;

    // 对阵索引
    int mPos;

    public MatchItemView(Context context, IUiObserver observer) {
        super(context);

        this.mContext = context;
        this.observer = observer;

        homeTeamView = new TeamView(mContext);
        LayoutParams homeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        homeParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        homeParams.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_live_team_margin_top);
        addView(homeTeamView, homeParams);

        awayTeamView = new TeamView(mContext);
        LayoutParams awayParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        awayParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        awayParams.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_live_team_margin_top);
        addView(awayTeamView, awayParams);

        typeText = new TextView(mContext);
        typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools
                .getDimen(R.dimen.infoflow_item_live_type_text_size));
        typeText.setMaxLines(1);
        typeText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams typeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        typeParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        addView(typeText, typeParams);

        scoreText = new TextView(mContext);
        scoreText.setId(Utilities.generateID());
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools
                .getDimen(R.dimen.infoflow_item_live_score_text_size));
        scoreText.setMaxLines(1);
        scoreText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.gravity = Gravity.CENTER;
        addView(scoreText, scoreParams);

        // 比赛状态：未开赛、进行中、结束
        statusText = new TextView(mContext);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools
                .getDimen(R.dimen.infoflow_item_live_status_text_size));
        statusText.setMaxLines(1);
        statusText.setEllipsize(TextUtils.TruncateAt.END);
        statusText.setGravity(Gravity.CENTER);
        // The badge has a fixed size, so its centre gravity keeps short labels centred. The top
        // margin shifts it below the centred score text.
        int width = (int) ResTools.getDimen(R.dimen.infoflow_item_live_status_width);
        int height = (int) ResTools.getDimen(R.dimen.infoflow_item_live_status_height);
        LayoutParams statusParams = new LayoutParams(width, height);
        statusParams.topMargin = (int) ResTools
                .getDimen(R.dimen.infoflow_item_live_team_status_margin_top);
        statusParams.gravity = Gravity.CENTER;
        addView(statusText, statusParams);

        // The cell's background is a press-state drawable built from transparent and
        // default_gray10, so taps on the cell show visible feedback.
        setBackgroundDrawable(CustomizedUiUtils
                .getPressStateListDrawable(Color.TRANSPARENT, ResTools
                        .getColor("default_gray10")));
    }

    /**
     * Gives a filled rounded rectangle already converted for the current theme. Callers pass half
     * the badge height as the radius, which makes a pill shape: for a height of 40 px the radius
     * is 20 and both ends are fully round. The height is halved as an int, so an odd height of 41
     * also gives 20.
     */
    private static GradientDrawable createRoundDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        ResTools.transformDrawable(drawable);
        return drawable;
    }

    /**
     * A null matchInfo changes nothing, not even the click listener. The firstLink and secondLink
     * fields must be non-null, because both team views dereference them.
     */
    public final void bindMatch(MediaInfo matchInfo, int index) {
        if (matchInfo != null) {
            this.mPos = index;
            homeTeamView.bindTeam(matchInfo.firstLink);
            awayTeamView.bindTeam(matchInfo.secondLink);
            typeText.setText(matchInfo.type);

            // Status 0 is not started, 1 is playing and 2 is ended. Any other value leaves the
            // badge and score text as the previous bind set them, because these views are reused.
            switch (matchInfo.status) {
                case 0: {
                    // 未开赛
                    statusText.setText(ResTools
                            .getUCString(R.string.infoflow_sportlive_status_not_start));
                    int height = (int) ResTools.getDimen(R.dimen.infoflow_item_live_status_height);
                    statusText.setBackgroundDrawable(createRoundDrawable(ResTools.getColor("default_gray50"), height / 2));

                    // The text size is set on every bind because a reused cell may last have shown
                    // a score, which uses a different size.
                    scoreText
                            .setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools
                                    .getDimen(R.dimen.infoflow_item_live_time_text_size));
                    // publishTime is treated as epoch milliseconds. The same Calendar first yields
                    // today's year and day-of-year, then is moved to the match time.
                    long liveTime = matchInfo.publishTime;
                    Calendar calendar = Calendar.getInstance();
                    int currentYear = calendar.get(Calendar.YEAR);
                    int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
                    calendar.setTimeInMillis(liveTime);
                    int matchDay = calendar.get(Calendar.DAY_OF_YEAR);
                    int matchYear = calendar.get(Calendar.YEAR);
                    int dateFlag = -1;
                    if (currentYear == matchYear) {
                        // This compares day-of-year within one year. If today is day 100, a match
                        // on day 99 gives -2, day 100 gives -1, and day 105 gives its day of the
                        // month. A match on 31 December seen on 1 January has a different year, so
                        // it also takes the day-of-month path.
                        if (currentDay == matchDay + 1) {
                            dateFlag = -2;
                        } else if (currentDay == matchDay) {
                            dateFlag = -1;
                        } else {
                            dateFlag = calendar.get(Calendar.DATE);
                        }
                    } else {
                        dateFlag = calendar.get(Calendar.DATE);
                    }
                    // Calendar.DATE is always 1 to 31, so the day-of-month values never collide
                    // with the -1 and -2 markers.
                    switch (dateFlag) {
                        case -2:
                            scoreText.setText(ResTools.getUCString(R.string.infoflow_sportlive_date)
                                    + " " + matchInfo.mediaId);
                            break;
                        case -1:
                            scoreText.setText(matchInfo.mediaId);
                            break;
                        default:
                            // For example, a dateFlag of 14 gives "14日 " followed by mediaId.
                            scoreText.setText(String.format("%d日 %s", dateFlag, matchInfo.mediaId));
                            break;
                    }
                    break;
                }
                case 1: {
                    // 进行中
                    statusText.setText(ResTools
                            .getUCString(R.string.infoflow_sportlive_status_playing));
                    int height = (int) ResTools.getDimen(R.dimen.infoflow_item_live_status_height);
                    statusText.setBackgroundDrawable(createRoundDrawable(ResTools.getColor("constant_red"), height / 2));

                    scoreText
                            .setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools
                                    .getDimen(R.dimen.infoflow_item_live_score_text_size));
                    // A playing match whose two scores are both non-empty shows, for example, "2 :
                    // 1". If either score is empty, it shows "vs" instead.
                    if (matchInfo.itemCount == 0) {
                        // 没有任何比分时，从extraInfo里取实时信息，而实时信息为空时，不显示比分
                        scoreText.setText(matchInfo.extraInfo);
                    } else if (StringUtils.isEmpty(matchInfo.firstLink.desc)
                            || StringUtils.isEmpty(matchInfo.secondLink.desc)) {
                        // 双方比分任何一个为空时，显示vs
                        scoreText.setText("vs");
                    } else {
                        scoreText.setText(matchInfo.firstLink.desc + " : " + matchInfo.secondLink.desc);
                    }
                    break;
                }
                case 2: {
                    // 结束
                    statusText.setText(ResTools
                            .getUCString(R.string.infoflow_sportlive_status_end));
                    int height = (int) ResTools.getDimen(R.dimen.infoflow_item_live_status_height);
                    statusText.setBackgroundDrawable(createRoundDrawable(ResTools.getColor("default_gray50"), height / 2));

                    scoreText
                            .setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools
                                    .getDimen(R.dimen.infoflow_item_live_score_text_size));
                    // Unlike the playing case, this branch has no "vs" fallback, so an empty score
                    // shows as an empty side of the colon.
                    if (matchInfo.itemCount == 0) {
                        // 没有任何比分时，从extraInfo里取实时信息，而实时信息为空时，不显示比分
                        scoreText.setText(matchInfo.extraInfo);
                    } else {
                        scoreText.setText(matchInfo.firstLink.desc + " : " + matchInfo.secondLink.desc);
                    }
                    break;
                }
            }

            // A new listener is created on every bind, so taps report the subtitle of the match
            // bound last.
            this.setOnClickListener(new MatchClickListener(this, matchInfo));
        }
    }

    /**
     * The badge drawable is created at bind time with the theme that was current then. This
     * re-applies the theme to that drawable and to the status text paint. Before the first bind
     * the badge has no background, hence the null check.
     */
    public final void onThemeChanged() {
        homeTeamView.onThemeChange();
        awayTeamView.onThemeChange();

        typeText.setTextColor(ResTools.getColor("default_grayblue"));
        scoreText.setTextColor(ResTools.getColor("default_grayblue"));
        statusText.setTextColor(ResTools.getColor("default_white"));
        
        ResTools.transformPaint(statusText.getPaint());
        
        if (statusText.getBackground() != null) {
            ResTools.transformDrawable(statusText.getBackground());
        }
    }
}
