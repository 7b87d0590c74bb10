package app.util2;

import connection.ConnectionHolder;

import android.content.ComponentName;
import android.content.Context;

/**
 * Final leaf of c_2 that only forwards its constructor arguments.
 */
public final class e_2 extends d_2 {

    public e_2(Context context, ComponentName componentName,  ConnectionHolder connectionHolder) {
        super(context, componentName, connectionHolder);
    }

}
