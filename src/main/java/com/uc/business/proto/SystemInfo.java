/*
 * A message of device facts: strings are UTF-8 ByteStrings and the screen size is two ints, all
 * filled by RequestInfoHelper.fillSystemInfo. serializeTo writes all six fields in number order,
 * including the ints when they are zero. parseFrom reads them back and overwrites every field.
 */
package com.uc.business.proto;

import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

/**
 * The device a request comes from: IMEI (1), model (2), system version (3), screen width (4)
 * and height (5), network (6).
 */
public class SystemInfo extends Message {
    public ByteString imei;
    public ByteString model;
    public ByteString osVersion;
    public int screenWidth;
    public int screenHeight;
    public ByteString network;

    /**
     * null stays null rather than becoming an empty ByteString, so a missing IMEI is told apart
     * from an empty one.
     */
    public void setImei(String imei) {
        this.imei = imei == null ? null : ByteString.copyFromUtf8(imei);
    }

    @Override
    protected Struct createStruct() {
        return new Struct(Quake.USE_DESCRIPTOR ? "SystemInfo" : "", 0);
    }

    @Override
    protected boolean serializeTo(Struct struct) {
        struct.setByteString(1, imei);
        struct.setByteString(2, model);
        struct.setByteString(3, osVersion);
        struct.setInt(4, screenWidth);
        struct.setInt(5, screenHeight);
        struct.setByteString(6, network);
        return true;
    }

    @Override
    protected boolean parseFrom(Struct struct) {
        imei = struct.getByteString(1);
        model = struct.getByteString(2);
        osVersion = struct.getByteString(3);
        screenWidth = struct.getInt(4);
        screenHeight = struct.getInt(5);
        network = struct.getByteString(6);
        return true;
    }

    @Override
    protected Quake createQuake(int type) {
        return new SystemInfo();
    }
}
