/*
 * Message holding one favorite record for sync: add time, id, JSON content, type, platform and
 * `pid` bytes. `createStruct` declares tags 1–6. `parseFrom` and `serializeTo` must use the same
 * tags as the struct, so changing one requires changing all three. Field names are included only
 * when `Quake.USE_DESCRIPTOR` is set; otherwise empty names are used.
 */
package com.uc.infoflow.business.favorite.cloudsync.proto;

import com.uc.base.data.core.Quake;
import com.uc.base.data.core.Struct;
import com.uc.base.data.core.protobuf.Message;

public final class Favorite extends Message {
	public long addTime;
	public byte[] content;
	public byte[] favId;
	public byte[] platform;
	public byte[] pid;
	public int type;

	@Override
	protected final Struct createStruct() {
		Struct struct = new Struct(Quake.USE_DESCRIPTOR ? "Favorite" : "", 50);
		struct.addField(1, Quake.USE_DESCRIPTOR ? "add_time" : "", 1, 6);
		struct.addField(2, Quake.USE_DESCRIPTOR ? "fav_id" : "", 1, 13);
		struct.addField(3, Quake.USE_DESCRIPTOR ? "content" : "", 1, 13);
		struct.addField(4, Quake.USE_DESCRIPTOR ? "type" : "", 1, 1);
		struct.addField(5, Quake.USE_DESCRIPTOR ? "platform" : "", 1, 13);
		struct.addField(6, Quake.USE_DESCRIPTOR ? "pid" : "", 1, 13);
		return struct;
	}

	@Override
	protected final boolean parseFrom(Struct struct) {
		this.addTime = struct.getLong(1);
		this.favId = struct.getBytes(2);
		this.content = struct.getBytes(3);
		this.type = struct.getInt(4);
		this.platform = struct.getBytes(5);
		this.pid = struct.getBytes(6);
		return true;
	}

	@Override
	protected final boolean serializeTo(Struct struct) {
		// `addTime` and `type` are always written; byte fields are written only when non-null, so
		// a null array is simply absent.
		struct.setLong(1, this.addTime);
		if (this.favId != null) {
			struct.setBytes(2, this.favId);
		}
		if (this.content != null) {
			struct.setBytes(3, this.content);
		}
		struct.setInt(4, this.type);
		if (this.platform != null) {
			struct.setBytes(5, this.platform);
		}
		if (this.pid != null) {
			struct.setBytes(6, this.pid);
		}
		return true;
	}

	@Override
	protected final Quake createQuake(int i) {
		return new Favorite();
	}
}
