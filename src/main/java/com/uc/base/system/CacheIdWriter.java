/*
 * Runs as a background task that mirrors one value between an M8-encoded file in the storage
 * directory and a KeyValueStore entry, with the file taking precedence once it has content.
 */
package com.uc.base.system;

import com.uc.model.KeyValueStore;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.file.FileUtils;
import com.uc.util.base.string.StringUtils;

import java.io.File;

final class CacheIdWriter implements Runnable {
	final PackageInfoListener packageInfoListener;
	final String stringValue;

	CacheIdWriter(PackageInfoListener packageInfoListener, String str) {
		this.packageInfoListener = packageInfoListener;
		this.stringValue = str;
	}

	// Keeps the value in the encrypted file and the key-value store in sync,
	// creating the file from the given value when it is missing or empty.
	@Override
	public final void run() {
		String str = StorageLocator.getStorageDirPath() + File.separator + "B7C710EF45F6ED54A0E34FA50C6E53AA";
		File file = new File(str);
		if (file.exists() && file.length() > 0) {
			KeyValueStore.ensureLoaded();
			// A stored value is left as it is; the file is only read when the entry is empty.
			if (StringUtils.isEmpty(KeyValueStore.getStringValue("81956275FD5C915995C1277E0CBE3AE7"))) {
				String str2 = new String(M8EncryptionHandler.m8Decode(FileUtils.readBytes(file), M8EncryptionHandler.LOCAL_M8_KEY));
				// Content that fails to parse, or parses to a negative number, is replaced by the
				// current time in milliseconds; for example, text "abc" yields -1 and is
				// overwritten.
				if (StringUtils.parseLong(str2, -1) < 0) {
					str2 = String.valueOf(System.currentTimeMillis());
					byte[] m8Encode = M8EncryptionHandler.m8Encode(str2.getBytes(), M8EncryptionHandler.LOCAL_M8_KEY);
					FileUtils.writeBytes(file, m8Encode, 0, m8Encode.length);
				}
				KeyValueStore.ensureLoaded();
				KeyValueStore.setStringValue("81956275FD5C915995C1277E0CBE3AE7", str2);
			}
			return;
		}
		// Reached when the file is absent or zero length; stringValue must be non-null here or
		// getBytes throws.
		File createNewFile = FileUtils.createNewFile(str);
		byte[] m8Encode2 = M8EncryptionHandler.m8Encode(this.stringValue.getBytes(), M8EncryptionHandler.LOCAL_M8_KEY);
		FileUtils.writeBytes(createNewFile, m8Encode2, 0, m8Encode2.length);
		KeyValueStore.ensureLoaded();
		KeyValueStore.setStringValue("81956275FD5C915995C1277E0CBE3AE7", this.stringValue);
	}
}
