package channels;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;

import app.engine.EventRouter;

/**
 * Answers the calls of one method channel: kind 1 "flutter/deferredcomponent" (router kind 7),
 * kind 7 "flutter/processtext" (router kind 8).
 */
public final class MethodHandler {
    private final int kind;
    private final EventRouter router;

    public MethodHandler(int kind, EventRouter router) {
        this.kind = kind;
        this.router = router;
    }

    /**
     * Throws UnsupportedOperationException for a call that is not implemented. Kind 1 has no
     * component manager (router.second stays null), so all its calls are.
     */
    public Object onMethodCall(String method, Object arguments) {
        // Any other method or kind throws, and MethodChannel answers that as not implemented.
        if (kind == 7 && "ProcessText.queryTextActions".equals(method)) {
            // A kind-7 router keeps its PackageManager in second.
            PackageManager packageManager = (PackageManager) router.second;
            Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
            HashMap actions = new HashMap();
            // No activities gives an empty map, which is still a success.
            for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
                // Keys are activity class names. A repeated name keeps the last label.
                actions.put(info.activityInfo.name, info.loadLabel(packageManager).toString());
            }
            return actions;
        }
        throw new UnsupportedOperationException(method);
    }
}
