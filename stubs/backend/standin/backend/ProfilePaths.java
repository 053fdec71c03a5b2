/*
 * Part of the backend stand-in (see BackendStandIn): the paths of friend settings, friend days, emergency contacts, personal information and phone security.
 */
package standin.backend;

import java.util.Map;

final class ProfilePaths {

    private ProfilePaths() {
    }

    static void add(BackendStandIn backend) {
        // the contact is told that they were made an emergency contact
        backend.signedIn.put("papa/contact/tellContact", call -> {
            contact(backend, call, call.tail).put("isContacted", "1");
            return null;
        });
        // the confirmation request is sent to the (overseas) contact again
        backend.signedIn.put("papa/contact/getURL", call -> {
            Map<String, Object> contact = contact(backend, call, call.required("id"));
            System.out.println("[backend] confirmation request sent to " + contact.get("mobile"));
            return null;
        });
    }

    private static Map<String, Object> contact(BackendStandIn backend, BackendStandIn.Call call, String id)
            throws BackendStandIn.Refusal {
        for (Map<String, Object> c : backend.contactsOf(call.user)) {
            if (c.get("id").equals(id)) {
                return c;
            }
        }
        throw new BackendStandIn.Refusal(1, "No such contact");
    }
}
