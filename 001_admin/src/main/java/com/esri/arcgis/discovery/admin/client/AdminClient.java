package com.esri.arcgis.discovery.admin.client;

import com.esri.arcgis.discovery.admin.AdminProperties;
import com.esri.arcgis.discovery.admin.SiteManager;
import com.esri.arcgis.discovery.admin.cluster.Cluster;
import com.esri.arcgis.discovery.admin.security.Privilege;
import com.esri.arcgis.discovery.admin.services.Folder;
import com.esri.arcgis.discovery.admin.services.ServiceCfg;
import com.esri.arcgis.discovery.admin.services.ServiceStatInfo;
import com.esri.arcgis.discovery.admin.util.HttpUtil;
import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.statistics.StatConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client of a site's admin. Built without arguments it answers from the local
 * site (read through {@link SiteManager}); built with an admin URL and a token it
 * calls that machine's admin over HTTP.
 */
public class AdminClient {

    /** Handlers config key: whether tokens are required ("true"/"false"). */
    public static final String TOKEN_REQUIRED = "tokenRequired";
    /** Handlers config key: the token service URL, relative to the server's base URL. */
    public static final String TOKEN_SERVICE_URL = "tokenServiceURL";
    /** Handlers config key: the message format. */
    public static final String MESSAGE_FORMAT = "messageFormat";
    /** Handlers config key: the message version. */
    public static final String MESSAGE_VERSION = "messageVersion";

    private final String adminURL;
    private final String token;

    /** Creates a client of the local site. */
    public AdminClient() {
        this(null, null);
    }

    /**
     * Creates a client of the admin at the given URL.
     *
     * @param adminURL the remote admin URL, e.g. http://host:6080/arcgis/admin
     * @param token the admin token sent with every call
     */
    public AdminClient(String adminURL, String token) {
        this.adminURL = adminURL;
        this.token = token;
    }

    // ---- remote admin ----

    /** Asks the remote machine to apply the cluster's protocol locally. */
    public void applyClusterProtocolLocal(Cluster cluster) throws AdminClientException {
        Map<String, String> props = new HashMap<String, String>();
        props.put("cluster", Cluster.toJSON(cluster).toString());
        post("/clusters/" + cluster.getClusterName() + "/applyProtocolLocal", props);
    }

    /** Asks the remote machine to apply the statistics settings locally. */
    public void updateStatsLocal(StatConfig statConfig) throws AdminClientException {
        Map<String, String> props = new HashMap<String, String>();
        props.put("statisticsDir", statConfig.getStatisticsDir());
        props.put("samplingInterval", String.valueOf(statConfig.getSamplingInterval()));
        post("/system/statistics/updateLocal", props);
    }

    /** Tells whether the remote machine's app server is started. */
    public boolean isAppServerStartedOnMachine() throws AdminClientException {
        return post("/local/appServer/status", null).getBoolean("started");
    }

    /** Gets the statistics of a service's instances on the remote machine. */
    public ServiceStatInfo getServiceStats(String folder, String name, String type) throws AdminClientException {
        String path = (folder == null || folder.isEmpty() ? "" : "/" + folder) + "/" + name + "." + type;
        JSONObject stats = post("/services" + path + "/statistics/local", null);
        ServiceStatInfo statInfo = new ServiceStatInfo(folder, name, type);
        statInfo.setMax(stats.getLong("max"));
        statInfo.setBusy(stats.getLong("busy"));
        statInfo.setFree(stats.getLong("free"));
        statInfo.setNotCreated(stats.getLong("notCreated"));
        statInfo.setInitializing(stats.getLong("initializing"));
        statInfo.setTransactions(stats.getLong("transactions"));
        statInfo.setTotalBusyTime(stats.getLong("totalBusyTime"));
        statInfo.setStatisticsAvailable(true);
        return statInfo;
    }

    // Posts the props and the token to the admin URL plus path and checks the JSON answer.
    private JSONObject post(String path, Map<String, String> props) throws AdminClientException {
        String url = adminURL + path;
        try {
            if (props == null) {
                props = new HashMap<String, String>();
            }
            props.put("token", token);
            JSONObject response = HttpUtil.postPropsToURL(url, props, null, null);
            HttpUtil.assertResponseSuccess(response, url);
            return response;
        } catch (Exception e) {
            throw new AdminClientException(e.getMessage(), e);
        }
    }

    // ---- local site ----

    /** Tells whether the site requires tokens (false unless its settings say so). */
    public boolean isTokenRequired() throws Exception {
        return Boolean.parseBoolean(getSetting(TOKEN_REQUIRED, "false"));
    }

    /** Gets the token service URL, relative to the server's base URL. */
    public String getTokenServiceURL() throws Exception {
        return getSetting(TOKEN_SERVICE_URL, "/arcgis/tokens");
    }

    /** Gets the site's message format. */
    public String getMessageFormat() throws Exception {
        return getSetting(MESSAGE_FORMAT, "xml");
    }

    /** Gets the site's message version. */
    public String getMessageVersion() throws Exception {
        return getSetting(MESSAGE_VERSION, AdminProperties.get(AdminProperties.DEFAULT_ARCGIS_MESSAGE_VERSION));
    }

    /** Gets the names of the site's folders, the root folder left out. */
    public String[] getFolderNames() throws Exception {
        List<String> names = new ArrayList<String>();
        for (Folder folder : SiteManager.getInstance().getServiceManager().getAllFolders()) {
            if (!folder.getName().isEmpty()) {
                names.add(folder.getName());
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /** Gets the folder names a user may see: this site has no per-user permissions, so all of them. */
    public String[] getFolderNames(String user, List<String> roles) throws Exception {
        return getFolderNames();
    }

    /** Gets the configurations of the services in a folder. */
    public ServiceCfg[] getServiceCfgs(String folder) throws Exception {
        return SiteManager.getInstance().getServiceManager().getAllServiceCfgs(folder);
    }

    /** Gets the services of a folder a user may see: all of them (no per-user permissions). */
    public ServiceCfg[] getServiceCfgs(String folder, String user, List<String> roles) throws Exception {
        return getServiceCfgs(folder);
    }

    /** Gets the services of a folder in federated mode: all of them (no per-user permissions). */
    public ServiceCfg[] getServiceCfgsInFederatedMode(String folder, Privilege privilege, Map<String, String> env)
            throws Exception {
        return getServiceCfgs(folder);
    }

    // Reads a setting from the store's handlers config params, with a default.
    private static String getSetting(String key, String defaultValue) throws Exception {
        Map<String, String> params = SiteManager.getInstance().getConfigStore().getHandlersConfigParams();
        String value = params == null ? null : params.get(key);
        return value == null ? defaultValue : value;
    }
}
