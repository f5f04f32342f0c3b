/*
 * When the awaited request completes, this records its outcome in result, flags label and
 * re-enters fetchNetwork with this object. Unlike the other continuations here, it also boxes a
 * finished value before returning it.
 */
package app.ads2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.belnotra.ads.manager.AdConfigManager;

// Suspended state of AdConfigManager.fetchNetwork; boxes the finished value as a result
public final class NetworkFetchContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public final AdConfigManager configManager;

  public NetworkFetchContinuation(AdConfigManager paramAdConfigManager, ContinuationImpl paramContinuation) {
    super(paramContinuation);
    this.configManager = paramAdConfigManager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resume, so fetchNetwork continues from the saved step.
    this.label |= Integer.MIN_VALUE;
    Object outcome = this.configManager.fetchNetwork(null, this);
    // The suspended marker is passed straight up so the caller keeps waiting. Only a finished
    // value is boxed.
    if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED)
      return outcome;
    return AdConfigManager.boxResult(outcome);
  }

}
