package com.uc.infoflow.business.audios.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.network.base.HttpClientAsyncFactoryImpl;
import com.uc.application.infoflow.model.network.base.NetworkConfig;
import com.uc.base.system.context.AppContext;
import com.uc.infoflow.model.InfoFlowConfigModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The audio playlist job: the client hands the play list to the player service, plays a track, and the notification's next button plays the following one. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlaylistTest {

    private static AudioTrack track(String id) {
        AudioTrack track = new AudioTrack();
        track.setId(id);
        track.setTitle("Track " + id);
        track.setPlayUrl("http://audio/" + id + ".mp3");
        return track;
    }

    @Test
    public void playListIsKeptAndNextPlaysTheFollowingTrack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app);
        // The model's network, as InfoFlowController sets it up at the start (play stats are sent through it).
        NetworkConfig config = NetworkConfig.NetworkConfigHolder.getInstance();
        config.clientFactory = new HttpClientAsyncFactoryImpl(config);
        config.parameters = ModelAdapter.getInstance();
        InfoFlowConfigModel.getInstance().applyConfig();
        // Robolectric binds with a null binder: hand the client's bind intent the binder the service returns, as Android does.
        ComponentName component = new ComponentName(app, AudioPlayService.class);
        Intent bind = new Intent("com.uc.infoflow.service.audio").setComponent(component).setPackage(app.getPackageName());
        AudioPlayService service = Robolectric.buildService(AudioPlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, service.onBind(bind));

        AudioPlayerClient client = AudioPlayerClient.getInstance();
        ArrayList list = new ArrayList();
        list.add(track("t1"));
        list.add(track("t2"));
        list.add(track("t3"));
        client.setPlaylistFrom(list, 1);
        client.play("t1", 0);
        shadowOf(Looper.getMainLooper()).idle();
        AudioPlayerWrapper player = AudioPlayerWrapper.getInstance();
        assertEquals(3, player.playList.size());
        assertEquals("t1", player.currentId);

        app.sendBroadcast(new Intent("notification.audio.NEXT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("t2", player.currentId);
        assertEquals("t2", player.currentTrack.getId());
        assertEquals("t2", player.player.playingId);
        // What the play panel asks the service for.
        assertEquals(3, client.getPlaylist().size());
        assertEquals("t2", client.getCurrentAudioTrack().getId());
    }
}
