package app.message;

/**
 * A call into the game script with no argument: BaseCocosActivity sends it as
 * cc.ADCallBack.&lt;methodName&gt;(null) or cc.AdManager.&lt;methodName&gt;(null).
 */
public final class CocosMessage {
    public final String methodName;

    public CocosMessage(String methodName) {
        this.methodName = methodName;
    }
}
