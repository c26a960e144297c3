/*
 * Sorts the device into level 1, 2 or 3 from total memory, screen width, top CPU frequency and
 * core count, and caches the result. The level is computed on the first call to getDeviceLevel and
 * kept in a static field, so later hardware queries are skipped.
 */
package com.uc.infoflow.channel.util;

import com.uc.util.base.device.CpuUtil;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.device.MemoryUtil;

public final class DeviceLevel {
	/**
	 * -1 means the level has not been computed yet; any other value is a cached result.
	 */
	private static int sDeviceLevel = -1;
	/**
	 * Gives the same answer as isLowPerformanceDevice, since both test for level 1.
	 */
	public static boolean isLowMemoryDevice() {
		int level = getDeviceLevel();
		return level <= 1;
	}
	
	public static boolean isLowPerformanceDevice() {
		int level = getDeviceLevel();
		return level <= 1;
	}

	public static int getDeviceLevel() {
		if (sDeviceLevel == -1) {
			// The limits are in whatever units getTotalMemory and getMaxCpuFrequence return.
			// Memory below 1024*1024 gives level 1 whatever the other checks would say.
			if (MemoryUtil.getTotalMemory() < 1024 * 1024) {
				sDeviceLevel = 1;
			} else {
				// A screen at least 1080 wide with a CPU below 1.5*1000*1000 and memory below
				// 2*1024*1024 is also level 1. Level 3 needs at least 2*1024*1024 memory, a CPU
				// above 1.5*1000*1000 and at least 4 cores. Everything else is level 2.
				if (HardwareUtil.screenWidth >= 1080
				        && CpuUtil.getMaxCpuFrequence() < 1.5 * 1000 * 1000
				        && MemoryUtil.getTotalMemory() < 2 * 1024 * 1024) {
					sDeviceLevel = 1;
				} else if (MemoryUtil.getTotalMemory() >= 2 * 1024 * 1024
				        && CpuUtil.getMaxCpuFrequence() > 1.5 * 1000 * 1000
				        && CpuUtil.getCpuCoreCount() >= 4) {
					sDeviceLevel = 3;
				} else {
					sDeviceLevel = 2;
				}
			}
		} 
		return sDeviceLevel;
	}

}
