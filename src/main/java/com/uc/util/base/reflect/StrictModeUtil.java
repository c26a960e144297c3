/*
 * Turns on Android StrictMode through reflection. For a policy index it loads the matching policy
 * class and its nested Builder, chains detectAll, penaltyLog and build, and passes the result to
 * the matching static setter on StrictMode. Any reflective failure goes to ExceptionHandler.
 */
package com.uc.util.base.reflect;

import com.uc.util.base.assistant.ExceptionHandler;

import java.lang.reflect.Method;

/**
 * 封装Android strict mode
 */
public class StrictModeUtil {
	
	/**
	 * POLICY_NAMES and SET_POLICY_NAMES are parallel arrays: index 0 pairs ThreadPolicy with
	 * setThreadPolicy, and index 1 pairs VmPolicy with setVmPolicy. These indexes match
	 * SM_THEAD_POLICY and SM_VM_POLICY.
	 */
	public static final String[] POLICY_NAMES = new String[] { "android.os.StrictMode$ThreadPolicy", "android.os.StrictMode$VmPolicy" };
	public static final String[] SET_POLICY_NAMES = new String[] { "setThreadPolicy", "setVmPolicy" };
	
	public static final int SM_THEAD_POLICY = 0;
	public static final int SM_VM_POLICY = 1;
	
	/**
	 * 通过反射设置StrictMode策略（detectAll + penaltyLog）
	 * @param policy SM_THEAD_POLICY 或 SM_VM_POLICY
	 */
	public static void setStrictModePolicy(int policy) {
		try {
			final Class<?> clazz = Class.forName("android.os.StrictMode");
			// A policy outside 0..1 throws ArrayIndexOutOfBoundsException here, and the catch
			// below reports it like any reflection failure.
			final Class<?> policyClazz = Class.forName(POLICY_NAMES[policy]);
			final Class<?> builderClazz = Class.forName(POLICY_NAMES[policy] + "$Builder");
			
			final Method setPolicies = clazz.getDeclaredMethod(SET_POLICY_NAMES[policy], policyClazz);
			
			final Method detectAll = builderClazz.getDeclaredMethod("detectAll");
			final Method penaltyLog = builderClazz.getDeclaredMethod("penaltyLog");
			final Method build = builderClazz.getDeclaredMethod("build");
			
			Object builder = builderClazz.newInstance();
			// Each builder method returns the builder, so the calls chain: detectAll enables every
			// check, penaltyLog only logs violations, and build yields the policy object.
			Object policyObj = build.invoke(penaltyLog.invoke(detectAll.invoke(builder)));
			
			// The setter is static, so the receiver passed is null.
			setPolicies.invoke(null, policyObj);
		} catch (Exception e) {
			ExceptionHandler.processFatalException(e);
		}
	}
}
