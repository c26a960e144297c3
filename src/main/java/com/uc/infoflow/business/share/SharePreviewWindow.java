/*
 * Shows a full-screen image preview: the image with a hidden failure text, a top bar with back and
 * delete buttons, and a bottom caption, all layered in one frame. Back and delete taps report to
 * IPreviewListener with false and true respectively. imagePath, imageView, captionText,
 * deleteButton and listener are package-visible and filled by other code. showFailed swaps the
 * image for the failure text. Theme changes reapply colours and drawables, and recolour the shown
 * image unless its path lies under the app data path.
 */
package com.uc.infoflow.business.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.system.SystemUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.UICallBacks;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;

public final class SharePreviewWindow extends AbstractWindow
	implements View.OnClickListener
{
    /**
     * The flag is false when back is tapped and true when delete is tapped.
     */
    public static interface IPreviewListener
    {

        public abstract void onImagePreviewStateChanged(boolean flag);
    }


    public SharePreviewWindow(Context context, UICallBacks uicallbacks)
    {
        super(context, uicallbacks);
        // Children added later draw above earlier ones, so the top bar and caption sit over the
        // image layer.
        rootView = new FrameLayout(context);
        Theme theme = ThemeManager.getInstance().theme;
        FrameLayout framelayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutparams.gravity = Gravity.CENTER;
        imageView = new ImageView(context);
        int i = (int)Theme.getDimen(R.dimen.share_image_preview_image_marginHorizontal);
        int j = (int)Theme.getDimen(R.dimen.share_image_preview_image_marginTop);
        int k = (int)Theme.getDimen(R.dimen.share_image_preview_image_marginBottom);
        // The same horizontal inset is used on both sides, so the image stays centred.
        imageView.setPadding(i, j, i, k);
        // CENTER_INSIDE only scales down, so an image smaller than the view keeps its size.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        framelayout.addView(imageView, layoutparams);
        FrameLayout.LayoutParams failedParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        failedParams.gravity = Gravity.CENTER;
        failedText = new TextView(context);
        failedText.setGravity(Gravity.CENTER);
        failedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.share_image_preview_failed_text_size));
        theme = ThemeManager.getInstance().theme;
        failedText.setText(Theme.getString(R.string.share_image_preview_failed));
        // The failure text appears only after showFailed.
        failedText.setVisibility(View.GONE);
        framelayout.addView(failedText, failedParams);
        FrameLayout.LayoutParams imageLayerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageLayerParams.gravity = Gravity.CENTER;
        ((ViewGroup)rootView).addView(framelayout, imageLayerParams);
        theme = ThemeManager.getInstance().theme;
        RelativeLayout topBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backButton = new ImageView(context);
        backButton.setOnClickListener(this);
        // onClick matches ids 100005 and 100006 to pick the listener flag.
        backButton.setId(100005);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topBar.addView(backButton, backParams);
        deleteButton = new ImageView(context);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteButton.setOnClickListener(this);
        deleteButton.setId(100006);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topBar.addView(deleteButton, deleteParams);
        FrameLayout.LayoutParams topBarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topBarParams.leftMargin = (int)Theme.getDimen(R.dimen.share_image_preview_topbar_marginLeft);
        topBarParams.rightMargin = (int)Theme.getDimen(R.dimen.share_image_preview_topbar_marginRight);
        topBarParams.topMargin = (int)Theme.getDimen(R.dimen.share_image_preview_topbar_marginTop);
        // Pins the bar to the top-left corner inside its margins.
        topBarParams.gravity = Gravity.TOP | Gravity.LEFT;
        ((ViewGroup)rootView).addView(topBar, topBarParams);
        theme = ThemeManager.getInstance().theme;
        captionText = new TextView(context);
        captionText.setGravity(Gravity.CENTER);
        captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.share_image_preview_text_size));
        FrameLayout.LayoutParams captionParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the caption at the bottom centre.
        captionParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        captionParams.bottomMargin = (int)Theme.getDimen(R.dimen.share_image_preview_text_margin_bottom);
        ((ViewGroup)rootView).addView(captionText, captionParams);
        // At construction imagePath is null and the image view is empty, so no drawable is
        // recoloured yet.
        initResource();
        // The root is attached only after every child and all colours are in place.
        baseView.addView(rootView, createDefaultParams());
    }

    private void initResource()
    {
        Theme theme = ThemeManager.getInstance().theme;
        rootView.setBackgroundColor(theme.getColor("default_gray50"));
        backButton.setImageDrawable(theme.getDrawable("share_image_preview_back_button.xml"));
        deleteButton.setImageDrawable(theme.getDrawable("share_image_preview_delete_button.xml"));
        captionText.setTextColor(theme.getColor("default_white"));
        // Shadow radius 3dp, offset 1dp right and 1dp down.
        captionText.setShadowLayer(Theme.parseDimension("3dp"), Theme.parseDimension("1dp"), Theme.parseDimension("1dp"), theme.getColor("default_grayblue"));
        failedText.setTextColor(theme.getColor("default_white"));
        boolean flag;
        // A null path counts as outside app storage, so its drawable is recoloured. A path
        // beginning with getAppDataPath() sets flag true and skips it.
        if(imagePath != null && imagePath.startsWith(SystemUtil.getAppDataPath()))
            flag = true;
        else
            flag = false;
        // Only images outside the app's own storage are re-themed
        if(!flag)
        {
            Drawable drawable = imageView.getDrawable();
            if(drawable != null)
            {
                // The drawable is transformed in place and then set again so the view redraws with
                // the new colours.
                theme.transformDrawable(drawable);
                imageView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * One-way in this class: nothing here restores the image, the caption or the delete button.
     */
    final void showFailed()
    {
        // Disabled so a failed load cannot be deleted from this screen.
        deleteButton.setEnabled(false);
        captionText.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        failedText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onThemeChange()
    {
        super.onThemeChange();
        initResource();
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case 100005: 
            // Does nothing if no listener has been set.
            if(listener != null)
                listener.onImagePreviewStateChanged(false);
            break;

        case 100006: 
            if(listener != null)
                listener.onImagePreviewStateChanged(true);
            break;

        default:
            break;
        }
    }

    private View rootView;
    private ImageView backButton;
    ImageView deleteButton;
    TextView captionText;
    /**
     * Read only to decide whether the displayed image is recoloured on theme changes.
     */
    String imagePath;
    ImageView imageView;
    IPreviewListener listener;
    private TextView failedText;
}
