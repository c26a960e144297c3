/*
 * Adapts the model's IDataList of private messages to the chat list. Each row's view class is
 * chosen from the message type and isWemedia, and is created only when there is no recycled view.
 * The row is then rebound with the message, whether its time title shows, and both avatar URLs.
 * The avatar image is loaded from the URL of the side that sent the message, read from the public
 * avatar fields at bind time.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.base.system.app.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.wemedia.bean.PrivateMessage;
import com.uc.infoflow.business.wemedia.model.IDataList;
import com.uc.infoflow.business.wemedia.util.WeMediaHelper;
import com.uc.util.base.string.StringUtils;

public final class PrivateMessageAdapter extends BaseAdapter {
	public String selfAvatarUrl;
	public String peerAvatarUrl;
	private IUiObserver observer;
	private final IDataList dataList;
	private WeMediaHelper imageLoader;

	public PrivateMessageAdapter(IDataList dl, IUiObserver ob) {
		observer = ob;
		dataList = dl;
	}

	public final int getCount() {
		return dataList != null ? dataList.getCount() : 0;
	}

	public final Object getItem(int position) {
		return dataList == null ? null : (PrivateMessage) dataList.getItem(position);
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final int getItemViewType(int position) {
		PrivateMessage item = (PrivateMessage) getItem(position);
		// Type "0" with isWemedia gives ID_FIRST and without it ID_SECOND; any other type gives
		// ID_THIRD or ID_FOURTH the same way. getView maps these ids to the four row classes.
		if (StringUtils.equals(item.type, "0")) {
		    return item.isWemedia() ? PrivateMessageIds.ID_FIRST : PrivateMessageIds.ID_SECOND;
		} else {
            return item.isWemedia() ? PrivateMessageIds.ID_THIRD : PrivateMessageIds.ID_FOURTH;
		}
	}

	public final int getViewTypeCount() {
		return PrivateMessageIds.getIdCount();
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		PrivateMessage privateMessage = (PrivateMessage) dataList.getItem(position);
		final int messageType = getItemViewType(position);
		PrivateMessageItem view;
		// A recycled convertView already has the class for this view type, because
		// getViewTypeCount keeps the pools apart, so it is only rebound.
		if (convertView == null) {
			IUiObserver ob = observer;
			Context context = AppContext.getContext();
			view = null;
			if (messageType == PrivateMessageIds.ID_FIRST) {
				view = new ReceivedMessageItem(context, ob, privateMessage);
			} else if (messageType == PrivateMessageIds.ID_SECOND) {
				view = new SentMessageItem(context, ob, privateMessage);
			} else if (messageType == PrivateMessageIds.ID_FOURTH) {
                view = new RightUnsupportedMessageView(context, ob, privateMessage);
			} else if (messageType == PrivateMessageIds.ID_THIRD) {
                view = new UnsupportedMessageItem(context, ob, privateMessage);
			}
		} else {
			view = (PrivateMessageItem) convertView;
		}
		// the time title is hidden for messages within 15 minutes of the previous one
		boolean showDate = position > 0 && Math.abs(privateMessage.createdTime - ((PrivateMessage) dataList.getItem(position - 1)).createdTime) < 15 * 60 * 1000;
		// showDate is true for a close neighbour, so it is inverted into bind's showTitle: the
		// first row and any row 15 minutes or more after the previous one get the time title.
		view.bind(privateMessage, !showDate, selfAvatarUrl, peerAvatarUrl);
		String url = privateMessage.isWemedia() ? selfAvatarUrl : peerAvatarUrl;
		// One image loader is created lazily and reused for every row.
		if (imageLoader == null) {
			imageLoader = new WeMediaHelper();
		}
		imageLoader.displayImage(url, view.getAvatarView(), ResTools.dpToPxI(40));
		return view;
	}
}
