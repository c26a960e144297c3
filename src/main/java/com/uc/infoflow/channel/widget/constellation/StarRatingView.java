/*
 * Draws a horizontal row of star images that shows an integer rating by filling the first stars.
 * setRating only changes stars created by initStars, so initStars must run first. setRating stores
 * the value so that onThemeChange can fetch the drawables again for the current theme.
 */
package com.uc.infoflow.channel.widget.constellation;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

import java.util.ArrayList;

public final class StarRatingView extends LinearLayout {
    private int rating;
    private ArrayList starViews;

    public StarRatingView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        starViews = new ArrayList();
    }

    /**
     * Creates five empty stars of equal size with a left margin, added in order from left to
     * right.
     */
    public final void initStars() {
        starViews.clear();
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageDrawable(ResTools.getDrawableSmart("infoflow_constellation_star_null.png"));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ResTools.getDimen(R.dimen.infoflow_constellation_star_size), (int) ResTools.getDimen(R.dimen.infoflow_constellation_star_size));
            params.leftMargin = (int) ResTools.getDimen(R.dimen.infoflow_constellation_star_left_magin);
            params.gravity = Gravity.CENTER_VERTICAL;
            star.setLayoutParams(params);
            starViews.add(star);
            addView(star);
        }
        invalidate();
    }

    /**
     * A negative rating is ignored and the previous state is kept; values above the star count
     * fill every star. For example, a rating of 3 fills stars 0 to 2 and leaves stars 3 and 4
     * empty.
     */
    public final void setRating(int rating) {
        int i;
        if (rating >= 0) {
            this.rating = rating;
            for (i = 0; i < this.starViews.size(); i++) {
                ImageView star = (ImageView) this.starViews.get(i);
                if (i < rating) {
                    star.setImageDrawable(ResTools.getDrawableSmart("infoflow_constellation_star.png"));
                } else {
                    star.setImageDrawable(ResTools.getDrawableSmart("infoflow_constellation_star_null.png"));
                }
            }
            invalidate();
        }
    }

    /**
     * Re-applying the stored rating fetches both star drawables again, which picks up the assets
     * of the new theme.
     */
    public final void onThemeChange() {
        setRating(this.rating);
    }
}
