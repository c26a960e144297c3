/*
 * One grid cell for a network emotion. It shows a 72dp centred NetImageWrapper on a gray
 * background, with a 22dp delete button pinned top-right. The button stays hidden until
 * setDeleteVisible(true) is called. The cell is 90dp tall for an AbsListView. Adapters fill
 * emojiImageInfo and delImageListener. Button clicks go to an EmotionDeleteClickListener bound to
 * this cell.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.business.qiqu.parse.EmojiImageInfo;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

public final class EmotionIconView extends FrameLayout{
	/*删除回调*/
	IDelImage delImageListener;
	
	/*表情图片*/
	NetImageWrapper image;
	
	EmojiImageInfo emojiImageInfo;
	
	/*表情宽高参数*/
	FrameLayout.LayoutParams imageLayoutParams;
	
	/*删除按钮*/
	private ImageView deleteButton;
	
	public EmotionIconView(Context context) {
		super(context);
		
        image = new NetImageWrapper(getContext());
        
        /*图层背景颜色*/
        image.setBackgroundColor(ResTools.getColor("default_gray50"));
        
        /*图层实例*/
        imageLayoutParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(72.0F), ResTools.dpToPxI(72.0F));
        // The params are kept as a field so an adapter can shrink the image box to the emotion's
        // aspect ratio.
        imageLayoutParams.gravity = Gravity.CENTER;
        
        /*添加图层*/
        addView(image, imageLayoutParams);
        
        this.deleteButton = new ImageView(getContext());
        this.deleteButton.setVisibility(GONE);

        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(ResTools.dpToPxI(22.0F), ResTools.dpToPxI(22.0F));
        frameLayout.gravity = Gravity.TOP | Gravity.RIGHT;

        this.deleteButton.setImageDrawable(ResTools.getDrawable("qiqu_image_delete.png"));

        // A multiply of 0 drops the icon's own colours and adds the theme white, tinting it solid
        // white.
        this.deleteButton.setColorFilter(new LightingColorFilter(0, ResTools.getColor("default_white")));

        // The 11dp radius is half the 22dp button size, so the dark background is drawn as a
        // circle.
        this.deleteButton.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(11.0F), ResTools.getColor("constant_black75")));

        addView(this.deleteButton, frameLayout);

        this.deleteButton.setOnClickListener(new EmotionDeleteClickListener(this));
        // AbsListView params give every cell a full-width, 90dp-tall slot in the grid.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(90.0F)));
    }
	
	public final void setDeleteVisible(boolean bool) {
        deleteButton.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    public interface IDelImage {
        void onImageDeleteClicked(EmojiImageInfo emojiImageInfo);
    }

}
