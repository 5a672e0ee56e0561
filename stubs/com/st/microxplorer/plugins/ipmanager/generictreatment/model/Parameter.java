// Stand-in for the host program, which can't be had here: the model of one IP parameter.
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

public class Parameter {

    private final String msName;
    private String msCurrentValue;
    private boolean mbValid = true;
    private boolean mbHasCheck = true;

    public Parameter(String sName, String sCurrentValue) {
        msName = sName;
        msCurrentValue = sCurrentValue;
    }

    public String getName() {
        return msName;
    }

    public String getCurrentValue() {
        return msCurrentValue;
    }

    public void setCurrentValue(String sCurrentValue) {
        msCurrentValue = sCurrentValue;
    }

    public boolean isValid() {
        return mbValid;
    }

    public void setValid(boolean bValid) {
        mbValid = bValid;
    }

    public boolean hasCheck() {
        return mbHasCheck;
    }

    public void setHasCheck(boolean bHasCheck) {
        mbHasCheck = bHasCheck;
    }
}
