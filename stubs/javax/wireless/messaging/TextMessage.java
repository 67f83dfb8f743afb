// Stand-in for WMA's javax.wireless.messaging.TextMessage.
package javax.wireless.messaging;

public interface TextMessage extends Message {

	void setPayloadText(String text);
}
