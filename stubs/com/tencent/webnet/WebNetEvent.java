// Stand-in for the Tencent WebNet billing SDK's callback interface com.tencent.webnet.WebNetEvent.
package com.tencent.webnet;

public interface WebNetEvent {

	boolean SendSMSCB(int point, String tag);

	boolean SyncMicBlogCB(int code, String text);
}
