package messaging;

import java.nio.ByteBuffer;

import tasks.TaskQueue;

/**
 * Carries coded messages between the two sides by channel name; a null handler unregisters.
 */
public interface BinaryMessenger {
    /**
     * Messages and replies are coded bytes, and a MessageCodec turns them into objects.
     */
    void send(String channel, ByteBuffer message, Reply callback);

    void setMessageHandler(String channel, MessageHandler handler);

    void setQueuedMessageHandler(String channel, MessageHandler handler, TaskQueue taskQueue);
}
