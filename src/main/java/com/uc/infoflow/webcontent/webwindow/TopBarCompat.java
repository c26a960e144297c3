/*
 * Floating flat title bar with a back button on the left, a more button on the right and a centred
 * single-line title. createViews builds the three views and layoutViews places them. Button icons
 * and the white title colour are applied only by onThemeChange, which also rebuilds the shared
 * rounded background. Clicks on either button reach the item click listener as action 1000, with
 * 100001 for back and 100002 for more. attachBackground can add a half-transparent black strip
 * behind everything.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

/**
 * 扁平化简洁titlebar：返回按钮、更多按钮和居中标题
 */
public final class TopBarCompat extends WebTitleBar implements View.OnClickListener {

   	private TextView titleText;
   	private ImageView backButton;
   	private ImageView moreButton;
   	/**
   	 * Final ints with constant initialisers are compile-time constants, which is what lets onClick
   	 * use them as switch labels.
   	 */
   	private final int backButtonId = 1001;
   	private final int moreButtonId = 1002;
   	/**
   	 * One drawable instance is set as the background of both buttons, and onThemeChange replaces
   	 * it on both.
   	 */
   	private Drawable buttonBackground;
   	/**
   	 * Stays 0 until showMoreButton sets it to 1; later calls to that method then do nothing.
   	 */
   	private int state = 0;

    TopBarCompat(Context context, IUiObserver observer) {
        super(context, observer);
    }

    @Override
    protected final void createViews() {
    	titleText = new TextView(getContext());
    	int dimension = (int) getContext().getResources().getDimension(R.dimen.picture_viewer_text_size);
    	// The unit matches the pixel value that getDimension returns.
    	titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
    	titleText.setSingleLine(true);
    	titleText.setEllipsize(TextUtils.TruncateAt.END);
    	titleText.setText(ResTools.getUCString(R.string.picview_recommend_title));
    	
    	// A radius of half the item width rounds the ends of the buttons.
    	buttonBackground = CustomizedUiUtils.getRoundRectShapeDrawable(
                ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width) / 2, ResTools.getColor("constant_black75"));
   	
    	backButton = new ImageView(getContext());
    	backButton.setId(backButtonId);
    	backButton.setBackgroundDrawable(buttonBackground);
		backButton.setOnClickListener(this);
    	
		moreButton = new ImageView(getContext());
		moreButton.setId(moreButtonId);
		moreButton.setBackgroundDrawable(buttonBackground);
		moreButton.setOnClickListener(this);
    }

    
    /**
     * 隐藏更多按钮
     */
    public final void hideMoreButton() {
    	// GONE removes the button from layout, so it takes no space and cannot be clicked.
    	moreButton.setVisibility(View.GONE);
    }


    @Override
    protected final void layoutViews() {
    	
    	RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width),
                ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_height));
         backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
         backParams.addRule(RelativeLayout.CENTER_VERTICAL);
         backParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_left_margin);
    	addView(backButton, backParams);
    	
    	RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(
                ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width),
                ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_height));
    	moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	moreParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	moreParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_right_margin);
    	addView(moreButton, moreParams);
    	
    	
    	RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	// Centred in the whole bar, not between the two buttons.
    	titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	addView(titleText, titleParams);
    }

    /** The hover bar draws its own background strip behind the buttons. */
    public final void attachBackground() {
        // The strip is created once and reused; the parent check stops repeated calls from adding
        // it twice.
        if (this.backgroundView == null) {
            this.backgroundView = new ImageView(getContext());
            this.backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.backgroundView.setImageDrawable(new android.graphics.drawable.ColorDrawable(ResTools.getColor("constant_black50")));
        }
        if (this.backgroundView != null) {
            if (this.backgroundView.getParent() == null) {
                // Index 0 puts the strip first in drawing order, behind the buttons and the title.
                addView(this.backgroundView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            this.backgroundView.setVisibility(View.VISIBLE);
        }
    }

    /** The hover bar floats over the page. */
    @Override
    public final boolean isFloating() {
        return true;
    }

    public final void showMoreButton() {
        if (state != 1) {
            state = 1;
            // The title is hidden so only the buttons show.
            titleText.setVisibility(View.GONE);
            moreButton .setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void setOnItemClickListener(OnItemClickListener listener) {
        // Stored in the inherited field that onClick reads; with null, both buttons do nothing.
        itemClickListener = listener;
    }

    @Override
    public final void onThemeChange() {
        Theme theme = ThemeManager.getInstance().currentTheme;
        titleText.setTextColor(theme.getColor("constant_white"));
        buttonBackground = CustomizedUiUtils.getRoundRectShapeDrawable(
                ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width) / 2, ResTools.getColor("constant_black75"));
        // Both buttons get the newly built background, so a theme switch replaces the shared
        // drawable on both together.
        moreButton.setBackgroundDrawable(buttonBackground);
        backButton.setBackgroundDrawable(buttonBackground);
        moreButton.setImageDrawable(ResTools.getDrawable("infoflow_menu_more_press.png"));
        // The back icon is loaded tinted with the constant white colour.
        backButton.setImageDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "constant_white"));
    }


	@Override
	public final void onClick(View v) {
		// Without a listener, clicks are dropped.
		if (itemClickListener != null) {
            switch(v.getId()){
            case backButtonId:
                itemClickListener.itemOnClick(1000, 100001, null);
                break;
            case moreButtonId:
            	itemClickListener.itemOnClick(1000, 100002, null);
            	break;
            }
        }
	}
	
	
}
