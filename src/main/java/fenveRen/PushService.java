/*
 * Subscribes topics and sends requests over ConnectionHolder's current connection, turning each
 * non-null response into a solsaRo.PushMessage whose route is the topic or method name. Responses
 * to the four default subscriptions are dispatched as PUSH_MESSAGE and then PUSH_RECEIVED. Replies
 * to send go to the caller's callback instead of the dispatcher. subscribeDefaults, subscribe and
 * send return early when no connection exists.
 */
package fenveRen;

import com.appsflyer.zGzsC33_ledream_2;

import miviNor.Listener;

public class PushService implements Listener  {

	private static PushService instance;
	public static PushService getInstance() {
		if(instance == null) {
			instance = new PushService();
		}
		return instance;
	}

	/**
	 * Only checks that ConnectionHolder holds a connection object, not that the connection has
	 * finished connecting.
	 */
	private boolean isAvailable() {
		return ConnectionHolder.getInstance().getConnection() != null;
	}
	
	private void subscribe(String topic, btKGkXi_ledream.LannoRex_2 sub) {
		if(!isAvailable()) return;
		ConnectionHolder.getInstance().getConnection().KT3otBG_ledream(topic, sub);
	}
	
	/**
	 * Does not check isAvailable itself, so the caller must make sure a connection exists, as
	 * subscribeDefaults does.
	 */
	private void subscribeFor(final String topic) {
		 ConnectionHolder.getInstance().getConnection().KT3otBG_ledream(topic, new btKGkXi_ledream.LannoRex_2() {
			 @Override
			 public void KT3otBG_ledream(ccDNjfr_ledream.KT3otBG_ledream_2.KT3otBG_ledream_3 resp) {
				 try{
					// A null response or a null result is ignored, and no event is dispatched for
					// it.
					Object result = resp != null ? resp.r4k8zGO_ledream() : null;
					if(result == null) return;
					String message = result.toString();
					solsaRo.PushMessage msg = new solsaRo.PushMessage();
					msg.body = message;
					msg.route = topic;
					// Both events carry the same PushMessage object, in this order.
					miviNor.EventDispatcher.getInstance().dispatch(miviNor.EventType.PUSH_MESSAGE, msg);
					miviNor.EventDispatcher.getInstance().dispatch(miviNor.EventType.PUSH_RECEIVED, msg);
				} catch(Exception e) {
					e.printStackTrace();
				}
			 }
		});
	}
	
	public void subscribeDefaults() {
		if(!isAvailable()) return;
		subscribeFor( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[] {}, ""));
		subscribeFor( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[] {}, ""));
		subscribeFor( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[] {}, ""));
		subscribeFor( KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[] {}, ""));
	}
	
	/**
	 * Returns false without a connection; otherwise it returns what the connection's talnoTor
	 * returns. The payload is converted to JSON first, and pub is called only for a non-null
	 * result and only when pub itself is not null.
	 */
	public boolean send(String methodName, solsaRo.Placeholder msg, final ol3Kd6h_ledream.ResponseCallback pub) {
		if(!isAvailable()) return false;
		String message = zGzsC33_ledream_2.KRk3rzq_ledream().toJson(msg);
		return ConnectionHolder.getInstance().getConnection().talnoTor(methodName, message, new btKGkXi_ledream.LannoRex_2() {
			 @Override
			 public void KT3otBG_ledream(ccDNjfr_ledream.KT3otBG_ledream_2.KT3otBG_ledream_3 resp) {
				 try{
				 	Object result = resp != null ? resp.r4k8zGO_ledream() : null;
					if(result == null) return;
					String message = result.toString();
					solsaRo.PushMessage msg = new solsaRo.PushMessage();
					msg.body = message;
					msg.route = methodName;
					if(pub != null) {
						pub.onResponse(msg);
					}
				 } catch(Exception e) {
					e.printStackTrace();
				 }
			 }
		});
	}

	@Override
	public void onEvent(miviNor.EventType arg0, Object arg1) {
		
	}

	public void init() {
		
	}
	
}
