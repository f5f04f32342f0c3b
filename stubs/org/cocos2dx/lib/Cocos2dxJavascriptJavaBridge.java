// Stand-in for the Cocos engine's native-to-script bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge).
// There is no script engine here: evalString keeps each script it is given, in order, so a run can read
// what the game was told.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = new ArrayList<>();

    public static synchronized int evalString(String script) {
        evaluated.add(script);
        return 1;
    }
}
