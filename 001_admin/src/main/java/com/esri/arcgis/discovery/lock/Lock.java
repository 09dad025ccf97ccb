package com.esri.arcgis.discovery.lock;

import com.esri.arcgis.discovery.json.JSONObject;

/**
 * A held lock: the resource it locks, who holds it and since when.
 */
public class Lock {
    private static final String NAME_KEY = "name";
    private static final String OWNER_KEY = "owner";
    private static final String TIME_KEY = "time";

    private final String name;
    private final String owner;
    private final long time;

    /**
     * @param name  the locked resource
     * @param owner the holder of the lock
     * @param time  when the lock was taken, in milliseconds since the epoch
     */
    public Lock(String name, String owner, long time) {
        this.name = name;
        this.owner = owner;
        this.time = time;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.put(NAME_KEY, name);
        json.put(OWNER_KEY, owner);
        json.put(TIME_KEY, time);
        return json;
    }

    public static Lock fromJSON(JSONObject json) {
        return new Lock(json.getString(NAME_KEY), json.getString(OWNER_KEY), json.getLong(TIME_KEY));
    }
}
