// Stand-in for the host program, which can't be had here: an IP parameter's reference data.
package com.st.microxplorer.mcu;

public class RefParameter {

    private final String msName;
    private int miArraySize;
    private String msDefaultValue;

    public RefParameter(String sName) {
        msName = sName;
    }

    public String getName() {
        return msName;
    }

    public int getArraySize() {
        return miArraySize;
    }

    public void setArraySize(int iArraySize) {
        miArraySize = iArraySize;
    }

    public String getDefaultValue() {
        return msDefaultValue;
    }

    public void setDefaultValue(String sDefaultValue) {
        msDefaultValue = sDefaultValue;
    }
}
