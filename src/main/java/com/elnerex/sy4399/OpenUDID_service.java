/*
 * A bound service that answers every Binder transaction, whatever its code or flags, by echoing
 * the caller's first int and then the "openudid" string from its private preferences, or null when
 * none is stored.
 */
package com.elnerex.sy4399;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class OpenUDID_service extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder(){
            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                SharedPreferences preferences = getSharedPreferences("openudid_prefs", MODE_PRIVATE);
                // The reply is written as the int first and then the string, and must be read in
                // that order.
                reply.writeInt(data.readInt());
                reply.writeString(preferences.getString("openudid", null));
                return true;
            }
        };
    }
}
