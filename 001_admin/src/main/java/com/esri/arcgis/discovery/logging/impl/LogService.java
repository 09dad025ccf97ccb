package com.esri.arcgis.discovery.logging.impl;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.logging.LogConfig;
import com.esri.arcgis.discovery.statistics.StatConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The log service of this machine: it applies the log settings by writing them to {@value #SETTINGS_FILE} in the
 * etc folder, where the log and statistics writers of the machine read them (keys {@code logLevel},
 * {@code statisticsDir}, {@code samplingInterval}). One service per etc folder serves the whole process.
 */
public class LogService implements LogServiceMXBean {

    public static final String SETTINGS_FILE = "logsettings.properties";

    private static final Map<String, LogService> services = new ConcurrentHashMap<String, LogService>();

    private final File settingsFile;

    private LogService(String etcDir) {
        this.settingsFile = new File(etcDir, SETTINGS_FILE);
    }

    /**
     * @return the log service whose settings are kept in the given etc folder
     */
    public static LogServiceMXBean getLogServiceMXBean(String etcDir) {
        return services.computeIfAbsent(etcDir, LogService::new);
    }

    @Override
    public synchronized void configure(LogConfig config) throws AdminException {
        Properties settings = new Properties();
        settings.setProperty("logLevel", config.getLogLevel().name());
        StatConfig statConfig = config.getStatConfig();
        if (statConfig != null) {
            settings.setProperty("statisticsDir", statConfig.getStatisticsDir());
            settings.setProperty("samplingInterval", String.valueOf(statConfig.getSamplingInterval()));
        }
        settingsFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(settingsFile)) {
            settings.store(out, "Log settings");
        } catch (IOException e) {
            throw new AdminException(e);
        }
    }
}
