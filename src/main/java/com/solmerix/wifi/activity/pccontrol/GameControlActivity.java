/*
 * Full-screen game controller. It loads a key preset, listens for control responses and passes
 * input from a GameView through GameControlCommandSender. The helper threads, handler and receiver
 * are built with this activity and share its package-visible fields: pendingCommand, commandState,
 * pendingMessages, active and connected. sendCommand keeps one byte and submits sendThread to
 * AppContext.executor. onDestroy closes the client and, when connected, sends key codes 1, 3, 2
 * and 4 before closing the sender.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.CachedItem;
import com.solmerix.wifi.model.CommandSender;
import com.solmerix.wifi.net.client.NetClient;
import com.solmerix.wifi.net.socket.ConnectionCloser;
import com.solmerix.wifi.util.PrefStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameControlActivity extends BaseActivity implements ObjectResultListener {
	int statusCode;
	CachedItem gameConfig;
	CommandSender inputState = new CommandSender();
	List<CommandEntry> pendingMessages = new CopyOnWriteArrayList<CommandEntry>(); // GameInputThread sends and removes
	NetClient netClient;
	String gameName;

	/**
	 * Holds only the latest byte from sendCommand; sendThread reads it whenever the executor runs
	 * it.
	 */
	byte pendingCommand;
	private ConnectionCloser commandSender;
	private byte commandState;
	private long startTime = 0L;
	private GameView rudderView = null;
	private int selectedIndex = -1;
	private boolean[] pressedKeys = new boolean[4];
	boolean connected = false;
	/**
	 * Volatile because the background threads read it; onDestroy sets it false.
	 */
	volatile boolean active = true;

	@Override
	public final void onObjectResult(int what, Object data) {
	}

	/**
	 * The same Thread object is handed to the executor each time, which runs it as a plain
	 * Runnable.
	 */
	Thread sendThread = new GameInputThread(this);
	private Thread receiveThread = new GameConnectThread(this);
	Handler messageHandler = new GameToastHandler(this);
	private BroadcastReceiver receiver = new GameControlMessageReceiver(this);

	private void sendCommand(byte command) {
		this.pendingCommand = command;
		// State 2 goes with every byte sent through this method.
		this.commandState = 2;
		AppContext.executor.execute(sendThread);
	}

	/** Posts the text to the handler as a message with what = -1. */
	void postTextMessage(String text) {
		Message message = new Message();
		message.what = -1;
		message.obj = text;
		this.messageHandler.sendMessage(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_control);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.netClient = new NetClient();
		this.startTime = System.currentTimeMillis();
		// Cleared along with the flag reset, so each creation starts with no queued entries.
		this.pendingMessages.clear();
		this.active = true;
		this.commandSender = new ConnectionCloser();

		String game_p = getIntent().getStringExtra("game_p");
		// A missing or empty extra falls back to the first preset.
		if (game_p == null || "".equals(game_p)) {
			game_p = "game_p1";
		}
		PrefStore prefStore = new PrefStore();
		this.gameConfig = prefStore.loadObject(this, game_p);
		// With nothing stored, game_p1 and game_p2 get their default keys; any other name keeps a
		// blank CachedItem.
		if (gameConfig == null) {
			gameConfig = new CachedItem();
			if ("game_p1".equals(game_p)) {
				gameConfig.initDefaultPreset1();
			} else if ("game_p2".equals(game_p)) {
				gameConfig.initDefaultPreset2();
			}
		}
		// Starts the input state as type "1" with empty content.
		inputState.setType(String.valueOf(1));
		inputState.setContent("");

		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.actionControlRes);
		registerReceiver(receiver, filter);
		AppContext.executor.execute(receiveThread); // the PC's answer needs the receiver

		this.rudderView = (GameView) findViewById(R.id.rudder);
		// Sets up the key config and receiver first, so that input events find them in place.
		this.rudderView.setRudderListener(new GameControlCommandSender(this));
	}

	@Override
	protected void onDestroy() {
		this.netClient.close();
		// Release commands go out only when a connection was made.
		if (this.connected) {
			GameView.reset();
			sendCommand(this.gameConfig.getKeyCode1());
			sendCommand(this.gameConfig.getKeyCode3());
			sendCommand(this.gameConfig.getKeyCode2());
			sendCommand(this.gameConfig.getKeyCode4());
			this.commandSender.close();
		}
		this.pendingMessages.clear();
		this.active = false;
		this.connected = false;
		// Matches the registration that onCreate always makes.
		unregisterReceiver(this.receiver);
		super.onDestroy();
	}
}
