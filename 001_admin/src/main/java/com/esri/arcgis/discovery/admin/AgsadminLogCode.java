/*
 * Defines the admin's log and message codes, each holding a text with numbered placeholders such
 * as {0} and {1}. A code never formats by itself: params wraps its enum name, text and given
 * values into a new FormattedLogCode, and message and toString build one with no values and
 * delegate to it. Two static fields, a token and a boolean flag, are shared by the whole enum
 * rather than by any one code, and only their static getters and setters touch them.
 */
package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.logging.FormattedLogCode;
import com.esri.arcgis.discovery.logging.LogCode;


/**
 * Log and message codes of the admin. {@link #params(Object...)} fills the
 * {0}, {1} placeholders of a code's text.
 */
public enum AgsadminLogCode implements LogCode {
    /**
     * Codes with one placeholder expect one value through params, e.g.
     * ADMIN_LOCAL_MACHINE_UNCONFIGURED.params("m1") gives a FormattedLogCode with name
     * ADMIN_LOCAL_MACHINE_UNCONFIGURED, this text and the values ["m1"].
     */
    ADMIN_LOCAL_MACHINE_UNCONFIGURED("The local machine ''{0}'' is not configured."),
    ADMIN_MISSING_KEY_PROP("The key ''{0}'' is missing from the admin properties."),
    ADMIN_PROP_FILE_NOT_FOUND("The admin properties file ''{0}'' was not found."),
    AGS_COMPONENT_CONNECTION_ERROR("Could not connect to the server component at ''{0}''."),
    AGS_CONNECTION_ERROR("Could not connect to ''{0}''."),
    /**
     * Takes two values in order: the server's address for {0}, then the error text for {1}.
     */
    AGS_HOST_RETURNED_ERROR("The server at ''{0}'' returned an error: {1}"),
    /**
     * Has no placeholder, so it is used as is, through message() or params() with no values.
     */
    APPLY_PROTOCOL_FAIL("Failed to apply the cluster protocol to the machines of the cluster."),
    CANNOT_SERVICE_REQUEST("The request could not be serviced."),
    CLUSTERS_RESTART_TIMEOUT("The clusters did not restart in time."),
    CLUSTER_ALREADY_EXISTS("The cluster ''{0}'' already exists."),
    CLUSTER_CREATED("The cluster ''{0}'' was created."),
    CLUSTER_CREATION_FAILED("Failed to create the cluster ''{0}''."),
    CLUSTER_DELETE_FAILED("Failed to delete the cluster ''{0}''."),
    CLUSTER_DELETE_SUCCEEDED("The cluster ''{0}'' was deleted."),
    CLUSTER_DOES_NOT_EXIST("The cluster ''{0}'' does not exist."),
    CLUSTER_PROTOCOL_APPLY_FAILED("Failed to apply the protocol of the cluster ''{0}''."),
    CLUSTER_PROT_EDIT_FAILED("Failed to edit the protocol of the cluster ''{0}''."),
    CLUSTER_PROT_EDIT_SUCCEEDED("The protocol of the cluster ''{0}'' was edited."),
    CLUSTER_START_FAILED("Failed to start the cluster ''{0}''."),
    CLUSTER_START_SUCCEEDED("The cluster ''{0}'' was started."),
    CLUSTER_STOP_FAILED("Failed to stop the cluster ''{0}''."),
    CLUSTER_STOP_SUCCEEDED("The cluster ''{0}'' was stopped."),
    CREATING_CLUSTER("Creating the cluster ''{0}''."),
    CREATING_METRIC("Creating the metric ''{0}''."),
    FAILED_TO_GET_DEFAULT_CLUSTER("Failed to get the default cluster."),
    FAILED_TO_RETURN_CLUSTER_CONFIGURATION("Failed to return the configuration of the cluster for ''{0}''."),
    FAILED_TO_RETURN_CLUSTER_CONFIGURATIONS("Failed to return the cluster configurations."),
    FAILED_TO_RETURN_CLUSTER_LOOKUP_INFO("Failed to return the cluster lookup information."),
    FAILED_TO_RETURN_METRIC_CONFIGURATION("Failed to return the configuration of the metric ''{0}''."),
    FAILED_TO_UPDATE_LOG_SETTINGS("Failed to update the log settings on ''{0}''."),
    LOGSETTING_SAVE_FAIL("Failed to save the log settings."),
    LOG_CONFIG_UDPATE_INTERRUPTED("The update of the log settings was interrupted."),
    LOG_SERVICE_INACCESSIBLE("The log service is not accessible."),
    MACHINES_ADDED_TO_CLUSTER("Machines were added to the cluster ''{0}''."),
    MACHINE_ADD_TO_CLUSTER_FAILED("Failed to add machines to the cluster ''{0}''."),
    MACHINE_IN_EXISTING_CLUSTER("The machine ''{0}'' is already in a cluster."),
    MACHINE_REMOVED_FROM_CLUSTER("The machine ''{0}'' was removed from its cluster."),
    MACHINE_UNREGISTERED_WITH_SITE("The machine ''{0}'' is not registered with the site."),
    MCAST_ADDR_PORT_IN_USE("The multicast address and port are already in use."),
    MC_VAL_ASYNC_MSG("Validating the machine ''{0}''."),
    METRIC_ALREADY_EXISTS("The metric ''{0}'' already exists."),
    METRIC_CREATED("The metric ''{0}'' was created."),
    METRIC_CREATION_FAILED("Failed to create the metric ''{0}''."),
    METRIC_DELETE_FAILED("Failed to delete the metric ''{0}''."),
    METRIC_DELETE_SUCCEEDED("The metric ''{0}'' was deleted."),
    METRIC_DOES_NOT_EXIST("The metric ''{0}'' does not exist."),
    METRIC_EDIT_FAILED("Failed to edit the metric ''{0}''."),
    METRIC_EDIT_SUCCEEDED("The metric ''{0}'' was edited."),
    METRIC_GATHERING_FAILED("Failed to gather the data of the metric ''{0}''."),
    /**
     * Two values: the element name, then what it lacks.
     */
    MISSING_XML_ELEMS("The XML element ''{0}'' is missing ''{1}''."),
    NODE_UNREACHABLE_WARN("The machine ''{0}'' is not reachable; it is flagged for synchronization."),
    NULL_ADMSVCURL_ERROR("The admin URL of the machine is missing."),
    REMOTE_ADMIN_UNRESPONSIVE("The remote admin did not respond."),
    REMOVING_MACHINE_FROM_CLUSTER_FAILED("Failed to remove machines from the cluster ''{0}''."),
    REQUEST_TIMED_OUT("The request to the service ''{0}'' timed out."),
    SERVER_MACHINE_NONLOCAL("The machine ''{0}'' is not in the cluster ''{1}''."),
    SERVICE_CFG_NOT_FOUND("The configuration of the service ''{0}'' was not found."),
    SERVICE_CLEANUP_FAILED("Failed to clean up the services."),
    SERVICE_NOT_FOUND("The service was not found."),
    SERVICE_START_FAILED("Failed to start the service."),
    SERVICE_STOP_FAILED("Failed to stop the service ''{0}''."),
    SITE_IN_READONLY_MODE("The site is in read-only mode."),
    /**
     * These three codes take a bare value, a port or an address, with no quotes around the
     * placeholder.
     */
    TCP_PORT_IN_USE("The TCP port {0} is already in use."),
    UDP_ADDR_IN_USE("The multicast address {0} is already in use."),
    UDP_PORT_IN_USE("The multicast port {0} is already in use."),
    UNABLE_TO_DISASSOCIATE_OWNER("The thread that owns the operation context cannot be detached from it."),
    UNREADABLE_MACHINE("The machine ''{0}'' is not reachable."),
    UNREGISTERED_MACHINE("The machine ''{0}'' is not registered with the site."),
    UNREGISTERED_MACHINE_ADDED("The machine ''{0}'' is not registered with the site and cannot be added to a cluster."),
    VALID_PROTOCOL_NOT_FOUND("No valid cluster protocol was found."),
    WAIT_TIME_FOR_REQUEST("The request to the service ''{0}'' waited {1} ms.");

    /**
     * Static, so one value is shared by all codes and the whole process; null until setStateToken
     * is called.
     */
    private static String stateToken;
    /**
     * Static like stateToken; false until setControlFlag(true); checkFlag and getControlFlag both
     * read it.
     */
    private static boolean controlFlag;

    /**
     * The code's raw text with placeholders unfilled, handed to every FormattedLogCode this code
     * builds.
     */
    private final String text;

    AgsadminLogCode(String text) {
        this.text = text;
    }

    @Override
    public String message() {
        // Builds a FormattedLogCode with an empty value array and returns its message; a new one
        // is made on each call.
        return params().message();
    }

    /**
     * @return this code with its placeholders filled with the given values
     */
    public LogCode params(Object... values) {
        // Each call makes a new FormattedLogCode, so values given once are not stored on the
        // shared enum constant.
        return new FormattedLogCode(name(), text, values);
    }

    @Override
    public String toString() {
        // Uses a fresh value-less FormattedLogCode's toString in place of Enum's default, which
        // would give only the name.
        return params().toString();
    }

    /**
     * Returns the same field as getControlFlag.
     */
    public static boolean checkFlag() {
        return controlFlag;
    }

    public static String getStateToken() {
        return stateToken;
    }

    /**
     * Replaces the token for every code at once, since the field is static.
     */
    public static void setStateToken(String token) {
        stateToken = token;
    }

    public static boolean getControlFlag() {
        return controlFlag;
    }

    public static void setControlFlag(boolean flag) {
        controlFlag = flag;
    }
}
