package com.uc.infoflow.channel.widget.ximalayacard;

/**
 * Plays the controller's appear animation. It is meant to be posted to a handler.
 */
final class UpdateRunnable implements Runnable
{
    final AudioPlayerController owner;

    UpdateRunnable(AudioPlayerController controller)
    {
        owner = controller;
    }

    @Override
    public final void run()
    {
        AudioPlayerController.playAppearAnimation(owner);
    }
}
