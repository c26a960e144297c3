/*
 * Popup menu panel of picture-viewer actions, placed near the right edge just above the toolbar.
 * onThemeChange gives each button its text, icon, colours and padding according to its id, from 1
 * to 7, and a click reports the button's id to the listener. A touch-down to the right of the
 * menu's width hides the panel. Frame rate is measured from onShow to onShown.
 */
package com.uc.infoflow.business.picview;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.base.util.smooth.FpsCal;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AbstractPanel;
import com.uc.framework.ResourceDrawables;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.infoflow.R;
import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class PicViewerPannel extends AbstractPanel implements View.OnClickListener {
    
    public interface IPicViewPanelListener {
        void onPicViewSubMenuButtonClicked(int pannelMenuId);
    }

    private ArrayList menuButtons;
    private LinearLayout menuLayout;
    private IPicViewPanelListener listener;

    protected PicViewerPannel() {
        super(null);
    }
    
    @Override
    public final void updateLayoutSize() {
        // The position uses the menu's measured size, so it is right only once menuLayout has been
        // measured; before that, both sizes are 0.
        super.updateLayoutSize();
        if (menuLayout != null) {
            int toolbarHeight = (int) Theme.getDimen(R.dimen.toolbar_height);
            int marginRight = (int) Theme.getDimen(R.dimen.picturemode_more_menu_margin_left);
            int marginBottom = (int) Theme.getDimen(R.dimen.picturemode_more_menu_margin_bottom);
            // Example: a window width of 1080, a menu width of 400 and a margin of 24 give left
            // 656. A content height of 1800, a toolbar of 120, a menu height of 500 and a margin
            // of 20 give top 1160.
            int left = (HardwareUtil.windowWidth - menuLayout.getMeasuredWidth()) - marginRight;
            int top = Utilities.getWindowContentHeight(getContext()) - toolbarHeight 
                    - menuLayout.getMeasuredHeight() - marginBottom;
            contentParams.leftMargin = left;
            contentParams.topMargin = top;
            setLayoutParams(contentParams);
        }
    }
    
    @Override
    public final void onThemeChange() {
        Drawable drawable = null;
        // menuLayout and menuButtons are used below without null checks, so both must be set
        // before a theme change arrives.
        super.onThemeChange();
        Theme theme = ThemeManager.getInstance().theme;
        menuLayout.setBackgroundDrawable(theme.getDrawable("picture_viewer_panel_bg.9.png"));
        // The bottom-margin dimension doubles as the menu's top and bottom padding.
        int dimen = (int) Theme.getDimen(R.dimen.picturemode_more_menu_margin_bottom);
        menuLayout.setPadding(0, dimen, 0, dimen);
        int dimen2 = (int) Theme.getDimen(R.dimen.picturemode_more_menu_item_icon_padding);
        int dimen3 = (int) Theme.getDimen(R.dimen.picturemode_pannel_item_padding);
        Iterator it = menuButtons.iterator();
        while (it.hasNext()) {
            Button button = (Button) it.next();
            button.setTextColorResName("add_favourite_btn_text_color_selector.xml");
            // An id outside 1 to 7 leaves stringId at 0.
            int stringId = 0;
            switch(button.getId()) {
            case 1:
                stringId = R.string.pic_viewer_panel_view_with;
                break;
            case 2:
                stringId = R.string.pic_viewer_panel_details;
                break;
            case 3:
                stringId = R.string.webview_context_start_graffiti;
                break;
            case 4:
                stringId = R.string.webview_context_page_properties;
                break;
            case 5:
                stringId = R.string.picview_context_saveall;
                break;
            case 6:
                stringId = R.string.picview_download;
                break;
            case 7:
                stringId = R.string.picview_report;
                break;
            }
            button.setText(Theme.getString(stringId));
            button.getId();
            button.setBackgroundResName("add_favourite_btn_bg_selector.xml");
            button.onThemeChange();
            Theme iconTheme = ThemeManager.getInstance().theme;
            // Ids 2 and 4 share the detail icon, id 7 takes its icon from ResourceDrawables
            // instead of the theme, and any other id gets no icon. drawable is reassigned for
            // every button.
            switch (button.getId()) {
            case 1:
                drawable = iconTheme.getDrawable("picture_viewer_view_with_icon.png");
                break;
            case 2:
            case 4:
                drawable = iconTheme.getDrawable("picture_viewer_detail_icon.png");
                break;
            case 3:
                drawable = iconTheme.getDrawable("picture_viewer_graffiti_icon.png");
                break;
            case 5:
                drawable = iconTheme.getDrawable("picture_viewer_save_all_icon.png");
                break;
            case 6:
                drawable = iconTheme.getDrawable("pictrue_mode_more_download_icon.png");
                break;
            case 7:
                drawable = ResourceDrawables.getDrawable("panel_report.png");
                break;
            default:
                drawable = null;
                break;
            }
            button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            button.setCompoundDrawablePadding(dimen2);
            button.setPadding(dimen3, 0, dimen3, 0);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // event.getX() is relative to this panel. A down beyond the menu's measured width calls
        // hide(true) and is consumed, and every other event is dispatched normally.
        if (event.getAction() != MotionEvent.ACTION_DOWN || event.getX() <= ((float) menuLayout.getMeasuredWidth())) {
            return super.dispatchTouchEvent(event);
        }
        hide(true);
        return true;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens without a listener.
        if (listener != null) {
            listener.onPicViewSubMenuButtonClicked(v.getId());
        }
    }

    @Override
    protected final void onShow() {
        super.onShow();
        // Starts an FPS measurement under the same tag that onShown uses to stop it.
        FpsCal.startCalFPS(this, "f9");
    }

    @Override
    protected final void onShown() {
        super.onShown();
        FpsCal.stopCalFPS("f9");
    }

}
