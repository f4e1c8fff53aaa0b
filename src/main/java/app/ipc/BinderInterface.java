package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A BinderInterface adds encapsulation to a binder implementing a specific interface.
 */
public class BinderInterface implements IInterface {
    /**
     * The binder that is being interfaced.
     */
    public final IBinder binder;

    /**
     * The description of the interface.
     */
    public final String descriptor;

    /**
     * Constructs a BinderInterface.
     *
     * @param binder     The IBinder instance that is interfaced.
     * @param descriptor The descriptor string of the interface.
     */
    public BinderInterface(final IBinder binder, final String descriptor) {
        // The descriptor is only stored here. This class itself never reads it.
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /**
     * (non-Javadoc)
     *
     * @see android.os.IInterface#asBinder()
     */
    @Override
    public final IBinder asBinder() {
        // Returns the wrapped binder unchanged, so callers transact on the same object that was
        // passed in.
        return binder;
    }
}
