/*
 * Share-card variant that shows a score. Through the initViews hook it inserts, between the image
 * box and the info section, a row made of a yellow line, the score number with its label and a
 * second yellow line, followed by two centred text lines. setScoreInfo fills the number, both text
 * lines and the base view's image caption. These views are created only inside setContent, so
 * setScoreInfo must be called after it, otherwise it throws a NullPointerException on the unset
 * fields.
 */
package com.uc.infoflow.channel.widget.share;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

public final class ShareBigImageScoreView extends ShareBigImageBaseView {
    /**
     * Resolved once at class load; all of these are pixel values.
     */
    private static final int scoreNumSize = ResTools.getDimenInt(R.dimen.share_big_image_score_num_size);
    private static final int scoreTextSize = ResTools.getDimenInt(R.dimen.share_big_image_score_text_size);
    private static final int scoreTextLeftMargin = ResTools.dpToPxI(5.0f);
    private static final int scoreNumPaddingLeft = ResTools.getDimenInt(R.dimen.share_big_image_score_num_padding_left);
    private static final int scoreLinePaddingLeft = ResTools.getDimenInt(R.dimen.share_big_image_score_line_padding_left);
    private static final int scoreGoodTextSize = ResTools.getDimenInt(R.dimen.share_big_image_score_good_text_size);
    private static final int scoreOtherTextSize = ResTools.getDimenInt(R.dimen.share_big_image_score_other_text_size);
    private TextView scoreOtherText;
    private TextView scoreNumText;
    private TextView scoreDescText;

    public ShareBigImageScoreView(Context context) {
        super(context);
    }

    @Override
    protected final void initViews() {
        super.initViews();

        // Score row: line, score number with label, line
        LinearLayout scoreContainer = new LinearLayout(getContext());
        scoreContainer.setBackgroundColor(ResTools.getColor("default_white"));
        scoreContainer.setOrientation(LinearLayout.HORIZONTAL);
        scoreContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Only the top gets padding, reusing the score-number padding dimen as the gap above the
        // row.
        scoreContainer.setPadding(0, scoreNumPaddingLeft, 0, 0);
        addView(scoreContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(getContext());
        line.setBackgroundColor(ResTools.getColor("constant_yellow"));
        // Both lines have zero width and weight 1, so they split the row's leftover width equally
        // and keep the number centred; each line is 1dp tall.
        LayoutParams lp = new LayoutParams(0, ResTools.dpToPxI(1.0f), 1);
        // The outer margin, scoreLinePaddingLeft, separates the line from the card edge, and the
        // inner margin, scoreNumPaddingLeft, separates it from the number; line2 mirrors these.
        lp.leftMargin = scoreLinePaddingLeft;
        lp.rightMargin = scoreNumPaddingLeft;
        scoreContainer.addView(line, lp);

        LinearLayout scoreNumContainer = new LinearLayout(getContext());
        scoreNumContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Bottom gravity aligns the smaller label with the bottom edge of the larger number.
        scoreNumContainer.setGravity(Gravity.BOTTOM);
        scoreContainer.addView(scoreNumContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        scoreNumText = new TextView(getContext());
        scoreNumText.setTextColor(ResTools.getColor("constant_yellow"));
        // The dimen values are already pixels.
        scoreNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreNumSize);
        scoreNumText.setGravity(Gravity.CENTER);
        LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreNumContainer.addView(scoreNumText, lp2);
        // The typeface is loaded from the app's assets; the label below loads the same file for
        // its own typeface.
        scoreNumText.setTypeface(Typeface.createFromAsset(AppContext.getContext().getAssets(), "fonts/tccm.ttf"));

        TextView scoreNumText2 = new TextView(getContext());
        scoreNumText2.setTextColor(ResTools.getColor("constant_yellow"));
        scoreNumText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreTextSize);
        scoreNumText2.setGravity(Gravity.CENTER);
        LayoutParams lp3 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label text is fixed from a string resource; only the number changes through
        // setScoreInfo.
        scoreNumText2.setText(ResTools.getUCString(R.string.infoflow_light_interaction_score));
        lp3.leftMargin = scoreTextLeftMargin;
        scoreNumContainer.addView(scoreNumText2, lp3);
        scoreNumText2.setTypeface(Typeface.createFromAsset(AppContext.getContext().getAssets(), "fonts/tccm.ttf"));

        View line2 = new View(getContext());
        line2.setBackgroundColor(ResTools.getColor("constant_yellow"));
        LayoutParams lp4 = new LayoutParams(0, ResTools.dpToPxI(1.0f), 1);
        lp4.leftMargin = scoreNumPaddingLeft;
        lp4.rightMargin = scoreLinePaddingLeft;
        scoreContainer.addView(line2, lp4);

        scoreDescText = new TextView(getContext());
        scoreDescText.setTextColor(ResTools.getColor("default_grayblue"));
        scoreDescText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreGoodTextSize);
        scoreDescText.setGravity(Gravity.CENTER);
        LayoutParams lp5 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp5.gravity = Gravity.CENTER_HORIZONTAL;
        lp5.topMargin = ResTools.getDimenInt(R.dimen.share_big_image_title_margin_top_8);
        // Added to this card directly, after the score row, centred and with the title's 8 top
        // margin.
        addView(scoreDescText, lp5);

        scoreOtherText = new TextView(getContext());
        scoreOtherText.setTextColor(ResTools.getColor("default_grayblue"));
        scoreOtherText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreOtherTextSize);
        scoreOtherText.setGravity(Gravity.CENTER);
        LayoutParams lp6 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp6.gravity = Gravity.CENTER_HORIZONTAL;
        lp6.topMargin = ResTools.getDimenInt(R.dimen.share_big_image_title_margin_top_8);
        // The last added view carries the bottom margin, which spaces this block from the info
        // section that setContent adds next.
        lp6.bottomMargin = itemTextMarginBottom;
        addView(scoreOtherText, lp6);
    }

    /**
     * The score is shown as its decimal string, so 87 becomes "87". scoreText goes to the line
     * just under the score row and descText to the line below it, and imgTextContent becomes the
     * two-line caption over the image.
     */
    public final void setScoreInfo(int score, String imgTextContent, String descText, String scoreText) {
        scoreNumText.setText(String.valueOf(score));
        scoreOtherText.setText(descText);
        scoreDescText.setText(scoreText);
        overlayText.setText(imgTextContent);
    }
}
