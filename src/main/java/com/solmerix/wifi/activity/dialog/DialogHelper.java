/*
 * Builds the app's popups and dialogs from XML layouts and wires their buttons and list rows to
 * small listener classes that call back into a caller-supplied callback. Modal dialogs share the
 * single dialog field: each show method first dismisses a dialog that is still showing, then
 * creates a new one, shows it, inflates its layout and installs that as the window content.
 * Listeners keep a reference to this helper and dismiss owner.dialog when clicked, reading the
 * field at click time, so they close whichever dialog is current then. Bottom popups are
 * PopupWindows kept only in locals and listeners.
 */
package com.solmerix.wifi.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.callback.ObjectListener;
import com.solmerix.wifi.activity.callback.PairUpdateListener;
import com.solmerix.wifi.activity.callback.ProgressDetailListener;
import com.solmerix.wifi.activity.callback.StringResultListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.callback.ValueListener;
import com.solmerix.wifi.adapter.SingleChoiceAdapter;
import com.solmerix.wifi.adapter.StringListAdapter;
import com.solmerix.wifi.net.vo.WiFiInfo;
import com.solmerix.wifi.util.KeyTable;

public final class DialogHelper {
	private LayoutInflater inflater;
	/**
	 * The one modal dialog this helper manages. Every show*Dialog call replaces it, and the
	 * package's click listeners read it when they close the dialog.
	 */
	Dialog dialog;
	boolean enabled = true;
	
	/**
	 * 关闭对话框
	 */
	public final void dismissDialog() {
		// Only closes a dialog that is still showing; a null or already closed dialog is left
		// alone. Popups from showFolderPopup and showDeletePopup are not reachable from here.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 文件夹选择
	 * 
	 */
	public final void showFolderPopup(Context context, View view,
			final OperationListener l, final int designtype) {

		// The popup is built fresh on each call and placed at the bottom of the window that holds
		// view.
		inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.custom_popwindow, null);
		final PopupWindow pop = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable plus a non-null background drawable lets the popup take key input and be
		// closed by back or an outside touch.
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.animation_pop);
		pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		// Each folder row gets its own listener with the same callback, designtype and popup. The
		// document row uses PopupOption1, while image, video and music use 2, 3 and 4.
		RelativeLayout image_folder = (RelativeLayout) layout
				.findViewById(R.id.layout_image_folder);
		RelativeLayout video_folder = (RelativeLayout) layout
				.findViewById(R.id.layout_video_folder);
		RelativeLayout music_folder = (RelativeLayout) layout
				.findViewById(R.id.layout_music_folder);
		RelativeLayout doc_folder = (RelativeLayout) layout
				.findViewById(R.id.layout_doc_folder);

		// 图片目录
		image_folder.setOnClickListener(new PopupOption2ClickListener(this, l, designtype, pop));

		// 视频目录
		video_folder.setOnClickListener(new PopupOption3ClickListener(this, l, designtype, pop));

		// 声音目录
		music_folder.setOnClickListener(new PopupOption4ClickListener(this, l, designtype, pop));
		
		// 文档目录
		doc_folder.setOnClickListener(new PopupOption1ClickListener(this, l, designtype, pop));
	}

	/**
	 * 删除
	 */
	public final void showDeletePopup(Context context, View view,
			final ToggleListener l) {

		inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.chonfig_del, null);
		final PopupWindow pop = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setAnimationStyle(R.style.animation_pop);
		pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		TextView config_del = (TextView) layout.findViewById(R.id.config_del);
		TextView config_cancel = (TextView) layout
				.findViewById(R.id.config_cancel);

		// The delete row is given the ToggleListener, while the cancel row gets only the helper
		// and the popup.
		config_del.setOnClickListener(new PopupSelectClickListener(this, l, pop));

		config_cancel.setOnClickListener(new PopupDismissClickListener(this, pop));
	}



	/**
	 * @param context 上下文
	 * @param listener 用于处理事件时调用
	 * @param tag 回调时传回的类型值
	 * @param title 标题
	 * @param value 选中值
	 */
	public final void showSelectDialog(Context context,
			final ValueListener listener, final int tag, String title,
			int value) {
		inflater = LayoutInflater.from(context);
		// A dialog left over from an earlier call is closed before the field is overwritten, so it
		// does not stay on screen with no reference to it.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(context).create();
		if (null != dialog) {
			dialog.dismiss();
		}
		// The AlertDialog is shown before the custom view is set. An AlertDialog installs its own
		// layout when shown, so content set on its window afterwards is what stays visible.
		dialog.show();

		View window = inflater.inflate(R.layout.dialog_select, null);


		TextView dialog_text = (TextView) window.findViewById(R.id.dialog_text);
		dialog_text.setText(title);// 标题

		// 转换选中值
		switch (value) {
		// Three special codes are mapped to list rows: 200 to 95, 201 to 96 and 255 to 97. Any
		// other value is used as the row index directly, so value 201 checks row 96.
		case 200:
			value = 95;
			break;

		case 201:
			value = 96;
			break;

		case 255:
			value = 97;
			break;
		}

		final ListView listView = (ListView) window
				.findViewById(R.id.dialog_listview);
		new KeyTable();
		// The mapped value is both the adapter's checked row and the row the list scrolls to.
		listView.setAdapter(new SingleChoiceAdapter(context, KeyTable.getEntries(), value));
		listView.setSelection(value);
		// A click reports tag with the tapped row index, not the original code, so picking row 97
		// comes back as 97 rather than 255.
		listView.setOnItemClickListener(new IndexedItemListener(this, listener, tag));

		dialog.getWindow().setContentView(window);
		// Only outside touches are disabled; a row click is what closes the dialog.
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * @param context 上下文
	 * @param l 用于处理事件时调用
	 * @param title 标题
	 * @param list 存放选择标题的字符串数组
	 */
	public final void showListDialog(Context context,
			final ValueListener l, final String title, final String[] list) {
		inflater = LayoutInflater.from(context);
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(context).create();
		if (null != dialog) {
			dialog.dismiss();
		}
		dialog.show();

		View window = inflater.inflate(R.layout.dialog_select, null);
		TextView dialog_text = (TextView) window.findViewById(R.id.dialog_text);
		dialog_text.setText(title);

		ListView listView = (ListView) window.findViewById(R.id.dialog_listview);
		listView.setAdapter(new StringListAdapter(context, list));
		// ItemSelectListener always reports type 1 with the tapped position.
		listView.setOnItemClickListener(new ItemSelectListener(this, l));

		dialog.getWindow().setContentView(window);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 选项提示窗口,idx为-1时隐藏dialog_text2按钮
	 * 
	 * @param context
	 * @param l
	 * @param list
	 *            描述、标题和按钮文字
	 * @param idx
	 *            操作类型
	 * @param align
	 *            对齐方式 0为居中，1为居左
	 */
	public final void showPromptDialog(Context context,
			final ToggleListener l, final String[] list, final int idx,
			final int align) {
		// list needs at least four entries: [0] is the description, [1] the title, and [2] and [3]
		// the two button labels. Fewer entries throw ArrayIndexOutOfBoundsException.
		inflater = LayoutInflater.from(context);
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(context).create();
		if (null != dialog) {
			dialog.dismiss();
		}
		dialog.show();

		View window = inflater.inflate(R.layout.dialog_prompt, null);
		TextView dialog_text = (TextView) window.findViewById(R.id.dialog_text);

		LinearLayout lntbtn = (LinearLayout) window.findViewById(R.id.lnt_btn);
		lntbtn.setVisibility(View.VISIBLE);

		TextView dialog_text3 = (TextView) window.findViewById(R.id.dialog_text3);
		dialog_text3.setVisibility(View.VISIBLE);

		TextView dialog_text2 = (TextView) window.findViewById(R.id.dialog_text2);
		// When idx is -1 the first button is hidden. Its text and listener are still set, but it
		// cannot be tapped while gone.
		if (idx == -1) {
			dialog_text2.setVisibility(View.GONE);
		}

		TextView dialog_desc = (TextView) window.findViewById(R.id.dialog_desc);

		// Gravity is set only for align 0 or 1; any other value keeps the layout's own gravity.
		if (align == 0) {
			dialog_desc.setGravity(Gravity.CENTER);
		} else if (align == 1) {
			dialog_desc.setGravity(Gravity.LEFT);
		}
		dialog_desc.setText(list[0]);

		dialog_text.setText(list[1]);// 标题

		dialog_text2.setText(list[2]);

		dialog_text3.setText(list[3]);

		dialog_text3.setVisibility(View.VISIBLE);

		dialog_text2.setOnClickListener(new ConfirmOptionClickListener(this, l, idx));

		dialog_text3.setOnClickListener(new DeselectOptionClickListener(this, l, idx));

		dialog.getWindow().setContentView(window);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * @param context 上下文
	 * @param l 用于处理事件时调用
	 * @param list 存放选项按钮文字的字符串数组
	 * @param title 备注
	 */
	public final void showCenteredPromptDialog(Context context,
			final ToggleListener l, final String[] list, final String title) {

		// Uses the same layout as showPromptDialog, but the description comes from title and
		// list[0] is never read. list still needs four entries because [1] to [3] are used.
		inflater = LayoutInflater.from(context);
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(context).create();
		if (null != dialog) {
			dialog.dismiss();
		}
		dialog.show();

		View window = inflater.inflate(R.layout.dialog_prompt, null);

		TextView dialog_text = (TextView) window.findViewById(R.id.dialog_text);

		LinearLayout lntbtn = (LinearLayout) window.findViewById(R.id.lnt_btn);
		lntbtn.setVisibility(View.VISIBLE);

		TextView dialog_text3 = (TextView) window.findViewById(R.id.dialog_text3);
		dialog_text3.setVisibility(View.VISIBLE);

		TextView dialog_text2 = (TextView) window.findViewById(R.id.dialog_text2);

		TextView dialog_desc = (TextView) window.findViewById(R.id.dialog_desc);

		dialog_desc.setGravity(android.view.Gravity.CENTER);
		dialog_desc.setText(title);

		dialog_text.setText(list[1]);// 标题

		// The title text is set and then hidden, so list[1] has no visible effect while the view
		// stays GONE.
		dialog_text.setVisibility(View.GONE);

		dialog_text2.setText(list[2]);

		dialog_text3.setText(list[3]);

		dialog_text3.setVisibility(View.VISIBLE);

		// Unlike showPromptDialog, these two button listeners are built with no index.
		dialog_text2.setOnClickListener(new SelectTrueClickListener(this, l));

		dialog_text3.setOnClickListener(new SelectFalseClickListener(this, l));

		dialog.getWindow().setContentView(window);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 输入密码Dialog
	 * 
	 * @param listener 用于处理事件时调用
	 * @param index 索引
	 * @param title 标题
	 * @param pwd true 有密码 false无密码
	 */
	public final void showWifiPasswordDialog(Context context,
			final ProgressDetailListener listener, final int index,
			String title, boolean pwd) {

		// A plain Dialog is used here, and the soft keyboard is set to always visible before show
		// so it appears when the dialog opens.
		inflater = LayoutInflater.from(context);
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new Dialog(context);
		if (null != dialog) {
			dialog.dismiss();
		}
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		dialog.show();

		View window = inflater.inflate(R.layout.dialog_wifi_password, null);

		TextView dialog_title = (TextView) window
				.findViewById(R.id.dialog_title);
		dialog_title.setText(title);

		RelativeLayout inputpsw_linear = (RelativeLayout) window
				.findViewById(R.id.inputpsw_linear);
		RelativeLayout nopsw_linear = (RelativeLayout) window
				.findViewById(R.id.nopsw_linear);

		// When pwd is true the password input row is shown; when false the no-password row is
		// shown. Exactly one of the two is visible.
		inputpsw_linear.setVisibility(pwd ? View.VISIBLE : View.GONE);
		nopsw_linear.setVisibility(!pwd ? View.VISIBLE : View.GONE);

		final EditText ed_psw = (EditText) window.findViewById(R.id.ed_psw);

		CheckBox checkbox_showpsw = (CheckBox) window
				.findViewById(R.id.checkbox_showpsw);

		// The checkbox and the text watcher both act on the same EditText. That field is also
		// handed to the confirm listener along with index and pwd.
		checkbox_showpsw
				.setOnCheckedChangeListener(new PasswordToggleListener(this, ed_psw));

		ed_psw.addTextChangedListener(new PasswordLengthWatcher(this, ed_psw));

		TextView dialog_text3 = (TextView) window.findViewById(R.id.dialog_text3);

		dialog_text3.setOnClickListener(new DismissClickListener(this));

		TextView dialog_text2 = (TextView) window.findViewById(R.id.dialog_text2);

		dialog_text2.setOnClickListener(new ConfirmInputClickListener(this, listener, index, ed_psw, pwd));

		// A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
		// is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setContentView(window);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 连接已知wifi
	 */
	public final void showKnownWifiDialog(Context context,
			final ProgressDetailListener listener, final int index,
			String title, String val[]) {
		// val[0] is shown as the signal and val[1] as the security, so at least two entries are
		// needed.
		inflater = LayoutInflater.from(context);
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(context).create();
		if (null != dialog) {
			dialog.dismiss();
		}
		dialog.show();

		View window = inflater.inflate(R.layout.dialog_wifi_connectknowwifi,
				null);

		TextView dialog_title = (TextView) window
				.findViewById(R.id.dialog_title);
		dialog_title.setText(title);

		TextView tv_signal = (TextView) window.findViewById(R.id.tv_signal);
		tv_signal.setText(val[0]);

		TextView tv_secure = (TextView) window.findViewById(R.id.tv_secure);
		tv_secure.setText(val[1]);

		TextView dialog_text3 = (TextView) window.findViewById(R.id.dialog_text3);

		dialog_text3.setOnClickListener(new CancelDismissListener(this));

		TextView dialog_text2 = (TextView) window.findViewById(R.id.dialog_text2);

		// Both action buttons report through the same callback. dialog_text2 sends option number 1
		// and dialog_text1 sends number 2, each with type 1 and index, while dialog_text3 only
		// closes.
		dialog_text2.setOnClickListener(new FirstOptionListener(this, listener,index));

		TextView dialog_text1 = (TextView) window.findViewById(R.id.dialog_text1);

		dialog_text1.setOnClickListener(new SecondOptionListener(this, listener,index));

		dialog.getWindow().setContentView(window);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 连接设备限速对话框
	 */
	public final void showSpeedLimitDialog(Context context,
			final ObjectListener listener, Object obj) {
		// obj must be a WiFiInfo; anything else throws ClassCastException at the cast below, after
		// the dialog is already showing.
		inflater = LayoutInflater.from(context);
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new Dialog(context);
		if (null != dialog) {
			dialog.dismiss();
		}
		dialog.show();

		View window = inflater.inflate(R.layout.pc_wifi_manager_dialog, null);

		window.findViewById(R.id.text1);

		TextView upload_value = (TextView) window
				.findViewById(R.id.upload_value);

		TextView dowload_value = (TextView) window
				.findViewById(R.id.download_value);

		TextView dialog_cancel = (TextView) window
				.findViewById(R.id.dialog_cancel);

		TextView dialog_ok = (TextView) window.findViewById(R.id.dialog_ok);

		SeekBar uploadline = (SeekBar) window.findViewById(R.id.uploadline);

		SeekBar dowloadline = (SeekBar) window.findViewById(R.id.dowloadline);

		final WiFiInfo info = (WiFiInfo) obj;

		// The seek bars start at the current up and down values taken from info.
		uploadline.setProgress(info.getUpValue());
		dowloadline.setProgress(info.getDownValue());

		// Each bar's listener gets the label it updates: the download bar drives download_value
		// and the upload bar drives upload_value.
		dowloadline.setOnSeekBarChangeListener(new UploadSpeedSeekListener(this, dowload_value));

		uploadline.setOnSeekBarChangeListener(new DownloadSpeedSeekListener(this, upload_value));

		// OK receives both bars, the WiFiInfo and the callback, while cancel receives only the
		// helper.
		dialog_ok.setOnClickListener(new SubmitSpeedClickListener(this, dowloadline, uploadline, info, listener));

		dialog_cancel.setOnClickListener(new CloseClickListener(this));

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setContentView(window);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示wifi连接状态
	 */
	public final void showConnStatusDialog(Context context,
			final PairUpdateListener listener, final int index,
			String title, String[] status) {

		// status needs four entries, in the order signal, link speed, security and IP address.
		inflater = LayoutInflater.from(context);
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(context).create();
		if (null != dialog) {
			dialog.dismiss();
		}
		dialog.show();

		View window = inflater
				.inflate(R.layout.dialog_wifi_connstatus, null);

		TextView dialog_title = (TextView) window
				.findViewById(R.id.dialog_title);
		dialog_title.setText(title);

		TextView tv_wifisignal = (TextView) window
				.findViewById(R.id.tv_wifisignal);
		tv_wifisignal.setText(status[0]);

		TextView tv_wificonnectspeed = (TextView) window
				.findViewById(R.id.tv_wificonnectspeed);
		tv_wificonnectspeed.setText(status[1]);

		TextView tv_secure = (TextView) window.findViewById(R.id.tv_secure);
		tv_secure.setText(status[2]);

		TextView tv_ipaddress = (TextView) window
				.findViewById(R.id.tv_ipaddress);
		tv_ipaddress.setText(status[3]);

		TextView dialog_text3 = (TextView) window
				.findViewById(R.id.dialog_text3);

		dialog_text3.setOnClickListener(new DismissListener(this));

		TextView dialog_text2 = (TextView) window
				.findViewById(R.id.dialog_text2);

		// Confirm reports type -1 with index through ConfirmOptionListener and then closes;
		// dialog_text3 only closes.
		dialog_text2.setOnClickListener(new ConfirmOptionListener(this, listener, index));

		dialog.getWindow().setContentView(window);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示可编辑的Dialog
	 */
	public final void showEditDialog(Context context,
			final StringResultListener l, String[] list) {
		inflater = LayoutInflater.from(context);
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new Dialog(context);
		if (null != dialog) {
			dialog.dismiss();
		}
		// show() is guarded here. If it throws, for example because the context's window is no
		// longer valid, the method returns with no content built and dialog still refers to that
		// dialog.
		try {
			dialog.show();
		} catch (Exception e) {
			return;
		}
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		View window = inflater.inflate(R.layout.dialog_edit, null);
		TextView dialog_text = (TextView) window.findViewById(R.id.dialog_text);

		LinearLayout lntbtn = (LinearLayout) window.findViewById(R.id.lnt_btn);
		// The button row is hidden, and the callback l is handed only to the text watcher.
		lntbtn.setVisibility(View.GONE);

		TextView dialog_text3 = (TextView) window.findViewById(R.id.dialog_text3);
		dialog_text3.setVisibility(View.VISIBLE);

		TextView dialog_text2 = (TextView) window.findViewById(R.id.dialog_text2);
		LinearLayout dialog_edit = (LinearLayout) window.findViewById(R.id.dialog_edit);

		dialog_text.setText(list[1]);// 标题

		dialog_text2.setText(list[2]);

		dialog_text3.setText(list[3]);

		dialog_text3.setVisibility(View.VISIBLE);

		EditText e_1 = (EditText) dialog_edit.findViewById(R.id.e_1);
		EditText e_2 = (EditText) dialog_edit.findViewById(R.id.e_2);
		EditText e_3 = (EditText) dialog_edit.findViewById(R.id.e_3);
		EditText e_4 = (EditText) dialog_edit.findViewById(R.id.e_4);
		EditText e_5 = (EditText) dialog_edit.findViewById(R.id.e_5);
		EditText e_6 = (EditText) dialog_edit.findViewById(R.id.e_6);

		// All six boxes share one key listener and one text watcher. The tag set in the loop below
		// stores each box's index in tfs, from 0 to 5.
		EditText[] tfs = new EditText[] { e_1, e_2, e_3, e_4, e_5, e_6 };

		PinKeyListener pinlistener = new PinKeyListener(this, tfs);

		PinTextWatcher watcher = new PinTextWatcher(this,e_1, e_2, e_3, e_4, e_5, e_6, tfs, l);

		for (int i = 0; i < tfs.length; i++) {
			tfs[i].setOnKeyListener(pinlistener);
			tfs[i].addTextChangedListener(watcher);
			tfs[i].setTag(i);
		}

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setContentView(window);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 仅显示字符串的Dialog
	 */
	public final void showTextDialog(Context context, String[] list) {
		// list needs three entries: [0] is the description, [1] the title and [2] the label of the
		// single button, which only closes the dialog.
		inflater = LayoutInflater.from(context);
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(context).create();
		if (null != dialog) {
			dialog.dismiss();
		}
		dialog.show();

		View window = inflater.inflate(R.layout.dialog_text, null);

		TextView dialog_text = (TextView) window.findViewById(R.id.dialog_text);

		TextView dialog_text3 = (TextView) window.findViewById(R.id.dialog_text3);
		dialog_text3.setVisibility(View.VISIBLE);

		TextView dialog_desc = (TextView) window.findViewById(R.id.dialog_desc);

		dialog_desc.setText(list[0]);

		dialog_text.setText(list[1]);// 标题

		dialog_text3.setText(list[2]);

		dialog_text3.setOnClickListener(new DismissClickListener(this));

		dialog_text3.setVisibility(View.VISIBLE);

		dialog.getWindow().setContentView(window);
		dialog.setCanceledOnTouchOutside(false);
	}

}
