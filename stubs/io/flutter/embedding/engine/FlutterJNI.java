// Stand-in for the Flutter engine's JNI bridge, which is not rebuilt here: it keeps each semantics
// action that reaches it.
package io.flutter.embedding.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import io.flutter.view.AccessibilityBridge;

public class FlutterJNI {
    /**
     * Each action that reached the engine, as [node id, action, arguments].
     */
    public final ArrayList dispatchedActions = new ArrayList();

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action) {
        dispatchSemanticsAction(nodeId, action, null);
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action, Serializable arguments) {
        dispatchedActions.add(Arrays.asList(nodeId, action, arguments));
    }
}
