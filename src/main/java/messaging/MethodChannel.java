package messaging;

import java.nio.ByteBuffer;
import java.util.List;

import channels.MethodHandler;

/**
 * A channel of method calls: each call is decoded, handed to the handler, and its answer coded
 * back.
 */
public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final DefaultMethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name, DefaultMethodCodec codec, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /**
     * The handler's value is a success; UnsupportedOperationException means not implemented, and
     * any other exception is an error.
     */
    public void setMethodCallHandler(MethodHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> {
            List call = codec.decodeMethodCall((ByteBuffer) message);
            ByteBuffer answer;
            try {
                answer = codec.encodeSuccessEnvelope(handler.onMethodCall((String) call.get(0), call.get(1)));
            } catch (UnsupportedOperationException e) {
                answer = null;
            } catch (RuntimeException e) {
                // The exception's message may be null, and details is always null.
                answer = codec.encodeErrorEnvelope("error", e.getMessage(), null);
            }
            // A reply is sent on every path, including not implemented.
            reply.reply(answer);
        });
    }
}
