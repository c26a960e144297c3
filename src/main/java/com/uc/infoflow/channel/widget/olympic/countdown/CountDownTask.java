/*
 * Connects a countdown timer to its widget. Each tick passes the remaining milliseconds to the
 * widget. On finish it notifies the widget's listener, zeroes the day, hour, minute and second
 * fields, and redraws.
 */
package com.uc.infoflow.channel.widget.olympic.countdown;

/**
 * 倒数计时器
 */
final class CountDownTask extends CountDownTimer2 {
    final CountDownWidget widget;

    CountDownTask(CountDownWidget countDownWidget, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        widget = countDownWidget;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        widget.updateRemainingTime(millisUntilFinished);
    }

    @Override
    public final void onFinish() {
        // The listener is called before the fields are cleared, so it still sees the last ticked
        // values.
        CountDownWidget countDownWidget = widget;
        if (countDownWidget.countDownListener != null) {
            countDownWidget.countDownListener.onEnd(countDownWidget);
        }
        widget.days = 0;
        widget.hours = 0;
        widget.minutes = 0;
        widget.seconds = 0;
        widget.invalidate();
    }
}
