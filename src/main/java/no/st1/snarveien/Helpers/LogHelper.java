/*
 * Wraps a React Native Promise so that each resolve or reject call is first written to the debug
 * log under the LogHelper tag and then forwarded to the delegate. A caller creates a
 * PromiseLogWrapper, assigns delegate, and passes the wrapper wherever a Promise is expected, so
 * the wrapped promise settles through the delegate.
 */
package no.st1.snarveien.Helpers;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class LogHelper {

  public static class PromiseLogWrapper implements Promise {

    /**
     * This must be set before the wrapper is used. Every method dereferences it without a null
     * check, so an unset delegate throws NullPointerException after the log line is written.
     */
    public Promise delegate;

    @Override
    public void resolve(@Nullable Object o) {
      // String concatenation renders a null value as the text null, so building the log message
      // never fails on null arguments.
      Log.d("LogHelper", "resolve() called with: value = [" + o + "]");
      delegate.resolve(o);
    }

    @Override
    public void reject(String s, String s1) {
      Log.d("LogHelper", "reject() called with: code = [" + s + "], message = [" + s1 + "]");
      // The log line is written before forwarding, so it appears even if the delegate throws.
      delegate.reject(s, s1);
    }

    @Override
    public void reject(String s, Throwable throwable) {
      Log.d("LogHelper", "reject() called with: code = [" + s + "], e = [" + throwable + "]");
      delegate.reject(s, throwable);
    }

    @Override
    public void reject(String s, String s1, Throwable throwable) {
      Log.d("LogHelper",
          "reject() called with: code = [" + s + "], message = [" + s1 + "], e = [" + throwable
              + "]");
      delegate.reject(s, s1, throwable);
    }

    @Override
    public void reject(String s) {
      Log.d("LogHelper", "reject() called with: message = [" + s + "]");
      delegate.reject(s);
    }

    @Override
    public void reject(Throwable throwable) {
      Log.d("LogHelper", "reject() called with: reason = [" + throwable + "]");
      delegate.reject(throwable);
    }

    @Override
    public void reject(Throwable throwable, WritableMap writableMap) {
      Log.d("LogHelper", "reject() called with: e = [" + writableMap + "]");
      delegate.reject(throwable);
    }

    @Override
    public void reject(String s, @Nonnull WritableMap writableMap) {
      Log.d("LogHelper", "reject() called with: code = [" + s + "], e = [" + writableMap + "]");
      delegate.reject(s, writableMap);
    }

    @Override
    public void reject(String s, Throwable throwable, WritableMap writableMap) {
      Log.d("LogHelper", "reject() called with: code = [" + s + "], e = [" + writableMap + "]");
      delegate.reject(s, writableMap);
    }

    @Override
    public void reject(String s, String s1, @Nonnull WritableMap writableMap) {
      Log.d("LogHelper",
          "reject() called with: code = [" + s + "], message = [" + s1 + "], e = [" + writableMap
              + "]");
      delegate.reject(s, s1, writableMap);
    }

    @Override
    public void reject(String s, String s1, Throwable throwable, WritableMap writableMap) {
      Log.d("LogHelper",
          "reject() called with: code = [" + s + "], message = [" + s1 + "], e = [" + throwable
              + "]");
      delegate.reject(s, s1, throwable, writableMap);
    }
  }
}
