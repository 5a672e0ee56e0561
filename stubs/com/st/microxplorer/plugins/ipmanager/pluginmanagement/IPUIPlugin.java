// Stand-in for the host program, which can't be had here: the base of an IP plug-in, with the
// host's defaults.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.MCU;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public abstract class IPUIPlugin {

    protected MCU mcu = null;
    protected IP ip = null;
    protected String mState = null;

    /**
     * How the start hands in the MCU and the IP instance that the plug-in serves.
     */
    public void init(MCU clMcu, IP clIp) {
        mcu = clMcu;
        ip = clIp;
    }

    public abstract Component getUI();

    public abstract void onEnable();

    public void onDisable() {
    }

    public void setConfigurationState() {
        mState = "CONFIGURED";
    }

    public String getConfigurationState() {
        return mState;
    }

    public List<String> getDependencyList() {
        return new ArrayList<>();
    }
}
