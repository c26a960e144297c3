/*
 * Decoder that copies the first len bytes of the response buffer into a new array and returns
 * EncryptHelper.decrypt's result for that array.
 */
package com.uc.infoflow.business.wemedia.model;

import com.uc.base.secure.EncryptHelper;
import com.uc.framework.netapiwrapper.Decoder;

public final class DecryptDecoder implements Decoder {
     @Override
     public final byte[] decode(byte[] data, int len) {
          final byte[] bytes = new byte[len];
          System.arraycopy(data, 0, bytes, 0, len);
          return EncryptHelper.decrypt(bytes);
     }
}
