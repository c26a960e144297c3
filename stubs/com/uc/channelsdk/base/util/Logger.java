// Stand-in for com.uc.channelsdk.base.util: skeleton
package com.uc.channelsdk.base.util;

public interface Logger {
}
