// Stand-in for the host program, which can't be had here: an IP instance and a value per parameter.
package com.st.microxplorer.mcu;

import com.st.microxplorer.mxsystem.MxSystem;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class IP {

    private final String msInstanceName;
    private final Map<String, RefParameter> mclRefParameters = new LinkedHashMap<>();
    private final Map<String, String> mclValues = new HashMap<>();

    public IP(String sInstanceName) {
        msInstanceName = sInstanceName;
    }

    public String getInstanceName() {
        return msInstanceName;
    }

    public Collection<RefParameter> getRefParameters() {
        return mclRefParameters.values();
    }

    public RefParameter getRefParameter(String sName) {
        return mclRefParameters.get(sName);
    }

    public RefParameter getParameter(String sName) {
        return getRefParameter(sName);
    }

    public String getParameterValue(RefParameter clParameter) {
        return getParameterValue(clParameter.getName(), null);
    }

    /**
     * Gives sDefault when the parameter has no value.
     */
    public String getParameterValue(String sName, String sDefault) {
        String sValue = mclValues.get(sName);
        return sValue == null ? sDefault : sValue;
    }

    /**
     * Stores the value silently. A new name adds that parameter.
     */
    public void setParameterValueNoFire(String sName, String sValue) {
        mclRefParameters.computeIfAbsent(sName, RefParameter::new);
        mclValues.put(sName, sValue);
    }

    /**
     * Stores the value and, only when it changed, tells the listeners which parameter of this
     * instance was set: the instance name is the old value, the parameter's name the new one.
     */
    public void setParameterValue(String sName, String sValue) {
        if (!Objects.equals(sValue, getParameterValue(sName, null))) {
            setParameterValueNoFire(sName, sValue);
            MxSystem.getMxSystem().firePropertyChange("EventMcuSetIPParameter", msInstanceName, sName);
        }
    }
}
