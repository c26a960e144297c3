/*
 * Lays out two centred text buttons side by side, each with 14 dp text and 12 dp margins on the
 * left and right. The buttons get their ids and text in createButton before they are added, and
 * their colour comes only from onThemeChange, which the constructor calls once at the end.
 */
package com.uc.infoflow.business.account.personal;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

/**
 * The text buttons under the login form: sign in with this phone's own number (id 30002), and
 * start over with another number (id 30003). The login window handles both clicks.
 */
public final class PersonalLoginFooter extends LinearLayout {
    public TextView firstButton;
    public TextView secondButton;

    public PersonalLoginFooter(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        firstButton = createButton(30002, ResTools.getUCString(R.string.person_auto_login));
        secondButton = createButton(30003, ResTools.getUCString(R.string.person_login_change_number));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ResTools.dpToPxI(12.0f);
        lp.rightMargin = ResTools.dpToPxI(12.0f);
        addView(firstButton, lp);
        // The copy gives the second button its own LayoutParams; if both children shared one
        // object, a change made for one would move the other as well.
        addView(secondButton, new LinearLayout.LayoutParams(lp));
        // Must follow both createButton calls, because onThemeChange dereferences both fields.
        onThemeChange();
    }

    private TextView createButton(int id, String text) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // The size is converted to pixels first, and COMPLEX_UNIT_PX prevents it from being scaled
        // again.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(14.0f));
        return button;
    }

    public final void onThemeChange() {
        firstButton.setTextColor(ResTools.getColor("default_gray50"));
        secondButton.setTextColor(ResTools.getColor("default_gray50"));
    }
}
