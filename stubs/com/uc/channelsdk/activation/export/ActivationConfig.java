// Stand-in for the link activation SDK: its settings.
package com.uc.channelsdk.activation.export;

public class ActivationConfig {
    public boolean manualActivationEnabled = true;
}
