// Stand-in for com.uc.apollo.media.base: skeleton
package com.uc.apollo.media.base;

public class RomHelper {
}
