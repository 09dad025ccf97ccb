package com.esri.arcgis.discovery.admin.metric;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.admin.AdminProperties;
import com.esri.arcgis.discovery.admin.AgsadminLogCode;
import com.esri.arcgis.discovery.admin.ResourceManager;
import com.esri.arcgis.discovery.admin.SiteManager;
import com.esri.arcgis.discovery.admin.client.AdminClient;
import com.esri.arcgis.discovery.admin.machine.ServerMachine;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.admin.store.ConfigStoreFactory;
import com.esri.arcgis.discovery.admin.util.AdminTokenUtil;
import com.esri.arcgis.discovery.admin.util.CallableUtil;
import com.esri.arcgis.discovery.logging.Level;
import com.esri.arcgis.discovery.logging.LogCode;
import com.esri.arcgis.discovery.logging.LogConfig;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.logging.impl.LogService;
import com.esri.arcgis.discovery.logging.impl.LogServiceMXBean;
import com.esri.arcgis.discovery.statistics.Filter;
import com.esri.arcgis.discovery.statistics.StatConfig;
import com.esri.arcgis.discovery.statistics.StatType;
import com.esri.arcgis.discovery.statistics.StatisticsReader;
import com.esri.arcgis.discovery.statistics.StatisticsStore;
import com.esri.arcgis.discovery.util.AGSIPUtil;
import com.esri.arcgis.discovery.util.Args;
import com.esri.arcgis.discovery.util.PathFinder;
import com.esri.arcgis.discovery.util.TimeSpan;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class MetricManager implements ResourceManager {
  
  private ConfigStore configStore = null;

  private String sitePassword;
  private Logger logger = LoggerFactory.getAdminLogger(PathFinder.getDefaultLogHomeDir(),
      PathFinder.getEtcDir(false), PathFinder.getDefaultStatsDir());
  private long lockTimeoutMillis = Long.parseLong(AdminProperties.get(decrypt(
      -1743, -3297))) * 60 * 1000;
  private String configuredValue = AdminProperties.get(decrypt(
      -1739, 2273));

  @Override
  public void initialize(ConfigStore configStore, SiteManager siteManager)
      throws AdminException {
    Args.checkForNull(new Object[] { configStore });
    this.configStore = configStore;
    this.sitePassword = configStore.getSitePassword(); 
  }
  
  private static class Holder {
    private static final MetricManager INSTANCE = new MetricManager();
  }
  
  public static MetricManager getInstance() {
    return Holder.INSTANCE;
  }

  @Override
  public void refresh(ConfigStore configstore) throws AdminException {
    
  }

  @Override
  public void cleanup() throws AdminException {
    try {
      Metric metrics[] = configStore.getAllMetrics();
      for (Metric metric : metrics) {
        deleteMetric(metric.getMetricName());
      }
    } catch (AdminException e) {
      logger.debug(e.getLocalizedMessage());
      throw e;
    } catch (Exception e) {
      logger.debug(e.getLocalizedMessage());
      throw new AdminException(e);
    }
  }

  @Override
  public ConfigStore getConfigStore() {
   return this.configStore;
  }
  
  public Metric[] getAllMetrics() throws AdminException {
    try {
      return configStore.getAllMetrics();
    } catch (AdminException e) {
      logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATIONS, e);
      throw e;
    } catch (Exception e) {
      logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATIONS, e);
      throw new AdminException(AgsadminLogCode.FAILED_TO_RETURN_CLUSTER_CONFIGURATIONS, e);
    }
  }
  
  public void addMetric(Metric metric) throws AdminException {
    try {
      logger.log(Level.INFO, AgsadminLogCode.CREATING_METRIC.params(metric.getMetricName()));
      saveMetric(metric, true);
      logger.log(Level.INFO, AgsadminLogCode.METRIC_CREATED.params(metric.getMetricName()));
    } catch (Exception e) {
      LogCode code = AgsadminLogCode.METRIC_CREATION_FAILED.params(metric.getMetricName());
      logger.log(Level.SEVERE, code, e);
      throw new AdminException(code, e);
    }
  }
  
  private void saveMetric(Metric metric, boolean create) throws Exception {
    Args.checkForNull(new Object[] { metric });
    try {
      if (create && configStore.existsMetric(metric.getMetricName())) {
        String msg = AgsadminLogCode.METRIC_ALREADY_EXISTS
            .params(metric.getMetricName()).message();
        logger.log(Level.SEVERE, AgsadminLogCode.METRIC_ALREADY_EXISTS
            .params(metric.getMetricName()));
        throw new Exception(msg);
      }
      configStore.acquireMetricLock(metric.getMetricName(), lockTimeoutMillis);
      configStore.putMetric(metric);
    } catch (AdminException e) {
      throw e;
    } catch (Exception e) {
      throw new AdminException(e);
    } finally {
      if (configStore != null && metric.getMetricName() != null) {
        configStore.releaseMetricLock(metric.getMetricName());
      }
    }
  }
  
  public Metric getMetric(String metricName) throws AdminException {
    Args.checkForNull(new Object[] { metricName });
    try {
      return configStore.getMetric(metricName);
    }  catch (AdminException e) {
      logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_METRIC_CONFIGURATION.params(metricName), e);
      throw e;
    } catch (Exception e) {
      logger.log(Level.SEVERE, AgsadminLogCode.FAILED_TO_RETURN_METRIC_CONFIGURATION.params(metricName), e);
      throw new AdminException(AgsadminLogCode.FAILED_TO_RETURN_METRIC_CONFIGURATION.params(metricName), e);
    }
  }
  
  private Metric getExistingMetric(String name)
      throws AdminException {
    Metric metric = configStore.getMetric(name);
    if (metric == null) {
      throw new AdminException(AgsadminLogCode.METRIC_DOES_NOT_EXIST
          .params(name).message());
    }
    return metric;
  }
  
  public void updateMetric(Metric metric, Metric newMetric) throws AdminException {
    String name = newMetric.getMetricName();
    String lockedName = metric.getMetricName();
    configStore.acquireMetricLock(lockedName, this.lockTimeoutMillis);
    try {
      getExistingMetric(lockedName);

      metric.setName(name);
      metric.setSince(newMetric.getSince());
      metric.setDateRange(newMetric.getDateFrom(), newMetric.getDateTo());
      metric.setAggregationInterval(newMetric.getAggregationInterval());
      metric.setMetadata(newMetric.getMetadata());
      metric.setMetricQueries(newMetric.getMetricQueries());
      metric.setJson(newMetric.getJson());
      configStore.putMetric(metric);
      logger.log(Level.INFO, AgsadminLogCode.METRIC_EDIT_SUCCEEDED.params(name));
    } catch (AdminException e) {
      logger.log(Level.SEVERE, AgsadminLogCode.METRIC_EDIT_FAILED.params(name), e);
      throw e;
    } catch (Exception e) {
      logger.log(Level.SEVERE, AgsadminLogCode.METRIC_EDIT_FAILED.params(name), e);
      throw new AdminException(AgsadminLogCode.METRIC_EDIT_FAILED.params(name), e);
    } finally {
      if (configStore != null && lockedName != null) {
        configStore.releaseMetricLock(lockedName);
      }
    }
  }

  public void deleteMetric(String metricName) throws AdminException {
    Args.checkForNull(new Object[] { metricName });
    try {
      configStore.acquireMetricLock(metricName,
          this.lockTimeoutMillis);
      configStore.removeMetric(metricName);
      logger.log(Level.INFO, AgsadminLogCode.METRIC_DELETE_SUCCEEDED.params(metricName));
    } catch (AdminException e) {
      logger.log(Level.SEVERE, AgsadminLogCode.METRIC_DELETE_FAILED.params(metricName), e);
      throw e;
    } catch (Exception e) {
      logger.log(Level.SEVERE, AgsadminLogCode.METRIC_DELETE_FAILED.params(metricName), e);
      throw new AdminException(AgsadminLogCode.METRIC_DELETE_FAILED.params(metricName), e);
    } finally {
      if (configStore != null && metricName != null) {
        configStore.releaseMetricLock(metricName);
      }
    }
  }
  
  public StatConfig getStatConfig() {
    StatConfig statConfig = logger.getConfig().getStatConfig();
    try {
      ConfigStore configStore = ConfigStoreFactory.getConfigStore();
      LogConfig logConfig = configStore.getLogConfig();
      statConfig = logConfig.getStatConfig();
      if (statConfig == null) {
        statConfig = StatConfig.defaultStatConfig(PathFinder.getDefaultStatsDir());
      }
    } catch (Exception e) {
      logger.debug(decrypt(-1734, 13256) + e.getLocalizedMessage());
    }
    return statConfig;
  }
  
  public void updateStatConfig(StatConfig statConfig) throws AdminException {
    ServerMachine[] serverMachines = SiteManager.getInstance().getServerMachineManager()
        .getNonSuspendedMachinesForChangeNotificationAndMarkSuspendedMachinesSyncTrue(
            decrypt(-1730, 31675));
    List<StatConfigUpdateTask> tasks = new ArrayList<>();
    try {
      ConfigStore configStore = ConfigStoreFactory.getConfigStore();
      LogConfig logConfig = logger.getConfig();
      logConfig.setStatConfig(statConfig);
      configStore.putLogConfig(logConfig);
    } catch (Exception e) {
      AgsadminLogCode code = AgsadminLogCode.LOGSETTING_SAVE_FAIL;
      logger.log(Level.WARNING, code, e);
      throw new AdminException(code, e);
    }
    String fqLocalHost = decrypt(-1736, 24573);
    try {
      fqLocalHost = AGSIPUtil.getFQLocalHost();
    } catch (Exception e) {
    }
    for (ServerMachine serverMachine : serverMachines) {
      tasks.add(new StatConfigUpdateTask(serverMachine, statConfig, fqLocalHost));
    }
    if (tasks.size() > 0) {
      try {
        List<Future<StatConfigUpdateTask>> futures = CallableUtil.execute(tasks,
            120L, TimeUnit.SECONDS);
        for (Future<StatConfigUpdateTask> future : futures) {
          StatConfigUpdateTask task = tasks.get(futures.indexOf(future));
          try {
            try {
              future.get();
            } catch (Exception e) {
              // cancelled by the timeout, or failed
              task.exception = e;
            }
            if (task.getException() != null) {
              if (task.machineName.equalsIgnoreCase(fqLocalHost)) {
                logger.log(Level.WARNING, 
                    AgsadminLogCode.FAILED_TO_UPDATE_LOG_SETTINGS.params(task.machineName));
                continue;
              }
              logger.log(Level.WARNING, 
                  AgsadminLogCode.FAILED_TO_UPDATE_LOG_SETTINGS.params(task.machineName),
                  task.getException());
              SiteManager.getInstance().getServerMachineManager().setSynchronizeFlag(true, task.machineName, 
                  AgsadminLogCode.FAILED_TO_UPDATE_LOG_SETTINGS.params(task.machineName).message() + 
                  task.getException());
            }
          } catch (Exception e) {
          }
        }
      } catch (InterruptedException e) {
        logger.log(Level.WARNING, AgsadminLogCode.LOG_CONFIG_UDPATE_INTERRUPTED, e);
      }
    }
  }
  
  public void updateStatConfigLocal(StatConfig statConfig) throws AdminException {
    LogConfig logConfig = logger.getConfig();
    logConfig.setStatConfig(statConfig);
    LogServiceMXBean logServiceMXBean = LogService.getLogServiceMXBean(PathFinder.getEtcDir(false));
    if (logServiceMXBean != null) {
      logServiceMXBean.configure(logConfig);
    } else {
      logger.log(Level.SEVERE, AgsadminLogCode.LOG_SERVICE_INACCESSIBLE);
    }
  }
  
  private class StatConfigUpdateTask implements Callable<StatConfigUpdateTask> {
    private String machineName;
    private StatConfig statConfig;
    private Exception exception = null;
    private String localHost;
    private static final String DEBUG_MESSAGE_PREFIX;

    // Decodes the prefix of the debug message written for remote machines.
    static {
      char[] chars = "?J4#jG\u001c\r\u001a$*{\u000e\u0001\u001e[$+mZ\u001b\u0009Ip1{Z\u0006\u0003T71>A\u001cJN8'>C\u0013\u0009R9,{\u000e".toCharArray();
      int x = 0;
      do {
        int mask;
        switch (x % 7) {
        case 0:
          mask = 55;
          break;
        case 1:
          mask = 103;
          break;
        case 2:
          mask = 13;
          break;
        case 3:
          mask = 31;
          break;
        case 4:
          mask = 67;
          break;
        case 5:
          mask = 115;
          break;
        default:
          mask = 47;
        }
        chars[x] = (char) (chars[x] ^ (93 ^ mask));
        x++;
      } while (x < chars.length);
      DEBUG_MESSAGE_PREFIX = new String(chars).intern();
    }

    StatConfigUpdateTask(ServerMachine sm, StatConfig statConfig, String fqLocalHost) {
      this.machineName = sm.getMachineName();
      this.statConfig = statConfig;
      this.localHost = fqLocalHost;
    }

    public Exception getException() {
      return this.exception;
    }

    @Override
    public StatConfigUpdateTask call() {
      try {
        if (machineName.equalsIgnoreCase(localHost)) {
          updateStatConfigLocal(statConfig);
          return this;
        }
        logger.debug(DEBUG_MESSAGE_PREFIX +
            machineName);
        AdminClient adminClient = createAdminClient(machineName);
        adminClient.updateStatsLocal(statConfig);
      } catch (Exception e) {
        exception = e;
      }
      return this;
    }
  }
  
  private AdminClient createAdminClient(String machineName) throws Exception {
    AdminClient adminClient = null;
    SiteManager sm = SiteManager.getInstance();
    if (!sm.isSiteConfigured()) {
      return adminClient;
    }
    ServerMachine serverMachine = sm.getServerMachineManager().getServerMachine(machineName);
    
    String adminURL = serverMachine.getAdminURL();
    String token = AdminTokenUtil
        .generateAdminToken(ConfigStoreFactory.getConfigStore());
    adminClient = new AdminClient(adminURL, token);
    return adminClient;
  }
  
  private StatisticsStore createStatisticsStore() {
    String statsDir = StatConfig.defaultStatConfig(PathFinder.getDefaultStatsDir()).getStatisticsDir();
    StatConfig statConfig = getStatConfig();
    if (statConfig != null) {
      statsDir = statConfig.getStatisticsDir();
    }
    try {
      StatisticsStore store = new StatisticsStore(
          statsDir + File.separator + decrypt(-1740, -11009));
      store.setLogger(this.logger);
      return store;
    } catch (Exception e) {
      String msg = decrypt(-1741, -15005);
      this.logger.debug(msg);
      throw new RuntimeException(msg);
    }
  }
  
  public MetricReport getMetricReport(Metric metric, Filter reportFilter) throws Exception {
    try {
      Args.checkForNull(decrypt(-1754, -1217), metric);
      Args.checkForNull(decrypt(-1748, -16176), reportFilter);
      TimeSpan currentTimeSpan = null;
      TimeSpan[] slice = null;
      int aggrInterval = 60;
      StatConfig statConfig = getStatConfig();
      int samplingInterval = statConfig.getSamplingInterval();
      long samplingMillis = samplingInterval * 60000;
      long roundedTime = ((long) Math
          .floor(System.currentTimeMillis() / samplingMillis))
          * samplingMillis;
      String since = metric.getSince();
      byte sinceCase = -1;
      switch (since.hashCode()) {
      case 534137325:
        if (since.equals(decrypt(-1756, 24740))) {
          sinceCase = 0;
        }
        break;
      case -675510701:
        if (since.equals(decrypt(-1747, 324))) {
          sinceCase = 1;
        }
        break;
      case 534574077:
        if (since.equals(decrypt(-1745, 7513))) {
          sinceCase = 2;
        }
        break;
      case -617001097:
        if (since.equals(decrypt(-1729, 1986))) {
          sinceCase = 3;
        }
        break;
      case 534633542:
        if (since.equals(decrypt(-1753, 14384))) {
          sinceCase = 4;
        }
        break;
      case 1999208305:
        if (since.equals(decrypt(-1744, 10091))) {
          sinceCase = 5;
        }
        break;
      }      
      switch (sinceCase) {
      case 0:
        currentTimeSpan = new TimeSpan(roundedTime - 3600000, roundedTime);
        aggrInterval = 5;
        break;
      case 1:
        currentTimeSpan = new TimeSpan(roundedTime - 86400000, roundedTime);
        aggrInterval = 30;
        break;
      case 2:
        currentTimeSpan = new TimeSpan(roundedTime - 604800000, roundedTime);
        aggrInterval = 240;
        break;
      case 3:
        currentTimeSpan = new TimeSpan(roundedTime - 2592000000L, roundedTime);
        aggrInterval = 1440;
        break;
      case 4:
        currentTimeSpan = new TimeSpan(roundedTime - 31536000000L, roundedTime);
        aggrInterval = 10080;
        break;
      case 5:
        currentTimeSpan = new TimeSpan(metric.getDateFrom(), metric.getDateTo());
        if (currentTimeSpan.size() < 3600000) {
          aggrInterval = 5;
        } else if (currentTimeSpan.size() < 86400000) {
          aggrInterval = 30;
        } else if (currentTimeSpan.size() < 604800000) {
          aggrInterval = 240;
        } else if (currentTimeSpan.size() < 2592000000L) {
          aggrInterval = 1440;
        } else {
          aggrInterval = 10080;
        }
        break;
      default:
        throw new AdminException(decrypt(-1737, -2516) +
            metric.getMetricName() + decrypt(-1746, -15267));
      }
      int customAggrInterval = metric.getAggregationInterval();
      if (customAggrInterval != -1) {
        aggrInterval = customAggrInterval;
      }
      if (aggrInterval < samplingInterval) {
        aggrInterval = samplingInterval;
      }
      slice = currentTimeSpan.splitByMinutes(aggrInterval);
      
      Set<String> resources = new HashSet();
      Set<String> types = new HashSet();
      MetricQuery[] metricQueries = metric.getMetricQueries();
      for (MetricQuery query : metricQueries) {
        String[] qResources = query.resources;
        String[] qMetrictypes = query.metrictypes;
        resources.addAll(Arrays.asList(qResources));
        types.addAll(Arrays.asList(qMetrictypes));
      }
      
      if (types.contains(decrypt(-1733, 10022))) {
        slice = new TimeSpan[] { currentTimeSpan };
      }
      MetricReport report = new MetricReport(resources, slice, metric);
      StatisticsStore statStore = createStatisticsStore();
      HashMap<String, HashMap<String, SortedMap<TimeSpan, String>>> data = null;
      if (containsPrefixedType(types)) {
        List<StatisticsReader> universeStatisticsReaders = statStore
            .getReaders(StatType.USAGE_STAT);
        for (StatisticsReader statReader : universeStatisticsReaders) {
          if ((statReader.getTimeSpan().overlaps(currentTimeSpan)) && 
              ((reportFilter
              .getMachineNames().isEmpty()) || 
              (reportFilter.getMachineNames().contains(
                  statReader.getMachineName())))) {
            data = statReader.getData(resources, slice);
            if (data != null) {
              report.addMachineData(data);
            }
          }
        }
      }
      if ((types.contains(decrypt(-1760, 17315))) || (types
          .contains(decrypt(-1759, -680)))) {
        List<StatisticsReader> gisStatisticsReaders = statStore
            .getReaders(StatType.INSTANCE_STAT);
        for (StatisticsReader statReader : gisStatisticsReaders) {
          if ((statReader.getTimeSpan().overlaps(currentTimeSpan)) && 
              ((reportFilter
              .getMachineNames().isEmpty()) || 
              (reportFilter.getMachineNames().contains(
                  statReader.getMachineName())))) {
            data = statReader.getData(resources, slice);
            if (data != null) {
              report.addMachineData(data);
            }
          }
        }
      }
      if ((types.contains(decrypt(-1731, 14398))) || (types
          .contains(decrypt(-1738, 2626)))) {
        Set<String> lifecycleResources = new HashSet();
        for (String r : resources) {
          if (r.startsWith(decrypt(-1735, 3024))) {
            lifecycleResources.add(r);
          }
        }
        if (lifecycleResources.size() != 0) {
          List<StatisticsReader> lifecycleStatisticsReaders = statStore
              .getReaders(StatType.LIFECYCLE_STAT);
          for (StatisticsReader statReader : lifecycleStatisticsReaders) {
            HashMap<String, SortedMap<TimeSpan, String>> lifecycleData = statReader
                .getLifecycleData(lifecycleResources);
            if (lifecycleData != null) {
              report.addMachineLifecycleData(lifecycleData);
            }
          }
        }
        report.sort();
      }
      if (types.contains(decrypt(-1755, 12845))) {
        if (types.size() > 1) {
          throw new AdminException(decrypt(-1732, 27383));
        }
        Set<String> lifecycleResources = new HashSet();
        for (String r : resources) {
          if ((r.startsWith(decrypt(-1758, 27974)))  && 
              (r.endsWith(""))) {
            lifecycleResources.add(r);
          }
        }
        if (lifecycleResources.size() != 0) {
          List<StatisticsReader> lifecycleStatisticsReaders = statStore
              .getReaders(StatType.LIFECYCLE_STAT);
          for (StatisticsReader statReader : lifecycleStatisticsReaders) {
            HashMap<String, SortedMap<TimeSpan, String>> lifecycleData = statReader
                .getLifecycleData(lifecycleResources);
            if (lifecycleData != null) {
              report.addMachineLifecycleData(lifecycleData);
            }
          }
        }
        report.sort();
      }
      return report;
    } catch (Exception e) {
      StringWriter sw = new StringWriter();
      e.printStackTrace(new PrintWriter(sw));
      logger.log(Level.WARNING, 
          AgsadminLogCode.METRIC_GATHERING_FAILED.params(e.getMessage()), e);
      throw new AdminException(decrypt(-1742, 9733)  + sw.toString(), e);
    }
  }
  
  private boolean containsPrefixedType(Set<String> types) {
    for (String type : types) {
      if (type.startsWith(decrypt(-1757, -7330))) {
        return true;
      }
    }
    return false;
  }
  
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table in two passes, each with its own key.
  static {
    String[] strings = new String[28];
    int count = 0;
    String encoded = " \u0004H\u00b9a\u0012\u0089\u00d4V\u009d\u001e\u0099\u00ea\u00bf\u00dc\u00bb\u00c6\u0089\u0081\u009e\u00dfA\u00c3.\u001c\u00dc\u00cf&\u00ae\u00f0\u00f3\u00bd\u0016\u00b4a\u0004\u00db\u008c\u0013\u00d9\u00af\u000f\u001b#\u0018l\u001a\u00fa\u00f7\u00f6\u00a6U\u008f\u000b\u0097c1\u000ch4\u0086t8c&5\u00a9\u00c9\u00e6]\u0006\u00ba\u00b6\u001f\u00ca\u00d9f\u0017\u0010&\u008eE\u0082\u00ffC\u00f0\u00e2[\u001e\u00d3R\u00d0\"\u0019\u00e7\u00b1\u000b:\u0009\u000f\u00ec)X\n\u00dc\u00d7\u00f6\u00d3\u00a2\u0004\u00e1jnD\u009e8\u00ae\u00ee\u000c\"\u0081w\u00e0\u00a1\u00a7\u0098o\u0085cg,\u00cc\u00f9\u00b16>\u0012\u0091\u0007\u0091\u0008\u0000\u0082";
    int encodedLength = " \u0004H\u00b9a\u0012\u0089\u00d4V\u009d\u001e\u0099\u00ea\u00bf\u00dc\u00bb\u00c6\u0089\u0081\u009e\u00dfA\u00c3.\u001c\u00dc\u00cf&\u00ae\u00f0\u00f3\u00bd\u0016\u00b4a\u0004\u00db\u008c\u0013\u00d9\u00af\u000f\u001b#\u0018l\u001a\u00fa\u00f7\u00f6\u00a6U\u008f\u000b\u0097c1\u000ch4\u0086t8c&5\u00a9\u00c9\u00e6]\u0006\u00ba\u00b6\u001f\u00ca\u00d9f\u0017\u0010&\u008eE\u0082\u00ffC\u00f0\u00e2[\u001e\u00d3R\u00d0\"\u0019\u00e7\u00b1\u000b:\u0009\u000f\u00ec)X\n\u00dc\u00d7\u00f6\u00d3\u00a2\u0004\u00e1jnD\u009e8\u00ae\u00ee\u000c\"\u0081w\u00e0\u00a1\u00a7\u0098o\u0085cg,\u00cc\u00f9\u00b16>\u0012\u0091\u0007\u0091\u0008\u0000\u0082".length();
    char chunkLength = '\n';
    int position = -1;
    int key = 96;
    boolean lastPass = false;
    while (true) {
      position++;
      char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
      int x = 0;
      do {
        int mask;
        switch (x % 7) {
        case 0:
          mask = 99;
          break;
        case 1:
          mask = 53;
          break;
        case 2:
          mask = 48;
          break;
        case 3:
          mask = 125;
          break;
        case 4:
          mask = 38;
          break;
        case 5:
          mask = 111;
          break;
        default:
          mask = 61;
        }
        chars[x] = (char) (chars[x] ^ (key ^ mask));
        x++;
      } while (x < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < encodedLength) {
        chunkLength = encoded.charAt(position);
        continue;
      }
      if (lastPass) {
        break;
      }
      encoded = "\u0002\u008e\r\u00e5\u0091\u0086\u001dz\u00bf0\u00b6\u00f8%{\u00af9S$h\u0009B\u00af5b\u00f4\n#\u00b0\u00d8o\u00e3<\u00bc\u00c0\u0013\u0011\u00c1\u00fcm\u008e\u00e6\u00d3\u001fHPOG\u00dd\u00c6\u0090?\u008dL\u0018\u009c\u00f2\u00a4\u0087\u0083\u0096\u001c\u00e2B\u0089B\u00df\u00ecAg\u00b5\u0011\u00c4\u00e6\noQD\u008c\u000c\u0017!U[\u008aJ`\u008d\u009d\u0007\u00e3\u00ad\u00ffy\u0096\u00fa\u0008\u00f4\u0081\u00a4\u0089/\u001e\u00fa\u00e3\u0094\u00a2z\u00e3(\u00ee\u000f\n\u0001!\u0009\u00fb\r\u009e\u00f4nP\u0012\u00bb0\u0009\u0087\\\u0096\u0096\u0099!M\u00fc\u0007`N\u00ef\u00aa\u00ad\u00f4t\u00c0j3w\u00ffE\u009d\u00fa\u00e9\u009e\u0004\u00b6S\u008c\u0007\u00a7\u00de\u0018\u00e0\u00a7\u00c2\u001b5\n,\u00b8\u00e5[P\u0092\u00a2\u00dc\u009e\u00a2\u0009cP\u0018\u0098\u00ea\\\u0080\u00b9\u00de\u0009\u001e\u0095Z|\u0094>\u00e0\u009f\u00c2(X\u00b5\u00a3)A\u008e\u00fd\u00beP\u0083\u00f3\u00bbI\u0089`\u0095\u00b6\\\u0019[ 3\u00b2\u00b4\u00ae,\u00cbOj\u00fe\u00d5\u00efY*\u00eb\u00f5f\u0098\u000c\u00a4\r\u0010~\u009d\u0002\u0003\u0082\u008e=|\u00fb\u001dc\u00f7\u0009M\u00d2\u00c9\u0016\u00d5>\u0012\u00f7\u008e\u000c\u0019b\u009e\u0082\u0000\u00f0\u00cfvJ/\u00afN\u0006\u0016\u000c\u0080K\u0009\\\u00098kg!\u0000\u00c9\u00a2.\u00d3\u0016\u00c9\u0009\u0084\u00efOL\u009b\u00e3\u00e1\u0097+\u00f4.<F\u00ac\u00e9\u0098#W\u00f1\u00b2\u001a\u00caw\u00e4 C\u00b5\u001a\u00cf\u00c7y<o \u009d\u00can\u00bcka\u0093Q\u0090n`\u00c0\u001a\u0007*\u00b5\u00dcxH\u00af\u00bc\u0007\u00e1\r\u00a3l\u00c4Ov\u000c\u0005T\u001a]\u00c57\u0091Q\u00e8\u00ec\u00e8\u009f\u0008L\u00d0\u00e9V\u00d1:\u009c\u00f6\u001fx\u00b2Rb\u00d6K\u00f5\u0007\u00eb\u00c0F\"o~\u001d\u001b\u00ec\u0096@\u0012(A\u00fb\u00f6\u00e7\u00e1\u00d3\u00bbf\u00cb\u00cf\u0009\"=$\u00ebh\u009e\u00af\u000fk";
      encodedLength = "\u0002\u008e\r\u00e5\u0091\u0086\u001dz\u00bf0\u00b6\u00f8%{\u00af9S$h\u0009B\u00af5b\u00f4\n#\u00b0\u00d8o\u00e3<\u00bc\u00c0\u0013\u0011\u00c1\u00fcm\u008e\u00e6\u00d3\u001fHPOG\u00dd\u00c6\u0090?\u008dL\u0018\u009c\u00f2\u00a4\u0087\u0083\u0096\u001c\u00e2B\u0089B\u00df\u00ecAg\u00b5\u0011\u00c4\u00e6\noQD\u008c\u000c\u0017!U[\u008aJ`\u008d\u009d\u0007\u00e3\u00ad\u00ffy\u0096\u00fa\u0008\u00f4\u0081\u00a4\u0089/\u001e\u00fa\u00e3\u0094\u00a2z\u00e3(\u00ee\u000f\n\u0001!\u0009\u00fb\r\u009e\u00f4nP\u0012\u00bb0\u0009\u0087\\\u0096\u0096\u0099!M\u00fc\u0007`N\u00ef\u00aa\u00ad\u00f4t\u00c0j3w\u00ffE\u009d\u00fa\u00e9\u009e\u0004\u00b6S\u008c\u0007\u00a7\u00de\u0018\u00e0\u00a7\u00c2\u001b5\n,\u00b8\u00e5[P\u0092\u00a2\u00dc\u009e\u00a2\u0009cP\u0018\u0098\u00ea\\\u0080\u00b9\u00de\u0009\u001e\u0095Z|\u0094>\u00e0\u009f\u00c2(X\u00b5\u00a3)A\u008e\u00fd\u00beP\u0083\u00f3\u00bbI\u0089`\u0095\u00b6\\\u0019[ 3\u00b2\u00b4\u00ae,\u00cbOj\u00fe\u00d5\u00efY*\u00eb\u00f5f\u0098\u000c\u00a4\r\u0010~\u009d\u0002\u0003\u0082\u008e=|\u00fb\u001dc\u00f7\u0009M\u00d2\u00c9\u0016\u00d5>\u0012\u00f7\u008e\u000c\u0019b\u009e\u0082\u0000\u00f0\u00cfvJ/\u00afN\u0006\u0016\u000c\u0080K\u0009\\\u00098kg!\u0000\u00c9\u00a2.\u00d3\u0016\u00c9\u0009\u0084\u00efOL\u009b\u00e3\u00e1\u0097+\u00f4.<F\u00ac\u00e9\u0098#W\u00f1\u00b2\u001a\u00caw\u00e4 C\u00b5\u001a\u00cf\u00c7y<o \u009d\u00can\u00bcka\u0093Q\u0090n`\u00c0\u001a\u0007*\u00b5\u00dcxH\u00af\u00bc\u0007\u00e1\r\u00a3l\u00c4Ov\u000c\u0005T\u001a]\u00c57\u0091Q\u00e8\u00ec\u00e8\u009f\u0008L\u00d0\u00e9V\u00d1:\u009c\u00f6\u001fx\u00b2Rb\u00d6K\u00f5\u0007\u00eb\u00c0F\"o~\u001d\u001b\u00ec\u0096@\u0012(A\u00fb\u00f6\u00e7\u00e1\u00d3\u00bbf\u00cb\u00cf\u0009\"=$\u00ebh\u009e\u00af\u000fk".length();
      chunkLength = '+';
      position = -1;
      key = 102;
      lastPass = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[28];
  }
  
  private static String decrypt(int n1, int n2) {
    int index = (n1 ^ 0xFFFFF934) & 0xFFFF;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset;
      switch (chars[0] & 0xFF) {
      case 0: 
        offset = 94;
        break;
      case 1: 
        offset = 135;
        break;
      case 2: 
        offset = 49;
        break;
      case 3: 
        offset = 5;
        break;
      case 4: 
        offset = 20;
        break;
      case 5: 
        offset = 43;
        break;
      case 6: 
        offset = 34;
        break;
      case 7: 
        offset = 16;
        break;
      case 8: 
        offset = 31;
        break;
      case 9: 
        offset = 12;
        break;
      case 10: 
        offset = 115;
        break;
      case 11: 
        offset = 209;
        break;
      case 12: 
        offset = 164;
        break;
      case 13: 
        offset = 19;
        break;
      case 14: 
        offset = 205;
        break;
      case 15: 
        offset = 173;
        break;
      case 16: 
        offset = 210;
        break;
      case 17: 
        offset = 29;
        break;
      case 18: 
        offset = 157;
        break;
      case 19: 
        offset = 193;
        break;
      case 20: 
        offset = 65;
        break;
      case 21: 
        offset = 223;
        break;
      case 22: 
        offset = 76;
        break;
      case 23: 
        offset = 185;
        break;
      case 24: 
        offset = 247;
        break;
      case 25: 
        offset = 190;
        break;
      case 26: 
        offset = 38;
        break;
      case 27: 
        offset = 104;
        break;
      case 28: 
        offset = 222;
        break;
      case 29: 
        offset = 155;
        break;
      case 30: 
        offset = 151;
        break;
      case 31: 
        offset = 186;
        break;
      case 32: 
        offset = 219;
        break;
      case 33: 
        offset = 138;
        break;
      case 34: 
        offset = 242;
        break;
      case 35: 
        offset = 175;
        break;
      case 36: 
        offset = 26;
        break;
      case 37: 
        offset = 152;
        break;
      case 38: 
        offset = 41;
        break;
      case 39: 
        offset = 238;
        break;
      case 40: 
        offset = 83;
        break;
      case 41: 
        offset = 93;
        break;
      case 42: 
        offset = 225;
        break;
      case 43: 
        offset = 189;
        break;
      case 44: 
        offset = 149;
        break;
      case 45: 
        offset = 181;
        break;
      case 46: 
        offset = 112;
        break;
      case 47: 
        offset = 234;
        break;
      case 48: 
        offset = 107;
        break;
      case 49: 
        offset = 129;
        break;
      case 50: 
        offset = 187;
        break;
      case 51: 
        offset = 183;
        break;
      case 52: 
        offset = 122;
        break;
      case 53: 
        offset = 167;
        break;
      case 54: 
        offset = 106;
        break;
      case 55: 
        offset = 109;
        break;
      case 56: 
        offset = 203;
        break;
      case 57: 
        offset = 195;
        break;
      case 58: 
        offset = 108;
        break;
      case 59: 
        offset = 252;
        break;
      case 60: 
        offset = 202;
        break;
      case 61: 
        offset = 191;
        break;
      case 62: 
        offset = 154;
        break;
      case 63: 
        offset = 30;
        break;
      case 64: 
        offset = 124;
        break;
      case 65: 
        offset = 42;
        break;
      case 66: 
        offset = 231;
        break;
      case 67: 
        offset = 145;
        break;
      case 68: 
        offset = 35;
        break;
      case 69: 
        offset = 85;
        break;
      case 70: 
        offset = 66;
        break;
      case 71: 
        offset = 33;
        break;
      case 72: 
        offset = 160;
        break;
      case 73: 
        offset = 63;
        break;
      case 74: 
        offset = 197;
        break;
      case 75: 
        offset = 57;
        break;
      case 76: 
        offset = 254;
        break;
      case 77: 
        offset = 251;
        break;
      case 78: 
        offset = 127;
        break;
      case 79: 
        offset = 233;
        break;
      case 80: 
        offset = 96;
        break;
      case 81: 
        offset = 204;
        break;
      case 82: 
        offset = 120;
        break;
      case 83: 
        offset = 244;
        break;
      case 84: 
        offset = 111;
        break;
      case 85: 
        offset = 246;
        break;
      case 86: 
        offset = 62;
        break;
      case 87: 
        offset = 98;
        break;
      case 88: 
        offset = 171;
        break;
      case 89: 
        offset = 211;
        break;
      case 90: 
        offset = 214;
        break;
      case 91: 
        offset = 232;
        break;
      case 92: 
        offset = 14;
        break;
      case 93: 
        offset = 170;
        break;
      case 94: 
        offset = 208;
        break;
      case 95: 
        offset = 91;
        break;
      case 96: 
        offset = 128;
        break;
      case 97: 
        offset = 220;
        break;
      case 98: 
        offset = 11;
        break;
      case 99: 
        offset = 130;
        break;
      case 100: 
        offset = 177;
        break;
      case 101: 
        offset = 46;
        break;
      case 102: 
        offset = 243;
        break;
      case 103: 
        offset = 212;
        break;
      case 104: 
        offset = 228;
        break;
      case 105: 
        offset = 0;
        break;
      case 106: 
        offset = 221;
        break;
      case 107: 
        offset = 237;
        break;
      case 108: 
        offset = 229;
        break;
      case 109: 
        offset = 78;
        break;
      case 110: 
        offset = 133;
        break;
      case 111: 
        offset = 1;
        break;
      case 112: 
        offset = 136;
        break;
      case 113: 
        offset = 45;
        break;
      case 114: 
        offset = 24;
        break;
      case 115: 
        offset = 2;
        break;
      case 116: 
        offset = 174;
        break;
      case 117: 
        offset = 39;
        break;
      case 118: 
        offset = 180;
        break;
      case 119: 
        offset = 40;
        break;
      case 120: 
        offset = 121;
        break;
      case 121: 
        offset = 116;
        break;
      case 122: 
        offset = 79;
        break;
      case 123: 
        offset = 253;
        break;
      case 124: 
        offset = 101;
        break;
      case 125: 
        offset = 3;
        break;
      case 126: 
        offset = 89;
        break;
      case 127: 
        offset = 110;
        break;
      case 128: 
        offset = 207;
        break;
      case 129: 
        offset = 88;
        break;
      case 130: 
        offset = 92;
        break;
      case 131: 
        offset = 150;
        break;
      case 132: 
        offset = 184;
        break;
      case 133: 
        offset = 216;
        break;
      case 134: 
        offset = 73;
        break;
      case 135: 
        offset = 103;
        break;
      case 136: 
        offset = 80;
        break;
      case 137: 
        offset = 182;
        break;
      case 138: 
        offset = 194;
        break;
      case 139: 
        offset = 218;
        break;
      case 140: 
        offset = 226;
        break;
      case 141: 
        offset = 227;
        break;
      case 142: 
        offset = 32;
        break;
      case 143: 
        offset = 196;
        break;
      case 144: 
        offset = 68;
        break;
      case 145: 
        offset = 236;
        break;
      case 146: 
        offset = 50;
        break;
      case 147: 
        offset = 245;
        break;
      case 148: 
        offset = 25;
        break;
      case 149: 
        offset = 47;
        break;
      case 150: 
        offset = 158;
        break;
      case 151: 
        offset = 144;
        break;
      case 152: 
        offset = 230;
        break;
      case 153: 
        offset = 241;
        break;
      case 154: 
        offset = 10;
        break;
      case 155: 
        offset = 118;
        break;
      case 156: 
        offset = 44;
        break;
      case 157: 
        offset = 23;
        break;
      case 158: 
        offset = 199;
        break;
      case 159: 
        offset = 249;
        break;
      case 160: 
        offset = 159;
        break;
      case 161: 
        offset = 131;
        break;
      case 162: 
        offset = 161;
        break;
      case 163: 
        offset = 72;
        break;
      case 164: 
        offset = 9;
        break;
      case 165: 
        offset = 6;
        break;
      case 166: 
        offset = 77;
        break;
      case 167: 
        offset = 8;
        break;
      case 168: 
        offset = 134;
        break;
      case 169: 
        offset = 117;
        break;
      case 170: 
        offset = 139;
        break;
      case 171: 
        offset = 143;
        break;
      case 172: 
        offset = 166;
        break;
      case 173: 
        offset = 74;
        break;
      case 174: 
        offset = 105;
        break;
      case 175: 
        offset = 17;
        break;
      case 176: 
        offset = 90;
        break;
      case 177: 
        offset = 176;
        break;
      case 178: 
        offset = 48;
        break;
      case 179: 
        offset = 213;
        break;
      case 180: 
        offset = 69;
        break;
      case 181: 
        offset = 18;
        break;
      case 182: 
        offset = 169;
        break;
      case 183: 
        offset = 99;
        break;
      case 184: 
        offset = 60;
        break;
      case 185: 
        offset = 113;
        break;
      case 186: 
        offset = 163;
        break;
      case 187: 
        offset = 162;
        break;
      case 188: 
        offset = 239;
        break;
      case 189: 
        offset = 224;
        break;
      case 190: 
        offset = 132;
        break;
      case 191: 
        offset = 53;
        break;
      case 192: 
        offset = 59;
        break;
      case 193: 
        offset = 21;
        break;
      case 194: 
        offset = 126;
        break;
      case 195: 
        offset = 27;
        break;
      case 196: 
        offset = 125;
        break;
      case 197: 
        offset = 141;
        break;
      case 198: 
        offset = 28;
        break;
      case 199: 
        offset = 140;
        break;
      case 200: 
        offset = 192;
        break;
      case 201: 
        offset = 52;
        break;
      case 202: 
        offset = 201;
        break;
      case 203: 
        offset = 248;
        break;
      case 204: 
        offset = 4;
        break;
      case 205: 
        offset = 70;
        break;
      case 206: 
        offset = 54;
        break;
      case 207: 
        offset = 188;
        break;
      case 208: 
        offset = 156;
        break;
      case 209: 
        offset = 64;
        break;
      case 210: 
        offset = 119;
        break;
      case 211: 
        offset = 114;
        break;
      case 212: 
        offset = 67;
        break;
      case 213: 
        offset = 97;
        break;
      case 214: 
        offset = 61;
        break;
      case 215: 
        offset = 102;
        break;
      case 216: 
        offset = 51;
        break;
      case 217: 
        offset = 86;
        break;
      case 218: 
        offset = 142;
        break;
      case 219: 
        offset = 71;
        break;
      case 220: 
        offset = 250;
        break;
      case 221: 
        offset = 95;
        break;
      case 222: 
        offset = 7;
        break;
      case 223: 
        offset = 13;
        break;
      case 224: 
        offset = 37;
        break;
      case 225: 
        offset = 147;
        break;
      case 226: 
        offset = 87;
        break;
      case 227: 
        offset = 123;
        break;
      case 228: 
        offset = 168;
        break;
      case 229: 
        offset = 75;
        break;
      case 230: 
        offset = 55;
        break;
      case 231: 
        offset = 240;
        break;
      case 232: 
        offset = 178;
        break;
      case 233: 
        offset = 255;
        break;
      case 234: 
        offset = 81;
        break;
      case 235: 
        offset = 15;
        break;
      case 236: 
        offset = 36;
        break;
      case 237: 
        offset = 148;
        break;
      case 238: 
        offset = 153;
        break;
      case 239: 
        offset = 217;
        break;
      case 240: 
        offset = 22;
        break;
      case 241: 
        offset = 198;
        break;
      case 242: 
        offset = 200;
        break;
      case 243: 
        offset = 235;
        break;
      case 244: 
        offset = 206;
        break;
      case 245: 
        offset = 56;
        break;
      case 246: 
        offset = 215;
        break;
      case 247: 
        offset = 100;
        break;
      case 248: 
        offset = 84;
        break;
      case 249: 
        offset = 179;
        break;
      case 250: 
        offset = 165;
        break;
      case 251: 
        offset = 137;
        break;
      case 252: 
        offset = 172;
        break;
      case 253: 
        offset = 82;
        break;
      case 254: 
        offset = 58;
        break;
      case 255: 
      default: 
        offset = 146;
      }
      int lowByte = (n2 & 0xFF) - offset;
      if (lowByte < 0) {
        lowByte += 256;
      }
      int highByte = ((n2 & 0xFFFF) >>> 8) - offset;
      if (highByte < 0) {
        highByte += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = ((char) (chars[i] ^ lowByte));
          lowByte = ((lowByte >>> 3 | lowByte << 5) ^ chars[i]) & 0xFF;
        } else {
          chars[i] = ((char) (chars[i] ^ highByte));
          highByte = ((highByte >>> 3 | highByte << 5) ^ chars[i]) & 0xFF;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }
}
