/*
 * Keeps a list of plugins bound to one host. Adding a plugin gives it the host and then attaches
 * it. Removing or destroying detaches it and then clears its host.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PluginManager implements PluginRegistry {
    public PluginHost host;
    /**
     * A copy-on-write list, so destroy can iterate a snapshot while the list changes.
     */
    public List<HelperHolder> plugins;

    public PluginManager(PluginHost host) {
        this.host = host;
        plugins = new CopyOnWriteArrayList<HelperHolder>();
    }

    @Override
    public void addPlugin(HelperHolder helperHolder) {
        // A plugin already in the list is ignored, so it is never attached twice.
        if (!plugins.contains(helperHolder)) {
            helperHolder.setHelper(host);
            plugins.add(helperHolder);
            // onAttach runs only after setHelper and the add, so the plugin already has its host
            // and is listed when it attaches.
            helperHolder.onAttach();
        }
    }

    @Override
    public boolean removePlugin(HelperHolder helperHolder) {
        boolean removed = plugins.remove(helperHolder);
        // The plugin is detached and loses its host even when it was not in the list, so removed
        // may be false here.
        if (helperHolder != null) {
            helperHolder.onDetach();
            helperHolder.setHelper(null);
        }
        return removed;
    }

    @Override
    public void destroy() {
        for (HelperHolder helperHolder : plugins) {
            helperHolder.onDetach();
            helperHolder.destroy();
            helperHolder.setHelper(null);
        }
        // The list is cleared after the loop, because each plugin must first be detached,
        // destroyed and unbound.
        plugins.clear();
    }
}
