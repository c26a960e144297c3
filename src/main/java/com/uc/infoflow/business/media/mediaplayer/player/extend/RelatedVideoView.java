/*
 * Shows the continue-play list as a vertical panel: a one-pixel divider sits above a ListView
 * whose RelatedAdapter reads the count, the items and the current index from ContinuePlayManager
 * on every bind. Each row is a RelatedItemView holding a poster with a "next" label and a title
 * with a playing flag, and its poster is fetched through ItemPosterLoader. Tapping a row sends
 * message 10034 to the observer given at construction, with the row position as EPISODE_INDEX.
 * onThemeChange recolours the panel and asks the adapter to rebind, so row colours and backgrounds
 * are read again from the theme.
 */
package com.uc.infoflow.business.media.mediaplayer.player.extend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.uc.infoflow.base.params.Params;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.StateColorDrawable;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.media.mediaplayer.base.IObserver;
import com.uc.infoflow.business.media.mediaplayer.base.PlayerParamKeys;
import com.uc.infoflow.business.media.mediaplayer.model.VideoSource;
import com.uc.infoflow.business.media.myvideo.ImageLoadingAdapter;
import com.uc.util.base.string.StringUtils;

public final class RelatedVideoView extends LinearLayout implements AdapterView.OnItemClickListener {
    private View divider;
    public ListView listView;
    public RelatedAdapter adapter;
    /**
     * Sizes are read once from Theme dimensions in the constructor and truncated to int, and they
     * are shared by every row the adapter builds.
     */
    private final int itemWidth;
    private final int itemHeight;
    private final int itemPadding;

    private final int imageWidth;
    private final int imageHeight;

    private final int flagWidth;
    private final int flagHeight;

    private final int titleTextSize = 16;

    /**
     * Fixed ids let getView find a row's children with findViewById; each row is its own subtree,
     * so the same ids repeat across rows without clashing.
     */
    private final int nextFlagTextId = 65537;
    private final int posterViewId = 65538;
    private final int titleViewId = 65539;
    private final int flagImageViewId = 65540;

    private Context mContext;
    private IObserver observer;

    private final int maxTitleLines = 2;

    /**
     * All sizes are set before any row exists, because RelatedItemView reads these final fields
     * when the adapter creates rows later.
     */
    public RelatedVideoView(Context context, IObserver observer) {
        super(context);
        this.mContext = context;
        this.observer = observer;

        itemWidth = (int) Theme.getDimen(R.dimen.video_player_relevance_item_width);
        itemHeight = (int) Theme.getDimen(R.dimen.video_player_relevance_item_height);
        itemPadding = (int) Theme.getDimen(R.dimen.video_player_relevance_padding);

        imageWidth = (int) Theme.getDimen(R.dimen.video_player_relevance_item_image_width);
        imageHeight = (int) Theme.getDimen(R.dimen.video_player_relevance_item_image_height);

        flagWidth = (int) Theme.getDimen(R.dimen.video_player_relevance_item_flag_width);
        flagHeight = (int) Theme.getDimen(R.dimen.video_player_relevance_item_flag_height);

        // divider
        divider = new View(mContext);
        // This one-pixel, full-width line is added before the list so it sits above it.
        addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        adapter = new RelatedAdapter();

        // There is no bottom padding, so the list runs down to the panel's lower edge.
        setPadding(itemPadding, itemPadding, itemPadding, 0);
        setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(mContext);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);
        // The divider height reuses itemPadding as the gap between rows.
        listView.setDividerHeight(itemPadding);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(listView, params);

        // This call comes last because it touches divider and adapter, which must already exist.
        onThemeChange();
    }

    /**
     * Rows carry no distinct ids, so the clicked position itself is sent on as the episode index.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Params params = Params.obtain().put(PlayerParamKeys.EPISODE_INDEX, position);

        observer.handleMessage(10034, params, null);

        // The pooled params object is recycled as soon as handleMessage returns, so the observer
        // has to read it during that call.
        params.recycle();
    }

    public final void onThemeChange() {
        Theme theme = ThemeManager.getInstance().theme;
        this.setBackgroundColor(theme.getColor("default_dark"));
        divider.setBackgroundColor(theme.getColor("constant_white10"));
        // Rebinds the visible rows so that getView applies the theme colours and backgrounds
        // again.
        adapter.notifyDataSetChanged();
    }

    /**
     * A row is a horizontal LinearLayout (the default orientation) with a poster frame on the left
     * and a content frame filling the rest; its fields hold the views and state that getView
     * updates on each bind.
     */
    @SuppressWarnings("deprecation")
    final class RelatedItemView extends LinearLayout {
        TextView nextFlagView;
        ImageLoadingAdapter posterLoader;
        /**
         * Holds the sized poster url of the row's current item, as set by getView; it is empty
         * when the item has no poster.
         */
        String imageUrl;
        TextView titleView;

        @SuppressWarnings("deprecation")
        public RelatedItemView(final Context context) {
            super(context);

            int posterLeftMargin = (int) Theme.getDimen(R.dimen.video_player_relevance_poster_img_left_margin);

            // AbsListView params fix each row at itemWidth by itemHeight inside the list.
            setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));

            FrameLayout posterLayout = new FrameLayout(context);
            LayoutParams imageLayoutParams = new LayoutParams(imageWidth, imageHeight);
            // The poster sits posterLeftMargin from the row's left edge and itemPadding away from
            // the content.
            imageLayoutParams.setMargins(posterLeftMargin, 0, itemPadding, 0);
            imageLayoutParams.gravity = Gravity.CENTER;

            FrameLayout.LayoutParams posterLayoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
            posterLayoutParams.gravity = Gravity.CENTER;
            ImageView posterView = new ImageView(context);
            posterView.setId(posterViewId);
            posterView.setScaleType(ImageView.ScaleType.FIT_XY);

            int textSize = (int) Theme.getDimen(R.dimen.video_player_relevance_item_img_text_size);

            // 子项上标志的布局参数
            FrameLayout.LayoutParams flagParams = new FrameLayout.LayoutParams(flagWidth,
                    flagHeight);
            // The "next" label is pinned to the poster's bottom-right corner at flag size.
            flagParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

            nextFlagView = new TextView(context);
            nextFlagView.setId(nextFlagTextId);
            nextFlagView.setText(Theme.getString(R.string.drama_view_item_next_play_flag_text));
            nextFlagView.setGravity(Gravity.CENTER);
            nextFlagView.setSingleLine();
            // The label's text size is given in pixels, taken from a dimension resource.
            nextFlagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            posterLayout.addView(posterView, posterLayoutParams);
            posterLayout.addView(nextFlagView, flagParams);

            // 子项内容的布局
            int rightMargin = (int) Theme.getDimen(R.dimen.video_player_relevance_item_content_right_margin);
            FrameLayout contentLayout = new FrameLayout(context);

            // A MATCH_PARENT width takes the space left after the poster, and the height matches
            // the poster.
            LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
            contentLayoutParams.gravity = Gravity.CENTER;

            // 视频标题的布局参数
            LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            titleLayoutParams.gravity = Gravity.TOP;
            titleLayoutParams.rightMargin = rightMargin;

            // 可播放标志的布局参数
            FrameLayout.LayoutParams flagsLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The playing flag sits in the content's bottom-right corner, kept rightMargin in from
            // the edge like the title.
            flagsLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            flagsLayoutParams.rightMargin = rightMargin;

            titleView = new TextView(context);
            titleView.setId(titleViewId);
            titleView.setGravity(Gravity.LEFT);
            titleView.setTextSize(titleTextSize);
            titleView.setMaxLines(maxTitleLines);
            titleView.setEllipsize(TextUtils.TruncateAt.END); // 超过最大显示行数，则省略结尾

            ImageView flagImgView = new ImageView(context);
            flagImgView.setId(flagImageViewId);

            contentLayout.addView(titleView, titleLayoutParams);
            contentLayout.addView(flagImgView, flagsLayoutParams);

            this.addView(posterLayout, imageLayoutParams);
            this.addView(contentLayout, contentLayoutParams);

            setPadding(itemPadding, itemPadding, itemPadding, itemPadding);

            // Each row owns its loader, which keeps a reference to the row so that finished loads
            // can be compared with imageUrl.
            posterLoader = new ItemPosterLoader(this, context, context);
            // The poster's background shows the themed placeholder until a load replaces it.
            findViewById(posterViewId).setBackgroundDrawable(ResTools.getCurrentThemeModeDrawable(
                    ThemeManager.getInstance().theme.getDrawable("my_video_related.png")));
        }

    }

    /**
     * The adapter stores no data: every call goes to ContinuePlayManager, so changes to the play
     * list show up after notifyDataSetChanged.
     */
    public final class RelatedAdapter extends BaseAdapter {

        private RelatedAdapter() {
        }

        @Override
        public final int getCount() {
            // The count comes from the manager on every call, so the list length follows its play
            // list.
            return ContinuePlayManager.getInstance().getPlayListSize();
        }

        @Override
        public final Object getItem(int position) {
            return ContinuePlayManager.getInstance().getPlayListItem(position);
        }

        @Override
        public final long getItemId(int position) {
            // Every row reports id 0, so rows are told apart by position only.
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and a new one is built only when the list passes
            // no convertView.
            RelatedItemView view = (RelatedItemView) convertView;
            if (view == null) {
                view = new RelatedItemView(mContext);
            }
            Theme theme = ThemeManager.getInstance().theme;
            // Colours are set on every bind, for recycled and new rows alike, so a theme change
            // reaches all rows after notifyDataSetChanged.
            int textColor = theme.getColor("constant_white");

            view.nextFlagView.setTextColor(textColor);
            view.nextFlagView.setBackgroundColor(theme.getColor("constant_yellow"));

            view.titleView.setTextColor(textColor);

            VideoSource video = ContinuePlayManager.getInstance().getPlayListItem(position);
            // The current index is read again for each row, so the playing and next marks follow
            // the manager's latest position.
            int currentPlayIndex = ContinuePlayManager.getInstance().currentIndex;

            // Example: with currentIndex 2, row 2 is the playing row and row 3 the next one; if
            // currentIndex were -1, row 0 would count as next.
            boolean isCurrentPLay = (position == currentPlayIndex);
            boolean isNextPlay = (position == currentPlayIndex + 1);

            // For a null item only the colours above change, and a recycled row keeps its previous
            // title, poster and background.
            if (video != null) {
                String title = video.mTitle;
                String posterUrl = video.mImageUrl;

                TextView titleView = view.findViewById(titleViewId);
                titleView.setText(title);

                // 尺寸参数
                if (StringUtils.isEmpty(posterUrl)) {
                    // An empty poster url stays empty; otherwise width and height are added as
                    // query parameters, joined with & when a query already exists. Example: with
                    // imageWidth 200 and imageHeight 112, "a.jpg" becomes
                    // "a.jpg?width=200&height=112" and "a.jpg?id=1" becomes
                    // "a.jpg?id=1&width=200&height=112".
                    view.imageUrl = "";
                } else if (posterUrl.contains("?")) {
                    view.imageUrl = posterUrl + "&width=" + imageWidth + "&height=" + imageHeight;
                } else {
                    view.imageUrl = posterUrl + "?width=" + imageWidth + "&height=" + imageHeight;
                }

                ImageView posterView = view.findViewById(posterViewId);
                if (posterView != null) {
                    // With no poster, a load started for this view's earlier item is cancelled
                    // before the placeholder is set.
                    if (StringUtils.isEmpty(posterUrl)) {
                        if (view.posterLoader != null) {
                            ImageLoadingAdapter.cancelImageLoad(posterView);
                        }
                        posterView.setImageDrawable(ResTools.getCurrentThemeModeDrawable(
                                ThemeManager.getInstance().theme.getDrawable("my_video_related.png")));
                    } else {
                        if (view.posterLoader != null) {
                            // The loader is given the url without the size parameters.
                            view.posterLoader.display(posterUrl, posterView);
                        }
                    }
                }

                TextView nextPlayView = view.findViewById(nextFlagTextId);
                // Only the row right after the playing one shows the "next" label.
                nextPlayView.setVisibility(isNextPlay ? VISIBLE : GONE);

                View flagView = view.findViewById(flagImageViewId);
                // The playing flag is shown only on the current row, and other rows hide it with
                // GONE.
                if (isCurrentPLay) {
                    flagView.setVisibility(VISIBLE);
                    flagView.setBackgroundDrawable(theme.getDrawable("drama_playing_flag"));
                } else {
                    flagView.setVisibility(GONE);
                }

                // The background is chosen by role (playing, next or plain), and each role gets a
                // pressable drawable with its own normal and clicked images.
                if (isCurrentPLay) {
                    StateColorDrawable sld = new StateColorDrawable();
                    Drawable playingDeFault = theme.getDrawable("darma_item_playing_normal_bg.9.png");
                    Drawable playingPress = theme.getDrawable("darma_item_playing_clicked_bg.9.png");
                    int[] normal_state = new int[] {};
                    int[] select_state = new int[] { android.R.attr.state_selected };
                    int[] checked_state = new int[] { android.R.attr.state_checked };
                    int[] press_state = new int[] { android.R.attr.state_pressed };
                    // Selected, checked and pressed all map to the clicked image, and the empty
                    // state set goes in last as the fallback for any other state.
                    sld.addState(select_state, playingPress);
                    sld.addState(checked_state, playingPress);
                    sld.addState(press_state, playingPress);
                    sld.addState(normal_state, playingDeFault);
                    view.setBackgroundDrawable(ResTools.getCurrentThemeModeDrawable(sld));

                } else if (isNextPlay) {
                    // Same state layout as the playing branch, using the next-row images.
                    StateColorDrawable sld = new StateColorDrawable();
                    Drawable playingDeFault = theme.getDrawable("darma_item_downloading_normal_bg.9.png");
                    Drawable playingPress = theme.getDrawable("darma_item_downloading_clicked_bg.9.png");
                    int[] normal_state = new int[] {};
                    int[] select_state = new int[] { android.R.attr.state_selected };
                    int[] checked_state = new int[] { android.R.attr.state_checked };
                    int[] press_state = new int[] { android.R.attr.state_pressed };
                    sld.addState(select_state, playingPress);
                    sld.addState(checked_state, playingPress);
                    sld.addState(press_state, playingPress);
                    sld.addState(normal_state, playingDeFault);
                    view.setBackgroundDrawable(ResTools.getCurrentThemeModeDrawable(sld));
                } else {
                    // Same state layout again, using the plain-row images for every other
                    // position.
                    StateColorDrawable sld = new StateColorDrawable();
                    Drawable playingDeFault = theme.getDrawable("darma_item_normal_bg.9.png");
                    Drawable playingPress = theme.getDrawable("darma_item_clicked_bg.9.png");
                    int[] normal_state = new int[] {};
                    int[] select_state = new int[] { android.R.attr.state_selected };
                    int[] checked_state = new int[] { android.R.attr.state_checked };
                    int[] press_state = new int[] { android.R.attr.state_pressed };
                    sld.addState(select_state, playingPress);
                    sld.addState(checked_state, playingPress);
                    sld.addState(press_state, playingPress);
                    sld.addState(normal_state, playingDeFault);
                    view.setBackgroundDrawable(ResTools.getCurrentThemeModeDrawable(sld));
                }
            }

            return view;
        }
    }

}
