package messaging;

/**
 * Gets each message that arrives on a channel, with the Reply that answers it.
 */
public interface MessageHandler {
    /**
     * ChannelHandler and MethodChannel call reply exactly once per message.
     */
    void onMessage(Object message, Reply reply);
}
