/*
 * Runs the given client's receiveLoop on its own thread once started.
 */
package com.solmerix.wifi.net.client;

final class ReleaseThread extends Thread
{
	final MessageClient connection;

	ReleaseThread(MessageClient client)
	{
		this.connection = client;
	}

	@Override
	public final void run()
	{
		this.connection.receiveLoop();
	}
}
