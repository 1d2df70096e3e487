package android.launcher;

import android.content.Context;

/** The grid of {@link InvariantDeviceProfile} with the sizes of this screen. */
public class DeviceProfile {
    public final InvariantDeviceProfile inv;
    public final int iconSizePx;

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        iconSizePx = context.getResources().getDimensionPixelSize(R.dimen.launcher_icon_size);
    }
}
