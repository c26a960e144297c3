/*
 * Builds the user role screen as one vertical list under a title bar: a display-only title row, a
 * card area, a reading-record row and an edit-role row. A divider follows the card area, the
 * record row and the edit row. The card area is a FrameLayout that stacks a loading view, an
 * empty-state hint and icon, and later a RotatingCardView. resetCard clears that area so one state
 * can be shown. onThemeChange passes theme updates to the card, every row and divider, and the
 * loading view.
 */
package com.uc.infoflow.business.userrole;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.ViewBase;
import com.uc.framework.ui.widget.LoadingView;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.toolbar.ToolBar;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.setting.DividerFactory;
import com.uc.infoflow.business.setting.SettingItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserRoleWindow extends TitleBarHost {
    /**
     * Dividers created by addSection, kept so onThemeChange can restyle them.
     */
    private List sections;
    private LinearLayout contentLayout;
    SettingItemView titleItem;
    FrameLayout cardContainer;
    private LoadingView loadingView;
    TextView emptyHint;
    ImageView emptyIcon;
    private SettingItemView recordItem;
    private SettingItemView editItem;
    /**
     * The card currently placed in cardContainer, or null; resetCard detaches it.
     */
    RotatingCardView cardView;
    private IUiObserver observer;

    public UserRoleWindow(Context context, IDefaultWindowCallBacks defaultCallback, IUiObserver observer) {
        super(context, defaultCallback);
        this.observer = observer;
        setTitle(ResTools.getUCString(R.string.user_role_title_bar));
        // Rows and dividers are appended in display order, so the order of the addView and
        // addSection calls below is the on-screen order.
        sections = new ArrayList();
        // The two heights come from different row dimens.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.inner_setting_item_linear_height));
        LinearLayout.LayoutParams itemParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.inner_setting_item_linear_height2));
        // Built without the observer and made non-clickable and non-focusable, so the title row
        // only displays text.
        titleItem = new SettingItemView(getContext(), null, ResTools.getUCString(R.string.user_role_title), (byte) 0);
        titleItem.setDescription(ResTools.getUCString(R.string.user_role_desc));
        titleItem.setClickable(false);
        titleItem.setFocusable(false);
        contentLayout.addView(titleItem, itemParams2);
        // The card area's height and its equal top and bottom margins come from dimens.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.user_role_reveal_height));
        int cardMargin = ResTools.getDimenInt(R.dimen.user_role_reveal_margin_top);
        cardParams.setMargins(0, cardMargin, 0, cardMargin);
        cardContainer = new FrameLayout(getContext());
        contentLayout.addView(cardContainer, cardParams);
        addSection();
        loadingView = new LoadingView(getContext());
        // Added visible and filling the container, so the loading view shows until resetCard hides
        // it.
        cardContainer.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyHint = new TextView(getContext());
        // The hint keeps its place in the container until shown.
        emptyHint.setVisibility(View.INVISIBLE);
        emptyHint.setGravity(Gravity.CENTER);
        emptyHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.getDimenInt(R.dimen.inner_setting_item_text_size));
        cardContainer.addView(emptyHint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyIcon = new ImageView(getContext());
        emptyIcon.setImageDrawable(ResTools.getDrawable("user_role_empty.png"));
        emptyIcon.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(180.0F), ResTools.dpToPxI(180.0F));
        iconParams.gravity = Gravity.CENTER;
        cardContainer.addView(emptyIcon, iconParams);
        recordItem = new SettingItemView(getContext(), this.observer, ResTools.getUCString(R.string.user_role_read_record));
        // The record and edit rows get the observer plus action ids 380 and 464 respectively.
        recordItem.setActionId(380);
        contentLayout.addView(recordItem, itemParams);
        addSection();
        editItem = new SettingItemView(getContext(), this.observer, ResTools.getUCString(R.string.user_role_edit_role_title));
        editItem.setActionId(464);
        editItem.setDescription(ResTools.getUCString(R.string.user_role_edit_role_desc));
        contentLayout.addView(editItem, itemParams2);
        addSection();
        // Runs after every child exists, since onThemeChange uses emptyHint and emptyIcon without
        // null checks.
        onThemeChange();
    }

    /**
     * Detaches any current card and sets loading, empty hint and icon to GONE, leaving the
     * container empty for the next state.
     */
    final void resetCard() {
        View parent;
        // Only a card attached to a ViewGroup is removed, but the field is cleared in every case.
        if (cardView != null && cardView.getParent() instanceof ViewGroup) {
            parent = (View) cardView.getParent();
            ((ViewGroup) parent).removeView(cardView);
        }
        cardView = null;
        emptyHint.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyIcon.setVisibility(View.GONE);
    }

    @Override
    protected final View createContentView() {
        // Builds the vertical list that the constructor fills; turning off child clipping lets the
        // card area's content draw past its bounds.
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setClipChildren(false);
        ViewBase.ViewParams params = new ViewBase.ViewParams(-1);
        params.type = 1;
        baseLayer.addView(contentLayout, params);
        return contentLayout;
    }

    private void addSection() {
        DividerFactory divider;
        // Does nothing before contentLayout exists; otherwise creates a left-margin divider for
        // contentLayout and stores it, creating the list first if needed.
        if (contentLayout != null) {
            divider = DividerFactory.createLeftMarginDivider(getContext(), contentLayout);
            if (sections == null) {
                sections = new ArrayList();
            }
            sections.add(divider);
        }
    }

    @Override
    protected final ToolBar createToolbar() {
        // Returns null, providing no ToolBar.
        return null;
    }

    @Override
    public final void onThemeChange() {
        // Forwards the theme to the card only when one is shown, and to each row, divider and the
        // loading view, then recolors the empty hint and reloads the empty icon drawable for the
        // current theme.
        super.onThemeChange();
        if (cardView != null) {
            cardView.onThemeChanged();
        }
        if (titleItem != null) {
            titleItem.onThemeChange();
        }
        if (editItem != null) {
            editItem.onThemeChange();
        }
        if (recordItem != null) {
            recordItem.onThemeChange();
        }
        if (sections != null) {
            Iterator itr = sections.iterator();

            while (true) {
                if (!itr.hasNext()) {
                    break;
                }

                DividerFactory divider = (DividerFactory) itr.next();
                if (divider != null) {
                    divider.onThemeChange();
                }
            }
        }

        if (loadingView != null) {
            loadingView.onThemeChange();
        }

        emptyHint.setTextColor(ResTools.getColor("default_grayblue"));
        emptyIcon.setImageDrawable(ResTools.getDrawable("user_role_empty.png"));
    }
}
