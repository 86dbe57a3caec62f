package com.solmerix.wifi.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.Main_Activity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.feedback.AddFeedBackActivity;
import com.solmerix.wifi.activity.feedback.FeedBackActivity;
import com.solmerix.wifi.activity.setting.MenuActivity;
import com.solmerix.wifi.testing.DeviceState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import web.WebServers;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private WebServers web;

	@Before
	public void setUp() throws Exception {
		DeviceState.setUp();
		web = WebServers.startDefault();
	}

	@After
	public void tearDown() {
		web.stop();
	}

	/** Types the feedback and taps the title-bar send. */
	private static void send(AddFeedBackActivity add, String text) {
		((EditText) add.findViewById(R.id.edt_addfeed_feed)).setText(text);
		((EditText) add.findViewById(R.id.edt_addfeed_contact)).setText("qq 12345");
		add.findViewById(R.id.download_upload_relative).performClick();
	}

	@Test
	public void sendShowsTheServersAnswer() throws Exception {
		final AddFeedBackActivity add = Robolectric.buildActivity(AddFeedBackActivity.class).setup().get();
		send(add, "传输很快");
		assertTrue(DeviceState.waitFor(add::isFinishing, 30000));
		assertEquals("反馈已收到，谢谢！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(add).getResultCode());
		assertEquals("[" + Build.MODEL + ";" + Build.VERSION.RELEASE + "]传输很快", web.feedback.stored.get(0).getString("FeedContent"));
		assertEquals("qq 12345", web.feedback.stored.get(0).getString("Contact"));
	}

	@Test
	public void emptyTextIsRefusedAndAFailedSendIsTold() throws Exception {
		AddFeedBackActivity add = Robolectric.buildActivity(AddFeedBackActivity.class).setup().get();
		send(add, "");
		assertTrue(DeviceState.waitFor(() -> "请输入您的宝贵意见！".equals(ShadowToast.getTextOfLatestToast()), 30000));
		web.stop();
		send(add, "传输很快");
		assertTrue(DeviceState.waitFor(() -> "发表意见失败！".equals(ShadowToast.getTextOfLatestToast()), 30000));
		assertFalse(add.isFinishing());
		assertTrue(web.feedback.stored.isEmpty());
	}

	@Test
	public void menuOpensTheHistoryWhichReloadsAfterASend() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.feed_back).performClick();
		Intent open = shadowOf(menu).getNextStartedActivity();
		assertEquals(FeedBackActivity.class.getName(), open.getComponent().getClassName());
		FeedBackActivity history = Robolectric.buildActivity(FeedBackActivity.class, open).setup().get();
		final ListView list = (ListView) history.findViewById(R.id.sysspec_listview);
		assertTrue(DeviceState.waitFor(() -> list.getAdapter() != null, 30000));
		assertEquals(0, list.getAdapter().getCount());

		history.findViewById(R.id.download_upload_relative).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(history).getNextStartedActivityForResult();
		final AddFeedBackActivity add = Robolectric.buildActivity(AddFeedBackActivity.class, forResult.intent).setup().get();
		send(add, "希望支持断点续传");
		assertTrue(DeviceState.waitFor(add::isFinishing, 30000));
		web.feedback.reply(0, "下个版本支持");
		shadowOf(history).receiveResult(forResult.intent, shadowOf(add).getResultCode(), null);
		assertTrue(DeviceState.waitFor(() -> list.getAdapter().getCount() == 1, 30000));
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.txt_fbitem_feedcontent)).getText().toString().endsWith("希望支持断点续传"));
		assertEquals("下个版本支持", ((TextView) row.findViewById(R.id.txt_fbitem_feedback)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.lay_fbitem_gm).getVisibility());
	}

	@Test
	public void mainScreensFeedbackItemOpensTheFormWhosePublishButtonSends() throws Exception {
		DeviceState.logIn(tmp.newFolder("pc"));
		Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
		main.findViewById(R.id.feed_back).performClick();
		AddFeedBackActivity add = DeviceState.next(main, AddFeedBackActivity.class);
		((EditText) add.findViewById(R.id.edt_addfeed_feed)).setText("发表按钮能用了");
		add.findViewById(R.id.btn_addfeed_ok).performClick();
		assertTrue(DeviceState.waitFor(add::isFinishing, 30000));
		assertEquals("反馈已收到，谢谢！", ShadowToast.getTextOfLatestToast());
		assertTrue(web.feedback.stored.get(0).getString("FeedContent").endsWith("]发表按钮能用了"));
	}
}
