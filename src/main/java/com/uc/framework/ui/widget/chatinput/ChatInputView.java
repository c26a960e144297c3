/*
 * Builds a comment bar whose text, on send or on a picked sticker, goes to inputHandler, after
 * which the view resets itself. Below the bar sit keyboardSpace and then the emotion panel, which
 * is made on first use; setKeyboardSpaceVisible never shows the space while panelShowing is true,
 * so at most one of the two is up. Switching from keyboard to panel goes through pendingPanel and
 * delayedTask, which is posted 200 ms after the keyboard is asked to hide. The static
 * keyboardVisible is shared by every instance. inputHandler must be set before the view is
 * attached, or the keyboard-following layout listener is never registered.
 */
package com.uc.framework.ui.widget.chatinput;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.AbstractWindow;
import com.uc.framework.ui.widget.EditText;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.qiqu.parse.EmojiImageInfo;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

/**
 * The comment input pinned to the bottom of a page: a bar with the text box, an emotion button and
 * a send button; below it either the emotion panel or an empty space as high as the soft keyboard
 * (the window is not resized, so the bar keeps above the keyboard by that space).
 */
public final class ChatInputView extends LinearLayout implements IUiObserver, ChatEmotionTabView.IEmotionInputListener, EmotionContainerView.INetImgSelectListener {
    /**
     * The panel shown under the bar instead of the keyboard.
     */
    static final int PANEL_EMOTION = 1;
    /**
     * handOver ignores sends while isSendPending is set and posts ClearSendFlagRunnable this many
     * milliseconds after each send.
     */
    private static final long SEND_INTERVAL = 1000L;
    /**
     * This is static, so all inputs share one value: onKeyboardLayoutChanged writes the reporting
     * view's keyboardShowing here, and showInputPanel reads it.
     */
    private static boolean keyboardVisible;

    final ChatInputController controller;
    final int theme;
    final boolean shouldHideOnLostFocus;
    final int needEmotion;
    /**
     * A colour held as a long. onThemeChange casts it to int for the background of the bar and the
     * spacer, and 0 means default_white is used instead.
     */
    final long foregroundColor;

    /**
     * The text box, under each name the input's helpers use.
     */
    public final EditText mInputEditText;
    final EditText editText;
    final EditText inputEditText;
    /**
     * The emotion panel, made the first time it is shown.
     */
    public EmotionContainerView mEmotionPanel;
    /**
     * A spacer under the bar. Its height is read once from the key-value store (0 when nothing is
     * stored), and when above 0 it also sets the emotion panel's height.
     */
    final View keyboardSpace;
    private final LinearLayout inputBar;
    private final TextView emotionButton;
    private final TextView sendButton;

    public String mPageType;
    public String mPageId;
    public String mReCommentId;
    public String mDefaultHint;
    public int mSourceWindowId;
    public int mWordLimit;
    public EditText mPlaceholderEditText;
    /**
     * The window's side of the input, set by the controller once the view is built.
     */
    public ChatInputViewCallback inputHandler;
    /**
     * What the text goes with when the input hands it on: this input (its reply id).
     */
    final Object inputExtra = this;
    AbstractWindow hostWindow;

    int displayMode;
    int lastVisibleHeight;
    /**
     * The caret position saved by showInputPanel just before the keyboard is hidden for the panel.
     */
    int lastSelection;
    /**
     * The caret position saved by showInputMethod before the keyboard is brought up.
     */
    int savedSelection;
    /**
     * Either PANEL_EMOTION while the panel waits for the keyboard to go, or 0. showInputPanel sets
     * it; showPanel and resetPanels clear it.
     */
    int pendingPanel;
    boolean panelShowing;
    boolean keyboardShowing;
    /**
     * True only while setInputContent replaces the text, so access$2600 raises no word-limit toast
     * for text set by code.
     */
    boolean isFormattingText;
    boolean hasStartedInput;
    boolean isSendPending;
    private final ChatInputLayoutListener layoutListener;
    /**
     * Made once, so removeCallbacks can cancel exactly the instance that showInputPanel posted.
     */
    final Runnable delayedTask;

    /**
     * Builds the bar (the box takes the spare width by weight 1, followed by the emotion button
     * and the send button) and then the hidden keyboardSpace. The emotion panel is added later by
     * showPanel, so it lands below both. A needEmotion of 0 hides the emotion button, and send
     * starts disabled.
     */
    public ChatInputView(Context context, ChatInputController controller, int theme, boolean shouldHideOnLostFocus, int needEmotion, long foregroundColor) {
        super(context);
        this.controller = controller;
        this.theme = theme;
        this.shouldHideOnLostFocus = shouldHideOnLostFocus;
        this.needEmotion = needEmotion;
        this.foregroundColor = foregroundColor;
        setOrientation(VERTICAL);

        this.inputBar = new LinearLayout(context);
        this.inputBar.setOrientation(HORIZONTAL);
        this.inputBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResTools.dpToPxI(8.0F);
        this.inputBar.setPadding(padding, padding, padding, padding);
        this.mInputEditText = new EditText(context);
        this.editText = this.mInputEditText;
        this.inputEditText = this.mInputEditText;
        this.mInputEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.mInputEditText.setMaxLines(4);
        this.mInputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        this.mInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        this.mInputEditText.addTextChangedListener(new ChatInputTextWatcher(this));
        this.mInputEditText.setOnEditorActionListener(new SendActionListener(this));
        this.mInputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputMethod();
            }
        });
        this.inputBar.addView(this.mInputEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        this.emotionButton = new TextView(context);
        this.emotionButton.setText("[:)]");
        this.emotionButton.setPadding(padding, 0, padding, 0);
        this.emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panelShowing) {
                    showInputMethod();
                } else {
                    showInputPanel(true);
                }
            }
        });
        this.emotionButton.setVisibility(needEmotion != 0 ? VISIBLE : GONE);
        this.inputBar.addView(this.emotionButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.sendButton = new TextView(context);
        this.sendButton.setText(ResTools.getUCString(R.string.share_edit_send));
        this.sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.sendButton.setPadding(padding, 0, 0, 0);
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        this.inputBar.addView(this.sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(this.inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.keyboardSpace = new View(context);
        this.keyboardSpace.setVisibility(GONE);
        addView(this.keyboardSpace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, KeyValueStore.getIntValue("B2F6E6F41C36E913308536C48D619618", 0)));

        this.layoutListener = new ChatInputLayoutListener(this);
        this.delayedTask = new DelayedShowInputRunnable(this.layoutListener);
        setHint(ResTools.getUCString(R.string.chat_inputview_comment_hint));
        setSendEnabled(false);
        onThemeChange();
    }

    /**
     * An input not tied to a page's comments (no controller, no emotions); it is shown and fed by
     * its owner.
     */
    public ChatInputView(Context context) {
        // Passes a null controller, so handleAction always returns false, and a needEmotion of 0,
        // so the emotion button is hidden.
        this(context, null, 0, false, 0, 0L);
    }

    /**
     * Brings the input's parts to the current theme and state (an empty box, send off).
     */
    public final void setupViews() {
        onThemeChange();
        setSendEnabled(hasSendableContent());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Walks up the parents to the nearest AbstractWindow; hostWindow is null when there is
        // none.
        while (parent != null && !(parent instanceof AbstractWindow)) {
            parent = parent.getParent();
        }
        this.hostWindow = (AbstractWindow) parent;
        // Only an input tied to a window follows the keyboard.
        if (this.inputHandler != null) {
            // The listener is registered only here, so an inputHandler set after attaching has no
            // effect until the view is attached again.
            getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes the registration from onAttachedToWindow and cancels any pending panel switch, so
        // delayedTask cannot run on a detached view. The keyboard is hidden and the box loses
        // focus.
        getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
        removeCallbacks(this.delayedTask);
        hideInputMethod();
        super.onDetachedFromWindow();
    }

    public final void onThemeChange() {
        int background = this.foregroundColor != 0 ? (int) this.foregroundColor : ResTools.getColor("default_white");
        this.inputBar.setBackgroundColor(background);
        this.keyboardSpace.setBackgroundColor(background);
        this.mInputEditText.setTextColor(ResTools.getColor("default_dark"));
        this.mInputEditText.setHintTextColor(ResTools.getColor("default_gray50"));
        this.emotionButton.setTextColor(ResTools.getColor("default_gray"));
        // The send colour depends on both the theme and the content, so it is applied again here.
        setSendEnabled(hasSendableContent());
    }

    private void setHint(String hint) {
        this.mInputEditText.setHint(hint);
    }

    /**
     * The hint shown in the empty box; a top-level comment's hint is also the one restored after
     * a reply was sent.
     */
    public final void setPlaceholder(String placeholder, boolean isTopLevel) {
        // A null or empty placeholder is ignored and the current hint stays.
        if (StringUtils.isEmpty(placeholder)) {
            return;
        }
        setHint(placeholder);
        if (isTopLevel) {
            this.mDefaultHint = placeholder;
        }
    }

    /**
     * Puts the text in the box (emotion keys shown as pictures), the caret at its end.
     */
    public final void setInputContent(String content, String reCommentId) {
        // The flag brackets only setText. A null content empties the box.
        this.isFormattingText = true;
        this.mInputEditText.setText(GotoChannelClickListener.formatEmotionText(content == null ? "" : content));
        this.isFormattingText = false;
        this.mInputEditText.setSelection(this.mInputEditText.getText().length());
        // reCommentId is stored as given, null included, so a later call with null clears the
        // reply target.
        this.mReCommentId = reCommentId;
        setSendEnabled(hasSendableContent());
    }

    final boolean hasSendableContent() {
        // Whitespace-only text counts as empty: "  " trims to length 0, so the result is false.
        return this.mInputEditText.getText() != null && this.mInputEditText.getText().toString().trim().length() > 0;
    }

    final void setSendEnabled(boolean enabled) {
        this.sendButton.setEnabled(enabled);
        this.sendButton.setTextColor(ResTools.getColor(enabled ? "default_yellow" : "default_gray50"));
    }

    final void setInputType(int type) {
        this.mInputEditText.setInputType(type);
    }

    /**
     * Focuses the box and brings up the keyboard (the emotion panel gives way).
     */
    public final void showInputMethod() {
        // The caret is saved before any panel change moves the focus.
        this.savedSelection = this.mInputEditText.getSelectionStart();
        if (this.panelShowing) {
            // resetPanels also cancels a keyboard-to-panel switch still waiting in delayedTask, so
            // the panel cannot appear after the keyboard was asked for.
            resetPanels();
        }
        // FocusInputRunnable is posted to run after this call returns, while toggleSoftInput below
        // requests focus and shows the keyboard at once.
        post(new FocusInputRunnable(this));
        toggleSoftInput(true, this.mInputEditText, false);
        updateInputState(true);
    }

    public final void hideInputMethod() {
        toggleSoftInput(false, this.mInputEditText, false);
    }

    /**
     * Shows or hides the soft keyboard for the view; with keepFocus off a hidden keyboard also
     * takes the focus from the box.
     */
    final void toggleSoftInput(boolean show, View view, boolean keepFocus) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service or a view, nothing happens.
        if (imm == null || view == null) {
            return;
        }
        if (show) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // showInputPanel and handOver pass keepFocus true so the box keeps its focus and
            // caret; hideInputMethod passes false.
            if (!keepFocus) {
                view.clearFocus();
            }
        }
    }

    /**
     * Whether the keyboard or the emotion panel is up under the bar.
     */
    public final boolean isExpanded() {
        return this.keyboardShowing || this.panelShowing;
    }

    /**
     * Lets the keyboard and the panel go, leaving the bar alone.
     */
    public final void collapse() {
        hideEmotionPanel();
        hideInputMethod();
        setKeyboardSpaceVisible(false);
        updateInputState(false);
    }

    public final void updateInputState() {
        updateInputState(isExpanded());
    }

    /**
     * An active input shows its emotion button as a keyboard switch while the panel is up.
     */
    final void updateInputState(boolean active) {
        // Example: with panelShowing true the button reads "ABC" and a tap returns to the
        // keyboard; with it false the button reads "[:)]".
        this.emotionButton.setText(this.panelShowing ? "ABC" : "[:)]");
        this.emotionButton.setSelected(active);
    }

    /**
     * Shows the emotion panel: at once when the keyboard is down, else once the keyboard has gone.
     */
    final void showInputPanel(boolean animate) {
        // The static flag covers a keyboard reported through any input, and keyboardShowing covers
        // this one.
        if (isKeyboardVisible() || this.keyboardShowing) {
            this.pendingPanel = PANEL_EMOTION;
            this.lastSelection = this.mInputEditText.getSelectionStart();
            // Focus is kept so the caret stays where lastSelection recorded it.
            toggleSoftInput(false, this.mInputEditText, true);
            // Any earlier switch is cancelled first, so rapid taps leave one task pending, which
            // runs 200 ms after the last tap.
            removeCallbacks(this.delayedTask);
            postDelayed(this.delayedTask, 200L);
        } else {
            showPanel(PANEL_EMOTION);
        }
    }

    public final void showEmotionPanel(boolean animate) {
        showInputPanel(animate);
    }

    final void showPanel(int panel) {
        // Only PANEL_EMOTION is known; any other value leaves the view unchanged.
        if (panel != PANEL_EMOTION) {
            return;
        }
        if (this.mEmotionPanel == null) {
            // Made once and reused afterwards; the panel's picture-select listener and its
            // emotion-input listener are both this view.
            this.mEmotionPanel = new EmotionContainerView(getContext(), this);
            this.mEmotionPanel.netImgSelectListener = this;
            this.mEmotionPanel.emotionPager.adapter.inputListener = this;
            // The pager made its built-in emotions page at once, before its adapter had the listener.
            if (this.mEmotionPanel.emotionPager.getTabView(0) instanceof ChatEmotionTabView) {
                ((ChatEmotionTabView) this.mEmotionPanel.emotionPager.getTabView(0)).emotionInputListener = this;
            }
            // Takes the spacer's height when it has one, else 270dp, so swapping the keyboard
            // space for the panel keeps the same room below the bar.
            int height = this.keyboardSpace.getLayoutParams().height > 0 ? this.keyboardSpace.getLayoutParams().height : ResTools.dpToPxI(270.0F);
            addView(this.mEmotionPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        setKeyboardSpaceVisible(false);
        this.mEmotionPanel.setVisibility(VISIBLE);
        this.panelShowing = true;
        // Clearing pendingPanel marks the switch as done.
        this.pendingPanel = 0;
        updateInputState(true);
    }

    public final void hideEmotionPanel() {
        if (this.mEmotionPanel != null) {
            this.mEmotionPanel.setVisibility(GONE);
        }
        this.panelShowing = false;
        // The button stays active while the keyboard is still up.
        updateInputState(this.keyboardShowing);
    }

    final void resetPanels() {
        removeCallbacks(this.delayedTask);
        this.pendingPanel = 0;
        hideEmotionPanel();
    }

    final void setKeyboardSpaceVisible(boolean visible) {
        // Example: passing true while the panel is up still gives GONE.
        this.keyboardSpace.setVisibility(visible && !this.panelShowing ? VISIBLE : GONE);
    }

    /**
     * 20: favourites changed (the panel reloads them); 21: an image picked elsewhere is sent as
     * the comment's sticker.
     */
    public final boolean processCommand(int command, Params params, Params result) {
        // Command 20 returns false until the panel has been made.
        if (command == 20) {
            return this.mEmotionPanel != null && this.mEmotionPanel.processCommand(command, params, result);
        }
        // Command 21 needs a String under IMAGE_SRC; anything else falls through to false.
        if (command == 21 && params != null && params.get(ParamKeys.IMAGE_SRC) instanceof String) {
            sendSticker((String) params.get(ParamKeys.IMAGE_SRC));
            return true;
        }
        return false;
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        return this.controller != null && this.controller.handleAction(actionId, params, result);
    }

    @Override
    public final void onEmotionSelect(String selectedEmotion) {
        Editable text = this.mInputEditText.getEditableText();
        // A position of -1 clamps to 0, and min and max put a reversed selection in order: start 5
        // and end 2 replace characters 2 to 5.
        int start = Math.max(this.mInputEditText.getSelectionStart(), 0);
        int end = Math.max(this.mInputEditText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), selectedEmotion);
    }

    @Override
    public final void onEmotionDelete() {
        Editable text = this.mInputEditText.getEditableText();
        int end = this.mInputEditText.getSelectionStart();
        // With the caret at 0 or unset there is nothing to delete.
        if (end <= 0) {
            return;
        }
        // An emotion picture goes as a whole.
        ImageSpan[] spans = text.getSpans(end - 1, end, ImageSpan.class);
        // Example: with the caret at 6 after a picture spanning 2 to 6, the span ends at 6, start
        // drops to 2, and delete(2, 6) removes the whole key; without a span only character 5
        // goes.
        int start = end - 1;
        for (ImageSpan span : spans) {
            if (text.getSpanEnd(span) == end) {
                start = Math.min(start, text.getSpanStart(span));
            }
        }
        text.delete(start, end);
    }

    @Override
    public final void onNetImgSelected(EmojiImageInfo emojiImageInfo) {
        // A null info or an empty url is ignored.
        if (emojiImageInfo != null && !StringUtils.isEmpty(emojiImageInfo.url)) {
            sendSticker(emojiImageInfo.url);
        }
    }

    /**
     * The sticker goes after the text as "[id]" (its url less the stickers' common prefix).
     */
    private void sendSticker(String url) {
        String prefix = KeyValueStore.getStringValue("0372E230B06A452D63479BD165FC075A");
        // Example: with the stored prefix "img/" and the url "img/42", id is "42" and a box
        // holding "hi" sends "hi[42]". An empty prefix, or a url that does not start with it,
        // sends the whole url as the id.
        String id = !StringUtils.isEmpty(prefix) && url.startsWith(prefix) ? url.substring(prefix.length()) : url;
        String text = this.mInputEditText.getText().toString() + "[" + id + "]";
        // The box text is read before handOver runs, because onTextSent then clears the box.
        handOver(text);
    }

    private void send() {
        handOver(this.mInputEditText.getText().toString());
    }

    private void handOver(String text) {
        // Sending is skipped while isSendPending is set, or when the text is null, empty or only
        // whitespace.
        if (this.isSendPending || StringUtils.isEmpty(text) || text.trim().length() == 0) {
            return;
        }
        this.isSendPending = true;
        // Until isSendPending is false again, every send is dropped.
        postDelayed(new ClearSendFlagRunnable(this), SEND_INTERVAL);
        // The keyboard is hidden with focus kept; collapse in onTextSent clears the focus
        // afterwards.
        toggleSoftInput(false, this.mInputEditText, true);
        if (this.inputHandler != null) {
            // Without an inputHandler the text goes nowhere, but onTextSent still clears the box.
            this.inputHandler.hideInput(text, this.inputExtra);
        }
        onTextSent(this);
    }

    /**
     * The height of the window part left visible (the keyboard covers the rest).
     */
    static int getVisibleHeight(ChatInputView view) {
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        return frame.height();
    }

    static void onKeyboardLayoutChanged(ChatInputView view) {
        // Copies this view's state into the static flag shared by all inputs, then asks for a new
        // layout.
        keyboardVisible = view.keyboardShowing;
        view.requestLayout();
    }

    static boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    /**
     * Whether the text holds emotion keys not yet shown as pictures.
     */
    static boolean containsEmotionKeys(Editable text) {
        if (text == null || EmotionRegistry.emotions == null) {
            return false;
        }
        String plain = text.toString();
        // Every key in EmotionRegistry.emotions, cast to LocalEmotion, is searched at each of its
        // occurrences.
        for (Object item : EmotionRegistry.emotions) {
            String key = ((LocalEmotion) item).key;
            int from = plain.indexOf(key);
            while (from >= 0) {
                // An occurrence with no ImageSpan over its range is still plain text. Example: in
                // "[ok][ok]" with only the first one pictured, the check returns true at index 4.
                if (text.getSpans(from, from + key.length(), ImageSpan.class).length == 0) {
                    return true;
                }
                // The search resumes after the key, so overlapping occurrences are not checked.
                from = plain.indexOf(key, from + key.length());
            }
        }
        return false;
    }

    /**
     * The text changed: at the word limit the reader is told so.
     */
    static void access$2600(ChatInputView view, CharSequence text) {
        // Example: with a limit of 100, a text of 100 characters shows the toast "100/100". A
        // limit of 0 or less turns the check off, and so does isFormattingText.
        if (view.mWordLimit > 0 && text != null && text.length() >= view.mWordLimit && !view.isFormattingText) {
            ToastManager.getInstance().showToast(text.length() + "/" + view.mWordLimit, 0);
        }
    }

    /**
     * The first character was typed in this input.
     */
    static void access$5400(ChatInputView view) {
        // onTextSent clears this again.
        view.hasStartedInput = true;
    }

    /**
     * After a send the box empties, the panel and keyboard go, and the hint is the top-level one
     * again.
     */
    static void onTextSent(ChatInputView view) {
        // Setting "" also turns send off and clears mReCommentId.
        view.setInputContent("", null);
        view.collapse();
        // The hint goes back only when setPlaceholder has stored a top-level one; otherwise the
        // reply hint stays.
        if (!StringUtils.isEmpty(view.mDefaultHint)) {
            view.setHint(view.mDefaultHint);
        }
        view.hasStartedInput = false;
    }
}
