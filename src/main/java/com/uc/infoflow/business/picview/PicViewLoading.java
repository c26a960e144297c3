/*
 * Loading placeholder that inflates its layout into itself, fills in a themed loading text and
 * image, and acts as its own click listener. A click anywhere on it sends action 292 to the
 * observer. Its image and animation fields are public so that the picture tab can stop the
 * animation and hide the image when it removes this view.
 */
package com.uc.infoflow.business.picview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;

public class PicViewLoading extends RelativeLayout implements View.OnClickListener {
    private IUiObserver uiObserver;
    private TextView loadingText = null;
    public ImageView loadingImage = null;
    public RotateAnimation loadingAnimation = null;
    
    private PicViewLoading(Context context) {
        super(context);
        init();
    }
    
    public PicViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public PicViewLoading(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * Only this constructor stores an observer. The other constructors leave uiObserver null, and
     * onClick uses it without a check.
     */
    public PicViewLoading(Context context, IUiObserver uiObserver) {
        this(context);
        this.uiObserver = uiObserver;
    }
    
    private void init() {
        // attachToRoot is true, so the inflated children join this layout directly. The two
        // findViewById calls below rely on those ids being present in it.
        LayoutInflater.from(getContext()).inflate(R.layout.picturemode_loading_view, this, true);
        loadingText = (TextView) findViewById(R.id.picture_mode_loading_text);
        loadingImage = (ImageView) findViewById(R.id.picture_mode_loading_image);
        Theme theme = ThemeManager.getInstance().theme;
        loadingText.setText(Theme.getString(R.string.picview_loading_text));
        loadingImage.setBackgroundDrawable(
                ThemeManager.getInstance().theme.getDrawable("picture_mode_image_loading.png"));
        setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        uiObserver.handleAction(292, null, null);
    }
}
