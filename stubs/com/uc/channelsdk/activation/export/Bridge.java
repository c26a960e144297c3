// Stand-in for com.uc.channelsdk.activation.export: skeleton
package com.uc.channelsdk.activation.export;

public class Bridge {
}
