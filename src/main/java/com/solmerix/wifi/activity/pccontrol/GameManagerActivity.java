/*
 * Key-mapping editor for two game presets. Each preset is kept in SharedPreferences as Base64 text
 * of a serialized CachedItem, stored under the preset's name. onCreate loads game_p1, or its
 * defaults, and shows its 14 key names. The two preset buttons switch presets the same way, and
 * the circle button opens GameControlActivity with the current preset. A key button opens a
 * DialogHelper list with a slot number and the current code. The chosen index comes back through
 * onValueChanged, which sets that slot's name and code from KeyTable, saves the whole preset and
 * refreshes the labels.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.ValueListener;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.model.CachedItem;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.KeyTable;
import com.solmerix.wifi.util.PrefStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

public class GameManagerActivity extends BaseActivity implements View.OnClickListener, ValueListener, ObjectResultListener {
	/**
	 * Tapping it starts GameControlActivity with presetName as the "game_p" extra.
	 */
	private LinearLayout circleLayout;
	/**
	 * These two switch between presets game_p1 and game_p2.
	 */
	private LinearLayout pcControlLayout3;
	private LinearLayout pcControlLayout4;
	private LinearLayout buttonLayout1;
	private LinearLayout buttonLayout2;
	private LinearLayout buttonLayout3;
	private LinearLayout buttonLayout4;
	private LinearLayout buttonLayout5;
	private LinearLayout buttonLayout6;
	private LinearLayout buttonLayout7;
	private LinearLayout buttonLayout8;
	private LinearLayout buttonLayout9;
	private LinearLayout buttonLayout10;

	/**
	 * Of these labels, only textButton1 to textButton4 get click listeners; the rest only show
	 * names.
	 */
	private TextView textButton1;
	private TextView textButton2;
	private TextView textButton3;
	private TextView textButton4;
	private TextView textButton5;
	private TextView textButton6;
	private TextView textButton7;
	private TextView textButton8;
	private TextView textButton9;
	private TextView textButton10;
	private TextView textButton11;
	private TextView textButton12;
	private TextView textButton13;
	private TextView textButton14;

	/**
	 * Never null once onCreate has run, because every load falls back to a default preset.
	 */
	private CachedItem gameConfig;
	/**
	 * Built in onCreate, before any click can open it.
	 */
	private DialogHelper keyDialog = null;
	/**
	 * Both the preferences key for saving and the preset passed to the game screen; always game_p1
	 * when the screen opens.
	 */
	private String presetName = "game_p1";


	/**
	 * Copies all 14 slot names into their labels; call it after any load or edit.
	 */
	private void refreshLabels() {
		textButton1.setText(gameConfig.getKeyName1());
		textButton2.setText(gameConfig.getKeyName2());
		textButton3.setText(gameConfig.getKeyName3());
		textButton4.setText(gameConfig.getKeyName4());
		textButton5.setText(gameConfig.getKeyName5());
		textButton6.setText(gameConfig.getKeyName6());
		textButton7.setText(gameConfig.getKeyName7());
		textButton8.setText(gameConfig.getKeyName8());
		// Labels 9, 10, 13 and 14 show slots 13, 14, 9 and 10, which matches the slot numbers that
		// onClick sends for button_linear_5 to button_linear_8.
		textButton9.setText(gameConfig.getKeyName13());
		textButton10.setText(gameConfig.getKeyName14());
		textButton11.setText(gameConfig.getKeyName11());
		textButton12.setText(gameConfig.getKeyName12());
		textButton13.setText(gameConfig.getKeyName9());
		textButton14.setText(gameConfig.getKeyName10());
	}



	@Override
	public final void onValueChanged(int flag, int choice) {
		// Returns without saving if KeyTable has no codes or no names.
		KeyTable keyTable = new KeyTable();
		if (keyTable.keyCodes.size() == 0)
			return;
		keyTable = new KeyTable();
		if (keyTable.keyNames.length == 0)
			return;
		// flag is the slot 1 to 14 and choice is an index into keyNames. Example: flag 5, choice 3
		// sets keyName5 to keyNames[3] and keyCode5 to that name's code. A flag outside 1 to 14
		// changes nothing but still saves, refreshes and reports.
		switch (flag) {
		case 1:
			keyTable = new KeyTable();
			gameConfig.setKeyName1(keyTable.keyNames[choice]);
			keyTable = new KeyTable();
			// The code is looked up by the name just stored, so every name in keyNames must be a
			// key in keyCodes. byteValue narrows values above 127: 200 becomes -56, which onClick
			// turns back into 200 with & 0xFF.
			gameConfig.setKeyCode1(keyTable.keyCodes.get(gameConfig.getKeyName1()).byteValue());
			break;
		case 2:
			keyTable = new KeyTable();
			gameConfig.setKeyName2(keyTable.keyNames[choice]);
			keyTable = new KeyTable();
			gameConfig.setKeyCode2(keyTable.keyCodes.get(gameConfig.getKeyName2()).byteValue());
			break;
		case 3:
			keyTable = new KeyTable();
			gameConfig.setKeyName3(keyTable.keyNames[choice]);
			keyTable = new KeyTable();
			gameConfig.setKeyCode3(keyTable.keyCodes.get(gameConfig.getKeyName3()).byteValue());
			break;
		case 4:
			keyTable = new KeyTable();
			gameConfig.setKeyName4(keyTable.keyNames[choice]);
			keyTable = new KeyTable();
			gameConfig.setKeyCode4(keyTable.keyCodes.get(gameConfig.getKeyName4()).byteValue());
			break;
		case 5:
			keyTable = new KeyTable();
			gameConfig.setKeyName5(keyTable.keyNames[choice]);
			keyTable = new KeyTable();
			gameConfig.setKeyCode5(keyTable.keyCodes.get(gameConfig.getKeyName5()).byteValue());
			break;
		case 6:
			keyTable = new KeyTable();
			gameConfig.setKeyName6(keyTable.keyNames[choice]);
			keyTable = new KeyTable();
			gameConfig.setKeyCode6(keyTable.keyCodes.get(gameConfig.getKeyName6()).byteValue());
			break;
		case 7:
			keyTable = new KeyTable();
			gameConfig.setKeyName7(keyTable.keyNames[choice]);
			keyTable = new KeyTable();
			gameConfig.setKeyCode7(keyTable.keyCodes.get(gameConfig.getKeyName7()).byteValue());
			break;
		case 8:
			keyTable = new KeyTable();
			gameConfig.setKeyName8(keyTable.keyNames[choice]);
			keyTable = new KeyTable();
			gameConfig.setKeyCode8(keyTable.keyCodes.get(gameConfig.getKeyName8()).byteValue());
			break;
		case 9:
			keyTable = new KeyTable();
			gameConfig.setKeyName9(keyTable.keyNames[choice]);
			keyTable = new KeyTable();
			gameConfig.setKeyCode9(keyTable.keyCodes.get(gameConfig.getKeyName9()).byteValue());
			break;
		case 10:
			keyTable = new KeyTable();
			gameConfig.setKeyName10(keyTable.keyNames[choice]);
			keyTable = new KeyTable();
			gameConfig.setKeyCode10(keyTable.keyCodes.get(gameConfig.getKeyName10()).byteValue());
			break;
		case 11:
			keyTable = new KeyTable();
			gameConfig.setKeyName11(keyTable.keyNames[choice]);
			keyTable = new KeyTable();
			gameConfig.setKeyCode11(keyTable.keyCodes.get(gameConfig.getKeyName11()).byteValue());
			break;
		case 12:
			keyTable = new KeyTable();
			gameConfig.setKeyName12(keyTable.keyNames[choice]);
			keyTable = new KeyTable();
			gameConfig.setKeyCode12(keyTable.keyCodes.get(gameConfig.getKeyName12()).byteValue());
			break;
		case 13:
			keyTable = new KeyTable();
			gameConfig.setKeyName13(keyTable.keyNames[choice]);
			keyTable = new KeyTable();
			gameConfig.setKeyCode13(keyTable.keyCodes.get(gameConfig.getKeyName13()).byteValue());
			break;
		case 14:
			keyTable = new KeyTable();
			gameConfig.setKeyName14(keyTable.keyNames[choice]);
			keyTable = new KeyTable();
			gameConfig.setKeyCode14(keyTable.keyCodes.get(gameConfig.getKeyName14()).byteValue());
			break;
		}

		PrefStore prefStore = new PrefStore();
		if (gameConfig != null) {
			// Stored in the "base64" preferences file under the current preset name.
			SharedPreferences prefs = getSharedPreferences("base64", Context.MODE_PRIVATE);
			// Serializes the whole preset, not just the changed slot.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				new ObjectOutputStream(bytes).writeObject(gameConfig);
				// Encoded as Base64 because SharedPreferences holds text, not bytes.
				String editString = new String(Base64.encodeBase64(bytes.toByteArray()));
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(presetName, editString);
				// commit writes synchronously; its boolean result is not checked.
				editor.commit();
			} catch (IOException e) {
				// If serializing fails, nothing is saved, but the labels below still show the
				// change.
				e.printStackTrace();
			}
		}

		// Runs after the save, so the labels show the new name.
		refreshLabels();
		StatManager.getInstance().reportStat(120, this);
	}


	@Override
	public final void onObjectResult(int what, Object object) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_manager);

		keyDialog = new DialogHelper();

		circleLayout = (LinearLayout) findViewById(R.id.circle_linear);
		pcControlLayout3 = (LinearLayout) findViewById(R.id.pc_control_linear3);
		pcControlLayout4 = (LinearLayout) findViewById(R.id.pc_control_linear4);

		textButton1 = (TextView) findViewById(R.id.text_button1);
		textButton2 = (TextView) findViewById(R.id.text_button2);
		textButton3 = (TextView) findViewById(R.id.text_button3);
		textButton4 = (TextView) findViewById(R.id.text_button4);
		textButton5 = (TextView) findViewById(R.id.text_button5);
		textButton6 = (TextView) findViewById(R.id.text_button6);
		textButton7 = (TextView) findViewById(R.id.text_button7);
		textButton8 = (TextView) findViewById(R.id.text_button8);
		textButton9 = (TextView) findViewById(R.id.text_button9);
		textButton10 = (TextView) findViewById(R.id.text_button10);
		textButton11 = (TextView) findViewById(R.id.text_button11);
		textButton12 = (TextView) findViewById(R.id.text_button12);
		textButton13 = (TextView) findViewById(R.id.text_button13);
		textButton14 = (TextView) findViewById(R.id.text_button14);

		buttonLayout1 = (LinearLayout) findViewById(R.id.button_linear_1);
		buttonLayout2 = (LinearLayout) findViewById(R.id.button_linear_2);
		buttonLayout3 = (LinearLayout) findViewById(R.id.button_linear_3);
		buttonLayout4 = (LinearLayout) findViewById(R.id.button_linear_4);
		buttonLayout5 = (LinearLayout) findViewById(R.id.button_linear_5);
		buttonLayout6 = (LinearLayout) findViewById(R.id.button_linear_6);
		buttonLayout7 = (LinearLayout) findViewById(R.id.button_linear_7);
		buttonLayout8 = (LinearLayout) findViewById(R.id.button_linear_8);
		buttonLayout9 = (LinearLayout) findViewById(R.id.button_linear_9);
		buttonLayout10 = (LinearLayout) findViewById(R.id.button_linear_10);
		// 获取游戏设置
		PrefStore prefStore = new PrefStore();
		// Falls back to preset 1 defaults when nothing is stored yet.
		gameConfig = prefStore.loadObject(this, presetName);
		if (gameConfig == null) {
			gameConfig = new CachedItem();
			gameConfig.initDefaultPreset1();
		}
		refreshLabels();
		// Each listener leads to onClick; a view without one never reaches it.
		circleLayout.setOnClickListener(this);
		pcControlLayout3.setOnClickListener(this);
		pcControlLayout4.setOnClickListener(this);

		textButton1.setOnClickListener(this);
		textButton2.setOnClickListener(this);
		textButton3.setOnClickListener(this);
		textButton4.setOnClickListener(this);

		buttonLayout1.setOnClickListener(this);
		buttonLayout2.setOnClickListener(this);
		buttonLayout3.setOnClickListener(this);
		buttonLayout4.setOnClickListener(this);
		buttonLayout5.setOnClickListener(this);
		buttonLayout6.setOnClickListener(this);
		buttonLayout7.setOnClickListener(this);
		buttonLayout8.setOnClickListener(this);
		buttonLayout9.setOnClickListener(this);
		buttonLayout10.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switching needs no save first, because every edit is saved at once in onValueChanged.
		case R.id.pc_control_linear3:
			presetName = "game_p1";
			PrefStore prefStore = new PrefStore();
			gameConfig = prefStore.loadObject(this, presetName);
			if (gameConfig == null) {
				gameConfig = new CachedItem();
				gameConfig.initDefaultPreset1();
			}
			refreshLabels();
			StatManager.getInstance().reportStat(121, this);
			break;
		case R.id.pc_control_linear4:
			presetName = "game_p2";
			PrefStore prefStore2 = new PrefStore();
			gameConfig = prefStore2.loadObject(this, presetName);
			if (gameConfig == null) {
				gameConfig = new CachedItem();
				// Preset 2 falls back to its own defaults, not preset 1's.
				gameConfig.initDefaultPreset2();
			}
			refreshLabels();
			StatManager.getInstance().reportStat(122, this);
			break;
		case R.id.circle_linear:
			Intent intent = new Intent(this, GameControlActivity.class);
			// The extra key "game_p" must match the one GameControlActivity reads.
			intent.putExtra("game_p", presetName);
			startActivity(intent);
			StatManager.getInstance().reportStat(123, this);
			break;
		case R.id.text_button1:
			// Passes the stored code as 0 to 255; a byte of -56 goes in as 200.
			keyDialog.showSelectDialog(this, this, 1, "修改按键", gameConfig.getKeyCode1() & 0xFF);
			break;
		case R.id.text_button3:
			keyDialog.showSelectDialog(this, this, 3, "修改按键", gameConfig.getKeyCode3() & 0xFF);
			break;
		case R.id.text_button2:
			keyDialog.showSelectDialog(this, this, 2, "修改按键", gameConfig.getKeyCode2() & 0xFF);
			break;
		case R.id.text_button4:
			keyDialog.showSelectDialog(this, this, 4, "修改按键", gameConfig.getKeyCode4() & 0xFF);
			break;
		case R.id.button_linear_1:
			keyDialog.showSelectDialog(this, this, 5, "修改按键", gameConfig.getKeyCode5() & 0xFF);
			break;
		case R.id.button_linear_2:
			keyDialog.showSelectDialog(this, this, 6, "修改按键", gameConfig.getKeyCode6() & 0xFF);
			break;
		case R.id.button_linear_3:
			keyDialog.showSelectDialog(this, this, 7, "修改按键", gameConfig.getKeyCode7() & 0xFF);
			break;
		case R.id.button_linear_4:
			keyDialog.showSelectDialog(this, this, 8, "修改按键", gameConfig.getKeyCode8() & 0xFF);
			break;
		case R.id.button_linear_5:
			// Slot numbers don't follow the layout order here; they must match the switch in
			// onValueChanged and the label order in refreshLabels.
			keyDialog.showSelectDialog(this, this, 13, "修改按键", gameConfig.getKeyCode13() & 0xFF);
			break;
		case R.id.button_linear_6:
			keyDialog.showSelectDialog(this, this, 14, "修改按键", gameConfig.getKeyCode14() & 0xFF);
			break;
		case R.id.button_linear_7:
			keyDialog.showSelectDialog(this, this, 9, "修改按键", gameConfig.getKeyCode9() & 0xFF);
			break;
		case R.id.button_linear_8:
			keyDialog.showSelectDialog(this, this, 10, "修改按键", gameConfig.getKeyCode10() & 0xFF);
			break;
		case R.id.button_linear_9:
			keyDialog.showSelectDialog(this, this, 11, "修改按键", gameConfig.getKeyCode11() & 0xFF);
			break;
		case R.id.button_linear_10:
			keyDialog.showSelectDialog(this, this, 12, "修改按键", gameConfig.getKeyCode12() & 0xFF);
			break;

		}
	}
}
