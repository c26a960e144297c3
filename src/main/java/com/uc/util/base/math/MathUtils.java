package com.uc.util.base.math;

import java.text.DecimalFormat;

public class MathUtils {
   

	/**
	 * 32 bits integer to unsigned integer
	 * 
	 * @param value
	 *            32 bits integer
	 * @return the value as an unsigned long
	 */
	public static long convertToUnsignedInt(final int value) {
		// The long mask widens without sign extension, so -1 becomes 4294967295.
		return value & 0xFFFFFFFFL;
	}

    
	/**
	 * Format the size in byte to binary string
	 * @param value    size (byte)
	 * @return String
	 */
	public static String convertToBinaryUnit(final long value) {
		Double size = 0.0;
		String result = "0";
		size = value * 1.0; // size(byte)

		DecimalFormat df = new DecimalFormat("#.##"); // keep two decimal
		// A negative size returns "0" with no unit.
		if ((size) < 0) {
			return result;
		} else if (size < 1024) {
			df.format(size);
			result = df.format(size) + "B";
		} else if (size < 1048576) { // 1024*1024
			// Units step by 1024, so 1536 gives "1.5K".
			result = df.format(size / 1024) + "K";
		} else if (size < 1073741824) { // 1024*1024*1024
			result = df.format(size / 1024 / 1024) + "M";
		} else {
			result = df.format(size / 1024 / 1024 / 1024) + "G";
		}

		return result;
	}

	public static boolean inRange(int v, int min, boolean closeMin, int max, boolean closeMax) {
	    if (closeMin) {
	        if (closeMax) {
	            return min > v ? false : v <= max;
	        } else {
	            return min > v ? false : v < max;
	        }
	    } else {
	        if (closeMax) {
	            return min >= v ? false : v <= max;
	        } else {
	            return min >= v ? false : v < max;
	        }
	    }
	}
	
	public static boolean inRange(float v, float min, boolean closeMin, float max, boolean closeMax) {
	    if (closeMin) {
	        if (closeMax) {
	            // Float.compare puts NaN above every value and -0.0 below 0.0, so a NaN v passes
	            // the min test and then fails the max test.
	            return Float.compare(min, v) > 0 ? false : Float.compare(v, max) <= 0;
	        } else {
	            return Float.compare(min, v) > 0 ?  false : Float.compare(v, max) < 0;
	        }
	    } else {
	        if (closeMax) {
	            return Float.compare(min, v) >= 0 ? false : Float.compare(v, max) <= 0;
	        } else {
	            return Float.compare(min, v) >= 0 ? false : Float.compare(v, max) < 0;
	        }
	    }
	}

	static public int correct(final int defaultValue, final int sourceValue, final int maxValue) {
	    // Values below defaultValue return defaultValue, not maxValue, and the maxValue cap
	    // applies only after that check.
	    return sourceValue >= defaultValue ? (sourceValue > maxValue ? maxValue : sourceValue) : defaultValue;
	}
	
	static public int correctToDefault(int gearIndex, int min, int max, int defaultIndex) {

	        // An index inside the range [min, max] is kept; any index outside it
	        // returns defaultIndex.
	        if (gearIndex >= min && gearIndex <= max) {
	            return gearIndex;
	        } else {
	            return defaultIndex;
	        }
	}
}
