/*
 * Builds the interest guide's picker from the channel model's channel names: equal-width toggle
 * tags with a confirm button underneath. A tap flips that name in the selected list and repaints
 * the tag. The confirm button is enabled only while something is picked, and confirming sends a
 * copy of the picked names to the observer. The public fields scale, alpha, startOffset and
 * slideAnimator are state shared with this package's animator listeners, which write them and
 * apply them through applyScale, applyAlpha or setTranslationY.
 */
package com.uc.infoflow.channel.widget.interest;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

import java.util.ArrayList;
import java.util.List;

/**
 * The interests of the in-feed interest guide: the channels as tags in rows of three, switched on
 * and off, and a button that hands the picked names to the observer as action 224 under
 * INTEREST_LIST. It slides, scales and fades in when the guide appears.
 */
public final class SelectionView extends LinearLayout {
    private static final int TAGS_PER_ROW = 3;

    /** Vertical offset the slide-in ends at. */
    public int startOffset;
    /** The running slide-in, until it ends. */
    public ValueAnimator slideAnimator;
    /**
     * 1.0 is full size; ScaleUpdateListener overwrites it frame by frame.
     */
    public float scale = 1.0f;
    /** 0 to 255. */
    public int alpha = 255;
    private final IUiObserver observer;
    /**
     * Channel names in model order, with duplicates, blanks and non-ChannelItem entries dropped;
     * the index of a name matches the index of its tag in tagViews.
     */
    private final ArrayList<String> interests = new ArrayList<String>();
    /**
     * Picked names in tap order; a name appears at most once, because toggle removes it when it is
     * already present.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    private final ArrayList<TextView> tagViews = new ArrayList<TextView>();
    private final TextView confirmView;

    public SelectionView(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        setOrientation(VERTICAL);
        List channels = ChannelModel.getInstance().getChannels();
        if (channels != null) {
            // Entries that are not ChannelItem give a null name and are skipped, as are names that
            // are empty after trimming.
            for (Object item : channels) {
                String name = item instanceof ChannelItem ? ((ChannelItem) item).name : null;
                if (name != null && name.trim().length() > 0 && !this.interests.contains(name)) {
                    this.interests.add(name);
                }
            }
        }
        int gap = dp(8.0f);
        LinearLayout row = null;
        for (int i = 0; i < this.interests.size(); i++) {
            // A new row starts at every third tag, so indexes 0, 3, 6 each open a row and later
            // tags go into the last one.
            if (i % TAGS_PER_ROW == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowParams.bottomMargin = gap;
                addView(row, rowParams);
            }
            final String name = this.interests.get(i);
            final TextView tag = new TextView(context);
            tag.setText(name);
            tag.setTextSize(15.0f);
            tag.setGravity(Gravity.CENTER);
            tag.setSingleLine(true);
            tag.setPadding(0, gap, 0, gap);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(name, tag);
                }
            });
            LayoutParams tagParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            // The last tag of a full row has no right margin, so the row's gaps come out even.
            tagParams.rightMargin = (i % TAGS_PER_ROW == TAGS_PER_ROW - 1) ? 0 : gap;
            row.addView(tag, tagParams);
            this.tagViews.add(tag);
        }
        // With a short last row, fillers take the missing places. For 7 names, rest is 1, so two
        // blank views with weight 1 follow the lone tag, and it keeps the width of a tag in a full
        // row.
        int rest = this.interests.size() % TAGS_PER_ROW;
        // row is null only when there are no names; then no rows exist and only the button is
        // added.
        if (row != null && rest != 0) {
            for (int i = rest; i < TAGS_PER_ROW; i++) {
                LayoutParams fillParams = new LayoutParams(0, 1, 1.0f);
                fillParams.rightMargin = (i == TAGS_PER_ROW - 1) ? 0 : gap;
                row.addView(new View(context), fillParams);
            }
        }
        this.confirmView = new TextView(context);
        this.confirmView.setText(ResTools.getUCString(R.string.button_ok));
        this.confirmView.setTextSize(16.0f);
        this.confirmView.setGravity(Gravity.CENTER);
        this.confirmView.setPadding(0, gap + gap / 2, 0, gap + gap / 2);
        // Disabled at first, since nothing is picked yet; toggle keeps it in step with the
        // selection.
        this.confirmView.setEnabled(false);
        this.confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        LayoutParams confirmParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.topMargin = gap * 2;
        addView(this.confirmView, confirmParams);
        // Paints every tag as unpicked and the button as disabled, using the current theme's
        // colours.
        onThemeChange();
    }

    public final int dp(float value) {
        return ResTools.dpToPxI(value);
    }

    /** Applies scale to the view. */
    final void applyScale() {
        setScaleX(this.scale);
        setScaleY(this.scale);
    }

    /** Applies alpha (0 to 255) to the view. */
    final void applyAlpha() {
        // For example, alpha 128 gives 128 / 255, about 0.50 opacity.
        setAlpha(this.alpha / 255.0f);
    }

    private void toggle(String name, TextView tag) {
        if (this.selected.contains(name)) {
            this.selected.remove(name);
        } else {
            this.selected.add(name);
        }
        // Repaints from the list after the change, so the tag's colour always matches its
        // membership.
        paintTag(tag, this.selected.contains(name));
        this.confirmView.setEnabled(!this.selected.isEmpty());
        paintConfirm();
    }

    private void submit() {
        // The disabled button already blocks clicks with nothing picked; this guard also covers a
        // missing observer.
        if (this.selected.isEmpty() || this.observer == null) {
            return;
        }
        Params params = Params.obtain();
        // A copy is sent, so later taps do not change the list the observer received.
        params.put(ParamKeys.INTEREST_LIST, new ArrayList<String>(this.selected));
        this.observer.handleAction(224, params, null);
        // params is recycled as soon as handleAction returns, so it is only valid during that
        // call.
        params.recycle();
    }

    private void paintTag(TextView tag, boolean on) {
        tag.setTextColor(ResTools.getColor(on ? "default_white" : "default_grayblue"));
        tag.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(dp(4.0f), ResTools.getColor(on ? "default_yellow" : "default_background_gray")));
    }

    private void paintConfirm() {
        boolean enabled = this.confirmView.isEnabled();
        this.confirmView.setTextColor(ResTools.getColor("default_white"));
        this.confirmView.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(dp(4.0f), ResTools.getColor(enabled ? "default_yellow" : "default_gray50")));
    }

    public final void onThemeChange() {
        for (int i = 0; i < this.tagViews.size(); i++) {
            // Relies on tagViews and interests sharing indexes, so it repaints each tag from
            // whether its name is picked.
            paintTag(this.tagViews.get(i), this.selected.contains(this.interests.get(i)));
        }
        paintConfirm();
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List<String> getInterests() {
        return this.interests;
    }
}
