/*
 * Accepts JsonPayload requests through the LoadCallback interface, using one lazily created shared
 * instance, and queues them on an AdRequestQueue. deliver first refreshes the network state; when
 * that reports no network it sends an ErrorInfo to jp.extra and stops. Otherwise it checks whether
 * the WIFI or 4G network type is allowed, only logs a warning when neither is, and enqueues the
 * payload.
 */
package app.ad.loader;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import ad.loader.queue.AdRequestQueue;
import app.payload.JsonPayload;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.common.util.AppContext;
import app.common.util.Logger2;
import app.core.error.ErrorInfo;
import app.net.util.NetworkUtils;

public class AdLoader implements LoadCallback{
	
	public AdRequestQueue loader = new AdRequestQueue();

	/**
	 * Creates the shared instance on the first call, checking again under the class lock so that
	 * concurrent first calls create only one.
	 */
	public static LoadCallback getInstance(){ 
		if (instance == null) {
			synchronized (AdLoader.class){
				if (instance == null) {
					instance = new AdLoader();
				}
			}
		}
		return instance;
	}

	@Override
	public void deliver(final JsonPayload jp) {

		Logger2.i(StringDecoder2.decode(new byte[] {}, 227), StringDecoder2.decode(new byte[] {}, 10));

		try{
			Context context = AppContext.getAppContext();

			// A false result is treated as offline; the failure goes to the payload's own callback
			// and nothing is queued.
			if (!NetworkUtils.refreshNetState(context)) {
				Logger2.e(StringDecoder.decode(new byte[] {}, 223), StringDecoder2.decode(new byte[] {}, 130));
				ErrorInfo error = new ErrorInfo();
				error.setMessage(StringDecoder.decode(new byte[] {}, 67));
				jp.extra.onFailure(error);
				return;
			}
			
			boolean isAllowed =	NetworkUtils.isNetAllowed(context, AdNetType.NETWORK_WIFI.value()) ||
			 NetworkUtils.isNetAllowed(context, AdNetType.NETWORK_4G.value());
			
			// only logged; the request is still queued
			if (!isAllowed) {
				Logger2.w(StringDecoder.decode(new byte[] {}, 224), StringDecoder.decode(new byte[] {}, 77));
			}
			  
			Logger2.i(StringDecoder2.decode(new byte[] {}, 159), StringDecoder.decode(new byte[] {}, 30));
			// The payload is queued even when neither network type is allowed.
			loader.enqueue(jp);
			
		}catch(Exception e){
			// Any exception here, including one from enqueue, is logged and swallowed, so jp's
			// callback hears nothing about it.
			Logger2.e(StringDecoder.decode(new byte[] {}, 102), StringDecoder2.decode(new byte[] {}, 164), e);
		}
	}


	public static AdLoader instance;
}
