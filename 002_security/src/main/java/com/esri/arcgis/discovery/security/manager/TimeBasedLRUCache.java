package com.esri.arcgis.discovery.security.manager;

import java.util.LinkedHashMap;
import java.util.Map;

public class TimeBasedLRUCache{
	protected int MAX_ENTRIES = 100;
	protected LruMap<String, TimeStampCache> cache = null; ;

	public TimeBasedLRUCache()
	{
		cache = new LruMap<String,TimeStampCache>(MAX_ENTRIES);
	}

	public TimeBasedLRUCache(int size)
	{
		MAX_ENTRIES = size;
		cache = new LruMap<String,TimeStampCache>(MAX_ENTRIES);
	}

	protected static final int DEFAULT_CACHE_EXPIRATION_TIME = 10*60*1000; // ten min
	private long expirationTime = DEFAULT_CACHE_EXPIRATION_TIME; // in millisecond, after which entry in cache is expired.

	public long getCacheExpirationTime() {
		return expirationTime;
	}

	public void setCacheExpirationTime(long cacheExpirationTime) {
		this.expirationTime = cacheExpirationTime;
	}

	public synchronized void add(String key, Object object)
	{
		cache.put(key, new TimeStampCache(object, System.currentTimeMillis()));
	}

	public synchronized void remove(String key)
	{
		cache.remove(key);
	}

	public synchronized void clear()
	{
		cache.clear();
	}

	/**
	 * Returns the token string if token cache, Object for generic cache else null
	 * @param key for this token
	 * @return token string or Object else null, caller will typecast appropriately
	 */
	public synchronized Object get( String key )
	{
		TimeStampCache tokenCache = cache.get(key);
		if(tokenCache == null)
			return null;

		if(tokenCache.timestamp + expirationTime < System.currentTimeMillis())
		{
			cache.remove(key);
			return null;
		}
		return tokenCache.getObject();
	}

	//Saving the  generic token
	protected class TimeStampCache
	{
		public TimeStampCache(Object object, long timestamp)
		{
			this.object = object;
			this.timestamp = timestamp;
		}

		Object object = null;
		long timestamp;

		public Object getObject() {
			return object;
		}
		public void setObject(Object object) {
			this.object = object;
		}
		public long getTimestamp() {
			return timestamp;
		}
		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}
	}

	private class LruMap<K, V> extends LinkedHashMap<K, V>
	{
		static final long serialVersionUID = 1;

		private int maxSize;

		public LruMap( int maxSize )
		{
			// Call super with initial capacity of about 1.4 times maxSize,
			// (accounting for the load factor of 0.7) and insertion ordering.
			super( maxSize*10/7 + 1, 0.7F, false );

			this.maxSize = maxSize;
		}

		@Override
		protected boolean removeEldestEntry( Map.Entry<K, V> eldest )
		{
			return size() > maxSize;
		}

	}
}
