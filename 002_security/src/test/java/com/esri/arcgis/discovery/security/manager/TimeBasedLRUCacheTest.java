/*
 * Checks TimeBasedLRUCache: entries expire once their time has passed, the oldest entry goes when
 * a fixed size is exceeded, and remove and clear drop entries.
 */
package com.esri.arcgis.discovery.security.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TimeBasedLRUCacheTest {

	@Test
	public void entryExpiresAfterTheExpirationTime() throws Exception {
		TimeBasedLRUCache cache = new TimeBasedLRUCache();
		cache.setCacheExpirationTime(50);
		cache.add("token", "abc");
		assertEquals("abc", cache.get("token"));
		// Sleeping 120 ms, more than twice the 50 set, assumes the expiration time is in
		// milliseconds and leaves a margin for timing.
		Thread.sleep(120);
		assertNull(cache.get("token"));
	}

	@Test
	public void oldestEntryGoesWhenTheSizeIsExceeded() {
		TimeBasedLRUCache cache = new TimeBasedLRUCache(2);
		cache.add("a", 1);
		cache.add("b", 2);
		// The third add exceeds the size of 2, and since nothing was read in between, "a", the
		// first added, is the one expected to go.
		cache.add("c", 3);
		assertNull(cache.get("a"));
		assertEquals(2, cache.get("b"));
		assertEquals(3, cache.get("c"));
	}

	@Test
	public void removeAndClearDropEntries() {
		TimeBasedLRUCache cache = new TimeBasedLRUCache();
		cache.add("a", 1);
		cache.add("b", 2);
		cache.remove("a");
		assertNull(cache.get("a"));
		assertEquals(2, cache.get("b"));
		cache.clear();
		assertNull(cache.get("b"));
	}
}
