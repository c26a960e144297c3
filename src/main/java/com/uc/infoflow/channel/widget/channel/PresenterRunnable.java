package com.uc.infoflow.channel.widget.channel;

/**
 * Loads the presenter's current tab and its neighbours when executed.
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
		ChannelPresenter.preloadNeighborChannels(presenter);
	}
}
