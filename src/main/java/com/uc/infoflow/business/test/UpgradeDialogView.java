/*
 * Builds the custom content of the test upgrade dialog: a vertical layout holding a centred title,
 * a centred header and a left-aligned body. Each text comes from the dialog's data source, is
 * rendered from HTML and uses the dialog's theme colour. getView builds the tree once and returns
 * the same layout on later calls. A theme change only invalidates that layout and does not rebuild
 * it.
 */
package com.uc.infoflow.business.test;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.auto.theme.ATTextView;
import com.uc.framework.ui.widget.dialog.IDialogCustomViewWrapper;
import com.uc.infoflow.R;

final class UpgradeDialogView implements IDialogCustomViewWrapper {
    final TestUpgradeDialog dialog;
    private ATTextView headerView;
    private LinearLayout rootLayout;
    private ATTextView titleView;

    UpgradeDialogView(TestUpgradeDialog testUpgradeDialog) {
        this.dialog = testUpgradeDialog;
    }

    @Override
    public final void onThemeChange() {
        // Calling getView here also builds the layout if it has not been built yet.
        getView().invalidate();
    }

    private ATTextView bodyView;

    @Override
    public final View getView() {
        // Everything below runs only on the first call and reads the data source at that time, so
        // later changes to the title, header or body text are not shown.
        if (this.rootLayout == null) {
            this.rootLayout = new LinearLayout(this.dialog.mContext);
            this.rootLayout.setBackgroundColor(TestUpgradeDialog.getWhiteThemeColor());
            this.rootLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout linearLayout = this.rootLayout;
            // The title sits in a FrameLayout so it can be centred at its own wrapped size while
            // the frame spans the full width.
            FrameLayout frameLayout = new FrameLayout(this.dialog.mContext);
            this.titleView = new ATTextView(this.dialog.mContext);
            this.titleView.setText(TestUpgradeDialog.fromHtml(this.dialog.dataSource.getTitle()));
            this.titleView.setGravity(Gravity.CENTER);
            this.titleView.setThemeTextColor(TestUpgradeDialog.getGrayBlueThemeName());
            // Sizes come from dimension resources in pixels, so COMPLEX_UNIT_PX keeps them from
            // being scaled again.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.upgrade_uc_mobile_style1_dialog_title_text_size));
            android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            frameLayout.addView(this.titleView, layoutParams);
            android.widget.LinearLayout.LayoutParams linearLayoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The title's top margin and the header's top and bottom margins set the vertical
            // spacing between the three blocks.
            linearLayoutParams.topMargin = ResTools.getDimenInt(R.dimen.upgrade_uc_mobile_style1_dialog_title_top_margin);
            linearLayout.addView(frameLayout, linearLayoutParams);
            linearLayout = this.rootLayout;
            // The header and body are created only if they are missing, so a view made earlier is
            // reused and only gets its layout parameters here.
            if (this.headerView == null) {
                this.headerView = new ATTextView(this.dialog.mContext);
                this.headerView.setText(TestUpgradeDialog.fromHtml(this.dialog.dataSource.getHeader()));
                this.headerView.setGravity(Gravity.CENTER);
                this.headerView.setThemeTextColor(TestUpgradeDialog.getGrayBlueThemeName());
                this.headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.upgrade_uc_mobile_style1_dialog_header_text_size));
            }
            ATTextView aTTextView = this.headerView;
            linearLayoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.topMargin = ResTools.getDimenInt(R.dimen.upgrade_uc_mobile_style1_dialog_header_top_margin);
            linearLayoutParams.bottomMargin = ResTools.getDimenInt(R.dimen.upgrade_uc_mobile_style1_dialog_header_bottom_margin);
            linearLayout.addView(aTTextView, linearLayoutParams);
            linearLayout = this.rootLayout;
            if (this.bodyView == null) {
                this.bodyView = new ATTextView(this.dialog.mContext);
                this.bodyView.setText(TestUpgradeDialog.fromHtml(this.dialog.dataSource.getBody()));
                this.bodyView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                this.bodyView.setThemeTextColor(TestUpgradeDialog.getGrayBlueThemeName());
                this.bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.upgrade_uc_mobile_style1_dialog_body_text_size));
                // Body lines are spaced at 1.4 times the normal line height, with no extra fixed
                // spacing.
                this.bodyView.setLineSpacing(0.0f, 1.4f);
            }
            aTTextView = this.bodyView;
            linearLayoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.topMargin = ResTools.getDimenInt(R.dimen.upgrade_uc_mobile_style1_dialog_body_top_margin);
            linearLayoutParams.leftMargin = ResTools.getDimenInt(R.dimen.upgrade_uc_mobile_style1_dialog_body_left_or_right_margin);
            // The right margin copies the left one, which keeps the body centred horizontally.
            linearLayoutParams.rightMargin = linearLayoutParams.leftMargin;
            linearLayout.addView(aTTextView, linearLayoutParams);
        }
        return this.rootLayout;
    }
}
