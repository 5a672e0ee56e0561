/*
 * Checks how the CRYP plug-in keeps the header parameters in step with the header input: it tracks
 * the input for GCM, pads it to four words for CCM, keeps the last good header on bad input, and
 * clears it for other algorithms. Each test builds a fresh host with tick from name=value pairs.
 * The helpers param, edit, value and state then act on that host's IP and parameters view, so tick
 * must run before any of them. The next tick or the end of the test disables the plug-in again, so
 * at most one host's plug-in is left enabled.
 */
package com.st.microxplorer.plugins.ip.cryp;

import static com.st.microxplorer.plugins.ip.cryp.gui.CRYPConstants.ALGORITHM;
import static com.st.microxplorer.plugins.ip.cryp.gui.CRYPConstants.FOUR_BLOCKS;
import static com.st.microxplorer.plugins.ip.cryp.gui.CRYPConstants.HEADER;
import static com.st.microxplorer.plugins.ip.cryp.gui.CRYPConstants.HEADER_INPUT;
import static com.st.microxplorer.plugins.ip.cryp.gui.CRYPConstants.HEADER_SIZE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.st.microxplorer.maingui.STM32CubeMX;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.cryp.gui.CRYPParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.awt.Component;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs headless: CRYP.main registers the plug-in and joins it without opening the window. Each test
 * then joins anew and does what ticking CRYP and pressing Enter in a field do in the window.
 */
class CRYPTest {

    /**
     * Null until the first tick; untick relies on that to skip disabling when no host was joined.
     */
    private STM32CubeMX host = null;
    /**
     * The parameters view inside the current host's UI, replaced on every tick; the helpers reach
     * the model parameters through it.
     */
    private IpParametersView view = null;

    @BeforeAll
    static void start() {
        // Done once for the class because every STM32CubeMX built below looks up its plug-in class
        // by instance name, so the registration must exist before any test constructs a host.
        CRYP.main(new String[0]);
    }

    @AfterEach
    void untick() {
        if (host != null) {
            host.plugin.onDisable();
        }
    }

    private void tick(String... args) {
        // Disables the previous host's plug-in first, so tests that tick twice leave only the
        // newest one enabled.
        untick();
        host = new STM32CubeMX(args);
        host.plugin.onEnable();
        // getUI is read only after onEnable, and the cast expects a MainPanel whose first child is
        // the parameters view.
        view = (IpParametersView) ((MainPanel) host.plugin.getUI()).getComponent(0);
    }

    private Parameter param(String sName) {
        // Goes from the name to the IP's RefParameter, then to the view's model Parameter for it.
        return view.getParamManager().getParam(host.ip.getParameter(sName));
    }

    private void edit(String sName, String sValue) {
        Parameter clParam = param(sName);
        // The same two steps as pressing Enter in a field: set the model value, then have the view
        // apply it to the IP, which is what the plug-in reacts to.
        clParam.setCurrentValue(sValue);
        view.verifyFieldAction(view.getProperty(clParam));
    }

    private String value(String sName) {
        // Null default, so an unset parameter reads as null, as asserted for HEADER_SIZE after
        // switching to ECB.
        return host.ip.getParameterValue(sName, null);
    }

    private String state() {
        // The state is recomputed first; getConfigurationState alone gives only the last computed
        // one.
        host.plugin.setConfigurationState();
        return host.plugin.getConfigurationState();
    }

    @Test
    void mainRegistersCrypForTheCrypInstance() {
        assertInstanceOf(CRYP.class, new STM32CubeMX().plugin);
    }

    @Test
    void gcmHeaderFollowsHeaderInput() {
        tick("Algorithm=CRYP_AES_GCM");
        assertInstanceOf(CRYPParametersView.class, view);
        // For 0xABC the prefix is dropped and the digits are left-padded to one 8-digit word, so
        // HEADER is 00000ABC with size 1.
        edit(HEADER_INPUT, "0xABC");
        RefParameter refHeader = host.ip.getRefParameter(HEADER);
        assertEquals("00000ABC", value(HEADER));
        assertEquals("1", value(HEADER_SIZE));
        assertEquals(1, refHeader.getArraySize());
        assertEquals("00000000", refHeader.getDefaultValue());
        assertEquals("CONFIGURED", state());

        // Two words whose first is all zeros: the leading zero word is expected to be dropped,
        // leaving 12345678 and size 1.
        edit(HEADER_INPUT, "0000000012345678");
        assertEquals("12345678", value(HEADER));
        assertEquals("1", value(HEADER_SIZE));

        // A nonzero first word is kept, so both words stay and the size becomes 2.
        edit(HEADER_INPUT, "0000ABCD 12345678");
        assertEquals("0000ABCD 12345678", value(HEADER));
        assertEquals("2", value(HEADER_SIZE));

        // A lone zero word is kept as one word rather than emptied.
        edit(HEADER_INPUT, "00000000");
        assertEquals("00000000", value(HEADER));
    }

    @Test
    void ccmHeaderIsPaddedToFourBlocks() {
        tick("Algorithm=CRYP_AES_CCM");
        // 24 digits make three words; CCM expects a zero word in front of them to reach four.
        edit(HEADER_INPUT, "111111112222222233333333");
        assertEquals("00000000 11111111 22222222 33333333", value(HEADER));
        assertEquals("4", value(HEADER_SIZE));
        assertEquals(4, host.ip.getRefParameter(HEADER).getArraySize());
        assertEquals(FOUR_BLOCKS, host.ip.getRefParameter(HEADER).getDefaultValue());
    }

    @Test
    void invalidHeaderInputKeepsHeaderAndGivesError() {
        tick("Algorithm=CRYP_AES_GCM");
        edit(HEADER_INPUT, "0xABC");
        // Bad hex and an empty input each leave the last good header 00000ABC in place; sInput
        // labels whichever assertion fails.
        for (String sInput : new String[] {"XYZ", ""}) {
            edit(HEADER_INPUT, sInput);
            assertEquals("00000ABC", value(HEADER), sInput);
            assertFalse(param(HEADER).isValid(), sInput);
            assertFalse(param(HEADER_INPUT).isValid(), sInput);
            assertFalse(param(HEADER_INPUT).hasCheck(), sInput);
            assertEquals("Error", state(), sInput);
        }
    }

    @Test
    void otherAlgorithmClearsHeader() {
        tick("Algorithm=CRYP_AES_GCM");
        edit(HEADER_INPUT, "12345678");
        // Leaving GCM/CCM is expected to unset the size, put HEADER back to __NULL and empty its
        // array.
        edit(ALGORITHM, "CRYP_AES_ECB");
        assertNull(value(HEADER_SIZE));
        assertEquals("__NULL", value(HEADER));
        assertEquals(0, host.ip.getRefParameter(HEADER).getArraySize());
    }

    @Test
    void onEnableAlignsHeaderForGcmAndCcmOnly() {
        // Preset header with a leading zero word: onEnable keeps both words, gives array size 2,
        // and joins them without a space as the default.
        tick("Algorithm=CRYP_AES_GCM", "Header=00000000 12345678");
        assertEquals(2, host.ip.getRefParameter(HEADER).getArraySize());
        assertEquals("0000000012345678", host.ip.getRefParameter(HEADER).getDefaultValue());

        // The same preset under ECB gets no alignment, so the array size stays 0.
        tick("Algorithm=CRYP_AES_ECB", "Header=00000000 12345678");
        assertEquals(0, host.ip.getRefParameter(HEADER).getArraySize());
    }

    @Test
    void getUiGivesTheGenericViewOnF2AndDie501AndReusesItsPanel() {
        // No arguments, so the host's default MCU and ECB are used.
        tick();
        Component clPanel = host.plugin.getUI();
        assertSame(clPanel, host.plugin.getUI());

        // Each pair changes only family or only die, and the other keeps the host's default; on
        // both, the plain generic view is expected, the header is not followed and there are no
        // dependencies.
        for (String sMcu : new String[] {"family=STM32F2", "die=DIE501"}) {
            tick(sMcu, "Algorithm=CRYP_AES_GCM");
            assertEquals(IpParametersView.class, view.getClass(), sMcu);
            edit(HEADER_INPUT, "0xABC");
            assertEquals("__NULL", value(HEADER), sMcu);
            assertEquals("CONFIGURED", state(), sMcu);
            assertEquals(List.of(), host.plugin.getDependencyList(), sMcu);
        }
    }

    @Test
    void headerStopsFollowingOnDisableAndIgnoresOtherInstances() {
        tick("Algorithm=CRYP_AES_GCM");
        // After onDisable, an edit of HEADER_INPUT must leave HEADER at __NULL.
        host.plugin.onDisable();
        edit(HEADER_INPUT, "0xABC");
        assertEquals("__NULL", value(HEADER));

        host.plugin.onEnable();
        // The event's old value names the instance, so an event for CRYP2 must not touch this
        // CRYP's header; HEADER also stays __NULL even though HEADER_INPUT still holds 0xABC after
        // onEnable.
        MxSystem.getMxSystem().firePropertyChange("EventMcuSetIPParameter", "CRYP2", HEADER_INPUT);
        assertEquals("__NULL", value(HEADER));
    }

    @Test
    void olderAlgorithmNameIsReadWhenAlgorithmIsUnset() {
        // An empty Algorithm value leaves it unset, and the extra pair adds the older parameter,
        // which then selects GCM.
        tick("Algorithm=", "Data encryption types list=CRYP_AES_GCM");
        edit(HEADER_INPUT, "0xABC");
        assertEquals("00000ABC", value(HEADER));
        assertEquals("CONFIGURED", state());
    }

    @Test
    void dependencyListIsTheParamManagers() {
        tick();
        // With the default MCU the list holds only the instance name, unlike the empty list on F2
        // and DIE501.
        assertEquals(List.of("CRYP"), host.plugin.getDependencyList());
    }
}
