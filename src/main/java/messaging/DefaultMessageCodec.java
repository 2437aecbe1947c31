package messaging;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

/**
 * Codes messages with Java serialization; null stays null.
 */
public final class DefaultMessageCodec implements MessageCodec {
    public static final DefaultMessageCodec INSTANCE = new DefaultMessageCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        // null maps to null both ways, so a null reply survives a round trip.
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream flushes its buffer, so toByteArray must come after the try block.
        try (ObjectOutputStream output = new ObjectOutputStream(bytes)) {
            output.writeObject(message);
        } catch (IOException e) {
            // An IOException, including one for a message that is not Serializable, becomes
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Only the remaining bytes are read, and the buffer's position moves to its limit.
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try (ObjectInputStream input = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return input.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // An unknown class also becomes IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
