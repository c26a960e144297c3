/*
 * A link movement method that routes URLSpan activations to a listener instead of the default link
 * handling. Keys and touches both find the ClickableSpan under the selection or the touch point. A
 * key press is consumed only when exactly one URLSpan is selected and a listener is set; otherwise
 * control falls back to LinkMovementMethod. Touches on any ClickableSpan are consumed, but only
 * URLSpan targets reach the listener, on ACTION_UP.
 */
package com.uc.infoflow.business.disclaimer;

import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

public final class HyperLinkClickMethod extends LinkMovementMethod {
    private static final Object NO_COPY_MARKER = new NoCopySpan.Concrete();
    onHyperLinkClickListener listener = null;

    public final boolean onKeyDown(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            // Only the first press acts; repeats go straight to
            // the default handling.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (event.getRepeatCount() == 0) {
                    // These steps find the text offsets of the lines currently visible: the padded
                    // height is subtracted so that only the drawable text area counts.
                    Layout layout = widget.getLayout();
                    int padding = widget.getTotalPaddingTop() + widget.getTotalPaddingBottom();
                    int top = widget.getScrollY();
                    int bottom = (widget.getHeight() + top) - padding;
                    int toppos = layout.getLineForVertical(top);
                    int botpos = layout.getLineForVertical(bottom);
                    int topoff = layout.getLineStart(toppos);
                    int botoff = layout.getLineEnd(botpos);
                    int minSelection = Selection.getSelectionStart(buffer);
                    int maxSelection = Selection.getSelectionEnd(buffer);
                    // The selection is normalised so that start never exceeds end; for example, a
                    // start of 10 and an end of 4 become 4 and 10.
                    int selStart = Math.min(minSelection, maxSelection);
                    int selEnd = Math.max(minSelection, maxSelection);
                    // With no selection but the marker span present in the buffer, the selection
                    // collapses to the end of the text.
                    if (selStart < 0 && buffer.getSpanStart(NO_COPY_MARKER) >= 0) {
                        selEnd = buffer.length();
                        selStart = selEnd;
                    }
                    // A selection entirely below or above the visible lines is collapsed to an
                    // equal sentinel pair, so selStart equals selEnd and no span lookup happens.
                    if (selStart > botoff) {
                        selEnd = Integer.MAX_VALUE;
                        selStart = Integer.MAX_VALUE;
                    }
                    if (selEnd < topoff) {
                        selEnd = -1;
                        selStart = -1;
                    }
                    boolean isHandled;
                    ClickableSpan[] clickableSpans;
                    // Short-circuiting keeps getSpans from running on an empty range. More than
                    // one ClickableSpan, or a span that is not a URLSpan, leaves the key
                    // unhandled.
                    if (selStart != selEnd
                            && (clickableSpans = buffer.getSpans(selStart, selEnd, ClickableSpan.class)).length == 1
                            && this.listener != null && clickableSpans[0] instanceof URLSpan) {
                        this.listener.onHyperLinkClicked(((URLSpan) clickableSpans[0]).getURL());
                        isHandled = true;
                    } else {
                        isHandled = false;
                    }
                    if (isHandled) {
                        handled = true;
                        break;
                    }
                }
                // not handled here: fall through to the default handling
            default:
                handled = super.onKeyDown(widget, buffer, keyCode, event);
                break;
        }
        return handled;
    }

    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // The touch point is converted into layout coordinates by removing padding and adding
            // scroll, and then into a character offset.
            int x = ((int) event.getX()) - widget.getTotalPaddingLeft();
            int y = ((int) event.getY()) - widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int o = layout.getOffsetForHorizontal(layout.getLineForVertical(y), (float) x);
            ClickableSpan[] link = buffer.getSpans(o, o, ClickableSpan.class);
            // On DOWN the link's range is selected as press feedback; on UP the URL is reported.
            // Returning true consumes both, so the default link click never fires for this span.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (this.listener != null && (link[0] instanceof URLSpan)) {
                        this.listener.onHyperLinkClicked(((URLSpan) link[0]).getURL());
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                return true;
            }
            // A touch outside any link clears the selection before the default handling runs.
            Selection.removeSelection(buffer);
        }
        return super.onTouchEvent(widget, buffer, event);
    }
    
    public interface onHyperLinkClickListener {
        void onHyperLinkClicked(String url);
    }
}
