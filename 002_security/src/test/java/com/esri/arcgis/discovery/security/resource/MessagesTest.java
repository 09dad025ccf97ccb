/*
 * Checks Messages: a known key is formatted with one parameter or an array of them, and a key with
 * no text gives the key between exclamation marks.
 */
package com.esri.arcgis.discovery.security.resource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessagesTest {

	@Test
	public void formatsAKnownKeyWithOneParameter() {
		assertEquals("The request from 10.0.0.1 did not come through a registered web adaptor.",
				Messages.getMessage("INVALID_WEBADAPTOR_IP", "10.0.0.1"));
	}

	@Test
	public void formatsAKnownKeyWithSeveralParameters() {
		assertEquals("The token of user admin expired at noon.",
				Messages.getMessage("TOKEN_EXPIRED", new String[] { "admin", "noon" }));
	}

	@Test
	public void missingKeyIsMarked() {
		assertEquals("!NO_SUCH_KEY!", Messages.getString("NO_SUCH_KEY"));
	}
}
