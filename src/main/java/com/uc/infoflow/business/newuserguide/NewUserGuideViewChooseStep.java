package com.uc.infoflow.business.newuserguide;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceHelper;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.settings.SettingsStore;

/**
 * Second guide page: a centered column holding a title built around a stored number and a bold
 * prompt below it. Both start fully transparent so the hello step can fade and slide them in. The
 * confirm and cancel views are not created here. The hello step assigns its own controls to these
 * package-visible fields, and reset drops the references.
 */
public class NewUserGuideViewChooseStep extends NewUserGuideBaseView {

    YellowHalfBgTextLinearLayout titleView;
    TextView wantText;

    /**
     * Null until the owning hello step assigns them after construction, and null again after
     * reset; the views themselves stay in the hello step's layout.
     */
    View confirmView;
    View cancelView;

    public NewUserGuideViewChooseStep(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public NewUserGuideViewChooseStep(Context context, com.uc.infoflow.base.params.IUiObserver handler) {
        super(context, handler);
        initViews();
    }

    private void initViews() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.topMargin = ResourceHelper.dpToPx(150.0f);
        addView(linearLayout, layoutParams);
        titleView = new YellowHalfBgTextLinearLayout(getContext());
        // Starts invisible; the hello step's advance animates alpha and translation on titleView
        // and wantText.
        titleView.setAlpha(0.0f);
        // Reads the int stored under this key, defaulting to -1, and subtracts one, so a missing
        // value shows -2. The hello step's createDateCode writes this key before it builds this
        // view, so a stored 818107 shows as 818106.
        int count = SettingsStore.getIntValue("2027B0B513259F82B3BCE164307CD195", -1) - 1;
        titleView.setTexts(ResourceHelper.dpToPx(20.0f), ThemeManager.getInstance().theme.getColor("default_black"), ResourceHelper.getString(R.string.newuser_guide_page2_title_first), String.valueOf(count), ResourceHelper.getString(R.string.newuser_guide_page2_title_last));
        linearLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wantText = new TextView(getContext());
        wantText.setAlpha(0.0f);
        wantText.setText(ResourceHelper.getString(R.string.newuser_guide_page2_want));
        wantText.getPaint().setFakeBoldText(true);
        wantText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        wantText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.dpToPx(34.0f));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = ResourceHelper.dpToPx(10.0f);
        // Uses the same dimension the hello step uses as the slide distance for these texts.
        layoutParams2.bottomMargin = (int) ResourceHelper.getDimension(R.dimen.weather_expand_translation1);
        linearLayout.addView(wantText, layoutParams2);
    }


    public static void noOp() {
    }

    @Override
    public final void reset() {
        super.reset();
        // Only the references are cleared; the hello step's layout still owns these views.
        confirmView = null;
        cancelView = null;
    }
}
