/*
 * A custom view that collects up to four digits from key events into inputBuffer and draws them
 * over four underlines, with a blinking cursor at the next empty slot. A touch focuses the view
 * and posts ShowInputMethodRunnable, onCreateInputConnection requests a number keyboard, and
 * onKeyDown appends or deletes digits and calls the InputListener. Each onDraw reposts
 * CursorBlinker 800 ms later, and the blinker toggles cursorVisible and invalidates, which draws
 * again, so the cursor keeps blinking while the view is being drawn.
 */
package com.uc.infoflow.business.account.personal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.WidgetPaint;
import com.uc.infoflow.R;

/**
 * 粗略自定义view, 用于展示四位验证码输入
 * 
 */
public final class VerificationCodeInputView extends View {
    
    public interface InputListener {
        void onInputStart();
        void onInputOver();
    }
    
    public StringBuilder inputBuffer;
    private WidgetPaint paint;
    
    private int textWidth;
    private int textSpacing;
    private int textSize;
    /**
     * Computed on the first draw and cached while it stays non-zero, so a later size change does
     * not move the text.
     */
    private float baselineY;
    /**
     * Never reset in this class, so onInputStart fires at most once per view, even if the digits
     * are deleted and typed again.
     */
    private boolean inputStarted = false;
    private boolean cursorVisible;

    public InputListener inputListener;
    
    final class CursorBlinker implements Runnable {
        @Override
        public final void run() {
            cursorVisible = !cursorVisible;
            invalidate();
        }
    }
    
    private CursorBlinker cursorBlinker;
    
    public VerificationCodeInputView(Context context) {
        super(context);
        setFocusableInTouchMode(true); // 应对自定义view输入，必须置为true
        inputBuffer = new StringBuilder(4);
        paint = new WidgetPaint((byte) 0);
        
        textSpacing = ResTools.getDimenInt(R.dimen.personal_login_verifycode_textspacing);
        textWidth = ResTools.getDimenInt(R.dimen.personal_login_verifycode_textwidth);
        textSize = ResTools.getDimenInt(R.dimen.personal_login_verifycode_textsize);
        
        cursorBlinker = new CursorBlinker();
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!hasFocus()) {
            requestFocus();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            {
                // ShowInputMethodRunnable runs 100 ms after the focus request
                // above.
                postDelayed(new ShowInputMethodRunnable(this), 100L);
            }
            break;
            default:
            break;
        }
        return super.onTouchEvent(event);
    }
    
    @Override
    public final InputConnection onCreateInputConnection(EditorInfo attrs) {
        attrs.inputType = InputType.TYPE_CLASS_NUMBER;
        return super.onCreateInputConnection(attrs);
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isUsed  = false;
        // A delete with an empty buffer falls through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_DEL && inputBuffer.length() > 0) {
            inputBuffer.deleteCharAt(inputBuffer.length() - 1);
            invalidate();
            isUsed = true;
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && inputBuffer.length() < 4) {
            // append(int) writes the decimal value, so KEYCODE_7 minus KEYCODE_0 appends "7".
            inputBuffer.append(keyCode - KeyEvent.KEYCODE_0);
            invalidate();
            isUsed = true;
            // 达到4位输入
            if (inputBuffer.length() >= 4) {
                // 隐藏键盘
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
                // onInputOver runs each time the fourth digit is typed, so deleting one digit and
                // typing again calls it again.
                if (inputListener != null) {
                    inputListener.onInputOver();
                }
            }
            // 开始输入
            if (!inputStarted && inputBuffer.length() == 1 && inputListener != null) {
                // If no listener is set when the first digit arrives, inputStarted stays false,
                // and a later first digit can still trigger onInputStart.
                inputStarted = true;
                inputListener.onInputStart();
            }
        } else {
            // Other keys, and digits once four are stored, go to super.
            isUsed = super.onKeyDown(keyCode, event);
        }
        return isUsed;
    }
    
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // bottomY sits half the underline's top margin above the view's bottom, and the halving is
        // integer division.
        float bottomY = getHeight() - ResTools.getDimenInt(R.dimen.personal_login_verifycode_line_top_margin) / 2;
        if (baselineY == 0) {
            // Centers the text height between 0 and bottomY and then shifts it up by the descent:
            // bottomY 100 and textHeight 40 give 70 - fontMetrics.bottom.
            baselineY = bottomY - (bottomY - textHeight) / 2 - fontMetrics.bottom;
        }
        
        // 输入缓存内容
        int hasInputCount = 0;
        if (inputBuffer.length() > 0) {
            paint.setColor(ResTools.getColor("default_grayblue"));
            char[] inputChars = inputBuffer.toString().toCharArray();
            int textY = (int) baselineY;
            for (int i = 0; i < inputChars.length; i++) {
                // Digit i is centered in its slot: with textWidth 40 and textSpacing 20, digit 2
                // is drawn at x = 60*2 + 20 = 140.
                canvas.drawText(inputChars, i, 1, (textWidth + textSpacing) * i + textWidth / 2, textY, paint);
            }
            hasInputCount = inputChars.length;
        }
        
        // 绘制光标
        canvas.restore();
        canvas.save();
        // The cursor stands at the next empty slot and is drawn upward from the baseline, only
        // when the view has focus and fewer than four digits are stored.
        if (hasFocus() && hasInputCount < 4 && cursorVisible) {
            paint.setColor(ResTools.getColor("constant_yellow"));
            paint.setStrokeWidth(ResTools.getDimen(R.dimen.personal_login_verifycode_cursor_width));
            int cursorX = (textWidth + textSpacing) * hasInputCount + textWidth / 2;
            int cursorY = (int) baselineY;
            canvas.drawLine(cursorX, cursorY, cursorX, cursorY - ResTools.getDimenInt(R.dimen.personal_login_verifycode_cursor_height), paint);
        }
        canvas.restore();
        
        // 绘制下划线
        canvas.save();
        for (int i = 0; i < 4; i++) {
            paint.setColor(ResTools.getColor("default_gray50"));
            paint.setStrokeWidth(ResTools.getDimen(R.dimen.personal_login_verifycode_strokewidth));
            int lineTop = ResTools.getDimenInt(R.dimen.personal_login_verifycode_line_top_margin);
            int lineLeft = (textWidth + textSpacing) * i;
            // All four underlines are drawn at y equal to the top-margin dimen, each textWidth
            // wide, whatever the input length.
            canvas.drawLine(lineLeft, lineTop, lineLeft + textWidth, lineTop, paint);
        }
        canvas.restore();
        // Removing before posting keeps only one pending blink, however often the view redraws.
        removeCallbacks(cursorBlinker);
        postDelayed(cursorBlinker, 800L);
    }
}
