// Stand-in for the media player's default shell: the bottom bar, a play/pause button and the play time,
// kept up to date from the player's events.
package com.uc.media.default_shell;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.apollo.media.MediaListener;
import com.uc.apollo.media.MediaListenerGroup;
import com.uc.apollo.media.MediaPlayerController;
import com.uc.apollo.media.widget.MediaView;
import com.uc.webview.export.utility.Utils;

class BottomToolbar extends LinearLayout {
    private MediaView mediaView;
    private final TextView playButton;
    private final TextView timeText;
    private final MediaListener playerListener = new MediaListenerGroup() {
        @Override
        public void onStart() {
            update();
        }

        @Override
        public void onPause() {
            update();
        }

        @Override
        public void onCompletion() {
            update();
        }
    };

    BottomToolbar(Context context, MediaView mediaView) {
        super(context);
        this.mediaView = mediaView;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new TextView(context);
        playButton.setTextColor(Color.WHITE);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayerController controller = controller();
                if (controller == null) {
                    return;
                }
                if (controller.isPlaying()) {
                    controller.pause();
                } else {
                    controller.start();
                }
                update();
            }
        });
        addView(playButton);
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        addView(timeText);
        update();
    }

    private MediaPlayerController controller() {
        return mediaView == null ? null : mediaView.getController();
    }

    private void update() {
        MediaPlayerController controller = controller();
        boolean playing = controller != null && controller.isPlaying();
        playButton.setText(playing ? "||" : ">");
        if (controller != null) {
            timeText.setText(Utils.timeFormat(controller.getCurrentPosition()) + "/" + Utils.timeFormat(controller.getDuration()));
        }
    }

    MediaListener getPlayerListener() {
        return playerListener;
    }

    boolean isToolbarVisible() {
        return getVisibility() == VISIBLE;
    }

    void destroy() {
        mediaView = null;
    }
}
