package com.uc.infoflow.business.account.model;

import com.uc.business.BusinessRequest;
import com.uc.business.IBusinessHandlerListener;
import com.uc.business.IBusinessRequest;
import com.uc.business.SimpleBusinessHandler;
import com.uc.business.us.LocationCityStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.Md5Utils;

import org.json.JSONObject;

public final class FeedbackMsgCountHandler implements IBusinessHandlerListener {
	public IFeedBackMsgRequestListener listener;

	public SimpleBusinessHandler businessHandler = new SimpleBusinessHandler();

	public FeedbackMsgCountHandler() {
		// The handler reports its own request results back to this object.
		businessHandler.setListener(this);
	}

	@Override
	public final void onBusinessRequestFinished(IBusinessRequest request,
			byte[] data) {
		// With no listener the response is dropped and nothing is parsed.
		if (listener != null) {
			int count = 0;

			// Unparseable JSON or a missing "unReadNum" is still reported as success, with a count
			// of 0.
			try {
				String response = new String(data);
				JSONObject json = new JSONObject(response);
				count = json.getInt("unReadNum");
			} catch (Exception e) {
				ExceptionHandler.processSilentException(e);
			}

			listener.onGetFeedBackMsgCountSuccess(count);
		}
	}

	@Override
	public final void onBusinessRequestFailed(int errorCode, String msg,
			IBusinessRequest request) {
		if (listener != null) {
			listener.onGetFeedBackMsgCountFailed();
		}
	}

	public interface IFeedBackMsgRequestListener {
		void onGetFeedBackMsgCountSuccess(int count);

		void onGetFeedBackMsgCountFailed();
	}
	
	public final class FeedbackCountRequest extends BusinessRequest {
        @Override
        public final byte[] serialize() {
        	final String codeKey = "code";
            final String snKey = "sn";
            final String instanceKey = "instance";
            
        	StringBuffer sb = new StringBuffer();
        	
        	try {
            	String sn = LocationCityStore.getInstance().getString("sn");
            	
            	//get code
            	String codestr = "ucnewsapp" + "SIGN_SALT_PLACEHOLDER" + sn;
            	// The signature is the MD5 of "ucnewsapp", a fixed salt and the stored sn, so it
            	// changes whenever sn changes.
            	String code = Md5Utils.getMD5(codestr);
            	
            	// multipart form body
            	sb.append(new StringBuffer().append("----android7cd4a6d158sc\r\n").append("Content-Disposition: form-data; name=\"" + instanceKey + "\"; \r\n\r\n" + "ucnewsapp" + "\r\n").toString());
            	sb.append(new StringBuffer().append("----android7cd4a6d158sc\r\n").append("Content-Disposition: form-data; name=\"" + codeKey + "\"; \r\n\r\n" + code + "\r\n").toString());
            	sb.append(new StringBuffer().append("----android7cd4a6d158sc\r\n").append("Content-Disposition: form-data; name=\"" + snKey + "\"; \r\n\r\n" + sn + "\r\n").toString());
            	sb.append("\r\n--android7cd4a6d158sc--");

            } catch (Exception e) {
            	ExceptionHandler.processHarmlessException(e);
            }
            
            // Uses the platform default charset for the bytes.
            return sb.toString().getBytes();
        }
    }
}
