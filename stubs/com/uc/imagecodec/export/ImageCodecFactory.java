// Stand-in for com.uc.imagecodec.export: skeleton
package com.uc.imagecodec.export;

public class ImageCodecFactory {
}
