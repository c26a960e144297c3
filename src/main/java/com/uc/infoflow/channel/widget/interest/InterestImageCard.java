/*
 * Feed card showing one network image, as wide as the window and 32% of that width tall, centered
 * in the card. Building the content adds one to a stored counter if InterestCardManager's
 * imageCardShown flag is unset, and sets the flag. Binding ignores the article and loads the same
 * fixed picture URL built by PicZipManager.
 */
package com.uc.infoflow.channel.widget.interest;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.infoflow.channel.controller.InterestCardManager;
import com.uc.infoflow.channel.widget.base.AbstractInfoFlowCard;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.device.HardwareUtil;

public final class InterestImageCard extends AbstractInfoFlowCard
{

    private NetImageWrapper imageWrapper;

    public InterestImageCard(Context context)
    {
        super(context);
    }

    @Override
    public final void initContent(Context context)
    {
        imageWrapper = new NetImageWrapper(context);
        int imageWidth = HardwareUtil.windowWidth;
        // For example a 1080 px window gives a 1080 × 345 image (345.6 truncated).
        int imageHeight = (int)((float)HardwareUtil.windowWidth * 0.32F);
        imageWrapper.setImageSize(imageWidth, imageHeight);
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        layoutparams.gravity = Gravity.CENTER;
        addView(imageWrapper, layoutparams);
        InterestCardManager interestcardmanager = InterestCardManager.getInstance();
        // Count the image card display once per manager lifetime
        if (!interestcardmanager.imageCardShown)
        {
            interestcardmanager.imageCardShown = true;
            // The stored count is read, incremented and written back, starting from 0 if absent;
            // the flag keeps this to one increment until imageCardShown is cleared.
            SharedPreferencesUtil.putIntValue("0CA2AE9618E0325CEE020B4CB09BB9BC",
                    SharedPreferencesUtil.getIntValue("0CA2AE9618E0325CEE020B4CB09BB9BC", 0) + 1);
        }
    }

    @Override
    public final void bind(int position, ChannelArticle article)
    {
    	PicZipManager.getInstance();
        imageWrapper.setImageUrl(PicZipManager.buildPicUrl("infoflow_interest_card.jpg"));
    }

    @Override
    public final void unbind()
    {
    }

    @Override
    public final void onThemeChanged()
    {
        super.onThemeChanged();
        imageWrapper.onThemeChange();
    }

	@Override
	public final int getCardType() {
		return CardType.INTEREST_IMAGE_CARD;
	}
}
