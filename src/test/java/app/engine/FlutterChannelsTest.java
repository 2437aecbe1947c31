package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dart.DartBridge;
import messaging.DefaultMessageCodec;
import messaging.MessageHandler;
import tasks.TaskQueue;

@RunWith(RobolectricTestRunner.class)
public class FlutterChannelsTest {
    private final DartBridge bridge = new DartBridge();
    private final ArrayList answers = new ArrayList();

    /** Dart's end of a channel. */
    private void dartSends(String channel, Object message) {
        // Each call builds a new channel on the shared bridge; handlers live in the bridge, not in
        // the channel object.
        new EventRouter(bridge, channel, DefaultMessageCodec.INSTANCE).send(message, answers::add);
    }

    @Test
    public void messageChannelAnswersUnregistersAndQueues() {
        new EventRouter(bridge, "echo", DefaultMessageCodec.INSTANCE).setHandler((message, reply) -> reply.reply("hello " + message));
        dartSends("echo", "dart");
        // setHandler(null) on a new channel object removes the earlier handler, so "again" is
        // answered with null.
        new EventRouter(bridge, "echo", DefaultMessageCodec.INSTANCE).setHandler(null);
        dartSends("echo", "again");
        assertEquals(Arrays.asList("hello dart", null), answers);

        ArrayList tasks = new ArrayList();
        // With a queued handler the message waits in tasks, so no answer appears until the task
        // runs.
        new EventRouter(bridge, "queued", DefaultMessageCodec.INSTANCE, (TaskQueue) tasks::add, 10).setHandler((message, reply) -> reply.reply(message));
        dartSends("queued", "later");
        assertEquals(2, answers.size());
        ((Runnable) tasks.get(0)).run();
        assertEquals("later", answers.get(2));
    }

    @Test
    public void accessibilityChannelDispatchesActionsAndHandsOnMessages() {
        FlutterJNI flutterJNI = new FlutterJNI();
        EventRouter accessibility = new EventRouter(bridge, flutterJNI);
        // A missing argument reaches FlutterJNI as null.
        accessibility.dispatchAction(3, Action.TAP);
        accessibility.dispatchActionWithArgs(4, Action.SET_TEXT, "text");
        assertEquals(Arrays.asList(Arrays.asList(3, Action.TAP, null), Arrays.asList(4, Action.SET_TEXT, "text")), flutterJNI.dispatchedActions);

        // Before a handler is set, the message is answered with null.
        dartSends("flutter/accessibility", "announce");
        // Setting third directly installs the handler that later messages reach.
        accessibility.third = (MessageHandler) (message, reply) -> reply.reply("heard " + message);
        dartSends("flutter/accessibility", "announce");
        assertEquals(Arrays.asList(null, "heard announce"), answers);
    }

    @Test
    public void processTextListsTextActionsAndOtherCallsAreNotImplemented() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "app.translate";
        info.activityInfo.name = "app.translate.TranslateActivity";
        info.nonLocalizedLabel = "Translate";
        // Only activities registered for ACTION_PROCESS_TEXT with text/plain are listed.
        shadowOf(packageManager).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        // The constructors register handlers on the bridge; the objects themselves are not kept.
        new EventRouter(bridge, packageManager);
        new EventRouter(bridge);

        // queryTextActions answers with a map from activity name to label.
        dartSends("flutter/processtext", Arrays.asList("ProcessText.queryTextActions", null));
        // Unsupported calls answer null, one answer each.
        dartSends("flutter/processtext", Arrays.asList("ProcessText.processTextAction", null));
        dartSends("flutter/deferredcomponent", Arrays.asList("installDeferredComponent", null));
        assertEquals(Arrays.asList(Collections.singletonMap("app.translate.TranslateActivity", "Translate")), answers.get(0));
        assertNull(answers.get(1));
        assertNull(answers.get(2));
        assertEquals(3, answers.size());
    }
}
