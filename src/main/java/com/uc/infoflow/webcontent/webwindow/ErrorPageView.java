/*
 * Full-size error page that centres an icon with a message line below it on a white background,
 * and takes every touch meant for its children. The constructor builds the layout and then runs
 * onThemeChange, so the icon image and background exist from the start. Calling onThemeChange
 * again reloads both for the current theme, and setErrorText replaces the default message.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.util.base.string.StringUtils;

/**
 * 内置浏览器的错误页ui
 */
public final class ErrorPageView extends FrameLayout {
	private RelativeLayout container;
	private ImageView iconView;
	private TextView errorText;
	
	public ErrorPageView(Context context) {
		super(context);
		
		container = new RelativeLayout(context);
		iconView = new ImageView(context);
		// The id lets the message's BELOW rule find the icon inside the RelativeLayout.
		iconView.setId(1001);
		errorText = new TextView(context);
		
		RelativeLayout.LayoutParams iconlayout = new RelativeLayout.LayoutParams(ResTools.getDimenInt(R.dimen.infoflow_error_page_width), ResTools.getDimenInt(R.dimen.infoflow_error_page_height));
		iconlayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		iconlayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		container.addView(iconView, iconlayout);
		
		// Same width as the icon, so the centred text wraps within the icon's span.
		RelativeLayout.LayoutParams MsgLayout = new RelativeLayout.LayoutParams(ResTools.getDimenInt(R.dimen.infoflow_error_page_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
		MsgLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		MsgLayout.addRule(RelativeLayout.BELOW, iconView.getId());
		MsgLayout.topMargin = ResTools.getDimenInt(R.dimen.infoflow_error_page_text_top_margin); 
		
		errorText.setGravity(Gravity.CENTER);
		// The unit matches the pixel value from getDimenInt.
		errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_webview_error_textsize));
		errorText.setTextColor(ResTools.getColor("default_grayblue"));
		container.addView(errorText, MsgLayout);
		
		FrameLayout.LayoutParams containerLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		containerLayout.gravity = Gravity.CENTER;
		addView(container, containerLayout);
		
		errorText.setText(ResTools.getUCString(R.string.infoflow_webview_error));
		onThemeChange();
	}
	
	public final void onThemeChange() {
		// The night filter is applied to the icon drawable so it matches the current theme.
		iconView.setImageDrawable(ChannelUtils.applyNightFilterConstant(ResTools.getDrawable("infoflow_webview_error.png")));
        setBackgroundColor(ResTools.getColor("default_white"));
	} 
	
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true always means child views never receive touch events; the page consumes
        // them.
        return true;
    }

	
    public final void setErrorText(String msg) {
		// An empty message keeps the text already shown.
		if (StringUtils.isNotEmpty(msg)) {
			errorText.setText(msg);
		}
	}
	

}
