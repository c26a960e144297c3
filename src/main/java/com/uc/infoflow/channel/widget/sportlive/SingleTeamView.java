/*
 * Shows one team as a logo above its name in a vertical column, with the name limited to the
 * logo's width. bindTeam loads the logo URL and sets the name, shrinking the name's text size when
 * it measures wider than that width. onThemeChange re-themes the logo and recolours the name.
 */
package com.uc.infoflow.channel.widget.sportlive;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.TextFitUtils;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.model.LinkInfo;
import com.uc.util.base.string.StringUtils;

public final class SingleTeamView extends LinearLayout {

    private Context mContext;
    private NetImageWrapper logoView;
    private TextView nameView;

    public SingleTeamView(Context context) {
        super(context);

        mContext = context;

        setOrientation(LinearLayout.VERTICAL);

        logoView = new NetImageWrapper(mContext);
        // The logo is square, and its side also sets the width of the name view below it.
        int logoWidth = (int) ResTools.getDimen(R.dimen.infoflow_item_single_sport_live_team_logo_size);
        int logoHeight = logoWidth;
        LayoutParams params = new LayoutParams(logoWidth, logoHeight);
        this.addView(logoView, params);
        logoView.setImageViewSize(logoWidth, logoHeight);

        nameView = new TextView(mContext);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools
                .getDimen(R.dimen.infoflow_item_single_sport_live_team_text_size));
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER);
        params = new LayoutParams(logoWidth, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) ResTools
                .getDimen(R.dimen.infoflow_item_single_sport_live_team_text_margint_top);
        params.gravity = Gravity.CENTER;
        this.addView(nameView, params);
    }

    /**
     * linkInfo must be non-null. An empty url or name leaves that view showing whatever an earlier
     * bind set.
     */
    public final void bindTeam(LinkInfo linkInfo) {
        if (!StringUtils.isEmpty(linkInfo.url)) {
            logoView.setImageUrl(linkInfo.url);
        }

        if (!StringUtils.isEmpty(linkInfo.name)) {
            // 根据队名决定字体大小
            float minTextSize = ResTools
                    .getDimen(R.dimen.infoflow_item_single_sport_live_team_logo_size);
            // The size is reset to the default before measuring, so a size shrunk for an earlier
            // long name does not carry over to a short one. After any bind with a name, the size
            // is the infoflow_item_live_team_text_size dimension rather than the one set in the
            // constructor.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools
                    .getDimen(R.dimen.infoflow_item_live_team_text_size));
            // The name is compared against the logo size, which is also the name view's width.
            // Only when it is wider does the size come from TextFitUtils.getFitTextSize, which is
            // given the name, the paint, that width, and the live team min and default text size
            // dimensions.
            if (nameView.getPaint().measureText(linkInfo.name) > minTextSize) {
                float adjTextSize = TextFitUtils.getFitTextSize(linkInfo.name, nameView.getPaint(),
                        minTextSize, 1, ResTools.getDimen(R.dimen.infoflow_item_live_team_text_min_size),
                        ResTools.getDimen(R.dimen.infoflow_item_live_team_text_size), 0.5f);
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adjTextSize);
            }
            nameView.setText(linkInfo.name);
        }
    }

    public final void onThemeChange() {
        logoView.onThemeChange(null);
        nameView.setTextColor(ResTools.getColor("default_grayblue"));
    }
}
