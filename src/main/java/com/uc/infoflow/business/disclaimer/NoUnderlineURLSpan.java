/*
 * A URL span that draws its link text in a fixed colour with no underline, while keeping URLSpan's
 * URL handling.
 */
package com.uc.infoflow.business.disclaimer;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class NoUnderlineURLSpan extends URLSpan {
	private int linkColor;
	public NoUnderlineURLSpan(String url, int color) {
		super(url);
		linkColor = color;
	}
	
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
    }
}
