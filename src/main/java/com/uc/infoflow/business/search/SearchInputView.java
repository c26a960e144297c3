/*
 * Provides the search bar: an input field with a search icon on one side and a delete icon on the
 * other, then a button that switches between cancel and search, and a thin divider underneath.
 * Text changes flow through afterTextChanged, which keeps searchText, hasText and buttonAction in
 * step and redraws the delete icon. The editor action and paste-and-go report to the
 * ISearchViewCallBack along with the stored sourceId. onLayout records the delete icon's area in
 * clipRect.
 */
package com.uc.infoflow.business.search;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.EditText;
import com.uc.framework.ui.widget.EditTextCandidate;
import com.uc.framework.ui.widget.IconDrawable;
import com.uc.infoflow.R;
import com.uc.util.base.string.StringUtils;

public final class SearchInputView extends LinearLayout implements TextView.OnEditorActionListener,
        EditText.PasteAndGoListener, EditTextCandidate.TextChangeListener {
    private IconDrawable searchIcon;
    private IconDrawable deleteIcon;
    /**
     * Current mode of the right-hand button, set only through setButtonAction; onEditorAction
     * reads it to choose between search and cancel.
     */
    ButtonAction buttonAction;
    /**
     * Area of the delete icon in inputContainer coordinates, refreshed by onLayout.
     */
    Rect clipRect;
    LinearLayout inputContainer;
    /**
     * Trimmed field text as last seen by afterTextChanged or reset by onTextCleared; it is what
     * onSearch, onSearchCancel and the window's onClickBack receive.
     */
    String searchText = "";
    /**
     * Whether the delete icon is shown; it changes only when searchText flips between empty and
     * non-empty.
     */
    boolean hasText = false;
    boolean pendingSearch = false;
    /**
     * Whether the next non-empty text should fire onFirstTextChange; cleared when it fires and set
     * again whenever the button returns to CANCEL.
     */
    private boolean firstChange = true;
    ISearchViewCallBack callBack;
    String sourceId;
    /**
     * Set while a touch that started on the delete icon is down.
     */
    boolean clearIconPressed;
    private Button cancelButton;
    EditText editText;
    EditTextCandidate inputView;
    private View divider;

    enum ButtonAction {
        SEARCH, CANCEL
    }

    public SearchInputView(Context context, ISearchViewCallBack callBack, String sourceId) {
        super(context);
        this.callBack = callBack;
        this.sourceId = sourceId;
        this.clipRect = new Rect();
        setBackgroundColor(0);
        setOrientation(LinearLayout.VERTICAL);
        this.inputContainer = new LinearLayout(getContext());
        this.inputContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.inputView = new EditTextCandidate(getContext());
        this.inputView.setFadingEdgeLength(0);
        // Width 0 with weight 1 lets the input take all the width the buttons leave.
        LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        this.inputContainer.addView(this.inputView, lp);
        EditTextCandidate editTextCandidate = this.inputView;
        float dimen = ResTools.getDimen(R.dimen.wemedia_search_hint_textsize);
        editTextCandidate.inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
        editTextCandidate.secondaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
        editTextCandidate.candidateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
        this.inputView.textChangeListener = this;
        this.cancelButton = new Button(getContext());
        this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.wemedia_search_hint_textsize));
        this.cancelButton.setBackgroundDrawable(null);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = (int) ResTools.getDimen(R.dimen.wemedia_search_cancel_padding_right);
        this.inputContainer.addView(this.cancelButton, lp);
        this.cancelButton.setOnClickListener(new SearchButtonClickListener(this));
        this.editText = this.inputView.inputEditText;
        this.editText.setOnEditorActionListener(this);
        if (this.editText != null) {
            this.editText.setOnEditorActionListener(this);
            EditText editText = this.editText;
            editText.pasteAndGoListener = this;
            editText.mType = 1;
            this.editText.pasteAndGoEnabled = true;
        }
        this.editText.setOnTouchListener(new SearchInputTouchListener(this));
        // The input row is one pixel shorter than the title bar, so it and the 1-pixel divider
        // below add up to the title bar height.
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.titlebar_height) - 1);
        addView(this.inputContainer, lp);
        this.divider = new View(getContext());
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.leftMargin = lp.rightMargin = ResTools.getDimenInt(R.dimen.wemedia_search_cancel_padding_right);
        addView(this.divider, lp);
        // Starts in CANCEL mode, which also arms firstChange, and only then applies theme colors
        // and icons.
        setButtonAction(ButtonAction.CANCEL);
        onThemeChange();
    }

    /**
     * Reapplies the colors of the field, hint, button and divider and refreshes the delete icon.
     * It creates the search icon wrapper once, with its padding and size, and swaps in the current
     * theme's drawable on every call.
     */
    public final void onThemeChange() {
        boolean hadText;
        EditTextCandidate editTextCandidate = this.inputView;
        int color = ResTools.getColor("default_grayblue");
        editTextCandidate.inputEditText.setTextColor(color);
        editTextCandidate.candidateView.setTextColor(color);
        editTextCandidate = this.inputView;
        color = ResTools.getColor("default_gray50");
        // The text is cleared while the hint color changes and restored afterwards
        String text = editTextCandidate.inputEditText.getText().toString();
        if (text.length() > 0) {
            editTextCandidate.inputEditText.setText("");
            hadText = true;
        } else {
            hadText = false;
        }
        editTextCandidate.inputEditText.setHintTextColor(color);
        if (hadText) {
            editTextCandidate.inputEditText.setText(text);
        }
        this.cancelButton.setTextColor(ResTools.getColor("default_grayblue"));
        this.divider.setBackgroundColor(ResTools.getColor("default_gray10"));
        updateDeleteIcon();
        Drawable drawable = ResTools.getDrawableSmart("wemedia_search_icon.png");
        if (this.searchIcon == null) {
            int leftPadding = (int) Theme.getDimen(R.dimen.wemedia_search_input_view_engine_icon_left);
            int rightPadding = (int) Theme.getDimen(R.dimen.wemedia_search_input_view_engine_icon_right);
            int barHeight = (int) Theme.getDimen(R.dimen.address_bar_height);
            int iconSize = ResTools.getDimenInt(R.dimen.wemedia_search_icon_height);
            IconDrawable icon = new IconDrawable();
            icon.leftPadding = leftPadding;
            icon.rightPadding = rightPadding;
            icon.containerHeight = barHeight;
            icon.iconWidth = iconSize;
            icon.iconHeight = iconSize;
            this.searchIcon = icon;
        }
        this.searchIcon.setIcon(drawable);
        Drawable[] compoundDrawables = this.inputView.drawables;
        // Only the first side is replaced; the current entry at index 2 of drawables is passed
        // back as the second side.
        this.inputView.setSideDrawables(this.searchIcon, compoundDrawables[2]);
    }

    /**
     * IME option 3 is the search action and 2 the go action, so the keyboard's action key follows
     * the button label; switching to CANCEL also re-arms firstChange.
     */
    final void setButtonAction(ButtonAction buttonAction) {
        switch (buttonAction) {
            case SEARCH:
                this.cancelButton.setText(ResTools.getUCString(R.string.wemedia_search_button_search));
                this.editText.setImeOptions(3);
                this.cancelButton.setTextColor(ResTools.getColor("constant_yellow"));
                break;
            case CANCEL:
                this.cancelButton.setText(ResTools.getUCString(R.string.wemedia_search_button_cancel));
                this.editText.setImeOptions(2);
                this.cancelButton.setTextColor(ResTools.getColor("default_grayblue"));
                this.firstChange = true;
                break;
        }
        this.buttonAction = buttonAction;
    }

    /**
     * With no text the drawable is null, and null is passed as the second side, which removes the
     * icon. With text, the wrapper is sized to the drawable's intrinsic size and passed instead.
     * The first side is kept, and the sides are left alone while drawables is null.
     */
    final void updateDeleteIcon() {
        if (this.deleteIcon == null) {
            int rightPadding = (int) Theme.getDimen(R.dimen.wemedia_search_input_view_engine_icon_left);
            int barHeight = (int) Theme.getDimen(R.dimen.address_bar_height);
            IconDrawable icon = new IconDrawable();
            icon.rightPadding = rightPadding;
            icon.containerHeight = barHeight;
            this.deleteIcon = icon;
        }
        Drawable drawable = this.hasText ? ResTools.getXxhdpiDrawable("infoflow_delete.png", "default_grayblue") : null;
        if (drawable != null) {
            this.deleteIcon.iconWidth = drawable.getIntrinsicWidth();
            this.deleteIcon.iconHeight = drawable.getIntrinsicHeight();
        }
        this.deleteIcon.setIcon(drawable);
        Drawable[] compoundDrawables = this.inputView.drawables;
        if (compoundDrawables != null) {
            if (drawable != null) {
                drawable = this.deleteIcon;
            }
            this.inputView.setSideDrawables(compoundDrawables[0], drawable);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(String text) {
        // Whitespace-only input trims to empty, so typing spaces keeps the button on CANCEL.
        this.searchText = text.toString().trim();
        setButtonAction(StringUtils.isEmpty(this.searchText) ? ButtonAction.CANCEL : ButtonAction.SEARCH);
        if (StringUtils.isNotEmpty(this.searchText) != this.hasText) {
            this.hasText = StringUtils.isNotEmpty(this.searchText);
            updateDeleteIcon();
        }
        // Example: typing "a" switches to SEARCH, shows the delete icon and calls
        // onFirstTextChange("a"). Typing "ab" calls nothing more. Deleting back to empty returns
        // to CANCEL and re-arms firstChange, so typing "c" calls it again.
        if (StringUtils.isNotEmpty(this.searchText) && this.firstChange) {
            this.firstChange = false;
            this.callBack.onFirstTextChange(this.searchText, this.sourceId);
        }
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Handles the search (3), go (2) and unspecified (0) actions. It returns false only for
        // these ids when there is no callback, and true in every other case.
        if (actionId == 3 || actionId == 2 || actionId == 0) {
            if (this.callBack == null) {
                return false;
            }
            // In SEARCH mode the keyboard is hidden after the search; CANCEL leaves it open.
            if (this.buttonAction == ButtonAction.SEARCH) {
                this.callBack.onSearch(this.searchText, this.sourceId);
                hideKeyboard();
            } else if (this.buttonAction == ButtonAction.CANCEL) {
                this.callBack.onSearchCancel(this.searchText, this.sourceId);
            }
        }
        return true;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // getRight and getBottom are relative to inputContainer. Example: with inputView's right
        // edge at 600, right padding 20, icon width 40 and leftPadding 0, the area runs from x 540
        // to 600 over the full height of inputView.
        if (this.deleteIcon != null) {
            this.clipRect.right = this.inputView.getRight();
            this.clipRect.left = (this.clipRect.right - this.inputView.getPaddingRight()) - this.deleteIcon.getBounds().width();
            this.clipRect.left += this.deleteIcon.leftPadding;
            this.clipRect.top = 0;
            this.clipRect.bottom = this.inputView.getBottom();
        }
    }

    public final void setText(String text) {
        this.inputView.setText(text, true);
    }

    /**
     * Hides the soft keyboard for this view's window, then drops focus from the field.
     */
    public final void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService("input_method")).hideSoftInputFromWindow(getWindowToken(), 0);
        this.inputView.clearFocus();
    }

    @Override
    public final void onPaste2go(String content) {
        // Pasted text is searched as it is, without updating searchText, the button or the
        // keyboard.
        if (this.callBack != null) {
            this.callBack.onSearch(content, this.sourceId);
        }
    }

    /**
     * The delete icon emptied the field.
     */
    final void onTextCleared() {
        // Only the state is reset; the button and the icon follow when updateButtonState is
        // called.
        this.searchText = "";
        this.hasText = false;
    }

    /**
     * Brings the button and the delete icon in line with the text.
     */
    final void updateButtonState() {
        setButtonAction(StringUtils.isEmpty(this.searchText) ? ButtonAction.CANCEL : ButtonAction.SEARCH);
        updateDeleteIcon();
    }

    public final void setHint(String hint) {
        if (this.inputView != null) {
            EditTextCandidate editTextCandidate = this.inputView;
            // A null hint is ignored, leaving the current hint in place.
            if (hint != null) {
                editTextCandidate.inputEditText.setHint(hint);
            }
        }
    }
}
