/*
 * Builds bracketed status strings for a product's check result and red-point state, picking the
 * text by the boolean flag.
 */
package com.uc.infoflow.base.upgrade;

public final class UpgradeLogger
{
	public static void logUpgradeCheckResult(String productName, boolean hasUpgrade)
	{
		if (hasUpgrade)
		{
			new StringBuilder("[").append(productName).append("]有新版本.");
		}
		else
		{
			new StringBuilder("[").append(productName).append("]没有新版本.");
		}
	}

	public static void logRedPointState(String productName, boolean hasRedPoint)
	{
		if (hasRedPoint)
		{
			new StringBuilder("[").append(productName).append("]显示红点");
		}
		else
		{
			new StringBuilder("[").append(productName).append("]不显示红点");
		}
	}
}
