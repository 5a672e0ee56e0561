// Stand-in for the host program, which can't be had here: the plug-in classes registered for
// debugging, by a regex on the IP instance name.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import java.util.LinkedHashMap;
import java.util.Map;

public class IpPluginManagement {

    private static final Map<String, Class<? extends IPUIPlugin>> mclDebugViews = new LinkedHashMap<>();

    private IpPluginManagement() {
    }

    public static void registerViewForDebug(Class<? extends IPUIPlugin> clPluginClass, String sRegex) {
        mclDebugViews.put(sRegex, clPluginClass);
    }

    /**
     * Creates the plug-in registered for a regex that the instance name matches, or returns null.
     */
    public static IPUIPlugin createPlugin(String sInstanceName) {
        for (Map.Entry<String, Class<? extends IPUIPlugin>> clEntry : mclDebugViews.entrySet()) {
            if (sInstanceName.matches(clEntry.getKey())) {
                try {
                    return clEntry.getValue().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + clEntry.getValue().getName(), e);
                }
            }
        }
        return null;
    }
}
