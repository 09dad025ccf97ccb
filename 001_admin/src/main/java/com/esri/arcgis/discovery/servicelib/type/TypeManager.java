package com.esri.arcgis.discovery.servicelib.type;

import com.esri.arcgis.discovery.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Registry of service providers, read from the file {@code providers.properties} shipped beside this class.
 * Every provider is described in that one file, so all providers share one type manager. Provider names are
 * matched ignoring case.
 */
public class TypeManager {

    static final String REGISTRY_FILE = "providers.properties";

    private static final String TYPE = ".type";
    private static final String CLASS = ".class";
    private static final String PROPERTY = ".property.";

    private static TypeManager typeManager;

    private final Properties registry;

    private TypeManager(Properties registry) {
        this.registry = registry;
    }

    /**
     * @return the type manager that knows the given provider
     */
    public static synchronized TypeManager getTypeManager(String provider) throws IOException {
        if (typeManager == null) {
            Properties registry = new Properties();
            try (InputStream in = FileUtil.getFileResourceAsStream(TypeManager.class, REGISTRY_FILE)) {
                registry.load(in);
            }
            typeManager = new TypeManager(registry);
        }
        return typeManager;
    }

    /**
     * @return the provider's description, or null if the registry does not name the provider
     */
    public ProviderInfo getProviderInfo(String provider) {
        String prefix = null;
        for (String name : registry.stringPropertyNames()) {
            if (name.equalsIgnoreCase(provider + CLASS)) {
                prefix = name.substring(0, name.length() - CLASS.length());
            }
        }
        if (prefix == null) {
            return null;
        }
        Map<String, String> properties = new HashMap<String, String>();
        for (String name : registry.stringPropertyNames()) {
            if (name.startsWith(prefix + PROPERTY)) {
                properties.put(name.substring(prefix.length() + PROPERTY.length()), registry.getProperty(name));
            }
        }
        return new ProviderInfo(registry.getProperty(prefix + TYPE), registry.getProperty(prefix + CLASS),
                properties);
    }
}
