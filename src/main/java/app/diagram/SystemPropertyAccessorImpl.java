package app.diagram;

import com.fenralia.jude.api.inf.system.SystemPropertyAccessor;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class SystemPropertyAccessorImpl implements SystemPropertyAccessor {

    static {
        // Creates the shared settings only when none exist, so settings set earlier are kept.
        if (Preferences.settings == null)
            Preferences.settings = new SystemProperties();
    }

    private final Set exclusions;

    public SystemPropertyAccessorImpl() {
        this(new HashSet());
    }

    public SystemPropertyAccessorImpl(Set exclusions) {
        this.exclusions = exclusions;
    }

    @Override
    public Properties getSystemProperties() {
        // Returns a copy of the shared settings without the excluded keys, so changes made through
        // it stay with the caller.
        Properties copy = (Properties) Preferences.settings.clone();
        copy.keySet().removeAll(exclusions);
        return copy;
    }

}
