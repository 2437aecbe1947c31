// Stand-in for the Flutter engine's accessibility bridge: only its Action enum, a few semantics
// actions.
package io.flutter.view;

public class AccessibilityBridge {
    public enum Action {
        TAP,
        LONG_PRESS,
        SCROLL_UP,
        SCROLL_DOWN,
        SET_TEXT
    }
}
