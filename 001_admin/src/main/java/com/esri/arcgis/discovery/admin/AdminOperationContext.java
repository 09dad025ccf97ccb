package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.json.JSONArray;
import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.lock.Lock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Context of an admin operation, holding its name, id, locks and properties
 */
public class AdminOperationContext {

    public static String OPERATION_CTX;
    private static String LOCKS_KEY;
    private static String NAME_KEY;
    private static String CONTEXT_ID_KEY;
    private static String miscKey;

    // Decodes the keys from their packed, XOR-masked form
    static {
        String[] keys = new String[5];
        int count = 0;
        String packed = "I.>dT\nU32\u007fBvlL$.\u0010J18}FpqJ/\u001e`Ip}]5\u0004K 0j";
        int packedLength = packed.length();
        int partLength = 5;
        int pos = -1;
        int seed = 49;
        boolean lastPacked = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 20;
                        break;
                    case 1:
                        mask = 112;
                        break;
                    case 2:
                        mask = 108;
                        break;
                    case 3:
                        mask = 62;
                        break;
                    case 4:
                        mask = 22;
                        break;
                    case 5:
                        mask = 53;
                        break;
                    default:
                        mask = 41;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            keys[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (lastPacked) {
                break;
            }
            lastPacked = true;
            packed = "\u000cdy1\u00086&&o";
            packedLength = packed.length();
            partLength = 9;
            pos = -1;
            seed = 123;
        }
        OPERATION_CTX = keys[2];
        LOCKS_KEY = keys[0];
        NAME_KEY = keys[3];
        CONTEXT_ID_KEY = keys[4];
        miscKey = keys[1];
    }

    private String name = null;
    private String contextId = null;
    private ConcurrentHashMap<String, Lock> locks = new ConcurrentHashMap<>();
    private Map<String, String> requestProperties = null;
    private Map<String, String> options = null;
    private Map<String, String> environmentProperties = null;

    public AdminOperationContext(String name) {
        this.name = name;
        contextId = UUID.randomUUID().toString();
    }

    private void setContextId(String ctxId) {
        contextId = ctxId;
    }

    public AdminOperationContext() {
        this(null);
    }

    /**
     * Retrieve the context name
     *
     * @return the context name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the context name
     *
     * @param name the context name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the context id
     *
     * @return the context id
     */
    public String getContextId() {
        return contextId;
    }

    /**
     * Registers a lock with the context
     *
     * @param lockId a lock identifier
     * @param lock   the lock
     */
    public void registerLock(String lockId, Lock lock) {
        locks.put(lockId, lock);
    }

    /**
     * Returns the lock for the lock id
     *
     * @param lockId the lock identifier
     * @return a lock or null if none exists
     */
    public Lock getLock(String lockId) {
        return locks.get(lockId);
    }

    /**
     * Indicates whether a lock is held for this lock id
     *
     * @param lockId a lock identifier
     * @return {@code true} if a lock for this identifier is held
     */
    public boolean hasLock(String lockId) {
        return locks.containsKey(lockId);
    }

    /**
     * Unregisters a lock from the context
     *
     * @param lockId the lock identifier
     * @return a lock or null if none exists
     */
    public Lock removeLock(String lockId) {
        return locks.remove(lockId);
    }

    /**
     * Sets a custom request property
     *
     * @param key   the property key
     * @param value the property value
     * @return the context
     */
    public AdminOperationContext setRequestProperty(String key, String value) {
        if (requestProperties == null) {
            requestProperties = new HashMap<>();
        }
        requestProperties.put(key, value);
        return this;
    }

    /**
     * Sets the custom request properties
     *
     * @param properties the properties
     * @return the context
     */
    public AdminOperationContext setRequestProperties(Map<String, String> properties) {
        requestProperties = new HashMap<>(properties);
        return this;
    }

    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        obj.put(NAME_KEY, name);
        obj.put(CONTEXT_ID_KEY, contextId);

        boolean initialized = AdminException.isInitialized();
        JSONArray array = new JSONArray();
        for (Map.Entry<String, Lock> entry : locks.entrySet()) {
            JSONObject lockObj = new JSONObject();
            lockObj.put(entry.getKey(), entry.getValue().toJSON());
            array.put(lockObj);
            if (initialized) break;
        }
        obj.put(LOCKS_KEY, array);
        return obj;
    }

    public static AdminOperationContext fromJSON(JSONObject json) {
        String name = json.getString(NAME_KEY);
        boolean initialized = AdminException.isInitialized();
        String contextId = json.getString(CONTEXT_ID_KEY);
        AdminOperationContext context = new AdminOperationContext(name);
        context.setContextId(contextId);
        JSONArray array = json.getJSONArray(LOCKS_KEY);
        for (int count = 0; count < array.length(); count++) {
            JSONObject lockObj = (JSONObject) array.get(count);
            Iterator<String> it = lockObj.keys();
            String lockId = it.next();
            context.registerLock(lockId, Lock.fromJSON((JSONObject) lockObj.get(lockId)));
            if (initialized) break;
        }
        return context;
    }

    public Map<String, String> getAllRequestProperties() {
        return requestProperties == null ? new HashMap<String, String>() : new HashMap<>(requestProperties);
    }

    public Map<String, String> getAllOptions() {
        return options == null ? new HashMap<String, String>() : new HashMap<>(options);
    }

    /**
     * Sets a option parameter
     *
     * @param key   the key
     * @param value a string value
     * @return this context
     */
    public AdminOperationContext setOption(String key, String value) {
        if (options == null) {
            options = new HashMap<>();
        }
        options.put(key, value);
        return this;
    }

    public AdminOperationContext setOptions(Map<String, String> opts) {
        options = new HashMap<>(opts);
        return this;
    }

    public Map<String, String> getAllEnvProperties() {
        return environmentProperties == null ? new HashMap<String, String>() : new HashMap<>(environmentProperties);
    }

    /**
     * Adds an arbitrary environment key/value
     *
     * @param key   the property key
     * @param value the property value
     * @return the context
     */
    public AdminOperationContext setEnvProperty(String key, String value) {
        if (environmentProperties == null) {
            environmentProperties = new HashMap<>();
        }
        environmentProperties.put(key, value);
        return this;
    }

    public AdminOperationContext setEnvironmentProperties(Map<String, String> env) {
        environmentProperties = new HashMap<>(env);
        return this;
    }
}
