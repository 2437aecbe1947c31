package messaging;

import java.nio.ByteBuffer;

import app.engine.EventRouter;

/**
 * Decodes a binary reply with the channel's codec (third) for reply.
 */
public final class ReplyAdapter implements Reply {
    private final EventRouter channel;
    private final Reply reply;

    public ReplyAdapter(EventRouter channel, Reply reply) {
        this.channel = channel;
        this.reply = reply;
    }

    @Override
    public void reply(Object message) {
        // The codec is read from channel.third when the reply arrives.
        reply.reply(((MessageCodec) channel.third).decodeMessage((ByteBuffer) message));
    }
}
