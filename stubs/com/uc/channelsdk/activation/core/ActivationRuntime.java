// Stand-in for com.uc.channelsdk.activation.core: skeleton
package com.uc.channelsdk.activation.core;

public class ActivationRuntime {
}
