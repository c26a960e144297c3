/*
 * Builds the interest picker once, at construction. collectInterests turns the given list, or the
 * channels, into unique non-blank names; buildPage lays them out as tags in a scroll view;
 * onThemeChange paints everything. Tapping a tag flips its name in selected through toggle, which
 * repaints the tag and keeps the confirm button enabled only while something is picked. Tag views
 * and names share indices, and repainting relies on that. submit and close leave through the
 * observer, while dismiss leaves through the window callbacks.
 */
package com.uc.infoflow.channel.widget.interest;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.DefaultWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

import java.util.ArrayList;
import java.util.List;

/**
 * The page where the user picks interests: a title, the interests as tags that are switched on and
 * off, and a button that hands the picked names to the observer as action 224 under INTEREST_LIST.
 * Skip (and the back key) asks the observer with action 225 to close the page. The interests are
 * the given list (names, channel items or role items); without one the channels are offered.
 * Source 0 is the feed's interest card, 1 the user role page (the title then reads "edit").
 */
public class InterestWindow extends DefaultWindow {
    /**
     * Also decides margins: the last tag of each row gets no right margin.
     */
    private static final int TAGS_PER_ROW = 3;

    private final IUiObserver observer;
    private final int source;
    /**
     * Unique, non-blank names in list order; index i here matches index i in tagViews.
     */
    private final ArrayList<String> interests = new ArrayList<String>();
    /**
     * Names in the order they were picked; submit sends them in this order.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    private final ArrayList<TextView> tagViews = new ArrayList<TextView>();
    private TextView titleView;
    private TextView subtitleView;
    private TextView skipView;
    private TextView confirmView;

    public InterestWindow(Context context, IUiObserver observer, IDefaultWindowCallBacks callBacks, List interestList, int source) {
        super(context, callBacks);
        this.observer = observer;
        this.source = source;
        collectInterests(interestList);
        buildPage(context);
        onThemeChange();
    }

    private void collectInterests(List interestList) {
        List list = interestList;
        // A null or empty list falls back to all channels from ChannelModel.
        if (list == null || list.isEmpty()) {
            list = ChannelModel.getInstance().getChannels();
        }
        // Items of other types are skipped, as are null or blank names and repeats; for example
        // ["Tech", "", "Tech"] yields just ["Tech"].
        for (Object item : list) {
            String name = null;
            if (item instanceof String) {
                name = (String) item;
            } else if (item instanceof ChannelItem) {
                name = ((ChannelItem) item).name;
            } else if (item instanceof RoleItem) {
                name = ((RoleItem) item).name;
            }
            // Trimming is only used for the blank test; names are stored as given, so "Tech " and
            // "Tech" both stay as separate tags.
            if (name != null && name.trim().length() > 0 && !this.interests.contains(name)) {
                this.interests.add(name);
            }
        }
    }

    private void buildPage(Context context) {
        int padding = ResTools.dpToPxI(20.0f);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(padding, padding, padding, padding);

        this.skipView = new TextView(context);
        this.skipView.setText(ResTools.getUCString(R.string.splash_skip));
        this.skipView.setTextSize(14.0f);
        this.skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        LinearLayout.LayoutParams skipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        skipParams.gravity = Gravity.RIGHT;
        page.addView(this.skipView, skipParams);

        this.titleView = new TextView(context);
        this.titleView.setTextSize(22.0f);
        // Source 1 gets the edit-role title; every other source value, not just 0, gets the card
        // title.
        this.titleView.setText(ResTools.getUCString(this.source == 1 ? R.string.user_role_edit_role_title : R.string.infoflow_interest_text_card_part_1_text));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = padding;
        page.addView(this.titleView, titleParams);

        this.subtitleView = new TextView(context);
        this.subtitleView.setTextSize(14.0f);
        this.subtitleView.setText(ResTools.getUCString(R.string.infoflow_interest_text_card_part_2_text));
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.bottomMargin = padding;
        page.addView(this.subtitleView, subtitleParams);

        // The tags in rows of three.
        int gap = ResTools.dpToPxI(8.0f);
        LinearLayout row = null;
        for (int i = 0; i < this.interests.size(); i++) {
            // A new row starts at every multiple of three, and the first index is 0, so row is set
            // before any tag is added to it.
            if (i % TAGS_PER_ROW == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowParams.bottomMargin = gap;
                page.addView(row, rowParams);
            }
            // name and tag are final locals, so each click listener toggles its own tag.
            final String name = this.interests.get(i);
            final TextView tag = new TextView(context);
            tag.setText(name);
            tag.setTextSize(15.0f);
            tag.setGravity(Gravity.CENTER);
            tag.setSingleLine(true);
            tag.setPadding(0, gap, 0, gap);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(name, tag);
                }
            });
            // Width 0 with weight 1 splits each row into equal columns.
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            tagParams.rightMargin = (i % TAGS_PER_ROW == TAGS_PER_ROW - 1) ? 0 : gap;
            row.addView(tag, tagParams);
            this.tagViews.add(tag);
        }
        // A short last row keeps its tags the width of the others.
        int rest = this.interests.size() % TAGS_PER_ROW;
        if (row != null && rest != 0) {
            for (int i = rest; i < TAGS_PER_ROW; i++) {
                LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(0, 1, 1.0f);
                fillParams.rightMargin = (i == TAGS_PER_ROW - 1) ? 0 : gap;
                row.addView(new View(context), fillParams);
            }
        }

        this.confirmView = new TextView(context);
        this.confirmView.setText(ResTools.getUCString(R.string.button_ok));
        this.confirmView.setTextSize(16.0f);
        this.confirmView.setGravity(Gravity.CENTER);
        this.confirmView.setPadding(0, gap + gap / 2, 0, gap + gap / 2);
        // Starts disabled because nothing is picked yet; toggle keeps it in step with the
        // selection.
        this.confirmView.setEnabled(false);
        this.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.topMargin = padding;
        page.addView(this.confirmView, confirmParams);

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Assumes the window's content view is a ViewGroup, since the scroll view is added to it.
        ViewGroup content = (ViewGroup) getContentView();
        content.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void toggle(String name, TextView tag) {
        // Names are unique in interests, so contains and remove on selected always find this tag's
        // own entry.
        if (this.selected.contains(name)) {
            this.selected.remove(name);
        } else {
            this.selected.add(name);
        }
        paintTag(tag, this.selected.contains(name));
        // paintConfirm reads isEnabled, so the flag must be set before repainting.
        this.confirmView.setEnabled(!this.selected.isEmpty());
        paintConfirm();
    }

    /**
     * Hands the picked interests, in the order they were picked, to the observer.
     */
    private void submit() {
        // Sends nothing when nothing is picked, the case the disabled button already blocks for
        // taps, or when there is no observer.
        if (this.selected.isEmpty() || this.observer == null) {
            return;
        }
        Params params = Params.obtain();
        // A copy is sent, so later toggles do not change the list handed to the observer.
        params.put(ParamKeys.INTEREST_LIST, new ArrayList<String>(this.selected));
        this.observer.handleAction(224, params, null);
        params.recycle();
    }

    private void close() {
        if (this.observer != null) {
            // Nothing closes here; the page stays up until the observer acts on action 225.
            this.observer.handleAction(225, null, null);
        }
    }

    /**
     * Takes the page away through the window callbacks (the page is the top window).
     */
    public void dismiss() {
        // Without callbacks the call does nothing.
        if (this.callBacks != null) {
            this.callBacks.onWindowExitEvent(false);
        }
    }

    public final List<String> getSelectedInterests() {
        // Returns a copy, so callers cannot change the selection through it.
        return new ArrayList<String>(this.selected);
    }

    private void paintTag(TextView tag, boolean on) {
        int radius = ResTools.dpToPxI(4.0f);
        tag.setTextColor(ResTools.getColor(on ? "default_white" : "default_grayblue"));
        tag.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(radius, ResTools.getColor(on ? "default_yellow" : "default_background_gray")));
    }

    private void paintConfirm() {
        int radius = ResTools.dpToPxI(4.0f);
        boolean enabled = this.confirmView.isEnabled();
        this.confirmView.setTextColor(ResTools.getColor("default_white"));
        // The background follows the enabled state: yellow while at least one name is picked, gray
        // otherwise.
        this.confirmView.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(radius, ResTools.getColor(enabled ? "default_yellow" : "default_gray50")));
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // Returns early while titleView is still null, that is whenever buildPage has not yet run.
        if (this.titleView == null) {
            return;
        }
        this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
        this.subtitleView.setTextColor(ResTools.getColor("default_gray50"));
        this.skipView.setTextColor(ResTools.getColor("default_gray50"));
        for (int i = 0; i < this.tagViews.size(); i++) {
            // Relies on tagViews and interests sharing indices to repaint each tag with its own
            // selected state.
            paintTag(this.tagViews.get(i), this.selected.contains(this.interests.get(i)));
        }
        paintConfirm();
    }
}
