/*
 * Signs with a keyed hash; keyId is ignored, and a null key or data gives null.
 */
package com.uc.base.secure.component.securityguard;

import com.uc.base.secure.component.AntiSpamComponent;
import com.uc.util.base.endecode.DigestUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The anti-cheating component of the security service: HMAC-SHA1 of the data under the key.
 */
public class SecurityGuardAntiSpamComponent implements AntiSpamComponent {

    @Override
    public String sign(String key, String data, short keyId) {
        if (key == null || data == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            // Key and data are taken as UTF-8. SHA-1 gives 20 bytes, so the signature is 40 hex
            // characters.
            return DigestUtils.bufferToHex(mac.doFinal(data.getBytes("UTF-8")));
        } catch (Exception e) {
            // Any failure, such as a missing algorithm, is reported as null.
            return null;
        }
    }
}
