/*
 * Extends the generic parameter view for CRYP. After any field is verified, HeaderInput is pushed
 * back through the ParamManager and the view is rebuilt, and before properties are populated
 * HeaderInput is checked for hex content. If the normalized HeaderInput is null, empty or contains
 * a non-hex character, both Header and HeaderInput are marked invalid. Both steps are skipped when
 * crypParamManager is null or the die equals MCUGETDIESTM32MP13.
 */
package com.st.microxplorer.plugins.ip.cryp.gui;

import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.util.ArrayList;
import java.util.List;

public class CRYPParametersView extends IpParametersView{

	private static final long serialVersionUID = -2549138824945230592L;

	/**
	 * Names of the properties changed by the last updateParameters call, not counting the source
	 * parameter; the list is cleared at the start of each call.
	 */
	private List<String> mclParamPropertyNameList = new ArrayList<>();

       /**
        * Declared transient, so it is not serialized; when it is null, the checks below skip all
        * the CRYP-specific work.
        */
       private transient ParamManager crypParamManager = null;

       public CRYPParametersView(ParamManager crypParamManager) {

        super(crypParamManager);
        this.crypParamManager = crypParamManager;



            }
        /**
         * Lets the base class handle the edited field first, then, outside the MP13 die,
         * re-applies HeaderInput through updateParameters, which ends with a rebuild.
         */
        @Override    
        public void verifyFieldAction(ParameterProperty clparamProperty) {
        super.verifyFieldAction(clparamProperty);

            List<Parameter> clUpdateParamList = new ArrayList<>();

        if (crypParamManager != null) {

            if (!MxSystem.getMxMcu().getDie().equals(CRYPConstants.MCUGETDIESTM32MP13)) {

                clUpdateParamList.add(crypParamManager.getParam(crypParamManager.getIp().getParameter(CRYPConstants.HEADER_INPUT)));
                updateParameters(false, clparamProperty.getCorrespondingParameter(), clUpdateParamList);
        }

            }
        }

        /**
         * Returns a new view over the same manager; the changed-name list is not carried over.
         */
        @Override
        public CRYPParametersView clone() {

            return new CRYPParametersView(crypParamManager);

        }

        /**
         * Sets each parameter into the manager in list order. When bFirst is false, it collects
         * the names of parameters other than the source that have a property. A null list only
         * clears the names, and the view is rebuilt in every case.
         */
        private void updateParameters(boolean bFirst, Parameter clSourceParameter,
                List<Parameter> clUpdateParamList) {
            // Reset the list of modified parameters
            
            mclParamPropertyNameList.clear();

            // Do the update itself
            if(clUpdateParamList != null) {
                for(Parameter clParam : clUpdateParamList) {

                    crypParamManager.setParameter(clParam);
                    ParameterProperty clParameterProperty = getProperty(clParam);
                    if (   (!bFirst)
                        && (clParam != clSourceParameter)
                        && (clParameterProperty != null)) {

                        mclParamPropertyNameList.add(clParameterProperty.getName());
                    }
                }
            }
            
            // Rebuild the whole view
            rebuild();

        }
        /**
         * Uses the same normalization as CRYP, removing "0x" and all separators: "0x1A 2B" becomes
         * "1A2B" and passes, while "12G4" keeps its G and fails.
         */
        protected void doSpecificStaffOnPropertiesBeforePopulating(List<ParameterProperty> clParamPropertyList) {

            //Hexa verification of the HeaderInput parameter validity
            //If invalid, Header and HeaderInput are marked invalid.
            if (crypParamManager != null) {

                if (!MxSystem.getMxMcu().getDie().equals(CRYPConstants.MCUGETDIESTM32MP13)) {

                boolean isHex=false;

                Parameter headerParam = crypParamManager.getParam(crypParamManager.getIp().getParameter(CRYPConstants.HEADER));
                Parameter headerParamInput = crypParamManager.getParam(crypParamManager.getIp().getParameter(CRYPConstants.HEADER_INPUT));
                String headerParamInputValue = headerParamInput.getCurrentValue();

                if (headerParamInputValue != null) {
                headerParamInputValue = headerParamInputValue.replaceAll("(0x|[^0-9a-zA-Z])",CRYPConstants.EMPTY);

                isHex = headerParamInputValue.matches(CRYPConstants.HEXA_CHARS);
                }

                if (!isHex) {

                    headerParam.setValid(false);
                    for (Parameter param : crypParamManager.getIpParameters()) {

                    if (param.getName().equals(CRYPConstants.HEADER_INPUT)) {

                        param.setValid(false);
                        // HeaderInput also loses its check flag and is written back to the
                        // manager, while Header is only marked invalid.
                        param.setHasCheck(false);
                        crypParamManager.setParameter(param);

                    }
                    }

                }
            }

            }

        }
}
