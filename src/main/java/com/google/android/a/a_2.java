/*
 * Wraps a remote IBinder and its descriptor: e0 builds a request Parcel headed by the descriptor
 * token, and o0 sends it and returns the reply.
 */
package com.google.android.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Helper base for remote interface proxies.
 */
public class a_2 implements IInterface {
    public final IBinder a;

    public final String b;

    public a_2(IBinder remote, String descriptor) {
        this.a = remote;
        this.b = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.a;
    }

    public final Parcel e0() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.b);
        return obtain;
    }

    /**
     * Recycles the request in every case; the reply is recycled only on a RuntimeException,
     * otherwise the caller owns it.
     */
    public final Parcel o0(Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            // Code 1 with flag 0 waits for the reply; readException rethrows an exception the
            // remote side wrote.
            this.a.transact(1, parcel, obtain, 0);
            obtain.readException();
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return obtain;
    }
}
