/*
 * Tests the per-thread admin operation context. One test has the registering thread own a context
 * while a helper thread attaches, calls unregister and detaches; it checks that the helper's
 * unregister leaves it attached and that the owner's detach is refused. The other test turns a
 * context holding two locks and a request property into JSON and back, checking which keys appear
 * and that the name, id and locks come back unchanged.
 */
package com.esri.arcgis.discovery.admin;

import com.esri.arcgis.discovery.json.JSONObject;
import com.esri.arcgis.discovery.lock.Lock;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;

public class AdminOperationContextTest {

    @Test
    public void ownerRegistersAndUnregistersWhileAnotherThreadAttachesAndDetaches() throws Exception {
        AdminOperationContext context = new AdminOperationContext("editService");
        AdminOperationContextManager.registerContext(context);
        assertSame(context, AdminOperationContextManager.getContext());

        AtomicReference<Object> seen = new AtomicReference<>();
        Thread helper = new Thread(() -> {
            List<Object> states = new ArrayList<>();
            states.add(AdminOperationContextManager.contextExists());
            AdminOperationContextManager.attachCurrentThreadToContext(context);
            states.add(AdminOperationContextManager.getContext());
            AdminOperationContextManager.unregisterContext(); // not the owner: stays attached
            states.add(AdminOperationContextManager.getContext());
            AdminOperationContextManager.detachCurrentThreadFromContext();
            states.add(AdminOperationContextManager.contextExists());
            seen.set(states);
        });
        helper.start();
        helper.join();
        // The helper sees no context before attaching, sees the context after attaching and still
        // after its unregister, and sees none after detaching.
        assertEquals(Arrays.asList(false, context, context, false), seen.get());

        // The owner must unregister rather than detach: detaching throws the owner log code's
        // message and leaves the context in place.
        try {
            AdminOperationContextManager.detachCurrentThreadFromContext();
            fail("the owner detached");
        } catch (RuntimeException e) {
            assertEquals(AgsadminLogCode.UNABLE_TO_DISASSOCIATE_OWNER.message(), e.getMessage());
        }
        assertSame(context, AdminOperationContextManager.getContext());

        // Unregistering by the owner removes the context, leaving this thread with none.
        AdminOperationContextManager.unregisterContext();
        assertFalse(AdminOperationContextManager.contextExists());
    }

    @Test
    public void contextWithLocksGoesToJsonAndBack() {
        AdminOperationContext context = new AdminOperationContext("deleteFolder");
        context.registerLock("folder/a", new Lock("folder/a", "machine1", 1000L));
        context.registerLock("service/b", new Lock("service/b", "machine2", 2000L));
        context.setRequestProperty("f", "json");

        JSONObject json = new JSONObject(context.toJSON().toString());
        Iterator<String> keys = json.keys();
        HashSet<String> names = new HashSet<>();
        keys.forEachRemaining(names::add);
        // The request property adds no key, so it is not carried through the JSON form.
        assertEquals(new HashSet<>(Arrays.asList("name", "contextId", "locks")), names);

        AdminOperationContext copy = AdminOperationContext.fromJSON(json);
        assertEquals("deleteFolder", copy.getName());
        assertEquals(context.getContextId(), copy.getContextId());
        // Each lock must come back under its id with the same JSON text.
        for (String lockId : new String[] {"folder/a", "service/b"}) {
            assertEquals(context.getLock(lockId).toJSON().toString(), copy.getLock(lockId).toJSON().toString());
        }
        // An id that was never registered is absent from the copy.
        assertFalse(copy.hasLock("other"));
    }
}
