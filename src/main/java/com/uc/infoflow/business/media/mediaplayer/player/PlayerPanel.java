/*
 * Builds a vertical, centered panel that holds an error tip text with an action button below it,
 * both sized from theme dimensions and filled with theme strings. Clicks on the button go to a
 * ControlClickListener built around this panel. A static helper makes a rounded, bordered
 * background drawable from theme colors.
 */
package com.uc.infoflow.business.media.mediaplayer.player;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;

public final class PlayerPanel extends LinearLayout
{
    TextView actionButton;
    /**
     * Stored for use outside this constructor; nothing here calls it.
     */
    IObserver observer;
    TextView tipsView;

    public PlayerPanel(Context context, IObserver iobserver)
    {
        super(context);
        observer = iobserver;
        // One size is shared by both texts so they match.
        int textSize = (int)Theme.getDimen(R.dimen.play_tips_button_text_size);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        String tipsText = Theme.getString(R.string.video_vps_error_tips_info);
        tipsView = new TextView(context);
        // getDimen already returns a pixel value.
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tipsView.setText(tipsText);
        tipsView.setGravity(Gravity.CENTER);
        String actionText = Theme.getString(R.string.video_vps_error_tips_action);
        actionButton = new TextView(context);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        actionButton.setText(actionText);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setOnClickListener(new ControlClickListener(this));
        // The tips text keeps its natural size.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(tipsView, layoutparams);
        // The button gets a fixed size from the theme, and its top margin keeps it apart from the
        // tip text.
        int buttonWidth = (int)Theme.getDimen(R.dimen.play_action_button_width);
        int buttonHeight = (int)Theme.getDimen(R.dimen.play_action_button_height);
        int buttonMargin = (int)Theme.getDimen(R.dimen.play_tips_button_margin);
        android.widget.LinearLayout.LayoutParams buttonParams = new android.widget.LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonParams.topMargin = buttonMargin;
        addView(actionButton, buttonParams);
        // Passing null still marks the panel clickable, so taps on its empty area are consumed
        // instead of reaching views beneath.
        setOnClickListener(null);
    }

    /**
     * Draws a 1-pixel border in the theme's constant_yellow color with the theme corner radius,
     * over a constant_white_transparent fill; colors come from the theme that is current when it
     * is called.
     */
    static GradientDrawable createTipsBackground()
    {
        Theme theme = ThemeManager.getInstance().currentTheme;
        int i = theme.getColor("constant_yellow");
        GradientDrawable gradientdrawable = new GradientDrawable();
        gradientdrawable.setStroke(1, i);
        gradientdrawable.setCornerRadius(Theme.getDimen(R.dimen.play_tips_button_round_radius));
        gradientdrawable.setColor(theme.getColor("constant_white_transparent"));
        return gradientdrawable;
    }
}
