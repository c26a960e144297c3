/*
 * A theme-aware delete button that enlarges its touch area inside a container supplied by its data
 * source. On each layout, while expandDone is false and the container is a ViewGroup, it posts a
 * DeleteTouchDelegateTask to that container, so the work runs after the current layout pass.
 * getExpandPadding gives the extra margin, 10 dp converted to pixels.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.auto.theme.ThemeAwareView;

public class InfoflowCardDeleteButton extends ThemeAwareView{

    private IDataSource dataSource;
    boolean expandDone;

    public InfoflowCardDeleteButton(Context context, IDataSource dataSource1) {
        super(context);
        dataSource = dataSource1;
        DeprecatedUtils.mustNotNull(dataSource);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (dataSource != null) {
            View con = (View) dataSource.getClickExpandContainor();
            // expandDone is checked on every pass, so each layout posts a new task until it
            // becomes true.
            if (con != null && !expandDone && con instanceof ViewGroup) {
                ViewGroup containor = (ViewGroup) con;
                containor.post(new DeleteTouchDelegateTask(this, this, containor));
            }
        }
    }

    /**
     * 向外扩展的边距
     */
    public int getExpandPadding() {
        return (int) Utilities.convertDipToPixels(getContext(), 10.0F);
    }

    public interface IDataSource {
        ViewParent getClickExpandContainor();
    }
}
