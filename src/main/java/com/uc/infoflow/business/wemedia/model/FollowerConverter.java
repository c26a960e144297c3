/*
 * Response converter that turns raw response bytes into whatever
 * WemediaJsonParser.parseWemediaInfo returns.
 */
package com.uc.infoflow.business.wemedia.model;

import com.uc.framework.netapiwrapper.BytesConverter;
import com.uc.infoflow.business.wemedia.bean.WemediaJsonParser;

final class FollowerConverter implements BytesConverter {
     final WeMediaDataSource dataSource;

     FollowerConverter(WeMediaDataSource wmds) {
          dataSource = wmds;
     }

     @Override
     public final Object convert(byte[] data, int size) {
          // The bytes become a String in the platform default charset; size is not read.
          return WemediaJsonParser.parseWemediaInfo(new String(data));
     }
}
