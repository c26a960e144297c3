// Stand-in for com.uc.apollo.preload: skeleton
package com.uc.apollo.preload;

public interface PreloadListener {
}
