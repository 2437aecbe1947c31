package messaging;

import java.nio.ByteBuffer;

import app.engine.EventRouter;

/**
 * The binary handler of a message channel: decodes with the channel's codec (third), calls handler
 * and encodes its reply.
 */
public final class HandlerAdapter implements MessageHandler {
    private final EventRouter channel;
    private final MessageHandler handler;

    public HandlerAdapter(EventRouter channel, MessageHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(Object message, Reply reply) {
        MessageCodec codec = (MessageCodec) channel.third;
        // One codec is used both to decode the message and to encode its answer, so reply gets
        // bytes, or null for a null answer.
        handler.onMessage(codec.decodeMessage((ByteBuffer) message), answer -> reply.reply(codec.encodeMessage(answer)));
    }
}
