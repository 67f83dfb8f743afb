// Stand-in for the Tencent WebNet billing SDK's com.tencent.webnet.PreSMSReturn: the notice to
// show before a billing point.
package com.tencent.webnet;

public class PreSMSReturn {

	public String m_contents;
}
