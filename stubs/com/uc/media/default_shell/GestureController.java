// Stand-in for the media player's default shell: full-screen swipes seek the video (a full-width swipe
// moves by a tenth of the length), and a one-time guide tells of it.
package com.uc.media.default_shell;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.apollo.media.MediaPlayerController;
import com.uc.apollo.media.widget.MediaView;
import com.uc.webview.export.utility.Utils;

class GestureController {
    private static final String PREFS = "apollo_default_shell";
    private static final String KEY_GUIDE_SHOWN = "gesture_guide_shown";

    private MediaView mediaView;
    private final GestureView gestureView;
    private final Guide guide;
    private final GestureDetector gestureDetector;

    static final class GestureView extends TextView {
        GestureView(Context context) {
            super(context);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
        }

        boolean isShowing() {
            return getVisibility() == VISIBLE;
        }
    }

    static final class Guide {
        private final TextView view;

        Guide(Context context) {
            view = new TextView(context);
            view.setText("<< >>");
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(0x99000000);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        }

        View getView() {
            return view;
        }

        void show() {
            view.setVisibility(View.VISIBLE);
            view.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
        }

        void hide() {
            view.setVisibility(View.GONE);
        }
    }

    GestureController(MediaView mediaView) {
        this.mediaView = mediaView;
        Context context = mediaView.getContext();
        gestureView = new GestureView(context);
        guide = new Guide(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            private int startPosition = -1;

            @Override
            public boolean onDown(MotionEvent e) {
                startPosition = -1;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                MediaPlayerController controller = controller();
                if (controller == null || e1 == null || controller.getDuration() <= 0) {
                    return false;
                }
                if (startPosition < 0) {
                    startPosition = controller.getCurrentPosition();
                }
                int width = Math.max(gestureView.getWidth(), 1);
                int target = startPosition + (int) ((e2.getX() - e1.getX()) / width * controller.getDuration() / 10);
                target = Math.max(0, Math.min(target, controller.getDuration()));
                gestureView.setText(Utils.timeFormat(target));
                gestureView.setVisibility(View.VISIBLE);
                controller.seekTo(target);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                gestureView.setVisibility(View.GONE);
                return false;
            }
        });
    }

    private MediaPlayerController controller() {
        return mediaView == null ? null : mediaView.getController();
    }

    static boolean shouldShowGuide(Context context) {
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    Guide getGuide() {
        return guide;
    }

    GestureView getGestureView() {
        return gestureView;
    }

    GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    void release() {
        mediaView = null;
    }
}
