// Stand-in for com.uc.channelsdk.activation.install: skeleton
package com.uc.channelsdk.activation.install;

public class InstallTypeDetector {
}
