/*
 * Bridges an HTTP config request to a suspended coroutine. A success with code 0 and non-null data
 * resumes the continuation with the result, and any other code or a failed request resumes it with
 * a RuntimeException. Each path also logs the request URL through AdConfigManager.logRequest.
 */
package app.ads2;

import com.belnotra.ads.core.conf.LeyunAdNetworkConf;
import com.belnotra.core.net.Result;

import app.SystemUtils;
import callback.HttpCallback;
import com.belnotra.ads.manager.AdConfigManager;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class AdConfCallback implements HttpCallback {
  @Override
  public final void onSuccess(Result paramResult) {
    LeyunAdNetworkConf finalResult = (LeyunAdNetworkConf)paramResult;
    CancellableContinuationImpl finalContinuation = this.continuation;
    // Both checks must hold. A code of 0 with null data still takes the error branch.
    if (finalResult.getCode() == 0 && finalResult.getData() != null) {
      SystemUtils.resumeSafely(finalContinuation, finalResult);
    } else {
      Integer code = finalResult.getCode();
      Object message = finalResult.getMsg();
      // For example, code 1001 and message "x" give "errorCode = 1001 errorMsg = x". A null
      // message is printed as "null".
      String text = "errorCode = " + code + " errorMsg = " + message;
      RuntimeException exception = new RuntimeException(text);
      finalContinuation.resumeWith(kotlin.ResultKt.createFailure(exception));
    }
    // Logged after the continuation has been resumed, on both branches. In onFailed the log comes
    // before the resume.
    AdConfigManager.logRequest("", "", this.requestUrl, "requestAdConf:success");
  }

  @Override
  public final void onFailed(String paramString) {
    String str = paramString;
    // A null failure text leaves only the prefix, so the log entry is never null.
    if (str != null)
      str = "requestAdConf:failed:".concat(str);
    else
      str = "requestAdConf:failed:";
    AdConfigManager.logRequest("", "", this.requestUrl, str);
    // The original text is kept, so a null failure text yields an exception with a null message.
    Object result = kotlin.ResultKt.createFailure(new RuntimeException(paramString));
    this.continuation.resumeWith(result);
  }

  public AdConfCallback(CancellableContinuationImpl continuation, AdConfigManager configManager, String paramString) {
    this.continuation = continuation;
    this.configManager = configManager;
    this.requestUrl = paramString;
  }

  public final CancellableContinuationImpl continuation;
  public final AdConfigManager configManager;
  public final String requestUrl;
}
