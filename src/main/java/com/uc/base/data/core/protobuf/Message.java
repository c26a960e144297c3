package com.uc.base.data.core.protobuf;

import com.uc.base.data.core.Quake;

/**
 * A Quake exchanged with a server as a protocol buffer message.
 */
public abstract class Message extends Quake {
}
