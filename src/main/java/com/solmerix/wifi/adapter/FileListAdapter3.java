/*
 * Binds FileItem2 entries, each wrapping a MyFile, to rows showing name, size and modify date, an
 * icon, a check or arrow image, and two action buttons that appear when the row is selected. The
 * static PCDiskManagerActivity.addOrDownloadMode is shared state. When it is non-zero, rows show a
 * status-based check image and clicks go straight to the listener. When it is zero, rows are
 * single-selectable and the button labels depend on whether the entry is a directory and on its
 * status. Row position is stored as a tag on the content, share and delete layouts, which
 * FileSelectListener, FileShareListener and FileDownloadListener read.
 */
package com.solmerix.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.activity.file.PCDiskManagerActivity;
import com.solmerix.wifi.model.FileEntry2;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.vo.MyFile;
import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.util.ScreenMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class FileListAdapter3 extends BaseAdapter {

	Context context;

	/**
	 * Held by reference, and the click listeners read and change it by index; getView skips
	 * binding for a null entry or one without a file.
	 */
	List<FileItem2> items;

	private LayoutInflater inflater;

	private int screenWidth;

	/**
	 * Created once per adapter and used by FileShareListener to show the folder popup.
	 */
	DialogHelper dialogHelper = null;

	/**
	 * Called by the click listeners for starts and mode-dependent row clicks, so it must be set
	 * before such clicks arrive.
	 */
	OperationListener listener;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private java.util.List<FileEntry2> menuItems = new java.util.ArrayList<FileEntry2>();

	public FileListAdapter3(final Context context, final List<FileItem2> data,
			final OperationListener listener) {
		items = data;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.listener = listener;

		// Copied once from ScreenMetrics at construction, so later changes there are not seen
		// here.
		screenWidth = ScreenMetrics.screenWidth;

		dialogHelper = new DialogHelper();

		// Builds five fixed menu entries; the first has a title but no icon resource set.
		FileEntry2 item = null;

		item = new FileEntry2();
		item.setTitle("下载到手机");
		menuItems.add(item);

		item = new FileEntry2();
		item.setIconResource(R.drawable.format_folder_l);
		item.setTitle("加入常用文件夹");
		menuItems.add(item);

		item = new FileEntry2();
		item.setIconResource(R.drawable.format_picture_l);
		item.setTitle("加入我的图片");
		menuItems.add(item);

		item = new FileEntry2();
		item.setIconResource(R.drawable.format_media_l);
		item.setTitle("加入我的视频");
		menuItems.add(item);

		item = new FileEntry2();
		item.setIconResource(R.drawable.format_music_l);
		item.setTitle("加入我的音乐");
		menuItems.add(item);

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		FileViewHolder2 holder = null;

		// Child views are inflated and cached only for a fresh row; a recycled view returns its
		// holder from its tag.
		if (convertView == null) {
			View view = inflater.inflate(R.layout.files_list_item, null);

			holder = new FileViewHolder2();

			holder.fileImage = (ImageView) view.findViewById(R.id.file_image);
			holder.nameText = (TextView) view.findViewById(R.id.textview);
			holder.sizeText = (TextView) view.findViewById(R.id.size);
			holder.checkImage = (ImageView) view.findViewById(R.id.is_ch);
			holder.contentLayout = (LinearLayout) view.findViewById(R.id.linear);

			holder.statusText = (TextView) view.findViewById(R.id.stat_name);

			holder.divider = (View) view.findViewById(R.id.view);

			holder.operateLayout = (LinearLayout) view
					.findViewById(R.id.operate);
			holder.shareLayout = (LinearLayout) view.findViewById(R.id.share_item);
			holder.deleteLayout = (LinearLayout) view
					.findViewById(R.id.delete_item);

			holder.primaryText = (TextView) view.findViewById(R.id.txt_1);
			holder.secondaryText = (TextView) view.findViewById(R.id.txt_2);
			holder.primaryIcon = (ImageView) view.findViewById(R.id.icon_1);
			holder.secondaryIcon = (ImageView) view.findViewById(R.id.icon_2);

			view.setTag(holder);

			convertView = view;

		} else {
			holder = (FileViewHolder2) convertView.getTag();
		}

		FileItem2 item = items.get(position);

		// With a null item or a null file nothing in the row is rebound here; only the tags and
		// listeners below are set.
		if (item != null)
       {
			MyFile file = item.getFile();
			
			if ( file!= null)
         {
				// Windows FILETIME (100 ns units since 1601) to Unix milliseconds
				if (file.getSize() == 0) {
					// A size of 0 shows only the date; a modify time of 116444736000000000 gives
					// 11644473600000 ms after dividing by 10000, and subtracting the offset leaves
					// 0, the Unix epoch.
					holder.sizeText.setText((dateFormat.format(new Date(file
							.getModifyTime() / 10000 - 11644473600000L))));

				} else {
					// Otherwise the row shows the formatted size, five spaces and the same date.
					holder.sizeText
							.setText(AppUtils.formatSize(file.getSize())
									+ "     "
									+ (dateFormat
											.format(new Date(file.getModifyTime()
													/ 10000 - 11644473600000L))));
				}

				// A selected row swaps its file image for the two action buttons.
				if (item.isSelected()) {
					holder.operateLayout.setVisibility(View.VISIBLE);
					holder.fileImage.setVisibility(View.GONE);
				} else {
					holder.operateLayout.setVisibility(View.GONE);
					holder.fileImage.setVisibility(View.VISIBLE);
				}

				holder.nameText.setText(file.getName());
				holder.fileImage.setBackgroundResource(item.getIconResource());

				// In non-zero mode, statuses -1 and 0 each pick a check image, and any other
				// status keeps the image's previous background.
				if (PCDiskManagerActivity.addOrDownloadMode != 0) {
					holder.statusText.setVisibility(View.GONE);
					holder.checkImage.setVisibility(View.VISIBLE);
					switch (item.getStatus()) {
					case -1:
						holder.checkImage
								.setBackgroundResource(R.drawable.ckp_normal);
						break;
					case 0:
						holder.checkImage
								.setBackgroundResource(R.drawable.ck_normal);
						break;
					}
				} else {

					// A getIsDir of 1 marks a folder, which gets an arrow and a fixed label pair
					// whatever its status.
					if (file.getIsDir() == 1) {
						holder.checkImage.setVisibility(View.VISIBLE);

						holder.checkImage
								.setBackgroundResource(R.drawable.arrow_diskright);

						bindActionButtons(holder,
								new String[] { "更多", "下载" },
								new int[] { R.drawable.icon_add,
										R.drawable.icon_down });

					} else {

						// For files, statuses -3, -1 and 0 each set check visibility and a
						// share-plus-status label pair; -3 and -1 hide the arrow, 0 shows it, and
						// other statuses change none of these views.
						switch (item.getStatus()) {
						case -3:
							holder.checkImage
									.setBackgroundResource(R.drawable.arrow_diskright);
							holder.checkImage.setVisibility(View.GONE);
							holder.statusText.setVisibility(View.GONE);

							bindActionButtons(holder,
									new String[] { "分享", "已暂停" },
									new int[] { R.drawable.fenxiang,
											R.drawable.icon_down });

							break;
						case -1:
							holder.checkImage
									.setBackgroundResource(R.drawable.arrow_diskright);
							holder.checkImage.setVisibility(View.GONE);
							holder.statusText.setVisibility(View.GONE);
							bindActionButtons(holder,
									new String[] { "分享", "下载中" },
									new int[] { R.drawable.fenxiang,
											R.drawable.icon_down });
							break;
						case 0:
							holder.checkImage
									.setBackgroundResource(R.drawable.arrow_diskright);
							holder.checkImage.setVisibility(View.VISIBLE);
							holder.statusText.setVisibility(View.GONE);
							bindActionButtons(holder,
									new String[] { "分享", "下载" },
									new int[] { R.drawable.fenxiang,
											R.drawable.icon_down });
							break;
						}
					}

				}
			}
		}

		// Positions are stored as tags because FileDownloadListener passes the delete layout's tag
		// to the listener and FileShareListener reads it for folder popups.
		holder.shareLayout.setTag(position);
		
		holder.deleteLayout.setTag(position);

		// New listeners are made on every bind, since they capture this row's item and holder.
		holder.shareLayout.setOnClickListener(new FileShareListener(this, item,
				holder));

		holder.deleteLayout.setOnClickListener(new FileDownloadListener(this, item));

		holder.contentLayout.setTag(position);

		// FileSelectListener also compares against the content layout's tag to find the clicked
		// row.
		holder.contentLayout.setOnClickListener(new FileSelectListener(this,
				position, holder));

		return convertView;
	}

	/**
	 * Fills the two action buttons from parallel arrays, index 0 for the first button and 1 for
	 * the second, so both arrays need at least two entries.
	 */
	private static void bindActionButtons(FileViewHolder2 holder,
			String[] texts, int[] bgIds) {

		holder.primaryText.setText(texts[0]);
		holder.primaryIcon.setBackgroundResource(bgIds[0]);

		holder.secondaryText.setText(texts[1]);
		holder.secondaryIcon.setBackgroundResource(bgIds[1]);
	}
}
