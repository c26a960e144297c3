/*
 * Builds a share-editing window: a title bar with a send button, and a text field stacked above a
 * share bar with an image preview. Send and preview taps are forwarded to an external listener. A
 * layout listener resizes the window to the visible display frame, so the content sits above the
 * soft keyboard, and it records the caret position when the field is tapped. Two posted tasks are
 * created in the constructor and removed from the view's queue on detach. initResource applies
 * theme colours at construction and again on each theme change.
 */
package com.uc.infoflow.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Selection;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.util.base.device.HardwareUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.DefaultWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.AppPlatform;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.EditText;
import com.uc.framework.ui.widget.titlebar.TitleBar;
import com.uc.infoflow.R;
import com.uc.infoflow.business.share.export.ShareExportInfo;
import com.uc.infoflow.business.share.export.ShareIntentHelper;

public final class ShareEditWindow extends DefaultWindow
	implements View.OnClickListener
{
    /**
     * Matches the window's height to the visible display height and records where the caret sits
     * when the text field is tapped.
     */
    final class KeyboardLayoutListener
        implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener
    {

        @Override
        public final void onGlobalLayout()
        {
            int i = getVisibleHeight(ShareEditWindow.this);
            // Runs only when the visible height or screen height changed. requestLayout below
            // triggers another global layout pass, and this guard stops that pass from looping.
            if(lastHeight != i || lastScreenHeight != HardwareUtil.screenHeight)
            {
                // A shrinking visible area means the soft keyboard came up
                boolean flag;
                // Example: a visible height going from 1800 to 1100 gives true, and going back to
                // 1800 gives false.
                if(i < lastHeight)
                    flag = true;
                else
                    flag = false;
                // When the keyboard appears over non-empty text, the caret is first moved to the
                // start.
                if(flag && editText.getText().length() > 0)
                    editText.setSelection(0);
                lastHeight = i;
                lastScreenHeight = HardwareUtil.screenHeight;
                // With no layout params the height cannot be applied, so only a relayout is
                // requested.
                if(getLayoutParams() == null)
                    requestLayout();
                else
                {
                    // Sets the window height to the visible height, e.g. 1100 px, so its bottom
                    // edge ends above the keyboard.
                    getLayoutParams().height = i;
                    requestLayout();
                    // Posting makes the task run on the UI thread after the current layout pass,
                    // not during it.
                    if(flag && editText != null && editText.getText().length() > 0)
                        editText.post(new RestoreSelectionTask(this));
                }
            }
        }

        @Override
        public final void onClick(View view)
        {
            // Records the caret start at the moment of the tap in selectionStart.
            selectionStart = Selection.getSelectionStart(editText.getText());
        }

        /**
         * Starts at 0, so the first layout with a real height always passes the guard, and flag is
         * false because no height is below 0.
         */
        int lastHeight;
        private int lastScreenHeight;
        int selectionStart;


        private KeyboardLayoutListener()
        {
        }

        KeyboardLayoutListener(byte b)
        {
            this();
        }

    }

    /**
     * Receives preview taps, with the image tag and a share-type flag, and send taps.
     */
    public static interface IEditWindowListener
    {

        public abstract void onImagePreview(String s, boolean flag);

        public abstract void onSend();
    }


    static void hideSoftInput(ShareEditWindow window)
    {
        AppPlatform.hideSoftInput(window.getContext(), window);
    }

    /**
     * Calls toggleSoftInput with no show flags and hide flag 1, which is
     * InputMethodManager.HIDE_IMPLICIT_ONLY.
     */
    static void toggleSoftInput(ShareEditWindow window)
    {
        ((InputMethodManager)window.getContext().getSystemService("input_method")).toggleSoftInput(0, 1);
    }

    /**
     * The context must be an Activity, or the cast throws. The method writes into the window's
     * single reused Rect. With no window or decor view it returns the previous height, which is 0
     * before any successful read.
     */
    static int getVisibleHeight(ShareEditWindow window)
    {
        Window activityWindow = ((Activity)window.getContext()).getWindow();
        if(activityWindow != null)
        {
            View decorView = activityWindow.getDecorView();
            if(decorView != null)
                decorView.getWindowVisibleDisplayFrame(window.visibleFrame);
        }
        return window.visibleFrame.height();
    }

    public ShareEditWindow(Context context, IDefaultWindowCallBacks idefaultwindowcallbacks)
    {
        super(context, idefaultwindowcallbacks);
        showKeyboardTask = new ShowKeyboardTask(this);
        layoutTask = new LayoutTask(this);
        // Must exist before any layout pass calls getVisibleHeight, which writes into it.
        visibleFrame = new Rect();
        initWindowStyle();
        initWindowLayout();
        Theme theme = ThemeManager.getInstance().theme;
        setTitle(Theme.getString(R.string.share_edit_title_share_to));
        TitleBar titlebar = (TitleBar)titleBar;
        sendButton = new TextView(getContext());
        sendButton.setText(ResTools.getUCString(R.string.share_edit_send));
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.common_text_size_18));
        sendButton.setTextColor(ResTools.getColor("constant_yellow"));
        // onClick matches this id to fire onSend.
        sendButton.setId(100002);
        sendButton.setOnClickListener(this);
        RelativeLayout.LayoutParams sendParams = new RelativeLayout.LayoutParams(-2, -2);
        sendParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sendParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sendParams.rightMargin = ResTools.getDimenInt(R.dimen.common_margin_22);
        titlebar.addView(sendButton, sendParams);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(getContext());
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.share_edit_content_text_size));
        theme = ThemeManager.getInstance().theme;
        String hint = Theme.getString(R.string.share_edit_text_hint);
        editText.setHint(hint);
        editText.setGravity(Gravity.TOP);
        editText.setVerticalScrollBarEnabled(true);
        editText.setBackgroundDrawable(null);
        // 6 is EditorInfo.IME_ACTION_DONE.
        editText.setImeOptions(6);
        editText.setFocusableInTouchMode(true);
        editText.setOnEditorActionListener(new EditorActionHandler(this));
        editText.addTextChangedListener(new TextChangeWatcher(this));
        // Taps on the field go to the shared layout listener, which records the caret position.
        editText.setOnClickListener(getLayoutListener());
        // A height of 0 with weight 1 lets the text field take all vertical space the share bar
        // leaves free.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(-1, 0);
        int i = (int)Theme.getDimen(R.dimen.share_edit_content_marginHorizontal);
        int j = (int)Theme.getDimen(R.dimen.share_edit_content_marginTop);
        int k = (int)Theme.getDimen(R.dimen.share_edit_content_marginBottom);
        editParams.setMargins(i, j, i, k);
        editParams.weight = 1.0F;
        layout.addView(editText, editParams);
        theme = ThemeManager.getInstance().theme;
        shareBar = new ShareContainerView(getContext());
        shareBar.actionBar.previewImage.setOnClickListener(this);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(-1, (int)Theme.getDimen(R.dimen.share_edit_bottom_height));
        barParams.gravity = Gravity.BOTTOM;
        layout.addView(shareBar, barParams);
        contentLayout = layout;
        contentContainer.addView(contentLayout, getContentLayoutParams());
        initResource();
    }

    private void initResource()
    {
        Theme theme = ThemeManager.getInstance().theme;
        contentLayout.setBackgroundColor(theme.getColor("default_white"));
        editText.setTextColor(theme.getColor("default_grayblue"));
        Utilities.setScrollbarVerticalThumbDrawable(editText, theme.getDrawable("scrollbar_thumb.9.png"));
    }

    @Override
    public final void onThemeChange()
    {
        super.onThemeChange();
        initResource();
        shareBar.initResource();
        shareBar.actionBar.initResource();
        ShareActionBar shareactionbar = shareBar.actionBar;
        shareactionbar.updateItem(shareactionbar.currentItem, false);
    }

    @Override
    public final void onClick(View view)
    {
        int i = view.getId();
        // For 100003 the view's tag must be a String. shareInfo must already be set, because its
        // intent is read to compute the flag, which is true unless the share type is 2.
        if(i == 100003)
        {
            if(view.getTag() instanceof String && listener != null)
            {
                boolean flag = ShareIntentHelper.getShareType(shareInfo.intent) != 2;
                listener.onImagePreview((String)view.getTag(), flag);
            }
        }
        else if(i == 100002 && listener != null)
        {
            listener.onSend();
        }
    }

    @Override
    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Drops pending posts so neither task runs against a detached view.
        removeCallbacks(layoutTask);
        removeCallbacks(showKeyboardTask);
    }

    /**
     * Created lazily and reused, so every caller shares one listener and its recorded heights and
     * caret.
     */
    public final KeyboardLayoutListener getLayoutListener()
    {
        if(layoutListener == null)
            layoutListener = new KeyboardLayoutListener((byte)0);
        return layoutListener;
    }

    EditText editText;
    ShareContainerView shareBar;
    ShareExportInfo shareInfo;
    IEditWindowListener listener;
    private LinearLayout contentLayout;
    private TextView sendButton;
    Runnable showKeyboardTask;
    Runnable layoutTask;
    KeyboardLayoutListener layoutListener;
    private Rect visibleFrame;
}
