/*
 * Checks that PostEndpoints.indexOfEndpoint finds a reply type by its exact, case-sensitive name.
 * register is at 0, every other listed type comes after it, and an unknown or null name gives -1.
 */
package org.syrenia.sdk.post.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PostEndpointsTest {

    @Test
    public void replyTypesAreKnownOnlyByTheirEndpointNames() {
        PostEndpoints endpoints = PostEndpoints.getInstance();
        assertEquals(0, endpoints.indexOfEndpoint("register"));
        for (String type : new String[] {"activation", "setprofile", "feedback", "imageday", "exception", "shorturl", "upusrimg", "follow", "block", "blocklist", "getfollows", "getfollowers", "users", "visitprofile", "reportuser", "termination"}) {
            assertTrue(type, endpoints.indexOfEndpoint(type) > 0);
        }
        assertEquals(-1, endpoints.indexOfEndpoint("Register"));
        assertEquals(-1, endpoints.indexOfEndpoint(null));
    }
}
