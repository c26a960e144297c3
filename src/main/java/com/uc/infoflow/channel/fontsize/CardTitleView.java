/*
 * Bold text view whose size follows FontSizeConfig: it registers for FONT_SIZE_CHANGED at
 * construction and recomputes its pixel size on each such notification or setExtraSize call.
 */
package com.uc.infoflow.channel.fontsize;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;

public class CardTitleView extends TextView implements INotify {
    private float extraSize;
    private float scale;

    public CardTitleView(Context context) {
        super(context);
        NotificationCenter.getInstance().register(this, NotificationIds.FONT_SIZE_CHANGED);
        getPaint().setFakeBoldText(true);
        // getFontSize already returns pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeConfig.getFontSize());
    }

    public final void setExtraSize(float extraSize) {
        this.extraSize = extraSize;
        onFontSizeChange();
    }

    /**
     * The base size in px gains extraSize converted from dp, then is multiplied by scale; a zero
     * for either skips that step. At density 2, 16 dp base and extraSize 2 give 32 + 4 = 36 px.
     */
    private void onFontSizeChange() {
        float fontSize = FontSizeConfig.getFontSize();
        if (this.extraSize != 0.0f) {
            fontSize += ResTools.dpToPxF(this.extraSize);
        }
        if (this.scale != 0.0f) {
            fontSize *= this.scale;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }

    @Override
    public void notify(Notification2 notification2) {
        if (notification2.id == NotificationIds.FONT_SIZE_CHANGED) {
            onFontSizeChange();
        }
    }
}
