// Stand-in for com.MelvaLor.Apollo.util: skeleton
package com.MelvaLor.Apollo.util;

public class ContextUtils {
}
