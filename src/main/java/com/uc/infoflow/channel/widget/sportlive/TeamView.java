/*
 * Shows one team as a centred square logo above a fixed-size, single-line name. bindTeam loads the
 * logo URL and sets the name text. onThemeChange re-themes the logo and recolours the name.
 * MatchItemView places one TeamView for each side of a match.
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
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.model.LinkInfo;
import com.uc.util.base.string.StringUtils;

public final class TeamView extends LinearLayout {

    private Context mContext;
    private NetImageWrapper logoView;
    private TextView nameView;

    public TeamView(Context context) {
        super(context);

        mContext = context;

        setOrientation(LinearLayout.VERTICAL);

        logoView = new NetImageWrapper(mContext);
        int logoSize = (int) ResTools.getDimen(R.dimen.infoflow_item_live_team_logo_size);
        int nameWidth = (int) ResTools.getDimen(R.dimen.infoflow_item_live_team_width);
        // The logo is a square of logoSize. It is centred horizontally within the column, which
        // may be wider because of the name view.
        LayoutParams params = new LayoutParams(logoSize, logoSize);
        params.gravity = Gravity.CENTER;
        addView(logoView, params);
        logoView.setImageViewSize(logoSize, logoSize);

        nameView = new TextView(mContext);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools
                .getDimen(R.dimen.infoflow_item_live_team_text_size));
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER);
        // The name's box has a fixed width and height, so long names are cut with an ellipsis
        // rather than resizing the column.
        params = new LayoutParams(nameWidth, (int) ResTools
                .getDimen(R.dimen.infoflow_item_live_team_name_text_height));
        params.topMargin = (int) ResTools.getDimen(R.dimen.infoflow_item_live_team_text_margint_top);
        params.gravity = Gravity.CENTER;
        addView(nameView, params);
    }

    /**
     * linkInfo must be non-null. An empty url or name is skipped, so a reused view keeps the logo
     * or name from its previous bind.
     */
    public final void bindTeam(LinkInfo linkInfo) {
        if (!StringUtils.isEmpty(linkInfo.url)) {
            logoView.setImageUrl(linkInfo.url);
        }

        if (!StringUtils.isEmpty(linkInfo.name)) {
            nameView.setText(linkInfo.name);
        }
    }

    /**
     * Passing null to the logo's onThemeChange re-themes the image. The name colour here is
     * default_gray50, while SingleTeamView uses default_grayblue.
     */
    public final void onThemeChange() {
        logoView.onThemeChange(null);
        nameView.setTextColor(ResTools.getColor("default_gray50"));
    }

}
