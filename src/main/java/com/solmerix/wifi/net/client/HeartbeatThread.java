package com.solmerix.wifi.net.client;

import com.solmerix.wifi.net.PacketBuilder;

final class HeartbeatThread extends Thread
{
	final MessageClient connection;

	HeartbeatThread(MessageClient client)
	{
		this.connection = client;
	}

	@Override
	public final void run()
	{
		// sends a heartbeat packet every five seconds while the client is running
		while(this.connection.running)
		{
			try
			{
				// running is checked again after each sleep, so no heartbeat follows a stop. An
				// interrupt only cuts the wait short.
				Thread.sleep(5000L);
			} 
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			if (!this.connection.running)
			{
				break;
			}
			MessageClient messageClient = this.connection;
			try
			{
				PacketBuilder builder = new PacketBuilder();
				
				// Fixed packet fields, written in this order. The receiver parses them as a unit,
				// so they must not be reordered.
				builder.writeShort((short) -20561);
				builder.writeInt(4);
				builder.writeShort((short) 0);
				builder.writeShort((short) 1);
				byte[] heardByte = builder.toBytes();
				// Send failures are swallowed, and the loop continues until running is false.
				messageClient.sendBytes(heardByte);
			} 
			catch (Exception e)
			{
			}
		}
	}
}
