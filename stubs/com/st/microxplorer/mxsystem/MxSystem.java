// Stand-in for the host program, which can't be had here: the one system object, with its
// parameter events and the MCU that the start chose.
package com.st.microxplorer.mxsystem;

import com.st.microxplorer.mcu.MCU;

import java.beans.PropertyChangeSupport;

public class MxSystem extends PropertyChangeSupport {

    private static final long serialVersionUID = 1L;

    private static final MxSystem mclMxSystem = new MxSystem();

    private static MCU mclMcu = null;

    private MxSystem() {
        super(MxSystem.class);
    }

    public static MxSystem getMxSystem() {
        return mclMxSystem;
    }

    public static MCU getMxMcu() {
        return mclMcu;
    }

    public static void setMxMcu(MCU clMcu) {
        mclMcu = clMcu;
    }
}
