/*
 * Listens for Rong Cloud connection status changes; RongManager.initRongIM registers it. On every
 * change it writes an error-level log entry under the tag "fzm", whatever the new status is.
 */
package app.valrelin.sdk.rongyun;

import android.util.Log;

import io.rong.imlib.RongIMClient;

/**
 * 融云连接状态监听
 */

public class ConnectionStatusLogger implements RongIMClient.ConnectionStatusListener {

	private static final String TAG = ConnectionStatusLogger.class.getSimpleName();

	@Override
	public void onChanged(ConnectionStatus connectionStatus) {
		Log.e("fzm", "融云状态消息发生变化");
		if (connectionStatus.equals(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
		}
	}
}
