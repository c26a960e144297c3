// Stand-in for com.uc.apollo.media: skeleton
package com.uc.apollo.media;

public class MediaPlayerController {
}
