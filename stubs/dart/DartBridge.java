// Stand-in for the Dart side of the Flutter engine, which is not rebuilt here. It keeps the handler
// set for each channel name and hands each message sent on that name to it; tests speak for Dart
// by sending through it.
package dart;

import java.nio.ByteBuffer;
import java.util.HashMap;

import messaging.BinaryMessenger;
import messaging.MessageHandler;
import messaging.Reply;
import tasks.TaskQueue;

public final class DartBridge implements BinaryMessenger {
    private final HashMap handlers = new HashMap();
    private final HashMap taskQueues = new HashMap();

    /**
     * Answers null when no handler is set on channel; a queued handler runs on its TaskQueue.
     */
    @Override
    public void send(String channel, ByteBuffer message, Reply callback) {
        MessageHandler handler = (MessageHandler) handlers.get(channel);
        Reply reply = callback != null ? callback : answer -> { };
        if (handler == null) {
            reply.reply(null);
            return;
        }
        TaskQueue taskQueue = (TaskQueue) taskQueues.get(channel);
        if (taskQueue == null) {
            handler.onMessage(message, reply);
        } else {
            taskQueue.execute(() -> handler.onMessage(message, reply));
        }
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        setQueuedMessageHandler(channel, handler, null);
    }

    @Override
    public void setQueuedMessageHandler(String channel, MessageHandler handler, TaskQueue taskQueue) {
        handlers.put(channel, handler);
        taskQueues.put(channel, taskQueue);
    }
}
