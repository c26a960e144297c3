/*
 * Builds a window that shows one channel's feed under a hand-made title bar. The constructor
 * stacks an ActionTitleBar and an InfoFlowChannelContentTab vertically in the base layer. When a
 * title is given, it places an optional icon and the title text inside the bar, then starts a
 * refresh and applies the theme. createTitleBar and createToolBar both return null, so the only
 * title bar is the one built inside contentLayout. onThemeChange rebuilds the gradient and
 * recolours each child, and the title-bar item 90001 makes the window ask its callbacks to exit.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.base.system.info.SystemConfig;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.ViewBase;
import com.uc.framework.layout.LayerLayoutParams;
import com.uc.framework.ui.widget.titlebar.ActionTitleBar;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.framework.ui.widget.toolbar.ToolBarView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.channel.ChannelContentWindow;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.util.base.string.StringUtils;
import com.uc.weex.WeexIdleOperation;
import com.uc.weex.WeexManager;

public final class ArticleFrame extends ChannelContentWindow implements IUiObserver {
    /**
     * Created only when the title is non-empty and otherwise stays null, so onThemeChange checks
     * it before colouring.
     */
    private TextView titleText;
    private LinearLayout contentLayout;
    /**
     * Set in the constructor before onThemeChange runs, which is why onThemeChange can call it
     * without a null check.
     */
    ActionTitleBar titleBar;
    /** The shade under the title bar, drawn by the content frame over the list. */
    Drawable gradientDrawable;
    /**
     * Created only for a non-empty title, and attached to the bar only when iconUrl is non-empty;
     * once created it is themed either way.
     */
    private NetImageWrapper avatarImage;

    public ArticleFrame(Context context, IDefaultWindowCallBacks iDefaultWindowCallBacks, IUiObserver iUiObserver, long id, String title, String iconUrl) {
        super(context, iDefaultWindowCallBacks, iUiObserver, id, title);
        LayerLayoutParams layoutParams;
        LinearLayout.LayoutParams layoutParams2;
        LinearLayout.LayoutParams layoutParams3;
        LinearLayout linearLayout;
        RelativeLayout.LayoutParams layoutParams4;
        ChannelItem channelItem;
        layoutParams = new LayerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.type = 1;
        contentLayout = new LinearLayout(getContext());
        // The title bar added first sits above the content tab added last.
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // contentLayout fills the base layer, so the title bar and content tab share the whole
        // window.
        baseLayer.addView(contentLayout, layoutParams);
        titleBar = new ActionTitleBar(getContext(), this);
        // A width of -1 is MATCH_PARENT; the height comes from the titlebar_height dimension.
        contentLayout.addView(titleBar, -1, ResTools.getDimenInt(R.dimen.titlebar_height));
        // With an empty or null title no text block is added, leaving titleText and avatarImage
        // null.
        if (!StringUtils.isEmpty(title)) {
            int typeForNormal = ResTools.getDimenInt(R.dimen.infoflow_item_avatar_image_top_length);
            layoutParams2 = new LinearLayout.LayoutParams(typeForNormal, typeForNormal);
            // Centres the icon against the title text.
            layoutParams2.gravity = Gravity.CENTER_VERTICAL;
            layoutParams2.rightMargin = ResTools.dpToPxI(8.0f);
            linearLayout = new LinearLayout(getContext());
            avatarImage = new NetImageWrapper(getContext());
            // The icon is a square whose side is the avatar dimension, with an 8 dp gap before the
            // text.
            avatarImage.setImageSize(typeForNormal, typeForNormal);
            avatarImage.setImageUrl(iconUrl);
            // The URL is set even when empty, but the view is added only for a non-empty URL, so
            // an empty one takes no space.
            if (StringUtils.isNotEmpty(iconUrl)) {
                linearLayout.addView(avatarImage, layoutParams2);
            }
            titleText = new TextView(getContext());
            titleText.setText(title);
            // The unit matches getDimenInt returning a pixel size.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.defaultwindow_title_text_size));
            layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.gravity = Gravity.CENTER_VERTICAL;
            linearLayout.addView(titleText, layoutParams3);
            // The block wraps its width, fills the bar's height and is centred vertically.
            layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL);
            // The 50 dp left margin sets where the icon and title start inside the bar.
            layoutParams4.leftMargin = ResTools.dpToPxI(50.0f);
            titleBar.addView(linearLayout, layoutParams4);
        }
        // A fresh ChannelItem carrying only the id tells the tab which channel to load.
        channelItem = new ChannelItem();
        channelItem.id = id;
        contentTab = new InfoFlowChannelContentTab(getContext(), channelItem, "", 9, this);
        // Pull-to-refresh is off and no spinner is shown; the feed loads through sendRefreshAction
        // instead.
        contentTab.setPullEnabled(false);
        contentTab.setRefreshing(false);
        contentLayout.addView(contentTab, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Runs after contentTab is assigned and added, so the first load starts as soon as the
        // window is built.
        sendRefreshAction();
        // Called last because it uses titleBar and, when present, contentTab, avatarImage and
        // titleText, which all exist by this point.
        onThemeChange();
    }

    @Override
    protected final BaseTitleBar createTitleBar() {
        return null;
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        if (contentTab != null) {
            contentTab.onThemeChanged();
        }
        if (avatarImage != null) {
            avatarImage.onThemeChange();
        }
        if (titleText != null) {
            titleText.setTextColor(ResTools.getColor("default_grayblue"));
        }
        // A new gradient is built on each theme change, fading from default_gray10 at the top to
        // 0, a fully transparent colour, at the bottom.
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ResTools.getColor("default_gray10"), 0});
        titleBar.onThemeChange();
    }

    @Override
    public final ToolBarView createToolBar() {
        return null;
    }

    @Override
    protected final View onCreateContent() {
        ViewBase gradientFrameView = new GradientFrameView(this, getContext());
        // Android ViewGroups skip onDraw by default, so without this the frame would draw nothing
        // of its own.
        gradientFrameView.setWillNotDraw(false);
        return gradientFrameView;
    }

    @Override
    public final void scrollContentToTop() {
        // obtain and recycle are paired around the call, so params must not be kept once
        // handleAction returns.
        Params params = Params.obtain();
        params.put(ParamKeys.SCROLL_TO_TOP, Boolean.valueOf(true));
        params.put(ParamKeys.WITH_ANIMATION, Boolean.valueOf(true));
        contentTab.handleAction(23, params, null);
        params.recycle();
    }

    @Override
    public final void onTitleBarActionItemClick(int i) {
        // Only item 90001 is handled; clicks on any other item are ignored.
        if (i == 90001) {
            callBacks.onWindowExitEvent(true);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Weex is notified only once SystemConfig.weexReady is set.
        if (SystemConfig.weexReady) {
            WeexManager.getInstance().notifyIdle(WeexIdleOperation.NOTIFY_CONTEXT_DISPOSE);
        }
    }
}
