/*
 * Forwards to the util SignUtil so both class names give the same values; buildSign passes ts as
 * the vCode the signature covers.
 */
package com.uc.infoflow.base.jsinject.sign;

/**
 * The account signing under the names the emoji service calls; the values are those of
 * {@link com.uc.infoflow.base.jsinject.util.SignUtil}.
 */
public final class SignUtil {

    private SignUtil() {
    }

    /** sign_wg over the timestamp ts. */
    public static String buildSign(String ts, String icon, String uid, String nickName) {
        return com.uc.infoflow.base.jsinject.util.SignUtil.getSignWg(ts, icon, uid, nickName);
    }

    /** kps_wg of the user. */
    public static String buildKps(String icon, String uid, String nickName) {
        return com.uc.infoflow.base.jsinject.util.SignUtil.getKpsWg(icon, uid, nickName);
    }
}
