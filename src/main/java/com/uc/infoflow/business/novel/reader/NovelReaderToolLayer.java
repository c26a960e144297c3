/*
 * Builds the reader's overlay of a top title bar and a bottom toolbar, with the font and
 * chapter-progress panels placed inside the toolbar, and forwards button clicks and keys to the
 * INovelReaderUICallback. Two spacer views at the bottom and right edges reserve room for the
 * navigation bar, and both bars are laid out against them. The two panels swap with slide
 * animations, the one being closed handed to a runnable posted 250 ms later. onThemeChange
 * repaints every colored view, the progress panel's seek bar included.
 */
package com.uc.infoflow.business.novel.reader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;
import com.uc.infoflow.business.novel.model.NovelSettings;
import com.uc.infoflow.business.novel.util.NovelUpgradeFlags;
import com.uc.infoflow.business.novel.util.NovelUtils;
import com.uc.infoflow.channel.util.ChannelUtils;

public final class NovelReaderToolLayer extends RelativeLayout
  implements View.OnClickListener
{
  INovelReaderUICallback callback;
  private ImageView dayNightButton;
  private int lastState = 0;
  private FrameLayout fontContainer;
  FontPanel fontPanel;
  /**
   * onClick resets this to false on every path except its three early returns.
   */
  boolean clicking = false;
  private View bottomSpacer;
  private ImageView fontButton;
  private Animation fontPanelIn;
  private Animation fontPanelOut;
  View statusBarBg;
  private ImageView catalogButton;
  LinearLayout toolbarContainer;
  ImageView downloadButton;
  View titleBar;
  private View rightSpacer;
  ChapterNavBar progressPanel;
  ImageView shelfButton;
  Animation progressPanelIn;
  private Animation progressPanelOut;
  private ImageView progressButton;
  Runnable hideRunnable = new HideToolLayerRunnable(this);
  Animation leftSlideIn;
  Animation rightSlideIn;
  Animation topSlideOut;
  Animation bottomSlideIn;
  private View titleBarContainer;
  private FrameLayout progressContainer;
  Theme theme;
  View toolbar;
  private View toolbarSeparator;
  private View titleSeparator;
  private ImageView backButton;

  public NovelReaderToolLayer(Context context, INovelReaderUICallback uiCallback)
  {
    super(context);
    this.theme = ThemeManager.getInstance().currentTheme;
    this.callback = uiCallback;
    setOnTouchListener(new ToolLayerTouchListener(this));
    this.bottomSpacer = new View(getContext());
    // Ids 515 and 516 are the anchors the toolbar and title bar name in their ABOVE and LEFT_OF
    // rules; both spacers start at zero size and updateNaviBarPadding sets them.
    this.bottomSpacer.setId(515);
    RelativeLayout.LayoutParams bottomSpacerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
    bottomSpacerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    addView(this.bottomSpacer, bottomSpacerParams);
    this.rightSpacer = new View(getContext());
    this.rightSpacer.setId(516);
    RelativeLayout.LayoutParams rightSpacerParams = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
    rightSpacerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    addView(this.rightSpacer, rightSpacerParams);
    this.toolbar = LayoutInflater.from(getContext()).inflate(R.layout.novelreader_toolbar, null, false);
    this.toolbarContainer = ((LinearLayout)this.toolbar.findViewById(R.id.novelreader_toolbar_container));
    this.toolbar.findViewById(R.id.novelreader_toolbar_container).getLayoutParams().height = ((int)Theme.getDimen(R.dimen.novel_toollayer_bottom_item_height));
    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // One params object with weight 1 is shared by all four buttons, so the row's leftover width
    // is split equally among them.
    buttonParams.weight = 1.0F;
    this.catalogButton = new ImageView(getContext());
    this.catalogButton.setOnClickListener(this);
    this.toolbarContainer.addView(this.catalogButton, buttonParams);
    this.progressButton = new ImageView(getContext());
    this.progressButton.setOnClickListener(this);
    this.toolbarContainer.addView(this.progressButton, buttonParams);
    this.fontButton = new ImageView(getContext());
    this.fontButton.setOnClickListener(this);
    this.toolbarContainer.addView(this.fontButton, buttonParams);
    this.dayNightButton = new ImageView(getContext());
    this.dayNightButton.setOnClickListener(this);
    this.toolbarContainer.addView(this.dayNightButton, buttonParams);
    RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Sits on the bottom spacer and ends left of the right spacer, so growing either spacer moves
    // the toolbar off that edge.
    toolbarParams.addRule(RelativeLayout.ABOVE, 515);
    toolbarParams.addRule(RelativeLayout.LEFT_OF, 516);
    addView(this.toolbar, toolbarParams);
    this.toolbarSeparator = this.toolbar.findViewById(R.id.novelreader_toolbar_bottom_seperator);
    this.toolbar.setOnTouchListener(new ToolbarTouchListener(this));
    this.titleBar = LayoutInflater.from(getContext()).inflate(R.layout.novelreader_titlebar, null, false);
    this.statusBarBg = this.titleBar.findViewById(R.id.novelreader_title_status_bg);
    ((LinearLayout.LayoutParams)this.statusBarBg.getLayoutParams()).height = SystemUtil.getStatusBarHeight(getContext());
    this.titleBarContainer = this.titleBar.findViewById(R.id.novelreader_toolbar_titlebar);
    this.backButton = ((ImageView)this.titleBar.findViewById(R.id.novelreader_titlebar_back));
    this.backButton.setOnClickListener(this);
    this.downloadButton = ((ImageView)this.titleBar.findViewById(R.id.novelreader_titlebar_download));
    this.downloadButton.setOnClickListener(this);
    this.shelfButton = ((ImageView)this.titleBar.findViewById(R.id.novelreader_titlebar_shelf));
    this.shelfButton.setOnClickListener(this);
    this.titleSeparator = this.titleBar.findViewById(R.id.novelreader_title_separator);
    RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // At the top, and left of the right spacer like the toolbar.
    titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    titleBarParams.addRule(RelativeLayout.LEFT_OF, 516);
    addView(this.titleBar, titleBarParams);
    this.progressContainer = ((FrameLayout)this.toolbar.findViewById(R.id.novelreader_toolbar_top_progress));
    // Both panels start GONE inside containers of the toolbar and are shown only by the font and
    // progress buttons in onClick.
    this.progressPanel = new ChapterNavBar(getContext(), this.callback);
    this.progressPanel.setVisibility(View.GONE);
    this.progressContainer.addView(this.progressPanel);
    this.fontContainer = ((FrameLayout)this.toolbar.findViewById(R.id.novelreader_toolbar_top_font));
    this.fontPanel = new FontPanel(getContext(), this.callback);
    this.fontPanel.setVisibility(View.GONE);
    this.fontContainer.addView(this.fontPanel);
    // Must run after every view it colors exists: statusBarBg, the bottom spacer, toolbarSeparator
    // and both panels are used there without null checks.
    onThemeChange();
    // Each panel's in and out animations use swapped arguments, (1, 0) to show and (0, 1) to hide;
    // leftSlideIn, rightSlideIn, topSlideOut and bottomSlideIn are not started inside this class.
    this.leftSlideIn = NovelUtils.createSlideAnimation(-1.2F, 0.0F);
    this.rightSlideIn = NovelUtils.createSlideAnimation(1.0F, 0.0F);
    this.topSlideOut = NovelUtils.createSlideAnimation(0.0F, -1.2F);
    this.bottomSlideIn = NovelUtils.createSlideAnimation(0.0F, 1.0F);
    this.fontPanelIn = NovelUtils.createSlideAnimation(1.0F, 0.0F);
    this.fontPanelOut = NovelUtils.createSlideAnimation(0.0F, 1.0F);
    this.progressPanelIn = NovelUtils.createSlideAnimation(1.0F, 0.0F);
    this.progressPanelOut = NovelUtils.createSlideAnimation(0.0F, 1.0F);
  }

  /**
   * Does nothing while the seek bar is null, and ignores values below 0 or above its maxProgress;
   * with maxProgress 100, a value of 101 is dropped and 100 is applied.
   */
  public final void setProgress(int progress)
  {
    ChapterNavBar navBar = this.progressPanel;
    if ((navBar.seekBar != null) && (progress >= 0) && (progress <= navBar.seekBar.maxProgress))
      navBar.seekBar.setProgress(progress);
  }

  /**
   * Only VISIBLE counts, so the INVISIBLE state left by hideRunnable reads as not showing.
   */
  public final boolean isShowing()
  {
    return getVisibility() == View.VISIBLE;
  }

  /**
   * Re-reads the current theme and reapplies icons and colors; the progress panel's background,
   * title and seek bar are set here from that panel's own theme field.
   */
  public final void onThemeChange()
  {
    this.theme = ThemeManager.getInstance().currentTheme;
    if (this.dayNightButton != null)
    {
      // themeType 1 gets the day icon and every other type gets the night icon.
      if (this.theme.themeType == 1)
        this.dayNightButton.setImageDrawable(ChannelUtils.applyNightFilterConstant(this.theme.getDrawable("novel_reader_day.png")));
      else
        this.dayNightButton.setImageDrawable(ChannelUtils.applyNightFilterConstant(this.theme.getDrawable("novel_reader_night.png")));
      this.progressButton.setImageDrawable(ChannelUtils.applyNightFilterConstant(this.theme.getDrawable("novel_reader_progress.png")));
      this.catalogButton.setImageDrawable(ChannelUtils.applyNightFilterConstant(this.theme.getDrawable("novel_reader_catalog.png")));
      this.fontButton.setImageDrawable(ChannelUtils.applyNightFilterConstant(this.theme.getDrawable("novel_reader_font.png")));
    }
    if (this.titleBarContainer != null)
    {
      this.titleBarContainer.setBackgroundColor(this.theme.getColor("novel_reader_tool_bar_bg_color"));
      this.downloadButton.setImageDrawable(ChannelUtils.applyNightFilterConstant(this.theme.getDrawable("novel_reader_title_download.png")));
      this.titleSeparator.setBackgroundColor(this.theme.getColor("novel_reader_separator_color"));
    }
    // The status bar background and the toolbar row share the tool bar color, while the bottom
    // spacer takes the panel color.
    int color = this.theme.getColor("novel_reader_tool_bar_bg_color");
    this.statusBarBg.setBackgroundColor(color);
    this.bottomSpacer.setBackgroundColor(this.theme.getColor("novel_reader_panel_bg_color"));
    this.toolbar.findViewById(R.id.novelreader_toolbar_container).setBackgroundColor(color);
    if (this.backButton != null)
      this.backButton.setImageDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "default_grayblue"));
    this.toolbarSeparator.setBackgroundColor(this.theme.getColor("novel_reader_separator_color"));
    this.fontPanel.onThemeChange();
    ChapterNavBar navBar = this.progressPanel;
    navBar.setBackgroundColor(navBar.theme.getColor("novel_reader_tool_bar_bg_color"));
    if (navBar.titleView != null)
      navBar.titleView.setTextColor(navBar.theme.getColor("default_dark"));
    if (navBar.seekBar != null)
    {
      navBar.seekBar.setBackgroundDrawable(navBar.theme.getDrawable("novel_brightness_slider_bg.9.png"));
      Drawable thumbDrawable;
      // A disabled seek bar gets the disabled knob and highlight images; invalidate then redraws
      // it with them.
      if (!navBar.seekBar.isEnabled())
        thumbDrawable = navBar.theme.getDrawable("novel_brightness_knob_disable.png");
      else
        thumbDrawable = navBar.theme.getDrawable("novel_brightness_knob.png");
      navBar.seekBar.setThumb(thumbDrawable);
      Drawable progressDrawable;
      if (!navBar.seekBar.isEnabled())
        progressDrawable = navBar.theme.getDrawable("novel_brightness_slider_disable_hl.9.png");
      else
        progressDrawable = navBar.theme.getDrawable("novel_brightness_slider_hl.9.png");
      navBar.seekBar.setProgressDrawable(progressDrawable);
      navBar.seekBar.invalidate();
    }
    navBar.updateButtonIcons();
  }

  /**
   * Acts only on key release: MENU hides the layer, and BACK runs the back-button action when
   * NovelUtils.isNovelFeatureAvailable() is true and hides the layer otherwise. The event then
   * still goes to super, so normal dispatch carries on.
   */
  public final boolean dispatchKeyEvent(KeyEvent event)
  {
    if (event.getAction() == KeyEvent.ACTION_UP)
    {
      if (event.getKeyCode() == KeyEvent.KEYCODE_MENU)
      {
        this.callback.hideToolLayer();
      }
      else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
      {
        if (NovelUtils.isNovelFeatureAvailable())
          this.callback.onBackButtonClick();
        else
          this.callback.hideToolLayer();
      }
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * The font and progress buttons switch between the two panels: if the other panel is VISIBLE,
   * the tap only starts its slide-out and posts the matching hide runnable after 250 ms; if the
   * requested panel is already VISIBLE, the tap returns early; otherwise the requested panel is
   * shown and slides in.
   */
  public final void onClick(View view)
  {
    if (view == this.catalogButton)
    {
      this.callback.onCatalogButtonClick();
    }
    else if (view == this.fontButton)
    {
      if (this.progressPanel.getVisibility() == View.VISIBLE)
      {
        this.progressPanel.startAnimation(this.progressPanelOut);
        postDelayed(new HideProgressPanelRunnable(this), 250L);
      }
      else
      {
        if (this.fontPanel.getVisibility() == View.VISIBLE)
          return;
        this.fontPanel.setVisibility(View.VISIBLE);
        this.fontPanel.startAnimation(this.fontPanelIn);
        // The title bar turns INVISIBLE while a panel opens; the progress button does this before
        // its branch, even when the tap only closes the font panel.
        this.titleBar.setVisibility(View.INVISIBLE);
        NovelUpgradeFlags.clearLegacyFlag();
        this.callback.onFontButtonClick();
      }
    }
    else if (view == this.dayNightButton)
    {
      this.callback.onDayNightButtonClick();
    }
    else if (view == this.backButton)
    {
      this.callback.onBackButtonClick();
      // The font panel goes GONE at once, without its slide-out animation.
      this.fontPanel.setVisibility(View.GONE);
    }
    else if (view == this.downloadButton)
    {
      this.callback.onDownloadIconClicked();
      // Dimmed, and with the listener removed the button no longer reaches onClick unless another
      // listener is set.
      this.downloadButton.setAlpha(0.5F);
      this.downloadButton.setOnClickListener(null);
    }
    else if (view == this.progressButton)
    {
      this.titleBar.setVisibility(View.INVISIBLE);
      if (this.fontPanel.getVisibility() == View.VISIBLE)
      {
        this.fontPanel.startAnimation(this.fontPanelOut);
        postDelayed(new HideFontPanelRunnable(this), 250L);
      }
      else
      {
        if (this.progressPanel.getVisibility() == View.VISIBLE)
          return;
        this.progressPanel.setVisibility(View.VISIBLE);
        this.progressPanel.startAnimation(this.progressPanelIn);
        this.callback.onProgressButtonClick();
      }
    }
    else if (view == this.shelfButton)
    {
      // Nothing happens when the novel is already on the shelf; the icon changes to the success
      // image only when addNovelToShelf returns true.
      if (this.callback.isNovelOnShelf())
        return;
      if (this.callback.addNovelToShelf())
      {
        this.shelfButton.setImageDrawable(ChannelUtils.applyNightFilterConstant(this.theme.getDrawable("novel_reader_title_add_shelf_success.png")));
      }
    }
    this.clicking = false;
  }

  /**
   * A null title keeps the old text; the text goes on the progress panel's title view, not on the
   * top title bar.
   */
  public final void setTitle(String title)
  {
    ChapterNavBar navBar = this.progressPanel;
    if (title != null)
      navBar.titleView.setText(title);
  }

  /**
   * Works only on devices that NovelUtils.isSupportedDevice() accepts. Full screen sets both
   * spacers to zero; orientation 1 puts the navigation bar height on the bottom spacer; any other
   * orientation puts the vertical navigation bar size on the right spacer. The callback then
   * receives the show flag. On other devices nothing changes and the callback is not called.
   */
  final void updateNaviBarPadding(boolean show)
  {
    if (NovelUtils.isSupportedDevice())
    {
      boolean fullScreen = NovelSettings.getInstance().settings.downloadInfo.fullScreen;
      ViewGroup.LayoutParams bottomParams = this.bottomSpacer.getLayoutParams();
      ViewGroup.LayoutParams rightParams = this.rightSpacer.getLayoutParams();
      if (fullScreen == true)
      {
        bottomParams.height = 0;
        rightParams.width = 0;
      }
      else if (Utilities.getScreenOrientation() == 1)
      {
        bottomParams.height = SystemUtil.getNaviBarHeight(getContext());
        rightParams.width = 0;
      }
      else
      {
        bottomParams.height = 0;
        rightParams.width = SystemUtil.getVerticalNaviBarHeight(getContext());
      }
      this.callback.onToolLayerStateChange(show);
    }
  }
}
