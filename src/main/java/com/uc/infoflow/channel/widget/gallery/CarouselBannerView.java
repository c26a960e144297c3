/*
 * Shows an image carousel under a bold title, with a caption, page indicator and media badge laid
 * over it. bindData passes only the item URLs to the GalleryView and keeps the items themselves,
 * so each carousel index also indexes items. The GalleryView is given this card and observer is
 * set to it, so its actions come back to handleAction: 539 brings caption, indicator and badge in
 * line with the current index, 540 advances the carousel and 541 stops the repeat timer.
 * onThemeChanged recolours everything and is called once at the end of the constructor.
 */
package com.uc.infoflow.channel.widget.gallery;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.base.CardPagerView;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled carousel card with a caption for the current item, a page indicator and a media-type
 * badge. The card observes its own gallery, so gallery events arrive at handleAction.
 */
public final class CarouselBannerView extends CardPagerView implements IUiObserver {
    private GalleryView carousel;
    private LinearLayout contentLayout;
    private FrameLayout imageContainer;
    private ImageView typeIcon;

    private ImageView captionAccent;
    private TextView captionText;

    private TextView titleView;
    private FrameLayout captionContainer;
    /**
     * deviceWidth and imageHeight are set only in the constructor, so a later change of width does
     * not resize the carousel.
     */
    private int deviceWidth;
    private int imageHeight;

    /**
     * The bound article's item list, held by reference; every element is treated as an
     * AlbumChannelItem.
     */
    private List items;

    public CarouselBannerView(Context context) {
        super(context, true);
        // Read once; the image height and the badge offset below are derived from it.
        deviceWidth = HardwareUtil.getDeviceWidth();
        // The image is half as tall as the device is wide. For example, a device 1080 px wide
        // gives an image 540 px tall.
        imageHeight = (int) (0.5f * deviceWidth);

        carousel = new GalleryView(getContext(), this);
        // Sets the interval of the card's repeat timer, whose timers action 541 stops.
        setTimerInterval(3800);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Aligned to the parent's top, so the content column starts at the card's top edge.
        contentLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(contentLayout, contentLP);

        titleView = new TextView(getContext());
        // Fixed at 250 dp wide, so long titles end in an ellipsis even on wide screens.
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(ResTools.dpToPxI(250.0f), LayoutParams.WRAP_CONTENT);
        titleLP.gravity = Gravity.CENTER_VERTICAL;
        titleLP.leftMargin = ResTools.dpToPxI(12);
        titleLP.topMargin = ResTools.dpToPxI(10);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(20.0f));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(ResTools.getColor("constant_black"));
        contentLayout.addView(titleView, titleLP);

        imageContainer = new FrameLayout(getContext());
        // This container is 22 dp taller than the carousel. Children aligned to the bottom are
        // measured from the container's bottom edge, not the image's bottom edge.
        contentLayout.addView(imageContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight + ResTools.dpToPxI(22.0f)));

        // The carousel is sized to the full device width, not to the width of its parent.
        FrameLayout.LayoutParams carouselLP = new FrameLayout.LayoutParams(deviceWidth, imageHeight);
        carouselLP.gravity = Gravity.TOP;
        // Added first, so the caption, indicator and badge added after it draw on top of the
        // image.
        imageContainer.addView(carousel, carouselLP);
        this.captionContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams captionContainerLP = new FrameLayout.LayoutParams(ResTools.dpToPxI(258.0f), LayoutParams.WRAP_CONTENT);
        // Because the container is 22 dp taller than the image, a 10 dp bottom margin puts the
        // caption's bottom edge 12 dp below the image's bottom edge.
        captionContainerLP.gravity = Gravity.BOTTOM | Gravity.LEFT;
        captionContainerLP.leftMargin = ResTools.dpToPxI(10.8f);
        captionContainerLP.bottomMargin = ResTools.dpToPxI(10.0f);
        imageContainer.addView(captionContainer, captionContainerLP);

        captionText = new TextView(getContext());
        captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(16.0f));
        captionText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        int captionPadding = ResTools.dpToPxI(10.0f);
        captionText.setPadding(captionPadding, captionPadding, captionPadding, captionPadding);
        // The caption container wraps its content, so its height comes from the text plus 10 dp of
        // padding on each side.
        captionContainer.addView(captionText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        captionAccent = new ImageView(getContext());
        // A 3 × 16 dp bar on the caption's left edge. The 13 dp top margin places it just below
        // the caption's 10 dp top padding.
        FrameLayout.LayoutParams captionAccentLP = new FrameLayout.LayoutParams(ResTools.dpToPxI(3.0f), ResTools.dpToPxI(16.0f));
        captionAccentLP.gravity = Gravity.LEFT | Gravity.TOP;
        captionAccentLP.topMargin = ResTools.dpToPxI(13.0f);
        captionContainer.addView(captionAccent, captionAccentLP);
        // Dots are 5 dp wide and 5 dp apart; at density 3 both are 15 px.
        indicator.dotSize = (int) Utilities.convertDipToPixels(getContext(), 5.0f);
        indicator.dotSpacing = (int) Utilities.convertDipToPixels(getContext(), 5.0f);
        FrameLayout.LayoutParams indicatorLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom-right, with the same 10 dp bottom margin as the caption, so its bottom edge also
        // sits 12 dp below the image.
        indicatorLP.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        indicatorLP.bottomMargin = ResTools.dpToPxI(10.0f);
        indicatorLP.rightMargin = ResTools.dpToPxI(12.0f);
        imageContainer.addView(indicator, indicatorLP);
        typeIcon = new ImageView(getContext());
        // Hidden until updateTypeIcon finds an item with one of the three badged media types.
        typeIcon.setVisibility(View.GONE);
        FrameLayout.LayoutParams typeIconLP = new FrameLayout.LayoutParams(ResTools.dpToPxI(17.0f), ResTools.dpToPxI(17.0f));
        typeIconLP.gravity = Gravity.TOP | Gravity.RIGHT;
        // The margin is measured from the top, so the badge starts 30 dp above the image's bottom
        // edge. At density 3 with a 540 px image, 540 − 90 gives a margin of 450 px.
        typeIconLP.topMargin = imageHeight - ResTools.dpToPxI(30.0f);
        typeIconLP.rightMargin = ResTools.dpToPxI(20.0f);
        imageContainer.addView(typeIcon, typeIconLP);
        // Routes the gallery's actions to this card's handleAction.
        observer = this;
        onThemeChanged();
    }

    /**
     * A null article is ignored and the previous content stays. Every item must be an
     * AlbumChannelItem, or the cast throws. A null item list throws in the loop.
     */
    public final void bindData(ItemListArticle article) {
        if (article != null) {
            items = article.getItems();
            // getCardInfo must return non-null here, or this throws.
            if (StringUtils.isNotEmpty(article.getCardInfo().title)) {
                titleView.setText(article.getCardInfo().title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            // Only URLs go to the carousel, in item order. Carousel index i therefore matches
            // items index i, which the caption and the badge rely on.
            List list = new ArrayList<>();
            for (AlbumChannelItem item : (List<AlbumChannelItem>) items) {
                // Each item is converted with Article.fromContentItem only to read its url.
                list.add(Article.fromContentItem(item).url);
            }
            carousel.setData(list);
            // The page count is the number of items; the current page is set only by action 539.
            indicator.pageCount = items.size();
            // Refreshes the caption and badge for whatever index the carousel reports right after
            // setData.
            updateCaptionText();
            updateTypeIcon();
        }
    }

    public final void onThemeChanged() {
        if (indicator != null) {
            indicator.activeColor = ResTools.getColor("constant_red");
            // Keeps the red's RGB and replaces its alpha with 0x4D, about 30% opacity. For
            // example, 0xFFFF0000 becomes 0x4DFF0000.
            indicator.inactiveColor = (ResTools.getColor("constant_red") & 0x00FFFFFF) | 0x4D000000;
            indicator.invalidate();
        }
        if (captionText != null) {
            captionText.setTextColor(ResTools.getColor("default_white"));
            captionText.setBackgroundColor(ResTools.getColor("default_grayblue"));
        }
        if (captionAccent != null) {
            captionAccent.setBackgroundColor(ResTools.getColor("constant_red"));
        }
        if (carousel != null) {
            // The carousel recolours its own views.
            carousel.onThemeChanged();
        }
    }

    @Override
    public final int getTabIndex() {
        // The tab index is the carousel's current item, not mIndex.
        return carousel.getCurrentIndex();
    }

    @Override
    public final boolean handleAction(int actionId, Params param1, Params param2) {
        // Always returns true, even for action IDs not listed. Case 539 brings the caption, the
        // indicator, mIndex and the badge in line with the carousel's current index.
        switch (actionId) {
            case 540:
                // Action 540 moves the carousel on by one item.
                carousel.scrollToNext(true);
                break;
            case 541:
                // Action 541 stops every timer of the card's repeat timer.
                getRepeatTimer().stopAll();
                break;
            case 539:
                updateCaptionText();
                if (indicator != null) {
                    // The indicator page and mIndex both take the carousel's index, which keeps
                    // them in step with getTabIndex.
                    indicator.currentPage = carousel.getCurrentIndex();
                    mIndex = carousel.getCurrentIndex();
                    indicator.invalidate();
                }
                updateTypeIcon();
                break;
        }
        return true;
    }

    /**
     * Captions are cut to 30 characters plus "...". A 45-character title shows its first 30, for
     * 33 in all. An empty title or an index out of range leaves the previous caption in place.
     */
    private void updateCaptionText() {
        int currentIndex = carousel.getCurrentIndex();
        // All four checks must pass; for example, with three items an index of 3 or -1 leaves the
        // caption as it was.
        if (items != null && currentIndex >= 0 && currentIndex < items.size() && items.get(currentIndex) != null) {
            if (StringUtils.isNotEmpty(((AlbumChannelItem) items.get(currentIndex)).title)) {
                if (((AlbumChannelItem) items.get(currentIndex)).title.length() > 30) {
                    // The cut keeps characters 0 to 29, so a title of exactly 30 characters is
                    // shown whole.
                    captionText.setText(((AlbumChannelItem) items.get(currentIndex)).title.substring(0, 30) + "...");
                } else {
                    captionText.setText(((AlbumChannelItem) items.get(currentIndex)).title);
                }
            }
        }
    }

    /**
     * Unlike updateCaptionText, this does not check items for null, so it must run only after
     * bindData has set them. A null item leaves the badge unchanged. Media types other than the
     * three listed hide it.
     */
    private void updateTypeIcon() {
        int currentIndex = carousel.getCurrentIndex();
        // With three items, index 2 gets a badge and index 3 is skipped, leaving the old badge
        // showing.
        if (currentIndex >= 0 && currentIndex < items.size()) {
            AlbumChannelItem item = (AlbumChannelItem) items.get(currentIndex);
            if (item != null) {
                // Made visible first and hidden again below when the media type has no badge.
                typeIcon.setVisibility(View.VISIBLE);
                // Each of the three mediaType values picks its own badge drawable.
                if (item.mediaType == 30) {
                    typeIcon.setImageDrawable(ResTools.getDrawableSmart("CVideoBanner.png"));
                } else if (item.mediaType == 2) {
                    typeIcon.setImageDrawable(ResTools.getDrawableSmart("CImageBanner.png"));
                } else if (item.mediaType == 6) {
                    typeIcon.setImageDrawable(ResTools.getDrawableSmart("CAudioBanner.png"));
                } else {
                    // Any other type hides the badge, even if an earlier item showed one.
                    typeIcon.setVisibility(View.GONE);
                }
            }
        }
    }
}
