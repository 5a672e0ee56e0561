// Stand-in for the host program, which can't be had here: a model Parameter per parameter of an
// IP, written back into the IP.
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParamManager {

    private final IP mclIp;
    private final Map<String, Parameter> mclParameters = new LinkedHashMap<>();
    private String msConfigurationState = null;

    public ParamManager(IP clIp) {
        mclIp = clIp;
        for (RefParameter clRefParameter : clIp.getRefParameters()) {
            mclParameters.put(clRefParameter.getName(), new Parameter(clRefParameter.getName(), clIp.getParameterValue(clRefParameter)));
        }
    }

    public IP getIp() {
        return mclIp;
    }

    public List<Parameter> getIpParameters() {
        return new ArrayList<>(mclParameters.values());
    }

    public Parameter getParam(RefParameter clIpParameter) {
        return mclParameters.get(clIpParameter.getName());
    }

    /**
     * Writes the parameter's current value into the IP, which fires only when the value changed.
     */
    public void setParameter(Parameter clParam) {
        mclIp.setParameterValue(clParam.getName(), clParam.getCurrentValue());
    }

    public String getConfigurationState() {
        return msConfigurationState;
    }

    public void setConfigurationState(String sConfigurationState) {
        msConfigurationState = sConfigurationState;
    }

    /**
     * The values live in the IP, so the next rebuild restores them: nothing else is kept here.
     */
    public void saveParameterToBeThenRestored() {
    }

    public List<String> fetchSharedComponentsDependency() {
        return List.of(mclIp.getInstanceName());
    }
}
