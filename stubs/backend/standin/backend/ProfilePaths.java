/*
 * Part of the backend stand-in (see BackendStandIn): the paths of friend settings, friend days, emergency contacts, personal information and phone security.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("unchecked")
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
        // allergies and special cases picked from the preset tags: a comma list of codes on the user
        backend.signedIn.put("papa/server/user/defined/item/add", call -> {
            editItems(call, true);
            return null;
        });
        backend.signedIn.put("papa/server/user/defined/item/remove", call -> {
            editItems(call, false);
            return null;
        });
        addAutoShare(backend);
        addPhoneSecurity(backend);
        addPictures(backend);
        addFriendDays(backend);
    }

    // The emergency contacts with whom a protection's trip is shared when it starts ("isAutoShare" "1").
    private static void addAutoShare(BackendStandIn backend) {
        backend.signedIn.put("papa/contact/loadAutoShareContacts", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : backend.contactsOf(call.user)) {
                if ("0".equals(c.get("isDeleted"))) {
                    Map<String, Object> contact = new LinkedHashMap<>();
                    contact.put("contactName", c.get("contactName"));
                    contact.put("contactMobile", c.get("mobile"));
                    contact.put("isAutoShare", c.getOrDefault("isAutoShare", "0"));
                    list.add(contact);
                }
            }
            return Collections.singletonMap("contacts", list);
        });
        backend.signedIn.put("papa/contact/modifyAutoShareContacts", call -> {
            if (!(call.params.get("contacts") instanceof List)) {
                throw new BackendStandIn.Refusal(1, "contacts is empty");
            }
            for (Map<String, Object> sent : (List<Map<String, Object>>) call.params.get("contacts")) {
                for (Map<String, Object> c : backend.contactsOf(call.user)) {
                    if (c.get("mobile").equals(sent.get("contactMobile"))) {
                        c.put("isAutoShare", "1".equals(sent.get("isAutoShare")) ? "1" : "0");
                    }
                }
            }
            call.message = "Auto share saved";
            return null;
        });
        // No SMS leaves this machine: the safe password that would go to the emergency contacts is printed.
        backend.signedIn.put("papa/contact/sendPassword", call -> {
            List<String> to = new ArrayList<>();
            for (Map<String, Object> c : backend.contactsOf(call.user)) {
                if ("0".equals(c.get("isDeleted"))) {
                    to.add((String) c.get("mobile"));
                }
            }
            if (String.valueOf(call.user.getOrDefault("password", "")).isEmpty() || to.isEmpty()) {
                throw new BackendStandIn.Refusal(1, to.isEmpty() ? "No emergency contact to send it to" : "No safe password is set");
            }
            System.out.println("[backend] safe password of " + call.user.get("mobile") + " sent to " + to + ": "
                    + call.user.get("password"));
            return null;
        });
    }

    private static void addFriendDays(BackendStandIn backend) {
        // the friend days, oldest first, and the names of the images uploaded for them by id
        List<Map<String, Object>> days = new ArrayList<>();
        Map<String, String> images = new HashMap<>();
        backend.signedIn.put("papa/dynamics/uploadDynamicsImage", call -> {
            Object sent = call.params.get("image");
            List<Object> files = sent instanceof List ? (List<Object>) sent : Collections.singletonList(sent);
            List<Map<String, Object>> stored = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                String id = String.valueOf(backend.nextId++);
                String name = call.user.get("userId") + "_" + id + ".jpg";
                images.put(id, name);
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("id", id);
                image.put("imageIndex", String.valueOf(stored.size()));
                image.put("imageUrl", name);
                image.put("gmtCreated", String.valueOf(System.currentTimeMillis()));
                stored.add(image);
            }
            Map<String, Object> reply = new HashMap<>();
            reply.put("images", stored);
            return reply;
        });
        // A friend day of the kind "sign" (newsType 10): text, place and the images uploaded before.
        backend.signedIn.put("papa/dynamics/signIn", call -> {
            List<String> names = new ArrayList<>();
            for (String id : String.valueOf(call.params.getOrDefault("images", "")).split(",")) {
                if (images.containsKey(id)) {
                    names.add(images.get(id));
                }
            }
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("shortDesc", call.param("shortDesc"));
            sign.put("images", names);
            Map<String, Object> day = new LinkedHashMap<>();
            int id = backend.nextId++;
            day.put("id", id);
            day.put("newsId", id);
            day.put("newsType", 10);
            day.put("userId", Integer.parseInt((String) call.user.get("userId")));
            day.put("latitude", call.param("latitude"));
            day.put("longitude", call.param("longtitude"));
            day.put("gmtCreated", System.currentTimeMillis());
            day.put("sign", sign);
            days.add(day);
            return null;
        });
        // The newest days of the user and the friends, older than "id" when it is given.
        backend.signedIn.put("papa/news/listNews", call -> {
            List<String> mobiles = new ArrayList<>();
            mobiles.add((String) call.user.get("mobile"));
            for (FriendPaths.Circle circle : FriendPaths.of(backend).circles) {
                FriendPaths.Side me = circle.side((String) call.user.get("mobile"));
                if (me != null && circle.accepted()) {
                    mobiles.add(circle.other(me).mobile);
                }
            }
            String before = call.param("id");
            int limit = call.param("limit") == null ? 10 : Integer.parseInt(call.param("limit"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = days.size() - 1; i >= 0 && list.size() < limit; i--) {
                Map<String, Object> day = new LinkedHashMap<>(days.get(i));
                Map<String, Object> poster = userById(backend, String.valueOf(day.get("userId")));
                boolean older = before == null || before.isEmpty() || (int) day.get("id") < Integer.parseInt(before);
                if (poster != null && mobiles.contains(poster.get("mobile")) && older) {
                    Map<String, Object> user = new LinkedHashMap<>();
                    user.put("id", day.get("userId"));
                    user.put("username", poster.get("username"));
                    user.put("icon", poster.get("imageName"));
                    day.put("user", user);
                    list.add(day);
                }
            }
            Map<String, Object> reply = new HashMap<>();
            reply.put("list", list);
            return reply;
        });
    }

    private static Map<String, Object> userById(BackendStandIn backend, String userId) {
        for (Map<String, Object> user : backend.usersByMobile.values()) {
            if (userId.equals(user.get("userId"))) {
                return user;
            }
        }
        return null;
    }

    private static void editItems(BackendStandIn.Call call, boolean add) throws BackendStandIn.Refusal {
        String key = call.param("allergiesCustom") != null ? "allergiesCustom" : "specialCasesCustom";
        String item = call.required(key);
        List<String> items = new ArrayList<>();
        for (String old : String.valueOf(call.user.getOrDefault(key, "")).split(",")) {
            if (!old.isEmpty() && !old.equals(item)) {
                items.add(old);
            }
        }
        if (add) {
            items.add(item);
        }
        call.user.put(key, String.join(",", items));
    }

    // The avatar and the real photo (module user, which no other file of the stand-in answers yet):
    // the file received is named on the user.
    private static void addPictures(BackendStandIn backend) {
        backend.signedIn.put("papa/user/modifyIcon", call -> picture(backend, call, "imageName"));
        backend.signedIn.put("papa/user/uploadRealImage", call -> picture(backend, call, "realImageName"));
        backend.signedIn.put("papa/user/deleteRealImage", call -> {
            call.user.remove("realImageName");
            return null;
        });
    }

    private static Map<String, Object> picture(BackendStandIn backend, BackendStandIn.Call call, String key)
            throws BackendStandIn.Refusal {
        String file = call.required("icon");
        call.user.put(key, call.user.get("userId") + "_" + (backend.nextId++) + file.substring(file.lastIndexOf('.')));
        Map<String, Object> reply = new HashMap<>();
        reply.put(key, call.user.get(key));
        return reply;
    }

    // Phone security (module user, which no other file of the stand-in answers yet).
    private static void addPhoneSecurity(BackendStandIn backend) {
        backend.signedIn.put("papa/user/verifypassword", call -> {
            String password = decrypt(call.required("password"), call.required("timestamp"));
            if (!password.equals(call.user.get("password"))) {
                throw new BackendStandIn.Refusal(1, "The safe password is wrong");
            }
            return null;
        });
        backend.signedIn.put("papa/server/user/checkCaptcha", call -> {
            checkCode(backend, call.required("mobile"), call.param("vcode"));
            return null;
        });
        backend.signedIn.put("papa/server/user/changeMobile", call -> {
            String mobile = call.required("mobile");
            checkCode(backend, mobile, call.param("vcode"));
            if (backend.usersByMobile.containsKey(mobile)) {
                throw new BackendStandIn.Refusal(1, "This number is bound to another account");
            }
            backend.usersByMobile.remove(call.user.get("mobile"));
            call.user.put("mobile", mobile);
            backend.usersByMobile.put(mobile, call.user);
            return null;
        });
    }

    private static void checkCode(BackendStandIn backend, String mobile, String code) throws BackendStandIn.Refusal {
        if (code == null || !code.equals(backend.captchas.get(mobile))) {
            throw new BackendStandIn.Refusal(113, "The verification code is wrong");
        }
        backend.captchas.remove(mobile);
    }

    /** As util.CryptoUtil: AES/ECB/PKCS5Padding, key = the first 16 bytes of SHA-256(key), Base64 text. */
    private static String decrypt(String base64, String key) throws BackendStandIn.Refusal {
        try {
            byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new BackendStandIn.Refusal(1, "The safe password is wrong");
        }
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
