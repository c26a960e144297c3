// Stand-in for com.uc.channelsdk.activation.internal: skeleton
package com.uc.channelsdk.activation.internal;

public class ActivationManager {
}
