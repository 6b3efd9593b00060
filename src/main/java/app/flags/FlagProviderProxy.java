/*
 * Wraps an IBinder as a FlagProvider, giving BaseBinderProxy a fixed interface descriptor.
 */
package app.flags;

import android.os.IBinder;

public final class FlagProviderProxy extends BaseBinderProxy implements FlagProvider {
   FlagProviderProxy(IBinder binder) {
      super(binder, "com.google.android.gms.flags.IFlagProvider");
   }
}
