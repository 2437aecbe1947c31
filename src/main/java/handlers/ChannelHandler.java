package handlers;

import app.engine.EventRouter;
import messaging.MessageHandler;
import messaging.Reply;

/**
 * Kind 18 handles "flutter/accessibility" for a kind-6 router: each message goes to the
 * MessageHandler in router.third, or is answered null when none is set.
 */
public final class ChannelHandler implements MessageHandler {
    private final EventRouter router;

    public ChannelHandler(int kind, EventRouter router) {
        this.router = router;
    }

    @Override
    public void onMessage(Object message, Reply reply) {
        // The handler is read for each message, so one set later takes effect from the next
        // message.
        MessageHandler handler = (MessageHandler) router.third;
        if (handler != null) {
            handler.onMessage(message, reply);
        } else {
            // A null answer still replies, so the sender always gets a reply.
            reply.reply(null);
        }
    }
}
