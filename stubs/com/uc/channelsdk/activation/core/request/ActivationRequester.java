// Stand-in for com.uc.channelsdk.activation.core.request: skeleton
package com.uc.channelsdk.activation.core.request;

public class ActivationRequester {
}
