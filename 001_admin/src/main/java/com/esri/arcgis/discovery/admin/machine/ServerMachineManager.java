package com.esri.arcgis.discovery.admin.machine;

import com.esri.arcgis.discovery.admin.AdminException;
import com.esri.arcgis.discovery.admin.AdminProperties;
import com.esri.arcgis.discovery.admin.AgsadminLogCode;
import com.esri.arcgis.discovery.admin.AppServer;
import com.esri.arcgis.discovery.admin.store.ConfigStore;
import com.esri.arcgis.discovery.admin.util.AdminTokenUtil;
import com.esri.arcgis.discovery.admin.util.CallableUtil;
import com.esri.arcgis.discovery.admin.util.HttpUtil;
import com.esri.arcgis.discovery.util.AGSIPUtil;
import com.esri.arcgis.discovery.util.IPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Looks up, starts and stops the server machines of the site. The local machine is this process: starting it
 * starts the app server of the process. Any other machine is asked over HTTP at its admin URL.
 */
public class ServerMachineManager {

    // Machine properties: whether the machine's configuration must be synchronized, and why.
    private static final String SYNCHRONIZE = "synchronize";
    private static final String SYNCHRONIZE_REASON = "synchronizeReason";

    private final ConfigStore configStore;

    public ServerMachineManager(ConfigStore configStore) {
        this.configStore = configStore;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    /**
     * @return the registered machine of that name, or null.
     */
    public ServerMachine getServerMachine(String machineName) throws AdminException {
        return configStore.getServerMachine(machineName);
    }

    public ServerMachine[] getAllServerMachines() throws AdminException {
        return configStore.getAllServerMachines();
    }

    public ServerMachineConfig getServerMachineConfig(String machineName) throws AdminException {
        return configStore.getServerMachineConfig(machineName);
    }

    /**
     * Tells whether the admin of a machine can be reached: always for the local machine, else when its admin URL
     * answers.
     */
    public boolean isAdminReachable(ServerMachine machine) {
        // Short-circuit: the local machine is never probed, so its admin URL is not even read. A
        // remote machine depends entirely on the HTTP probe.
        return isLocalMachine(machine.getMachineName()) || HttpUtil.isURLAlive(machine.getAdminURL());
    }

    /**
     * Starts a machine.
     *
     * @param machineName The name of the machine.
     * @param deployServices Whether the services are to be deployed on it.
     * @param viaCommandLineTool Whether the request comes from the command line tool; not used here.
     */
    public void startServerMachine(String machineName, boolean deployServices, boolean viaCommandLineTool)
            throws Exception {
        // The property must hold a whole number of minutes. Otherwise Long.parseLong throws
        // NumberFormatException before anything starts.
        startServerMachine(machineName, deployServices, Long.parseLong(
                AdminProperties.get(AdminProperties.MAX_APPSERVER_START_TIME_MINS)));
    }

    /**
     * Starts machines in parallel and waits for them.
     *
     * @param machineNames The names of the machines.
     * @param deployServices Whether the services are to be deployed on them.
     * @param timeout The time allowed to start them.
     * @param unit The unit of the timeout.
     * @param viaCommandLineTool Whether the request comes from the command line tool; not used here.
     */
    public void startServerMachines(String[] machineNames, boolean deployServices, long timeout, TimeUnit unit,
            boolean viaCommandLineTool) throws Exception {
        List<Callable<Void>> tasks = new ArrayList<Callable<Void>>();
        for (String machineName : machineNames) {
            tasks.add(() -> {
                // Each task gets the whole timeout, cut down to whole minutes: 90 seconds gives 1,
                // and anything under a minute gives 0.
                startServerMachine(machineName, deployServices, unit.toMinutes(timeout));
                return null;
            });
        }
        waitFor(CallableUtil.execute(tasks, timeout, unit));
    }

    /**
     * Stops a machine.
     *
     * @param machineName The name of the machine.
     * @param cleanServices Whether its services are to be cleaned up first (the machine leaves its cluster).
     */
    public void stopServerMachine(String machineName, boolean cleanServices) throws Exception {
        stopServerMachine(machineName, cleanServices, Long.parseLong(
                AdminProperties.get(AdminProperties.MAX_APPSERVER_STOP_TIME_MINS)));
    }

    /**
     * Stops machines in parallel and waits for them.
     *
     * @param machineNames The names of the machines.
     * @param cleanServices Whether their services are to be cleaned up first.
     * @param timeout The time allowed to stop them.
     * @param unit The unit of the timeout.
     */
    public void stopServerMachines(String[] machineNames, boolean cleanServices, long timeout, TimeUnit unit)
            throws Exception {
        List<Callable<Void>> tasks = new ArrayList<Callable<Void>>();
        for (String machineName : machineNames) {
            tasks.add(() -> {
                stopServerMachine(machineName, cleanServices, unit.toMinutes(timeout));
                return null;
            });
        }
        waitFor(CallableUtil.execute(tasks, timeout, unit));
    }

    /**
     * Flags a machine for synchronization, or clears the flag, with the reason; kept as machine properties.
     */
    public void setSynchronizeFlag(boolean synchronize, String machineName, String reason) throws AdminException {
        // These are two separate writes. If the second fails, the new flag stands with the
        // previous reason.
        configStore.putServerMachineProperty(machineName, SYNCHRONIZE, synchronize);
        configStore.putServerMachineProperty(machineName, SYNCHRONIZE_REASON, reason);
    }

    /**
     * Returns the named machines that are to be told about a change. No machine is suspended here, so these are
     * all the named machines that are registered.
     *
     * @param machineNames The names of the machines.
     * @param reason Why the machines are notified.
     */
    public ServerMachine[] filterNonSuspendedMachinesForChangeNotificationAndMarkSuspendedMachinesSyncTrue(
            String[] machineNames, String reason) throws AdminException {
        List<ServerMachine> machines = new ArrayList<ServerMachine>();
        for (String machineName : machineNames) {
            // Names that are not registered are dropped silently. A name given twice yields the
            // machine twice, in input order.
            ServerMachine machine = configStore.getServerMachine(machineName);
            if (machine != null) {
                machines.add(machine);
            }
        }
        return machines.toArray(new ServerMachine[0]);
    }

    /**
     * Returns the machines that are to be told about a change: all of them, as no machine is suspended here.
     *
     * @param reason Why the machines are notified.
     */
    public ServerMachine[] getNonSuspendedMachinesForChangeNotificationAndMarkSuspendedMachinesSyncTrue(String reason)
            throws AdminException {
        // The reason is not used; every registered machine is returned.
        return configStore.getAllServerMachines();
    }

    private void startServerMachine(String machineName, boolean deployServices, long timeoutMins) throws Exception {
        if (isLocalMachine(machineName)) {
            AppServer appServer = AppServer.getInstance();
            // The site password is read anew on every start. The timeout reaches only the local
            // app server.
            appServer.start(AdminProperties.get(AdminProperties.APPSERVER_USER), configStore.getSitePassword(),
                    timeoutMins);
            if (deployServices) {
                // Runs only after start returns, so services are initialized on a running app
                // server.
                appServer.initializeAllServices();
            }
        } else {
            // Only the operation name is sent: deployServices and the timeout do not reach the
            // remote machine.
            postToMachine(machineName, "start");
        }
    }

    private void stopServerMachine(String machineName, boolean cleanServices, long timeoutMins) throws Exception {
        if (isLocalMachine(machineName)) {
            AppServer appServer = AppServer.getInstance();
            String user = AdminProperties.get(AdminProperties.APPSERVER_USER);
            String password = configStore.getSitePassword();
            if (cleanServices) {
                // Cleaning happens before the stop, while the app server is still running.
                appServer.cleanAllServices(user, password);
            }
            appServer.stop(user, password, timeoutMins);
        } else {
            postToMachine(machineName, "stop");
        }
    }

    // Asks a remote machine's admin to run an operation on itself: <adminURL>/machines/<name>/<operation>.
    private void postToMachine(String machineName, String operation) throws Exception {
        ServerMachine machine = configStore.getServerMachine(machineName);
        if (machine == null) {
            // Only remote operations need the registration; the local machine is handled without a
            // store lookup.
            throw new AdminException(AgsadminLogCode.UNREGISTERED_MACHINE.params(machineName).message());
        }
        String url = machine.getAdminURL() + "/machines/" + machineName + "/" + operation;
        Map<String, String> props = new HashMap<String, String>();
        // A new admin token is generated for each request.
        props.put("token", AdminTokenUtil.generateAdminToken(configStore));
        HttpUtil.assertResponseSuccess(HttpUtil.postPropsToURL(url, props, null, null), url);
    }

    private static boolean isLocalMachine(String machineName) {
        // Either test makes the machine local. The fully qualified name is matched ignoring case.
        return IPUtil.isLocalHost(machineName) || machineName.equalsIgnoreCase(AGSIPUtil.getFQLocalHost());
    }

    // Waits for the tasks and throws the first failure.
    private static void waitFor(List<Future<Void>> futures) throws Exception {
        for (Future<Void> future : futures) {
            try {
                // Futures are awaited in list order. A later failure surfaces only after every
                // earlier task ends, and the other tasks are not cancelled.
                future.get();
            } catch (ExecutionException e) {
                // Unwraps the task's own exception so callers see it directly. A cause that is an
                // Error stays wrapped in the ExecutionException.
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
    }
}
