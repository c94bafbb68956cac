// Stand-in for the vivo ad SDK: what the app lets the SDK read.
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUsePhoneState();

    public abstract String getImei();

    public abstract boolean isCanUseLocation();

    public abstract VLocation getLocation();
}
