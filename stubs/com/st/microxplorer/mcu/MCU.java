// Stand-in for the host program, which can't be had here: the MCU that the start chose.
package com.st.microxplorer.mcu;

public class MCU {

    private final String msFamily;
    private final String msDie;

    public MCU(String sFamily, String sDie) {
        msFamily = sFamily;
        msDie = sDie;
    }

    public String getFamily() {
        return msFamily;
    }

    public String getDie() {
        return msDie;
    }
}
