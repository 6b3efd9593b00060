/*
 * Holds the remote IBinder and interface descriptor for a proxy subclass, which passes both to the
 * protected constructor; asBinder hands back that same binder object.
 */
package app.flags;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Keeps the remote binder and the interface descriptor that calls through it are made under.
 */
public class BaseBinderProxy implements IInterface {
   private final IBinder binder;
   private final String descriptor;

   protected BaseBinderProxy(IBinder binder, String descriptor) {
      this.binder = binder;
      this.descriptor = descriptor;
   }

   @Override
   public IBinder asBinder() {
      return binder;
   }
}
