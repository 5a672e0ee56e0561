// Stand-in for the host program, which can't be had here: the panel that shows a plug-in's view.
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class MainPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public MainPanel(IPUIPlugin clPlugin, ParamManager clParamManager, IpParametersView clView) {
        super(new BorderLayout());
        add(clView, BorderLayout.NORTH);
    }

    public void update() {
        revalidate();
        repaint();
    }
}
