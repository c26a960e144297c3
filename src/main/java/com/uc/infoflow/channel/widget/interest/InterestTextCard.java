/*
 * Feed card showing two text pieces, size 11, side by side in a centered bubble strip, and shaking
 * that strip once shortly after it is built. The constructor adds one to a stored counter if
 * InterestCardManager's textCardShown flag is unset. initContent builds the nested layouts and
 * posts TextCardShakeRunnable to the UI thread after 50 ms. onThemeChanged sets the bubble
 * background and the text colors, skipping any view that has not been created yet.
 */
package com.uc.infoflow.channel.widget.interest;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.controller.InterestCardManager;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.util.base.thread.ThreadManager;

public final class InterestTextCard extends AbstractInfoFlowCard
{
	LinearLayout container;
    private TextView firstTextView;
    private TextView secondTextView;

    public InterestTextCard(Context context)
    {
        super(context);
        InterestCardManager interestcardmanager = InterestCardManager.getInstance();
        // Count the text card display once per manager lifetime
        if (!interestcardmanager.textCardShown)
        {
            interestcardmanager.textCardShown = true;
            // The stored count is read, incremented and written back under the same key; with no
            // stored value it becomes 1.
            SharedPreferencesUtil.putIntValue("E0A281C308EF6FF3FD1B7CD53453C01A",
                    SharedPreferencesUtil.getIntValue("E0A281C308EF6FF3FD1B7CD53453C01A", 0) + 1);
        }
    }

    @Override
    public final void initContent(Context context)
    {
        // Package-visible so TextCardShakeRunnable can animate it; it holds the row of texts and
        // gets the bubble background on theme changes.
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        LinearLayout linearlayout = new LinearLayout(context);
        firstTextView = new TextView(context);
        firstTextView.setText(ResTools.getUCString(R.string.infoflow_interest_text_card_part_1_text));
        firstTextView.setTextSize(11F);
        linearlayout.addView(firstTextView);
        secondTextView = new TextView(context);
        secondTextView.setText(ResTools.getUCString(R.string.infoflow_interest_text_card_part_2_text));
        secondTextView.setTextSize(11F);
        linearlayout.addView(secondTextView);
        android.view.ViewGroup.LayoutParams layoutparams = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(linearlayout, layoutparams);
        // 10 dp of vertical padding inside the bubble, none horizontally.
        int topPadding = (int)Utilities.convertDipToPixels(getContext(), 10F);
        int bottomPadding = (int)Utilities.convertDipToPixels(getContext(), 10F);
        container.setPadding(0, topPadding, 0, bottomPadding);
        // The bubble spans the width less 10 dp margins on each side, with 11 dp above and 14 dp
        // below, inside a wrapper LinearLayout that the card adds at full width.
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams1.topMargin = (int)Utilities.convertDipToPixels(getContext(), 11F);
        layoutparams1.bottomMargin = (int)Utilities.convertDipToPixels(getContext(), 14F);
        layoutparams1.leftMargin = (int)Utilities.convertDipToPixels(getContext(), 10F);
        layoutparams1.rightMargin = (int)Utilities.convertDipToPixels(getContext(), 10F);
        LinearLayout linearlayout1 = new LinearLayout(getContext());
        linearlayout1.addView(container, layoutparams1);
        addView(linearlayout1, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The shake runs 50 ms later on the UI thread and moves only the bubble container, not the
        // whole card.
        ThreadManager.postDelayed(ThreadManager.THREAD_UI, new TextCardShakeRunnable(this), 50L);
    }

    @Override
    public final void bind(int position, ChannelArticle article)
    {
    }

    @Override
    public final void unbind()
    {
    }

    @Override
    public final void onThemeChanged()
    {
        super.onThemeChanged();
        if (container != null)
        {
            // The nine-patch bubble is looked up again on each theme change, so it follows the
            // current theme.
            Drawable drawable = ResTools.getDrawableSmart("interest_text_card_icon_bubble.9.png");
            container.setBackgroundDrawable(drawable);
        }
        // The first part is gray and the second yellow, both looked up again on each theme change.
        if (firstTextView != null)
            firstTextView.setTextColor(ResTools.getColor("default_gray50"));
        if (secondTextView != null)
            secondTextView.setTextColor(ResTools.getColor("constant_yellow"));
    }

	@Override
	public final int getCardType() {
		return CardType.INTEREST_TEXT_CARD;
	}
}
