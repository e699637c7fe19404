/*
 * Client-side binder proxy. fetchString writes an interface token, sends transaction code 1 to the
 * wrapped IBinder, and uses readException to rethrow any exception raised by the remote side. It
 * then reads back one string. Any exception is printed and gives null, and both parcels are
 * recycled in every case.
 */
package contentView.Placeholder.Placeholder.Placeholder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.pblk;

public class PageHandler implements IInterface {

    public final IBinder remote;

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return null;
    }

    public PageHandler(IBinder binder) {
        remote = binder;
    }

    public String fetchString() {
        String result = null;

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken((String) pblk.a(16777217, 0, 0L, "", new byte[0]));
            remote.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}
