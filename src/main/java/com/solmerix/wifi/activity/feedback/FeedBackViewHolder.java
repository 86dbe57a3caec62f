/*
 * Caches the five views of one feedback row so FeedBackAdapter looks them up once per inflated
 * row.
 */
package com.solmerix.wifi.activity.feedback;

import android.widget.LinearLayout;
import android.widget.TextView;

final class FeedBackViewHolder {
    public TextView           contentView;
    public TextView           inDateView;
    public LinearLayout		  replyLayout; //管理员回复层
    public TextView           replyView;
    public TextView           replyDateView;
}
