package app.util2;

import connection.ConnectionHolder;

import android.content.ComponentName;
import android.content.Context;

public abstract class d_2 extends c_2 {

    /**
     * Adds no state and passes every argument straight to the c_2 constructor.
     */
    public d_2(Context context, ComponentName componentName, ConnectionHolder connectionHolder) {

        super(context, componentName, connectionHolder);


    }


}
