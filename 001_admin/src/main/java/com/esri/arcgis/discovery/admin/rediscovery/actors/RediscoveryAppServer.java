package com.esri.arcgis.discovery.admin.rediscovery.actors;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Props;
import akka.pattern.Patterns;
import akka.util.Timeout;

import com.esri.arcgis.discovery.Request;
import com.esri.arcgis.discovery.Response;
import com.esri.arcgis.discovery.admin.AgsadminLogCode;
import com.esri.arcgis.discovery.admin.AppServer;
import com.esri.arcgis.discovery.admin.SiteManager;
import com.esri.arcgis.discovery.admin.client.AdminClient;
import com.esri.arcgis.discovery.admin.cluster.Cluster;
import com.esri.arcgis.discovery.admin.machine.ServerMachineConfig;
import com.esri.arcgis.discovery.admin.machine.ServerMachineConfigurator;
import com.esri.arcgis.discovery.admin.rediscovery.util.ArcSOCManager;
import com.esri.arcgis.discovery.admin.rediscovery.util.ManagementRequest;
import com.esri.arcgis.discovery.admin.rediscovery.util.ManagementResponse;
import com.esri.arcgis.discovery.admin.rediscovery.util.Message;
import com.esri.arcgis.discovery.admin.rediscovery.util.ServiceConfigurationWrapper;
import com.esri.arcgis.discovery.admin.rediscovery.util.ServiceResponse;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.admin.services.ServiceStatInfo;
import com.esri.arcgis.discovery.admin.util.AdminTokenUtil;
import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.logging.Level;
import com.esri.arcgis.discovery.logging.Logger;
import com.esri.arcgis.discovery.logging.LoggerFactory;
import com.esri.arcgis.discovery.servicelib.type.ProviderInfo;
import com.esri.arcgis.discovery.servicelib.type.TypeManager;
import com.esri.arcgis.discovery.util.AGSIPUtil;
import com.esri.arcgis.discovery.util.Args;
import com.esri.arcgis.discovery.util.EJBRunningTable;
import com.esri.arcgis.discovery.util.PathFinder;
import com.esri.arcgis.discovery.util.ServiceNameBuilder;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import scala.concurrent.Await;
import scala.concurrent.Future;
import scala.concurrent.duration.Duration;

/**
 * AppServer that forwards service management and service requests to an Akka actor.
 */
public class RediscoveryAppServer extends AppServer {

    private ActorRef actorRef;
    private ActorSystem actorSystem;

    private volatile boolean started = false;

    private Map<String, Service> services = new ConcurrentHashMap<String, Service>();

    private Map<String, String> providerServiceNames = new ConcurrentHashMap<String, String>();

    private Logger logger = LoggerFactory.getServerLogger(
            PathFinder.getDefaultLogHomeDir(),PathFinder.getEtcDir(false),
            PathFinder.getDefaultStatsDir());

    // encrypted string constants and their decoded cache
    private static final String[] ENCRYPTED_STRINGS;
    private static final String[] DECODED_STRINGS;

    static {
        String[] strings = new String[44];
        int count = 0;
        String blob = "C\u00a2\u00e6vO\u0084\u0093\u00d0z\u0018U%\u00b2\u00ba\u0002\u00c4\u008eb\u00bc\u00d0\u008d7\u00f0\u000eo\u000e\u0082w\u00bb\u0092\u0092\u00e8$\u00ce\u00c1\u0005";
        int blobLength = blob.length();
        char chunkLength = '$';
        int pos = -1;
        int base = 80;
        boolean lastBlob = false;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0: mask = 7; break;
                    case 1: mask = 59; break;
                    case 2: mask = 45; break;
                    case 3: mask = 13; break;
                    case 4: mask = 123; break;
                    case 5: mask = 51; break;
                    default: mask = 106; break;
                }
                chars[k] = (char) (chars[k] ^ (base ^ mask));
                k++;
            } while (k < chars.length);
            strings[count++] = new String(chars).intern();
            if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "\u00c4IW\u00d3!\u00b0\u0017\u0097\u00d3u,\u0084V\u001d7\u00f0\u00b9F\u00b5\u00a0\u00daf\u00c1\u00b4\u00c8\u00af\u00f5\u0018\u0087~\u00cd{i\u0019B\u00d2\u00a0\u0086\u0085\u0088D\u00d9\u00cc\u00d2#\u0018L\u00dd\u00e8\u0000\u00fa\u0081\u00a4\u00bd=\u00e9\u0004\u00c5J\u00b8\u00d8X\u00c3\u0085\u00b9\u00b6T.\u00d3^*@\u008f\u00a0\u0013V\u00d5]\u00e9\u0081\n3\u008c\ri\u00ee\u00af\u0009iwn\u00d2\u00bf\u00d2\u00d6\u00ef\u0097\u00a6\u00d1\u00edI\u008a(\u00c8g%\u00986\u00c18\u0080\u000cp \u0000Ha\u00b2\u00cb\u00d7\u0082w\u00f9\u00b0\u009c\u00eeY\u00da\u00b7\u00f4\u009b\u00fa\u0089\u00e3i\u0015;\u009f\u00f1 '\u0018\u0089\u00bc\u00d3\u00ab\u0014[\u0015k\u00d9\u0099?\u00f5N\u009e\u007f\u00b8\u00fd\u0012\u0012\u00bf\u009e\u00c0\u00b7.\u001f\n\u00ef\u0099G\u000e\u0003xS\u0082G\u0004\u00084\u0090\u00b1v\u000c6\u00149\u000b&\u00c8\u00d7}\u00c0W\u008d{\u00de\u00f9(\u0010\u00c7\u00ec\u0010{z\\\u00d8\u00d8$&0\u0014p\u00ed\u00ffU\u0014\u001b|\u0084\u0092g\u00d4I\u00d2\u0005\u001eX/\u00d0\u0010\u00a5z\u009dO\u00fd\u00e5'\u0019qp\u00dc\u00ae9\u00ee\u00d4\u0099\u001f\u00a9\u00c1\u00aa\u00b6-\u00ac\u00e4\u009c\u00b9\u00f2\u0000{\u0082\u00e3\u00b2~\u00af\u0011n=\u00133L*\u0082\u00c0LE} \u0093{X>\u0096\u00f3v\u008d\u008a2\u00c6\u00b6\u00be\u00caS\u00a3\u0004\u00b8m\u0011b\u00d6\u001e\u008c\u00ba.5\u001e\u00c9]\u008f\u0097\u0004d\u0006?B\u001a\u00a6\u0099\u00a1?v_R\u001f\u0016\u00b2B\u001a\u00e8\u001d\u0085E\r\u00e1\u008fp\u00fa\u008bC,\u00cf\r\u0004\u00b5\u00b5\u0081\u00b7\u000bf\u0082\u00df4\u00c1~\u00ad^\u00da]\u00a8\u0016l\u0015\u0084\u00dfI3K\u0095-$6\u00ca$\u007f\u0015Gaf\u0098\u00ce\u00db\u00ee\u001d1\u0007u\u0012\u000e\u00e0\u00fa\u00ef\u001bx\u00f9-\u00a0+l\u001f\u00cc\u00a4\u00bdo\u00a1r\u00b2]2\u0091\u00be\u00a7(&rh\u00d5\u00f7\u00f4X\u00c3G\u00f4N\u00b4\u00f6\u00c7\u00e0\u008a\u00d1a~\u0006D e\u00d1\u00c7c\u00b24\u00c6\u00c35\u00a6\u00ad\u00fa\u00f9T\u00b6\u0087M\rv\u00e2<d~\u00a0\u00ef\u00bd\u0098\u0082\u00f7\u008c\u00fc \u0005\u000b\u00842\u00c60\u00f8\u00f5[=\u00fcW\u00f9\u00f6\u00bb$\u0019H\u00ce\u000f\u0016\u0015\u0090\u00f4k!\u000f\u00ff\u008eag\u0010\u0008W\u00af\u00dd\u0091\u0081\u00ca\u00a5\u00a6&L\u00c8\u00ff\u00ad\u00d0\u00ec(\u0016\u0094\u00af\u0016}\u009d\u00a1\u001b\u009d\u00f6\u001d\u00f4\u0093\u0002:,z\u0015\u0087h\u0084\u0095=N\u00db\u008e\u009f\u008c\u00be\u0002^\u0004\u0006v\u00e1\u00b7\u000b>\u00e2\u00d48\u00a0\u00ff\u0081tG\\\u0000&}\u008e\u00d9e\u0014\u00f5\u00b05\u0087\u00cbt\u00f1\u00d10\u0092\u00af\u00c7[\u00d2[\u00c6#\u00b4Y\u0006\u00e3\n\u0008\u00d9\u00ac\u00c7\u00e9\u00bf\u00d9\u00aav\u00c6G\u000e\u00e3\u00f5\u0019HWa\u00e1\u00a51@\u00a2z\u0017s\u000b\u009f\u0090\u00e0v&6QM]{C\u0019C}Z\\\u00ac'\u0002\u00b7M\u00dcx\u009bl\u00bd\u00db+Q\u00af\u001a1\u008bL\u00ce\u009b\u00e5$\u0096\u0001I\u00dag\u00fd\u00b1\u00f3\u00ba\u00d8m<\u00e4\u00b3\u00eb\u00dc\u00d7\u0014n\u009e/\u0009M\u001d\u0008Jy\u00ab\u00ee\u00edF\u001a\u001d\u0018y4\u001f_\u00bf\u00db=\u00bb\u0017W\u0011\u00ae\u00b1E\u00c6g\u00d5\u00eb1\u009e\u00b8\u0014s\u000f\u00de\u00ae\u0005A\u0092e\u00c4\u0004\u00c8\u001b\n\u00a7\u00bfN\u00ca\"\u00e0w\u0091\u00c3f\u0012\u00ff\u00c9?G\u0099Sl\u0082i\u00af\u000e\u00db\u008dp4\u0012\u00db\u00b6<}\u008a\u00ca\u0098!\u00b2\u00b5\u00fdUV[\u0007\u0098\u0015\u00ac\u00da\u00b0J\u0090?\u00f1S\u008a]]f\u0000)\u0082W\u00e6\u00fc\u0090$\rc+z\u0096\u00a8~\u0082\u009c]\u00b9z7,(\u00d3\u0099P\u00f9:\u00fb\u008f\u0015N\u00b0\u00f5\u000f\u009f \u00ca5[\u00f6\u0094\u00d9\u00f7\u00dbn\u00cb\u0002r\u001d\u0011d%\u00a7\u001b\u00e8\u000b~\u0013\u0096_\u0091!\u0000\u00087\u00f4}\n\u00bbu\u00dc\u00b4|\u00fbf\u0012#\u00a0\u0003eJh\u0006\u00fad_@\u00acs\u000c7\u0082\u00b7\\\u00b43\n\u0092\u001d\u0003#,\u0019\u00f8\u0081L\u00c2)\u00fa\u001e\u00ac\u0087\u0001n4\u00c2\u00a4\u00aa\u00d5\u008b\u0098_}\u00e3E\u0013i\u008a#t\u00c4m\u0010\u008c\u0083z\u00e8\u00e2\u00e1 w\u00eay\u000e\u0016\u00e9\u00e2m)\u0013\u009a\u00e5U\u00e1\u009eIv\u00a6\u00ee\u00d4\u00bc\u008d\u00da\u00e2\u000c\u00ecozd\u001em\u0009D\u0080a\u00e1\u00b2";
            blobLength = blob.length();
            chunkLength = '-';
            pos = -1;
            base = 126;
            lastBlob = true;
        }
        ENCRYPTED_STRINGS = strings;
        DECODED_STRINGS = new String[44];
    }

    @Override
    public Set<String> getAllPortNames() {
        return new HashSet<String>();
    }

    @Override
    public Map<String, Integer> assignPorts(Map<String, Integer> portNames, int customSocketLow, int customSocketHigh) throws Exception {
        return new HashMap<String, Integer>();
    }

    @Override
    public void configure(ServerMachineConfig machine, String username, String password) throws Exception {

    }

    @Override
    public void setupSecurity(String username, String password) throws Exception {

    }

    @Override
    public Properties getEJBLookupProperties(Cluster cluster, List<ServerMachineConfig> configs) throws Exception {
        return new Properties();
    }

    @Override
    public void joinCluster(Cluster clusterConfig, ServerMachineConfig[] memberConfigs, String clusterUser, String clusterPassword) throws Exception {

    }

    @Override
    public void delete(String username, String password) throws Exception {

    }

    @Override
    public byte[] createServiceArchive(String serviceFolderName, Service service) throws Exception {
        return null;
    }

    @Override
    public void start(String username, String password, long timeoutInMins) throws Exception {
        Logger.unsetRequestID();
        logger.debug(decodeString(-9882,-18516));
        try {
            if (started) return;

            actorSystem = ActorSystem.create(decodeString(-9866,-25385));
            actorRef = actorSystem.actorOf(Props.create(ServicesManagerActor.class),decodeString(-9880,-23104));
            started = true;
            try {
                EJBRunningTable.clean(PathFinder.getRuntimeDir(false));
            } catch (Exception ex) {
                logger.debug(ex);
            }
        } catch (Exception ex) { throw wrapException(ex); }
    }

    @Override
    public void stop(String username, String password, long timeoutInMins) throws Exception {
        Logger.unsetRequestID();
        boolean serverWasRunning = true;
        try {
            logger.debug(decodeString(-9857,23498));
            if (started) {
                try {
                    if (actorSystem != null) {
                        logger.debug(decodeString(-9876,16676));
                        actorSystem.shutdown();
                        logger.debug(decodeString(-9865,-9564));
                        logger.debug(decodeString(-9872,-4945));
                        actorSystem.awaitTermination();
                        logger.debug(decodeString(-9871,2434));
                    }
                } catch (Exception ex) { throw wrapException(ex); }
                started = false;
                logger.debug(decodeString(-9869,-22460));
            } else {
                serverWasRunning = false;
            }
        } catch (Exception ex) { logger.debug(decodeString(-9888,-31097)); logger.debug(ex); }
        finally {
            // worker processes are killed whether or not the server was running
            if (serverWasRunning) {
                try {
                    logger.debug(decodeString(-9874,11340));
                    ArcSOCManager sm = new ArcSOCManager();
                    sm.killArcSOCProcesses(30);
                    EJBRunningTable.clean(PathFinder.getRuntimeDir(false));
                    logger.debug(decodeString(-9879,-29415));
                } catch (Exception ex) { logger.debug(decodeString(-9895,-8396)); logger.debug(ex); }
            } else {
                try {
                    logger.debug(decodeString(-9903,-27879));
                    ArcSOCManager sm = new ArcSOCManager();
                    sm.killArcSOCProcesses(30);
                    EJBRunningTable.clean(PathFinder.getRuntimeDir(false));
                    logger.debug(decodeString(-9884,3458));
                } catch (Exception ex) { logger.debug(decodeString(-9875,-18115)); logger.debug(ex); }
            }
        }
    }


    @Override
    public boolean isStarted(String username, String password) throws Exception {
        return started;
    }

    @Override
    public boolean isStartedOnMachine(String username, String password, ServerMachineConfig machineConfig) throws Exception {
        try {
            Args.checkForNull(machineConfig);
            if (machineConfig.getMachineName().equalsIgnoreCase(AGSIPUtil.getFQLocalHost())) return started;
        } catch (Exception ex) { throw wrapException(ex); }
        String token = AdminTokenUtil.generateAdminToken(SiteManager.getInstance().getConfigStore());
        final SiteManager sm = SiteManager.getInstance();
        final AdminClient client = new AdminClient(sm.getServerMachineManager().getServerMachine(
                machineConfig.getMachineName()).getAdminURL(), token);
        return client.isAppServerStartedOnMachine();
    }

    @Override
    public void deployService(String serviceFolderName, String serviceName, String serviceType, InputStream zipStream, boolean overwrite) throws Exception {
        Logger.unsetRequestID();
        Args.checkForNull(serviceFolderName, serviceName, serviceType, overwrite);
        logger.debug(decodeString(-9902,988) + serviceName);
        removeService(serviceFolderName, serviceName, serviceType);
        String fqServiceName =
                ServiceNameBuilder.buildClassicFQServiceName(serviceFolderName, serviceName, serviceType);
        Service service = ServiceConfigurationWrapper.getService(serviceFolderName, serviceName, serviceType);
        try { if (service == null) throw new RuntimeException(AgsadminLogCode.SERVICE_CFG_NOT_FOUND.params(fqServiceName).message()); }
        catch (Exception ex) { throw wrapException(ex); }
        Timeout timeout = new Timeout(Duration.create(300L, TimeUnit.SECONDS));
        Message managementRequest = Message.buildManagementRequest(serviceFolderName, serviceName, serviceType,
                ManagementRequest.Resource.SERVICE, ManagementRequest.Event.START);
        Future<Object> managementResponseFuture = Patterns.ask(actorRef, managementRequest, timeout);
        Message managementResponseMsg = (Message) Await.result(managementResponseFuture, timeout.duration());
        if (managementResponseMsg.type == Message.MessageType.MANAGEMENT_RESPONSE) {
            ManagementResponse messageData = (ManagementResponse)managementResponseMsg.messageData;
            try { if (messageData.messageResponseStatus == ManagementResponse.ResponseStatus.FAILED)
                throw new Exception(AgsadminLogCode.SERVICE_START_FAILED.message()); }
            catch (Exception ex) { throw wrapException(ex); }
        } else {
            try { if (managementResponseMsg.type == Message.MessageType.EXCEPTION)
                throw (Exception)managementResponseMsg.messageData; }
            catch (Exception ex) { throw wrapException(ex); }
            throw new Exception(AgsadminLogCode.SERVICE_START_FAILED.message());
        }
    }

    @Override
    public void undeployService(String serviceFolderName, String serviceName, String serviceType) throws Exception {
        Logger.unsetRequestID();
        removeService(serviceFolderName, serviceName, serviceType);
        Args.checkForNull(serviceFolderName, serviceName, serviceType);
        logger.debug(decodeString(-9863,20271) + serviceName);
        String fqServiceName =
                ServiceNameBuilder.buildClassicFQServiceName(serviceFolderName, serviceName, serviceType);
        Timeout timeout = new Timeout(Duration.create(300L, TimeUnit.SECONDS));
        Message managementRequest = Message.buildManagementRequest(serviceFolderName, serviceName, serviceType,
                ManagementRequest.Resource.SERVICE, ManagementRequest.Event.STOP);
        Future<Object> managementResponseFuture = Patterns.ask(actorRef, managementRequest, timeout);
        Message managementResponseMsg = (Message) Await.result(managementResponseFuture, timeout.duration());
        if (managementResponseMsg.type == Message.MessageType.MANAGEMENT_RESPONSE) {
            ManagementResponse messageData = (ManagementResponse)managementResponseMsg.messageData;
            try { if (messageData.messageResponseStatus == ManagementResponse.ResponseStatus.FAILED)
                throw new Exception(AgsadminLogCode.SERVICE_STOP_FAILED.params(fqServiceName).message()); }
            catch (Exception ex) { throw wrapException(ex); }
        } else {
            try { if (managementResponseMsg.type == Message.MessageType.EXCEPTION)
                throw (Exception)managementResponseMsg.messageData; }
            catch (Exception ex) { throw wrapException(ex); }
            throw new Exception(AgsadminLogCode.SERVICE_STOP_FAILED.params(fqServiceName).message());
        }
    }

    @Override
    public int isServiceStarted(String serviceFolderName, String serviceName, String serviceType, String username, String password) throws Exception {
        Logger.unsetRequestID();
        try {
            ServiceStatInfo statInfo = getServiceStats(serviceFolderName, serviceName, serviceType, username, password);
            if (statInfo == null || !statInfo.isStatisticsAvailable())
                return -1;
            else
                return (int)(statInfo.getBusy() + statInfo.getFree());
        } catch (Exception ex) {
            logger.debug(ex.getMessage());
            return -1;
        }
    }

    @Override
    public int isServiceStartedOnMachine(String serviceFolderName, String serviceName, String serviceType, String username, String password, ServerMachineConfig machineConfig) throws Exception {
        Logger.unsetRequestID();
        try {
            ServiceStatInfo statInfo = getServiceStatsOnMachine(serviceFolderName, serviceName, serviceType, username, password, machineConfig);
            if (statInfo == null || !statInfo.isStatisticsAvailable())
                return -1;
            else
                return (int) (statInfo.getBusy() + statInfo.getFree());
        } catch (Exception ex) {
            return -1;
        }
    }

    @Override
    public ServiceStatInfo getServiceStats(String serviceFolderName, String serviceName, String serviceType, String username, String password) throws Exception {
        Logger.unsetRequestID();
        Args.checkForNull(serviceName, serviceType, username, password);
        ServerMachineConfig serverMachineConfig = ServerMachineConfigurator.getServerMachineConfig();
        try { if (serverMachineConfig == null) {
            throw new Exception(AgsadminLogCode.ADMIN_LOCAL_MACHINE_UNCONFIGURED.
                params(AGSIPUtil.getFQLocalHost()).message()); } }
        catch (Exception ex) { throw wrapException(ex); }
        return getServiceStatsOnMachine(serviceFolderName, serviceName, serviceType, username, password,
                serverMachineConfig);
    }

    @Override
    public ServiceStatInfo getServiceStatsOnMachine(String serviceFolderName, String serviceName, String serviceType, String username, String password, ServerMachineConfig machineConfig) throws Exception {
        Logger.unsetRequestID();
        Args.checkForNull(serviceName, serviceType, username, password);
        try {
            ServiceNameBuilder.buildClassicFQServiceName(serviceFolderName, serviceName, serviceType);
            if (machineConfig.getMachineName().equalsIgnoreCase(AGSIPUtil.getFQLocalHost())) {
                Timeout timeout = new Timeout(Duration.create(1800L, TimeUnit.SECONDS));
                Message managementRequest = Message.buildManagementRequest(serviceFolderName, serviceName, serviceType,
                        ManagementRequest.Resource.SERVICE, ManagementRequest.Event.STATS);
                Future<Object> managementResponseFuture = Patterns.ask(actorRef, managementRequest, timeout);
                Message managementResponseMsg = (Message) Await.result(managementResponseFuture, timeout.duration());
                if (managementResponseMsg.type == Message.MessageType.MANAGEMENT_RESPONSE) {
                    ManagementResponse messageData = (ManagementResponse) managementResponseMsg.messageData;
                    if (messageData.messageResponseStatus == ManagementResponse.ResponseStatus.FAILED) {
                        ServiceStatInfo statInfo = new ServiceStatInfo(serviceFolderName, serviceName, serviceType);
                        statInfo.setMachineName(machineConfig.getMachineName());
                        statInfo.setStatisticsAvailable(false);
                        return statInfo;
                    }
                    JSONObject response = (JSONObject)messageData.response;
                    if (response != null) {
                        ServiceStatInfo statInfo = new ServiceStatInfo(serviceFolderName, serviceName, serviceType);
                        statInfo.setMachineName(machineConfig.getMachineName());
                        statInfo.setMax(response.getInt(decodeString(-9899,6942)));
                        statInfo.setBusy(response.getInt(decodeString(-9877,-6467)));
                        statInfo.setFree(response.getInt(decodeString(-9858,-24856)));
                        statInfo.setNotCreated(response.getInt(decodeString(-9898,-17399)));
                        statInfo.setInitializing(response.getInt(decodeString(-9893,-12210)));
                        statInfo.setTransactions(response.getInt(decodeString(-9896,26865)));
                        statInfo.setTotalBusyTime(response.getInt(decodeString(-9881,-31175)));
                        return statInfo;
                    }
                    ServiceStatInfo statInfo = new ServiceStatInfo(serviceFolderName, serviceName, serviceType);
                    statInfo.setMachineName(machineConfig.getMachineName());
                    statInfo.setStatisticsAvailable(false);
                    return statInfo;
                } else {
                    ServiceStatInfo statInfo = new ServiceStatInfo(serviceFolderName, serviceName, serviceType);
                    statInfo.setMachineName(machineConfig.getMachineName());
                    statInfo.setStatisticsAvailable(false);
                    return statInfo;
                }
            } else {
                AdminClient client = new AdminClient(
                        SiteManager.getInstance().getServerMachineManager().getServerMachine(machineConfig.getMachineName()).getAdminURL(),
                        AdminTokenUtil.generateAdminToken(SiteManager.getInstance().getServerMachineManager().getConfigStore()));
                return client.getServiceStats(serviceFolderName, serviceName, serviceType);
            }
        } catch (Exception ex) {
            if (!(ex instanceof IllegalArgumentException)) logger.debug(ex);
            ServiceStatInfo statInfo = new ServiceStatInfo(serviceFolderName, serviceName, serviceType);
            statInfo.setMachineName(machineConfig.getMachineName());
            statInfo.setStatisticsAvailable(false);
            return statInfo;
        }
    }

    @Override
    public void initializeAllServices() throws Exception {
        Logger.unsetRequestID();
        logger.debug(decodeString(-9859,-18533));
        Timeout timeout = new Timeout(Duration.create(3600L, TimeUnit.SECONDS));
        Message managementRequest = Message.buildManagementRequest("", "", "",
                ManagementRequest.Resource.SERVICES_MANAGER, ManagementRequest.Event.INITIALIZE);
        Future<Object> managementResponseFuture = Patterns.ask(actorRef, managementRequest, timeout);
        Message managementResponseMsg = (Message) Await.result(managementResponseFuture, timeout.duration());
        if (managementResponseMsg.type == Message.MessageType.MANAGEMENT_RESPONSE) {
            ManagementResponse messageData = (ManagementResponse)managementResponseMsg.messageData;
            try { if (messageData.messageResponseStatus == ManagementResponse.ResponseStatus.FAILED)
                throw new Exception(AgsadminLogCode.SERVICE_START_FAILED.message()); }
            catch (Exception ex) { throw wrapException(ex); }
        } else throw new Exception(AgsadminLogCode.SERVICE_START_FAILED.message());
    }


    @Override
    public void cleanAllServices(String username, String password) throws Exception {
        Logger.unsetRequestID();
        try {
            logger.debug(decodeString(-9886,-4866));
            if (!started) return;
        } catch (Exception ex) { throw wrapException(ex); }
        Timeout timeout = new Timeout(Duration.create(600L, TimeUnit.SECONDS));
        Message managementRequest = Message.buildManagementRequest("", "", "",
                ManagementRequest.Resource.SERVICES_MANAGER, ManagementRequest.Event.STOP);
        Future<Object> managementResponseFuture = Patterns.ask(actorRef, managementRequest, timeout);
        Message managementResponseMsg = (Message) Await.result(managementResponseFuture, timeout.duration());
        if (managementResponseMsg.type == Message.MessageType.MANAGEMENT_RESPONSE) {
            ManagementResponse messageData = (ManagementResponse)managementResponseMsg.messageData;
            try { if (messageData.messageResponseStatus == ManagementResponse.ResponseStatus.FAILED)
                throw new Exception(AgsadminLogCode.SERVICE_CLEANUP_FAILED.message()); }
            catch (Exception ex) { throw wrapException(ex); }
        } else throw new Exception(AgsadminLogCode.SERVICE_CLEANUP_FAILED.message());
    }

    @Override
    public Response handleRequestNoWait(String serviceFolderName, String serviceName, String serviceType, Request request) throws Exception {
        Logger.setRequestID(request.getRequestID());
        String fqServiceName = null;
        try {
            fqServiceName = resolveServiceKey(serviceFolderName, serviceName, serviceType);
            logger.debug(decodeString(-9864,2524) + fqServiceName);
            Service service = services.get(fqServiceName);
            if (service == null) { throw new RuntimeException(decodeString(-9868,24782) +
                fqServiceName + decodeString(-9897,30378)); }

            String serviceKey = providerServiceNames.get(fqServiceName);
            Timeout timeout = new Timeout(Duration.create(
                    service.getMaxUsageTime() + service.getMaxWaitTime(), TimeUnit.SECONDS));
            Message serviceRequest = Message.buildServiceRequest(serviceKey, request, Message.MessageType.SERVICE_REQUEST);
            Future<Object> serviceResponse = Patterns.ask(actorRef, serviceRequest, timeout);
            Message serviceResponseMsg = null;
            serviceResponseMsg = (Message) Await.result(serviceResponse, timeout.duration());

            if (serviceResponseMsg.type == Message.MessageType.SERVICE_RESPONSE) {
                ServiceResponse serviceResponseData = (ServiceResponse) serviceResponseMsg.messageData;
                return serviceResponseData.response;
            } else {
                if (serviceResponseMsg.type == Message.MessageType.EXCEPTION) {
                    Exception ex = (Exception)serviceResponseMsg.messageData;
                    throw new Exception(ex.getLocalizedMessage());
                }
                throw new Exception(AgsadminLogCode.CANNOT_SERVICE_REQUEST.message());
            }
        } catch (TimeoutException te) {
            logger.debug(te);
            throw new Exception(AgsadminLogCode.REQUEST_TIMED_OUT.params(fqServiceName).message());
        } catch (Exception e) {
            logger.debug(e);
            throw new Exception(e);
        }
    }

    @Override
    public Response handleRequest(String serviceFolderName, String serviceName, String serviceType, Request request) throws Exception {
        Logger.setRequestID(request.getRequestID());
        String fqServiceName = null;
        try {
            fqServiceName = resolveServiceKey(serviceFolderName, serviceName, serviceType);
            logger.debug(decodeString(-9887,-23423) + fqServiceName);
            Service service = services.get(fqServiceName);
            if (service == null) { throw new RuntimeException(decodeString(-9868,24782) +
                    fqServiceName + decodeString(-9897,30378)); }

            String serviceKey = providerServiceNames.get(fqServiceName);
            Timeout timeout = new Timeout(Duration.create(
                    service.getMaxUsageTime() + service.getMaxWaitTime(), TimeUnit.SECONDS));
            Message serviceRequest = Message.buildServiceRequest(serviceKey, request, Message.MessageType.SERVICE_REQUEST);
            Future<Object> serviceResponse = Patterns.ask(actorRef, serviceRequest, timeout);
            Message serviceResponseMsg = null;
            long waitStartTime = System.currentTimeMillis();
            boolean reached = serviceRequest.waitTimeoutLatch.await(service.getMaxWaitTime(), TimeUnit.SECONDS);
            if (!reached) {
                serviceRequest.isMessageActive.set(false);
                throw new ServiceRequestException(decodeString(-9870,-7064));
            }
            long elapsedTime = System.currentTimeMillis() - waitStartTime;
            logger.log(Level.FINE, AgsadminLogCode.WAIT_TIME_FOR_REQUEST.
                    params(fqServiceName, String.valueOf(elapsedTime)));
            serviceResponseMsg = (Message) Await.result(serviceResponse, timeout.duration());

            if (serviceResponseMsg.type == Message.MessageType.SERVICE_RESPONSE) {
                ServiceResponse serviceResponseData = (ServiceResponse) serviceResponseMsg.messageData;
                return serviceResponseData.response;
            } else {
                if (serviceResponseMsg.type == Message.MessageType.EXCEPTION) {
                    Exception ex = (Exception)serviceResponseMsg.messageData;
                    throw new Exception(ex.getLocalizedMessage());
                }
                throw new Exception(AgsadminLogCode.CANNOT_SERVICE_REQUEST.message());
            }
        } catch (ServiceRequestException se) {
            logger.debug(se);
            throw new TimeoutException(se.getLocalizedMessage());
        } catch (TimeoutException te) {
            logger.debug(te);
            throw new Exception(AgsadminLogCode.REQUEST_TIMED_OUT.params(fqServiceName).message());
        } catch (Exception e) {
            logger.debug(e);
            throw new Exception(e);
        }
    }

    @Override
    public Response handleCatalogRequest(Request wsdlRequest) throws Exception {
        Logger.setRequestID(wsdlRequest.getRequestID());
        try {
            logger.debug(decodeString(-9894,-3305));
            Timeout timeout = new Timeout(Duration.create(60L, TimeUnit.SECONDS));
            Message serviceRequest = Message.buildServiceRequest("", wsdlRequest, Message.MessageType.CATALOG_REQUEST);
            Future<Object> serviceResponse = Patterns.ask(actorRef, serviceRequest, timeout);
            Message serviceResponseMsg = (Message) Await.result(serviceResponse, timeout.duration());
            if (serviceResponseMsg.type == Message.MessageType.CATALOG_RESPONSE) {
                ServiceResponse serviceResponseData = (ServiceResponse) serviceResponseMsg.messageData;
                return serviceResponseData.response;
            } else {
                try { if (serviceResponseMsg.type == Message.MessageType.EXCEPTION) {
                    Exception ex = (Exception)serviceResponseMsg.messageData;
                    throw new Exception(ex.getLocalizedMessage());
                } } catch (Exception ex) { throw wrapException(ex); }
                throw new Exception(AgsadminLogCode.CANNOT_SERVICE_REQUEST.message());
            }
        } catch (Exception e) {
            logger.debug(e);
            throw new Exception(e);
        }
    }

    private class ServiceRequestException extends Exception {
        public ServiceRequestException(String message) { super(message); }
    }

    private String resolveServiceKey(String serviceFolderName, String serviceName, String serviceType) throws Exception {
        String serviceKey = ServiceNameBuilder.buildFQServiceName(serviceFolderName, serviceName, serviceType);
        try { if (services.containsKey(serviceKey) &&
                providerServiceNames.containsKey(serviceKey)) return serviceKey; } catch (Exception ex)
        { try { throw wrapException(ex); } catch (Exception ex1) { throw wrapException(ex1); } }

        String fqServiceName = serviceKey;

        Service service = ServiceConfigurationWrapper.getService(serviceFolderName, serviceName, serviceType);
        try { if (service == null) { throw new RuntimeException(decodeString(-9883,27738) +
                serviceKey + decodeString(-9904,-31945)); } }
        catch (Exception ex) { throw wrapException(ex); }
        String provider = service.getProvider();
        try { if (provider == null || provider.isEmpty()) return serviceKey; }
        catch (Exception ex) { throw wrapException(ex); }
        ProviderInfo providerInfo = TypeManager.getTypeManager(provider).getProviderInfo(provider);
        try {
            if (providerInfo != null && providerInfo.getProviderType() != null &&
                providerInfo.getProviderType().equalsIgnoreCase(decodeString(-9900,11732))) {
                // the provider may map the service onto another folder, name and type
                Map<String, String> properties = providerInfo.getProperties();
                if (properties != null && properties.containsKey(decodeString(-9867,-11504)) &&
                    properties.containsKey(decodeString(-9861,29109)) &&
                    properties.containsKey(decodeString(-9878,-26357))) {
                    fqServiceName =
                        ServiceNameBuilder.buildFQServiceName(properties.get(decodeString(-9901,-27979)),
                        properties.get(decodeString(-9885,4828)),
                        properties.get(decodeString(-9873,8454)));
                    logger.debug(decodeString(-9862,-16663) + serviceKey +
                            decodeString(-9860,15010) + fqServiceName);
                }
            }
        } catch (Exception ex) { throw wrapException(ex); }

        services.put(serviceKey, service);
        providerServiceNames.put(serviceKey, fqServiceName);
        return serviceKey;
    }

    private void removeService(String serviceFolderName, String serviceName, String serviceType) throws Exception {
        String fqServiceName = ServiceNameBuilder.buildFQServiceName(serviceFolderName, serviceName, serviceType);
        services.remove(fqServiceName);
        providerServiceNames.remove(fqServiceName);
    }

    // returns the exception unchanged
    private static Exception wrapException(Exception ex) {
        return ex;
    }

    // decodes an encrypted string constant and caches the result
    private static String decodeString(int index, int key) {
        int slot = (index ^ 0xffffd973) & 0xffff;
        if (DECODED_STRINGS[slot] == null) {
            char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: seed = 47; break;
                case 1: seed = 134; break;
                case 2: seed = 141; break;
                case 3: seed = 159; break;
                case 4: seed = 212; break;
                case 5: seed = 48; break;
                case 6: seed = 151; break;
                case 7: seed = 82; break;
                case 8: seed = 138; break;
                case 9: seed = 83; break;
                case 10: seed = 220; break;
                case 11: seed = 58; break;
                case 12: seed = 102; break;
                case 13: seed = 236; break;
                case 14: seed = 94; break;
                case 15: seed = 190; break;
                case 16: seed = 73; break;
                case 17: seed = 156; break;
                case 18: seed = 179; break;
                case 19: seed = 86; break;
                case 20: seed = 239; break;
                case 21: seed = 183; break;
                case 22: seed = 70; break;
                case 23: seed = 152; break;
                case 24: seed = 203; break;
                case 25: seed = 119; break;
                case 26: seed = 130; break;
                case 27: seed = 15; break;
                case 28: seed = 173; break;
                case 29: seed = 109; break;
                case 30: seed = 84; break;
                case 31: seed = 112; break;
                case 32: seed = 167; break;
                case 33: seed = 218; break;
                case 34: seed = 103; break;
                case 35: seed = 71; break;
                case 36: seed = 250; break;
                case 37: seed = 185; break;
                case 38: seed = 175; break;
                case 39: seed = 96; break;
                case 40: seed = 68; break;
                case 41: seed = 251; break;
                case 42: seed = 230; break;
                case 43: seed = 240; break;
                case 44: seed = 145; break;
                case 45: seed = 245; break;
                case 46: seed = 221; break;
                case 47: seed = 91; break;
                case 48: seed = 116; break;
                case 49: seed = 63; break;
                case 50: seed = 124; break;
                case 51: seed = 35; break;
                case 52: seed = 19; break;
                case 53: seed = 14; break;
                case 54: seed = 181; break;
                case 55: seed = 142; break;
                case 56: seed = 153; break;
                case 57: seed = 65; break;
                case 58: seed = 219; break;
                case 59: seed = 255; break;
                case 60: seed = 172; break;
                case 61: seed = 197; break;
                case 62: seed = 41; break;
                case 63: seed = 49; break;
                case 64: seed = 29; break;
                case 65: seed = 40; break;
                case 66: seed = 56; break;
                case 67: seed = 247; break;
                case 68: seed = 132; break;
                case 69: seed = 75; break;
                case 70: seed = 54; break;
                case 71: seed = 215; break;
                case 72: seed = 129; break;
                case 73: seed = 139; break;
                case 74: seed = 202; break;
                case 75: seed = 37; break;
                case 76: seed = 157; break;
                case 77: seed = 176; break;
                case 78: seed = 39; break;
                case 79: seed = 225; break;
                case 80: seed = 166; break;
                case 81: seed = 92; break;
                case 82: seed = 164; break;
                case 83: seed = 95; break;
                case 84: seed = 149; break;
                case 85: seed = 204; break;
                case 86: seed = 199; break;
                case 87: seed = 64; break;
                case 88: seed = 226; break;
                case 89: seed = 178; break;
                case 90: seed = 104; break;
                case 91: seed = 111; break;
                case 92: seed = 1; break;
                case 93: seed = 81; break;
                case 94: seed = 191; break;
                case 95: seed = 137; break;
                case 96: seed = 180; break;
                case 97: seed = 0; break;
                case 98: seed = 248; break;
                case 99: seed = 62; break;
                case 100: seed = 249; break;
                case 101: seed = 169; break;
                case 102: seed = 207; break;
                case 103: seed = 77; break;
                case 104: seed = 18; break;
                case 105: seed = 243; break;
                case 106: seed = 192; break;
                case 107: seed = 209; break;
                case 108: seed = 163; break;
                case 109: seed = 238; break;
                case 110: seed = 22; break;
                case 111: seed = 30; break;
                case 112: seed = 114; break;
                case 113: seed = 118; break;
                case 114: seed = 217; break;
                case 115: seed = 214; break;
                case 116: seed = 213; break;
                case 117: seed = 27; break;
                case 118: seed = 242; break;
                case 119: seed = 177; break;
                case 120: seed = 98; break;
                case 121: seed = 108; break;
                case 122: seed = 205; break;
                case 123: seed = 147; break;
                case 124: seed = 125; break;
                case 125: seed = 200; break;
                case 126: seed = 254; break;
                case 127: seed = 160; break;
                case 128: seed = 76; break;
                case 129: seed = 78; break;
                case 130: seed = 42; break;
                case 131: seed = 228; break;
                case 132: seed = 223; break;
                case 133: seed = 131; break;
                case 134: seed = 26; break;
                case 135: seed = 101; break;
                case 136: seed = 12; break;
                case 137: seed = 25; break;
                case 138: seed = 74; break;
                case 139: seed = 158; break;
                case 140: seed = 61; break;
                case 141: seed = 36; break;
                case 142: seed = 88; break;
                case 143: seed = 8; break;
                case 144: seed = 210; break;
                case 145: seed = 79; break;
                case 146: seed = 100; break;
                case 147: seed = 21; break;
                case 148: seed = 115; break;
                case 149: seed = 16; break;
                case 150: seed = 32; break;
                case 151: seed = 13; break;
                case 152: seed = 232; break;
                case 153: seed = 193; break;
                case 154: seed = 229; break;
                case 155: seed = 34; break;
                case 156: seed = 53; break;
                case 157: seed = 154; break;
                case 158: seed = 233; break;
                case 159: seed = 43; break;
                case 160: seed = 3; break;
                case 161: seed = 31; break;
                case 162: seed = 123; break;
                case 163: seed = 80; break;
                case 164: seed = 90; break;
                case 165: seed = 161; break;
                case 166: seed = 171; break;
                case 167: seed = 66; break;
                case 168: seed = 198; break;
                case 169: seed = 28; break;
                case 170: seed = 10; break;
                case 171: seed = 227; break;
                case 172: seed = 208; break;
                case 173: seed = 155; break;
                case 174: seed = 194; break;
                case 175: seed = 201; break;
                case 176: seed = 117; break;
                case 177: seed = 2; break;
                case 178: seed = 184; break;
                case 179: seed = 244; break;
                case 180: seed = 222; break;
                case 181: seed = 67; break;
                case 182: seed = 85; break;
                case 183: seed = 24; break;
                case 184: seed = 241; break;
                case 185: seed = 97; break;
                case 186: seed = 60; break;
                case 187: seed = 174; break;
                case 188: seed = 234; break;
                case 189: seed = 127; break;
                case 190: seed = 246; break;
                case 191: seed = 133; break;
                case 192: seed = 33; break;
                case 193: seed = 128; break;
                case 194: seed = 93; break;
                case 195: seed = 4; break;
                case 196: seed = 224; break;
                case 197: seed = 107; break;
                case 198: seed = 195; break;
                case 199: seed = 168; break;
                case 200: seed = 170; break;
                case 201: seed = 87; break;
                case 202: seed = 105; break;
                case 203: seed = 89; break;
                case 204: seed = 182; break;
                case 205: seed = 140; break;
                case 206: seed = 206; break;
                case 207: seed = 188; break;
                case 208: seed = 72; break;
                case 209: seed = 162; break;
                case 210: seed = 7; break;
                case 211: seed = 231; break;
                case 212: seed = 44; break;
                case 213: seed = 146; break;
                case 214: seed = 45; break;
                case 215: seed = 59; break;
                case 216: seed = 165; break;
                case 217: seed = 23; break;
                case 218: seed = 20; break;
                case 219: seed = 135; break;
                case 220: seed = 106; break;
                case 221: seed = 110; break;
                case 222: seed = 253; break;
                case 223: seed = 5; break;
                case 224: seed = 50; break;
                case 225: seed = 57; break;
                case 226: seed = 126; break;
                case 227: seed = 235; break;
                case 228: seed = 11; break;
                case 229: seed = 144; break;
                case 230: seed = 113; break;
                case 231: seed = 211; break;
                case 232: seed = 252; break;
                case 233: seed = 69; break;
                case 234: seed = 17; break;
                case 235: seed = 189; break;
                case 236: seed = 51; break;
                case 237: seed = 52; break;
                case 238: seed = 122; break;
                case 239: seed = 148; break;
                case 240: seed = 143; break;
                case 241: seed = 187; break;
                case 242: seed = 55; break;
                case 243: seed = 120; break;
                case 244: seed = 150; break;
                case 245: seed = 237; break;
                case 246: seed = 216; break;
                case 247: seed = 136; break;
                case 248: seed = 196; break;
                case 249: seed = 186; break;
                case 250: seed = 99; break;
                case 251: seed = 38; break;
                case 252: seed = 46; break;
                case 253: seed = 9; break;
                case 254: seed = 121; break;
                default: seed = 6; break;
            }
            int evenKey = (key & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((key & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int k = 0; k < chars.length; k++) {
                if (k % 2 == 0) {
                    chars[k] = (char) (chars[k] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[k]) & 0xff;
                } else {
                    chars[k] = (char) (chars[k] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[k]) & 0xff;
                }
            }
            DECODED_STRINGS[slot] = new String(chars).intern();
        }
        return DECODED_STRINGS[slot];
    }
}
