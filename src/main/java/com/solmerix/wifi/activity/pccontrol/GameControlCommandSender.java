/*
 * Turns a command type and code into a CommandEntry and appends it to the activity's
 * pendingMessages. The type chooses which of nineteen key codes from activity.gameConfig becomes
 * the entry's value, while the code is stored unchanged; a fresh entry is built for each call.
 */
package com.solmerix.wifi.activity.pccontrol;

final class GameControlCommandSender implements CommandSender {
	
	final GameControlActivity activity;
	
	GameControlCommandSender(GameControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void sendCommand(int commandType, byte commandCode) {
		// Locking on this sender serializes concurrent calls, so entries are appended to
		// pendingMessages one at a time.
		synchronized (this) {
			CommandEntry commandEntry = new CommandEntry(activity);
			commandEntry.code = commandCode;
			// For example, type 3 with code 7 yields value = getKeyCode3() and code = 7. A type
			// outside 1 to 19 matches no case and leaves value at its default 0, and the entry is
			// still queued.
			switch (commandType) {
			case 1:
				commandEntry.value = activity.gameConfig.getKeyCode1();
				break;
			case 2:
				commandEntry.value = activity.gameConfig.getKeyCode2();
				break;
			case 3:
				commandEntry.value = activity.gameConfig.getKeyCode3();
				break;
			case 4:
				commandEntry.value = activity.gameConfig.getKeyCode4();
				break;
			case 5:
				commandEntry.value = activity.gameConfig.getKeyCode5();
				break;
			case 6:
				commandEntry.value = activity.gameConfig.getKeyCode6();
				break;
			case 7:
				commandEntry.value = activity.gameConfig.getKeyCode7();
				break;
			case 8:
				commandEntry.value = activity.gameConfig.getKeyCode8();
				break;
			case 9:
				commandEntry.value = activity.gameConfig.getKeyCode9();
				break;
			case 10:
				commandEntry.value = activity.gameConfig.getKeyCode10();
				break;
			case 11:
				commandEntry.value = activity.gameConfig.getKeyCode11();
				break;
			case 12:
				commandEntry.value = activity.gameConfig.getKeyCode12();
				break;
			case 13:
				commandEntry.value = activity.gameConfig.getKeyCode13();
				break;
			case 14:
				commandEntry.value = activity.gameConfig.getKeyCode14();
				// Types 14 to 17 also print the activity's pendingCommand and the given code as
				// integers to standard output.
				System.out.println("by1:" + (int) activity.pendingCommand + "," + (int) commandCode);
				break;
			case 15:
				commandEntry.value = activity.gameConfig.getKeyCode15();
				System.out.println("by1:" + (int) activity.pendingCommand + "," + (int) commandCode);
				break;
			case 16:
				commandEntry.value = activity.gameConfig.getKeyCode16();
				System.out.println("by1:" + (int) activity.pendingCommand + "," + (int) commandCode);
				break;
			case 17:
				commandEntry.value = activity.gameConfig.getKeyCode17();
				System.out.println("by1:" + (int) activity.pendingCommand + "," + (int) commandCode);
				break;
			case 18:
				commandEntry.value = activity.gameConfig.getKeyCode18();
				break;
			case 19:
				commandEntry.value = activity.gameConfig.getKeyCode19();
				break;
			}
			activity.pendingMessages.add(commandEntry);
		}
	}

}
