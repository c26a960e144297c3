package com.uc.infoflow.business.wemedia.base;

/**
 * Sequential ids assigned in declaration order at class load: ID_TYPE_1 = 0 through ID_TYPE_22 =
 * 21.
 */
public final class WeMediaIds 
{
	private static int nextId = 0;

	/**
	 * Inserting or reordering a constant shifts the value of every one after it.
	 */
	public static final int ID_TYPE_1 = nextConstantId();
    public static final int ID_TYPE_2 = nextConstantId();
    public static final int ID_TYPE_3 = nextConstantId();
    public static final int ID_TYPE_4 = nextConstantId();
    public static final int ID_TYPE_5 = nextConstantId();
    public static final int ID_TYPE_6 = nextConstantId();
    public static final int ID_TYPE_7 = nextConstantId();
    public static final int ID_TYPE_8 = nextConstantId();
    public static final int ID_TYPE_9 = nextConstantId();
    public static final int ID_TYPE_10 = nextConstantId();
    public static final int ID_TYPE_11 = nextConstantId();
    public static final int ID_TYPE_12 = nextConstantId();
    public static final int ID_TYPE_13 = nextConstantId();
    public static final int ID_TYPE_14 = nextConstantId();
    public static final int ID_TYPE_15 = nextConstantId();
    public static final int ID_TYPE_16 = nextConstantId();
    public static final int ID_TYPE_17 = nextConstantId();
    public static final int ID_TYPE_18 = nextConstantId();
    public static final int ID_TYPE_19 = nextConstantId();
    public static final int ID_TYPE_20 = nextConstantId();
    public static final int ID_TYPE_21 = nextConstantId();
    public static final int ID_TYPE_22 = nextConstantId();
    
	/**
	 * Post-increment: returns the current value, then advances the counter.
	 */
	private static int nextConstantId() 
	{
		return nextId++;
	}
}
