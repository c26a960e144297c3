/*
 * Holds a Random used to choose between proxy addresses. sign concatenates exactly the first five
 * arguments and hashes the result with Md5Utils.getMD5. Fewer than five arguments throws
 * ArrayIndexOutOfBoundsException, extra arguments are ignored, and a null argument is appended as
 * "null".
 */
package com.uc.infoflow.business.freeflow;

import com.uc.util.base.endecode.Md5Utils;

import java.util.Random;

public final class RequestSigner {
    Random random;

    public RequestSigner() {
        this.random = new Random();
    }

    static String sign(String... strArr) {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        while (i < 5) {
            stringBuilder.append(strArr[i]);
            i++;
        }
        String stringBuilder2 = stringBuilder.toString();
        return Md5Utils.getMD5(stringBuilder2);
    }
}
