/*
 * Signs by hashing, with no secret setup; keyId is ignored. A null key counts as empty, so key "k"
 * and data "d" hash "kd", while null data gives null.
 */
package com.uc.base.secure.component.dummy;

import com.uc.base.secure.component.AntiSpamComponent;
import com.uc.util.base.endecode.DigestUtils;

import java.io.UnsupportedEncodingException;

/**
 * The anti-cheating component used when no security service is configured: the signature is
 * the MD5 of the key followed by the data.
 */
public class DummyAntiSpamComponent implements AntiSpamComponent {

    @Override
    public String sign(String key, String data, short keyId) {
        if (data == null) {
            return null;
        }
        try {
            return DigestUtils.md5Hex((key == null ? "" : key) + data);
        } catch (UnsupportedEncodingException e) {
            // The encoding failure is reported as an unsigned request, null.
            return null;
        }
    }
}
