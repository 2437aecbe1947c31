package messaging;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * Codes method calls and their answers as lists for DefaultMessageCodec: a call is [method,
 * arguments], a success [result], an error [code, message, details]. Not implemented is no bytes.
 */
public final class DefaultMethodCodec {
    public static final DefaultMethodCodec INSTANCE = new DefaultMethodCodec();

    public List decodeMethodCall(ByteBuffer methodCall) {
        // A null buffer decodes to null, and the cast lets null through.
        return (List) DefaultMessageCodec.INSTANCE.decodeMessage(methodCall);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // The list from Arrays.asList is Serializable, so this codes whenever result is
        // Serializable.
        return DefaultMessageCodec.INSTANCE.encodeMessage(Arrays.asList(result));
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Serializable details) {
        // details may be null, which gives [code, message, null].
        return DefaultMessageCodec.INSTANCE.encodeMessage(Arrays.asList(code, message, details));
    }
}
