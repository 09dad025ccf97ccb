/*
 * Drives the admin API through one run, going through the objects that SiteManager, ClusterManager
 * and AppServer hand out from getInstance. The order of calls matters: the home folder is fixed
 * first, the machine and folder are stored before the service is created in that folder, and the
 * cluster exists before the machine joins it. Requests go to the service and the catalog only
 * after all of that, and the cluster is stopped last.
 */
package com.esri.arcgis.discovery.example;

import com.esri.arcgis.discovery.RequestTarget;
import com.esri.arcgis.discovery.Response;
import com.esri.arcgis.discovery.SoapRequest;
import com.esri.arcgis.discovery.SoapResponse;
import com.esri.arcgis.discovery.admin.AppServer;
import com.esri.arcgis.discovery.admin.SiteManager;
import com.esri.arcgis.discovery.admin.State;
import com.esri.arcgis.discovery.admin.cluster.Cluster;
import com.esri.arcgis.discovery.admin.cluster.ClusterInfo;
import com.esri.arcgis.discovery.admin.cluster.ClusterManager;
import com.esri.arcgis.discovery.admin.cluster.ClusterProtocol;
import com.esri.arcgis.discovery.admin.cluster.ClusterProtocolType;
import com.esri.arcgis.discovery.admin.machine.ServerMachine;
import com.esri.arcgis.discovery.admin.machine.ServerMachineConfig;
import com.esri.arcgis.discovery.admin.rediscovery.util.EmptyRequest;
import com.esri.arcgis.discovery.admin.services.Folder;
import com.esri.arcgis.discovery.admin.services.Service;
import com.esri.arcgis.discovery.admin.services.StoreService;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.util.AGSIPUtil;
import com.esri.arcgis.discovery.util.PathFinder;

import java.nio.file.Files;

/**
 * Opens a site in a server home folder, registers this machine, creates a folder and a service, puts the machine in
 * a new cluster (which starts the app server and deploys the service), sends the service one request and the catalog
 * one GetFolders request, prints the answers and the cluster, and stops the cluster.
 * <p>
 * Argument: the server home folder (a new temporary folder when none is given).
 */
public class AdminExample {

    private static final String FOLDER = "samples";
    private static final String SERVICE = "Roads";
    private static final String TYPE = "MapServer";
    private static final String CLUSTER = "example";

    public static void main(String[] args) throws Exception {
        // With no argument each run gets a fresh temporary home, so nothing left from earlier runs
        // is seen.
        String home = args.length > 0 ? args[0] : Files.createTempDirectory("discovery-example-").toString();
        // Set before SiteManager is first asked for, because PathFinder takes the server home from
        // this property ahead of the environment variable and the user's home folder.
        System.setProperty(PathFinder.HOME_PROPERTY, home);
        SiteManager site = SiteManager.getInstance();
        ConfigStore store = site.getConfigStore();
        System.out.println("Site opened in " + home);

        String machine = AGSIPUtil.getFQLocalHost();
        // The machine is stored under its canonical host name, the same name later added to the
        // cluster, with its admin URL on port 6080.
        store.putServerMachine(new ServerMachine(machine, "http://" + machine + ":6080/arcgis/admin", State.STARTED));
        ServerMachineConfig config = new ServerMachineConfig(machine);
        config.setPort("OpenEJBPort", 4001);
        store.putServerMachineConfig(config);

        store.putFolder(new Folder(FOLDER));
        Service service = new Service(SERVICE, TYPE);
        service.setProvider("ArcObjects11");
        service.setConfiguredState(State.STARTED);
        StoreService storeService = new StoreService();
        // Initialized over the same config store, so the service is created beside the folder and
        // machine stored just above.
        storeService.initialize(store, null);
        storeService.createService(FOLDER, service, null);

        ClusterManager clusters = ClusterManager.getInstance();
        ClusterInfo info = new ClusterInfo(CLUSTER);
        info.setProtocol(new ClusterProtocol(ClusterProtocolType.TCP));
        clusters.createCluster(new Cluster(info));
        // The machine joins only after the cluster exists; the requests below come after this
        // step.
        clusters.addServerMachines(CLUSTER, new String[] {machine}, false);

        // Only the response's class name is printed, not its content.
        Response answer = AppServer.getInstance().handleRequest(FOLDER, SERVICE, TYPE, new EmptyRequest());
        System.out.println("Service " + FOLDER + "/" + SERVICE + "." + TYPE + " answered: "
                + answer.getClass().getSimpleName());

        SoapRequest getFolders = new SoapRequest(RequestTarget.SERVER_OBJECT);
        getFolders.setRequestURL("http://" + machine + ":6080/arcgis/services");
        getFolders.setSoapRequest("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><ns:GetFolders xmlns:ns=\"http://www.esri.com/schemas/ArcGIS/10.3\"/></soap:Body>"
                + "</soap:Envelope>");
        // The cast throws ClassCastException if the catalog answers with any other kind of
        // response.
        SoapResponse folders = (SoapResponse) AppServer.getInstance().handleCatalogRequest(getFolders);
        System.out.println("Catalog folders: " + folders.getSoapResponse());

        System.out.println("Cluster: " + Cluster.toJSON(clusters.getCluster(CLUSTER)));
        clusters.stopCluster(CLUSTER);
        // The start check runs after stopCluster, so the printed flag shows the app server's state
        // once the cluster is down.
        System.out.println("Cluster " + CLUSTER + " stopped; app server started: "
                + AppServer.getInstance().isStarted("admin", "admin"));
    }
}
