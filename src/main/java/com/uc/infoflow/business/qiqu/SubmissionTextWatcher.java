/*
 * Keeps the submission panel's submit button color and count hint in step with the input text
 * against a 160-character limit, and reports the start of input through the panel's uiObserver
 * when hasInputStarted is false.
 */
package com.uc.infoflow.business.qiqu;

import android.text.Editable;
import android.text.TextWatcher;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.util.base.string.StringUtils;

final class SubmissionTextWatcher implements TextWatcher {
    final SubmitPanel submissionPanel;

    SubmissionTextWatcher(SubmitPanel submitPanel) {
        this.submissionPanel = submitPanel;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Edits made while the input view lacks focus leave the button and hint unchanged.
        if (this.submissionPanel.inputView.hasFocus() && editable != null) {
            // This branch covers empty text and text over 160 characters. Since exactly 160 passes
            // the check, the ">= 160" test below is only true above 160: 170 characters show 10 in
            // the red exceed hint, and empty text shows 160 left in gray.
            if (!StringUtils.isNotEmpty(editable.toString()) || editable.length() <= 0 || editable.length() > 160) {
                this.submissionPanel.submitButton.setTextColor(ResTools.getColor("default_gray50"));
                if (editable.length() >= 160) {
                    this.submissionPanel.countHintView.setText(String.format(ResTools.getUCString(R.string.qiqu_submission_exceed_text_hint), new Object[]{Integer.valueOf(editable.length() - 160)}));
                    this.submissionPanel.countHintView.setTextColor(ResTools.getColor("constant_red"));
                    return;
                }
                this.submissionPanel.countHintView.setText(String.format(ResTools.getUCString(R.string.qiqu_submission_left_text_hint), new Object[]{Integer.valueOf(160 - editable.length())}));
                this.submissionPanel.countHintView.setTextColor(ResTools.getColor("default_gray25"));
                return;
            }
            // Text of 1 to 160 characters reaches here. From 6 characters the button turns yellow,
            // and 150 characters show 10 left.
            if (editable.length() >= 6) {
                this.submissionPanel.submitButton.setTextColor(ResTools.getColor("constant_yellow"));
            }
            // markInputStarted is called before action 458 is sent with SOURCE 0, and the Params
            // is recycled right after.
            if (!this.submissionPanel.hasInputStarted) {
                this.submissionPanel.markInputStarted();
                Params params = Params.obtain();
                params.put(ParamKeys.SOURCE, Integer.valueOf(0));
                this.submissionPanel.uiObserver.handleAction(458, params, null);
                params.recycle();
            }
            this.submissionPanel.countHintView.setText(String.format(ResTools.getUCString(R.string.qiqu_submission_left_text_hint), new Object[]{Integer.valueOf(160 - editable.length())}));
            this.submissionPanel.countHintView.setTextColor(ResTools.getColor("default_gray25"));
        }
    }
}
