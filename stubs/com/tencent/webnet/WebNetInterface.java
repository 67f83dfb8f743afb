// Stand-in for the billing SDK's com.tencent.webnet.WebNetInterface. It charges
// nothing and answers unpaid: SMSBillingPoint reports no purchase unless a test has called
// setPaid(true).
package com.tencent.webnet;

import android.app.Activity;

public class WebNetInterface {

	private static WebNetEvent event;
	private static volatile boolean paid;

	public static void Init(Activity activity, WebNetEvent e) {
		event = e;
	}

	public static void Destroy() {
		event = null;
	}

	public static PreSMSReturn PreSMSBillingPoint(int point) {
		PreSMSReturn r = new PreSMSReturn();
		r.m_contents = "这是替身计费点" + point + ",不会扣费。";
		return r;
	}

	// Unpaid: nothing happens. Paid (set by a test): the purchase is reported on a new thread.
	public static void SMSBillingPoint(final int point, final String tag) {
		final WebNetEvent e = event;
		if (!paid || e == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				e.SendSMSCB(point, tag);
			}
		}).start();
	}

	// For tests only; nothing in the program calls it.
	public static void setPaid(boolean p) {
		paid = p;
	}
}
