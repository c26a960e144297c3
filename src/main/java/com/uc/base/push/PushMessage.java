package com.uc.base.push;

import java.util.HashMap;

public final class PushMessage {

	public String taskType;
	public String tbTaskId;
	public String msgId;
	public String cmd;
	public String businessType;
	public int delayExecBase;
	public int delayExecRange;
	/**
	 * recvTime is in seconds; PushUtils subtracts it from SystemUtil.currentTimeSeconds.
	 */
	public int recvTime;
	public String data;
	public String statsData;
	/**
	 * notificationData may be null; hasNotificationData checks for that.
	 */
	public HashMap notificationData;
	public String extraPayload;
	public int bt;
	public boolean isPassThrough;
	public String source;
	public String mChannel;

	/**
	 * A message can be shown or acted on only when it has an id.
	 */
	public final boolean isValid() {
		return msgId != null && msgId.length() > 0;
	}

	public final boolean hasNotificationData() {
		return notificationData != null;
	}

	@Override
	public final String toString() {
	    return "PushMsg [mMsgId=" + msgId + ", mTbTaskId=" + tbTaskId + ",mCmd=" + cmd + ", mBusinessType=" + businessType
	    		+ ", mDelayExecRange=" + delayExecRange + ", mRecvTime=" + recvTime
	    		+ ", mData=" + data + ", mStatsData=" + statsData + ", mNotificationData=" + notificationData
	    		+ ", mSource=" + source + ", mBt" + bt + ", mIsPassThrough" + isPassThrough + "]";

	}

	/**
	 * Whether a push whose heads-up banner the user swiped away is still posted as a plain
	 * notification: it is, so it can be read later from the notification shade.
	 */
	public final boolean isPostNotificationAfterDismiss() {
		return true;
	}
}
