// Stand-in for WMA's javax.wireless.messaging.MessageConnection. Nothing implements it here:
// Connector.open never returns a connection.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

	Message newMessage(String type);

	void send(Message msg) throws IOException;
}
