package com.uc.infoflow.channel.widget.channel;

/**
 * Runs the presenter's refreshChannels when executed.
 */
final class PresenterRunnable implements Runnable
{
	final ChannelPresenter presenter;

	PresenterRunnable(ChannelPresenter host)
	{
		presenter = host;
	}

	@Override
	public final void run()
	{
		presenter.refreshChannels();
	}
}
