// Stand-in for the host program, which can't be had here: one row of a parameters view.
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

public class ParameterProperty {

    private final Parameter mclParameter;

    public ParameterProperty(Parameter clParameter) {
        mclParameter = clParameter;
    }

    public String getName() {
        return mclParameter.getName();
    }

    public Parameter getCorrespondingParameter() {
        return mclParameter;
    }
}
