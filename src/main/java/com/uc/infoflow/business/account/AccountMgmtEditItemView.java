/*
 * An account-management row for editing the nickname. It hides the row's left label and puts a
 * horizontal input row in the middle, made of a hidden square spacer and a single-line, centred
 * EditText. The row's right arrow is recoloured as a delete icon and wired to onClick, where a tap
 * on the view with id 3 clears the text. Text and focus changes are handled by an
 * AccountEditTextWatcher and an EditFocusChangeListener bound to this view.
 */
package com.uc.infoflow.business.account;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.framework.ui.widget.EditText;
import com.uc.infoflow.R;

public final class AccountMgmtEditItemView extends AccountMgmtItemView implements View.OnClickListener
{
    private LinearLayout inputRow;
    EditText nicknameEdit;
    ITextChangeListener textChangeListener;
    View mView;

    public AccountMgmtEditItemView(Context context)
    {
        super(context);
        ViewHelper.setLayoutDirection(this, 1);
        // The arrow starts hidden but already has this view as its click handler, so it reacts as
        // soon as other code makes it visible.
        this.rightArrow.setVisibility(View.GONE);
        this.rightArrow.setOnClickListener(this);
        this.leftTextView.setVisibility(View.GONE);
        if (this.inputRow == null)
        {
            this.inputRow = new LinearLayout(this.getContext());
            this.inputRow.setOrientation(LinearLayout.HORIZONTAL);
            ViewHelper.setLayoutDirection(this.inputRow, 0);
            this.mView = new View(this.getContext());
            this.mView.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ResTools.getDimenInt(R.dimen.account_mgmt_right_item_size), ResTools.getDimenInt(R.dimen.account_mgmt_right_item_size));
            this.inputRow.addView(this.mView, lp);
            nicknameEdit = new EditText(getContext());
            nicknameEdit.setHint(ResTools.getUCString(R.string.acocunt_mgmt_nickname_edittext_hint));
            nicknameEdit.setSingleLine();
            // setEms only sizes the field to about 20 characters wide. The LengthFilter below is
            // what actually caps input at 20 characters.
            nicknameEdit.setEms(20);
            nicknameEdit.setEllipsize(TextUtils.TruncateAt.END);
            nicknameEdit.setGravity(Gravity.CENTER);
            // Removes the default EditText background so the field blends into the row.
            nicknameEdit.setBackgroundDrawable(null);
            nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            nicknameEdit.addTextChangedListener(new AccountEditTextWatcher(this));
            nicknameEdit.setOnFocusChangeListener(new EditFocusChangeListener(this));
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            inputRow.addView(nicknameEdit, lp1);
        }
        this.addView(this.inputRow, this.createMiddleLayoutParams());
        onThemeChange();
    }

    /**
     * Wraps the input row to its content, vertically centred and placed left of the view with id
     * 3.
     */
    @Override
    protected final RelativeLayout.LayoutParams createMiddleLayoutParams()
    {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 3);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return layoutParams;
    }

    /**
     * Only id 3 is handled: it empties the field and restores the hint. Taps on any other view are
     * ignored.
     */
    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
            case 3:
                nicknameEdit.setText("");
                nicknameEdit.setHint(ResTools.getUCString(R.string.acocunt_mgmt_nickname_edittext_hint));
                return;
        }
    }

    /**
     * The delete icon replaces whatever drawable the superclass put on the arrow, so it must be
     * set after super.onThemeChange. nicknameEdit is checked because a call made during superclass
     * construction runs before it exists.
     */
    @Override
    public final void onThemeChange()
    {
        super.onThemeChange();
        ResTools.setImageViewDrawable(this.rightArrow, ResTools.getDrawable("account_mgnt_delete.png"));
        if (nicknameEdit != null)
            nicknameEdit.setHintTextColor(ResTools.getColor("default_gray50"));
    }

    /**
     * Receives the field's text after each change.
     */
    public interface ITextChangeListener
    {
        public abstract void afterTextChanged(String nickname);
    }
}
