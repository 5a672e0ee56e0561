// Stand-in for the host program, which can't be had here: the generic parameters view, a label
// and a text field per parameter. Enter in a field applies its value.
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IpParametersView extends JPanel {

    private static final long serialVersionUID = 1L;

    private final transient ParamManager mclParamManager;

    private final List<ParameterProperty> mclProperties = new ArrayList<>();

    public IpParametersView(ParamManager clParamManager) {
        super(new GridLayout(0, 2));
        mclParamManager = clParamManager;
        rebuild();
    }

    public ParamManager getParamManager() {
        return mclParamManager;
    }

    /**
     * Applies the value of the property's parameter to the IP.
     */
    public void verifyFieldAction(ParameterProperty clParamProperty) {
        mclParamManager.setParameter(clParamProperty.getCorrespondingParameter());
    }

    public ParameterProperty getProperty(Parameter clParam) {
        for (ParameterProperty clProperty : mclProperties) {
            if (clProperty.getCorrespondingParameter() == clParam) {
                return clProperty;
            }
        }
        return null;
    }

    protected void doSpecificStaffOnPropertiesBeforePopulating(List<ParameterProperty> clParamPropertyList) {
    }

    /**
     * Re-reads every value from the IP as valid, lets the subclass adjust the properties, then lays
     * the rows out again. A field whose parameter is invalid is shown pink.
     */
    public void rebuild() {
        mclProperties.clear();
        for (Parameter clParam : mclParamManager.getIpParameters()) {
            clParam.setCurrentValue(mclParamManager.getIp().getParameterValue(clParam.getName(), null));
            clParam.setValid(true);
            clParam.setHasCheck(true);
            mclProperties.add(new ParameterProperty(clParam));
        }
        doSpecificStaffOnPropertiesBeforePopulating(mclProperties);

        removeAll();
        for (ParameterProperty clProperty : mclProperties) {
            Parameter clParam = clProperty.getCorrespondingParameter();
            JTextField clField = new JTextField(clParam.getCurrentValue(), 36);
            if (!clParam.isValid()) {
                clField.setBackground(Color.PINK);
            }
            clField.addActionListener(e -> {
                clParam.setCurrentValue(clField.getText());
                verifyFieldAction(clProperty);
            });
            add(new JLabel(clProperty.getName()));
            add(clField);
        }
        revalidate();
        repaint();
    }
}
