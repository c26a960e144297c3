/*
 * Title bar with a back button at the left and a text title right of it, both centred vertically.
 * createViews builds the two views and layoutViews adds them, so createViews must run first or
 * layoutViews adds null views. Neither method calls the WebTitleBar versions. Icon and text colour
 * are set only in onThemeChange, so the back button has no image until that method runs.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public final class TextTitleBar extends WebTitleBar {
    TextView titleText;
    private ImageView backButton;

    public TextTitleBar(Context context, IUiObserver uiObserver) {
        super(context, uiObserver);
    }

    @Override // com.uc.infoflow.webcontent.webwindow.WebTitleBar
    protected final void createViews() {
        // Id 1001 is what the title's RIGHT_OF rule refers to in layoutViews.
        backButton = new ImageView(getContext());
        backButton.setId(1001);
        // Clicks go to this bar's own onClick handling from WebTitleBar.
        backButton.setOnClickListener(this);
        this.titleText = new TextView(getContext());
        // The unit matches the pixel value getDimenInt returns.
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.defaultwindow_title_text_size));
    }

    @Override // com.uc.infoflow.webcontent.webwindow.WebTitleBar
    protected final void layoutViews() {
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_left_margin);
        addView(backButton, iconParams);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // View 1001 is the back button.
        titleParams.addRule(RelativeLayout.RIGHT_OF, 1001);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_left_margin);
        addView(this.titleText, titleParams);
    }

    @Override // com.uc.infoflow.webcontent.webwindow.WebTitleBar
    public final void onThemeChange() {
        // Both the back icon and the title colour use the default_grayblue theme colour.
        this.backButton.setImageDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "default_grayblue"));
        this.titleText.setTextColor(ResTools.getColor("default_grayblue"));
    }
}
