/*
 * Plugs the CRYP peripheral into the configurator: it builds the parameter panel, keeps the Header
 * parameter in step with HeaderInput, and reports configuration state and dependencies. When the
 * MCU family equals MCUGETFAMILYSTM32F2 or the die equals MCUGETDIESTM32MP13, it uses the generic
 * IpParametersView, skips all Header handling and reports CONFIGURED. Otherwise it uses
 * CRYPParametersView. onEnable creates the ParamManager that getUI, setConfigurationState and
 * getDependencyList use, and registers the instance as a system property listener, which onDisable
 * removes. Each matching parameter-set event reaches propertyChange. It turns HeaderInput into
 * space-separated 8-hex-digit blocks and writes them, with their count, into Header and
 * HeaderSize.
 */
package com.st.microxplorer.plugins.ip.cryp;

import static com.st.microxplorer.plugins.ip.cryp.gui.CRYPConstants.ALGORITHM;
import static com.st.microxplorer.plugins.ip.cryp.gui.CRYPConstants.HEADER;
import static com.st.microxplorer.plugins.ip.cryp.gui.CRYPConstants.HEADER_INPUT;
import static com.st.microxplorer.plugins.ip.cryp.gui.CRYPConstants.HEADER_SIZE;
import static com.st.microxplorer.plugins.ip.cryp.gui.CRYPConstants.MCUGETDIESTM32MP13;
import static com.st.microxplorer.plugins.ip.cryp.gui.CRYPConstants.MCUGETFAMILYSTM32F2;
import static com.st.microxplorer.plugins.ip.cryp.gui.CRYPConstants.OLD_ALGORITHM;

import com.st.microxplorer.maingui.STM32CubeMX;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.cryp.gui.CRYPConstants;
import com.st.microxplorer.plugins.ip.cryp.gui.CRYPParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

/*******************************************************************************
*
* 				Crypto (CRYP) plugin class
*
 ******************************************************************************/
public class CRYP extends IPUIPlugin implements PropertyChangeListener{

    /**
     * Single panel returned by every getUI call; it is created once and afterwards only updated,
     * whichever parameter view it wraps.
     */
    private MainPanel mclMainPanel = null;
    
    /**
     * Created only in onEnable and handed to both views and the panel; it stays null until
     * onEnable runs.
     */
    private ParamManager mclParamManager = null;
    //A plugin generic class to manage parameters for ipcr plugins
    private CRYPParametersView mclCrypParametersView = null;

    /**
     * Generic view used in place of mclCrypParametersView when the family is MCUGETFAMILYSTM32F2
     * or the die is MCUGETDIESTM32MP13.
     */
    private IpParametersView mclIpParametersView = null;

    /**
     * Builds the view and panel lazily on the first call. On later calls it saves the parameters
     * for restoring, rebuilds the existing view and updates the existing panel instead of creating
     * new ones.
     */
    public Component getUI() { 
        if (mcu.getFamily().equals(MCUGETFAMILYSTM32F2) || mcu.getDie().equals(MCUGETDIESTM32MP13)) {
            if (mclIpParametersView == null) {
                mclIpParametersView = new IpParametersView(mclParamManager);
            }
            else {
                
                mclParamManager.saveParameterToBeThenRestored();
                mclIpParametersView.rebuild();
            }
            
            if (mclMainPanel == null) {
                mclMainPanel = new MainPanel(this, mclParamManager, mclIpParametersView);
                
            }
            else {
                mclMainPanel.update();
            
            }
            
            return mclMainPanel;
        }
        
        // Other devices get the CRYP-specific view, which adds the HeaderInput hex check.
        if (mclCrypParametersView == null) {
            mclCrypParametersView = new CRYPParametersView(mclParamManager);
        }
        else {
            mclParamManager.saveParameterToBeThenRestored();
            mclCrypParametersView.rebuild();
        }
        
        if(mclMainPanel == null) {
            mclMainPanel = new MainPanel(this, mclParamManager, mclCrypParametersView);
            }
            else {
                mclMainPanel.update();
            }
            
            return mclMainPanel;

        }
        
    @Override
        public void onDisable() {
            // Undoes the registration made in onEnable, so a disabled instance no longer receives
            // system property events.
            MxSystem.getMxSystem().removePropertyChangeListener(this);
            super.onDisable();

        }

    /**
     * Reads the Algorithm parameter and falls back to the older parameter name; the result is null
     * when neither has a value.
     */
    public String algorithmRefParamName() {

        String sAlgorithm = ip.getParameterValue(ALGORITHM, null);

        if (sAlgorithm == null) {
            sAlgorithm = ip.getParameterValue(OLD_ALGORITHM, null);
        } // two naming suffixes possible now ACCEPTED for CRYP ALGORITHM only: Algorithm or Data encryption type list

        return sAlgorithm;

    }

    /**
     * Seeds Header's reference array size and default from its stored value, then creates the
     * ParamManager and starts listening for system property changes.
     */
    public void onEnable() {
        	    //Align the Header array size and default value with its current value (GCM and CCM only)
        	    if (!mcu.getFamily().equals(MCUGETFAMILYSTM32F2) && !mcu.getDie().equals(MCUGETDIESTM32MP13)) {
        	        String sAlgorithm = algorithmRefParamName();
        	    // Uses contains, so any algorithm value that holds the GCM or CCM name takes this
        	    // path.
        	    if (sAlgorithm.contains(CRYPConstants.GCM_ALGO) || sAlgorithm.contains(CRYPConstants.CCM_ALGO)) {
        	        String headerValue = ip.getParameterValue(HEADER, null);
        	        RefParameter refHeader = ip.getRefParameter(HEADER);
        	        if (headerValue != null) {
        	            // Spaces are removed before counting, so only the digits decide the size.
        	            headerValue = headerValue.replaceAll(CRYPConstants.SPACE, CRYPConstants.EMPTY);

        	            // One block is 8 hex digits, and integer division drops a partial block:
        	            // "00000000 1234ABCD" loses its space, has 16 characters and gives an
        	            // array size of 2.
        	            int headerValueLength = headerValue.length()/8;
        	            refHeader.setArraySize(headerValueLength);
        	            refHeader.setDefaultValue(headerValue);
        	        }
        	    }
        	}
        	    // Guarded so that re-enabling keeps the existing manager, which the views already
        	    // hold.
        	    if (mclParamManager == null) {
        	        	    mclParamManager = new ParamManager(ip);
        	    }
        	    // Added on every enable; onDisable removes it.
        	    MxSystem.getMxSystem().addPropertyChangeListener(this);
    }
    //Reactivity between Header (HRAW) and HeaderInput (HANA)
    @Override
        public void propertyChange(PropertyChangeEvent evt) { 


            // Reacts only to parameter-set events whose old value is this instance's name. Events
            // for other IP instances are ignored.
            //modify les parametres
            if (!mcu.getFamily().equals(MCUGETFAMILYSTM32F2) && !mcu.getDie().equals(MCUGETDIESTM32MP13)) {
            
            if (evt.getPropertyName().equals("EventMcuSetIPParameter"))
            
            if (evt.getOldValue().equals(ip.getInstanceName()))
            if (!mcu.getFamily().equals(MCUGETFAMILYSTM32F2) && !mcu.getDie().equals(MCUGETDIESTM32MP13)) {
                String sAlgorithm = algorithmRefParamName();
                
                boolean isHex=false;
                
                RefParameter refHeader = ip.getRefParameter(HEADER);
                ip.getParameterValue(ip.getRefParameter(HEADER_SIZE));

                // The switch uses exact equality, so only the exact GCM and CCM names rebuild
                // Header; any other value, including one that only contains those names, takes the
                // default branch and clears Header.
                switch (sAlgorithm){

                    case CRYPConstants.GCM_ALGO:
                    case CRYPConstants.CCM_ALGO:{

                        String headerParamInputValue = ip.getParameterValue(HEADER_INPUT, null);
                        if (headerParamInputValue != null) {

                            // "0x" and every non-alphanumeric character, such as a space, are
                            // removed, as in setConfigurationState and the view's check.
                            headerParamInputValue = headerParamInputValue.replaceAll("(0x|[^0-9a-zA-Z])", CRYPConstants.EMPTY);
                        
                            // HEXA_CHARS needs at least one digit, so a null input, an empty input
                            // or one made only of separators is handled like a non-hex one.
                            isHex=headerParamInputValue.matches(CRYPConstants.HEXA_CHARS); 

                        }
                        if (isHex) {

                            int headerInputValueLength = headerParamInputValue.length();

                            // Counts the digits beyond the last full 8-digit block. For example,
                            // "123456789AB" has 11 digits, giving a modulo of 3 and one full
                            // block.
                            int headerInputValueModulo = headerInputValueLength % 8;

                            headerInputValueLength = headerInputValueLength/8;

                            // A partial block is completed by padding zeros on the left: the
                            // 11-digit example gets 5 zeros, becomes "00000123456789AB" and counts
                            // as 2 blocks.
                            if (headerInputValueModulo != 0) {

                                StringBuilder headerInputValueBuilder = new StringBuilder();
                                for (int i = 1 ; i<= 8 - headerInputValueModulo ; i++) {

                                headerInputValueBuilder.append(CRYPConstants.ZERO_VALUE);}
                                headerInputValueBuilder.append(headerParamInputValue);
                                headerParamInputValue = headerInputValueBuilder.toString(); 
                                headerInputValueLength++;

                            }

                            if(headerInputValueLength > 0) {
                                // REGEX splits after every 8 characters; because of the padding
                                // above, every piece is exactly 8 hex digits.
                                String[] array = headerParamInputValue.split(CRYPConstants.REGEX);
                                String arrayLeftElement = array[0];
                                int sizearray = array.length;
                                int srcPos = 0;

                                // Drops exactly one leading all-zero block when more blocks
                                // follow: "000000001234ABCD" keeps only "1234ABCD" and a count of
                                // 1. A lone zero block is kept.
                                if(sizearray > 1 && arrayLeftElement.equals(CRYPConstants.FIRST_BLOCK)) {
                                    sizearray -= 1;
                                    srcPos = 1;
                                    headerInputValueLength -= 1;

                                }
                                String[] newArray = new String[sizearray];
                                System.arraycopy(array,srcPos,newArray,0,sizearray);
                                // concatString collects the real blocks, while the default gets
                                // one zero block for each kept block.
                                String concatString = CRYPConstants.EMPTY, concatStringDefaultValue = CRYPConstants.EMPTY;
                                for (String string : newArray) {

                                    concatString = concatString.concat(string).concat(CRYPConstants.SPACE);
                                    concatStringDefaultValue = concatStringDefaultValue.concat(CRYPConstants.FIRST_BLOCK_WITH_SPACE); 
                                }
                                // Removes the trailing space. newArray always has at least one
                                // element here, so both substrings stay in range.
                                concatString = concatString.substring(0, concatString.length() - 1);
                                concatStringDefaultValue = concatStringDefaultValue.substring(0, concatStringDefaultValue.length() - 1);
                                // For CCM, blocks "00000123 456789AB" get two zero blocks in
                                // front, the default becomes FOUR_BLOCKS and the size becomes 4;
                                // GCM keeps a size of 2. A CCM header of four or more blocks is
                                // left as it is.
                                if(sAlgorithm.equals(CRYPConstants.CCM_ALGO) && sizearray < 4) {

                                    StringBuilder headerCompletion = new StringBuilder();

                                    for (int i = 1 ; i<= 4 - sizearray; i++) {

                                        headerCompletion.append(CRYPConstants.FIRST_BLOCK_WITH_SPACE);
                                    }
                                    headerCompletion.append(concatString);
                                    concatString = headerCompletion.toString();//CCM header is left-padded to four blocks
                                    concatStringDefaultValue = CRYPConstants.FOUR_BLOCKS;
                                    headerInputValueLength = 4;
                                
                                }  
                                // Header's reference array size and default follow the final block
                                // count, and HeaderSize receives the same count as a string.
                                refHeader.setArraySize(headerInputValueLength);
                                refHeader.setDefaultValue(concatStringDefaultValue);
                                //update Header in accordance with HeaderInput
                                ip.setParameterValueNoFire(HEADER, concatString);
                                ip.setParameterValueNoFire(HEADER_SIZE, String.valueOf(headerInputValueLength));

                            } else {
                                //no block in HeaderInput: Header is reset to a single zero block
                                ip.setParameterValueNoFire(HEADER, CRYPConstants.FIRST_BLOCK); //Header = 00000000
                                ip.setParameterValueNoFire(HEADER_SIZE, CRYPConstants.ONE_VALUE);
                                refHeader.setArraySize(1);
                                refHeader.setDefaultValue(CRYPConstants.FIRST_BLOCK);
                            }

                        } else {
                            //if HeaderInput is invalid, we don't change Header and HeaderSize values internally
                            mclCrypParametersView.rebuild();
                        }

                        break;
                    
                    }
                    
                    default: {

                        // Any algorithm other than exact GCM or CCM clears HeaderSize, sets Header
                        // to the NULL_VALUE marker, and shrinks its reference to zero elements
                        // with that marker as default.
                        ip.setParameterValueNoFire(HEADER_SIZE, null);
                        ip.setParameterValueNoFire(HEADER, CRYPConstants.NULL_VALUE);
                        refHeader = ip.getRefParameter(HEADER);
                        refHeader.setArraySize(0);
                        refHeader.setDefaultValue(CRYPConstants.NULL_VALUE);


                        break;
                    
                    }


                }
            }
        }
        }
    
    /**
     * Computes the state into a local and assigns mState once at the end. For GCM or CCM, a
     * HeaderInput that is null, empty or non-hex after the same normalization as propertyChange
     * marks HeaderInput invalid and forces Error without asking the base class. Every other case
     * takes the base class state, stores it in the manager and reads it back.
     */
    @Override
    public void setConfigurationState() {

        String configurationState = mclParamManager.getConfigurationState();
        	    
    // The F2 family and the MP13 die are reported CONFIGURED regardless of their parameter values.
    if (mcu.getFamily().equals(MCUGETFAMILYSTM32F2) || mcu.getDie().equals(MCUGETDIESTM32MP13))	{ configurationState = "CONFIGURED";	}
    else	{
        String sAlgorithm = algorithmRefParamName();

        if (sAlgorithm.contains(CRYPConstants.GCM_ALGO) || sAlgorithm.contains(CRYPConstants.CCM_ALGO)) {
            boolean isHex = false;

            Parameter headerParamInput = mclParamManager.getParam(mclParamManager.getIp().getParameter(HEADER_INPUT));

            String headerParamInputValue = headerParamInput.getCurrentValue();

            if (headerParamInputValue != null) {
                headerParamInputValue = headerParamInputValue.replaceAll("(0x|[^0-9a-zA-Z])",CRYPConstants.EMPTY);

                isHex = headerParamInputValue.matches(CRYPConstants.HEXA_CHARS);
            }

            if (!isHex)
            {
                headerParamInput.setValid(false);
                configurationState="Error";
            }
            else
            {
                 super.setConfigurationState();
                    // Copying the base class result into the manager keeps the manager and mState
                    // reporting the same state.
                    mclParamManager.setConfigurationState(super.getConfigurationState());
                    configurationState = mclParamManager.getConfigurationState();
            }   
        }
        else {

       super.setConfigurationState();
       mclParamManager.setConfigurationState(super.getConfigurationState());
       configurationState = mclParamManager.getConfigurationState();
        }

    }
    
// mState is set only after every branch has assigned configurationState.
mState = configurationState;
        }
    
    /**
     * F2 and MP13 devices use the base class list; other devices take the shared-component
     * dependencies from the manager created in onEnable.
     */
    @Override
        public List<String> getDependencyList() {

        if (mcu.getFamily().equals(MCUGETFAMILYSTM32F2) || mcu.getDie().equals(MCUGETDIESTM32MP13)) {

            return super.getDependencyList();
        }
        return mclParamManager.fetchSharedComponentsDependency();
        
        }
   
    /**
     * Debug entry point: registers this plugin class for component names matching CRYP.* and then
     * starts the application through its main method.
     */
    public static void main(String[] args) {
        
        IpPluginManagement.registerViewForDebug(CRYP.class,"CRYP.*");   
        
        STM32CubeMX.main(args);
        
        }
}
