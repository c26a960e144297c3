/*
 * A read-only test screen that lays out a scrollable column of three blocks, each a header
 * followed by text. The first block shows identity (device id and user id), the second liked items
 * and the third disliked items. Each piece is a TextView added through addItem, which puts a
 * divider after it. The like and dislike text is built line by line from the maps passed to the
 * constructor.
 */
package com.uc.infoflow.business.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.setting.DividerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class UserPortraitWindow extends TitleBarHost {
    /**
     * Maps a key to its display label for the like and dislike lines; a key with no label prints
     * as the text null.
     */
    private static HashMap keyLabels = new HashMap();
    private LinearLayout   contentLayout;

    public UserPortraitWindow(Context context, IDefaultWindowCallBacks callbacks, String userId,
                              HashMap likes, HashMap unlikes) {
        super(context, callbacks);

        setTitle(ResTools.getUCString(R.string.user_portrait));

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setVerticalScrollBarEnabled(true);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ResTools.getDimenInt(R.dimen.upgrade_uc_mobile_style1_dialog_body_left_or_right_margin);
        lp.rightMargin = lp.leftMargin;

        TextView tv = createTextView(ResTools.getUCString(R.string.test_id_info), 14, "constant_yellow");
        addItem(tv, lp);

        String info = "";
        // DN shows HttpTextFetcher.getUbiDeviceId(), and each line ends with a newline.
        info += "DN     :     " + HttpTextFetcher.getUbiDeviceId() + "\n";
        info += "UserID :     " + userId + "\n";
        tv = createTextView(info, 12, "default_grayblue");
        addItem(tv, lp);

        tv = createTextView(ResTools.getUCString(R.string.test_user_like), 14, "constant_yellow");
        addItem(tv, lp);
        info = "";
        // A null map leaves the block empty, but its header is still shown.
        if (likes != null) {
            Set keyset = likes.keySet();
            String key;
            // The key is read in the loop body and its line is appended in the update step, so
            // each key yields one line; for example, label Topic and value News give "Topic :
            // News". HashMap order is not defined, so the line order can vary.
            for (Iterator iter = keyset.iterator(); iter.hasNext();
                    info += (String) keyLabels.get(key) + " :     " + ((String) likes.get(key)) + "\n") {
                key = (String) iter.next();
            }
        }
        tv = createTextView(info, 12, "default_grayblue");
        addItem(tv, lp);

        tv = createTextView(ResTools.getUCString(R.string.test_user_unlike), 14, "constant_yellow");
        addItem(tv, lp);
        info = "";
        if (unlikes != null) {
            Set keyset = unlikes.keySet();
            String key;
            // Values here must be ArrayLists; toString renders them like [a, b].
            for (Iterator iter = keyset.iterator(); iter.hasNext();
                    info += (String) keyLabels.get(key) + " :     "
                            + ((ArrayList) unlikes.get(key)).toString() + "\n") {
                key = (String) iter.next();
            }
        }
        tv = createTextView(info, 12, "default_grayblue");
        addItem(tv, lp);

        scrollView.addView(contentLayout, lp);
        windowContent.addView(scrollView, createContentParams());
    }

    private TextView createTextView(String text, int textSize, String textColorId) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(ResTools.getColor(textColorId));
        tv.setTextSize(textSize);
        tv.setText(text);

        return tv;
    }

    private void addItem(View child, ViewGroup.LayoutParams lp) {
        contentLayout.addView(child, lp);
        // A divider follows every item, the last one included.
        DividerFactory.createLeftMarginDivider(getContext(), contentLayout);
    }
}
