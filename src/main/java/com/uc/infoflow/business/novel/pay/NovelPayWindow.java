/*
 * Builds the pay screen inside a framework window: it inflates a layout, applies theme colours and
 * images, and passes back and action clicks to the presenter. While the window is in certain
 * states it listens for the upgrade-check result and shows a toast when that result carries no
 * String. The presenter is set through setPresenter, which NovelPayPresenter's constructor calls
 * with itself. A click made before that call would dereference a null presenter.
 */
package com.uc.infoflow.business.novel.pay;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.ChannelUtils;

public final class NovelPayWindow extends AbstractWindow implements View.OnClickListener, INovelPayContract.INovelPayView {
	private ImageView backButton;
    private ImageView topImage;
    private TextView tipText;
    private TextView subTipText;
    private TextView actionButton;

    /**
     * Stored as the narrower pay presenter type so onClick can call the pay-specific methods. It
     * is filled only by setPresenter.
     */
    private INovelPayContract.INovelPayPresenter presenter;

    @Override
    public final void setPresenter(Object presenter) {
        // The argument is cast without a check, so passing anything other than an
        // INovelPayPresenter throws ClassCastException here.
        this.presenter = (INovelPayContract.INovelPayPresenter) presenter;
    }

    public NovelPayWindow(Context context, IDefaultWindowCallBacks callBacks) {
		super(context, callBacks);
		// The view is inflated without a parent and then added to baseView with default params, so
		// its layout params come from createDefaultParams rather than from the XML root.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.novelreader_pay_view, null);
		baseView.addView(view, createDefaultParams());
		backButton = (ImageView) view.findViewById(R.id.pay_view_back);
        backButton.setOnClickListener(this);
		topImage = (ImageView) view.findViewById(R.id.pay_view_top_img);
		tipText = (TextView) view.findViewById(R.id.pay_view_tip);
		subTipText = (TextView) view.findViewById(R.id.pay_view_sub_tip);
		actionButton = (TextView) view.findViewById(R.id.pay_view_button);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setOnClickListener(this);
		// Called last because it touches every view field, which must all be looked up before it
		// runs. Without this call the first display would have no theme colours or drawables.
		onThemeChange();
	}
    
	@Override
	public final void onThemeChange() {
	    super.onThemeChange();
	    backButton.setImageDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "default_grayblue"));
        topImage.setImageDrawable(ChannelUtils.applyNightFilterConstant(ResTools.getDrawable("novel_over_free_limit.png")));
        tipText.setTextColor(ResTools.getColor("default_dark"));
        subTipText.setTextColor(ResTools.getColor("constant_yellow"));
        actionButton.setTextColor(ResTools.getColor("constant_yellow"));
        // The action button's background is a round-rect shape in the dark colour, with its text
        // in the yellow constant colour. The sub-tip uses the same yellow.
        actionButton.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(2, ResTools.getColor("default_dark")));
	}

    @Override
    public final void onClick(View v) {
        // Views are matched by identity, so only the two views that registered this listener
        // trigger a presenter call.
        if (v == backButton) {
            presenter.onBackButtonClicked();
        } else if (v == actionButton) {
            presenter.onCheckUpgradeClicked();
        }
    }

	@Override
    public final void notifyWindowState(byte state) {
		super.notifyWindowState(state);
		// The window registers for the upgrade result when the state is 1 or 2 and unregisters at
		// 7. Any other state leaves the registration as it is. Registering again on a second 1 or
		// 2 depends on how NotificationCenter handles duplicates.
		if (state == 2 || state == 1) {
		    NotificationCenter.getInstance().register(this, NotificationIds.UPGRADE_CHECK_RESULT);
		} else if (state == 7) {
		    NotificationCenter.getInstance().unregister(this, NotificationIds.UPGRADE_CHECK_RESULT);
		}
	}
	
	@Override
    public final void notify(Notification2 noti) {
	    if (noti.id == NotificationIds.UPGRADE_CHECK_RESULT) {
	        // A result whose data is a String produces no toast here. Null or any non-String data
	        // shows the "is latest version" toast for 1500 ms.
	        if (!(noti.data instanceof String)) {
	            ToastManager.getInstance().showToast((byte) 5, ResTools.getUCString(R.string.is_latest_version), 1500, ResTools.getColor("default_grayblue"));
	        }
	    }
	}
}
