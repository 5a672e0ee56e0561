// Stand-in for the host program, which can't be had here: its start. It joins the MCU, the CRYP
// IP instance and the plug-in registered for it, and shows them in a window.
package com.st.microxplorer.maingui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.MCU;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class STM32CubeMX {

    public final MCU mcu;
    public final IP ip;
    public final IPUIPlugin plugin;

    /**
     * The joining. The arguments are name=value pairs: family and die choose the MCU, every other
     * pair sets an IP parameter's starting value (an empty value leaves it unset, a new name adds
     * that parameter). The plug-in is created from the class registered for the instance name.
     */
    public STM32CubeMX(String... args) {
        Map<String, String> clValues = new LinkedHashMap<>();
        clValues.put("family", "STM32F7");
        clValues.put("die", "DIE449");
        clValues.put("Algorithm", "CRYP_AES_ECB");
        clValues.put("Header", "__NULL");
        clValues.put("HeaderInput", "");
        clValues.put("HeaderSize", "");
        for (String sArg : args) {
            int iEquals = sArg.indexOf('=');
            if (iEquals < 0) {
                throw new IllegalArgumentException("Expected name=value, got: " + sArg);
            }
            clValues.put(sArg.substring(0, iEquals), sArg.substring(iEquals + 1));
        }
        mcu = new MCU(clValues.remove("family"), clValues.remove("die"));
        MxSystem.setMxMcu(mcu);
        ip = new IP("CRYP");
        clValues.forEach((sName, sValue) -> ip.setParameterValueNoFire(sName, sValue.isEmpty() ? null : sValue));
        plugin = IpPluginManagement.createPlugin(ip.getInstanceName());
        plugin.init(mcu, ip);
    }

    public static void main(String[] args) {
        STM32CubeMX clHost = new STM32CubeMX(args);
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println("No display: the window is not shown.");
        } else {
            SwingUtilities.invokeLater(clHost::show);
        }
    }

    /**
     * The window: ticking CRYP enables the plug-in and shows its panel; the status line shows the
     * configuration state and the dependencies, refreshed on enabling and after each parameter event.
     */
    private void show() {
        JFrame clFrame = new JFrame("CRYP on " + mcu.getFamily() + " / " + mcu.getDie());
        JCheckBox clEnable = new JCheckBox("CRYP");
        JPanel clCenter = new JPanel(new BorderLayout());
        JLabel clStatus = new JLabel("Disabled");
        Runnable clRefresh = () -> {
            if (clEnable.isSelected()) {
                plugin.setConfigurationState();
                clStatus.setText("State: " + plugin.getConfigurationState() + "    Dependencies: " + plugin.getDependencyList());
            } else {
                clStatus.setText("Disabled");
            }
        };
        clEnable.addActionListener(e -> {
            if (clEnable.isSelected()) {
                plugin.onEnable();
                clCenter.add(plugin.getUI());
            } else {
                plugin.onDisable();
                clCenter.removeAll();
            }
            clRefresh.run();
            clFrame.pack();
        });
        MxSystem.getMxSystem().addPropertyChangeListener(e -> SwingUtilities.invokeLater(clRefresh));
        clFrame.add(clEnable, BorderLayout.NORTH);
        clFrame.add(clCenter, BorderLayout.CENTER);
        clFrame.add(clStatus, BorderLayout.SOUTH);
        clFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        clFrame.pack();
        clFrame.setVisible(true);
    }
}
