/*
 * Builds a horizontal row in which the text field takes the width left over by weight. The
 * candidate and secondary views follow the field at their natural widths and stay hidden until an
 * owner shows them. One TextWatcher on the field passes each of the three text-change callbacks on
 * to textChangeListener. With no listener set, the changes are dropped. setSideDrawables and
 * setText act only on the inner field.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A one-line text field with room for a suggested completion after the typed text (candidateView)
 * and a second, secondary text; it passes text changes on to its listener, the text after the
 * change as a String.
 */
public class EditTextCandidate extends LinearLayout {

    public interface TextChangeListener {
        void beforeTextChanged(CharSequence text, int start, int count, int after);

        void onTextChanged(CharSequence text, int start, int before, int count);

        void afterTextChanged(String text);
    }

    public final EditText inputEditText;
    public final android.widget.TextView candidateView;
    public final android.widget.TextView secondaryView;
    public TextChangeListener textChangeListener;
    /**
     * The field's side pictures: left, top, right, bottom.
     */
    public final Drawable[] drawables = new Drawable[4];

    public EditTextCandidate(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.inputEditText = new EditText(context);
        this.inputEditText.setSingleLine(true);
        // With the field's background removed, the row's own background shows behind it.
        this.inputEditText.setBackgroundDrawable(null);
        // Width 0 with weight 1 gives the field whatever width the two text views leave; e.g. a
        // 300px row with a 60px visible candidate gives the field 240px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1f;
        addView(this.inputEditText, params);
        this.candidateView = new android.widget.TextView(context);
        this.candidateView.setSingleLine(true);
        // GONE, not INVISIBLE, so a hidden candidate takes no width and the field fills the row.
        this.candidateView.setVisibility(View.GONE);
        addView(this.candidateView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.secondaryView = new android.widget.TextView(context);
        this.secondaryView.setSingleLine(true);
        this.secondaryView.setVisibility(View.GONE);
        addView(this.secondaryView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The watcher reads the listener field at each callback instead of capturing it, so a
        // listener set after construction still gets the changes.
        this.inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textChangeListener != null) {
                    textChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    // The Editable is copied to a String, so the listener gets a snapshot that
                    // later edits do not alter.
                    textChangeListener.afterTextChanged(s.toString());
                }
            }
        });
    }

    public final void setSideDrawables(Drawable left, Drawable right) {
        this.drawables[0] = left;
        this.drawables[2] = right;
        // Slots 1 and 3 (top and bottom) are passed on from the array as they are, so this call
        // changes only left and right.
        this.inputEditText.setCompoundDrawablesWithIntrinsicBounds(left, this.drawables[1], right, this.drawables[3]);
    }

    /**
     * Puts the text in the field, with the caret after it when asked.
     */
    public final void setText(String text, boolean caretAtEnd) {
        this.inputEditText.setText(text);
        // A null text skips the caret move because it has no length; e.g. "abc" with caretAtEnd
        // puts the caret at 3.
        if (caretAtEnd && text != null) {
            this.inputEditText.setSelection(text.length());
        }
    }
}
