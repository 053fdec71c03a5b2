/*
 * Part of the backend stand-in (see BackendStandIn): the paths of friend settings, friend days, emergency contacts, personal information and phone security.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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
        addPhoneSecurity(backend);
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
