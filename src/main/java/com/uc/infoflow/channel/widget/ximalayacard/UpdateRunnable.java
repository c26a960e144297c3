package com.uc.infoflow.channel.widget.ximalayacard;

/**
 * Runs the controller's periodic update. It is meant to be posted to a handler.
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
        AudioPlayerController.access$2000(owner);
    }
}
