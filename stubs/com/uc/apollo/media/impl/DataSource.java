// Stand-in for the media player core: what is played.
package com.uc.apollo.media.impl;

public class DataSource {
}
